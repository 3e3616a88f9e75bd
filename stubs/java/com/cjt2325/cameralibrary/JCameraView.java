// Stand-in for CameraLibrary's JCameraView (com.cjt2325.cameralibrary, not served): a plain view
// that keeps its settings and listeners; there is no camera, so it captures nothing.
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cjt2325.cameralibrary.lisenter.ErrorLisenter;
import com.cjt2325.cameralibrary.lisenter.JCameraLisenter;

public class JCameraView extends FrameLayout {

    private String mSaveVideoPath;
    private int mFeatures;
    private int mMediaQuality;
    private String mTip;
    private ErrorLisenter mErrorLisenter;
    private JCameraLisenter mJCameraLisenter;

    public JCameraView(Context context) {
        super(context);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
