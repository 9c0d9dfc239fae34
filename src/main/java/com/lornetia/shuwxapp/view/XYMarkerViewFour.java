/*
 * Chart marker showing the formatted x value on one line and a labelled y percentage on the next,
 * with a y of 0 printed as a whole "0%". It uses the shared custom_marker_view layout, and
 * getOffset centres the popup above the point.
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
 */
@SuppressLint("ViewConstructor")
public class XYMarkerViewFour extends MarkerView {

    /**
     * Receives only the formatter's text for x, while secondaryText carries the y value.
     */
    public final TextView contentText;  //依次显示的日期 和竖线上的值
    public final TextView secondaryText;

    public final ValueFormatter formatter;
    public String label;


    public XYMarkerViewFour(Context context, ValueFormatter formatter, String label) {
        super(context, R.layout.custom_marker_view);
        this.formatter = formatter;
        contentText = (TextView) findViewById(R.id.tvContent);
        secondaryText = (TextView) findViewById(R.id.tvConten2);

        DecimalFormat mFormat = new DecimalFormat("###,###,###,##0.00");
        this.label = label;
    }
    // runs every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @SuppressLint("DefaultLocale")
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        contentText.setText( String.format("%s", formatter.getFormattedValue(e.getX())));

        // The comparison is exact, so only y == 0 takes the int path and a y of 0.001 prints as
        // "0.001%".
        if (e.getY() == 0) {
            secondaryText.setText( String.format(label+"：%s", (int) e.getY())+"%");
        }
        else {
            // A non-zero y is boxed to Float and printed with Float.toString, so a y of 3 gives
            // "label：3.0%".
            secondaryText.setText( String.format(label+ "：%s", e.getY()) + "%");
        }

        super.refreshContent(e, highlight);
    }
    @Override
    public MPPointF getOffset() {
        // A negative half width and a negative height put the popup centred directly above the
        // touched point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
