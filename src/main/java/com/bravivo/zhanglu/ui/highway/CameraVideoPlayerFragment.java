/*
 * Plays one camera's video stream with ExoPlayer inside a host activity. initData reads the device
 * UID, system code and optional URL from the arguments, then builds the player and attaches it to
 * the bound view. It tries any URL it was given, then asks the device API for a play URL through
 * getPlayUrl, whose response feeds start(). The lifecycle callbacks and the three buttons all act
 * on the one player: close releases it, the quality button fetches a URL of the other type, and
 * full-screen hands off to the host through ExchangeCallback. mPlayerReleased keeps a late
 * response from preparing a released player.
 */
package com.bravivo.zhanglu.ui.highway;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.utils.ToastUtils;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseFragment;
import com.bravivo.zhanglu.network.Api;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class CameraVideoPlayerFragment extends BaseFragment {

    /**
     * Argument keys read in initData. DEVICE_UID and SYSTEM_CODE go into every play-info request,
     * and URL is optional: start() does nothing while it is empty.
     */
    public static final String DEVICE_UID = "DEVICE_UID";
    public static final String SYSTEM_CODE = "SYSTEM_CODE";
    public static final String URL = "URL";

    private String mDeviceUid;
    private String mSystemCode;
    private String mPlayUrl;
    /**
     * Quality selector, either 1 or 0. getPlayUrl sends PlayType "2" for 1 and "1" for 0, and the
     * imgSign button toggles between the two.
     */
    private int mNowPlayerType = 1;

    @BindView(R.id.surface_view)
    SimpleExoPlayerView mVideoView;

    @BindView(R.id.pg_loding)
    ProgressBar pgLoding;

    @BindView(R.id.img_clear)
    ImageView imgClear;

    @BindView(R.id.img_sign)
    ImageView imgSign;

    @BindView(R.id.img_full)
    ImageView imgFull;

    /**
     * True from view creation until the first onPause. This lets the first onResume skip resuming
     * playback, because start() already asks the player to play.
     */
    private boolean mFirstInto;

    private SimpleExoPlayer player;
    /**
     * Set before every release. onResponse checks it so that a URL arriving after close or destroy
     * is never prepared on a released player.
     */
    private boolean mPlayerReleased;
    private DefaultBandwidthMeter bandwidthMeter;
    /**
     * Host context saved in onAttach. start() uses it for the data source factory and the user
     * agent.
     */
    private Context context;

    /**
     * Implemented by the host activity. closePlayer runs after the close button has released the
     * player, and screenSizeChange runs when the full-screen button is tapped.
     */
    interface ExchangeCallback {
        void closePlayer();
        void screenSizeChange();
    }


    private ExchangeCallback mExchangeCallback;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        context = activity;

        // If the host does not implement the interface, the exception is only printed and
        // mExchangeCallback stays null.
        try {
            mExchangeCallback = (ExchangeCallback) activity;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFirstInto = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On later resumes, for example after the app returns from the background, playback
        // continues from the prepared source.
        if (!mFirstInto) {
            player.setPlayWhenReady(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        player.setPlayWhenReady(false);

        mFirstInto = false;
    }

    @Override
    public void onDestroy() {
        // Flag first, so any request still in flight sees the release and returns early.
        mPlayerReleased = true;
        player.setPlayWhenReady(false);
        player.release();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragemnt_cameravideo_player_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        imgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same steps as onDestroy, done before the host is told to close.
                mPlayerReleased = true;
                player.setPlayWhenReady(false);
                player.release();
                mExchangeCallback.closePlayer();
            }
        });

        imgSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                player.setPlayWhenReady(false);
                // The icon is picked from the type in use before the toggle. From 1 it shows
                // icon_high_video, the type becomes 0, and the next request sends PlayType "1".
                imgSign.setImageResource(mNowPlayerType == 1 ? R.drawable.icon_high_video : R.drawable.icon_sign_video);
                mNowPlayerType = mNowPlayerType == 0 ? 1 : 0;
                // Playback stays paused until the new URL arrives and start() prepares it.
                getPlayUrl(mNowPlayerType);
            }
        });

        imgFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mExchangeCallback.screenSizeChange();
            }
        });
    }

    @Override
    protected void initData() {
        // Arguments must be set, because getArguments() is dereferenced directly. URL may be
        // absent.
        mDeviceUid = getArguments().getString(DEVICE_UID);
        mSystemCode = getArguments().getString(SYSTEM_CODE);
        mPlayUrl = getArguments().getString(URL);

        // The bandwidth meter feeds both adaptive track selection and the data source factory
        // built in start().
        bandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

        player = ExoPlayerFactory.newSimpleInstance(getActivity(), trackSelector);
        mPlayerReleased = false;
        mVideoView.setResizeMode(3);
        mVideoView.setPlayer(player);
        mVideoView.hideController();
        // With the controller off, the only controls are the three overlay buttons.
        mVideoView.setUseController(false);
        // Only state changes and errors are handled. The spinner shows while buffering and hides
        // once ready or idle, e.g. after a playback error.
        player.addListener(new ExoPlayer.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                switch (playbackState) {
                    case ExoPlayer.STATE_BUFFERING:
                        showLoading();
                        break;
                    // Ending changes nothing, so the spinner keeps whatever state it had.
                    case ExoPlayer.STATE_ENDED:
                        break;
                    case ExoPlayer.STATE_IDLE:
                        hideLoading();
                        break;
                    case ExoPlayer.STATE_READY:
                        hideLoading();
                        break;
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // An error only shows a toast, and the player is left to report STATE_IDLE, which
                // hides the spinner.
                ToastUtils.showShortToast("播放失败");
            }

            @Override
            public void onPositionDiscontinuity() {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }
        });

        // Plays the URL from the arguments, if one was given, while a fresh URL is fetched. The
        // fetched URL then replaces the source through a second prepare.
        start();
        mNowPlayerType = 1;
        getPlayUrl(1);
    }

    private void getPlayUrl(int clearType) {
        // Dismissed in both onError and onResponse, including the early-return paths.
        showLoadingDialog(R.string.network_loading);
        new RequestManager.Builder()
                .url(Api.API_DEVICE_DATA)
                .systemCode(mSystemCode)
                .methodName("GetCameraPlayInfo")
                .field("DeviceUID", mDeviceUid)
                .field("PlayType", clearType == 0 ? "1" : "2")
                .build()
                .execute(new Callback<String>() {
                    @Override
                    public String parseNetworkResponse(Response response, int i) throws Exception {
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        hideLoadingDialog();
                        ToastUtils.showShortToast(R.string.network_error);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        hideLoadingDialog();
                        // Checked before parsing, so nothing runs on a released player.
                        if (mPlayerReleased) {
                            return;
                        }
                        JSONObject jsonObject = JSON.parseObject(s);
                        // Any Code other than "001" shows a toast and keeps the current URL and
                        // source.
                        if (!"001".equals(jsonObject.getString("Code"))) {
                            ToastUtils.showShortToast("暂无视频，请稍后再试");
                            return;
                        }
                        // The new URL replaces mPlayUrl, and start() prepares it in place of the
                        // old source.
                        mPlayUrl = jsonObject.getString("DataValue");
                        start();
                    }
                });
    }

    private void start() {
        // When the URL is empty or null, nothing is prepared and the spinner is not shown.
        if (!TextUtils.isEmpty(mPlayUrl)) {

            DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "掌路"), bandwidthMeter);

            // 这是ExoPlayer提供的一个DataSource接口, 它会根据uri的不同(http, file, assets等)
            // 来提供不同的数据获取的方式.

            // Produces Extractor instances for parsing the media data.
            ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

            // The two nulls mean no event handler and no listener for load errors. Those errors
            // reach onPlayerError through the player instead.
            MediaSource videoSource = new ExtractorMediaSource(Uri.parse(mPlayUrl), dataSourceFactory, extractorsFactory, null, null);

            // 准备播放
            player.prepare(videoSource);
            player.setPlayWhenReady(true);
        }
    }

    private void hideLoading() {
        // The null check lets player state callbacks arrive while the view field is null without
        // failing.
        if (pgLoding != null) {
            pgLoding.setVisibility(View.GONE);
        }
    }

    private void showLoading() {
        if (pgLoding != null) {
            pgLoding.setVisibility(View.VISIBLE);
        }
    }
}
