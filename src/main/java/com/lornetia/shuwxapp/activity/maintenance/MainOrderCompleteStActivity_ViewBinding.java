/*
 * Connects MainOrderCompleteStActivity to its layout: the constructor looks up each view in the
 * given root by id and stores it in the matching public field of the activity. Each lookup is
 * required and typed, so a missing id or a view of another class fails while binding rather than
 * later. unbind nulls all of those fields and the stored activity, and it can be called only once.
 */
package com.lornetia.shuwxapp.activity.maintenance;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

import butterknife.internal.Utils;

public class MainOrderCompleteStActivity_ViewBinding implements Unbinder
{
    /**
     * Holds the bound activity until unbind; null afterwards, which is how a second unbind is
     * detected.
     */
    public MainOrderCompleteStActivity activity;

    @UiThread
    public MainOrderCompleteStActivity_ViewBinding(MainOrderCompleteStActivity target, View source)
    {
        this.activity = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);

        // The layout id chart1 is bound to the field named chart; the error text names the field,
        // not the id.
        target.chart = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'chart'", BarChart.class);
        target.chartpie = Utils.findRequiredViewAsType(source, R.id.chartpie, "field 'chartpie'", PieChart.class);

        target.txt_curdate = Utils.findRequiredViewAsType(source, R.id.txt_curdate, "field 'txt_curdate'", TextView.class);
        target.txt_abovedate = Utils.findRequiredViewAsType(source, R.id.txt_abovedate, "field 'txt_abovedate'", TextView.class);
        target.txt_nextdate = Utils.findRequiredViewAsType(source, R.id.txt_nextdate, "field 'txt_nextdate'", TextView.class);

        target.txt_daijd = Utils.findRequiredViewAsType(source, R.id.txt_daijd, "field 'txt_daijd'", TextView.class);
        target.txt_jinxx = Utils.findRequiredViewAsType(source, R.id.txt_jinxx, "field 'txt_jinxx'", TextView.class);
        target.txt_yiwc = Utils.findRequiredViewAsType(source, R.id.txt_yiwc, "field 'txt_yiwc'", TextView.class);
        target.txt_fivesum = Utils.findRequiredViewAsType(source, R.id.txt_fivesum, "field 'txt_fivesum'", TextView.class);
        target.txt_daydjd = Utils.findRequiredViewAsType(source, R.id.txt_daydjd, "field 'txt_daydjd'", TextView.class);
        target.txt_dayjxz = Utils.findRequiredViewAsType(source, R.id.txt_dayjxz, "field 'txt_dayjxz'", TextView.class);
        target.txt_dayywc = Utils.findRequiredViewAsType(source, R.id.txt_dayywc, "field 'txt_dayywc'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind()
    {
        MainOrderCompleteStActivity target = this.activity;
        // A second call finds the activity already null and throws instead of silently doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.activity = null;

        target.toolbar = null;
        target.image_setting = null;

        target.chart = null;
        target.chartpie = null;

        target.txt_curdate = null;
        target.txt_abovedate = null;
        target.txt_nextdate = null;

        target.txt_daijd = null;
        target.txt_jinxx = null;
        target.txt_yiwc = null;
        target.txt_fivesum = null;
        target.txt_daydjd = null;
        target.txt_dayjxz = null;
        target.txt_dayywc = null;
    }
}
