/*
 * Opens the Matisse image picker from an Activity or a Fragment with one shared setup: the custom
 * theme, a numbered selection count, no orientation lock, 0.85 thumbnail scale and Glide for
 * loading. The entry points differ only in the host they start from, which image types they allow
 * and how many images can be picked. Every entry point returns its result under
 * PHOTO_SELECT_REQUEST_CODE, so the host's result handler must match on that code.
 */
package com.bravivo.framework.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;

import com.bravivo.framework.R;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

/**
 * 用来调用图库组件的工具类
 */
public class PhotoSelectUtil {
    /**
     * All three entry points use this one request code, so the result handler cannot tell from the
     * code alone which picker variant was started.
     */
    public static final int PHOTO_SELECT_REQUEST_CODE = 0x112;

    /**
     * Uses the default limit, so this is the same as startSelect(context, 5).
     */
    public static void startSelect(Activity context) {
        startSelect(context, 5);
    }

    /**
     * MaxCount goes straight to maxSelectable, and the allowed types are limited to JPEG and PNG.
     */
    public static void startSelect(Activity context, int MaxCount) {

        // forResult must stay last in the chain, because it starts the picker with the settings
        // chained before it.
        Matisse.from(context)
                //arg参数为图片类型的选择
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                //样式修改
                .theme(R.style.CustomMatissStyle)
                //是否显示选择项的个数
                .countable(true)
                //选择最大值
                .maxSelectable(MaxCount)
                //设置方向
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                //图片加载引擎的设置
                .imageEngine(new GlideEngine())
                .forResult(PHOTO_SELECT_REQUEST_CODE);
    }

    /**
     * 从 fragment 中选择单张 JPEG/PNG 图片
     */
    public static void startSelectSeem(Fragment fragment) {

        // The result comes back to the fragment rather than to its activity, and maxSelectable(1)
        // turns the picker into a single choice.
        Matisse.from(fragment)
                //arg参数为图片类型的选择
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                //样式修改
                .theme(R.style.CustomMatissStyle)
                //是否显示选择项的个数
                .countable(true)
                //选择最大值
                .maxSelectable(1)
                //设置方向
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                //图片加载引擎的设置
                .imageEngine(new GlideEngine())
                .forResult(PHOTO_SELECT_REQUEST_CODE);
    }

    /**
     * 从 fragment 中选择最多 5 张任意类型的图片
     */
    public static void startSelectSeemchat(Fragment fragment) {

        // MimeType.ofImage() allows all image types that Matisse knows, not just JPEG and PNG.
        Matisse.from(fragment)
                //arg参数为图片类型的选择
                .choose(MimeType.ofImage())
                //样式修改
                .theme(R.style.CustomMatissStyle)
                //是否显示选择项的个数
                .countable(true)
                //选择最大值
                .maxSelectable(5)
                //设置方向
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                //图片加载引擎的设置
                .imageEngine(new GlideEngine())
                .forResult(PHOTO_SELECT_REQUEST_CODE);
    }
}
