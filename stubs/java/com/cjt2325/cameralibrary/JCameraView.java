// Stand-in for CameraLibrary's JCameraView (com.cjt2325.cameralibrary, not served): a plain view
// that keeps its settings and listeners. Like the library's capture button, a tap takes a photo
// and a long press records a video, as the features allow; with no picture source the photo is a
// blank frame of the view's size and the video an empty file. A device without a camera reports
// an error once the view is shown.
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.cjt2325.cameralibrary.lisenter.ErrorLisenter;
import com.cjt2325.cameralibrary.lisenter.JCameraLisenter;

import java.io.File;
import java.io.IOException;

public class JCameraView extends FrameLayout {

    private static final int BUTTON_STATE_ONLY_CAPTURE = 257;
    private static final int BUTTON_STATE_ONLY_RECORDER = 258;
    private static final int BUTTON_STATE_BOTH = 259;

    private String mSaveVideoPath;
    private int mFeatures = BUTTON_STATE_BOTH;
    private int mMediaQuality;
    private String mTip;
    private ErrorLisenter mErrorLisenter;
    private JCameraLisenter mJCameraLisenter;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFeatures != BUTTON_STATE_ONLY_RECORDER && mJCameraLisenter != null) {
                    mJCameraLisenter.captureSuccess(frame());
                }
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mFeatures == BUTTON_STATE_ONLY_CAPTURE || mJCameraLisenter == null) {
                    return false;
                }
                File video = new File(mSaveVideoPath, "video_" + System.currentTimeMillis() + ".mp4");
                try {
                    if (!video.getParentFile().isDirectory() && !video.getParentFile().mkdirs() || !video.createNewFile()) {
                        throw new IOException("cannot write " + video);
                    }
                } catch (IOException e) {
                    if (mErrorLisenter != null) {
                        mErrorLisenter.onError();
                    }
                    return true;
                }
                mJCameraLisenter.recordSuccess(video.getAbsolutePath(), frame());
                return true;
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (Camera.getNumberOfCameras() == 0 && mErrorLisenter != null) {
            mErrorLisenter.onError();
        }
    }

    private Bitmap frame() {
        return Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
    }

    public void setSaveVideoPath(String path) {
        mSaveVideoPath = path;
    }

    public void setFeatures(int features) {
        mFeatures = features;
    }

    public void setMediaQuality(int quality) {
        mMediaQuality = quality;
    }

    public void setTip(String tip) {
        mTip = tip;
    }

    public void setErrorLisenter(ErrorLisenter errorLisenter) {
        mErrorLisenter = errorLisenter;
    }

    public void setJCameraLisenter(JCameraLisenter jCameraLisenter) {
        mJCameraLisenter = jCameraLisenter;
    }
}
