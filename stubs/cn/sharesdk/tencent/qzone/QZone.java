// Stand-in for ShareSDK (not served by any registry): the name of this share platform.
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
