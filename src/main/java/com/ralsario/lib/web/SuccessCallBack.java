/*
 * Receives a result, either the raw body string or an object parsed by Gson.
 */
package com.ralsario.lib.web;

public interface SuccessCallBack{
    public void onSuccess(Object object);
}
