/*
 * Callback pair that receives either a response body stream or an error object.
 */
package com.ralsario.updatelib.callback;

import com.ralsario.updatelib.bean.ErrorObj;

import java.io.InputStream;

public interface IDownloadCB {
    void onSuccess(InputStream inStream);

    void onFail(ErrorObj error);
}
