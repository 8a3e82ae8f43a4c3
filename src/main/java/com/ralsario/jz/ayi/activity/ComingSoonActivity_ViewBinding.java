/*
 * Binds ComingSoonActivity's single titleView field to the view with id title_view, searching the
 * window's decor view by default, and clears it on unbind.
 */
package com.ralsario.jz.ayi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.views.CommonTitleView;

public class ComingSoonActivity_ViewBinding implements Unbinder {
  private ComingSoonActivity target;

  @UiThread
  public ComingSoonActivity_ViewBinding(ComingSoonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComingSoonActivity_ViewBinding(ComingSoonActivity target, View source) {
    this.target = target;

    // Throws if no CommonTitleView with that id exists under source.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComingSoonActivity target = this.target;
    // Rejects a second unbind, as the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
  }
}
