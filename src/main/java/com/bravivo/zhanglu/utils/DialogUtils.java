/*
 * Builds and shows a two-button dialog whose confirm button alone runs the callback, returning the
 * dialog already shown.
 */
package com.bravivo.zhanglu.utils;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

public class DialogUtils {

    public static MaterialDialog showPositiveDialog(Context context, String content, MaterialDialog.SingleButtonCallback callback) {
        return new MaterialDialog.Builder(context)
                .content(content)
                .negativeText("取消")
                .positiveText("确定")
                .onPositive(callback).show();
    }

}
