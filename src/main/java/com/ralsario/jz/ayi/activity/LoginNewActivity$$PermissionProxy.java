/*
 * Dispatches permission results for LoginNewActivity by request code: 6 calls the location
 * handlers and 2 the call-phone handlers, and other codes are ignored. needShowRationale returns
 * false and rationale is empty, so no explanation step is reported.
 */
package com.ralsario.jz.ayi.activity;

import com.zhy.m.permission.PermissionProxy;

public class LoginNewActivity$$PermissionProxy implements PermissionProxy<LoginNewActivity> {
  @Override
  public void denied(final LoginNewActivity o, final  int requestCode) {
    switch(requestCode) {
      case 6:
      o.requestLocationFailed();
      break;
      case 2:
      o.requestCallPhoneFailed();
      break;
      default:
      break;
    }
  }
  @Override
  public void grant(final LoginNewActivity o, final  int requestCode) {
    switch(requestCode) {
      case 6:
      o.requestLocationSuccess();
      break;
      case 2:
      o.requestCallPhoneSuccess();
      break;
      default:
      break;
    }
  }
  @Override
  public void rationale(final LoginNewActivity o, final  int requestCode) {
  }
  @Override
  public boolean needShowRationale( final int requestCode){
    return false;
  }
}
