/*
 * Parses JSON into the given reflective Type through one shared Gson instance, which is created
 * once when the class loads.
 */
package com.raldavex.basehttp.http.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * @describe Gson 解析工具
 */
public class CoreGsonUtil {

    private static final Gson GSON = new Gson();

    public static <T> T json2bean(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
