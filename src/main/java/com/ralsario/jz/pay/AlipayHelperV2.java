/*
 * Starts an Alipay payment and reports its outcome. payV2 runs the blocking PayTask call on a new
 * thread, wraps the returned map in a message and posts it to an AlipayResultHandler bound to the
 * main looper, where PayResult reads the status and memo. The handler shows a toast and, if a
 * result handler was given, passes it a code and text: "0" and a success text for status "9000",
 * otherwise the raw status and a failure text. The activity is kept in a field so the main-thread
 * handler can show toasts.
 */
package com.ralsario.jz.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.ralsario.jz.replugin.pay.AlipayHelperV2Inf;
import com.ralsario.jz.replugin.pay.IPayResultHandler;

import java.util.Map;

public class AlipayHelperV2 implements AlipayHelperV2Inf {

    /**
     * Message what value marking a pay result; handleMessage ignores any other value.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Written by payV2 and read by the inner handler; a later payV2 call on the same instance
     * replaces it before an earlier result may arrive.
     */
    private Activity mActivity;

    @Override
    public void payV2(final Activity activity, final String payInfo, final IPayResultHandler handler) {
        mActivity = activity;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                try{
                    PayTask alipay = new PayTask(activity);
                    // Blocks until the payment flow returns, which is why this runs on a worker
                    // thread.
                    Map<String, String> result = alipay.payV2(payInfo, true);
                    result.toString();
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    // A new handler per payment, bound to the main looper, so handleMessage and
                    // the result callback run on the UI thread.
                    new AlipayResultHandler(Looper.getMainLooper(), handler).sendMessage(msg);
                }catch (Exception e){
                    // The toast is posted to the UI thread because this catch runs on the worker
                    // thread; the result handler is not called in this case.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastHelper.toastShort(activity, "调起支付宝客户端失败");
                        }
                    });
                }
            }
        };
        new Thread(payRunnable).start();
    }

    public class AlipayResultHandler extends Handler {

        private IPayResultHandler payResultHandler;

        public AlipayResultHandler(Looper mainLooper, IPayResultHandler payResultHandler) {
            super(mainLooper);
            this.payResultHandler = payResultHandler;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            try{
                switch (msg.what) {
                    case SDK_PAY_FLAG:
                        // Unchecked cast; msg.obj is the result map set in payV2.
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        /**
                         * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                         */
                        String resultInfo = payResult.getResult()+"";// 同步返回需要验证的信息
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        String content = "";
                        // Success code; on failure it is replaced by resultStatus, e.g. status
                        // "4000" is passed on as code "4000".
                        String code = "0";
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                            content = "支付成功。";
                            ToastHelper.toastShort(mActivity, content);
                        } else {
                            // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                            if(!TextUtils.isEmpty(payResult.getMemo())){
                                content = "支付失败："+payResult.getMemo();
                                ToastHelper.toastShort(mActivity, content);
                            }else{
                                content = "支付失败！";
                                ToastHelper.toastShort(mActivity, content);
                            }
                            code = resultStatus;

                        }
                        if(payResultHandler!=null){
                            payResultHandler.handlePayResult(code, content);
                        }
                        break;
                    default:
                        break;
                }
            }catch (Exception e){
                // Errors are only printed, so payResultHandler gets no result in that case.
                e.printStackTrace();
            }
        }
    }

}
