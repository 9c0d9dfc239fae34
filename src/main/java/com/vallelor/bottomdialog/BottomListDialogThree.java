/*
 * Builds a dialog with a fixed window height, anchored to the bottom of the screen, that lists one
 * text row per item and passes row taps to a callback. The Builder gathers items and options. Its
 * create() method inflates the list_dialogthree layout, colours the cancel text, sizes and anchors
 * the window, binds an ItemAdapter that reads the Builder's item list directly, and makes the
 * close view dismiss the dialog. cancelable, dismissListener and showBottom are only read inside
 * create(), so they must be set before it runs.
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
public class BottomListDialogThree extends Dialog {

    /**
     * Each of the three setContentView overloads assigns this before calling super; it stays null
     * until one of them is used.
     */
    public View contentView;

    public BottomListDialogThree(Context context) {
        super(context, R.style.BottomDialog);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout is inflated with a null parent, so layout params on its root element are not
        // applied.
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
        public BottomListDialogThree dialog;
        public ListView listView;
        public TextView cancelText;
        public ItemAdapter adapter;
        public Context context;
        public List<T> items;
        public ItemClickListener itemClickListener;
        public DialogInterface.OnDismissListener dismissListener;
        public boolean cancelable = true;
        public View bottomLayout;

        // 底部按钮
        public boolean showBottom;


        /**
         * Delegates with showBottom false, so the bottom section is hidden unless asked for.
         */
        public Builder(Context context) {
            this(context, false);
        }

        public Builder(Context context, boolean showBottom) {
            this.context = context;
            // The Builder's own list; addItems copies elements into it, so later edits to the
            // caller's list have no effect here.
            items = new ArrayList<>();
            this.showBottom = showBottom;
        }

        /**
         * Appends, so repeated calls accumulate, and a null argument makes addAll throw
         * NullPointerException. The adapter reads this list on every call, so items added after
         * create() show only once the adapter is notified.
         */
        public BottomListDialogThree.Builder addItems(List<T> items) {
            this.items.addAll(items);
            return this;
        }

        /**
         * Every call creates a new dialog and view tree and replaces dialog, listView, cancelText,
         * bottomLayout and adapter, so item clicks report the latest dialog.
         */
        public BottomListDialogThree create() {
            dialog = new BottomListDialogThree(context);
            final View v = View.inflate(context, R.layout.list_dialogthree, null);
            listView = v.findViewById(R.id.listview);
            bottomLayout = v.findViewById(R.id.ll_bottom);
            cancelText = v.findViewById(R.id.txtcancel);

            View mview_nuber =v.findViewById(R.id.rl_close);
            // 底部按钮
            if (showBottom) {
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                bottomLayout.setVisibility(View.GONE);
            }
            // Set in code on each create(), overriding whatever text colour the layout gives
            // txtcancel.
            cancelText.setTextColor(Color.parseColor("#0089ff"));
            final Window window = dialog.getWindow();
            // Dialog.getWindow() may return null; window styling is then skipped.
            if (window != null) {
                // Raw pixel padding of 20 on all sides of the decor view keeps the full-width
                // content off the screen edges.
                window.getDecorView().setPadding(20, 20, 20, 20);
                window.setWindowAnimations(R.style.picker_view_slide_anim);
                window.setGravity(Gravity.BOTTOM);
                // The current window params are edited and handed back through setAttributes so
                // the new size takes effect.
                final WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
                // The height is a fixed 950 pixels, whatever the item count or screen density,
                // while the width still fills the screen.
                wlp.height = 950;
                window.setAttributes(wlp);
            }
            // Read at this moment; changing cancelable after create() does not affect the built
            // dialog.
            dialog.setCancelable(cancelable);
            adapter = new ItemAdapter();
            listView.setAdapter(adapter);
            // Goes through the overridden setContentView, which also records v in contentView.
            dialog.setContentView(v, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Attached only if it was set before create(); closing through the view below also
            // fires it, since that calls dismiss().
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
            void onItemClick(BottomListDialogThree dialog, View v, int position);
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
                final View v;
                BottomListDialogThree.Builder.ViewHolder holder;
                // toText gives an empty string for a null item.
                String text = toText(getItem(position));
                // A null convertView means a new row is inflated and its child views are cached in
                // a ViewHolder tag. Otherwise the recycled row and its cached holder are reused.
                if (convertView == null) {
                    v = LayoutInflater.from(context).inflate(R.layout.item_bottom_dialog, parent, false);
                    holder = new BottomListDialogThree.Builder.ViewHolder();
                    holder.divider = v.findViewById(R.id.view_line);
                    holder.textView = v.findViewById(R.id.tv_item);
                    v.setTag(holder);
                } else {
                    v = convertView;
                    holder = (BottomListDialogThree.Builder.ViewHolder) v.getTag();
                }
                holder.textView.setText(text);

                // Only the last row loses its divider: with 4 items, rows 0 to 2 show it and row 3
                // does not. Both branches set visibility because recycled rows may carry either
                // state.
                if (position == items.size() - 1) {
                    holder.divider.setVisibility(View.GONE);
                } else {
                    holder.divider.setVisibility(View.VISIBLE);
                }
                // A new listener is set on every bind, so the captured position is the row's
                // current one. Tapping a row does not dismiss the dialog; the callback must do
                // that if needed.
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(dialog, v, position);
                        }
                    }
                });
                return v;
            }

            // Items that provide their own label use it, others fall back to toString()
            public final String toText(Object o) {
                // A null item gives an empty row, and for example an Integer 7 becomes "7" via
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
         * Keeps a row's text and divider views in the row's tag, so rebinding avoids lookups.
         */
        public static class ViewHolder {
            public TextView textView;
            public View divider;
        }
    }

}
