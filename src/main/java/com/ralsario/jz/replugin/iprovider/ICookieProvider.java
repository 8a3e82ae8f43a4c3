package com.ralsario.jz.replugin.iprovider;

import java.util.HashMap;

/**
 * cookie
 */
public interface ICookieProvider
{
	/**
	 * 获取带表姐的cookie
	 */
	HashMap<String, String> getMapCookie();

	/**
	 * 获取不带表姐的cookie
	 */
	String getCookie();

	/**
	 * webview使用
	 */
	HashMap<String, String> getWebCookie();
}
