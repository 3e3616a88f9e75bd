/*
 * Shows a live camera stream in a VLC video view with refresh, close, sound and size buttons, and
 * talks to the hosting activity through ExchangeCallback. The stream address comes from the
 * DEVICE_UID fragment argument: initData attaches a media listener and calls connect, which hands
 * that address to the player, and the refresh button repeats connect. mFirstInto is set in
 * onAttach and cleared in onPause, so onResume restarts playback only after a pause, because
 * connect already started it the first time. onDestroy stops and drops the player, sends the
 * end-of-watching request when a start was recorded, and cancels requests carrying this screen's
 * tag. Static helpers broadcast start, stop and disconnect intents under one fixed action.
 */
package com.bravivo.zhanglu.ui.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.entity.BaseResponse;
import com.bravivo.framework.utils.ScreenUtil;
import com.bravivo.framework.utils.SystemUtil;
import com.bravivo.framework.utils.ToastUtils;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseFragment;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.network.Api;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.videolan.vlc.VlcVideoView;
import org.videolan.vlc.listener.MediaListenerEvent;

public class CameraLiveVideoPlayerFragment extends BaseFragment {

    /**
     * Argument key for the live UID, sent as the LiveUID field of the watching requests.
     */
    public static final String LIVE_UID = "LIVE_UID";
    /**
     * Argument key whose value connect passes to the player as the stream address.
     */
    public static final String DEVICE_UID = "DEVICE_UID";
    /**
     * Tag values stored on imgChangeScreen; changeScreen reads the tag to pick the next size and
     * then swaps it.
     */
    public static final String SCREEN_CHANGE_ZOOM_BIG = "BIG";
    public static final String SCREEN_CHANGE_ZOOM_SMALL = "SMALL";
    /**
     * Extra keys under which sendStartToReceiver puts the stream address and key.
     */
    private static final String LIVE_URL = "LIVE_URL";
    private static final String LIVE_KEY = "LIVE_KEY";
    /**
     * Broadcast action shared by the three send helpers; RECEIVER_ACTION_CODE names the extra that
     * carries one of the three code values below.
     */
    private static final String RECEIVER_ACTION = "com.bravivo.zhanglu.ui.event.LivePlayerFragment.PlayerStateReceiver";
    private static final String RECEIVER_ACTION_CODE = "action_code";
    private static final String RECEIVER_DISCONNECT_CODE = "code_disconnect";
    private static final String RECEIVER_START_CODE = "code_start";
    private static final String RECEIVER_STOP_CODE = "code_stop";
    @BindView(R.id.surface_view)
    VlcVideoView player;
    @BindView(R.id.img_sound)
    ImageView imgSound;
    @BindView(R.id.img_change_screen)
    ImageView imgChangeScreen;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    /**
     * Tag given to requests so that onDestroy can cancel them through RequestManager.cancelByTag.
     */
    private final String THIS_UI_REQUEST_TAG = "LivePlayerFragment request tag";
    /**
     * Host activity callbacks; onAttach obtains them by casting the attaching context.
     */
    interface ExchangeCallback {
        void start();
        void screenSizeChange();
        void closePlayer();
    }
    private Context context;
    /**
     * Stays null when the host does not implement ExchangeCallback, because onAttach only logs the
     * failed cast.
     */
    private ExchangeCallback mExchangeCallback;
    /**
     * True from onAttach until the first onPause; onResume calls start only when it is false.
     */
    private boolean mFirstInto;
    /**
     * Set when the start-watching request is sent and cleared when the end request is sent, so at
     * most one end request goes out for each start.
     */
    private boolean hasStarted;
    /**
     * Address last handed to the player by connect.
     */
    private String mUrl;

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
        return R.layout.fragment_live_player_ijk_vlc_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Starts in the compact size, so for the first size-button click to enlarge the view, the
        // button's initial tag must be SMALL.
        calculateSize(false);
        // Sound icon follows the current music stream volume: closed at zero, open for any other
        // value.
        imgSound.setImageResource(SystemUtil.getCurrentSystemMusicStreamVolume() == 0 ? R.drawable.btn_live_sound_close : R.drawable.btn_live_sound_open);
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
        // From here on, onResume resumes playback with start instead of waiting for connect.
        mFirstInto = false;
    }

    @Override
    public void onDestroy() {
        // stopRending stops the player and nulls the field, so no later step in teardown may touch
        // player.
        stopRending();
        // Sends the end request only if a start was recorded; it is built without
        // THIS_UI_REQUEST_TAG, so the cancel below does not cover it.
        updateForStopWatching();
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

            }
        });
        // Starts playback for the first time; onResume skips its own start while mFirstInto is
        // still true.
        connect();
    }

    @OnClick({R.id.img_flush, R.id.img_close, R.id.img_change_screen, R.id.img_sound})
    public void onClick(View v) {
        // Refresh reconnects with the same argument address rather than fetching a new one; close
        // and size changes are passed on to the host.
        switch (v.getId()) {
            case R.id.img_flush:
                connect();
                break;
            case R.id.img_close:
                mExchangeCallback.closePlayer();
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
     * Broadcasts the start code with the stream address and key as extras; the intent names only
     * an action, so any receiver registered for RECEIVER_ACTION gets it.
     */
    public static void sendStartToReceiver(Context context, String url, String key) {
        Intent send = new Intent(RECEIVER_ACTION);
        send.putExtra(RECEIVER_ACTION_CODE, RECEIVER_START_CODE);
        send.putExtra(LIVE_URL, url);
        send.putExtra(LIVE_KEY, key);
        context.sendBroadcast(send);
    }

    /**
     * Same broadcast with the stop code and no other extras.
     */
    public static void sendStopToReceiver(Context context) {
        Intent send = new Intent(RECEIVER_ACTION);
        send.putExtra(RECEIVER_ACTION_CODE, RECEIVER_STOP_CODE);
        context.sendBroadcast(send);
    }

    /**
     * Same broadcast with the disconnect code and no other extras.
     */
    public static void sendDisconnectToReceiver(Context context) {
        Intent send = new Intent(RECEIVER_ACTION);
        send.putExtra(RECEIVER_ACTION_CODE, RECEIVER_DISCONNECT_CODE);
        context.sendBroadcast(send);
    }

    /**
     * Reads DEVICE_UID on every call, so each refresh replays the same address; getArguments must
     * be non-null, so the fragment has to be created with arguments.
     */
    private void connect() {
        mUrl = getArguments().getString(DEVICE_UID);
        player.startPlay(mUrl);
    }

    private void reFresh() {
        String uid = getArguments().getString(LIVE_UID);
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
                    public void onResponse(String response, int id) {
                        BaseResponse baseResponse = JSON.parseObject(response, BaseResponse.class);
                        mUrl = baseResponse.getDataValue();
                        if (player.isPlaying()) {
                            player.pause();
                        }
                        startRending(mUrl);
                    }
                });
    }

    private void startRending(String url) {
        if (url != null) {
            updateForStartWatching();
            player.startPlay(url);
        }
    }

    /**
     * The null check makes repeated calls harmless; afterwards player is null, so this has to be
     * the last step that uses the view.
     */
    private void stopRending() {
        if (player != null) {
            player.onStop();
            player = null;
        }
    }

    private void loadingConnectState() {
        tvMsg.setVisibility(View.VISIBLE);
        tvMsg.setText(R.string.event_request_connecting);
    }

    /**
     * Toggles between mute and a fixed level: volume 0 becomes 50, and any other value, say 30,
     * becomes 0. The icon is then chosen from the volume read back after the change.
     */
    private void setVolume() {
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

    /**
     * Does nothing unless hasStarted is true, and clears the flag after sending, so a second call
     * sends nothing. The request has no callback, so its result is not checked here.
     */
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
        // Reads the button's tag, so the view must carry a tag from the layout. Trace: tag SMALL
        // gives isSmall true, full width with a 4:3 height, tag set to BIG and the small icon
        // shown; the next click reverses all of it.
        boolean isSmall = SCREEN_CHANGE_ZOOM_SMALL.equals(imgChangeScreen.getTag().toString());
        calculateSize(isSmall);
        imgChangeScreen.setTag(isSmall ? SCREEN_CHANGE_ZOOM_BIG : SCREEN_CHANGE_ZOOM_SMALL);
        // The host is told only after the new size has been written to the layout params.
        mExchangeCallback.screenSizeChange();
        imgChangeScreen.setImageResource(isSmall ? R.drawable.btn_live_change_small : R.drawable.btn_live_change_big);
    }

    /**
     * When isSmall is true the view gets full width and a 4:3 portrait height, for example 1080
     * wide becomes 1440 high. Otherwise the height goes back to the default height and the width
     * becomes three quarters of it, for example 400 becomes 300.
     */
    private void calculateSize(boolean isSmall) {
        if (isSmall) {
            player.getLayoutParams().width = FrameLayout.LayoutParams.MATCH_PARENT;
            float width = ScreenUtil.getScreenWidth(getActivity());
            float height = width * 4 / 3;
            // The float result is truncated by the cast: a 1081-pixel width gives 1441.33, stored
            // as 1441.
            player.getLayoutParams().height = (int) height;
        } else {
            // getDimension returns pixels, and the compact width is derived from this height.
            float defaultHeight = getResources().getDimension(R.dimen.event_detail_map_height);
            float width = defaultHeight * 3 / 4;
            player.getLayoutParams().width = (int) width;
            player.getLayoutParams().height = (int) defaultHeight;
        }
    }
}
