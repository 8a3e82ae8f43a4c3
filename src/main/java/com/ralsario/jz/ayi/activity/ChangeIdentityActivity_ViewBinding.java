/*
 * Assigns ChangeIdentityActivity's title, recycler and error-view fields from views found by id
 * under a root, and nulls them on unbind. The one-argument form searches the activity's decor
 * view, so the content layout must already be set.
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

public class ChangeIdentityActivity_ViewBinding implements Unbinder {
  private ChangeIdentityActivity target;

  @UiThread
  public ChangeIdentityActivity_ViewBinding(ChangeIdentityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeIdentityActivity_ViewBinding(ChangeIdentityActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", CommonTitleView.class);
    target.mRecyclerSelect = Utils.findRequiredViewAsType(source, R.id.recycler_changeidentity, "field 'mRecyclerSelect'", RecyclerView.class);
    // errorView is looked up as a plain View, so any view type with that id is accepted.
    target.errorView = Utils.findRequiredView(source, R.id.ui_error_view, "field 'errorView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeIdentityActivity target = this.target;
    // Unbinding twice throws, since the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mRecyclerSelect = null;
    target.errorView = null;
  }
}
