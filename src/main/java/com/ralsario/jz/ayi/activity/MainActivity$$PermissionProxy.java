/*
 * Routes permission results for MainActivity by request code: a grant or denial for code 4 calls
 * requestCameraSuccess or requestCameraFailed, other codes are ignored, and no rationale is ever
 * requested.
 */
package com.ralsario.jz.ayi.activity;

import com.zhy.m.permission.PermissionProxy;

public class MainActivity$$PermissionProxy implements PermissionProxy<MainActivity> {
  @Override
  public void grant(MainActivity target, int requestCode) {
    switch (requestCode) {
      case 4:
        target.requestCameraSuccess();
        break;
      default:
    }
  }

  @Override
  public void denied(MainActivity target, int requestCode) {
    switch (requestCode) {
      case 4:
        target.requestCameraFailed();
        break;
      default:
    }
  }

  @Override
  public void rationale(MainActivity target, int requestCode) {

  }

  @Override
  public boolean needShowRationale(int requestCode) {
    return false;
  }
}
