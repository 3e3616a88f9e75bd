/*
 * Plays a live video in a VLC view, using the LIVE_UID argument as the stream address, with a
 * loading bar, a refresh button and a play/pause toggle. connect shows the bar and starts
 * playback, and the media listener hides the bar once the player reports playing. mFirstInto lets
 * onResume restart playback only after a pause. onDestroy stops and drops the player, tells the
 * host to close and cancels tagged requests.
 */
package com.bravivo.zhanglu.ui.live;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravivo.framework.http.RequestManager;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseFragment;

import org.videolan.vlc.VlcVideoView;
import org.videolan.vlc.listener.MediaListenerEvent;

public class LiveVideoPlayerFragmentVlc extends BaseFragment implements View.OnClickListener {

    public static final String LIVE_UID = "LIVE_UID";
    private final String THIS_UI_REQUEST_TAG = "LivePlayerFragment request tag";
    interface ExchangeCallback {

        void start();

        void screenSizeChange();

        void closePlayer();

    }
    private static final String LIVE_URL = "LIVE_URL";
    private static final String LIVE_KEY = "LIVE_KEY";
    @BindView(R.id.surface_view)
    VlcVideoView player;
    @BindView(R.id.pg_loding)
    ProgressBar pgLoding;
    private Context context;
    /**
     * Null when the host does not implement ExchangeCallback; onDestroy checks for this before
     * calling it.
     */
    private ExchangeCallback mExchangeCallback;
    /**
     * True from onAttach until the first onPause; onResume calls start only when it is false,
     * since connect already started playback.
     */
    private boolean mFirstInto;
    private boolean hasStarted;
    private String mUrl;
    private String mUrl1;
    @BindView(R.id.img_play)
    ImageView play;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        mFirstInto = true;
        context = activity;
        //Activity 未实现回调接口时只打印异常
        try {
            mExchangeCallback = (ExchangeCallback) activity;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_livevideo_player_ijk_vlc_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        //如果是第一次进入重新连接，如果不是第一次进入开始播放不需要重新连接
        if (!mFirstInto) {
            player.start();
        }
    }

    /**
     * 暂停切换到另一个页面时不占用资源
     */
    @Override
    public void onPause() {
        super.onPause();
        if (player.isPlaying()) {
            player.pause();
        }
        mFirstInto = false;
    }

    @Override
    public void onDestroy() {
        // stopRending nulls player, so no later step in teardown may use it.
        stopRending();
        // Calls closePlayer on the host when the host implements ExchangeCallback.
        if (mExchangeCallback != null) {
            mExchangeCallback.closePlayer();
        }
        RequestManager.cancelByTag(THIS_UI_REQUEST_TAG);
        super.onDestroy();
    }

    /**
     * 视频播放器初始化并开始播放
     */
    @Override
    protected void initData() {
        super.initData();
        player.setMediaListenerEvent(new MediaListenerEvent() {
            @Override
            public void eventBuffing(float buffing, boolean show) {

            }

            @Override
            public void eventPlayInit(boolean openClose) {

            }

            @Override
            public void eventStop(boolean isPlayError) {

            }

            @Override
            public void eventError(int error, boolean show) {

            }

            @Override
            public void eventPlay(boolean isPlaying) {
                // Hides the bar only on an event that reports playing; the null check skips the
                // call when the bar is not bound.
                if (isPlaying && pgLoding != null) {
                    pgLoding.setVisibility(View.GONE);
                }
            }
        });
        // The first connect starts playback; later ones come from the refresh button.
        connect();
    }

    @Override
    @OnClick({R.id.img_flush, R.id.img_play})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_flush:
                connect();
                break;
            case R.id.img_play:
                // The button's tag tracks the state: "default" means playing and "doing" means
                // paused, so the view needs a tag from the layout. Trace: with tag default, a
                // click pauses, sets doing and shows the play icon; the next click starts again
                // and restores default with the pause icon.
                boolean isDefault = play.getTag().toString().equals("default");
                play.setTag(isDefault ? "doing" : "default");
                play.setImageResource(isDefault ? R.drawable.btn_live_play : R.drawable.btn_live_pause);
                if (isDefault) {
                    player.pause();
                } else {
                player.start();
                }
                break;
        }
    }

    private void connect() {
        // The bar is shown before each connect and hidden again by eventPlay; reading LIVE_UID
        // requires the fragment to have arguments.
        pgLoding.setVisibility(View.VISIBLE);
        mUrl1 = getArguments().getString(LIVE_UID);
        player.startPlay(mUrl1);
    }

    private void startRending(String url) {
        if (url != null) {
            player.startPlay(url);
        }
    }

    private void stopRending() {
        // The null check makes a second call harmless.
        if (player != null) {
            player.onStop();
            player = null;
        }
    }

}
