/*
 * Chart marker whose two lines both start with the formatted x value. The first line adds the
 * entry's y, and the second adds the fixed percent given to the constructor. When percent is 0,
 * both lines show 0% whatever the y is. It uses its own xymarkerviewfive layout, and getOffset
 * centres the popup above the point.
 */
package com.lornetia.shuwxapp.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.lornetia.shuwxapp.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;

import java.text.DecimalFormat;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Custom implementation of the MarkerView.
 *
 */
@SuppressLint("ViewConstructor")
public class XYMarkerViewFive extends MarkerView {

    public final TextView valueText;
    public final TextView secondaryText;

    public final ValueFormatter formatter;

    /**
     * Set once by the constructor. A value of exactly 0 overrides what both lines show.
     */
    public float percent;

    public XYMarkerViewFive(Context context, ValueFormatter formatter,float percent) {
        super(context, R.layout.xymarkerviewfive);
        this.formatter = formatter;

        //  设置控件
        valueText= (TextView) findViewById(R.id.tvContent);
        secondaryText = (TextView) findViewById(R.id.tvConten2);
        DecimalFormat df = new DecimalFormat("###,###,###,##0.0");
        this.percent = percent;
    }

    // runs every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @SuppressLint( "DefaultLocale")
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        //  设置显示
        if (percent == 0) {
            // When percent is 0 the first line ignores y, so an x formatted as "Mon" gives "Mon
            // 0%".
            valueText.setText( String.format("%s", formatter.getFormattedValue(e.getX()))+String.format(" %s", 0) + "%");
        }
        else {
            // Otherwise y is appended in Float's string form, so a y of 5 shows as "5.0%".
            valueText.setText( String.format("%s", formatter.getFormattedValue(e.getX()))+String.format(" %s", e.getY()) + "%");
        }
        // The second line depends only on percent, since both branches of this y check set the
        // same text. For example, percent 12.5 gives the formatted x followed by " 12.5%".
        if (e.getY() == 0) {
            if (percent == 0) {
                secondaryText.setText(String.format("%s", formatter.getFormattedValue(e.getX()))+ " 0%");
            }
            else {
                secondaryText.setText(String.format("%s", formatter.getFormattedValue(e.getX()))+ " " + this.percent + "%");
            }
        }else {
            if (percent == 0) {
                secondaryText.setText(String.format("%s", formatter.getFormattedValue(e.getX()))+ " 0%");
            }
            else {
                secondaryText.setText(String.format("%s", formatter.getFormattedValue(e.getX()))+ " " + this.percent + "%");
            }
        }
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Centres the popup horizontally on the point and places it fully above the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
