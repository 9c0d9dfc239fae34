/*
 * Connects ExperienceOkFragment's fields to its views. The constructor finds five views in the
 * given root by ID and stores them in the fragment: a TagFlowLayout, a FlowLayout, two EditTexts
 * and a Button. unbind later sets all five fields back to null.
 */
package com.lornetia.shuwxapp.activity.devicedoctor;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import butterknife.internal.Utils;

public class ExperienceOkFragment_ViewBinding implements Unbinder {
    private ExperienceOkFragment target;

    // @UiThread 在主线程中运行，在注解类上表示所有方法实现都应在主线程运行，在注解方法上表示该方法实现应在主线程运行
    @UiThread
    public ExperienceOkFragment_ViewBinding(ExperienceOkFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at once if an ID is missing from the layout or its view has
        // another type. The name string is only used to identify the field in that failure.
        target.allFlowLayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'allFlowLayout'", TagFlowLayout.class);
        target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", FlowLayout.class);
        target.edit_clff = Utils.findRequiredViewAsType(source, R.id.edit_clff, "field 'edit_clff'", EditText.class);
        target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", Button.class);
        target.txt_select = Utils.findRequiredViewAsType(source, R.id.txt_select, "field 'txt_select'", EditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {

        ExperienceOkFragment target = this.target;
        // Clearing target first makes a second unbind call throw rather than run again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.allFlowLayout = null;
        target.flowLayout = null;
        target.edit_clff = null;
        target.btn_ok = null;
        target.txt_select = null;
    }
}
