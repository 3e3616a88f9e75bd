// Stand-in for hedan's BaseDialog (com.hedan.basedialoglibrary, not served): a Dialog showing one
// layout, sized, placed and wired up by its Builder.
package com.hedan.basedialoglibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class BaseDialog extends Dialog {

    private final View mContentView;

    private BaseDialog(Builder builder) {
        super(builder.mContext, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        mContentView = LayoutInflater.from(builder.mContext).inflate(builder.mViewId, null);
        setContentView(mContentView);
        setCanceledOnTouchOutside(builder.mCancelTouchOutside);
        for (int i = 0; i < builder.mListeners.size(); i++) {
            mContentView.findViewById(builder.mListeners.keyAt(i)).setOnClickListener(builder.mListeners.valueAt(i));
        }

        Window window = getWindow();
        // The layout draws its own background; the theme's frame is dropped.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        float density = builder.mContext.getResources().getDisplayMetrics().density;
        window.getDecorView().setPadding(Math.round(builder.mPaddingLeft * density),
                Math.round(builder.mPaddingTop * density), Math.round(builder.mPaddingRight * density),
                Math.round(builder.mPaddingBottom * density));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = builder.mWidth;
        params.height = builder.mHeight;
        params.gravity = builder.mGravity;
        window.setAttributes(params);
        if (builder.mAnimation != 0) {
            window.setWindowAnimations(builder.mAnimation);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        return (T) mContentView.findViewById(viewId);
    }

    /**
     * Dismisses the dialog if it is showing.
     */
    public void close() {
        if (isShowing()) {
            dismiss();
        }
    }

    public static class Builder {
        private final Context mContext;
        private int mViewId;
        private int mWidth = WindowManager.LayoutParams.WRAP_CONTENT;
        private int mHeight = WindowManager.LayoutParams.WRAP_CONTENT;
        private int mPaddingLeft;
        private int mPaddingTop;
        private int mPaddingRight;
        private int mPaddingBottom;
        private int mGravity = Gravity.CENTER;
        private int mAnimation;
        private boolean mCancelTouchOutside;
        private final SparseArray<View.OnClickListener> mListeners = new SparseArray<>();

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * The layout resource the dialog shows.
         */
        public Builder setViewId(int viewId) {
            mViewId = viewId;
            return this;
        }

        /**
         * Window size in pixels, or MATCH_PARENT / WRAP_CONTENT.
         */
        public Builder setWidthHeightpx(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        public Builder isOnTouchCanceled(boolean canceled) {
            mCancelTouchOutside = canceled;
            return this;
        }

        public Builder addViewOnClickListener(int viewId, View.OnClickListener listener) {
            mListeners.put(viewId, listener);
            return this;
        }

        public Builder setPaddingdp(int left, int top, int right, int bottom) {
            mPaddingLeft = left;
            mPaddingTop = top;
            mPaddingRight = right;
            mPaddingBottom = bottom;
            return this;
        }

        public Builder setGravity(int gravity) {
            mGravity = gravity;
            return this;
        }

        /**
         * A window animation style resource.
         */
        public Builder setAnimation(int animation) {
            mAnimation = animation;
            return this;
        }

        public BaseDialog builder() {
            return new BaseDialog(this);
        }
    }
}
