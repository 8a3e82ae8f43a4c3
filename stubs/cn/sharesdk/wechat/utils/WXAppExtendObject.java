// Stand-in for ShareSDK's WeChat part (not served by any registry): an app-extension message body.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {
    public String extInfo;
}
