/*
 * Looks up the title bar, avatar, name, identity and QR views of InvitationActivity by id in a
 * root view, which is the window decor view by default. It stores each one in the activity's
 * matching field and clears them all again on unbind.
 */
package com.ralsario.jz.ayi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.views.CommonTitleView;
import com.ralsario.jz.ayi.views.RoundImageView;

public class InvitationActivity_ViewBinding implements Unbinder {
  private InvitationActivity target;

  @UiThread
  public InvitationActivity_ViewBinding(InvitationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitationActivity_ViewBinding(InvitationActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing or its view is of another
    // class.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mTitle'", CommonTitleView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_photo, "field 'mAvatar'", RoundImageView.class);
    target.mUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mUsername'", TextView.class);
    target.mIdentity = Utils.findRequiredViewAsType(source, R.id.tv_identity, "field 'mIdentity'", TextView.class);
    target.mQRCode = Utils.findRequiredViewAsType(source, R.id.iv_QRCode, "field 'mQRCode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before the fields makes a second unbind throw rather than repeat.
    InvitationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mAvatar = null;
    target.mUsername = null;
    target.mIdentity = null;
    target.mQRCode = null;
  }
}
