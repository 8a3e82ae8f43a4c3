/*
 * Callback pair that receives either a response body as text or an error object.
 */
package com.ralsario.updatelib.callback;

import com.ralsario.updatelib.bean.ErrorObj;

/**
 * Description: 网络请求结果回调
 */
public interface ResponseCB {
    void onSuccess(String data);

    void onFail(ErrorObj o);
}
