/*
 * Receives WeChat payment results and forwards them to a result handler taken from
 * WXPayEntryActivityHelper. onCreate and onNewIntent both pass their intent to the SDK with this
 * activity as the event handler, and the SDK then calls onResp with the response. For a matching
 * response, the error code goes to the handler as a string and a fixed success or failure text
 * goes with it. Whatever happens, onResp clears both static handler references and closes the
 * activity, so a handler receives at most one result.
 */
package com.ralsario.jz.ayi.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.utils.LOGGER;
import com.ralsario.jz.replugin.pay.IPayResultHandler;
import com.ralsario.jz.replugin.pay.WXPayEntryActivityHelper;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付
 */
@Instrumented
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "WXPayEntryActivity";
	private IWXAPI api;
	/**
	 * Static, so all instances share it; it is copied from the helper in onCreate and set to null
	 * in every onResp.
	 */
	public static IPayResultHandler payResultHandler = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_result);
        payResultHandler = WXPayEntryActivityHelper.payResultHandler;
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		// handleIntent calls back into onReq or onResp on this object, so api must be created
		// first.
		api.handleIntent(this.getIntent(), this);
	}

	@Override
	@Instrumented
	protected void onNewIntent(Intent intent) {
		VdsAgent.onNewIntent(this, intent);
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the new one, then lets the SDK
		// parse it.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		if(req != null){
			int type = req.getType();
		}
	}

	@Override
	public void onResp(BaseResp baseResp) {
		try{
			if(baseResp != null){
				if(baseResp.getType() == 5){
					if(payResultHandler != null){
                            // Only errCode 0 counts as success; the fixed text overwrites whatever
                            // errStr the SDK set.
                            if(baseResp.errCode==0){
                                baseResp.errStr = "支付成功。";
                            }else{
                                baseResp.errStr = "支付失败！";
                            }
                            // The code is passed as text, e.g. errCode -2 becomes "-2".
                            payResultHandler.handlePayResult(""+baseResp.errCode, baseResp.errStr);
					}
					LOGGER.d(TAG, baseResp.errCode+baseResp.errStr);
				}
			}
		}catch (Exception e){

		} finally {
			// Runs even for a null response, another type or an exception in the handler, so a
			// used handler is not kept for a later payment.
			payResultHandler = null;
			WXPayEntryActivityHelper.payResultHandler = null;
			finish();
		}

	}
}
