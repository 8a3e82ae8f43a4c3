/*
 * Accepts a map of cookie names to values pushed into the implementation.
 */
package com.ralsario.jz.replugin.iprovider;

import java.util.HashMap;

public interface IPluginCookie
{
	public void setCookie(HashMap<String, String> mapCookie);
}
