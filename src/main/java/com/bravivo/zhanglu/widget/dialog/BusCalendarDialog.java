/*
 * Date-picking dialog whose mode is fixed at construction. In single-day mode each ok reports one
 * date. In range mode, ok presses alternate between storing a start date and reporting the ordered
 * range, and the title shows which date is expected next. The pending start date is the only state
 * carried between presses, and cancel dismisses without clearing it.
 */
package com.bravivo.zhanglu.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.bravivo.zhanglu.R;

import java.util.Locale;

/**
 * A calendar to pick a day. With singleDay true, "ok" hands the day to
 * OnChargeCalenderInter.selectCalendar(year "2018", month "05", day "06"); with false, the first
 * "ok" takes the start day and the second the end day, handed to selectCalendarTime as
 * "yyyy-MM-dd 00:00:00" and "yyyy-MM-dd 23:59:59". The listener dismisses the dialog.
 */
public class BusCalendarDialog extends Dialog {

    private final boolean mSingleDay;
    private final DatePicker mDatePicker;
    private final TextView mTitle;
    private OnChargeCalenderInter mListener;
    /**
     * Null until the first ok in range mode; it then holds the first picked date as yyyy-MM-dd.
     */
    private String mStartDay;

    public BusCalendarDialog(Context context, boolean singleDay) {
        super(context);
        mSingleDay = singleDay;
        setContentView(R.layout.dialog_bus_calendar);
        mTitle = (TextView) findViewById(R.id.tv_bus_calendar_title);
        mDatePicker = (DatePicker) findViewById(R.id.date_picker_bus_calendar);
        mTitle.setText(singleDay ? R.string.bus_calendar_day : R.string.bus_calendar_start);
        findViewById(R.id.tv_bus_calendar_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_bus_calendar_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOk();
            }
        });
    }

    public void setOnChargeCalenderInter(OnChargeCalenderInter listener) {
        mListener = listener;
    }

    private void onOk() {
        String year = String.valueOf(mDatePicker.getYear());
        // DatePicker months are 0-based, hence the +1. Two-digit padding keeps the dates
        // comparable as plain strings.
        String month = String.format(Locale.CHINA, "%02d", mDatePicker.getMonth() + 1);
        String day = String.format(Locale.CHINA, "%02d", mDatePicker.getDayOfMonth());
        if (mSingleDay) {
            if (mListener != null) {
                mListener.selectCalendar(year, month, day);
            }
            return;
        }
        String picked = year + "-" + month + "-" + day;
        if (mStartDay == null) {
            mStartDay = picked;
            mTitle.setText(R.string.bus_calendar_end);
            return;
        }
        // Zero-padded yyyy-MM-dd strings sort in date order, so compareTo orders them. Picking
        // 2018-05-10 and then 2018-05-06 reports start 2018-05-06 00:00:00 and end 2018-05-10
        // 23:59:59. Picking the same day twice gives a one-day range.
        String start = mStartDay.compareTo(picked) <= 0 ? mStartDay : picked;
        String end = mStartDay.compareTo(picked) <= 0 ? picked : mStartDay;
        // Reset before notifying, so the next ok begins a new range even if the listener keeps the
        // dialog open.
        mStartDay = null;
        mTitle.setText(R.string.bus_calendar_start);
        if (mListener != null) {
            mListener.selectCalendarTime(start + " 00:00:00", end + " 23:59:59");
        }
    }

    public interface OnChargeCalenderInter {
        void selectCalendar(String year, String month, String day);

        void selectCalendarTime(String startTime, String endTime);
    }
}
