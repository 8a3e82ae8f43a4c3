/*
 * Serializable parameters for opening a web page: url, title, user id, analytics event id, tab
 * index and the names of two JS callbacks. The constructor sets every string to "" and tab_index
 * to -1, so unset fields read as empty rather than null. Static helpers parse these objects from
 * JSON and log failures instead of throwing.
 */
package com.ralsario.jz.ayi.push.entity;

import com.ralsario.jz.ayi.utils.LOGGER;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

public class JCNParams implements Serializable {
	private static final String TAG = JCNParams.class.getName();

	public String url; // 网页url
	public String title; // 网页标题
	public String userid; // 用户id
	public String event_id; // 分析参数
	public int tab_index; // 标签页索引
	public String success; // js回调名称
	public String fail; // js回调名称

	public JCNParams() {
		title = "";
		url = "";
		userid = "";
		event_id = "";
		// -1 serves as the unset value, outside the usual 0-based tab range.
		tab_index = -1;
		success = "";
		fail = "";
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getEvent_id() {
		return event_id;
	}

	public void setEvent_id(String event_id) {
		this.event_id = event_id;
	}

	public int getTab_index() {
		return tab_index;
	}

	public void setTab_index(int tab_index) {
		this.tab_index = tab_index;
	}

	@Override
	public String toString() {
		// Only the first five fields are printed; success and fail are left out.
		return "ParamUrl{" +
				"url='" + url + '\'' +
				", title='" + title + '\'' +
				", userid='" + userid + '\'' +
				", event_id='" + event_id + '\'' +
				", tab_index='" + tab_index + '\'' +
				'}';
	}

	/**
	 * 将json字符串转成对象。
	 *
	 * @param json
	 * @return 解析失败时返回null
	 */
	public static <T extends JCNParams> T fromJson(String json, Class<T> clazz) {
		T p = null;
		try {
			// A fresh Gson is created per call; on any parse error the message is logged at debug
			// level and null is returned.
			Gson gson = new Gson();
			p = gson.fromJson(json, clazz);
		} catch (Exception e) {
			LOGGER.d(TAG, e.getMessage());
		}
		return p;
	}


	/**
	 * 解析结果不返回，始终返回null
	 */
	public static <T extends JCNParams> List<T> fromJsonList(String json, List<T> clazzs) {
		try {
			new Gson().fromJson(json, new TypeToken<T>() {
			}.getType());

		} catch (Exception e) {
			// Parse errors are only logged at debug level.
			LOGGER.d(TAG, e.getMessage());
		}
		return null;
	}

}
