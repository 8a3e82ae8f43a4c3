/*
 * Configures the shared PhotoLogicManager, installs a choose callback, then opens the picker. When
 * pictures are chosen, the choose callback starts the upload. The upload callback then reports
 * either an error or the JSON text of the URLs. The configuration and callbacks must be set before
 * loadPhoto, as the order here does.
 */
package com.ralsario.jz.ayi.utils;

import android.content.Context;

import com.ralsario.jz.ayi.bean.DBDaoBean;
import com.ralsario.jz.ayi.db.AYiDBDao;
import org.dortefen.photolib.Control.ImageLoaderResult;
import org.dortefen.photolib.Control.OnPicChooseCallback;
import org.dortefen.photolib.Control.PhotoLogicManager;
import org.dortefen.photolib.util.ImageItem;
import org.json.JSONArray;

import java.io.IOException;
import java.util.List;

/**
 * H5选图上传：选相册或拍照，上传后把图片url以JSON数组文本交给回调
 */
public class PhotoLogicManagerUtil {

    /**
     * Opens the album/camera chooser for at most maxCount pictures; once chosen they are uploaded
     * as the logged-in user's (uid = customId) and callBack gets ["url1","url2",...]. A failed
     * upload gives onError; a cancel gives nothing.
     */
    public static void setUploadImage(Context context, int maxCount, final OnUploadCallBack<String> callBack) {
        final PhotoLogicManager manager = PhotoLogicManager.getInstance(context);
        DBDaoBean user = AYiDBDao.getInstance(context).queryIsLogin();
        // With no logged-in user the uid is 0. Passing null replaces any cancel callback an
        // earlier caller left on the shared manager.
        manager.setUid(user == null ? 0 : user.getCustomId())
                .clearCache()
                .setPicMaxNum(maxCount)
                .setOnPicCancelcallback(null)
                .setOnPicChooseCallback(new OnPicChooseCallback() {
                    @Override
                    public void onPicChooseCallback(ImageLoaderResult result) {
                        // The upload is started inside the choose callback. The chosen result
                        // object itself is not read here.
                        manager.upload(new PhotoLogicManager.OnImageListUploadCallback() {
                            @Override
                            public void onImageListUploadCallback(boolean status, List<ImageItem> list) {
                                if (!status) {
                                    callBack.onError(new IOException("图片上传失败"));
                                    return;
                                }
                                // URLs are added in list order. For example, two items give
                                // ["a.jpg","b.jpg"], and an empty list gives "[]".
                                JSONArray urls = new JSONArray();
                                for (ImageItem item : list) {
                                    urls.put(item.getUrl());
                                }
                                callBack.onUploadSuccess(urls.toString());
                            }
                        });
                    }
                });
        // Called last, so every callback set above is in place before the picker opens.
        PhotoLogicManager.loadPhoto(context);
    }

    public interface OnUploadCallBack<T> {
        void onUploadSuccess(T t);

        void onError(Throwable e);
    }
}
