/*
 * Parses a JSON string into the given class with one shared, reused Gson instance.
 */
package com.briretix.tiantong.teacher.utils;

import com.google.gson.Gson;

/**
 * Description: Gson 解析
 */
public class GsonUtil {
    private static final Gson gson = new Gson();

    public static <T> T GsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
