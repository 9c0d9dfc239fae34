/*
 * Chart marker that shows a formatted x value and a labelled y value followed by a unit. How the y
 * text looks depends on three static settings shared by every instance: unit, decimals and mode.
 * refreshContent reads these on each draw, so they must be set before the chart highlights a
 * point. getOffset keeps the popup centred above the point.
 */
package com.lornetia.shuwxapp.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.lornetia.shuwxapp.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Custom implementation of the MarkerView.
 */
@SuppressLint("ViewConstructor")
public class XYMarkerViewData extends MarkerView {

    public final TextView valueText;
    public final TextView secondaryText;
    public final ValueFormatter formatter;
    public String label;
    /**
     * Static, so changing it affects every instance at once. It is appended as it is after the
     * number, so a null unit prints as "null".
     */
    public static String unit;
    public static int decimals;
    /**
     * Mode 1 or 2 shows a non-zero y as a whole number. Any other mode rounds y to decimals
     * places.
     */
    public static  int mode;
    public XYMarkerViewData(Context context, ValueFormatter formatter, String label) {
        super(context, R.layout.custom_marker_view);
        this.formatter = formatter;

        valueText= (TextView) findViewById(R.id.tvContent);
        secondaryText = (TextView) findViewById(R.id.tvConten2);

        DecimalFormat mFormat = new DecimalFormat("###,###,###,##0.0");
        this.label = label;
    }

    // runs every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @SuppressLint("DefaultLocale")
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        String data = String.format("%s", formatter.getFormattedValue(e.getX()));
        valueText.setText(data);
        float yValue = e.getY();
        if (yValue == 0){
            //  yValue=0显示为0单位
            secondaryText.setText(String.format(label+"：%s",(int)e.getY())+unit);
        }else if(mode==1||mode==2){
            // intValue truncates toward zero, so 7.9 shows as 7 and -7.9 shows as -7.
            int value= new BigDecimal(e.getY()).intValue();
            secondaryText.setText(String.format(label+"：%s",value)+unit);
        }
        else{
            //  按需保留小数位数，0表示不要小数
            float value= new BigDecimal(e.getY()).setScale(decimals, BigDecimal.ROUND_HALF_UP).floatValue();
            // The rounding above works half-up on the float's exact binary value and turns the
            // result back into a float. For example, decimals 1 and y 2.25 give 2.3. Because the
            // result is a float, decimals 0 with y 2.6 prints "3.0".
            secondaryText.setText(String.format(label + "：%s", value) + unit);
        }

        super.refreshContent(e, highlight);
    }
    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
