/*
 * Handles grab feedback pushes (confirming, rejected, grabbed). It builds a MessageTempActivity
 * Intent to the nanny order detail screen, carrying the order id and the feedback sound.
 */
package com.ralsario.jz.ayi.message;

import android.content.Context;
import android.content.Intent;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.activity.MessageTempActivity;
import com.ralsario.jz.pluginloader.plugins.BaomuPlugin;

import org.json.JSONObject;

/**
 * 抢单推送，确认中、已拒绝、已抢单反馈
 *
 */
public class MessageS106 extends MessageDealAbstract{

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
			// A missing "id" throws here, so the returned Intent keeps its target and plugin
			// extras but lacks the order id and the sound.
			i.putExtra("orderid",o.getString("id"));
			String uri = "android.resource://" + context.getPackageName() + "/" + R.raw.order_rob_feedback;
			i.putExtra(SOUND_URI, uri);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}



}
