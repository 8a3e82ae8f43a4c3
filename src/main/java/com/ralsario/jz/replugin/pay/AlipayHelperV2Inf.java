/*
 * Declares starting an Alipay payment from an activity, reporting through IPayResultHandler.
 */
package com.ralsario.jz.replugin.pay;

import android.app.Activity;

public interface AlipayHelperV2Inf {
    void payV2(final Activity activity, final String orderInfo, IPayResultHandler payResultHandler);
}
