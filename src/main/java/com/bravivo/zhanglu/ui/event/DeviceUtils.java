package com.bravivo.zhanglu.ui.event;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.bravivo.framework.App;

/**
 * Screen heights and the state of the bottom navigation bar.
 */
public class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * Watches root's layouts and tells the listener when the navigation bar appears (show) or
     * disappears (hide), the first layout included. The bar counts as shown while the window's
     * visible frame ends above the bottom of the screen. The returned listener is for removal.
     */
    public static ViewTreeObserver.OnGlobalLayoutListener setNavigationListener(final View root, final NaviChangeListener listener) {
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private Boolean mShown;

            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                root.getWindowVisibleDisplayFrame(frame);
                boolean shown = frame.bottom > 0 && frame.bottom < getRealHeight();
                if (mShown == null || mShown != shown) {
                    mShown = shown;
                    if (shown) {
                        listener.show();
                    } else {
                        listener.hide();
                    }
                }
            }
        };
        root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        return layoutListener;
    }

    /**
     * The full height of the screen in pixels, system bars included.
     */
    public static int getRealHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        display().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * The height in pixels that apps get, without the navigation bar.
     */
    public static int getHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        display().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * The system's navigation bar height in pixels, 0 when it defines none.
     */
    public static int getBottomBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    private static Display display() {
        WindowManager wm = (WindowManager) App.getContext().getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay();
    }

    public interface NaviChangeListener {
        void show();

        void hide();
    }
}
