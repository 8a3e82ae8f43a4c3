package com.ralsario.jz.ayi.bean;

/**
 * One counter card of the cleaner's home message module.
 */
public class OrderCountInfoBean {
    private String moduleTitle;
    private String content;
    private int moduleCode;

    public String getModuleTitle() {
        return moduleTitle;
    }

    public String getContent() {
        return content;
    }

    public int getModuleCode() {
        return moduleCode;
    }
}
