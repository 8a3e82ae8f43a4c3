/*
 * Binds the title bar, the list and the error view of a ReceiveOrderSettingActivity into its
 * fields, and nulls them again on unbind. It follows the same one-shot pattern as other bindings:
 * the one-argument constructor searches from the window decor view.
 */
package com.ralsario.jz.ayi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.views.CommonTitleView;

public class ReceiveOrderSettingActivity_ViewBinding implements Unbinder {
  private ReceiveOrderSettingActivity target;

  @UiThread
  public ReceiveOrderSettingActivity_ViewBinding(ReceiveOrderSettingActivity target) {
    // The decor view is searched, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceiveOrderSettingActivity_ViewBinding(ReceiveOrderSettingActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mTitle'", CommonTitleView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRecyclerView'", RecyclerView.class);
    // errorView is not type-checked; the two lookups above throw if the id is absent or the view
    // has the wrong class.
    target.errorView = Utils.findRequiredView(source, R.id.ui_error_view, "field 'errorView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiveOrderSettingActivity target = this.target;
    // unbind() may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRecyclerView = null;
    target.errorView = null;
  }
}
