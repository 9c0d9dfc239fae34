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
    public interface b {
        int b = android.R.style.Animation_Dialog;
    }

    /**
     * Click on a view of the dialog's layout.
     */
    public interface f {
        void a(BaseDialog dialog, View view);
    }

    public static class Builder<B extends Builder<?>> {
        public Context context;
        public BaseDialog dialog;
        public View contentView;
        public int animStyle;
        public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Inflates the dialog's layout. It must come before o() and n(), which look up its views.
         */
        @SuppressWarnings("unchecked")
        public B j(int layoutId) {
            contentView = LayoutInflater.from(context).inflate(layoutId, null);
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B i(int animStyle) {
            this.animStyle = animStyle;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B o(int viewId, CharSequence text) {
            ((TextView) contentView.findViewById(viewId)).setText(text);
            return (B) this;
        }

        /**
         * The listener gets the dialog created by the next q().
         */
        @SuppressWarnings("unchecked")
        public B n(int viewId, final f listener) {
            contentView.findViewById(viewId).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.a(dialog, v);
                }
            });
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B p(int width) {
            this.width = width;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B m(int height) {
            this.height = height;
            return (B) this;
        }

        public BaseDialog create() {
            dialog = new BaseDialog(context);
            dialog.setContentView(contentView);
            Window window = dialog.getWindow();
            if (window != null) {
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
        public BaseDialog q() {
            BaseDialog baseDialog = create();
            baseDialog.show();
            return baseDialog;
        }
    }
}
