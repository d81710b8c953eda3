/*
 * Shows a dialog of five NumberPicker wheels for choosing a date and time between two bounds, and
 * reports the choice as a "yyyy-MM-dd HH:mm" string. Every wheel change and the confirm click go
 * through readPickers, which rebuilds mSelectedTime from the wheels. showSelectedTime then clamps
 * that time into range and writes it back to the wheels. show must be called to open the dialog,
 * and the handler is called only after confirm.
 */
package com.selbedex.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.NumberPicker;

import com.dd121.community.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期时间选择器：年、月、日、时、分滚轮，可选范围为startTime到endTime（yyyy-MM-dd HH:mm）
 */
public class CustomDatePicker {

    public interface ResultHandler {
        void handle(String time);
    }

    /**
     * Field initialisers run before the constructor body, so parse can already use this format for
     * the bounds.
     */
    private final SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private final ResultHandler mHandler;
    private final Calendar mStartTime;
    private final Calendar mEndTime;
    private final Calendar mSelectedTime = Calendar.getInstance();
    private final Dialog mDialog;
    private final NumberPicker mNpYear;
    private final NumberPicker mNpMonth;
    private final NumberPicker mNpDay;
    private final NumberPicker mNpHour;
    private final NumberPicker mNpMinute;

    public CustomDatePicker(Context context, ResultHandler resultHandler, String startTime, String endTime) {
        mHandler = resultHandler;
        mStartTime = parse(startTime);
        mEndTime = parse(endTime);
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_date_picker);
        // The year wheel spans only the years of the two bounds; month and day limits inside those
        // years come from clamping.
        mNpYear = initPicker(R.id.np_year, mStartTime.get(Calendar.YEAR), mEndTime.get(Calendar.YEAR));
        mNpMonth = initPicker(R.id.np_month, 1, 12);
        mNpDay = initPicker(R.id.np_day, 1, 31);
        mNpHour = initPicker(R.id.np_hour, 0, 23);
        mNpMinute = initPicker(R.id.np_minute, 0, 59);
        mDialog.findViewById(R.id.btn_date_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The wheels are read once more before dismissing, so the reported time is clamped
                // even if no wheel fired a change.
                readPickers();
                mDialog.dismiss();
                mHandler.handle(mFormat.format(mSelectedTime.getTime()));
            }
        });
    }

    private Calendar parse(String time) {
        Calendar calendar = Calendar.getInstance();
        try {
            // A date with no space gets " 00:00" appended, so "2024-03-05" parses as midnight;
            // unparseable text becomes an IllegalArgumentException carrying that text.
            calendar.setTime(mFormat.parse(time.contains(" ") ? time : time + " 00:00"));
        } catch (ParseException e) {
            throw new IllegalArgumentException(time, e);
        }
        return calendar;
    }

    private NumberPicker initPicker(int id, int min, int max) {
        NumberPicker picker = (NumberPicker) mDialog.findViewById(id);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                readPickers();
            }
        });
        return picker;
    }

    /** 读取滚轮的值，日期不超过当月天数，并限制在可选范围内 */
    private void readPickers() {
        // clear zeroes the seconds and milliseconds left from Calendar.getInstance, so comparisons
        // with the bounds, which have none, are exact.
        mSelectedTime.clear();
        mSelectedTime.set(mNpYear.getValue(), mNpMonth.getValue() - 1, 1, mNpHour.getValue(), mNpMinute.getValue());
        // Day 1 is set first so the month is fixed; then the wheel's day is cut to that month's
        // length, so 31 in February 2024 becomes 29.
        mSelectedTime.set(Calendar.DAY_OF_MONTH, Math.min(mNpDay.getValue(), mSelectedTime.getActualMaximum(Calendar.DAY_OF_MONTH)));
        showSelectedTime();
    }

    private void showSelectedTime() {
        if (mSelectedTime.before(mStartTime)) {
            mSelectedTime.setTime(mStartTime.getTime());
        } else if (mSelectedTime.after(mEndTime)) {
            mSelectedTime.setTime(mEndTime.getTime());
        }
        // The day wheel's maximum is updated before its value, so the value always fits the
        // current month.
        mNpDay.setMaxValue(mSelectedTime.getActualMaximum(Calendar.DAY_OF_MONTH));
        mNpYear.setValue(mSelectedTime.get(Calendar.YEAR));
        mNpMonth.setValue(mSelectedTime.get(Calendar.MONTH) + 1);
        mNpDay.setValue(mSelectedTime.get(Calendar.DAY_OF_MONTH));
        mNpHour.setValue(mSelectedTime.get(Calendar.HOUR_OF_DAY));
        mNpMinute.setValue(mSelectedTime.get(Calendar.MINUTE));
    }

    /** 是否显示时、分 */
    public void showSpecificTime(boolean show) {
        mNpHour.setVisibility(show ? View.VISIBLE : View.GONE);
        mNpMinute.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** 滚轮是否循环滚动 */
    public void setIsLoop(boolean isLoop) {
        mNpYear.setWrapSelectorWheel(isLoop);
        mNpMonth.setWrapSelectorWheel(isLoop);
        mNpDay.setWrapSelectorWheel(isLoop);
        mNpHour.setWrapSelectorWheel(isLoop);
        mNpMinute.setWrapSelectorWheel(isLoop);
    }

    /** 打开选择器，选中time（yyyy-MM-dd或yyyy-MM-dd HH:mm） */
    public void show(String time) {
        mSelectedTime.setTime(parse(time).getTime());
        showSelectedTime();
        mDialog.show();
    }
}
