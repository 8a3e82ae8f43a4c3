/*
 * Builds hex digest strings: a signature over a parameter map plus a key suffix, and two plain MD5
 * digests of a string that differ in charset and in how they fail. encryptMapURL orders the keys
 * by comparing MD5.encode of each padded key, joins the pairs like a query string, appends md5Key
 * and returns MD5.encode of the whole.
 */
package com.ralsario.myretrofitlib.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Md5Util {
    private final static char[] hexs = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /** 根据HashMap中的键值对,进行加密 */
    public static String encryptMapURL(Map<String, String> map,
                                       final String md5Key) {

        String sgin = "";

        // A null or empty map returns "" and md5Key is never appended.
        if (map == null || map.size() == 0) {
            return sgin;
        }
        // 1.将map的key按照其MD5值排序
        List<String> listkey = new ArrayList<String>();

        // 对map的每个元素，生成一个key,不足5位的用`补齐
        for (Iterator<Map.Entry<String, String>> it = map.entrySet().iterator(); it
                .hasNext();) {
            Map.Entry<String, String> entry = it.next();
            String tmpkey = entry.getKey();

            // Keys shorter than five characters are padded with '`', e.g. "id" becomes "id```".
            // The padding is stripped again when joining, so keys must not contain '`' themselves.
            while (tmpkey.length() < 5)
                tmpkey += "`";

            listkey.add(tmpkey);

        }
        // 将key经过排序
        Collections.sort(listkey, new Comparator<String>() {

            @Override
            public final int compare(String o1, String o2) {
                return MD5.encode(o1).compareTo(MD5.encode(o2));

            }
        });
        StringBuffer data = new StringBuffer();

        for (String tmpKey : listkey) {
            String key = tmpKey.replaceAll("`", "");
            if (data.toString().equals("")) {
                // The first pair gets no leading '&', and md5Key is appended right after the last
                // value with no separator.
                data.append(key).append("=").append(map.get(key));
            } else {
                data.append("&").append(key).append("=").append(map.get(key));
            }

        }
        // 2.组装成字符串，并且加入传入的字符串
        data = data.append(md5Key);

        // 3.MD5摘要 出来32位字符串
        sgin = MD5.encode(data.toString());

        return sgin;

    }

    public static String encode(String strSrc) {
        try {
            MessageDigest md = null;
            String strDes = null;
            // Hashes the UTF-8 bytes; any exception, including one from a null input, is printed
            // and null is returned.
            byte[] bt = strSrc.getBytes("UTF8");
            md = MessageDigest.getInstance("MD5");
            md.update(bt);
            byte[] digest = md.digest();
            // to HexString
            char[] chars = new char[digest.length * 2];
            int index = 0;
            for (byte b : digest) {
                // Masking after >>> keeps a sign-extended byte in 0..15. For 0xFF the int is -1,
                // and -1 >>> 4 & 0xf is 15, giving 'f'. The 16-byte digest yields 32 lowercase hex
                // characters.
                chars[index++] = hexs[b >>> 4 & 0xf];
                chars[index++] = hexs[b & 0xf];
            }
            strDes = new String(chars);
            return strDes;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * MD5加密
     * @param str
     * @return
     */
    public static String encodeMd5(String str) {
        // Uses the platform default charset, so non-ASCII input can hash differently from encode,
        // and a null str throws here instead of returning null.
        byte[] data = str.getBytes();
        String des = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(data);
            byte[] bytes16 = md5.digest();
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < bytes16.length; i++) {
                int v = bytes16[i] & 0xFF;
                // Pads single-digit bytes, e.g. 10 becomes "0a" rather than "a", keeping the
                // output at 32 characters.
                if (v < 16){
                    buf.append("0");
                }
                buf.append(Integer.toHexString(v));
            }
            des = buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return des;
    }
}
