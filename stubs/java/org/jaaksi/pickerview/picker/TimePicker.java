/*
 * Stand-in for jaaksi's pickerview 1.x (org.jaaksi.pickerview), which no registry serves: a picker
 * of a date and/or time. The type's bits choose the columns (year, month, day, hour, minute;
 * 24 = hour + minute). Years run over the range (setRangDate; default now to 100 years on), the
 * days follow the chosen year and month, and the first selection is the range's start. Rows are
 * written by the Formatter. Confirm reports the chosen time (with date columns, kept inside the
 * range; without, on the range's start day).
 */
package org.jaaksi.pickerview.picker;

import android.content.Context;

import org.jaaksi.pickerview.widget.PickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TimePicker extends BasePicker {

    public static final int TYPE_YEAR = 0x01;
    public static final int TYPE_MONTH = 0x02;
    public static final int TYPE_DAY = 0x04;
    public static final int TYPE_HOUR = 0x08;
    public static final int TYPE_MINUTE = 0x10;

    private static final int[] TYPES = {TYPE_YEAR, TYPE_MONTH, TYPE_DAY, TYPE_HOUR, TYPE_MINUTE};

    public interface OnTimeSelectListener {
        void onTimeSelect(TimePicker picker, Date date);
    }

    /** The text of the row for number num (at position) of the column of the given type. */
    public interface Formatter {
        CharSequence format(TimePicker picker, int type, int position, int num);
    }

    /** Year "2018年", the others two digits with their unit: "09月", "05日", "21时", "07分". */
    public static class DefaultFormatter implements Formatter {
        @Override
        public CharSequence format(TimePicker picker, int type, int position, int num) {
            switch (type) {
                case TYPE_YEAR:
                    return num + "年";
                case TYPE_MONTH:
                    return String.format(Locale.CHINA, "%02d月", num);
                case TYPE_DAY:
                    return String.format(Locale.CHINA, "%02d日", num);
                case TYPE_HOUR:
                    return String.format(Locale.CHINA, "%02d时", num);
                default:
                    return String.format(Locale.CHINA, "%02d分", num);
            }
        }
    }

    private final int type;
    private final OnTimeSelectListener listener;
    private Formatter formatter = new DefaultFormatter();
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private final PickerView[] wheels = new PickerView[TYPES.length];
    /** The numbers each column shows. */
    private final int[] first = new int[TYPES.length];

    private TimePicker(Context context, int type, OnTimeSelectListener listener) {
        super(context);
        this.type = type;
        this.listener = listener;
        end.add(Calendar.YEAR, 100);
    }

    public boolean hasType(int t) {
        return (type & t) == t;
    }

    private void init() {
        for (int i = 0; i < TYPES.length; i++) {
            if (!hasType(TYPES[i])) {
                continue;
            }
            wheels[i] = createPickerView();
            if (TYPES[i] == TYPE_YEAR || TYPES[i] == TYPE_MONTH) {
                wheels[i].setOnSelectedListener(new PickerView.OnSelectedListener() {
                    @Override
                    public void onSelected(PickerView pickerView, int position) {
                        fillDays(valueOf(2));
                    }
                });
            }
        }
        fill(0, start.get(Calendar.YEAR), end.get(Calendar.YEAR), start.get(Calendar.YEAR));
        fill(1, 1, 12, start.get(Calendar.MONTH) + 1);
        fillDays(start.get(Calendar.DAY_OF_MONTH));
        fill(3, 0, 23, start.get(Calendar.HOUR_OF_DAY));
        fill(4, 0, 59, start.get(Calendar.MINUTE));
    }

    private void fill(int column, int from, int to, int selected) {
        if (wheels[column] == null) {
            return;
        }
        first[column] = from;
        List<CharSequence> rows = new ArrayList<>();
        for (int n = from; n <= to; n++) {
            rows.add(formatter.format(this, TYPES[column], n - from, n));
        }
        wheels[column].setItems(rows, selected - from);
    }

    private void fillDays(int selectedDay) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(valueOf(0), valueOf(1) - 1, 1);
        fill(2, 1, c.getActualMaximum(Calendar.DAY_OF_MONTH), selectedDay);
    }

    /** The number chosen in a column; the range start's when the type has no such column. */
    private int valueOf(int column) {
        if (wheels[column] != null && wheels[column].getSelectedPosition() >= 0) {
            return first[column] + wheels[column].getSelectedPosition();
        }
        switch (TYPES[column]) {
            case TYPE_YEAR:
                return start.get(Calendar.YEAR);
            case TYPE_MONTH:
                return start.get(Calendar.MONTH) + 1;
            case TYPE_DAY:
                return start.get(Calendar.DAY_OF_MONTH);
            case TYPE_HOUR:
                return start.get(Calendar.HOUR_OF_DAY);
            default:
                return start.get(Calendar.MINUTE);
        }
    }

    @Override
    protected void onConfirm() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(valueOf(0), valueOf(1) - 1, 1, valueOf(3), valueOf(4), 0);
        c.set(Calendar.DAY_OF_MONTH, Math.min(valueOf(2), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // the range bounds the date; a time-only picker keeps the time as chosen
        boolean hasDate = wheels[0] != null || wheels[1] != null || wheels[2] != null;
        if (hasDate && c.before(start)) {
            c.setTimeInMillis(start.getTimeInMillis());
        } else if (hasDate && c.after(end)) {
            c.setTimeInMillis(end.getTimeInMillis());
        }
        if (listener != null) {
            listener.onTimeSelect(this, c.getTime());
        }
    }

    public static class Builder {

        private final TimePicker picker;
        private Interceptor interceptor;

        public Builder(Context context, int type, OnTimeSelectListener listener) {
            picker = new TimePicker(context, type, listener);
        }

        public Builder setRangDate(long startMillis, long endMillis) {
            picker.start.setTimeInMillis(startMillis);
            picker.end.setTimeInMillis(endMillis);
            return this;
        }

        public Builder setInterceptor(Interceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        public Builder setFormatter(Formatter formatter) {
            picker.formatter = formatter;
            return this;
        }

        public TimePicker create() {
            picker.setInterceptor(interceptor);
            picker.init();
            return picker;
        }
    }
}
