package com.bravivo.zhanglu.ui.live;

import android.os.Bundle;

import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseActivity;

/**
 * 直播播放：把 LIVE_UID（直播地址）交给 LiveVideoPlayerFragmentVlc 播放。
 */
public class VideoPlayActivity extends BaseActivity implements LiveVideoPlayerFragmentVlc.ExchangeCallback {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    protected String setToolBarTitle() {
        return getString(R.string.title_video_play);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // After a re-creation the fragment manager restores the player with its arguments.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString(LiveVideoPlayerFragmentVlc.LIVE_UID,
                    getIntent().getStringExtra(LiveVideoPlayerFragmentVlc.LIVE_UID));
            LiveVideoPlayerFragmentVlc fragment = new LiveVideoPlayerFragmentVlc();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_player, fragment).commit();
        }
    }

    /**
     * The player is shown only inside this screen and goes away with it, so none of its callbacks
     * asks anything more of the host.
     */
    @Override
    public void start() {
    }

    @Override
    public void screenSizeChange() {
    }

    @Override
    public void closePlayer() {
    }
}
