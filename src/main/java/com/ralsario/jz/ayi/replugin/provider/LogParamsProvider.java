/*
 * Builds tracking-parameter maps for plugins from the page type and name plus the logged-in user's
 * custom id, service id and seller identity. A lazily created shared instance is available through
 * getInstance.
 */
package com.ralsario.jz.ayi.replugin.provider;

import com.ralsario.jz.ayi.AyiApp;
import com.ralsario.jz.ayi.db.AYiDBDao;
import com.ralsario.jz.replugin.iprovider.ILogParamsProvider;

import java.util.HashMap;

public class LogParamsProvider implements ILogParamsProvider {

    /**
     * volatile makes the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static  volatile  LogParamsProvider instance;

    public static LogParamsProvider getInstance(){

        if(instance ==null ){
            synchronized (LogParamsProvider.class){
                if(instance ==null ){
                    instance = new LogParamsProvider();
                }
            }
        }
        return instance;
    }


    /***
     * 基础的埋点参数
     *
     * @return
     */
    @Override
    public HashMap<String,String> mapParams(String pageType,String pageName){
        HashMap<String,String> map = new HashMap<String,String>();
        long sid = 0;
        int identity = 0;
        int serviceId =0;
        // With no login record, work_id, service_id and identity_id are all "0". Each field
        // queries the login record again.
        if( AYiDBDao.getInstance(AyiApp.instance()).queryIsLogin()!=null){
            sid = AYiDBDao.getInstance(AyiApp.instance()).queryIsLogin().getCustomId();
            identity = AYiDBDao.getInstance(AyiApp.instance()).queryIsLogin().getSellerIdentity();
            serviceId = AYiDBDao.getInstance(AyiApp.instance()).queryIsLogin().getServiceId();
        }

        map.put("work_id",String.valueOf(sid));
        map.put("service_id",String.valueOf(serviceId));
        map.put("identity_id",String.valueOf(identity));
        map.put("page_type",pageType);
        map.put("page_name",pageName);
        return map;
    }

    /***
     * 扩展自定义参数
     * @param pageType
     * @param pageName
     * @param extraParams
     * @return
     */
    @Override
    public HashMap<String,String> mapExtraParams(String pageType, String pageName, HashMap<String,String> extraParams){
        HashMap<String,String> map = new HashMap<String,String>();
        map.putAll(mapParams(pageType,pageName));
        // The extras are added last, so a key such as "page_name" in extraParams overrides the
        // base value. extraParams must not be null, because HashMap.putAll(null) throws
        // NullPointerException.
        map.putAll(extraParams);
        return map;
    }

}
