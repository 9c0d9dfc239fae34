/*
 * Binds the fragment's annotated view fields to the views in its inflated layout and clears them
 * again on unbind.
 */
package com.lornetia.shuwxapp.fragment.first;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class AddressBookFragment_ViewBinding implements Unbinder {
    public AddressBookFragment target;

    @UiThread
    public AddressBookFragment_ViewBinding(AddressBookFragment target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.imagePhone = Utils.findRequiredViewAsType(source, R.id.image_phone, "field 'imagePhone'", ImageView.class);
        target.imageScan = Utils.findRequiredViewAsType(source, R.id.image_scan, "field 'imageScan'", ImageView.class);
        target.imageSetting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'imageSetting'", ImageView.class);
        target.txtAllphone = Utils.findRequiredViewAsType(source, R.id.txt_allphone, "field 'txtAllphone'", TextView.class);
        target.editSousuo = Utils.findRequiredViewAsType(source, R.id.edit_sousuo, "field 'editSousuo'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddressBookFragment target = this.target;
        // Clearing target first means a second unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets late network callbacks see that the view is gone, as the
        // fragment's null checks do.
        target.toolbar = null;
        target.recyclerView = null;
        target.imagePhone = null;
        target.imageScan = null;
        target.imageSetting = null;
        target.txtAllphone = null;
        target.editSousuo = null;
    }
}
