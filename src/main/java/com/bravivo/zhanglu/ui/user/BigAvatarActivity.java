/*
 * Shows an image full-screen from a URL passed in the launching intent. startThis puts the URL
 * into the intent, and initData reads it back and loads it with Glide, sending the token from
 * TokenUtils.getToken() as a bearer Authorization header. The progress bar stays visible until
 * Glide delivers the drawable, which is then set by hand on the ImageView. Tapping either the back
 * view or the image closes the screen.
 */
package com.bravivo.zhanglu.ui.user;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.bravivo.framework.utils.ScreenUtil;
import com.bravivo.framework.utils.ToastUtils;
import com.bravivo.framework.utils.TokenUtils;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseActivity;

public class BigAvatarActivity extends BaseActivity {

    /**
     * Extra key shared by startThis, which writes the URL, and initData, which reads it.
     */
    private static final String INTENT_IMG_URL = "image_url";

    @BindView(R.id.img_avatar)
    ImageView imgAvatar;
    @BindView(R.id.progress)
    ProgressBar progress;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_avatar_layout;
    }

    @Override
    protected String setToolBarTitle() {
        return "";
    }

    @Override
    protected void initData() {
        super.initData();
        String imgUrl = getIntent().getStringExtra(INTENT_IMG_URL);
        // A null or empty URL shows the network_error toast and loads nothing, so the progress bar
        // stays visible.
        if (!TextUtils.isEmpty(imgUrl)) {
            // The screen width is used for both sides. On a 1080-pixel-wide screen, Glide requests
            // a 1080 by 1080 image, and centerCrop fills that square.
            int halfSize = ScreenUtil.getScreenWidth(this);

            // The header value is built here, so the request carries whatever
            // TokenUtils.getToken() returns when the screen opens.
            GlideUrl loadResp = new GlideUrl(imgUrl, new LazyHeaders.Builder().addHeader("Authorization",
                    "Bearer " + TokenUtils.getToken()).build());

            // Clearing first cancels any load Glide still has bound to imgAvatar before the new
            // one starts.
            Glide.clear(imgAvatar);
            Glide.with(this).load(loadResp)
                    .override(halfSize, halfSize).centerCrop().into(new ViewTarget<ImageView, GlideDrawable>(imgAvatar) {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    progress.setVisibility(View.GONE);
                    imgAvatar.setImageDrawable(resource);
                }
            });
        } else {
            ToastUtils.showShortToast(R.string.network_error);
        }
    }

    @OnClick({R.id.tv_back, R.id.img_avatar})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.img_avatar:
                finish();
                break;
        }
    }

    /**
     * Builds the explicit intent with the URL extra and starts this screen from the given context.
     */
    public static void startThis(Context context, String imgUrl) {
        Intent send = new Intent(context, BigAvatarActivity.class);
        send.putExtra(INTENT_IMG_URL, imgUrl);
        context.startActivity(send);
    }
}
