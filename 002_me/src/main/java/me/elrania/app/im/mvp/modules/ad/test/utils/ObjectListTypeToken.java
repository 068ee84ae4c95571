/*
 * Captures the generic type List<Object> by subclassing TypeToken, so Gson can use it.
 */
package me.elrania.app.im.mvp.modules.ad.test.utils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ObjectListTypeToken extends TypeToken<List<Object>> {

    public ObjectListTypeToken() {

    }
}
