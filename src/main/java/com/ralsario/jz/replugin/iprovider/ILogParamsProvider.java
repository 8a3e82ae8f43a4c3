package com.ralsario.jz.replugin.iprovider;

import java.util.HashMap;

/**
 * 获取日志上传共有参数的帮助类
 */
public interface ILogParamsProvider {
    /**
     * 日志上传共有参数
     */
    HashMap<String, String> mapParams(String pageName, String pageType);

    /**
     * Unregistered, the fallback proxy returns null here, not an empty map.
     */
    HashMap<String, String> mapExtraParams(String pageName, String pageType, HashMap<String, String>
            extraParams);

}
