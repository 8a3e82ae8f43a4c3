/*
 * Handles the new-work-order push with an Intent to MessageTempActivity for the nanny plugin's
 * order detail activity, carrying the order id from "id". No sound is attached.
 */
package com.ralsario.jz.ayi.message;

import android.content.Context;
import android.content.Intent;

import com.ralsario.jz.ayi.activity.MessageTempActivity;
import com.ralsario.jz.pluginloader.plugins.BaomuPlugin;

import org.json.JSONObject;

/**
 * 通知有新工单
 *
 */
public class MessageS3 extends MessageDealAbstract{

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
			// A missing "id" is caught, and the Intent is returned without an order id.
			i.putExtra("orderid",o.getString("id"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}

	

}
