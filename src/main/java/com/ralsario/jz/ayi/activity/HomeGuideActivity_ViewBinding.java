/*
 * Looks up the five guide layouts of HomeGuideActivity by id in a root view, which is the window
 * decor view by default. It stores them in the activity's fields and clears them again on a single
 * allowed unbind.
 */
package com.ralsario.jz.ayi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsario.jz.ayi.R;

public class HomeGuideActivity_ViewBinding implements Unbinder {
  private HomeGuideActivity target;

  @UiThread
  public HomeGuideActivity_ViewBinding(HomeGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeGuideActivity_ViewBinding(HomeGuideActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or its view is not a
    // RelativeLayout, so all five layouts must exist in the bound layout.
    target.rlGrapOrder = Utils.findRequiredViewAsType(source, R.id.guide_type_graporder, "field 'rlGrapOrder'", RelativeLayout.class);
    target.rlMeassage = Utils.findRequiredViewAsType(source, R.id.guide_type_message, "field 'rlMeassage'", RelativeLayout.class);
    target.rlCricel = Utils.findRequiredViewAsType(source, R.id.guide_type_cicle, "field 'rlCricel'", RelativeLayout.class);
    target.rlPserson = Utils.findRequiredViewAsType(source, R.id.guide_type_personal, "field 'rlPserson'", RelativeLayout.class);
    target.rlFristInMine = Utils.findRequiredViewAsType(source, R.id.guide_type_firstinmind, "field 'rlFristInMine'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before the fields makes a repeat unbind throw.
    HomeGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlGrapOrder = null;
    target.rlMeassage = null;
    target.rlCricel = null;
    target.rlPserson = null;
    target.rlFristInMine = null;
  }
}
