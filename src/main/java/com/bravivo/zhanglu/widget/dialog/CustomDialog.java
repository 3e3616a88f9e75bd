package com.bravivo.zhanglu.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bravivo.framework.utils.ScreenUtil;

/**
 * A dialog in the given style that shows the given view in a window of the given size in dp.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int widthDp, int heightDp, View content, int styleRes) {
        super(context, styleRes);
        setContentView(content);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ScreenUtil.dp2px(widthDp);
            params.height = ScreenUtil.dp2px(heightDp);
            window.setAttributes(params);
        }
    }
}
