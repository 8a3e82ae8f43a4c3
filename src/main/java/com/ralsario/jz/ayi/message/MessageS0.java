/*
 * Opens a web page from a push message whose payload carries "url" and "title", using the
 * YuesaoPlugin web activity. It builds no Intent.
 */
package com.ralsario.jz.ayi.message;

import android.content.Context;
import android.content.Intent;

import com.ralsario.jz.pluginloader.plugins.YuesaoPlugin;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5地址
 *
 */
public class MessageS0 extends MessageDealAbstract{

	@Override
	public void toDealMessage(Context context, JSONObject o) {
		try {
			// Without "url" nothing happens. With "url" but no "title", getString throws and the
			// caught JSONException leaves the page unopened.
			if(o.has("url")){
				String url = o.getString("url");
				String title = o.getString("title");
				YuesaoPlugin.getInstance().invokeWebOneActivity(context, title, url);
			}
		} catch (JSONException e) {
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
