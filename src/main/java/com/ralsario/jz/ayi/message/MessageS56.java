/*
 * Handles the income-settlement push with an Intent that opens the "workhour" plugin's income
 * screen through MessageTempActivity.
 */
package com.ralsario.jz.ayi.message;

import android.content.Context;
import android.content.Intent;

import com.ralsario.jz.ayi.activity.MessageTempActivity;

import org.json.JSONObject;

/**
 * 结算收入出账
 *
 */
public class MessageS56 extends MessageDealAbstract{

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
			i.putExtra("activityClass",
					"com.dortefen.dswuxian.wh.activity.IncomeActivity");

			// The payload's "month" becomes the "req_date" extra. If it is absent, the exception
			// is caught and the Intent is returned without that extra.
			i.putExtra("req_date",o.getString("month"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}
}
