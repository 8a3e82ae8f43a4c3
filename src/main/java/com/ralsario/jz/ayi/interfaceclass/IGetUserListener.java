/*
 * Callback through which a user lookup hands back the loaded UserInfoBean when it succeeds.
 */
package com.ralsario.jz.ayi.interfaceclass;

import com.ralsario.jz.ayi.bean.UserInfoBean;

public interface IGetUserListener {

	public void succeed(UserInfoBean userinfo);

}
