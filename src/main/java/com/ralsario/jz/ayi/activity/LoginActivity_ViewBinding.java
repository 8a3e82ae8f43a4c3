/*
 * Fills the seven view fields of LoginActivity from the layout and clears them again. The
 * one-argument constructor searches the activity's decor view, and the two-argument one searches
 * any root view it is given. unbind nulls each field and can succeed only once per binding.
 */
package com.ralsario.jz.ayi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsario.jz.ayi.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view is not of the stated class;
    // the quoted field name is used in that error message.
    target.mImgLogo = Utils.findRequiredViewAsType(source, R.id.img_view_logo, "field 'mImgLogo'", ImageView.class);
    target.mLinearAnim = Utils.findRequiredViewAsType(source, R.id.ll_anim, "field 'mLinearAnim'", LinearLayout.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'mPhone'", EditText.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'mCode'", EditText.class);
    target.mBtnCode = Utils.findRequiredViewAsType(source, R.id.btn_get_code, "field 'mBtnCode'", Button.class);
    target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    target.mLoginTip = Utils.findRequiredViewAsType(source, R.id.txt_login_tip, "field 'mLoginTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind call throws IllegalStateException because the first call already set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgLogo = null;
    target.mLinearAnim = null;
    target.mPhone = null;
    target.mCode = null;
    target.mBtnCode = null;
    target.mBtnLogin = null;
    target.mLoginTip = null;
  }
}
