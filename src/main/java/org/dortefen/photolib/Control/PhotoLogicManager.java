/*
 * A single process-wide manager that drives a photo library: its static methods start the chooser
 * activity in album, camera or combined mode, and as an Observer of PhotoNotifyCenter it forwards
 * the picker's results to the callbacks registered through its chained setters. Uploads build a
 * multipart file map from ImageItem paths and post it through UploadControl. When a response
 * arrives, Gson parses it into one of two response shapes chosen by appCode, and the returned
 * addresses are written back onto the same ImageItems. Image display goes through the ImageLoader
 * singleton, and a view tag stops an image from loading again. Shared state includes the static
 * instance and maxBit, the global Constant.num, and the ImageLoader options. The order is
 * getInstance, then init, then everything else; recycle unregisters the manager and drops it.
 */
package org.dortefen.photolib.Control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.dortefen.photolib.R;
import org.dortefen.photolib.activity.PhotoChooseDialogActivity;
import org.dortefen.photolib.util.AlbumHelper;
import org.dortefen.photolib.util.Constant;
import org.dortefen.photolib.util.ImageItem;
import org.dortefen.photolib.util.ImageLoader;
import org.dortefen.photolib.util.UploadControl;

public class PhotoLogicManager implements Observer {

    /**
     * The single shared instance. getInstance creates it and recycle clears it. Once it is
     * cleared, the next getInstance builds a fresh manager, which registers itself as an observer
     * again.
     */
    private static PhotoLogicManager instance;
    /**
     * Always stored as an application context, because both the constructor and setContext convert
     * it. For that reason jump2Review has to add a new-task flag. recycle and clearReviewCache set
     * it to null.
     */
    Context context;
    private UploadControl uploadControl;
    /**
     * Endpoint for every upload overload on this class; setUploadUrl replaces it for later calls.
     */
    private String uploadUrl = "https://api.example/api/guest/v34/uploadimg";
    /**
     * Static, so a value set through setCompressPic on any instance is shared, and static
     * loadPhoto reads it too. Uploads divide it by 1024 with integer division before passing it
     * on, so 2048 becomes 2.
     */
    private static int maxBit = 500;
    /**
     * Start index of the most recent review launch, written by jump2Review.
     */
    private int position = 0;
    /**
     * Selects the response parser for list uploads: APPCODE_XUYI uses UploadResultXY, and every
     * other value uses UploadResult.
     */
    private AppCode appCode = AppCode.APP_CODE_RALSARIO;
    private OnPicCancelCallback onImageCancelcallback;
    private OnPermissionProhibitCallback onPermissionProhibitCallback;
    private OnPicChooseCallback onImageChoosecallback;
    /**
     * Sent as the uid form field by upload(); it stays 0 until setUid is called.
     */
    private long uid;

    public AppCode getAppCode() {
        return appCode;
    }

    public PhotoLogicManager setAppCode(AppCode appCode) {
        this.appCode = appCode;
        return this;
    }

    /**
     * 设置取消选择图片后的回调
     *
     * @param onImageCancelcallback
     * @return
     */
    public PhotoLogicManager setOnPicCancelcallback(OnPicCancelCallback onImageCancelcallback) {
        this.onImageCancelcallback = onImageCancelcallback;
        return this;
    }

    public OnPermissionProhibitCallback getOnPermissionProhibitCallback() {
        return onPermissionProhibitCallback;
    }

    /**
     * 设置权限禁止的回调
     *
     * @param onPermissionProhibitCallback
     * @return
     */
    public PhotoLogicManager setOnPermissionProhibitCallback(OnPermissionProhibitCallback onPermissionProhibitCallback) {
        this.onPermissionProhibitCallback = onPermissionProhibitCallback;
        return this;
    }


    /**
     * 设置image list操作后的回调
     *
     * @param onImageChoosecallback
     * @return
     */
    public PhotoLogicManager setOnPicChooseCallback(OnPicChooseCallback onImageChoosecallback) {
        this.onImageChoosecallback = onImageChoosecallback;
        return this;
    }


    /**
     * 设置 uid
     *
     * @param uid
     * @return
     */

    public PhotoLogicManager setUid(long uid) {
        this.uid = uid;
        return this;
    }

