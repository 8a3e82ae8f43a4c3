/*
 * Looks up each view that GrabOrderDetailActivity displays by its resource id in a root view and
 * stores it in the matching activity field, then clears those fields again on unbind. One
 * constructor uses the activity window's decor view as the root, the other accepts any root, and
 * both are marked for the UI thread. The binding holds the activity from construction until
 * unbind, which may be called only once.
 */
package com.ralsario.jz.ayi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.views.CommonTitleView;
import com.ralsario.jz.ayi.views.RalsarioLogoProgressBar;
import com.ralsario.jz.ayi.views.WarpLinearLayout;

public class GrabOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind's null check relies on this field being
   * cleared there.
   */
  private GrabOrderDetailActivity target;

  @UiThread
  public GrabOrderDetailActivity_ViewBinding(GrabOrderDetailActivity target) {
    // Delegates with the window decor view, so every lookup searches the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GrabOrderDetailActivity_ViewBinding(GrabOrderDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is absent from source or
    // its view is not of the given class, so a layout that drops one of these ids fails at bind
    // time rather than later.
    target.layout_title = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layout_title'", CommonTitleView.class);
    target.btn_grab_order = Utils.findRequiredViewAsType(source, R.id.btn_grab_order, "field 'btn_grab_order'", Button.class);
    target.tv_request_value = Utils.findRequiredViewAsType(source, R.id.tv_request_value, "field 'tv_request_value'", TextView.class);
    target.tv_orderid_value = Utils.findRequiredViewAsType(source, R.id.tv_orderid_value, "field 'tv_orderid_value'", TextView.class);
    target.tv_salary = Utils.findRequiredViewAsType(source, R.id.tv_salary, "field 'tv_salary'", TextView.class);
    target.tv_duration_value = Utils.findRequiredViewAsType(source, R.id.tv_duration_value, "field 'tv_duration_value'", TextView.class);
    target.tv_expected_date_value = Utils.findRequiredViewAsType(source, R.id.tv_expected_date_value, "field 'tv_expected_date_value'", TextView.class);
    target.tv_request_content_value = Utils.findRequiredViewAsType(source, R.id.tv_request_content_value, "field 'tv_request_content_value'", TextView.class);
    target.tv_location_num = Utils.findRequiredViewAsType(source, R.id.tv_location_num, "field 'tv_location_num'", TextView.class);
    target.tv_location_value = Utils.findRequiredViewAsType(source, R.id.tv_location_value, "field 'tv_location_value'", TextView.class);
    target.layout_content_tag_value = Utils.findRequiredViewAsType(source, R.id.layout_content_tag_value, "field 'layout_content_tag_value'", WarpLinearLayout.class);
    target.iv_hurry = Utils.findRequiredViewAsType(source, R.id.iv_hurry, "field 'iv_hurry'", ImageView.class);
    target.layout_content_tag_key = Utils.findRequiredViewAsType(source, R.id.layout_content_tag_key, "field 'layout_content_tag_key'", TextView.class);
    // errorView is looked up without a type check, so a view of any class with this id is
    // accepted.
    target.errorView = Utils.findRequiredView(source, R.id.ui_error_view, "field 'errorView'");
    target.layout_expected_date = Utils.findRequiredViewAsType(source, R.id.layout_expected_date, "field 'layout_expected_date'", RelativeLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", RalsarioLogoProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads and clears target before touching the fields, so a second unbind throws instead of
    // clearing the fields twice.
    GrabOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference here lets the views be released even while the activity object
    // is still reachable.
    target.layout_title = null;
    target.btn_grab_order = null;
    target.tv_request_value = null;
    target.tv_orderid_value = null;
    target.tv_salary = null;
    target.tv_duration_value = null;
    target.tv_expected_date_value = null;
    target.tv_request_content_value = null;
    target.tv_location_num = null;
    target.tv_location_value = null;
    target.layout_content_tag_value = null;
    target.iv_hurry = null;
    target.layout_content_tag_key = null;
    target.errorView = null;
    target.layout_expected_date = null;
    target.mProgressBar = null;
  }
}
