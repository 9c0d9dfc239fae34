/*
 * Builds a horizontal minus / count / plus control from three TextViews and keeps the current
 * count in a field. The minus and plus handlers move the count by one through setCount, which also
 * refreshes the middle view. They then notify the optional IOnAddDelListener of success, or of
 * failure when the count is already at 0 or at maxCount.
 */
package com.lornetia.shuwxapp.activity.matter.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数量加减按钮：数量在 0 与 maxCount 之间
 */
public class AnimShopButton extends LinearLayout {
    public int count;
    /**
     * Defaults to Integer.MAX_VALUE, so without setMaxCount the plus button never reports failure.
     */
    public int maxCount = Integer.MAX_VALUE;
    public IOnAddDelListener onAddDelListener;
    public TextView delView;
    public TextView countView;
    public TextView addView;

    public AnimShopButton(Context context) {
        this(context, null);
    }

    public AnimShopButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Children are added in call order, giving minus on the left, the count in the middle and
        // plus on the right.
        delView = addText("－");
        countView = addText("0");
        addView = addText("＋");
        delView.setOnClickListener(v -> {
            // The lower bound is fixed at 0; at 0 the count stays unchanged and the listener gets
            // onDelFailed with limit 0.
            if (count > 0) {
                setCount(count - 1);
                if (onAddDelListener != null)
                    onAddDelListener.onDelSuccess(count);
            } else if (onAddDelListener != null) {
                onAddDelListener.onDelFailed(0, IOnAddDelListener.FailType.COUNT_MIN);
            }
        });
        addView.setOnClickListener(v -> {
            // With maxCount 3, a tap at count 2 sets 3 and reports onAddSuccess(3); a tap at count
            // 3 reports onAddFailed(3, COUNT_MAX).
            if (count < maxCount) {
                setCount(count + 1);
                if (onAddDelListener != null)
                    onAddDelListener.onAddSuccess(count);
            } else if (onAddDelListener != null) {
                onAddDelListener.onAddFailed(maxCount, IOnAddDelListener.FailType.COUNT_MAX);
            }
        });
    }

    public final TextView addText(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(16, 8, 16, 8);
        addView(view);
        return view;
    }

    /**
     * Not clamped: lowering maxCount below the current count leaves count as it is, and plus then
     * only reports failure.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Writes the value as given, without checking it against 0 or maxCount, and fires no listener
     * callback.
     */
    public void setCount(int count) {
        this.count = count;
        countView.setText(String.valueOf(count));
    }

    public void setOnAddDelListener(IOnAddDelListener listener) {
        this.onAddDelListener = listener;
    }
}
