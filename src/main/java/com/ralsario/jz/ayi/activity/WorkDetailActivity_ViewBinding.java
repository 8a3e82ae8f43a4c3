/*
 * Binds WorkDetailActivity's eight annotated view fields by id, checking each view's type, and
 * nulls them all on unbind so the activity no longer holds its views.
 */
package com.ralsario.jz.ayi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.views.CommonTitleView;

public class WorkDetailActivity_ViewBinding implements Unbinder {
  private WorkDetailActivity target;

  @UiThread
  public WorkDetailActivity_ViewBinding(WorkDetailActivity target) {
    // Searches from the window's decor view, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkDetailActivity_ViewBinding(WorkDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, and names the field
    // in the message; fields assigned before a failing lookup stay set.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    target.workIcon = Utils.findRequiredViewAsType(source, R.id.work_icon, "field 'workIcon'", ImageView.class);
    target.workTitle = Utils.findRequiredViewAsType(source, R.id.work_title, "field 'workTitle'", TextView.class);
    target.workContent = Utils.findRequiredViewAsType(source, R.id.txt_work_content, "field 'workContent'", TextView.class);
    target.workTime = Utils.findRequiredViewAsType(source, R.id.txt_work_time, "field 'workTime'", TextView.class);
    target.workPlace = Utils.findRequiredViewAsType(source, R.id.txt_work_place, "field 'workPlace'", TextView.class);
    target.accountSettle = Utils.findRequiredViewAsType(source, R.id.txt_account_settle, "field 'accountSettle'", TextView.class);
    target.mBtnSign = Utils.findRequiredViewAsType(source, R.id.btn_sign, "field 'mBtnSign'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkDetailActivity target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same eight fields the constructor set.
    target.titleView = null;
    target.workIcon = null;
    target.workTitle = null;
    target.workContent = null;
    target.workTime = null;
    target.workPlace = null;
    target.accountSettle = null;
    target.mBtnSign = null;
  }
}
