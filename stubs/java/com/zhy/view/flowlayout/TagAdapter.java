/*
 * Stand-in for hongyang's flowlayout library (com.zhy.view.flowlayout), which no registry serves:
 * makes the view of each tag of a list for a TagFlowLayout, and restyles a tag when it is selected
 * or unselected (the defaults do nothing).
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {

    private final List<T> datas;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void onSelected(int position, View view) {
    }

    public void unSelected(int position, View view) {
    }
}
