package com.ralsario.updatelib.callback;

import com.ralsario.updatelib.bean.DownloadConfig;

public interface CheckUpdateCB {

    /**
     * 无需更新
     */
    void onNoUpdate();

    /**
     * 有最新更新信息
     */
    void onHasUpdate(DownloadConfig config);

    /**
     * 检查更新失败
     *
     * @param code
     * @param errorMsg
     */
    void onCheckError(int code, String errorMsg);

    /**
     * 用户取消
     */
    void onUserCancel();
}
