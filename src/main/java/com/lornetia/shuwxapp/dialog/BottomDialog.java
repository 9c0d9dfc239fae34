/*
 * Dialog whose recyclerView field is filled by BottomDialog_ViewBinding from the view with id
 * recyclerView.
 */
package com.lornetia.shuwxapp.dialog;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lornetia.shuwxapp.R;

public class BottomDialog extends Dialog {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    protected BottomDialog() {
        super(null);
    }
}
