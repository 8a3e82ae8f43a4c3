/*
 * Binds ContractFastBlurActivity's layout and mBtnContractDeal fields to the views with ids ll and
 * btn_contract_deal, looking them up in the window's decor view unless another root view is
 * passed. findRequiredViewAsType throws if a view is absent or of the wrong type. unbind nulls
 * both fields and the target, so a second call throws IllegalStateException.
 */
package com.ralsario.jz.ayi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsario.jz.ayi.R;

public class ContractFastBlurActivity_ViewBinding implements Unbinder {
  private ContractFastBlurActivity target;

  @UiThread
  public ContractFastBlurActivity_ViewBinding(ContractFastBlurActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContractFastBlurActivity_ViewBinding(ContractFastBlurActivity target, View source) {
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.ll, "field 'layout'", LinearLayout.class);
    target.mBtnContractDeal = Utils.findRequiredViewAsType(source, R.id.btn_contract_deal, "field 'mBtnContractDeal'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContractFastBlurActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.mBtnContractDeal = null;
  }
}
