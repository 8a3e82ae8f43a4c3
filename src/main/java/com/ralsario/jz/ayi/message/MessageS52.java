/*
 * Handles the review-returned push with an Intent to MainActivity, and only category 557 adds the
 * review-failure sound. The Object overload returns null instead of an empty Intent.
 */
package com.ralsario.jz.ayi.message;

import android.content.Context;
import android.content.Intent;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.activity.MainActivity;

import org.json.JSONObject;

/**
 * 审核退回推送
 *
 */
public class MessageS52 extends MessageDealAbstract{

	@Override
	public void toDealMessage(Context context, JSONObject o) {

	}

	@Override
	public Intent getIntent(Context context, Object o) {
		return null;
	}
	
	@Override
	public Intent getIntent(Context context, JSONObject o) {
		Intent i  = new Intent();
		try {
			i.setClass(context, MainActivity.class);
			// getInt throws when "cateid" is absent or not numeric; the catch then returns the
			// MainActivity Intent without a sound.
			int cate = o.getInt("cateid");
			if (cate == 557) {
				String uri = "android.resource://" + context.getPackageName() + "/" + R.raw.msg_review_failure;
				i.putExtra(SOUND_URI, uri);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}


}
