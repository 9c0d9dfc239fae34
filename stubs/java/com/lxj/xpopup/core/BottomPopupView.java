// Stand-in for XPopup's BottomPopupView: a panel from getImplLayoutId() shown along the bottom of the screen in a dialog.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public abstract class BottomPopupView extends FrameLayout {
    private boolean dimBackground = true;
    private boolean dismissOnBack = true;
    private boolean dismissOnTouchOutside = true;
    private Dialog dialog;

    public BottomPopupView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
    }

    public abstract int getImplLayoutId();

    /** Largest height in pixels, 0 for no limit. */
    public int getMaxHeight() {
        return 0;
    }

    /** Runs once, after the panel's layout has been inflated. */
    public void onCreate() {
    }

    /** Runs each time the popup has closed. */
    public void onDismiss() {
    }

    public void setOptions(boolean dimBackground, boolean dismissOnBack, boolean dismissOnTouchOutside) {
        this.dimBackground = dimBackground;
        this.dismissOnBack = dismissOnBack;
        this.dismissOnTouchOutside = dismissOnTouchOutside;
    }

    /** Shows the popup. */
    public BottomPopupView show() {
        // The panel appears at once inside a plain Dialog, with no slide-up animation or
        // drag-to-close as XPopup's BottomPopupView has.
        if (dialog == null) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            onCreate();
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(this, new ViewGroup.LayoutParams(-1, -2));
            dialog.setOnDismissListener(d -> onDismiss());
        }
        dialog.setCancelable(dismissOnBack);
        dialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (!dimBackground) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        dialog.show();
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int max = getMaxHeight();
        if (max > 0) {
            int size = MeasureSpec.getSize(heightMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? max : Math.min(size, max),
                    MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
