/*
 * Fills and clears the two EditText fields of LoginDemoActivity, searching either the activity's
 * decor view or a supplied root view. Each lookup fails when the id is missing or the view is not
 * an EditText. A second unbind throws IllegalStateException because target is already null.
 */
package com.ralsario.jz.ayi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsario.jz.ayi.R;

public class LoginDemoActivity_ViewBinding implements Unbinder {
  private LoginDemoActivity target;

  @UiThread
  public LoginDemoActivity_ViewBinding(LoginDemoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginDemoActivity_ViewBinding(LoginDemoActivity target, View source) {
    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'etPhone'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'etVerifyCode'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginDemoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etVerifyCode = null;
  }
}
