/*
 * Builds an AppCompatDialog in the BottomDialog theme around an inflated layout through a chained
 * Builder. The caller calls setContentView() first, then setText(), setOnClickListener() and the
 * size and animation setters, and finally create() or show(). create() makes a fresh BaseDialog,
 * attaches the layout and applies the window size and animation.
 */
package com.vallelor.bottomdialog.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.vallelor.bottomdialog.R;

/**
 * Dialog that shows a caller's layout. The Builder inflates the layout first, so the caller can
 * fill its views and attach click listeners before the dialog is created.
 */
public class BaseDialog extends AppCompatDialog {

    public BaseDialog(Context context) {
        super(context, R.style.BottomDialog);
    }

    /**
     * Window animation styles.
     */
    public interface AnimStyle {
        /**
         * The platform's default dialog animation, to pass to setAnimStyle().
         */
        int DEFAULT = android.R.style.Animation_Dialog;
    }

    /**
     * Click on a view of the dialog's layout.
     */
    public interface OnClickListener {
        void onClick(BaseDialog dialog, View view);
    }

    /**
     * B is the concrete builder type, so every setter's cast to B returns the subclass and a chain
     * can still reach subclass methods.
     */
    public static class Builder<B extends Builder<?>> {
        public Context context;
        public BaseDialog dialog;
        public View contentView;
        public int animStyle;
        /**
         * Width and height go to Window.setLayout() in create() and take either pixel sizes or the
         * LayoutParams constants.
         */
        public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Inflates the dialog's layout. It must come before setText() and setOnClickListener(),
         * which look up its views.
         */
        @SuppressWarnings("unchecked")
        public B setContentView(int layoutId) {
            // Inflating with no parent drops the root's layout parameters, so the dialog's size
            // comes from width and height instead.
            contentView = LayoutInflater.from(context).inflate(layoutId, null);
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B setAnimStyle(int animStyle) {
            this.animStyle = animStyle;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B setText(int viewId, CharSequence text) {
            ((TextView) contentView.findViewById(viewId)).setText(text);
            return (B) this;
        }

        /**
         * The listener gets the dialog created by the next show().
         */
        @SuppressWarnings("unchecked")
        public B setOnClickListener(int viewId, final OnClickListener listener) {
            contentView.findViewById(viewId).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dialog is read when the click happens, not when the listener is attached, so
                    // it holds whatever create() built last.
                    listener.onClick(dialog, v);
                }
            });
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B setWidth(int width) {
            this.width = width;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B setHeight(int height) {
            this.height = height;
            return (B) this;
        }

        public BaseDialog create() {
            dialog = new BaseDialog(context);
            dialog.setContentView(contentView);
            Window window = dialog.getWindow();
            if (window != null) {
                // Zero, the field's default, keeps the theme's window animations.
                if (animStyle != 0) {
                    window.setWindowAnimations(animStyle);
                }
                window.setLayout(width, height);
            }
            return dialog;
        }

        /**
         * Creates the dialog and shows it.
         */
        public BaseDialog show() {
            BaseDialog baseDialog = create();
            baseDialog.show();
            return baseDialog;
        }
    }
}
