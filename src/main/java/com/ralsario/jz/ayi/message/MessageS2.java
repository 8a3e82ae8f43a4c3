/*
 * Refreshes the message-center unread counts. For the logged-in user, it requests the total
 * red-dot count and posts the parsed MessageCenterBean on RxBus. It also opts out of the generic
 * list refresh.
 */
package com.ralsario.jz.ayi.message;

import android.content.Context;
import android.content.Intent;

import com.ralsario.jz.ayi.bean.MessageCenterBean;
import com.ralsario.jz.ayi.db.AYiDBDao;
import com.ralsario.jz.ayi.utils.LOGGER;
import com.ralsario.jz.ayi.utils.RxBus;
import com.ralsario.myretrofitlib.http.HttpMethod;
import com.ralsario.myretrofitlib.progress.OnNextListener;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MessageS2 extends MessageDealAbstract{

	@Override
	public void toDealMessage(Context context, JSONObject o) {
		// The user id comes from the local login record in AYiDBDao and is sent as the "userId"
		// query value.
		long usercustomId=AYiDBDao.getInstance(context).queryIsLogin().getCustomId();
		Map<String , String> map = new HashMap<String , String>();
		map.put("userId", String.valueOf(usercustomId));
		HttpMethod.getInstance().getStringResponse("https://push.example/app/yuesao/messagecenter/getRedTotalCount",map, new OnNextListener<String>() {

			@Override
			public void onNext(String s) {
				LOGGER.d("MessageS2", "s~~~~"+s);
				try{
					JSONObject obj=new JSONObject(s);
					// Gson maps only the "data" object. A reply without it throws, and the catch
					// drops the update without posting anything.
					JSONObject temp=obj.getJSONObject("data");
					Gson gson=new Gson();
					MessageCenterBean bean=gson.fromJson(temp.toString(), MessageCenterBean.class);
			        RxBus.getInstance().post(bean); 
				}catch(Exception e){
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable e, String errorMsg) {
			}
		 });
	}

	@Override
	public Intent getIntent(Context context, JSONObject o) {
		return null;
	}


	@Override
	public void postRefreshMessage() {
		// 消息中心推送不走刷新逻辑
	}
	
	@Override
	public Intent getIntent(Context context, Object o) {
		return null;
	}
}
