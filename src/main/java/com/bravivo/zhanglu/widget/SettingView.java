/*
 * Compound settings row. The constructor inflates a fixed layout into this view and fills the
 * title and icon from XML attributes. It keeps only the update dot, which showUpdateTip and
 * hideUpdateTip toggle later.
 */
package com.bravivo.zhanglu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivo.zhanglu.R;

/**
 * A settings row: optional icon (android:src), title (android:text) and a dot that marks an
 * available update. The dot starts hidden.
 */
public class SettingView extends RelativeLayout {

    private View mUpdateTip;

    public SettingView(Context context) {
        // Passes null attrs, so the title gets no text and the icon keeps the visibility the
        // layout gives it.
        this(context, null);
    }

    public SettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaches the inflated children directly to this RelativeLayout, which is why the
        // findViewById calls below find them.
        View.inflate(context, R.layout.view_setting, this);
        mUpdateTip = findViewById(R.id.view_setting_tip);
        TextView title = (TextView) findViewById(R.id.tv_setting_title);
        ImageView icon = (ImageView) findViewById(R.id.iv_setting_icon);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingView);
        title.setText(a.getText(R.styleable.SettingView_android_text));
        Drawable drawable = a.getDrawable(R.styleable.SettingView_android_src);
        if (drawable != null) {
            icon.setImageDrawable(drawable);
            // The icon is made visible only when a drawable was given; otherwise it keeps its
            // layout visibility.
            icon.setVisibility(VISIBLE);
        }
        // A TypedArray must be recycled once read; all values were already copied into the views.
        a.recycle();
    }

    public void showUpdateTip() {
        mUpdateTip.setVisibility(VISIBLE);
    }

    public void hideUpdateTip() {
        mUpdateTip.setVisibility(GONE);
    }
}
