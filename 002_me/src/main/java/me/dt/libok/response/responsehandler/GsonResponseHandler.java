package me.dt.libok.response.responsehandler;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Takes the answer to a request as an object of its type argument, read from the JSON body, or
 * the failure. Both are told on the main thread.
 */
public abstract class GsonResponseHandler<T> {

    /**
     * The type the body is read as: the type argument the handler was declared with.
     */
    public Type getType() {
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            return ((ParameterizedType) superclass).getActualTypeArguments()[0];
        }
        return Object.class;
    }

    public abstract void onSuccess(int statusCode, T response);

    public void onFailure(int statusCode, String errorMsg) {
    }
}
