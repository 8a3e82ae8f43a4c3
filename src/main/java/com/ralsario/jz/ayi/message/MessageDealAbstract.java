/*
 * Base type for push-message handlers: a subclass acts on a payload or turns it into an Intent. By
 * default, postRefreshMessage asks the message list to refresh by posting a RefreshMessageListBean
 * on RxBus.
 */
package com.ralsario.jz.ayi.message;

import android.content.Context;
import android.content.Intent;

import com.ralsario.jz.ayi.bean.RefreshMessageListBean;
import com.ralsario.jz.ayi.utils.RxBus;

import org.json.JSONObject;

public abstract class MessageDealAbstract {

	public abstract void toDealMessage( Context context,JSONObject o);
	
	public abstract Intent getIntent( Context context,JSONObject o);
	
	public abstract Intent getIntent( Context context,Object o);
	
	/**
	 * Intent extra key under which handlers store an android.resource URI for a notification
	 * sound.
	 */
	public static String SOUND_URI = "sound_uri";
	public void postRefreshMessage(){
		RefreshMessageListBean bean=new RefreshMessageListBean();
		RxBus.getInstance().post(bean);
	}
}
