/*
 * Builds a dialog anchored to the bottom of the screen that shows one text row per item and
 * reports row taps to a callback. The Builder collects items and options. Its create() method then
 * inflates the list_dialogtwo layout, sizes and anchors the dialog window, attaches an ItemAdapter
 * that reads the Builder's item list live, and makes the close view dismiss the dialog.
 * cancelable, dismissListener and showBottom are read only inside create(), so they must be set
 * before it is called.
 */
package com.vallelor.bottomdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ItemTextProvider;

/**
 * Dialog with the BottomDialog theme that keeps whichever view was last installed as its content,
 * so callers can reach it through contentView.
 */
public class BottomListDialog extends Dialog {

    /**
     * Each of the three setContentView overloads sets this before delegating; it stays null until
     * one of them runs.
     */
    public View contentView;

    public BottomListDialog(Context context) {
        super(context, R.style.BottomDialog);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout is inflated with a null parent, so layout params declared on its root element
        // are ignored.
        contentView = LayoutInflater.from(getContext()).inflate(layoutResID, null);
        super.setContentView(contentView);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        contentView = view;
        super.setContentView(view, params);
    }

    @Override
    public void setContentView(View view) {
        contentView = view;
        super.setContentView(view);
    }

    public static class Builder<T> {
        public BottomListDialog dialog;
        public ListView listView;
        public ItemAdapter adapter;
        public Context context;
        public List<T> items;
        public ItemClickListener itemClickListener;
        public DialogInterface.OnDismissListener dismissListener;
        public boolean cancelable = true;
        public View bottomLayout;

        // 底部按钮
        public boolean showBottom;

        public Builder(Context context) {
            // Delegates with showBottom false, so the bottom section is hidden by default.
            this(context, false);
        }

        public Builder(Context context, boolean showBottom) {
            this.context = context;
            // The Builder owns this list; addItems copies into it, so later changes to the
            // caller's list are not seen.
            items = new ArrayList<>();
            this.showBottom = showBottom;
        }

        /**
         * Appends rather than replaces, so repeated calls accumulate, and a null list makes addAll
         * throw NullPointerException. The adapter reads this same list on every call, so items
         * added after create() appear only once the adapter is notified.
         */
        public Builder addItems(List<T> items) {
            this.items.addAll(items);
            return this;
        }

        /**
         * Each call builds a new dialog and view tree and overwrites dialog, listView,
         * bottomLayout and adapter, so item clicks report the most recently created dialog.
         */
        public BottomListDialog create() {
            dialog = new BottomListDialog(context);
            final View v = View.inflate(context, R.layout.list_dialogtwo, null);
            listView = v.findViewById(R.id.listview);
            bottomLayout = v.findViewById(R.id.ll_bottom);
            View mview_nuber = v.findViewById(R.id.rl_close);

            // 底部按钮
            if (showBottom) {
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                bottomLayout.setVisibility(View.GONE);
            }

            final Window window = dialog.getWindow();
            // Dialog.getWindow() may return null, in which case window styling is skipped.
            if (window != null) {
                // Raw pixel padding of 20 on every side of the decor view keeps the full-width
                // content off the screen edges.
                window.getDecorView().setPadding(20, 20, 20, 20);
                window.setWindowAnimations(R.style.picker_view_slide_anim);
                window.setGravity(Gravity.BOTTOM);
                // The window's current params are edited and passed back through setAttributes,
                // which applies the full-width, content-height size.
                final WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
                wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(wlp);
            }
            // Read at this moment, so changing cancelable after create() does not affect the built
            // dialog.
            dialog.setCancelable(cancelable);
            adapter = new ItemAdapter();
            listView.setAdapter(adapter);
            // Goes through the overridden setContentView, which also stores v in contentView.
            dialog.setContentView(v, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Attached only if it was set before create(); dismissing through the close view below
            // also fires it.
            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }

            mview_nuber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            return dialog;
        }

        public Builder setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
            return this;
        }

        public interface ItemClickListener {
            void onItemClick(BottomListDialog dialog, View v, int position);
        }

        public class ItemAdapter extends BaseAdapter {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public T getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                // toText gives an empty string for a null item.
                String text = toText(getItem(position));
                // A null convertView means a new row must be inflated and its child views cached
                // in a ViewHolder tag. A recycled row reuses the cached holder without calling
                // findViewById.
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_bottom_dialog, parent, false);
                    holder = new ViewHolder();
                    holder.divider = convertView.findViewById(R.id.view_line);
                    holder.textView =convertView. findViewById(R.id.tv_item);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                holder.textView.setText(text);
                // 第一个textview的字体大小
                if (position == 0) {
                    holder.textView.setTextSize(12);
                    holder.textView.setTextColor(Color.parseColor("#666666"));
                }
                // Hides the divider under the last row only: with 3 items, rows 0 and 1 show it
                // and row 2 does not. Both branches set visibility because a recycled row may
                // carry either state.
                if (position == items.size() - 1) {
                    holder.divider.setVisibility(View.GONE);
                } else {
                    holder.divider.setVisibility(View.VISIBLE);
                }
                // A new listener is set on every bind, so the captured position matches the row's
                // current item. Tapping a row does not dismiss the dialog; the callback must do
                // that if needed.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(dialog, v, position);
                        }
                    }
                });
                return convertView;
            }

            // Items that provide their own label use it, others fall back to toString()
            public final String toText(Object o) {
                // A null item gives an empty row, and for example an Integer 5 becomes "5" through
                // toString.
                String text = "";
                if (o != null) {
                    if (o instanceof ItemTextProvider) {
                        text = ((ItemTextProvider) o).getItemText();
                    } else {
                        text = o.toString();
                    }
                }
                return text;
            }
        }

        /**
         * Holds the row's text and divider views in the row's tag, so rebinding skips the view
         * lookups.
         */
        public static class ViewHolder {
            public TextView textView;
            public View divider;
        }
    }

}
