/*
 * Handles the review-approved push by returning an Intent that opens MainActivity, whatever the
 * payload contains.
 */
package com.ralsario.jz.ayi.message;

import android.content.Context;
import android.content.Intent;

import com.ralsario.jz.ayi.activity.MainActivity;

import org.json.JSONObject;

/**
 * 审核通过推送
 *
 */
public class MessageS51 extends MessageDealAbstract{

	@Override
	public void toDealMessage(Context context, JSONObject o) {
		
	}

	/**
	 * The Object overload returns an empty Intent with no target.
	 */
	@Override
	public Intent getIntent(Context context, Object o) {
		return new Intent();
	}
	
	@Override
	public Intent getIntent(Context context, JSONObject o) {
		Intent i  = new Intent();
		try {
			i.setClass(context, MainActivity.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}
}
