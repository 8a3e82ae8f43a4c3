/*
 * Single-method listener that receives an ImageLoaderResult for the changed selection.
 */
package org.dortefen.photolib.Control;

/**
 * 图片选择（增加、删除、替换）后的回调
 */
public interface OnPicChooseCallback {
    void onPicChooseCallback(ImageLoaderResult result);
}
