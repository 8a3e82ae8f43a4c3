package com.ralsario.jz.ayi.utils;

/**
 * String checks.
 */
public class StringUtils {
    /**
     * True for null, blank or the text "null".
     */
    public static boolean isEmptyNull(String str) {
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }
}
