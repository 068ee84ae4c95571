/*
 * Wraps one shared Gson instance. parseObject and json2List catch every exception, log it and
 * return null. Object2Json catches nothing, so serialization errors reach the caller.
 */
package me.elrania.app.vpn.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON conversion of the VPN beans. Parsing errors return null.
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T parseObject(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            Utils.log("JsonUtils", "parseObject Exception " + e);
            return null;
        }
    }

    /**
     * Each element is parsed as clazz one by one, so the list holds typed beans rather than Gson
     * maps. Input that is not an array, such as {}, the text null or a null string, throws inside
     * and yields null, while [] yields an empty list.
     */
    public static <T> List<T> json2List(String json, Class<T> clazz) {
        try {
            List<T> list = new ArrayList<>();
            for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
                list.add(GSON.fromJson(element, clazz));
            }
            return list;
        } catch (Exception e) {
            Utils.log("JsonUtils", "json2List Exception " + e);
            return null;
        }
    }

    public static String Object2Json(Object object) {
        return GSON.toJson(object);
    }
}
