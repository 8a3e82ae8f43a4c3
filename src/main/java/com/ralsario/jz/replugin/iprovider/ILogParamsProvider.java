/*
 * Supplies shared log upload parameters as a string map for a page type and page name, with a
 * variant that also takes caller extras.
 */
package com.ralsario.jz.replugin.iprovider;

import java.util.HashMap;

/**
 * 获取日志上传共有参数的帮助类
 */
public interface ILogParamsProvider {
    /**
     * 日志上传共有参数
     */
    HashMap<String, String> mapParams(String pageType, String pageName);

    HashMap<String, String> mapExtraParams(String pageType, String pageName, HashMap<String, String>
            extraParams);

}
