/*
 * Binds MineFragment's view fields to the inflated layout and clears them again. The constructor
 * finds each id under the source view and assigns it to the matching field, cast to that field's
 * type. A missing or wrongly typed view throws right away with a message naming the field. unbind
 * may run only once: it drops its fragment reference first, so a second call finds null and throws
 * IllegalStateException, and then it nulls every bound field.
 */
package com.ralsario.jz.ayi.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.views.RalsarioLogoProgressBar;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It becomes null after unbind, and that null marks the bindings as
   * cleared.
   */
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // Bound as a plain View with no cast, because the field is declared as View.
    target.errorView = Utils.findRequiredView(source, R.id.ui_error_view, "field 'errorView'");
    target.mEntranceRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_entrance, "field 'mEntranceRecyclerview'", RecyclerView.class);
    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.ci_mine_head, "field 'mHeadView'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_mine_username, "field 'mUserName'", TextView.class);
    target.mCoinYuesao = Utils.findRequiredViewAsType(source, R.id.iv_mine_coin_yuesao, "field 'mCoinYuesao'", ImageView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.tv_mine_address, "field 'mAddress'", TextView.class);
    target.mWorkNum = Utils.findRequiredViewAsType(source, R.id.tv_mine_worknum, "field 'mWorkNum'", TextView.class);
    target.mAuthenticatedState = Utils.findRequiredViewAsType(source, R.id.iv_authenticated, "field 'mAuthenticatedState'", ImageView.class);
    target.mlevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'mlevel'", ImageView.class);
    target.mCurrentIdentity = Utils.findRequiredViewAsType(source, R.id.tv_current_identity, "field 'mCurrentIdentity'", TextView.class);
    target.mYuesaoLevel = Utils.findRequiredViewAsType(source, R.id.tv_mine_yuesao_level, "field 'mYuesaoLevel'", TextView.class);
    target.mHorizontalRv = Utils.findRequiredViewAsType(source, R.id.id_recyclerview_horizontal, "field 'mHorizontalRv'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollView'", NestedScrollView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", RalsarioLogoProgressBar.class);
    // initView calls methods on these fields without null checks, so all of them must be bound
    // before it runs.
    target.rlChangeIdentityBtn = Utils.findRequiredViewAsType(source, R.id.rl_mine_changeidentity_btn, "field 'rlChangeIdentityBtn'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is cleared here; a newly bound view needs an entry in
    // both places.
    target.errorView = null;
    target.mEntranceRecyclerview = null;
    target.mHeadView = null;
    target.mUserName = null;
    target.mCoinYuesao = null;
    target.mAddress = null;
    target.mWorkNum = null;
    target.mAuthenticatedState = null;
    target.mlevel = null;
    target.mCurrentIdentity = null;
    target.mYuesaoLevel = null;
    target.mHorizontalRv = null;
    target.mScrollView = null;
    target.mProgressBar = null;
    target.rlChangeIdentityBtn = null;
  }
}
