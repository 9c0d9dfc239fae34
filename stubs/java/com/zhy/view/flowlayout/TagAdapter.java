// Stand-in for flowlayout's TagAdapter: the tags a TagFlowLayout shows, their views, and which of them are selected.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private final List<T> data;
    final Set<Integer> selected = new HashSet<>();
    Runnable onChanged;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    int getCount() {
        return data == null ? 0 : data.size();
    }

    T getItem(int position) {
        return data.get(position);
    }

    /** Marks a tag selected; it shows so from the next notifyDataChanged(). */
    public void setSelected(int position) {
        selected.add(position);
    }

    /** Replaces the selection and shows it. */
    public void setSelectedPositions(Set<Integer> positions) {
        selected.clear();
        selected.addAll(positions);
        notifyDataChanged();
    }

    /** Rebuilds the tag views from the data. */
    public void notifyDataChanged() {
        if (onChanged != null) {
            onChanged.run();
        }
    }
}
