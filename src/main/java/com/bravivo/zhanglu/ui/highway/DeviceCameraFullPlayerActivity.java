/*
 * Shows the camera player fragment full screen for the device UID passed in the intent. Both
 * fragment callbacks simply finish the activity, which returns to the screen that opened it.
 */
package com.bravivo.zhanglu.ui.highway;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.WindowManager;

import com.bravivo.zhanglu.R;

public class DeviceCameraFullPlayerActivity extends AppCompatActivity implements CameraVideoPlayerFragment.ExchangeCallback {

    public static final String DEVICE_UID = "DEVICE_UID";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Full-screen flags are set before setContentView, so the layout is laid out without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_camera_full_player_layout);

        String uid = getIntent().getStringExtra(DEVICE_UID);
        // Read under the "SystemCode" extra and passed through even when null. The fragment then
        // sends it to the play-info request.
        String systemCode = getIntent().getStringExtra("SystemCode");

        // With an empty UID no fragment is added, and the screen stays blank.
        if (!TextUtils.isEmpty(uid)) {
            CameraVideoPlayerFragment mPlayerFragment = new CameraVideoPlayerFragment();
            Bundle bundle = new Bundle();
            bundle.putString(CameraVideoPlayerFragment.DEVICE_UID, uid);
            bundle.putString(CameraVideoPlayerFragment.SYSTEM_CODE, systemCode);
            mPlayerFragment.setArguments(bundle);

            // No URL argument is given, so the fragment shows nothing until its own play-info
            // request returns.
            getSupportFragmentManager().beginTransaction().add(R.id.root, mPlayerFragment).commit();
        }
    }

    @Override
    public void closePlayer() {
        finish();
    }

    @Override
    public void screenSizeChange() {
        finish();
    }
}
