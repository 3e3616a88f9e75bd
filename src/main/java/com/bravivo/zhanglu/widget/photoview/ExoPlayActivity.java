/*
 * Plays one video from a URL passed in the launching intent, full screen and with no title bar or
 * playback controls. onCreate builds a SimpleExoPlayer with an adaptive track selector, binds it
 * to the view and calls start(). start() prepares an HTTP source that carries a bearer token and
 * begins playback. Player state changes drive a loading spinner and a replay button, and the
 * replay button calls start() again. Lifecycle callbacks pause and resume playback, and onDestroy
 * releases the player, after which the player must not be used.
 */
package com.bravivo.zhanglu.widget.photoview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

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
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.bravivo.framework.utils.ToastUtils;
import com.bravivo.framework.utils.TokenUtils;
import com.bravivo.zhanglu.R;

public class ExoPlayActivity extends AppCompatActivity {

    private ImageView mBtnPlay;

    private SimpleExoPlayerView mVideoView;

    private ProgressBar mLoading;

    private SimpleExoPlayer player;
    private static final String INTENT_URL = "INTENT_URL" ;
    private String mUrl;
    private DefaultBandwidthMeter bandwidthMeter;

    /**
     * The second argument is the video URL, stored under INTENT_URL for onCreate to read.
     */
    public static void startThisActivity(Context context,String challengePeople){
        Intent send = new Intent(context,ExoPlayActivity.class);
        send.putExtra(INTENT_URL,challengePeople);
        context.startActivity(send);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, otherwise the framework throws.
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_exo_play_toll);
        mVideoView = (SimpleExoPlayerView)findViewById(R.id.player);
        mLoading = (ProgressBar) findViewById(R.id.pg_loading);
        mBtnPlay = (ImageView) findViewById(R.id.img_play);
        // This is null or empty when no URL was passed, and start() then only shows a toast.
        mUrl = getIntent().getStringExtra(INTENT_URL);
        //创建带宽
        bandwidthMeter = new DefaultBandwidthMeter();
        //创建轨道选择工厂
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        //创建轨道选择器
        TrackSelector trackSelector = new
                DefaultTrackSelector(videoTrackSelectionFactory);
        //创建player
        player = ExoPlayerFactory.newSimpleInstance(this,trackSelector);
        //绑定view与player
        mVideoView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        // RESIZE_MODE_FILL stretches the video to the view's size without keeping its aspect
        // ratio.
        mVideoView.setPlayer(player);
        mVideoView.hideController();
        // With the controller hidden and disabled, mBtnPlay is the only playback control, and the
        // state listener manages its visibility.
        mVideoView.setUseController(false);
        // The listener is added before start() so that the first BUFFERING and READY states
        // already update the spinner.
        setVideoListener();
        start();
        // Replay calls start() again, which builds and prepares a new source from the same URL.
        mBtnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start();
            }
        });

    }

    private void setVideoListener() {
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
                // BUFFERING shows the spinner. READY hides it. IDLE hides it and shows the replay
                // button. ENDED only shows the replay button and leaves the spinner as it was.
                switch (playbackState){
                    case ExoPlayer.STATE_IDLE:
                        hideLoading();
                        mBtnPlay.setVisibility(View.VISIBLE);
                        break;
                    case ExoPlayer.STATE_ENDED:
                        mBtnPlay.setVisibility(View.VISIBLE);
                        break;
                    case ExoPlayer.STATE_BUFFERING:
                        showLoading();
                        mBtnPlay.setVisibility(View.GONE);
                        break;
                    case ExoPlayer.STATE_READY:
                        hideLoading();
                        mBtnPlay.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // This only shows a toast. After an error the player reports the IDLE state, and
                // that state shows the replay button.
                ToastUtils.showShortToast("播放失败");
            }

            @Override
            public void onPositionDiscontinuity() {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }
        });
    }

    /**
     * Each call builds a new data source factory, so the token is read from TokenUtils again every
     * time playback starts.
     */
    private void start() {
        if (TextUtils.isEmpty(mUrl)){
            ToastUtils.showLongToast("暂无视频，请稍后再看");
        }else {
            DefaultHttpDataSourceFactory httpDataSourceFactory = new DefaultHttpDataSourceFactory(Util.getUserAgent(this, "掌路"));

            HttpDataSource.RequestProperties requestProperties = httpDataSourceFactory.getDefaultRequestProperties();
            // The header is set on the factory's default request properties, so every HTTP request
            // made through this factory carries it.
            requestProperties.set("Authorization", "Bearer "+ TokenUtils.getToken());
            ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            // The two nulls pass no event handler and no listener, so load events reach only the
            // player's own listener.
            MediaSource videoSource = new ExtractorMediaSource(Uri.parse(mUrl), httpDataSourceFactory, extractorsFactory, null, null);
            //        初始化播放器
            player.prepare(videoSource);
            // Playback begins as soon as enough data is buffered.
            player.setPlayWhenReady(true);

        }
    }

    private void hideLoading() {
        // Both loading helpers do nothing when the progress bar was not found in the layout.
        if (mLoading != null){
            mLoading.setVisibility(View.GONE);
        }
    }

    private void showLoading() {
        if (mLoading != null){
            mLoading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The player always exists here, because onCreate creates it before any resume.
        player.setPlayWhenReady(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses without releasing, so the position and buffer are kept for onResume.
        player.setPlayWhenReady(false);
    }

    @Override
    public void onDestroy() {
        // Playback is stopped and the player released before super.onDestroy. The player's codecs
        // and threads are freed only by release().
        player.setPlayWhenReady(false);
        player.release();
        super.onDestroy();
    }
}
