/*
 * Plays a live stream from a URL in a VLC video view and keeps a server-side watching record in
 * step with it. After attach, initView sizes the player and initData sends a ConnectEventLive
 * request, but playback only starts when a local broadcast carrying the start code and a URL
 * reaches PlayerStateReceiver. That broadcast posts START to PlayerControlHandler, which calls
 * startRending; startRending reports StartEventLiveWatching and plays the URL. Stop and disconnect
 * broadcasts show a closing dialog, and onDestroy stops the player and reports
 * EndEventLiveWatching. The host activity must implement ExchangeCallback, which is told when to
 * close, when playback started and when the size changed.
 */
package com.bravivo.zhanglu.ui.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultModelCallback;
import com.bravivo.framework.http.entity.BaseResponse;
import com.bravivo.framework.utils.ScreenUtil;
import com.bravivo.framework.utils.SystemUtil;
import com.bravivo.framework.utils.ToastUtils;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseFragment;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.model.event.LiveConnector;
import com.bravivo.zhanglu.network.Api;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.ref.WeakReference;

import okhttp3.Call;

import org.videolan.vlc.VlcVideoView;
import org.videolan.vlc.listener.MediaListenerEvent;

public class LivePlayerFragmentVlc extends BaseFragment implements View.OnClickListener {
    public static final String LIVE_UID = "LIVE_UID";
    private static final String RECEIVER_ACTION = "com.bravivo.zhanglu.ui.event.LivePlayerFragment.PlayerStateReceiver";
    private static final String RECEIVER_ACTION_CODE = "action_code";
    private static final String RECEIVER_START_CODE = "code_start";
    private static final String RECEIVER_STOP_CODE = "code_stop";
    private static final String RECEIVER_DISCONNECT_CODE = "code_disconnect";
    private static final String LIVE_URL = "LIVE_URL";
    private static final String LIVE_KEY = "LIVE_KEY";
    public static final String SCREEN_CHANGE_ZOOM_BIG = "BIG";
    public static final String SCREEN_CHANGE_ZOOM_SMALL = "SMALL";
    /**
     * Every request tagged with this is cancelled in onDestroy; the start and end watching
     * requests carry no tag, so that cancel does not reach them.
     */
    private final String THIS_UI_REQUEST_TAG = "LivePlayerFragment request tag";
    @BindView(R.id.img_sound)
    ImageView imgSound;
    @BindView(R.id.surface_view)
    VlcVideoView player;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.img_change_screen)
    ImageView imgChangeScreen;
    private Context context;
    private String mUrl;
    /**
     * Set when StartEventLiveWatching is sent, so that EndEventLiveWatching is sent at most once
     * per start and never without a start.
     */
    private boolean hasStarted;
    /**
     * True from attach until the first pause, so the first resume does not call start before any
     * URL has been delivered.
     */
    private boolean mFirstInto;
    private PlayerStateReceiver mPlayerStateReceiver;
    private ExchangeCallback mExchangeCallback;
    private PlayerControlHandler mHandler = new PlayerControlHandler(this);

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        mFirstInto = true;
        context = activity;
        try {
            // If the activity does not implement ExchangeCallback, the exception is only printed
            // and mExchangeCallback stays null for later calls.
            mExchangeCallback = (ExchangeCallback) activity;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_player_ijk_vlc_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        calculateSize(false);
        // The icon reflects the system music stream volume: closed at 0, open otherwise.
        imgSound.setImageResource(SystemUtil.getCurrentSystemMusicStreamVolume() == 0 ? R.drawable.btn_live_sound_close : R.drawable.btn_live_sound_open);
        loadingEnterState();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The null check registers the receiver only once, and it stays registered across stop and
        // start until onDestroy.
        if (mPlayerStateReceiver == null) {
            mPlayerStateReceiver = new PlayerStateReceiver();
            LocalBroadcastManager.getInstance(context).registerReceiver(mPlayerStateReceiver, new IntentFilter(RECEIVER_ACTION));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On later resumes the player is restarted after the pause done in onPause; player is null
        // once stopRending has run.
        if (!mFirstInto && player != null) {
            player.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        mFirstInto = false;
    }

    @Override
    public void onDestroy() {
        // stopRending nulls player first, so listener callbacks and later null checks skip it; the
        // watching end is reported before super.onDestroy, while getArguments is still read.
        stopRending();
        updateForStopWatching();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mPlayerStateReceiver);
        mHandler.removeCallbacksAndMessages(null);
        RequestManager.cancelByTag(THIS_UI_REQUEST_TAG);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        super.initData();
        // Only errors and the start of playback change the UI: an error shows the timeout message
        // and playing hides the message text.
        player.setMediaListenerEvent(new MediaListenerEvent() {
            @Override
            public void eventBuffing(float buffing, boolean show) {

            }

            @Override
            public void eventPlayInit(boolean available) {

            }

            @Override
            public void eventStop(boolean isPlay) {

            }

            @Override
            public void eventError(int error, boolean play) {
                if (tvMsg != null) {
                    tvMsg.setVisibility(View.VISIBLE);
                    tvMsg.setText(R.string.event_connect_timeout);
                }
            }

            @Override
            public void eventPlay(boolean play) {
                if (play && tvMsg != null) {
                    tvMsg.setVisibility(View.INVISIBLE);
                }
            }
        });
        connect();
    }

    @OnClick({R.id.img_close, R.id.img_flush, R.id.img_sound, R.id.img_change_screen})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                // Needs the host to implement ExchangeCallback; otherwise mExchangeCallback is
                // null here.
                mExchangeCallback.closePlayer();
                break;
            case R.id.img_flush:
                reFresh();
                break;
            case R.id.img_sound:
                setVolume();
                break;
            case R.id.img_change_screen:
                changeScreen();
                break;
        }
    }

    /**
     * Posts to the same action the receiver filters on, so only a registered instance of this
     * fragment in the same process gets it; the key is put on the intent but the receiver does not
     * read it.
     */
    public static void sendStartToReceiver(Context context, String url, String key) {
        Intent send = new Intent(RECEIVER_ACTION);
        send.putExtra(RECEIVER_ACTION_CODE, RECEIVER_START_CODE);
        send.putExtra(LIVE_URL, url);
        send.putExtra(LIVE_KEY, key);
        LocalBroadcastManager.getInstance(context).sendBroadcast(send);
    }

    public static void sendStopToReceiver(Context context) {
        Intent send = new Intent(RECEIVER_ACTION);
        send.putExtra(RECEIVER_ACTION_CODE, RECEIVER_STOP_CODE);
        LocalBroadcastManager.getInstance(context).sendBroadcast(send);
    }

    public static void sendDisconnectToReceiver(Context context) {
        Intent send = new Intent(RECEIVER_ACTION);
        send.putExtra(RECEIVER_ACTION_CODE, RECEIVER_DISCONNECT_CODE);
        LocalBroadcastManager.getInstance(context).sendBroadcast(send);
    }

    private void connect() {
        // Expects the arguments bundle to hold the live UID under LIVE_UID.
        String uid = getArguments().getString(LIVE_UID);
        new RequestManager.Builder()
                .url(Api.API_EVENT_DATA)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("ConnectEventLive")
                .tag(THIS_UI_REQUEST_TAG)
                .field("LiveUID", uid)
                .field("WatchFrom", "1")
                .build()
                .execute(new DefaultModelCallback<LiveConnector>(LiveConnector.class) {
                    @Override
                    public void onResponse(LiveConnector result, String code, String msg) {
                    }

                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        ToastUtils.showShortToast(R.string.event_error_connect_live);
                    }

                    @Override
                    public void onAfter(int id) {
                        hideLoadingDialog();
                    }
                });
    }

    private void reFresh() {
        String uid = getArguments().getString(LIVE_UID);
        // The message stays visible until eventPlay reports that playback began or eventError
        // replaces it.
        tvMsg.setVisibility(View.VISIBLE);
        tvMsg.setText("刷新中...");
        new RequestManager.Builder()
                .url(Api.API_EVENT_DATA)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("RefreshLiveInfo")
                .tag(THIS_UI_REQUEST_TAG)
                .field("LiveUID", uid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showShortToast("刷新失败");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        // The response's data value is taken as the new stream URL; current
                        // playback is paused and restarted on it, which also sends another
                        // StartEventLiveWatching.
                        BaseResponse baseResponse = JSON.parseObject(s, BaseResponse.class);
                        mUrl = baseResponse.getDataValue();
                        if (player != null && player.isPlaying()) {
                            player.pause();
                        }
                        startRending(mUrl);
                    }
                });
    }

    /**
     * Does nothing when no URL has arrived or the player was already released by stopRending.
     */
    private void startRending(String url) {
        if (url != null && player != null) {
            updateForStartWatching();
            player.startPlay(url);
        }
    }

    private void stopRending() {
        if (player != null) {
            player.onStop();
            player = null;
        }
    }

    private void loadingEnterState() {
        tvMsg.setVisibility(View.VISIBLE);
        tvMsg.setText(R.string.event_wait_connect_live);
    }

    private void loadingConnectState() {
        tvMsg.setVisibility(View.VISIBLE);
        tvMsg.setText(R.string.event_request_connecting);
    }

    private void setVolume() {
        // Toggles between mute and 50, then reads the volume back for the icon; e.g. volume 7 is
        // set to 0 and the closed icon is shown.
        SystemUtil.setSystemMusicStreamVolume(SystemUtil.getCurrentSystemMusicStreamVolume() == 0 ? 50 : 0);
        imgSound.setImageResource(SystemUtil.getCurrentSystemMusicStreamVolume() == 0 ? R.drawable.btn_live_sound_close : R.drawable.btn_live_sound_open);
    }

    private void livingQuitBySponsor() {
        new MaterialDialog.Builder(getActivity())
                .title("友情提示")
                .content("直播间已关闭，直播结束...")
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        mExchangeCallback.closePlayer();
                    }
                })
                .show();
    }

    private void livingDisconnect() {
        stopRending();
        new MaterialDialog.Builder(getActivity())
                .title("友情提示")
                .content("直播间已取消直播连接，直播结束...")
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        mExchangeCallback.closePlayer();
                    }
                })
                .show();
    }

    private void updateForStartWatching() {
        hasStarted = true;
        String uid = getArguments().getString(LIVE_UID);
        new RequestManager.Builder()
                .url(Api.API_EVENT_DATA)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("StartEventLiveWatching")
                .field("LiveUID", uid)
                .build()
                .execute(null);
    }

    private void updateForStopWatching() {
        if (hasStarted) {
            String uid = getArguments().getString(LIVE_UID);
            new RequestManager.Builder()
                    .url(Api.API_EVENT_DATA)
                    .systemCode(BaseDataHelper.getSystemCode())
                    .methodName("EndEventLiveWatching")
                    .field("LiveUID", uid)
                    .build()
                    .execute(null);
            hasStarted = false;
        }
    }

    private void changeScreen() {
        // The tag names the current size: SMALL enlarges the player and flips the tag to BIG, BIG
        // shrinks it and flips it to SMALL; the tag must be set before the first tap.
        boolean isSmall = SCREEN_CHANGE_ZOOM_SMALL.equals(imgChangeScreen.getTag().toString());
        calculateSize(isSmall);
        imgChangeScreen.setTag(isSmall ? "BIG" : "SMALL");
        mExchangeCallback.screenSizeChange();
        imgChangeScreen.setImageResource(isSmall ? R.drawable.btn_live_change_small : R.drawable.btn_live_change_big);
    }

    /**
     * isSmall means the view is small now, so true enlarges it; -1 is MATCH_PARENT.
     */
    private void calculateSize(boolean isSmall) {
        float width, height;
        // Enlarged: full width with height = 4/3 of width, e.g. width 1080 px gives height 1440.
        // Small: height is the dimen and width = 3/4 of it, e.g. 400 px gives 300. The small
        // branch sets the layout height back to the dimen.
        if (isSmall) {
            player.getLayoutParams().width = -1;
            width = ScreenUtil.getScreenWidth(getActivity());
            height = 4 * width / 3;
            player.getLayoutParams().height = (int) height;
        } else {
            height = getResources().getDimension(R.dimen.event_detail_map_height);
            width = 3 * height / 4;
            player.getLayoutParams().width = (int) width;
            player.getLayoutParams().height = (int) height;
        }
    }

    /**
     * Runs START on the thread that built the fragment; START is the only message handled.
     */
    private static class PlayerControlHandler extends Handler {
        static final int START = 3;
        private LivePlayerFragmentVlc mFragment;
        private WeakReference<LivePlayerFragmentVlc> weakReference;

        PlayerControlHandler(LivePlayerFragmentVlc fragment) {
            weakReference = new WeakReference<>(fragment);
            mFragment = weakReference.get();
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case START:
                    // Plays the URL the receiver stored in mUrl, then tells the host playback
                    // began.
                    mFragment.startRending(mFragment.mUrl);
                    mFragment.mExchangeCallback.start();
                    break;
            }
        }
    }

    /**
     * An inner class, so it reads and writes the fragment's mUrl and handler directly.
     */
    private class PlayerStateReceiver extends BroadcastReceiver {
        private final long WAIT_TIME = 0;// 开始播放前等待时间

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action code extra must be present; the three static senders always set one.
            switch (intent.getStringExtra(RECEIVER_ACTION_CODE)) {
                case RECEIVER_START_CODE:
                    mUrl = intent.getStringExtra(LIVE_URL);
                    loadingConnectState();
                    // Even with no delay the message runs after onReceive returns, once the
                    // connecting text is on screen.
                    mHandler.sendEmptyMessageDelayed(PlayerControlHandler.START, WAIT_TIME);
                    break;
                case RECEIVER_STOP_CODE:
                    livingQuitBySponsor();
                    break;
                case RECEIVER_DISCONNECT_CODE:
                    livingDisconnect();
                    break;
            }
        }
    }

    /**
     * Implemented by the host activity, which onAttach casts to this type.
     */
    interface ExchangeCallback {
        void closePlayer();

        void start();

        void screenSizeChange();
    }
}
