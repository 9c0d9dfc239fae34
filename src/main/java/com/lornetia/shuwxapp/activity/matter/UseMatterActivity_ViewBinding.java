/*
 * Connects UseMatterActivity to its inflated layout: the constructor looks up the recycler view,
 * add button and delete icon, assigns them to the activity's fields, and gives the add button,
 * delete icon and back view click listeners that all forward to onViewClicked. The three clicked
 * views are kept in fields so unbind can detach their listeners later. unbind may run only once; a
 * second call throws because target has been cleared.
 */
package com.lornetia.shuwxapp.activity.matter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lornetia.shuwxapp.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UseMatterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it as the flag that the bindings are still
   * live.
   */
  public UseMatterActivity target;

  public View addMatterBtnView;

  public View commonDeleteView;

  public View commonBackView;

  @UiThread
  public UseMatterActivity_ViewBinding(final UseMatterActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups fail when the id is absent from source; each description string
    // names the field or method that needed the view.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_matter_btn, "field 'mAddMatterBtn' and method 'onViewClicked'");
    target.mAddMatterBtn = Utils.findRequiredViewAsType(view, R.id.add_matter_btn, "field 'mAddMatterBtn'", Button.class);
    addMatterBtnView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on the add button
    // does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_delete, "field 'mCommonDelete' and method 'onViewClicked'");
    target.mCommonDelete = Utils.findRequiredViewAsType(view, R.id.common_delete, "field 'mCommonDelete'", ImageView.class);
    commonDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // common_back has no matching field in the activity, so only its listener is set.
    view = Utils.findRequiredView(source, R.id.common_back, "method 'onViewClicked'");
    commonBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UseMatterActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mAddMatterBtn = null;
    target.mCommonDelete = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures the activity and would keep it reachable from the views.
    addMatterBtnView.setOnClickListener(null);
    addMatterBtnView = null;
    commonDeleteView.setOnClickListener(null);
    commonDeleteView = null;
    commonBackView.setOnClickListener(null);
    commonBackView = null;
  }
}
