/*
 * Routes permission results for LoginActivity by request code: code 6 calls the location handlers
 * and code 2 the call-phone handlers, and any other code is ignored. needShowRationale returns
 * false and rationale is empty, so no explanation step is reported.
 */
package com.ralsario.jz.ayi.activity;

import com.zhy.m.permission.PermissionProxy;

public class LoginActivity$$PermissionProxy implements PermissionProxy<LoginActivity> {
  @Override
  public void denied(final LoginActivity o, final  int requestCode) {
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
  public void grant(final LoginActivity o, final  int requestCode) {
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
  public void rationale(final LoginActivity o, final  int requestCode) {
  }
  @Override
  public boolean needShowRationale( final int requestCode){
    return false;
  }
}
