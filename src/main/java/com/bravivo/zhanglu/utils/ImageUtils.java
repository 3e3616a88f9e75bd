/*
 * Glide helpers that load network images with a bearer token from TokenUtils in the Authorization
 * header, optionally cropped to a circle. An empty URL shows the default avatar, except in
 * showImage, which leaves the view untouched. compressImageToFile writes a compressed copy of a
 * local image and returns null on an empty path or any failure.
 */
package com.bravivo.zhanglu.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.signature.StringSignature;
import com.bravivo.framework.utils.TokenUtils;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.widget.transform.CircleTransform;

import id.zelory.compressor.Compressor;

import java.io.File;

public class ImageUtils {

    /**
     * 压缩图片
     */
    public static File compressImageToFile(Context context, String comPressPath) {

        // An empty or null path returns null before any file is touched.
        if (TextUtils.isEmpty(comPressPath)) return null;

        File compressedImageFile;

        try {
            // Quality 100 keeps full encoding quality, so the size reduction comes from the
            // Compressor's other defaults.
            compressedImageFile = new Compressor(context)
                    .setQuality(100)
                    .compressToFile(new File(comPressPath));

            return compressedImageFile;
        } catch (Exception e) {
            // Failures are only printed, and the caller gets null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 显示圆形图片，显示默认图片（当传入的url为空的情况下）
     */
    public static void showCircleImage(Context context, String url, ImageView imageView) {
        // An empty URL skips the network and shows the default avatar without cropping it to a
        // circle.
        if (TextUtils.isEmpty(url)) {
            Glide.with(context)
                    .load(R.drawable.ic_default_user_avatar)
                    .into(imageView);
            return;
        }

        // The token is read at call time, so each load carries the token current when it was
        // requested.
        String token = TokenUtils.getToken();

        // LazyHeaders attaches the Authorization header to the image request itself.
        GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                .addHeader("Authorization", "Bearer " + token)
                .build());

        Glide.with(context)
                .load(glideUrl)
                .bitmapTransform(new CircleTransform(context))
                .placeholder(R.drawable.ic_default_user_avatar)
                .error(R.drawable.ic_default_user_avatar)
                .into(imageView);
    }

    /**
     * 显示圆形网络图片，每次重新加载（不使用缓存）
     */
    public static void showCircleImageForNet(Context context, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            Glide.with(context)
                    .load(R.drawable.ic_default_user_avatar)
                    .into(imageView);
            return;
        }

        String token = TokenUtils.getToken();

        GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                .addHeader("Authorization", "Bearer " + token)
                .build());

        Glide.with(context)
                .load(glideUrl)
                .signature(new StringSignature(String.valueOf(System.currentTimeMillis())))
                .bitmapTransform(new CircleTransform(context))
                .placeholder(R.drawable.ic_default_user_avatar)
                .error(R.drawable.ic_default_user_avatar)
                .into(imageView);
    }

    /**
     * 显示圆形资源图片
     */
    public static void showCircleImageRes(Context context, int resId, ImageView imageView) {
        // No token is needed for a local resource; the default avatar covers a failed decode.
        Glide.with(context)
                .load(resId)
                .bitmapTransform(new CircleTransform(context))
                .placeholder(R.drawable.ic_default_user_avatar)
                .error(R.drawable.ic_default_user_avatar)
                .into(imageView);
    }

    public static void showImage(Context context, String url, ImageView imageView) {
        // Unlike the circle loaders, an empty URL leaves whatever the view already shows.
        if (TextUtils.isEmpty(url)) return;

        String token = TokenUtils.getToken();

        GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                .addHeader("Authorization", "Bearer " + token)
                .build());

        // Clearing cancels any earlier load into this view, so it cannot finish after this one and
        // replace the new image.
        Glide.clear(imageView);

        Glide.with(context)
                .load(glideUrl)
                .centerCrop()
                .into(imageView);
    }
}