    /**
     * Receives notifications from PhotoNotifyCenter. A CANCEL result calls the cancel callback
     * with no data. DELETE, ADD and REPLACE pass the whole result to the choose callback. Payloads
     * of any other type, and callbacks that were never set, are ignored.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof ImageLoaderResult) {
            if (((ImageLoaderResult) data).event == ImageLoaderResult.EVENT.CANCEL) {
                if (onImageCancelcallback != null) {
                    onImageCancelcallback.onPicCancelCallback();
                }
            } else {
                if (onImageChoosecallback != null) {
                    onImageChoosecallback.onPicChooseCallback((ImageLoaderResult) data);
                }
            }
        }
    }


    //提供UI选择数量的改变的方法
    /**
     * 选择图片的最大数目
     *
     * @param num 大于等于1
     * @return
     */
    public PhotoLogicManager setPicMaxNum(int num) {
        // Writes a static field in Constant, so the limit applies to the whole library rather than
        // to this manager. The doc asks for at least 1, but nothing here enforces it.
        Constant.num = num;
        return this;
    }


    /**
     * 清空已选图片
     *
     * @return
     */
    public PhotoLogicManager clearCache() {
        // Empties the AlbumHelper selection, which is the same list that upload() reads.
        AlbumHelper.getHelper().getSelectBitmap().clear();
        return this;
    }


    /**
     * Stores the size preference in pictureAttribute. The static launch methods take their own
     * PictureAttribute argument rather than this field.
     */
    public PhotoLogicManager setPicSize(PictureAttribute pictureAttribute) {
        this.pictureAttribute = pictureAttribute;
        return this;
    }


    public int getPicMaxNum() {
        return Constant.num;
    }


    /**
     * 删除数据
     */
    public boolean delPic(ImageItem item) {
        // Removes by equality through List.remove(Object). Returns false when no equal item is in
        // the SelectBox list.
        return SelectBox.getInstance().getList().remove(item);
    }

    /**
     * @param item
     * @return 删除
     */
    public boolean delPic(int item) {

        // List.remove(int) returns the removed element and throws IndexOutOfBoundsException for an
        // index outside 0..size-1. So false only comes back when the stored element itself was
        // null.
        ImageItem image = SelectBox.getInstance().getList().remove(item);
        if (image != null) {
            return true;
        } else {
            return false;
        }

    }


    /**
     * Lazy singleton with no synchronization. An existing instance keeps all of its settings and
     * callbacks; only its context is swapped for the caller's application context.
     */
    public static PhotoLogicManager getInstance(Context context) {
        if (instance == null) {
            instance = new PhotoLogicManager(context);
        } else {
            instance.setContext(context);
        }
        return instance;
    }

    /**
     * The default (-1, -1) means no size was set. The launch methods only attach a
     * PictureAttribute whose width or height is above 0.
     */
    PictureAttribute pictureAttribute = new PictureAttribute(-1, -1);

    public String getUploadUrl() {
        return uploadUrl;
    }


    /**
     * 相机压缩的图片大小 默认为500
     *
     * @param maxBit
     * @return
     */

    public PhotoLogicManager setCompressPic(int maxBit) {
        this.maxBit = maxBit;
        return this;
    }

