/*
 * Stand-in for jaaksi's pickerview 1.x (org.jaaksi.pickerview), which no registry serves: one
 * column of a picker, a single-choice list as tall as its visible item count. A tap selects a
 * row and tells the OnSelectedListener.
 */
package org.jaaksi.pickerview.widget;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class PickerView extends ListView {

    public interface OnSelectedListener {
        void onSelected(PickerView pickerView, int position);
    }

    private final List<CharSequence> items = new ArrayList<>();
    private final ArrayAdapter<CharSequence> adapter;
    private int visibleItemCount = 5;
    private OnSelectedListener onSelectedListener;

    public PickerView(Context context) {
        super(context);
        setChoiceMode(CHOICE_MODE_SINGLE);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, items);
        setAdapter(adapter);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onSelectedListener != null) {
                    onSelectedListener.onSelected(PickerView.this, position);
                }
            }
        });
    }

    public void setVisibleItemCount(int count) {
        visibleItemCount = count;
        requestLayout();
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        onSelectedListener = listener;
    }

    /** Replaces the rows and selects the given one (clamped; none when there are no rows). */
    public void setItems(List<? extends CharSequence> newItems, int selected) {
        items.clear();
        items.addAll(newItems);
        adapter.notifyDataSetChanged();
        clearChoices();
        if (!items.isEmpty()) {
            setSelectedPosition(Math.max(0, Math.min(selected, items.size() - 1)));
        }
    }

    public void setSelectedPosition(int position) {
        setItemChecked(position, true);
        setSelection(position);
    }

    /** The selected row, or -1. */
    public int getSelectedPosition() {
        return items.isEmpty() ? -1 : getCheckedItemPosition();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int row = (int) (48 * getResources().getDisplayMetrics().density + 0.5f);
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(row * visibleItemCount, MeasureSpec.EXACTLY));
    }
}
