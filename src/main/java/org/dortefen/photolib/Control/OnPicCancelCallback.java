/*
 * Single-method listener that carries no data, so a lambda can implement it.
 */
package org.dortefen.photolib.Control;

/**
 * 取消选择图片的回调
 */
public interface OnPicCancelCallback {
    void onPicCancelCallback();
}