    public PhotoLogicManager setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
        return this;
    }


    /**
     * Keeps only the application context, so the singleton never holds on to an Activity. It
     * creates its UploadControl, then registers with PhotoNotifyCenter, and from that point
     * update() receives events until recycle unregisters it.
     */
    private PhotoLogicManager(Context context) {
        this.context = context.getApplicationContext();
        uploadControl = new UploadControl(this.context);

        //添加观察者
        PhotoNotifyCenter.getInstance().addObserver(this);
    }


    /**
     * 初始化缓存
     *
     * @return PhotoLogicManager
     */

    public PhotoLogicManager init() {
        //初始化缓存图片
        ImageLoader.getInstance().config(context);

        return this;
    }

    /**
     * 初始化缓存配置
     *
     * @param width  初始化图片界面展示分辨率
     * @param height 初始化图片展示分辨率
     * @return
     */
    public PhotoLogicManager init(int width, int height) {
        //初始化缓存图片
        ImageLoader.getInstance().config(context, width, height);

        return this;

    }


    public Context getContext() {
        return context;
    }


    public PhotoLogicManager setContext(Context context) {
        // Converts to the application context, as the constructor does, so the new-task launch in
        // jump2Review still applies.
        this.context = context.getApplicationContext();
        return this;
    }


    /**
     * 清理所有静态变量和gc所有的
     */
    public void recycle() {

        // Order: the ImageLoader is cleared and the singleton dropped before SelectBox and the
        // observer registration are cleaned up. Until getInstance runs again, calls that need
        // context have none.
        ImageLoader.getInstance().gc();
        this.context = null;
        // Only the static reference is cleared. A caller still holding this object keeps a manager
        // whose context is null and which no longer receives events.
        instance = null;

        SelectBox.getInstance().recycle();

        //注销观察者

        PhotoNotifyCenter.getInstance().deleteObserver(this);


    }

    public void upload(OnImageListUploadCallback listener) {
        // Uploads whatever AlbumHelper holds as selected. A null or empty selection returns
        // without calling the listener at all.
        List<ImageItem> list = AlbumHelper.getHelper().getSelectBitmap();
        if (list != null && list.size() != 0) {
            Map<String, Object> datas = new HashMap<String, Object>();
            // The uid goes in as a boxed Long form value. This call resolves to the
            // OnImageListUploadCallback overload, so the list is sent with CompressionMode.NONE,
            // with no extra map, and with the current maxBit.
            datas.put("uid", uid);
            toUploadPic(list, datas, listener);
        }
    }


    /**
     * Gson target for the default response shape: code, codeMsg, and data.imginfo, an array of
     * entries holding img and miniimg. Fields are matched by name.
     */
    class UploadResult {
        private int code;
        private String codeMsg;
        private UploadData data;

        //get方法
        public int getCode() {
            return code;
        }

        //set方法
        public void setCode(int code) {
            this.code = code;
        }

        //get方法
        public UploadData getData() {
            return data;
        }

        //set方法
        public void setData(UploadData data) {
            this.data = data;
        }

        public String getCodeMsg() {
            return codeMsg;
        }

        public void setCodeMsg(String codeMsg) {
            this.codeMsg = codeMsg;
        }
    }

    /**
     * Gson target used when appCode is APPCODE_XUYI. It has the same code and codeMsg, but
     * data.pic holds entries with a single url and no thumbnail.
     */
    class UploadResultXY {
        private int code;
        private String codeMsg;
        private ImageInfoPic data;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public ImageInfoPic getData() {
            return data;
        }

        public void setData(ImageInfoPic data) {
            this.data = data;
        }

        public String getCodeMsg() {
            return codeMsg;
        }

        public void setCodeMsg(String codeMsg) {
            this.codeMsg = codeMsg;
        }
    }

    class UploadData {

        private ImageInfo[] imginfo;

        public ImageInfo[] getImginfo() {
            return imginfo;
        }

        public void setImginfo(ImageInfo[] imginfo) {
            this.imginfo = imginfo;
        }
    }

    class ImageInfo {

        private String img;//原图
        private String miniimg;//缩略图

        //get
        public String getImg() {
            return img;
        }

        //set
        public void setImg(String img) {
            this.img = img;
        }


        //get
        public String getMiniimg() {
            return miniimg;
        }

        //set
        public void setMiniimg(String miniimg) {
            this.miniimg = miniimg;
        }
    }

    class ImageInfoPic {
        private ImageInfoUrl[] pic;

        public ImageInfoUrl[] getPic() {
            return pic;
        }

        public void setPic(ImageInfoUrl[] pic) {
            this.pic = pic;
        }
    }

    class ImageInfoUrl {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }


    /**
     * 上传回调接口
     */

    public interface OnImageUploadCallback {
        /**
         * resultCode is -1 for a local or parse failure; otherwise it is the server's own code.
         */
        void onImageUploadCallback(ImageItem imageitem, int resultCode, String message);
    }

    /**
     * 上传回调接口
     */

    public interface OnImageListUploadCallback {
        /**
         * status is true only after every item has taken an address from the response. On failure
         * the list is passed back as it is.
         */
        void onImageListUploadCallback(boolean status, List<ImageItem> list);
    }


    /**
     * Uploads one image as a single multipart file keyed by its file name, and always answers
     * through uploadCallback when one is given. Local failures report -1 with a fixed message; a
     * parsed response reports the server's code and message.
     */
    public void toUploadPic(ImageItem item, Map<String, Object> datas, final OnImageUploadCallback
            uploadCallback) {

        // A null item returns without any callback.
        if (item == null) {
            return;
        }

        LinkedHashMap<String, File> files = new LinkedHashMap<String, File>();
        try {
            File imgFile = new File(item.getImagePath());
            // A LinkedHashMap keyed by file name; here it holds exactly one entry.
            files.put(imgFile.getName(), imgFile);


            UploadControl.post(uploadUrl, datas, files,
                    new UploadControl.OnUploadCallBack() {

                        @Override
                        public void onUploadCallBack(String result) {

                            try {
                                // UploadControl passes null to signal that the request failed.
                                if (result == null) {
                                    if (uploadCallback != null) {
                                        uploadCallback.onImageUploadCallback(item, -1, "文件上传错误");
                                    }

                                    return;
                                }

                                Gson gson = new Gson();
                                UploadResult uploadResult = gson.fromJson(result,
                                        UploadResult.class);

                                if (uploadResult == null) {

                                    if (uploadCallback != null) {
                                        uploadCallback.onImageUploadCallback(item, -1, "文件上传错误");
                                    }
                                    return;
                                }

                                UploadData uploadData = uploadResult.getData();
                                // A response with no data, or with an empty imginfo array, still
                                // reports -1, but with the server's codeMsg instead of the fixed
                                // text.
                                if (uploadData == null || uploadData.getImginfo() == null || uploadData
                                        .getImginfo().length <= 0) {
                                    if (uploadCallback != null) {
                                        uploadCallback.onImageUploadCallback(item, -1, uploadResult
                                                .getCodeMsg());
                                    }
                                    return;
                                }
                                // Only the first returned entry is used, because one file was
                                // sent.
                                ImageInfo info = uploadData.getImginfo()[0];
                                item.setUrl(info.getImg());
                                item.setMiniurl(info.getMiniimg());

                                if (uploadCallback != null) {
                                    // The server's code is passed through unchanged, so the caller
                                    // decides whether it means success.
                                    uploadCallback.onImageUploadCallback(item, uploadResult.getCode(),
                                            uploadResult.getCodeMsg());
                                }
                            } catch (JsonSyntaxException e) {
                                // Both malformed JSON and Gson's IllegalStateException for a
                                // mismatched shape report the fixed error. Other runtime
                                // exceptions are not caught in this callback.
                                if (uploadCallback != null) {
                                    uploadCallback.onImageUploadCallback(item, -1, "文件上传错误");
                                }
                            } catch (IllegalStateException e) {
                                if (uploadCallback != null) {
                                    uploadCallback.onImageUploadCallback(item, -1, "文件上传错误");
                                }
                            }

                        }

                    });
        } catch (IOException e) {
            // An IOException or OutOfMemoryError while building or posting the request reports the
            // fixed error on the calling thread, before any response.
            if (uploadCallback != null) {
                uploadCallback.onImageUploadCallback(item, -1, "文件上传错误");
            }

        } catch (OutOfMemoryError e) {
            if (uploadCallback != null) {
                uploadCallback.onImageUploadCallback(item, -1, "文件上传错误");
            }
        }

    }

    /**
     * GZIP makes the list uploads call UploadControl.postGZIP instead of UploadControl.post.
     */
    public enum CompressionMode {
        NONE, GZIP,
    }

    public void toUploadPic(final List<ImageItem> list, Map<String, Object> datas, final OnImageListUploadCallback callback) {
        // The callback type makes this resolve to the four-argument OnImageListUploadCallback
        // overload, not the one taking a raw OnUploadCallBack.
        toUploadPic(list, datas, callback, CompressionMode.NONE);
    }

    /**
     * Raw variant: back receives the response string as it is and parses it itself. On a local
     * failure back receives null.
     */
    public void toUploadPic(final List<ImageItem> list, Map<String, Object> dataedt, final UploadControl.OnUploadCallBack back, CompressionMode mode) {
        if (list == null || list.size() == 0) {
            return;
        }

        try {
            // The caller's map is used directly, so the type default below is written into that
            // map. A null map is replaced by a new one.
            Map<String, Object> datas = dataedt;
            if (datas == null) {
                datas = new HashMap<String, Object>();
            }
            // type defaults to "1" only when the caller has not supplied a value of its own.
            if (!datas.containsKey("type")) {
                datas.put("type", "1");
            }
            Map<String, File> files = new LinkedHashMap<String, File>();
            for (int i = 0; i < list.size(); i++) {
                ImageItem item = list.get(i);
                File imgFile = new File(item.getImagePath());
                // Files are keyed by name. Two images with the same file name in different folders
                // therefore collapse into one entry: the later file replaces the earlier one but
                // keeps the first position.
                files.put(imgFile.getName(), imgFile);

            }

            if (mode == CompressionMode.GZIP) {
                // maxBit / 1024 uses integer division, so a maxBit of 2048 passes 2.
                UploadControl.postGZIP(uploadUrl, datas, files, back, maxBit / 1024);
            } else {
                UploadControl.post(uploadUrl, datas, files, back, maxBit / 1024);
            }

        } catch (IOException e) {
            if (back != null) {
                back.onUploadCallBack(null);
            }
        } catch (OutOfMemoryError e) {
            if (back != null) {
                back.onUploadCallBack(null);
            }
        }
    }


    public void toUploadPic(final List<ImageItem> list, Map<String, Object> datas, final OnImageListUploadCallback callback, CompressionMode mode) {
        // Inserts null as the extra untyped map ahead of datas.
        toUploadPic(list, null, datas, callback, mode);
    }


    public void toUploadPic(final List<ImageItem> list, Map dataedt, final Map<String, Object> datas, final OnImageListUploadCallback callback, CompressionMode mode) {
        // Passes the manager's current static maxBit to the overload that takes it explicitly.
        toUploadPic(list, dataedt, datas, callback, mode, this.maxBit);

    }


    /**
     * Full list upload: it builds the file map, chooses a response parser by appCode, then posts.
     * The callback gets false with the original list on any failure, and true once every item has
     * been updated.
     */
    public void toUploadPic(final List<ImageItem> list, Map dataedt, final Map<String, Object> datas, final OnImageListUploadCallback callback, CompressionMode mode, int maxBit) {
        if (list == null || list.size() == 0) {
            return;
        }

        try {

            Map<String, File> files = new LinkedHashMap<String, File>();
            for (int i = 0; i < list.size(); i++) {
                ImageItem item = list.get(i);
                File imgFile = new File(item.getImagePath());
                files.put(imgFile.getName(), imgFile);

            }
            // The parser is chosen once, at call time, so changing appCode afterwards does not
            // affect a request already sent.
            UploadControl.OnUploadCallBack back = null;

            if (appCode == AppCode.APPCODE_XUYI) {
                back = new UploadControl.OnUploadCallBack() {

                    @Override
                    public void onUploadCallBack(String result) {
                        if (result == null) {
                            if (callback != null) {
                                callback.onImageListUploadCallback(false, list);
                            }
                            return;
                        }

                        Gson gson = new Gson();

                        try {
                            UploadResultXY uploadResult = gson.fromJson(result, UploadResultXY.class);

                            if (uploadResult == null) {
                                if (callback != null) {
                                    callback.onImageListUploadCallback(false, list);
                                }
                                return;
                            }

                            ImageInfoPic uploadData = uploadResult.getData();
                            // A missing data object or an empty pic array counts as failure, even
                            // when code says otherwise.
                            if (uploadData == null || uploadData.getPic() == null || uploadData.getPic
                                    ().length <= 0) {
                                if (callback != null) {
                                    callback.onImageListUploadCallback(false, list);
                                }
                                return;
                            }

                            ImageInfoUrl[] info = uploadData.getPic();
                            // Addresses are matched to items by position: item i takes pic[i].
                            // With 3 items and 2 entries, items 0 and 1 receive urls, then index 2
                            // throws. The catch below reports false, but the earlier items keep
                            // their new urls.
                            for (int i = 0; i < list.size(); i++) {
                                ImageInfoUrl da = info[i];

                                ImageItem item = list.get(i);
                                item.setUrl(da.getUrl());

                            }
                            if (callback != null) {
                                callback.onImageListUploadCallback(true, list);
                            }

                        } catch (Exception e) {
                            if (callback != null) {
                                callback.onImageListUploadCallback(false, list);
                            }
                        }

                    }
                };
            } else {
                back = new UploadControl.OnUploadCallBack() {

                    @Override
                    public void onUploadCallBack(String result) {
                        if (result == null) {
                            if (callback != null) {
                                callback.onImageListUploadCallback(false, list);
                            }
                            return;
                        }

                        Gson gson = new Gson();

                        try {
                            UploadResult uploadResult = gson.fromJson(result, UploadResult.class);

                            if (uploadResult == null) {
                                if (callback != null) {
                                    callback.onImageListUploadCallback(false, list);
                                }
                                return;
                            }

                            UploadData uploadData = uploadResult.getData();
                            if (uploadData == null || uploadData.getImginfo() == null || uploadData
                                    .getImginfo().length <= 0) {
                                if (callback != null) {
                                    callback.onImageListUploadCallback(false, list);
                                }
                                return;
                            }

                            ImageInfo[] info = uploadData.getImginfo();
                            // Same positional mapping as the other branch, and it also sets the
                            // thumbnail. Server entries beyond list.size() are ignored.
                            for (int i = 0; i < list.size(); i++) {
                                ImageInfo da = info[i];

                                ImageItem item = list.get(i);
                                item.setUrl(da.getImg());
                                item.setMiniurl(da.getMiniimg());

                            }
                            if (callback != null) {
                                callback.onImageListUploadCallback(true, list);
                            }

                        } catch (Exception e) {
                            if (callback != null) {
                                callback.onImageListUploadCallback(false, list);
                            }
                        }

                    }
                };
            }


            // The maxBit parameter shadows the static field here. dataedt is passed to
            // UploadControl as a separate map ahead of datas.
            if (mode == CompressionMode.GZIP) {
                UploadControl.postGZIP(uploadUrl, dataedt, datas, files, back, maxBit / 1024);
            } else {
                UploadControl.post(uploadUrl, dataedt, datas, files, back, maxBit / 1024);
            }

        } catch (IOException e) {
            // A local failure reports false on the calling thread, and the response parser is
            // never invoked.
            if (callback != null) {
                callback.onImageListUploadCallback(false, list);
            }
        } catch (OutOfMemoryError e) {
            if (callback != null) {
                callback.onImageListUploadCallback(false, list);
            }
        }

    }


    /**
     * 显示图片，填ImageView 图片url 和显示loading图片，显示失败图片 统一显示成一个样式
     *
     * @param imageView 显示ImageView
     * @param imageUrl  图片的地址
     * @param resId     显示 图片正在加载，加载失败
     */

    public void setPic2View(final ImageView imageView, final String imageUrl, int resId) {

        // An empty or null url shows resId, clears the view tag and skips the loader.
        if (imageUrl == null || imageUrl.equals("")) {
            imageView.setImageResource(resId);
            imageView.setTag(R.string.photolib_photo_tag_photo_url, null);
            return;
        }

        // Placeholder and failure image are both resId, and they are set on the ImageLoader
        // singleton before every display.
        initImageLoader(imageView, resId, resId);
        // The tag holds the URL of the last completed load, and a matching tag skips the request.
        // Example: a view tagged a.jpg ignores a repeat call with a.jpg, while a call with b.jpg
        // loads and retags the view.
        if (!imageUrl.equals(imageView.getTag(R.string
                .photolib_photo_tag_photo_url))) {
            ImageLoader.getInstance().displayUrl
                    (imageUrl, imageView, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View
                                view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View
                                view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri,
                                                      View view, Bitmap loadedImage) {
                            // The tag is written only when loading completes. A failed or
                            // cancelled load keeps the old tag, so the next call with that URL
                            // tries again.
                            view.setTag(R.string.photolib_photo_tag_photo_url, imageUrl);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }

                    });
        }


    }


    /**
     * 显示图片的接口，直接填ImageView 图片url 和显示loading图片，显示失败图片
     *
     * @param imageView 显示ImageView
     * @param imageUrl  图片的地址
     * @param resId     显示 图片正在加载
     * @param failIdRes 加载图片显示失败
     */

    public void setPic2View(final ImageView imageView, final String imageUrl, int resId, int
            failIdRes) {

        // Unlike a failed load, an empty URL shows resId here, not failIdRes.
        if (imageUrl == null || imageUrl.equals("")) {
            imageView.setImageResource(resId);
            imageView.setTag(R.string.photolib_photo_tag_photo_url, null);
            return;
        }

        // Loading shows resId and failure shows failIdRes; the tag check below works as in the
        // other overload.
        initImageLoader(imageView, resId, failIdRes);
        if (!imageUrl.equals(imageView.getTag(R.string
                .photolib_photo_tag_photo_url))) {
            ImageLoader.getInstance().displayUrl
                    (imageUrl, imageView, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View
                                view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View
                                view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri,
                                                      View view, Bitmap loadedImage) {
                            view.setTag(R.string.photolib_photo_tag_photo_url, imageUrl);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }

                    });
        }
    }


    /**
     * 跳转调用拍照的回调界面
     *
     * @param context
     */

    public static long loadCamera(Context context) {

        // Camera launch with no size, path or file name, and maxBit -1.
        return loadCamera(context, null);
    }

    /**
     * 跳转调用拍照的回调界面
     *
     * @param context
     * @param pictureAttribute
     * @return
     */

    public static long loadCamera(Context context, PictureAttribute
            pictureAttribute) {
        return loadCamera(context, pictureAttribute, null);
    }


    /**
     * 跳转调用拍照的回调界面 path 文件路径
     *
     * @param context
     * @param pictureAttribute
     * @return
     */

    public static long loadCamera(Context context, PictureAttribute
            pictureAttribute, String path) {
        return loadCamera(context, pictureAttribute, path, null);
    }


    /**
     * 跳转调用拍照的回调界面 path 文件路径 name 文件名
     *
     * @param context
     * @param pictureAttribute
     * @return
     */

    public static long loadCamera(Context context, PictureAttribute
            pictureAttribute, String path, String name) {

        return loadCamera(context, pictureAttribute, path, name, -1);

    }

    /**
     * 跳转调用拍照的回调界面 path 文件路径 name 文件名
     *
     * @param context
     * @param pictureAttribute
     * @param maxBit           压缩的最大值
     * @return
     */

    public static long loadCamera(Context context, PictureAttribute
            pictureAttribute, String path, String name, int maxBit) {
        Intent intent = new Intent(context, PhotoChooseDialogActivity
                .class);
        // 启动模式：2 为拍照
        intent.putExtra("lanchmode", (byte) 2);

        // A PictureAttribute is attached only when width or height is positive, so the default
        // (-1, -1) is never put on the intent.
        if (pictureAttribute != null && (pictureAttribute.width > 0 || pictureAttribute.height > 0)) {
            intent.putExtra(pictureAttribute.TAG, pictureAttribute);
        }

        //设置文件路径名
        intent.putExtra("path", path);

        //设置文件名称，防止 重复
        intent.putExtra("fileName", name);

        // The -1 from the shorter overloads is sent as it is.
        intent.putExtra("maxBit", maxBit);

        // context must be an Activity. startActivity runs first, then the cast for the slide
        // animation throws ClassCastException for any other context.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.dialog_slide_in_bottom, R.anim
                .dialog_slide_out_bottom);

        // Returns the launch time in milliseconds, not a result from the chooser.
        return System.currentTimeMillis();

    }


    /**
     * 用意图 跳转PhotoChooseDialogActivity 选择图片
     *
     * @param context the current activity
     * @return the current timestamp
     */

    public static long choosePic(Context context) {

        // Defaults: no size, maxBit -1, then path null through the int overload.
        return choosePic(context, (PictureAttribute) null);

    }


    /**
     * 用意图 跳转PhotoChooseDialogActivity 选择图片
     *
     * @param context the current activity
     * @return the current timestamp
     */

    public static long choosePic(Context context, PictureAttribute
            pictureAttribute) {

        return choosePic(context, pictureAttribute, -1);
    }

    /**
     * 用意图 跳转PhotoChooseDialogActivity 选择图片
     *
     * @param context
     * @param pictureAttribute
     * @param maxBit           压缩的最大值
     * @return
     */
    public static long choosePic(Context context, PictureAttribute
            pictureAttribute, int maxBit) {
        return choosePic(context, pictureAttribute, null, maxBit);
    }

    /**
     * 用意图 跳转PhotoChooseDialogActivity 选择图片
     *
     * @param context the current activity
     * @return the current timestamp
     */

    public static long choosePic(Context context, PictureAttribute
            pictureAttribute, String path) {
        return choosePic(context, pictureAttribute, path, -1);
    }

    /**
     * 用意图 跳转PhotoChooseDialogActivity 选择图片
     *
     * @param context   the current activity
     * @param path      带系统照片的路径
     * @param maxBit    压缩的最大值
     * @param pictureAt 与数据绑定的实体参数
     * @return the current timestamp
     */

    public static long choosePic(Context context, PictureAttribute
            pictureAt, String path, int maxBit) {
        Intent intent = new Intent(context, PhotoChooseDialogActivity
                .class);
        // 启动模式：1 为选图
        intent.putExtra("lanchmode", (byte) 1);
        if (pictureAt != null && (pictureAt.width > 0 || pictureAt.height > 0)) {
            intent.putExtra(pictureAt.TAG, pictureAt);
        }


        // Unlike loadCamera, no fileName extra is sent.
        intent.putExtra("path", path);

        intent.putExtra("maxBit", maxBit);

        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.dialog_slide_in_bottom, R.anim
                .dialog_slide_out_bottom);
        return System.currentTimeMillis();

    }

    /**
     * the purpose of this method is to jump to take a picture and album
     * the result is return to the original acitvity
     *
     * @param context
     * @return
     */
    public static long loadPhoto(Context context) {
        return loadPhoto(context, (PictureAttribute) null);
    }

    /**
     * the purpose of this method is to jump to take a picture and album
     * the result is return to the original acitvity
     *
     * @param context
     * @param pictureAttribute
     * @return
     */

    public static long loadPhoto(Context context, PictureAttribute
            pictureAttribute) {

        return loadPhoto(context, pictureAttribute, null);
    }
    /**
     * the purpose of this method is to jump to take a picture and album
     * the result is return to the original acitvity
     * @param context
     * @param pictureAttribute
     * @param path
     * @return
     */

    public static long loadPhoto(Context context, PictureAttribute
				pictureAttribute, String path) {
        Intent intent = new Intent(context, PhotoChooseDialogActivity
                .class);
        // 启动模式：3 为拍照和相册
        intent.putExtra("lanchmode", (byte) 3);

        if (pictureAttribute != null && (pictureAttribute.width > 0 || pictureAttribute.height > 0)) {
            intent.putExtra(pictureAttribute.TAG, pictureAttribute);
        }
        intent.putExtra("path", path);

        // Reads the static maxBit, 500 unless setCompressPic changed it, while loadCamera and
        // choosePic default to -1.
        intent.putExtra("maxBit", maxBit);

        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.dialog_slide_in_bottom,
						R.anim
                .dialog_slide_out_bottom);

        return System.currentTimeMillis();

    }


    /**
     * 显示大图
     *
     * @param item 大图
     */

    public void showPic(ImageItem item) {
        // Wraps one item in a new list and opens it at index 0.
        List<ImageItem> list = new ArrayList<ImageItem>();
        list.add(item);
        showPic(list, 0);
    }

    /**
     * 显示大图
     *
     * @param list  图片list
     * @param index 展示的位置
     */

    public void showPic(List<ImageItem> list, int index) {
        jump2Review(list, index);
    }


    /**
     * 关闭大图显示
     */

    public void dissmissImageReview() {

        // Only posts a named event through PhotoNotifyCenter; this method closes nothing directly.
        PhotoNotifyCenter.getInstance().postEvent("lib.wuba.photolib.CLOSEIMAGERREVIEW");
    }

    /**
     * 显示大图
     *
     * @param list
     */

    public void showPicList(List<ImageItem> list) {
        jump2Review(list, 0);
    }


    /**
     * 跳转大图的界面
     *
     * @param list
     */
    private void jump2Review(List<ImageItem> list, int position) {
        // ReViewBox receives the list before the activity starts, and only the position travels in
        // the intent. FLAG_ACTIVITY_NEW_TASK is needed because context is an application context.
        // After recycle or clearReviewCache, getInstance must run again first, because context is
        // then null.
        this.position = position;
        ReViewBox.getInstance().addList(list);
        ReviewIntent intent = new ReviewIntent(context);
        intent.putExtra("position", position);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }


    /**
     * 清除static变量，lib中的所有缓存
     */
    public void clearReviewCache() {

        // Nulls only the context. The singleton and its observer registration stay intact, and
        // getInstance on the still-live instance restores a context.
        context = null;

        ReViewBox.getInstance().recycle();
    }


    /**
     * 显示图片的缓存无接口，直接填ImageView 图片url 和显示loading图片，进一步显示失败图片
     *
     * @param imageView
     * @param url
     * @param resId     显示 图片正在加载
     */
    public void setPic2ViewNoCache(final ImageView imageView, final String url, int resId, ImageLoadingListener
            listener) {
        // The cached options are still set, then ImageLoader.gc runs before each load. Per-call
        // options with both caches off are passed explicitly below.
        initImageLoader(imageView, resId, resId);
        ImageLoader.getInstance().gc();
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(resId);
        // There is no empty-URL check and no tag check here; showImageForEmptyUri shows resId for
        // a null or empty URL.
        builder.showImageForEmptyUri(resId);
        builder.showImageOnFail(resId);
        builder.cacheOnDisk(false);
        builder.cacheInMemory(false);
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        // EXACTLY scaling and RGB_565, at 2 bytes per pixel instead of 4 for ARGB_8888, limit the
        // memory used by images that are not cached.
        builder.imageScaleType(ImageScaleType.EXACTLY);
        ImageLoader.getInstance().displayUrl(url, imageView, builder.build(), listener);
    }

    /**
     * Builds the option set for both setPic2View overloads and hands it to the ImageLoader
     * singleton. Both caches are on and EXIF is ignored. Because resetViewBeforeLoading is false,
     * the view keeps its current image while the new one loads.
     */
    private void initImageLoader(ImageView imageView, int resId, int failResId) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(resId);
        builder.showImageOnFail(failResId);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.considerExifParams(false);
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.resetViewBeforeLoading(false);
        ImageLoader.getInstance().setOptions(builder.build());
    }
}
