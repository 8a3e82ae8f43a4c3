/*
 * Acknowledges that a push message arrived by calling the URL carried in the payload. It passes
 * the message id as a query parameter and hands the server reply to PushBusiness.
 */
package com.ralsario.jz.ayi.message;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralsario.jz.ayi.push.PushBusiness;
import com.ralsario.myretrofitlib.http.HttpMethod;
import com.ralsario.myretrofitlib.progress.OnNextListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 上报已经接收到信息
 *
 */
public class MessageS1 extends MessageDealAbstract{

	@Override
	public void toDealMessage(Context context, JSONObject o) {
		Map<String , String> map = new HashMap<String , String>();
		String messageId = "";
		try {
			 String url = o.getString("url");
			 // Splits the URL at the first "?". For example, "ack/path?messageId=42&t=1" gives the
			 // path "ack/path" and the id "42", taken from after the first "=" up to the first
			 // "&"; without "&" the id runs to the end of the URL. A URL with no "?" gives an
			 // index of -1, so substring throws and the outer catch skips the request.
			 int index = url.indexOf("?");
			 String urlpath = url.substring(0, index);
			 if(url.substring(index+1).contains("&")){
				 messageId = url.substring(url.indexOf("=")+1,url.indexOf("&"));
			 }else{
				 messageId = url.substring(url.indexOf("=")+1);
			 }
			 map.put("messageId", messageId);
			 if(!TextUtils.isEmpty(url)){
				 HttpMethod.getInstance().getStringResponse(urlpath,map, new OnNextListener<String>() {

					@Override
					public void onNext(String s) {
						PushBusiness.dealPushMessageResponse(s);
					}

					@Override
					public void onError(Throwable e, String errorMsg) {
						e.printStackTrace();
					}
				 });
			 }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Intent getIntent(Context context, JSONObject o) {
		return null;
	}

	@Override
	public Intent getIntent(Context context, Object o) {
		return null;
	}


}
