/*
 * Builds a dialog pinned to the bottom of the screen with five NumberPicker wheels (year, month,
 * day, hour, minute), bounded by two "yyyy-MM-dd HH:mm" strings, and hands back the chosen minute
 * in that same form. The selected Calendar is the single value the wheels mirror. On each wheel
 * change, readWheels copies the wheels into selected and clamps it into the range, then
 * updateWheels narrows each wheel to what can be reached given the wheels before it. show parses
 * its argument, falling back to the end bound, and clamps and syncs the wheels before opening. If
 * the constructor's range was unparsable or reversed, show does nothing.
 */
package jalnolix.com.nahaor.views.CustomDatePicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A bottom dialog with year, month, day, hour and minute wheels, limited to the range between the
 * start and end times given to the constructor (both "yyyy-MM-dd HH:mm"). "确定" hands the shown
 * time to the ResultHandler in the same form.
 */
public class CustomDatePicker {

    /**
     * Called only from the 确定 button, with the time formatted by FORMAT; tapping 取消 dismisses
     * without calling it.
     */
    public interface ResultHandler {
        void handle(String time);
    }

    /**
     * Shared by parse and the 确定 handler, so input and output strings have the same shape; minutes
     * are the finest unit, which is why parse zeroes seconds and milliseconds.
     */
    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private final ResultHandler handler;
    /**
     * Range bounds, filled by parse in the constructor; a bound that fails to parse keeps its
     * construction time and canAccess becomes false.
     */
    private final Calendar startTime = Calendar.getInstance();
    private final Calendar endTime = Calendar.getInstance();
    /**
     * The one value the wheels show: readWheels writes it from the wheels, updateWheels writes the
     * wheels from it, and both paths first keep it between startTime and endTime.
     */
    private final Calendar selected = Calendar.getInstance();
    private final Dialog dialog;
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private final NumberPicker hour;
    private final NumberPicker minute;
    /**
     * False when a bound fails to parse or start is after end; show then returns at once, so the
     * wheels never get an inverted range.
     */
    private final boolean canAccess;
    /**
     * Passed to every wheel in each setRange call, so a change through setIsLoop takes effect on
     * the next show or wheel change.
     */
    private boolean isLoop = true;

    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        handler = resultHandler;
        // Short-circuits: endDate is parsed only if startDate parsed, and the order check runs
        // only on two parsed bounds; equal bounds are accepted and give single-value wheels.
        canAccess = parse(startDate, startTime) && parse(endDate, endTime) && !startTime.after(endTime);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        TextView cancel = createButton(context, "取消", Color.parseColor("#666666"));
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.parseColor("#222222"));
        title.setText("选择时间");
        TextView sure = createButton(context, "确定", Color.parseColor("#FF6A1A"));
        bar.addView(cancel);
        // Zero width with weight 1 makes the title fill the space between the two buttons.
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        bar.addView(sure);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        year = addWheel(context, wheels);
        month = addWheel(context, wheels);
        day = addWheel(context, wheels);
        hour = addWheel(context, wheels);
        minute = addWheel(context, wheels);
        root.addView(wheels);

        // One listener for all wheels; any change re-reads the whole date and recomputes every
        // range, because changing, say, the year can shrink the valid months and days.
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                readWheels();
                updateWheels();
            }
        };
        year.setOnValueChangedListener(onChange);
        month.setOnValueChangedListener(onChange);
        day.setOnValueChangedListener(onChange);
        hour.setOnValueChangedListener(onChange);
        minute.setOnValueChangedListener(onChange);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // getWindow may return null, so sizing is skipped in that case.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-syncs and clamps selected from the wheels before formatting, so the string
                // handed out lies within startTime..endTime.
                readWheels();
                // Same pattern and locale as parse, e.g. "2024-03-07 09:05".
                handler.handle(new SimpleDateFormat(FORMAT, Locale.CHINA).format(selected.getTime()));
                dialog.dismiss();
            }
        });
    }

    /**
     * Returns true and sets into to the parsed minute with seconds and milliseconds zeroed; on
     * ParseException or NullPointerException it returns false and leaves into untouched, since
     * setTime comes after the parse.
     */
    private static boolean parse(String text, Calendar into) {
        try {
            Date date = new SimpleDateFormat(FORMAT, Locale.CHINA).parse(text);
            into.setTime(date);
            // Zeroed seconds keep comparisons with selected at minute granularity, so a bound
            // equal to the shown minute counts as neither before nor after it.
            into.set(Calendar.SECOND, 0);
            into.set(Calendar.MILLISECOND, 0);
            return true;
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }

    private static TextView createButton(Context context, String text, int color) {
        TextView button = new TextView(context);
        // 14dp converted to pixels for the screen density and used on all four sides, enlarging
        // the tap area.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                context.getResources().getDisplayMetrics());
        button.setPadding(padding, padding, padding, padding);
        button.setTextColor(color);
        button.setText(text);
        return button;
    }

    private static NumberPicker addWheel(Context context, LinearLayout parent) {
        NumberPicker picker = new NumberPicker(context);
        // Keeps focus off the picker's inner text field, so the number can't be typed and only
        // scrolling changes it.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Zero width with equal weight: the visible wheels share the row evenly.
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** Shows or hides the hour and minute wheels. */
    public void showSpecificTime(boolean show) {
        // GONE lets the other wheels take the freed width; the hidden wheels still feed
        // readWheels, so their hour and minute stay in the result.
        hour.setVisibility(show ? View.VISIBLE : View.GONE);
        minute.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Whether the wheels wrap around from their last value to their first; applied on show. */
    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    /** Opens the dialog on time ("yyyy-MM-dd HH:mm"), kept inside the allowed range. */
    public void show(String time) {
        if (!canAccess) {
            return;
        }
        // An unparsable or null time falls back to the end of the range.
        if (!parse(time, selected)) {
            selected.setTime(endTime.getTime());
        }
        // Must run before updateWheels, whose ranges assume selected is in range; e.g. with start
        // 2024-03-07 10:00, the time 2023-12-01 08:00 becomes 2024-03-07 10:00.
        clampSelected();
        updateWheels();
        dialog.show();
    }

    private void readWheels() {
        int dayValue = day.getValue();
        // Day goes to 1 first so that applying year and month cannot roll over: from Jan 31,
        // switching to February would otherwise become March 3 once computed. The old day is then
        // capped, e.g. 31 in February 2023 becomes 28.
        selected.set(Calendar.DAY_OF_MONTH, 1);
        selected.set(Calendar.YEAR, year.getValue());
        selected.set(Calendar.MONTH, month.getValue() - 1);
        selected.set(Calendar.DAY_OF_MONTH, Math.min(dayValue, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        selected.set(Calendar.HOUR_OF_DAY, hour.getValue());
        selected.set(Calendar.MINUTE, minute.getValue());
        // A wheel change can land outside the range while wheels still show wider bounds; e.g.
        // with start 2024-03-07 10:00, moving 2024-04-05 to month 3 gives 2024-03-05, clamped to
        // the start.
        clampSelected();
    }

    private void clampSelected() {
        if (selected.before(startTime)) {
            selected.setTime(startTime.getTime());
        } else if (selected.after(endTime)) {
            selected.setTime(endTime.getTime());
        }
    }

    /** Sets each wheel's range from the range ends and the wheels before it, then its value. */
    private void updateWheels() {
        // The values that each wheel is set to, and that decide whether the bounds still apply at
        // each following wheel.
        int y = selected.get(Calendar.YEAR);
        int m = selected.get(Calendar.MONTH) + 1;
        int d = selected.get(Calendar.DAY_OF_MONTH);
        int h = selected.get(Calendar.HOUR_OF_DAY);
        // atStart/atEnd stay true only while every earlier wheel equals that bound; e.g. start
        // 2024-03-07 10:30, end 2025-06-15 18:00, selected 2024-03-07 10:45 gives months 3–12,
        // days 7–31, hours 10–23, minutes 30–59, while 2024-03-08 frees hours to 0–23 and minutes
        // to 0–59.
        boolean atStart = y == startTime.get(Calendar.YEAR);
        boolean atEnd = y == endTime.get(Calendar.YEAR);
        setRange(year, startTime.get(Calendar.YEAR), endTime.get(Calendar.YEAR), y);
        setRange(month, atStart ? startTime.get(Calendar.MONTH) + 1 : 1,
                atEnd ? endTime.get(Calendar.MONTH) + 1 : 12, m);
        atStart &= m == startTime.get(Calendar.MONTH) + 1;
        atEnd &= m == endTime.get(Calendar.MONTH) + 1;
        setRange(day, atStart ? startTime.get(Calendar.DAY_OF_MONTH) : 1,
                atEnd ? endTime.get(Calendar.DAY_OF_MONTH) : selected.getActualMaximum(Calendar.DAY_OF_MONTH), d);
        atStart &= d == startTime.get(Calendar.DAY_OF_MONTH);
        atEnd &= d == endTime.get(Calendar.DAY_OF_MONTH);
        setRange(hour, atStart ? startTime.get(Calendar.HOUR_OF_DAY) : 0,
                atEnd ? endTime.get(Calendar.HOUR_OF_DAY) : 23, h);
        atStart &= h == startTime.get(Calendar.HOUR_OF_DAY);
        atEnd &= h == endTime.get(Calendar.HOUR_OF_DAY);
        setRange(minute, atStart ? startTime.get(Calendar.MINUTE) : 0,
                atEnd ? endTime.get(Calendar.MINUTE) : 59, selected.get(Calendar.MINUTE));
    }

    private void setRange(NumberPicker picker, int min, int max, int value) {
        // Lowering max below the current min (or the reverse) is refused, so the range is first
        // widened to include both.
        picker.setMinValue(Math.min(min, picker.getMinValue()));
        picker.setMaxValue(Math.max(max, picker.getMaxValue()));
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // value lies within min..max because selected was clamped before updateWheels, and each
        // bound applies only when all earlier fields match it.
        picker.setValue(value);
        // Changing the range resets wrapping on some versions, so it is set again after.
        picker.setWrapSelectorWheel(isLoop);
    }
}
