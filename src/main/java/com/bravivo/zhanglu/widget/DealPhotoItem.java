package com.bravivo.zhanglu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The vertical block of a construction event's deal progress; its rows are declared in the
 * layout. The screen shows or hides it by permission.
 */
public class DealPhotoItem extends LinearLayout {

    public DealPhotoItem(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public DealPhotoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
