/*
 * Starts a WeChat Pay request from a JSON list of name/value pairs. payV2 parses the list with
 * GsonParser into WXPayParam objects, collects them into a map and picks out the appid, partnerid,
 * prepayid, noncestr, package, timestamp and sign entries. pay then registers an API object for
 * that app id, stops with a toast if the WeChat client is not installed, and sends a PayReq filled
 * from those values.
 */
package com.ralsario.jz.pay;

import android.app.Activity;
import android.content.Context;

import com.ralsario.jz.replugin.pay.WXPayHelperV2Inf;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WXPayHelperV2 implements WXPayHelperV2Inf {
    /**
     * 注册到微信
     */
    private static IWXAPI getWxApi(Context context, String appID) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appID);
        // Registers the app id with the WeChat client before the installed check and the request.
        api.registerApp(appID);
        return api;
    }

    public static boolean isAppInstalled(IWXAPI api, Context context) {
        boolean isSuccess = true;
        if (!api.isWXAppInstalled()) {
            isSuccess = false;
            ToastHelper.toastShort(context, "请先安装微信客户端！");
        }
        return isSuccess;
    }

    @Override
    public void payV2(Activity activity, String payParams) {
        try{
            // Expects a JSON array of objects with name and value fields; a parse failure gives
            // null, iterating it throws into the catch below, and nothing is sent.
            List<WXPayParam> params = GsonParser.fromJson(payParams, GsonParser.typeToken(List.class, WXPayParam.class));
            Map<String,String> payMap = new HashMap<String, String>();
            for (WXPayParam param : params) {
                // A repeated name keeps its last value.
                payMap.put(param.name, param.value);
            }
            // A missing key leaves that request field null instead of raising an error here.
            String appId = payMap.get("appid");
            String partnerId = payMap.get("partnerid");
            String prepayId = payMap.get("prepayid");
            String nonceStr = payMap.get("noncestr");
            String packageStr = payMap.get("package");
            String timeStamp = payMap.get("timestamp");
            String sign = payMap.get("sign");
            pay(activity, appId, partnerId, prepayId, nonceStr, packageStr, timeStamp, sign);
        }catch (Exception e){

        }
    }

    private static void pay(Activity activity, String appId, String partnerId, String prepayId, String nonceStr, String packageValue, String timeStamp, String sign){
        IWXAPI api = getWxApi(activity, appId);
        if (!isAppInstalled(api, activity)) {
            return;
        }
        api = WXAPIFactory.createWXAPI(activity, appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        api.registerApp(appId);
        // Only hands the request to the WeChat client; the outcome arrives later through the SDK
        // callback.
        api.sendReq(req);
    }
}
