/*
 * A TypefaceSpan that draws and measures its text in the typeface held in the public field, which
 * must be set before the span is used. applyTypeface fakes any bold or italic style that the
 * paint's old typeface had but the new one lacks.
 */
package com.lornetia.shuwxapp.utils;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

@SuppressLint("ParcelCreator")

public class SpanUtils$CustomTypefaceSpan extends TypefaceSpan {

    public Typeface typeface;

    protected SpanUtils$CustomTypefaceSpan() {
        super((String) null);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyTypeface(ds, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, typeface);
    }


    public final void applyTypeface(Paint paint,
                               Typeface typeface) {

        int oldStyle;
        Typeface old = paint.getTypeface();
        if (old == null) {
            oldStyle = 0;
        } else {
            oldStyle = old.getStyle();
        }

        // 新字体缺少的样式用伪粗体和倾斜模拟
        int fake = oldStyle & ~typeface.getStyle();
        // For example, an old style of BOLD_ITALIC (3) and a new style of ITALIC (2) give fake = 3
        // & ~2 = 1, so only fake bold is turned on.
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }

        paint.getShader();
        paint.setTypeface(typeface);


    }
}
