/*
 * Callback pair telling the caller whether a login attempt succeeded or failed.
 */
package com.ralsario.jz.ayi.interfaceclass;

public interface LoginListener {

	public void loginSuccess();

	public void loginFail();

}
