package com.ralsario.jz.ayi.utils;

import java.util.HashMap;

/**
 * Builds the extra String map of a log event: build(k, v) chains, put(k, v) ends with the map.
 */
public class MyMapUtils {
    private final HashMap<String, String> map = new HashMap<>();

    public MyMapUtils build(String key, String value) {
        map.put(key, value);
        return this;
    }

    public HashMap<String, String> put(String key, String value) {
        map.put(key, value);
        return map;
    }
}
