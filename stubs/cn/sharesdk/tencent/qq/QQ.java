// Stand-in for ShareSDK (not served by any registry): the name of this share platform.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
