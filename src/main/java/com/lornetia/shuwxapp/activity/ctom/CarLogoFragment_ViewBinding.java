/*
 * Looks up the recycler view and the confirm button by id in the inflated layout and assigns them
 * to a CarLogoFragment. unbind sets those fields back to null.
 */
package com.lornetia.shuwxapp.activity.ctom;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class CarLogoFragment_ViewBinding implements Unbinder {
    public CarLogoFragment target;

    @UiThread
    public CarLogoFragment_ViewBinding(CarLogoFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.btn_carok = Utils.findRequiredViewAsType(source, R.id.btn_carok, "field 'btn_carok'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CarLogoFragment target = this.target;
        // A second unbind throws, because the first call has already set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.recyclerView = null;
        target.btn_carok = null;
    }
}
