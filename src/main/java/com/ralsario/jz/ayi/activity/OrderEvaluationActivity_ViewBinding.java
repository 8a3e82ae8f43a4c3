/*
 * Binds views from a layout into the fields of an OrderEvaluationActivity and later releases them.
 * The one-argument constructor uses the activity's window decor view as the search root and hands
 * off to the two-argument constructor, which looks up each view by resource id. unbind() nulls
 * every bound field and may run only once per binding object.
 */
package com.ralsario.jz.ayi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.views.CommonTitleView;

public class OrderEvaluationActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind(); a null value marks the bindings as already cleared.
   */
  private OrderEvaluationActivity target;

  @UiThread
  public OrderEvaluationActivity_ViewBinding(OrderEvaluationActivity target) {
    // The decor view is the root of the whole window, so the activity's content must already be
    // set, or the required lookups will find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderEvaluationActivity_ViewBinding(OrderEvaluationActivity target, View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the field if the id is absent or the
    // view is not of the requested class.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", CommonTitleView.class);
    target.mRecyclerSelect = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRecyclerSelect'", RecyclerView.class);
    // errorView is declared as a plain View, so no type check is applied here.
    target.errorView = Utils.findRequiredView(source, R.id.ui_error_view, "field 'errorView'");
    target.tvGrapNum = Utils.findRequiredViewAsType(source, R.id.tv_grapnum, "field 'tvGrapNum'", TextView.class);
    target.tvGrapStr = Utils.findRequiredViewAsType(source, R.id.tv_grapnum_str, "field 'tvGrapStr'", TextView.class);
    target.tvServiceNum = Utils.findRequiredViewAsType(source, R.id.tv_servicenum, "field 'tvServiceNum'", TextView.class);
    target.tvServiceStr = Utils.findRequiredViewAsType(source, R.id.tv_servicenum_str, "field 'tvServiceStr'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_order_score, "field 'tvScore'", TextView.class);
    target.tvScorestr = Utils.findRequiredViewAsType(source, R.id.tv_orderscore_str, "field 'tvScorestr'", TextView.class);
    target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_num, "field 'tvTotalNum'", TextView.class);
    target.mServiceBtn = Utils.findRequiredViewAsType(source, R.id.ll_service_btn, "field 'mServiceBtn'", LinearLayout.class);
    target.mGrapLLBtn = Utils.findRequiredViewAsType(source, R.id.ll_order_eva_one, "field 'mGrapLLBtn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderEvaluationActivity target = this.target;
    // A second unbind() call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so this object already reads as
    // cleared.
    this.target = null;

    // Nulling the fields drops the activity's references to the views once unbinding is done.
    target.mTitleView = null;
    target.mRecyclerSelect = null;
    target.errorView = null;
    target.tvGrapNum = null;
    target.tvGrapStr = null;
    target.tvServiceNum = null;
    target.tvServiceStr = null;
    target.tvScore = null;
    target.tvScorestr = null;
    target.tvTotalNum = null;
    target.mServiceBtn = null;
    target.mGrapLLBtn = null;
  }
}
