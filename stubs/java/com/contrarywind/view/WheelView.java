// Stand-in for Android-PickerView's WheelView: a vertical wheel of an adapter's items that the user turns and that reports the item it settles on.

package com.contrarywind.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import unnamed.PickerConfig;
import unnamed.WheelAdapter;
import unnamed.WheelFlingListener;
import unnamed.WheelHandler;

/** Dragging, flinging or tapping turns the wheel; WheelHandler and WheelFlingListener drive it. */
public class WheelView extends View {

    public enum ACTION {
        CLICK, FLING, DAGGLE
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private static final int VISIBLE_ITEMS = 5;
    private static final int MSG_INVALIDATE = 1000;
    private static final int MSG_SETTLE = 2000;
    private static final int MSG_SELECTED = 3000;

    private final WheelHandler handler = new WheelHandler(this);
    private final GestureDetector gestures;
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private final float itemHeight;
    private WheelAdapter adapter;
    private OnItemSelectedListener listener;
    private String label = "";
    private boolean centerLabel = true;
    private int textXOffset;
    /** How far the wheel has turned, in pixels; item i is centred at i * itemHeight. */
    private float offset;
    private float lastY;
    private float tapY;
    private float flingVelocity;
    private ValueAnimator settling;
    private final Runnable flingStep = new Runnable() {
        @Override
        public void run() {
            float before = offset;
            offset = clamp(offset - flingVelocity * 0.016f);
            flingVelocity *= 0.92f;
            if (Math.abs(flingVelocity) < 100 || offset == before) {
                handler.sendEmptyMessage(MSG_SETTLE);
            } else {
                handler.sendEmptyMessage(MSG_INVALIDATE);
                postDelayed(this, 16);
            }
        }
    };

    /**
     * This stub is built from a PickerConfig, unlike the library's WheelView, which takes a
     * Context with optional attributes and is then set up through setters.
     */
    public WheelView(Context context, PickerConfig config) {
        super(context);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, config.textSize,
                getResources().getDisplayMetrics());
        itemHeight = textSize * (1 + config.lineSpacing);
        centerPaint.setTextSize(textSize);
        centerPaint.setColor(config.selectedTextColor != 0 ? config.selectedTextColor : 0xFF2A2A2A);
        outerPaint.setTextSize(textSize);
        outerPaint.setColor(0xFFA8A8A8);
        dividerPaint.setColor(config.lineColor != 0 ? config.lineColor : 0xFFD5D5D5);
        gestures = new GestureDetector(context, new WheelFlingListener(this));
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        offset = clamp(offset);
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** The text after each number; shown beside the selected item only, or beside all of them. */
    public void setLabel(String label, boolean centerOnly) {
        this.label = label;
        this.centerLabel = centerOnly;
    }

    public void setTextXOffset(int offsetPx) {
        this.textXOffset = offsetPx;
    }

    public void setCurrentItem(int index) {
        offset = clamp(index * itemHeight);
        invalidate();
    }

    public int getCurrentItem() {
        return Math.round(clamp(offset) / itemHeight);
    }

    /**
     * This stub always stops at the first and last item; the library's WheelView can instead wrap
     * around when it is set cyclic.
     */
    private float clamp(float value) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        return Math.max(0, Math.min(value, Math.max(0, count - 1) * itemHeight));
    }

    private void stopMotion() {
        removeCallbacks(flingStep);
        if (settling != null) {
            settling.cancel();
        }
    }

    /** Starts a fling at the given speed (pixels per second, positive downwards). */
    public void scrollBy(float velocityY) {
        stopMotion();
        flingVelocity = velocityY;
        post(flingStep);
    }

    /** Settles on the nearest item; after a tap, on the tapped one. */
    public void smoothScroll(ACTION action) {
        stopMotion();
        float aim = action == ACTION.CLICK ? offset + tapY - getHeight() / 2f : offset;
        float target = clamp(Math.round(aim / itemHeight) * itemHeight);
        settling = ValueAnimator.ofFloat(offset, target).setDuration(150);
        settling.addUpdateListener(a -> {
            offset = (Float) a.getAnimatedValue();
            invalidate();
        });
        settling.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    handler.sendEmptyMessage(MSG_SELECTED);
                }
            }
        });
        settling.start();
    }

    /** Reports the item the wheel has settled on. */
    public void onItemSelected() {
        if (listener != null) {
            listener.onItemSelected(getCurrentItem());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean flung = gestures.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopMotion();
                lastY = event.getY();
                tapY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset = clamp(offset + lastY - event.getY());
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!flung) {
                    boolean tap = Math.abs(event.getY() - tapY) < itemHeight / 4
                            && event.getEventTime() - event.getDownTime() < 300;
                    smoothScroll(tap ? ACTION.CLICK : ACTION.DAGGLE);
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (centerPaint.measureText("0000" + label) + 2 * Math.abs(textXOffset));
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null) {
            return;
        }
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f + textXOffset;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, dividerPaint);
        int first = Math.max(0, (int) ((offset - centerY) / itemHeight) - 1);
        int last = Math.min(adapter.getItemsCount() - 1, (int) ((offset + centerY) / itemHeight) + 1);
        // Rows are drawn flat and evenly spaced here, while the library's WheelView draws them on
        // a curved drum that squeezes rows toward the top and bottom.
        for (int i = first; i <= last; i++) {
            float y = centerY + i * itemHeight - offset;
            boolean selected = Math.abs(i * itemHeight - offset) < itemHeight / 2;
            Paint paint = selected ? centerPaint : outerPaint;
            String text = String.valueOf(adapter.getItem(i));
            if (!centerLabel || selected) {
                text += label;
            }
            float baseline = y - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(text, centerX - paint.measureText(text) / 2, baseline, paint);
        }
    }
}
