/*
 * Single-choice grid with four columns. setPicList stores image URLs, and setList rebuilds one
 * image-and-text cell per label. Tapping a cell highlights it through selectItem and reports its
 * index and label to the listener. selectedIndex holds the current choice, and
 * getAllItemSelectedTextWithListArray returns it as a list of zero or one label.
 */
package com.lornetia.shuwxapp.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 多行单选：每项为图片加文字，点击选中一项
 */
public class MultiLineChooseLayout extends GridLayout {
    public List<String> picList = new ArrayList<>();
    public List<String> textList = new ArrayList<>();
    public int selectedIndex = -1;
    public OnItemSelectListener onItemSelectListener;

    public interface OnItemSelectListener {
        void onItemSelected(int index, String text);
    }

    public MultiLineChooseLayout(Context context) {
        super(context);
        setColumnCount(4);
    }

    public MultiLineChooseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(4);
    }

    /**
     * Must be called before setList, which reads picList only while it builds the cells. Labels
     * beyond the end of the picture list get an empty image.
     */
    public void setPicList(List<String> picList) {
        this.picList = picList;
    }

    public void setList(List<String> list) {
        textList = list;
        // Rebuilding clears the selection, because an old index may not match the new list.
        selectedIndex = -1;
        removeAllViews();
        // The icon is 48dp square, which is 96 pixels on a density-2 screen.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < list.size(); i++) {
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            // The padding is 8 pixels, not dp.
            item.setPadding(8, 8, 8, 8);
            ImageView image = new ImageView(getContext());
            item.addView(image, new LinearLayout.LayoutParams(size, size));
            if (i < picList.size())
                Glide.with(getContext()).load(picList.get(i)).into(image);
            TextView text = new TextView(getContext());
            text.setText(list.get(i));
            item.addView(text);
            // A final copy of i, so each click handler keeps its own cell's index.
            final int index = i;
            item.setOnClickListener(v -> {
                // The highlight is updated before the listener is told.
                selectItem(index);
                if (onItemSelectListener != null)
                    onItemSelectListener.onItemSelected(index, textList.get(index));
            });
            addView(item);
        }
    }

    public void setOnItemClickListener(OnItemSelectListener listener) {
        this.onItemSelectListener = listener;
    }

    /**
     * Can also be called from code to preselect a cell; it does not notify the listener. Children
     * are matched by index, so the chosen cell gets #D6EEFA and the rest turn transparent. An
     * index outside the range clears every highlight but is still stored.
     */
    public void selectItem(int index) {
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++)
            getChildAt(i).setBackgroundColor(i == index ? Color.parseColor("#D6EEFA") : Color.TRANSPARENT);
    }

    public ArrayList<String> getAllItemSelectedTextWithListArray() {
        ArrayList<String> selected = new ArrayList<>();
        // The bounds check covers -1 and any out-of-range index passed to selectItem; both give an
        // empty list.
        if (selectedIndex >= 0 && selectedIndex < textList.size())
            selected.add(textList.get(selectedIndex));
        return selected;
    }
}
