/*
 * Stand-in for com.zx.picker.TimePickerView (the old PickerView-style date picker the app uses), written
 * from the app's calls: new TimePickerView(context, Type), setRange(startYear, endYear), setCyclic,
 * setTitle, setTime, setCancelable, setOnTimeSelectListener(date -> ...), show(). show() opens a dialog at
 * the bottom of the screen with number wheels for year, month, day (and hour, minute for Type.ALL),
 * starting at the last chosen or set time; "确定" reports the chosen Date (seconds 0) and closes it,
 * "取消" just closes it. Years run from startYear to endYear (to startYear if endYear is smaller).
 * The wheels carry the tags "year", "month", "day", "hour", "minute"; the buttons "confirm", "cancel".
 */
package com.zx.picker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    public enum Type {
        ALL,
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Context context;
    private final Type type;
    private int startYear;
    private int endYear;
    private boolean cyclic;
    private String title;
    private Date time;
    private boolean cancelable = true;
    private OnTimeSelectListener listener;

    public TimePickerView(Context context, Type type) {
        this.context = context;
        this.type = type;
        int year = Calendar.getInstance().get(Calendar.YEAR);
        startYear = year - 100;
        endYear = year + 100;
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTime(Date date) {
        this.time = date;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);

        Calendar start = Calendar.getInstance();
        if (time != null) {
            start.setTime(time);
        }
        int lastYear = Math.max(startYear, endYear);
        int year = Math.min(Math.max(start.get(Calendar.YEAR), startYear), lastYear);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button("取消", "cancel");
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        TextView confirm = button("确定", "confirm");
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        final NumberPicker yearPicker = wheel(wheels, "year", startYear, lastYear, year);
        final NumberPicker monthPicker = wheel(wheels, "month", 1, 12, start.get(Calendar.MONTH) + 1);
        final NumberPicker dayPicker = wheel(wheels, "day", 1, 31, 1);
        final NumberPicker hourPicker;
        final NumberPicker minutePicker;
        if (type == Type.ALL) {
            hourPicker = wheel(wheels, "hour", 0, 23, start.get(Calendar.HOUR_OF_DAY));
            minutePicker = wheel(wheels, "minute", 0, 59, start.get(Calendar.MINUTE));
        } else {
            hourPicker = null;
            minutePicker = null;
        }
        final Runnable fitDays = () -> {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
            int day = dayPicker.getValue();
            dayPicker.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
            dayPicker.setValue(Math.min(day, dayPicker.getMaxValue()));
            dayPicker.setWrapSelectorWheel(cyclic);
        };
        dayPicker.setValue(start.get(Calendar.DAY_OF_MONTH));
        fitDays.run();
        yearPicker.setOnValueChangedListener((picker, oldVal, newVal) -> fitDays.run());
        monthPicker.setOnValueChangedListener((picker, oldVal, newVal) -> fitDays.run());
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(v -> dialog.dismiss());
        confirm.setOnClickListener(v -> {
            Calendar chosen = Calendar.getInstance();
            chosen.clear();
            chosen.set(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue(),
                    hourPicker == null ? 0 : hourPicker.getValue(), minutePicker == null ? 0 : minutePicker.getValue(), 0);
            time = chosen.getTime();
            dialog.dismiss();
            if (listener != null) {
                listener.onTimeSelect(chosen.getTime());
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private TextView button(String text, String tag) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTag(tag);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(16), 0, dp(16), 0);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    private NumberPicker wheel(LinearLayout parent, String tag, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setTag(tag);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setWrapSelectorWheel(cyclic);
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }
}
