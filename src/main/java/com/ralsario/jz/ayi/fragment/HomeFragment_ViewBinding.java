/*
 * Fills HomeFragment's recycler view, swipe refresh layout, network error layout and two text
 * views from the given source view, and sets them back to null on unbind. Each lookup throws an
 * exception naming the field if the id is missing or the view has a different type.
 */
package com.ralsario.jz.ayi.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.views.swiperefreshlayout.SwipeRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It becomes null after unbind, and that null is what makes a second
   * unbind throw.
   */
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_swipeRefresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mNetworkErrorLayout = Utils.findRequiredViewAsType(source, R.id.network_error_layout, "field 'mNetworkErrorLayout'", RelativeLayout.class);
    target.mRefreshData = Utils.findRequiredViewAsType(source, R.id.tv_refresh_data, "field 'mRefreshData'", TextView.class);
    target.mNetException = Utils.findRequiredViewAsType(source, R.id.tv_net_exception, "field 'mNetException'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later unbind call fails the
    // check above.
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mNetworkErrorLayout = null;
    target.mRefreshData = null;
    target.mNetException = null;
  }
}
