package jalnolix.com.nahaor.views.DatePicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import java.util.ArrayList;

import jalnolix.com.nahaor.utils.DateUtils;

/**
 * A list of months in which a range of days is picked with two taps: the first tap sets the
 * start day, a tap on a later day sets the end day and completes the range. A tap on the start day
 * or an earlier one, or any tap after a completed range, starts a new range. Days before today
 * cannot be picked.
 */
public class DatePickerView extends ListView {

    private ArrayList<Item> mItems;
    private DatePickerListAdapter2 mAdapter;
    private StartEndDayClickListener mListener;
    private Item mStartItem;
    private int mStartDay;
    private Item mEndItem;

    private final Controler2 mControler = new Controler2() {
        @Override
        public void viewClicked(Item item, int day) {
            onDayClicked(item, day);
        }
    };

    public DatePickerView(Context context) {
        super(context);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(ArrayList<Item> items) {
        mItems = items;
        mStartItem = null;
        mEndItem = null;
        mAdapter = new DatePickerListAdapter2(getContext(), items, mControler);
        setAdapter(mAdapter);
    }

    public void setStartEndDaySelectListener(StartEndDayClickListener listener) {
        mListener = listener;
    }

    private void onDayClicked(Item item, int day) {
        int today = key(DateUtils.getYear(), DateUtils.getMonth() + 1, DateUtils.getDay());
        int clicked = key(item.getYear(), item.getMonth(), day);
        if (clicked < today) {
            return;
        }
        if (mStartItem == null || mEndItem != null
                || clicked <= key(mStartItem.getYear(), mStartItem.getMonth(), mStartDay)) {
            clearRange();
            mStartItem = item;
            mStartDay = day;
            mEndItem = null;
            item.setType(DatePickerItemView2.START_MONTH);
            item.setStart(day);
            item.setEnd(day);
            mAdapter.notifyDataSetChanged();
            if (mListener != null) {
                mListener.startDayClicked(item, day);
            }
            return;
        }
        mEndItem = item;
        markRange(item, day);
        mAdapter.notifyDataSetChanged();
        if (mListener != null) {
            mListener.endDayClicked(mStartItem, mStartDay, item, day);
        }
    }

    /** Sets every month's part of the range from the start day to endItem's endDay. */
    private void markRange(Item endItem, int endDay) {
        if (endItem == mStartItem) {
            endItem.setType(DatePickerItemView2.SAME_MONTH);
            endItem.setStart(mStartDay);
            endItem.setEnd(endDay);
            return;
        }
        mStartItem.setType(DatePickerItemView2.START_MONTH);
        mStartItem.setStart(mStartDay);
        mStartItem.setEnd(Utils.getDaysInMonth(mStartItem.getMonth(), mStartItem.getYear()));
        endItem.setType(DatePickerItemView2.END_MONTH);
        endItem.setStart(1);
        endItem.setEnd(endDay);
        int from = mItems.indexOf(mStartItem);
        int to = mItems.indexOf(endItem);
        for (int i = from + 1; i < to; i++) {
            mItems.get(i).setType(DatePickerItemView2.MID_MONTH);
        }
    }

    private void clearRange() {
        for (Item item : mItems) {
            item.setType(DatePickerItemView2.SAME_MONTH);
            item.setStart(-1);
            item.setEnd(-1);
        }
    }

    /** A number that orders days: 2024-03-07 gives 20240307. */
    private static int key(int year, int month, int day) {
        return year * 10000 + month * 100 + day;
    }
}
