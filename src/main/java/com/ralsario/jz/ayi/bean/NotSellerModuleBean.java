package com.ralsario.jz.ayi.bean;

/**
 * Home module for a cleaner who is not (or no longer) a seller: code 2 clue, 4 dimission.
 */
public class NotSellerModuleBean {
    private int code;
    private String codeTitle;
    private String codeLabel;
    private String codeContent;

    public int getCode() {
        return code;
    }

    public String getCodeTitle() {
        return codeTitle;
    }

    public String getCodeLabel() {
        return codeLabel;
    }

    public String getCodeContent() {
        return codeContent;
    }
}
