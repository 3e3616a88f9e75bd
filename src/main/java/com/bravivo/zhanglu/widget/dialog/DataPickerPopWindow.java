/*
 * Popup date-time picker. The constructor seeds both pickers from the given fields and wires
 * cancel and ok. The ok handler formats the current picker values plus the stored seconds into one
 * string for the listener set through setOnBirthdayListener. Without a listener, ok just closes
 * the popup.
 */
package com.bravivo.zhanglu.widget.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TimePicker;

import com.bravivo.zhanglu.R;

import java.util.Locale;

/**
 * A popup with a date and a time picker, starting at the given values (month 0-based, as in
 * Calendar). "ok" hands the picked time to PopDataPickerWindow.SaveData as "yyyy-MM-dd HH:mm:ss"
 * (the seconds are the ones given) and closes the popup.
 */
public class DataPickerPopWindow extends PopupWindow {

    private final DatePicker mDatePicker;
    private final TimePicker mTimePicker;
    private final int mSecond;
    private PopDataPickerWindow mListener;

    public DataPickerPopWindow(Context context, int year, int month, int day, int hour, int minute, int second) {
        // The popup is full width and as high as its content. The final true makes it focusable,
        // so the pickers can take input.
        super(View.inflate(context, R.layout.pop_data_picker, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // There is no seconds picker, so the given seconds are returned unchanged in the result.
        mSecond = second;
        View view = getContentView();
        mDatePicker = (DatePicker) view.findViewById(R.id.date_picker_data_picker);
        mTimePicker = (TimePicker) view.findViewById(R.id.time_picker_data_picker);
        mDatePicker.updateDate(year, month, day);
        mTimePicker.setIs24HourView(true);
        // The 24-hour view shows hours 0 to 23, matching the two-digit hour in the output.
        mTimePicker.setHour(hour);
        mTimePicker.setMinute(minute);
        // A transparent background together with setOutsideTouchable lets a touch outside the
        // popup dismiss it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        view.findViewById(R.id.tv_data_picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_data_picker_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The month goes back to 1-based. Example: year 2018, month index 4, day 6,
                    // 9:05 and seconds 0 give 2018-05-06 09:05:00.
                    mListener.SaveData(String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d:%02d",
                            mDatePicker.getYear(), mDatePicker.getMonth() + 1, mDatePicker.getDayOfMonth(),
                            mTimePicker.getHour(), mTimePicker.getMinute(), mSecond));
                }
                dismiss();
            }
        });
    }

    public void setOnBirthdayListener(PopDataPickerWindow listener) {
        mListener = listener;
    }

    public interface PopDataPickerWindow {
        void SaveData(String time);
    }
}
