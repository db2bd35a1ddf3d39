package com.solbevel.pajx_hb_android.utils;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a date (and, when the pattern has hours, a time) with the platform dialogs, writes the
 * formatted value into its TextView and reports it to the listener. The boolean arguments of the
 * constructor and the show methods have no counterpart in the platform dialogs.
 */
public class TimePickerUtil {

    private Context context;
    private TextView startView;
    private TextView endView;
    private String pattern;
    private TimeSelectListener listener;

    public interface TimeSelectListener {
        void onEndTimeSelected(String time);

        void onStartTimeSelected(String time);

        void onTimeSelected(String time);
    }

    private interface Callback {
        void onPicked(String time);
    }

    public TimePickerUtil(Context context, TextView textView, String pattern) {
        this(context, false, textView, null, pattern);
    }

    public TimePickerUtil(Context context, boolean isDialog, TextView startView, TextView endView, String pattern) {
        this.context = context;
        this.startView = startView;
        this.endView = endView;
        this.pattern = pattern;
    }

    public void setOnTimeSelectListener(TimeSelectListener listener) {
        this.listener = listener;
    }

    public void showStartTimePicker(boolean first, boolean second) {
        pick(null, null, time -> {
            startView.setText(time);
            listener.onStartTimeSelected(time);
        });
    }

    /**
     * The dialog opens at the start time and does not offer days before it.
     */
    public void showEndTimePicker(String startTime, boolean first, boolean second) {
        pick(null, startTime, time -> {
            endView.setText(time);
            listener.onEndTimeSelected(time);
        });
    }

    /**
     * A single value; the label titles the dialog.
     */
    public void showTimePicker(String label, boolean first, boolean second) {
        pick(label, null, time -> {
            startView.setText(time);
            listener.onTimeSelected(time);
        });
    }

    private void pick(String title, String minTime, Callback callback) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        long minDate = 0;
        if (minTime != null) {
            try {
                calendar.setTime(format.parse(minTime));
                minDate = calendar.getTimeInMillis();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        DatePickerDialog dialog = new DatePickerDialog(context, (view, year, month, day) -> {
            calendar.set(year, month, day);
            if (pattern.contains("H")) {
                new TimePickerDialog(context, (timeView, hour, minute) -> {
                    calendar.set(Calendar.HOUR_OF_DAY, hour);
                    calendar.set(Calendar.MINUTE, minute);
                    calendar.set(Calendar.SECOND, 0);
                    callback.onPicked(format.format(calendar.getTime()));
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
            } else {
                callback.onPicked(format.format(calendar.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if (minDate > 0) {
            dialog.getDatePicker().setMinDate(minDate);
        }
        if (title != null) {
            dialog.setTitle(title);
        }
        dialog.show();
    }
}
