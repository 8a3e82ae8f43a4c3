/*
 * Pairs an error code with a message; both are set only in the constructor and no getters are
 * declared.
 */
package com.ralsario.updatelib.bean;

public class ErrorObj {
    private int code;
    private String msg;

    public ErrorObj(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
