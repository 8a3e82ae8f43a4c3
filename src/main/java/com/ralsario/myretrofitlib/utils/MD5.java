package com.ralsario.myretrofitlib.utils;

/**
 * MD5 of a string as 32 lowercase hex digits (Md5Util.encode).
 */
public class MD5 {
    public static String encode(String str) {
        return Md5Util.encode(str);
    }
}
