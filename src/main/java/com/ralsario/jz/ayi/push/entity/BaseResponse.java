/*
 * Base of JSON responses, holding the server's code and msg strings; CodeConstants.checkStatus
 * maps a code string onto one of the three STATUS_ ints.
 */
package com.ralsario.jz.ayi.push.entity;

import android.text.TextUtils;

/**
 * 网络请求的返回实体
 */
public class BaseResponse {
	public String code;
	public String msg;

	/**
	 * 状态
	 */
	public static final int STATUS_ERROR = 0;
	public static final int STATUS_SUCCESS = 1;
	public static final int STATUS_TOKEN_EXPIRE = 2;
	/**
	 * 状态码
	 */
	public static class CodeConstants {
		/**
		 * 成功
		 */
		public static final String CODE_SUCCESS = "0";

		/**
		 * token过期
		 */
		public static final String CODE_TOKEN_EXPIRE = "6666";

		/**
		 * 错误状态
		 */
		public static final String CODE_ERROR = "-1";

		//检查状态，将状态字符串转成状态类型。
		public static int checkStatus(String state) {
			int status = STATUS_ERROR;
			// Null, empty and "0" all count as success; "6666" gives STATUS_TOKEN_EXPIRE; any
			// other value, such as "-1", stays STATUS_ERROR.
			if (!TextUtils.isEmpty(state) && !state.equals(CODE_SUCCESS)) {
				if (state.equals(CODE_TOKEN_EXPIRE)) {
					//token过期
					status = STATUS_TOKEN_EXPIRE;
				}
			} else {
				//成功
				status = STATUS_SUCCESS;
			}
			return status;
		}
	}
	{
		// Gson uses the no-arg constructor, so msg stays "" when the field is absent from the
		// JSON.
		msg = "";
	}

}
