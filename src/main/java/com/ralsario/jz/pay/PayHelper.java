/*
 * Declares a payment helper contract with shared constants: pay-type ids for Alipay and WeChat
 * Pay, and VIP price and type codes for one-year and two-year plans.
 */
package com.ralsario.jz.pay;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public interface PayHelper {
    public static final int PAY_TYPE_ALIPAY = 1;
    public static final int PAY_TYPE_WXPAY = 2;
    public static final int VIP_PRICE_ONE_YEAR = 380;
    public static final int VIP_TYPE_ONE_YEAR = 1;//VIP一年类型
    public static final int VIP_PRICE_TWO_YEAR = 760;
    public static final int VIP_TYPE_TWO_YEAR = 2;//VIP两年类型

    void pay(Activity activity, Map<String, String> payParams);

    boolean isAppInstalled(Context context);
}
