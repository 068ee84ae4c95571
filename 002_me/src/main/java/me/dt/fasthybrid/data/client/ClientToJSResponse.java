package me.dt.fasthybrid.data.client;

import androidx.annotation.Keep;

import me.dt.fasthybrid.utils.GsonUtil;

/**
 * The app's answer to a web page's request, as JSON: a result code (0 done, -1 failed, -2 not
 * supported), a message and the data.
 */
@Keep
public class ClientToJSResponse {

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAIL = -1;
    public static final int RESULT_NOT_SUPPORT = -2;

    public int result;
    public String message;
    public Object data;

    public String sendResponse(Object data, int result) {
        this.result = result;
        this.data = data;
        return GsonUtil.toJson(this);
    }

    public String sendResponseSuccess() {
        return sendResponse(null, RESULT_SUCCESS);
    }

    public String sendResponseSuccess(Object data) {
        return sendResponse(data, RESULT_SUCCESS);
    }

    public String sendResponseFail(String message) {
        this.message = message;
        return sendResponse(null, RESULT_FAIL);
    }

    public String sendResponseNoSupport(String message) {
        this.message = message;
        return sendResponse(null, RESULT_NOT_SUPPORT);
    }
}
