/*
 * Loads images into ImageViews with Glide and sends the current token as a Bearer Authorization
 * header on each request. showImage centre-crops and skips the memory cache, while showCircleImage
 * applies a circular transform. A null or empty path returns without touching the view, so any
 * earlier image stays.
 */
package com.bravivo.zhanglu.common;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bravivo.framework.utils.TokenUtils;
import com.bravivo.zhanglu.widget.transform.CircleTransform;

public class ImageManager {

    public static void showImage(Context context, String imgPath, ImageView imgView) {
        if (TextUtils.isEmpty(imgPath)) {
            return;
        }

        // The token is read on every call, so a refreshed token is used from the next load on.
        GlideUrl glideUrl = new GlideUrl(imgPath, new LazyHeaders.Builder()
                .addHeader("Authorization", "Bearer " + TokenUtils.getToken())
                .build());

        // Skipping the memory cache means an image that changed behind the same URL is not served
        // from memory.
        Glide.with(context).load(glideUrl)
                .centerCrop()
                .skipMemoryCache(true)
                .into(imgView);
    }

    public static void showCircleImage(Context context, String url, ImageView imgView) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                .addHeader("Authorization", "Bearer " + TokenUtils.getToken())
                .build());

        Glide.with(context).load(glideUrl)
                .bitmapTransform(new CircleTransform(context))
                .into(imgView);
    }
}
