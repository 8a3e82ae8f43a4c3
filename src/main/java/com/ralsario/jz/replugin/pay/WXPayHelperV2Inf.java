/*
 * Declares starting a WeChat payment from an activity and an order string, with no result
 * callback.
 */
package com.ralsario.jz.replugin.pay;

import android.app.Activity;

public interface WXPayHelperV2Inf {
    void payV2(Activity activity, String orderInfo);

}
