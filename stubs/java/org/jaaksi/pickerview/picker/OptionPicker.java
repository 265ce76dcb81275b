/*
 * Stand-in for jaaksi's pickerview 1.x (org.jaaksi.pickerview), which no registry serves: a picker
 * of linked options in hierarchy columns (province, city, district...). The first column shows
 * the data; each next column shows the subs of the option selected in the one before (first
 * selected by default). Confirm reports each column's selected position and option (-1 and null
 * for an empty column).
 */
package org.jaaksi.pickerview.picker;

import android.content.Context;

import org.jaaksi.pickerview.dataset.OptionDataSet;
import org.jaaksi.pickerview.widget.PickerView;

import java.util.ArrayList;
import java.util.List;

public class OptionPicker extends BasePicker {

    public interface OnOptionSelectListener {
        void onOptionSelect(OptionPicker picker, int[] selectedPosition, OptionDataSet[] selectedOptions);
    }

    private final int hierarchy;
    private final OnOptionSelectListener listener;
    private PickerView[] wheels;
    private List<List<? extends OptionDataSet>> levels;

    private OptionPicker(Context context, int hierarchy, OnOptionSelectListener listener) {
        super(context);
        this.hierarchy = hierarchy;
        this.listener = listener;
    }

    private void init() {
        wheels = new PickerView[hierarchy];
        levels = new ArrayList<>();
        for (int i = 0; i < hierarchy; i++) {
            final int level = i;
            levels.add(new ArrayList<OptionDataSet>());
            wheels[i] = createPickerView();
            wheels[i].setOnSelectedListener(new PickerView.OnSelectedListener() {
                @Override
                public void onSelected(PickerView pickerView, int position) {
                    fill(level + 1, subsOf(level, position));
                }
            });
        }
    }

    public void setDataWithValues(List<? extends OptionDataSet> options) {
        fill(0, options);
    }

    /** Shows the options in a column, selects the first, and fills the columns after it. */
    private void fill(int level, List<? extends OptionDataSet> options) {
        if (level >= hierarchy) {
            return;
        }
        List<? extends OptionDataSet> list = options == null ? new ArrayList<OptionDataSet>() : options;
        levels.set(level, list);
        List<CharSequence> texts = new ArrayList<>();
        for (OptionDataSet o : list) {
            texts.add(o.getCharSequence());
        }
        wheels[level].setItems(texts, 0);
        fill(level + 1, subsOf(level, 0));
    }

    private List<? extends OptionDataSet> subsOf(int level, int position) {
        List<? extends OptionDataSet> list = levels.get(level);
        return position >= 0 && position < list.size() ? list.get(position).getSubs() : null;
    }

    @Override
    protected void onConfirm() {
        int[] positions = new int[hierarchy];
        OptionDataSet[] selected = new OptionDataSet[hierarchy];
        for (int i = 0; i < hierarchy; i++) {
            positions[i] = wheels[i].getSelectedPosition();
            selected[i] = positions[i] >= 0 ? levels.get(i).get(positions[i]) : null;
        }
        if (listener != null) {
            listener.onOptionSelect(this, positions, selected);
        }
    }

    public static class Builder {

        private final Context context;
        private final int hierarchy;
        private final OnOptionSelectListener listener;

        public Builder(Context context, int hierarchy, OnOptionSelectListener listener) {
            this.context = context;
            this.hierarchy = hierarchy;
            this.listener = listener;
        }

        public OptionPicker create() {
            OptionPicker picker = new OptionPicker(context, hierarchy, listener);
            picker.init();
            return picker;
        }
    }
}
