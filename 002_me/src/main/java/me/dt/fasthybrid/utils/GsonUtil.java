/*
 * Converts JSON to objects and back through one shared Gson instance, which is created when the
 * class loads and reused by both methods.
 */
package me.dt.fasthybrid.utils;

import com.google.gson.Gson;

/**
 * JSON to objects and back.
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static <T> T parseJsonStrToBean(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }
}
