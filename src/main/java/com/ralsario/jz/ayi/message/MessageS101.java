/*
 * Handles the push for a successfully grabbed order. It builds an Intent to MessageTempActivity
 * naming the nanny plugin's order detail activity, with the order id, grab markers and the success
 * sound.
 */
package com.ralsario.jz.ayi.message;

import android.content.Context;
import android.content.Intent;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.activity.MessageTempActivity;
import com.ralsario.jz.pluginloader.plugins.BaomuPlugin;

import org.json.JSONObject;

/**
 * 抢单推送
 *
 */
public class MessageS101 extends MessageDealAbstract{

	@Override
	public void toDealMessage(Context context, JSONObject o) {
		
	}

	@Override
	public Intent getIntent(Context context, Object o) {
		return new Intent();
	}
	@Override
	public Intent getIntent(Context context, JSONObject o) {
		// If the payload has no "id", getString throws after the target and plugin extras are set.
		// The catch still returns that partial Intent, without an order id or sound.
		Intent i  = new Intent();
		try {
			i.setClass(context, MessageTempActivity.class);
			i.putExtra("pluginName", BaomuPlugin.getInstance().getPluginName());
			i.putExtra("activityClass",
					BaomuPlugin.getInstance().getOrderDetailActivity());
			i.putExtra("orderid",o.getString("id"));
			i.putExtra("isgrab", "isgrab");
			i.putExtra("grabstate", 0);
			String uri = "android.resource://" + context.getPackageName() + "/" + R.raw.order_grabsuc;
			i.putExtra(SOUND_URI, uri);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}

	

}
