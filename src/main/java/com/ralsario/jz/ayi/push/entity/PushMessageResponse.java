/*
 * Payload of one push message. It extends BaseResponse for the code checked before display, and
 * type selects a text or image dialog. btnNo and btnYes are optional, and the number present picks
 * the button layout.
 */
package com.ralsario.jz.ayi.push.entity;

/**
 * 推送的消息
 */
public class PushMessageResponse extends BaseResponse {

	/**
	 * 对话框类型定义
	 */
	public static final int DIALOG_TYPE_TEXT = 1;
	public static final int DIALOG_TYPE_IMG = 2;

	public int type;// 类型
	public String title;// 标题
	public String subTitle;// 副标题
	public String desc;// 内容
	public String img;// 图片地址
	public String url;// 自定义url
	public Boolean keepShow;// 一直显示or显示一次
	public BtnEntity btnNo;// 取消按钮
	public BtnEntity btnYes;// 确定按钮


	{
		// Defaults to DIALOG_TYPE_TEXT, so a message with no type field is shown as a text dialog.
		type = 1;
		title = "";
		subTitle = "";
		desc = "";
		img = "";
		url = "";
		keepShow = false;
	}

	@Override
	public String toString() {
		// Joins the fields with single spaces, ending with the inherited code.
		return title + " " + subTitle + " " + desc + " " + img + " " + url + " " + code;
	}
}
