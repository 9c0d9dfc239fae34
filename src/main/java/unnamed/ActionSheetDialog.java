/*
 * Builds a bottom sheet in code on every show(): one centered row for each entry of items, then a
 * grey cancel row, inside a white vertical LinearLayout that spans the screen width at the bottom
 * of the window. Items, cancel text and listener are read at that moment, so changes made after
 * show() apply only to the next call.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornetia.shuwxapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of choices at the bottom of the screen with a cancel row. A choice calls the listener's
 * onFailure(dialog, position, text); cancel calls onShow(dialog). The dialog then closes.
 */
public class ActionSheetDialog extends Dialog {
    public List<String> items = new ArrayList<>();
    /**
     * The default cancel label; setCancelText() replaces it for the next show().
     */
    public String cancelText = "取消";
    public DialogListener listener;

    public ActionSheetDialog(Context context) {
        super(context, R.style.BottomDialog);
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < items.size(); i++) {
            // Copied to a final local so each row's listener keeps its own index; items.get() at
            // click time reads from the list held at that moment.
            final int position = i;
            root.addView(createRow(items.get(i), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onFailure(ActionSheetDialog.this, position, items.get(position));
                    }
                    // dismiss() runs whether or not a listener is set, so a tap always closes the
                    // sheet.
                    dismiss();
                }
            }));
        }
        TextView cancel = createRow(cancelText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShow(ActionSheetDialog.this);
                }
                dismiss();
            }
        });
        cancel.setTextColor(Color.GRAY);
        root.addView(cancel);
        // setContentView() replaces any earlier content, so repeated show() calls don't stack
        // rows.
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        super.show();
    }

    public final TextView createRow(String text, View.OnClickListener clickListener) {
        TextView row = new TextView(getContext());
        // The same padding on all four sides comes from DensityUtils.dip2px with 14;
        // setTextSize(16) uses scaled pixels, the platform's default unit.
        int padding = DensityUtils.dip2px(getContext(), 14);
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(16);
        row.setTextColor(Color.BLACK);
        row.setText(text);
        row.setOnClickListener(clickListener);
        return row;
    }
}
