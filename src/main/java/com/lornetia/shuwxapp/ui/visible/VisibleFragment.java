/*
 * Supplies this screen's view by inflating fragment_main_visible without attaching it to the
 * container; loadData is empty, so nothing beyond the static layout is loaded.
 */
package com.lornetia.shuwxapp.ui.visible;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.base.BaseFragment;

public class VisibleFragment extends BaseFragment {

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_visible, container, false);
    }

    @Override
    public void loadData() {

    }

}
