/*
 * Image view that draws its drawable as a filled circle. onMeasure caches the measured size and
 * the radius. onDraw then asks createBitmapShader for a shader built from the current bitmap and
 * paints a circle of that radius at the view's centre with it. When the drawable is not a
 * BitmapDrawable, no shader is made and the normal image drawing runs instead. The paint and the
 * matrix are created once and reused on every draw.
 */
package com.lornetia.shuwxapp.ui.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆形头像
 */
public class CircleImageView extends AppCompatImageView {
    /**
     * Measured size and half of its shorter side, all set in onMeasure, so they stay 0 until the
     * first measure pass.
     */
    public float viewWidth;
    public float viewHeight;
    public float radius;
    public Paint paint;
    public Matrix matrix;
    public CircleImageView(Context context) {
        this(context,null);
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
        matrix = new Matrix();
    }
    @Override
    public void onDraw(Canvas canvas) {
        /**---渲染---**/
        BitmapShader shader = createBitmapShader();
        // A new shader is built from the current drawable on every draw; with no bitmap, the
        // ordinary ImageView drawing is used.
        if (shader == null) {
            super.onDraw(canvas);
            return;
        }
        paint.setShader(shader);
        // Example: a 200 by 100 view gives radius 50 centred at (100, 50), so the circle touches
        // the top and bottom edges.
        canvas.drawCircle(viewWidth/2,viewHeight/2,radius,paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        radius = Math.min(viewWidth,viewHeight)/2;
    }

    public final BitmapShader createBitmapShader() {
        /**---获取这张Bitmap---**/
        Drawable mDrawable = getDrawable();
        // Only a set BitmapDrawable gives a bitmap here; otherwise no shader is made and null is
        // returned.
        if (!(mDrawable instanceof BitmapDrawable)) {
            return null;
        }
        Bitmap mar = ((BitmapDrawable) mDrawable).getBitmap();
        /**---创建渲染---**/
        BitmapShader bitmapShader = new BitmapShader(mar, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        /**---矩阵变换---**/
        float scale = Math.max(viewWidth/mar.getWidth(),viewHeight/mar.getHeight());
        // setScale resets the reused matrix, so scales do not pile up across draws. The larger
        // ratio makes the bitmap cover the view: a 400 by 100 bitmap in a 200 by 200 view gives
        // max(0.5, 2) = 2, an 800 by 200 image anchored at the top-left.
        matrix.setScale(scale,scale);
        bitmapShader.setLocalMatrix(matrix);

        return bitmapShader;
    }




}
