/*
 * One dialog button: its label, its click behaviour chosen by btnType, its parameters and a doing
 * flag.
 */
package com.ralsario.jz.ayi.push.entity;

public class BtnEntity {
	public String btnText;// 按钮文字
	public int btnType;// 按钮类型
	/**
	 * 点击状态
	 */
	public boolean doing = false;
	/**
	 * Must be non-null for API and GONEXT types, since their click handlers read its url and
	 * title.
	 */
	public GoNextJCNParams btnParams;// 按钮参数
	/**
	 * 按钮类型定义
	 */
	public static final int BTN_TYPE_DEFAULT = 0;// 关闭弹框
	public static final int BTN_TYPE_API = 1;// 调用接口
	/**
	 * Dismisses the dialog and opens a web page from btnParams' title and url.
	 */
	public static final int BTN_TYPE_GONEXT = 2;

	public BtnEntity() {

	}
}
