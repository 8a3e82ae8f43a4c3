/*
 * Turns a response string into a typed value, and may throw JSONException.
 */
package com.ralsario.lib.web;

import org.json.JSONException;

public interface JsonParser<T> {

    public T parse(String response)throws JSONException;
}
