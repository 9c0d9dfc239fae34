/*
 * Plain ViewPager subclass that only forwards the two standard constructors, used as the container
 * for tab pages.
 */
package com.lornetia.shuwxapp.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 页面容器（ViewPager）
 */
public class MyScrollViewPager extends ViewPager {

    public MyScrollViewPager(Context context) {
        super(context);
    }

    public MyScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
