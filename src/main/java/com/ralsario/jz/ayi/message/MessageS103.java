/*
 * Handles the push for an order that was not grabbed. It builds the same MessageTempActivity
 * Intent as the success case, with the order id from "id" and the failure sound, but adds no grab
 * markers.
 */
package com.ralsario.jz.ayi.message;

import android.content.Context;
import android.content.Intent;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.activity.MessageTempActivity;
import com.ralsario.jz.pluginloader.plugins.BaomuPlugin;

import org.json.JSONObject;

/**
 * 抢单推送订单未抢成功
 *
 */
public class MessageS103 extends MessageDealAbstract{

	@Override
	public void toDealMessage(Context context, JSONObject o) {
		
	}

	@Override
	public Intent getIntent(Context context, Object o) {
		return new Intent();
	}
	
	@Override
	public Intent getIntent(Context context, JSONObject o) {
		Intent i  = new Intent();
		try {
			i.setClass(context, MessageTempActivity.class);
			i.putExtra("pluginName", BaomuPlugin.getInstance().getPluginName());
			i.putExtra("activityClass",
					BaomuPlugin.getInstance().getOrderDetailActivity());
			i.putExtra("orderid",o.getString("id"));
			String uri = "android.resource://" + context.getPackageName() + "/" + R.raw.order_graberr;
			i.putExtra(SOUND_URI, uri);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}



}
