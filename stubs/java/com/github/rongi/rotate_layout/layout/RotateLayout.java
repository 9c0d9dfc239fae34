// Stand-in for rotate-layout's RotateLayout: shows its one child turned by a multiple of 90 degrees, sized and touched as turned.
package com.github.rongi.rotate_layout.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class RotateLayout extends FrameLayout {
    private int angle;
    private final Matrix rotation = new Matrix();
    private final Matrix inverse = new Matrix();

    /**
     * The XML attributes go only to FrameLayout, so an angle set in the layout is never read here
     * and the view starts at 0 degrees until setAngle() is called; the library's RotateLayout
     * takes its starting angle from the layout attribute.
     */
    public RotateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setAngle(int degrees) {
        int normalized = ((degrees % 360) + 360) % 360;
        if (normalized != angle) {
            angle = normalized;
            requestLayout();
            invalidate();
        }
    }

    private boolean sideways() {
        return angle == 90 || angle == 270;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child == null || !sideways()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        measureChild(child, heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(resolveSize(child.getMeasuredHeight(), widthMeasureSpec),
                resolveSize(child.getMeasuredWidth(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child == null) {
            return;
        }
        int width = right - left;
        int height = bottom - top;
        int childWidth = child.getMeasuredWidth();
        int childHeight = child.getMeasuredHeight();
        int childLeft = (width - childWidth) / 2;
        int childTop = (height - childHeight) / 2;
        child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
        rotation.setRotate(angle, width / 2f, height / 2f);
        rotation.invert(inverse);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        canvas.concat(rotation);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        MotionEvent turned = MotionEvent.obtain(event);
        turned.transform(inverse);
        boolean handled = super.dispatchTouchEvent(turned);
        turned.recycle();
        return handled;
    }
}
