package com.ralsario.jz.ayi.config;

/**
 * App-wide settings.
 */
public class APPConfig {
    /**
     * Sales channel, sent as header channelId, param channel and cookie dj_appchannel. AyiApp
     * replaces it with the manifest's channel meta-data when there is one.
     */
    public static String ChannelId = "ayi";
}
