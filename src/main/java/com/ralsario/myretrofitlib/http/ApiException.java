/*
 * Runtime exception carrying a message text. The int constructor turns a server result code into
 * that text, and HttpMethod.HttpResultFunl uses it when a response code is nonzero.
 */
package com.ralsario.myretrofitlib.http;

public class ApiException extends RuntimeException {
    /**
     * 用户不存在
     */
    public static final int USER_NOT_EXIST = 100;
    /**
     * 密码错误
     */
    public static final int WRONG_PASSWORD = 101;

    public ApiException(int resultCode) {
        this(getApiExceptionMessage(resultCode));
    }

    public ApiException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * 根据code获取message
     */
    private static String getApiExceptionMessage(int code) {
        String message;
        final String tipContent = "网络错误";
        // USER_NOT_EXIST and every unlisted code give the same fixed tip text, while
        // WRONG_PASSWORD gives an empty message; for example, code 100 or 500 yields the tip text,
        // and 101 yields "".
        switch (code) {
            case USER_NOT_EXIST:
                message = tipContent;
                break;
            case WRONG_PASSWORD:
                message = "";
                break;
            default:
                message = tipContent;
        }
        return message;
    }
}
