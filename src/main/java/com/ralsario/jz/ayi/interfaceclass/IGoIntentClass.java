package com.ralsario.jz.ayi.interfaceclass;

/**
 * Implementers own the navigation; callers only say where to go, never how.
 */
public interface IGoIntentClass {

	/**
	 * 结束启动activity
	 */
	public void closeActivity();

	/**
	 * 跳转首页
	 */
	public void goMain();

	/**
	 * 跳转登陆
	 */
	public void goLogin();

	/**
	 * 启动插件
	 * 
	 * @param url 页面地址
	 * @param title 标题
	 */
	public void goBusiness(String url, String title);
}
