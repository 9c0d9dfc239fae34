// Stand-in for flowlayout's TagFlowLayout: a FlowLayout of an adapter's tags; a tap toggles a tag and reports it and the selected set.

package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private TagAdapter<?> adapter;
    private OnTagClickListener onTagClickListener;
    private OnSelectListener onSelectListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.onChanged = this::showTags;
        showTags();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    private <T> void showTags() {
        @SuppressWarnings("unchecked")
        TagAdapter<T> tags = (TagAdapter<T>) adapter;
        removeAllViews();
        for (int i = 0; i < tags.getCount(); i++) {
            final View tag = tags.getView(this, i, tags.getItem(i));
            final int position = i;
            tag.setSelected(tags.selected.contains(i));
            // A tap toggles with no cap on how many tags stay selected and never calls adapter
            // hooks, while the library's TagFlowLayout honours max_select and calls the adapter's
            // onSelected and unSelected.
            tag.setOnClickListener(v -> {
                if (!tags.selected.remove(position)) {
                    tags.selected.add(position);
                }
                tag.setSelected(tags.selected.contains(position));
                if (onSelectListener != null) {
                    onSelectListener.onSelected(new HashSet<>(tags.selected));
                }
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(tag, position, this);
                }
            });
            addView(tag);
        }
    }
}
