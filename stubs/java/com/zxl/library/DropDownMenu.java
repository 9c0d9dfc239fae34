// Stand-in for zxl's DropDownMenu: a row of filter tabs over a content view; a tab opens its option list and reports the choice.
package com.zxl.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DropDownMenu extends LinearLayout {

    /** Told the tab position, the option index in that tab and the option text. */
    public interface OnMenuSelectListener {
        void onSelect(int position, int index, String text);
    }

    private final LinearLayout tabBar;
    private final FrameLayout container;
    private final View mask;
    private final ListView optionList;
    private final List<OnMenuSelectListener> listeners = new ArrayList<>();
    private List<HashMap<String, Object>> menus = new ArrayList<>();
    private int openTab = -1;

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabBar = new LinearLayout(context);
        tabBar.setBackgroundColor(Color.WHITE);
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        container = new FrameLayout(context);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        mask = new View(context);
        mask.setBackgroundColor(0x88888888);
        mask.setOnClickListener(v -> closeMenu());
        optionList = new ListView(context);
        optionList.setBackgroundColor(Color.WHITE);
        optionList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    /** Builds one tab per title; each menu map holds its options ("type_value") and chosen index ("type_position"). */
    public void setDropDownMenu(List<String> titles, List<HashMap<String, Object>> menus, View contentView) {
        this.menus = menus;
        closeMenu();
        tabBar.removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            tab.setTextColor(Color.DKGRAY);
            String[] options = options(i);
            Object pos = menus.get(i).get("type_position");
            int chosen = pos instanceof Integer ? (Integer) pos : -1;
            tab.setText(chosen >= 0 && chosen < options.length ? options[chosen] : titles.get(i));
            final int position = i;
            tab.setOnClickListener(v -> {
                if (openTab == position) {
                    closeMenu();
                } else {
                    openMenu(position);
                }
            });
            tabBar.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        container.removeAllViews();
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        container.addView(contentView, new FrameLayout.LayoutParams(-1, -1));
    }

    public void addMenuSelectListener(OnMenuSelectListener listener) {
        listeners.add(listener);
    }

    private String[] options(int position) {
        Object value = menus.get(position).get("type_value");
        return value instanceof String[] ? (String[]) value : new String[0];
    }

    private void openMenu(final int position) {
        closeMenu();
        openTab = position;
        final String[] options = options(position);
        optionList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, options));
        Object pos = menus.get(position).get("type_position");
        if (pos instanceof Integer && (Integer) pos >= 0) {
            optionList.setItemChecked((Integer) pos, true);
        }
        optionList.setOnItemClickListener((parent, view, index, id) -> {
            menus.get(position).put("type_position", index);
            ((TextView) tabBar.getChildAt(position)).setText(options[index]);
            closeMenu();
            for (OnMenuSelectListener listener : listeners) {
                listener.onSelect(position, index, options[index]);
            }
        });
        container.addView(mask, new FrameLayout.LayoutParams(-1, -1));
        container.addView(optionList, new FrameLayout.LayoutParams(-1, -2));
    }

    private void closeMenu() {
        openTab = -1;
        container.removeView(mask);
        container.removeView(optionList);
    }
}
