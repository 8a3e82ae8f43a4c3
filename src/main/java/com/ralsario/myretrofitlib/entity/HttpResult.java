/*
 * Server response envelope; HttpMethod.HttpResultFunl treats code 0 as success and returns data.
 */
package com.ralsario.myretrofitlib.entity;

public class HttpResult<T> {

    /**
     * 状态码
     */
    public int code;
    /**
     * 状态码描述
     */
    public String codeMsg;
    /**
     * 具体业务信息
     */
    public T data;

}
