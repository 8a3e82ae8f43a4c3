package org.dortefen.photolib.Control;

/**
 * 权限被禁止时的回调
 */
public interface OnPermissionProhibitCallback {
}
