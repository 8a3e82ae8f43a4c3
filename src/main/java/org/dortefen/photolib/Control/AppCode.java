/*
 * Three module constants, each holding an integer code; PhotoLogicManager checks it to choose
 * which upload response format to parse.
 */
package org.dortefen.photolib.Control;

/**
 * 区分图片库所在模块
 */

public enum AppCode {

    APPCODE_XUYI(1),
    APP_CODE_RALSARIO(2),
    APP_CODE_SUYUN(3);

    private int code;

    AppCode(int code) {
        this.code = code;
    }
}
