/*
 * Callback with a single no-argument notification for a text click.
 */
package com.ralsario.jz.ayi.interfaceclass;

public interface IClickListener {

	public void clickText();
}
