/*
 * Binds NewsFragment's list, refresh layout and two image icons to their views by id. unbind drops
 * the fragment reference and then nulls those four fields again.
 */
package com.lornetia.shuwxapp.fragment.first;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.Utils;

public class NewsFragment_ViewBinding implements Unbinder {
  public NewsFragment target;

  /**
   * Expects source to contain all four ids. If one is missing, ButterKnife throws with the quoted
   * field name, and the fragment gets no bound views.
   */
  @UiThread
  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.imageScan = Utils.findRequiredViewAsType(source, R.id.image_scan, "field 'imageScan'", ImageView.class);
    target.imageSetting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'imageSetting'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  /**
   * A second call finds target null and throws, so NewsFragment.onDestroyView must unbind only
   * once per binding.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewsFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;
    target.imageScan = null;
    target.imageSetting = null;
    target.refreshLayout = null;
  }
}
