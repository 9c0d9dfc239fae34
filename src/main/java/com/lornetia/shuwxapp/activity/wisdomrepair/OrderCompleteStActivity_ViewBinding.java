/*
 * Fills every @BindView field of OrderCompleteStActivity from the given view tree by id, and
 * unbind clears those same fields again. Each lookup names its field, so a missing view or one of
 * the wrong type fails with that name. unbind nulls the fields and drops the reference to the
 * activity, which is how it can tell whether it already ran.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair;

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

public class OrderCompleteStActivity_ViewBinding implements Unbinder {
    public OrderCompleteStActivity target;

    @UiThread
    public OrderCompleteStActivity_ViewBinding(OrderCompleteStActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.image_setting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'image_setting'", TextView.class);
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

    @Override
    @CallSuper
    public void unbind() {
        OrderCompleteStActivity target = this.target;
        // A null target means unbind already ran once, so a second call throws instead of passing
        // silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target before the fields ensures that even a call made during this cleanup
        // counts as already unbound.
        this.target = null;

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
