/*
 * Binds WalletActivity's three annotated view fields to views found by id, and nulls them on
 * unbind, following the ButterKnife Unbinder contract. An instance keeps its target until unbind,
 * which can succeed only once.
 */
package com.ralsario.jz.ayi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.views.CommonTitleView;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name appears in that error.
    target.incomeBtn = Utils.findRequiredViewAsType(source, R.id.tv_wallet_incomebtn, "field 'incomeBtn'", TextView.class);
    target.rechangeBtn = Utils.findRequiredViewAsType(source, R.id.tv_walle_rechangebtn, "field 'rechangeBtn'", TextView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", CommonTitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletActivity target = this.target;
    // A second unbind throws here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.incomeBtn = null;
    target.rechangeBtn = null;
    target.mTitleView = null;
  }
}
