/*
 * Turns one message type into an Intent: the JSON overload sets MainActivity as the target without
 * using the JSON, the Object overload returns an empty Intent, and toDealMessage does nothing.
 */
package com.ralsario.jz.ayi.message;

import android.content.Context;
import android.content.Intent;

import com.ralsario.jz.ayi.activity.MainActivity;

import org.json.JSONObject;

public class MessageS61 extends MessageDealAbstract {

	@Override
	public void toDealMessage(Context context, JSONObject json) {
	}

	@Override
	public Intent getIntent(Context context, JSONObject jsonObject) {
		Intent intent = new Intent();
		try {
			intent.setClass(context, MainActivity.class);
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
