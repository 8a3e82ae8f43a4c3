/*
 * Handles the push sent after an order is settled. It builds an Intent to MessageTempActivity that
 * loads an activity from the "workhour" plugin by its class name.
 */
package com.ralsario.jz.ayi.message;

import android.content.Context;
import android.content.Intent;

import com.ralsario.jz.ayi.activity.MessageTempActivity;

import org.json.JSONObject;

/**
 * 正常订单状态结算后推送
 *
 */
public class MessageS55 extends MessageDealAbstract{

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
			i.putExtra("pluginName", "workhour");
			// Category "3301" selects the deep-clean detail screen; any other value, or a missing
			// cateid, selects the regular order detail screen.
			if (o.has("cateid") && o.getString("cateid").equals("3301")) {
				i.putExtra("activityClass",
						"com.dortefen.dswuxian.wh.activity.DeepCleanDetailActivity");
			} else {
				i.putExtra("activityClass",
						"com.dortefen.dswuxian.wh.activity.OrderDetailActivity");
			}

			// The order id comes from "orderid" here, not "id". If it is missing, the Intent is
			// returned without it.
			i.putExtra("orderid",o.getString("orderid"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}
}
