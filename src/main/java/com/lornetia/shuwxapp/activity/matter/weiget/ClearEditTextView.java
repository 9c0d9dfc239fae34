/*
 * Adds a clear icon in the right compound-drawable slot of a text field. A TextWatcher shows the
 * icon whenever the text is non-empty and removes it when the text is empty. onTouchEvent treats a
 * finger lift over the right padding area as a tap on the icon and empties the text, which in turn
 * makes the watcher hide it.
 */
package com.lornetia.shuwxapp.activity.matter.weiget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 带清除按钮的输入框：有内容时右侧显示清除图标，点击清空
 */
public class ClearEditTextView extends AppCompatEditText {
    public Drawable clearDrawable;

    public ClearEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearDrawable = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // setCompoundDrawables needs bounds set in advance; sizing the icon to the text size in
        // pixels keeps it level with one line of text.
        int size = (int) getTextSize();
        clearDrawable.setBounds(0, 0, size, size);
        showClear(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showClear(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public final void showClear(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // Keeps the left, top and bottom drawables from the layout and swaps only index 2, the
        // right one.
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Counts only ACTION_UP, only while the icon is shown, and only when the x position falls
        // inside the total right padding, which includes the drawable's width.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
