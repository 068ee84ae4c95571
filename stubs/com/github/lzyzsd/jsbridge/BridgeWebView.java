// Stand-in for the JsBridge library (not served by Maven Central): a WebView through which the page calls the app's
// named handlers (addJavascriptInterface) and the app calls the page's named functions (evaluateJavascript).
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.HashMap;
import java.util.Map;

/**
 * The page calls {@code window.JsBridgeNative.callHandler(handlerName, data, callbackName)}; the handler's answer is
 * passed to the page's global function {@code callbackName} (none when it is empty). The app's
 * {@link #callHandler} calls the page's global function of that name with the data and hands its result back.
 */
public class BridgeWebView extends WebView {

    public static final String JS_INTERFACE_NAME = "JsBridgeNative";

    private final Map<String, BridgeHandler> mHandlers = new HashMap<String, BridgeHandler>();

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsInterface(), JS_INTERFACE_NAME);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            mHandlers.put(handlerName, handler);
        }
    }

    public void unregisterHandler(String handlerName) {
        mHandlers.remove(handlerName);
    }

    /**
     * Calls the page's global function handlerName with data; its result (a string, or the JSON text of any other
     * value, "null" when the page has no such function) goes to callBack.
     */
    public void callHandler(String handlerName, String data, final CallBackFunction callBack) {
        String script = "(function(){var f=window[" + JSONObject.quote(handlerName) + "];"
                + "return typeof f==='function'?f(" + JSONObject.quote(data == null ? "" : data) + "):null;})()";
        evaluateJavascript(script, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (callBack != null) {
                    callBack.onCallBack(unquote(value));
                }
            }
        });
    }

    private static String unquote(String value) {
        if (value != null && value.startsWith("\"")) {
            try {
                Object parsed = new JSONTokener(value).nextValue();
                if (parsed instanceof String) {
                    return (String) parsed;
                }
            } catch (Exception e) {
                // not a JSON string: hand it back as it came
            }
        }
        return value;
    }

    private void dispatch(String handlerName, String data, final String callbackName) {
        BridgeHandler handler = mHandlers.get(handlerName);
        if (handler == null) {
            return;
        }
        handler.handler(data, new CallBackFunction() {
            @Override
            public void onCallBack(final String responseData) {
                if (TextUtils.isEmpty(callbackName)) {
                    return;
                }
                final String script = "(function(){var f=window[" + JSONObject.quote(callbackName) + "];"
                        + "if(typeof f==='function'){f(" + JSONObject.quote(responseData == null ? "" : responseData)
                        + ");}})()";
                post(new Runnable() {
                    @Override
                    public void run() {
                        evaluateJavascript(script, null);
                    }
                });
            }
        });
    }

    /**
     * The object the page sees; its calls come on a background thread and are run on the view's thread.
     */
    private class JsInterface {

        @JavascriptInterface
        public void callHandler(final String handlerName, final String data, final String callbackName) {
            post(new Runnable() {
                @Override
                public void run() {
                    dispatch(handlerName, data, callbackName);
                }
            });
        }
    }
}
