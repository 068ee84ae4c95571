/*
 * Converts objects to and from JSON text with a new Gson instance on each call.
 */
package me.elrania.app.im.mvp.modules.ad.test.utils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class GsonUtil {
    public static JsonObject parseBeanToGson(Object bean) {
        // The bean is serialized to text and then parsed back, and getAsJsonObject throws
        // IllegalStateException if the bean serializes to an array or a primitive.
        return new JsonParser().parse(parseBeanToStr(bean)).getAsJsonObject();
    }

    public static String parseBeanToStr(Object bean) {
        return new Gson().toJson(bean);
    }

    public static <T> T parseJsonStrToBean(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }

}
