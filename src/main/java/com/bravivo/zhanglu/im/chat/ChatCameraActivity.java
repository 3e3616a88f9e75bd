/*
 * Shows a full-screen portrait camera that takes a photo or records a video and hands the result
 * back to the caller. The TAG_IDENT extra picks the camera features. The listeners end the screen
 * with a file path under PHOTO_PATH or VIDEO_PATH and RESULT_OK, with result code 103 on a camera
 * error, or with no result when the user quits.
 */
package com.bravivo.zhanglu.im.chat;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.WindowManager;
import android.widget.Toast;

import com.cjt2325.cameralibrary.JCameraView;
import com.cjt2325.cameralibrary.lisenter.ErrorLisenter;
import com.cjt2325.cameralibrary.lisenter.JCameraLisenter;
import com.cjt2325.cameralibrary.util.FileUtil;
import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.bravivo.zhanglu.R;

import java.io.File;

public class ChatCameraActivity extends EaseBaseActivity {

    /**
     * Result extra names the caller reads to get the saved file path.
     */
    public static final String PHOTO_PATH = "PHOTO_PATH";
    public static final String VIDEO_PATH = "VIDEO_PATH";
    private JCameraView mCameraView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Orientation is locked to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.ease_show_camera);
        //获取拍摄类型
        int TAG_IDENT = getIntent().getIntExtra("TAG_IDENT", 0);
        //初始化控件
        mCameraView = (JCameraView) findViewById(R.id.camera_view);
        // Recorded videos go to a JCamera folder at the root of external storage.
        mCameraView.setSaveVideoPath(Environment.getExternalStorageDirectory().getPath()
                + File.separator + "JCamera");
        //可拍照也可录像
        mCameraView.setFeatures(259);
        mCameraView.setMediaQuality(1600000);
        // A camera error ends the screen with result code 103 and an empty intent. An audio
        // permission error only shows a toast and leaves the screen open.
        mCameraView.setErrorLisenter(new ErrorLisenter() {
            @Override
            public void onError() {
                Intent intent = new Intent();
                setResult(103, intent);
                ChatCameraActivity.this.finish();
            }

            @Override
            public void AudioPermissionError() {
                Toast.makeText(ChatCameraActivity.this, "录制出错", Toast.LENGTH_SHORT).show();
            }
        });
        //设置只能拍照或录像
        mCameraView.setTip("");
        // Only 108 and 109 change the features. Any other value, including the default 0 used when
        // the extra is missing, keeps 259.
        if (TAG_IDENT == 108) {
            mCameraView.setFeatures(257);
        }
        if (TAG_IDENT == 109) {
            mCameraView.setFeatures(258);
        }
        mCameraView.setJCameraLisenter(new JCameraLisenter() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                //保存拍摄的图片
                String path = FileUtil.saveBitmap("JCamera", bitmap);
                // The path returned by saveBitmap is passed back under PHOTO_PATH.
                Intent intent = new Intent();
                intent.putExtra(PHOTO_PATH, path);
                setResult(RESULT_OK, intent);
                ChatCameraActivity.this.finish();
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                // Only the video path is passed back to the caller.
                Intent intent = new Intent();
                intent.putExtra(VIDEO_PATH, url);
                setResult(RESULT_OK, intent);
                ChatCameraActivity.this.finish();
            }

            @Override
            public void quit() {
                ChatCameraActivity.this.finish();
            }
        });
    }
}
