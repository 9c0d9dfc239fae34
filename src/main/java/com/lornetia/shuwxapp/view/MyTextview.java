/*
 * AppCompatTextView subclass that only forwards the two standard constructors and adds no
 * behaviour of its own.
 */
package com.lornetia.shuwxapp.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 列表中的文字控件
 */
public class MyTextview extends AppCompatTextView {

    public MyTextview(Context context) {
        super(context);
    }

    public MyTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
