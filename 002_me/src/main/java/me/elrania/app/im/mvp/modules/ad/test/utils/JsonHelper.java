package me.elrania.app.im.mvp.modules.ad.test.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * JSON in and out of beans with Gson, for the data passed between the app and its web pages.
 */
public class JsonHelper {
    private static final Gson GSON = new Gson();

    /**
     * The bean as a JSON tree; its toString is the JSON text.
     */
    public static JsonElement serialize(Object bean) {
        return GSON.toJsonTree(bean);
    }

    /**
     * Null for a null or empty text; throws JsonSyntaxException for text that is not JSON.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
