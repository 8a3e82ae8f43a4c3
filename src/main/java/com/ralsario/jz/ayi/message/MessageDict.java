/*
 * Maps push type ids to handler class names and creates handlers by reflection. A new message type
 * therefore needs both a MessageDealAbstract subclass and an entry in this map.
 */
package com.ralsario.jz.ayi.message;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MessageDict {
	public static Map<String, String> DIC_MAP=new HashMap<String, String>();
	
	static{
		
		DIC_MAP.put("0", "com.ralsario.jz.ayi.message.MessageS0");
		DIC_MAP.put("1", "com.ralsario.jz.ayi.message.MessageS1");
		DIC_MAP.put("2", "com.ralsario.jz.ayi.message.MessageS2");
		DIC_MAP.put("3", "com.ralsario.jz.ayi.message.MessageS3");
		DIC_MAP.put("101", "com.ralsario.jz.ayi.message.MessageS101");
		DIC_MAP.put("103", "com.ralsario.jz.ayi.message.MessageS103");
		DIC_MAP.put("106", "com.ralsario.jz.ayi.message.MessageS106");
	}
	
	/**
	 * Creates a new handler on every call. For an unknown typeId, DIC_MAP.get returns null and
	 * Class.forName throws; the exception is caught and null is returned. Handlers need a public
	 * no-argument constructor.
	 */
	public static MessageDealAbstract getMessageDeal(String typeId){
		MessageDealAbstract mda=null;
		try {
			mda=(MessageDealAbstract)Class.forName(DIC_MAP.get(typeId)).newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mda;
	}
	
	public static Intent getMessageIntent( Context context,JSONObject o,String typeId){
		MessageDealAbstract mda=getMessageDeal(typeId);
		if(mda!=null){
			return mda.getIntent(context, o);
		}else{
			return null;
		}
	}
	
	
}
