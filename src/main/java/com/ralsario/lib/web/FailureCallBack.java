/*
 * Receives a failure message, either an exception's message or fixed text.
 */
package com.ralsario.lib.web;

public interface FailureCallBack {
    public void onFailure(String message);
}
