/*
 * Maps one message type to an Intent: the JSON overload targets MessageTempActivity with two
 * string extras, the Object overload returns an empty Intent, and toDealMessage does nothing.
 */
package com.ralsario.jz.ayi.message;

import android.content.Context;
import android.content.Intent;

import com.ralsario.jz.ayi.activity.MessageTempActivity;

import org.json.JSONObject;

public class MessageS57 extends MessageDealAbstract {
	
	@Override
	public void toDealMessage(Context context, JSONObject json) {
	}

	@Override
	public Intent getIntent(Context context, JSONObject jsonObject) {
		Intent intent = new Intent();
		try {
			intent.setClass(context, MessageTempActivity.class);
			// Both extras are plain strings under fixed keys: a plugin name and a fully qualified
			// activity class name.
			intent.putExtra("pluginName", "workhour");
			intent.putExtra("activityClass", "com.dortefen.dswuxian.wh.activity.OrderHistoryActivity");

		} catch (Exception e) {
			e.printStackTrace();
		}

		return intent;
	}

	@Override
	public Intent getIntent(Context context, Object jsonObject) {
        return new Intent();
    }

}
