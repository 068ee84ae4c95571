/*
 * Handles one message from a web page over the JS bridge: it URL-decodes the raw string, parses it
 * as JSON into a JSToClientData and routes on its type string. Types 100, 101 and 102 are answered
 * with data objects the subclass supplies. Type 5600 with params goes to the listener's navigator
 * handler, and any other type goes to the subclass's performAppAction. Most paths report success,
 * failure or not-supported through the callback when one is given. The last request is kept in
 * rawData and jsToClientData, and a navigationTitle found in extendData is kept in pageTitleText.
 */
package me.dt.fasthybrid.data;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.github.lzyzsd.jsbridge.CallBackFunction;

import me.dt.fasthybrid.data.client.ClientToJSBaseData;
import me.dt.fasthybrid.data.client.ClientToJSResponse;
import me.dt.fasthybrid.data.js.JSToClientData;
import me.dt.fasthybrid.exception.EventRuntimeException;
import me.dt.fasthybrid.utils.GsonUtil;
import me.dt.fasthybrid.utils.LogMgr;

public abstract class BasePerformAction {

    public static final String TAG = BasePerformAction.class.getSimpleName();
    /**
     * Set only in the fallback branch when extendData holds navigationTitle; otherwise it keeps
     * the value from an earlier call.
     */
    public String pageTitleText;//页面标题（对应页面导航栏标题）

    /**
     * Implemented by the host so that actions can run script in the page or change its navigation
     * bar.
     */
    public interface OnPerformAppActionListener {

        /**
         * 用于调用JS环境
         *
         * @param jsString JS环境
         */
        void performAppCallJSAction(String jsString);

        /**
         * 用于处理页面导航栏相关功能
         *
         * @param navigator 处理页面类型
         */
        void performAppUINavigatorAction(JSToClientData.Params.Navigator navigator);

    }

    /**
     * Reset to null at the start of each non-empty call, so it stays null after a parse failure.
     */
    public JSToClientData jsToClientData;

    public JSToClientData getJsToClientData() {
        return jsToClientData;
    }

    /**
     * Holds the string exactly as received, still URL-encoded, because only the local parameter is
     * decoded below.
     */
    public String rawData;

    /**
     * 页面js数据回调入口
     *
     * @param rawData           原始数据
     * @param fromJSEventResult fromJSEventResult
     * @param onPerformListener onPerformListener
     * @return 是否执行
     */
    public boolean performAction(Activity activity, String rawData, CallBackFunction fromJSEventResult, OnPerformAppActionListener onPerformListener) {
        // Null or empty input sends a fail reply and returns false, and it leaves rawData and
        // jsToClientData as they were.
        if (TextUtils.isEmpty(rawData)) {
            if (fromJSEventResult != null) {
                ClientToJSResponse event = new ClientToJSResponse();
                fromJSEventResult.onCallBack(event.sendResponseFail("rawData is empty"));
            }
            return false;
        }
        this.rawData = rawData;
        // Cleared so that a failed parse below cannot leave the previous request's data in place.
        jsToClientData = null;

        boolean isPerformDone = false;

        rawData = Uri.decode(rawData);
        LogMgr.getInstance().i(TAG, "CommonEvent, performAction argData = " + rawData);
        // Parse errors are only logged; a failed parse leaves null, which the next check reports.
        try {
            jsToClientData = GsonUtil.parseJsonStrToBean(rawData, JSToClientData.class);

        } catch (Exception tx) {
            LogMgr.getInstance().e(TAG, "CommonEvent, performAction parseJsonStrToBean exception = " + tx.getMessage());
        }

        // A missing type counts as unparseable: a fail reply is sent and false is returned.
        if (jsToClientData == null || TextUtils.isEmpty(jsToClientData.type)) {
            LogMgr.getInstance().e(TAG, "CommonEvent, performAction jsToClientData is empty");
            if (fromJSEventResult != null) {
                ClientToJSResponse event = new ClientToJSResponse();
                fromJSEventResult.onCallBack(event.sendResponseFail("performAction jsToClientData is empty"));
            }
            return isPerformDone;
        }

        String type = jsToClientData.type;
        JSToClientData.Params params = jsToClientData.params;

        // Codes are compared as strings. A reply is sent only when the subclass returns non-null
        // data, yet true is returned either way.
        if ("100".equals(type)) { // user info
            ClientToJSBaseData clientToJSBaseData = getAppUserInfo();
            if (fromJSEventResult != null && clientToJSBaseData != null) {
                ClientToJSResponse event = new ClientToJSResponse();
                fromJSEventResult.onCallBack(event.sendResponseSuccess(clientToJSBaseData.generateData("100")));
            }
            isPerformDone = true;
        } else if ("101".equals(type)) { // client info
            ClientToJSBaseData clientToJSBaseData = getAppClientInfo();
            if (fromJSEventResult != null && clientToJSBaseData != null) {
                ClientToJSResponse event = new ClientToJSResponse();
                fromJSEventResult.onCallBack(event.sendResponseSuccess(clientToJSBaseData.generateData("101")));
            }
            isPerformDone = true;
        } else if ("102".equals(type)) { // config info
            ClientToJSBaseData clientToJSBaseData = getAppConfigInfo();
            if (fromJSEventResult != null && clientToJSBaseData != null) {
                ClientToJSResponse event = new ClientToJSResponse();
                fromJSEventResult.onCallBack(event.sendResponseSuccess(clientToJSBaseData.generateData("102")));
            }
            isPerformDone = true;
        } else if ("5600".equals(type) && params != null) { // UI navigator
            if (onPerformListener != null) {
                onPerformListener.performAppUINavigatorAction(params.navigator);

                if (fromJSEventResult != null) {
                    ClientToJSResponse event = new ClientToJSResponse();
                    fromJSEventResult.onCallBack(event.sendResponseSuccess());
                }
            }
            isPerformDone = true;
        } else {
            try {
                if (params != null && params.extendData != null && params.extendData.containsKey("navigationTitle")) {
                    // A non-String value throws ClassCastException, which the generic catch turns
                    // into a fail reply.
                    this.pageTitleText = (String) params.extendData.get("navigationTitle");
                }
                isPerformDone = performAppAction(activity, jsToClientData.type, jsToClientData.params, onPerformListener, fromJSEventResult);
                LogMgr.getInstance().i(TAG, "CommonEvent, performAppAction isPerformDone = " + isPerformDone);
                // A false result is turned into an exception, so the caller gets a not-supported
                // reply with the message "performAction not support".
                if (!isPerformDone) {
                    throw new EventRuntimeException("performAction not support");
                }

                // The success reply is sent before the activity may be finished below.
                if (fromJSEventResult != null) {
                    ClientToJSResponse event = new ClientToJSResponse();
                    fromJSEventResult.onCallBack(event.sendResponseSuccess());
                }

                // finishPage == 1: close the page after the action
                if (activity != null && params != null && 1 == params.finishPage) {
                    activity.finish();
                    isPerformDone = true;
                }
            } catch (EventRuntimeException cx) {
                isPerformDone = false;
                LogMgr.getInstance().e(TAG, "CommonEvent, performAppAction event exception = " + cx.getMessage());
                if (fromJSEventResult != null) {
                    ClientToJSResponse event = new ClientToJSResponse();
                    fromJSEventResult.onCallBack(event.sendResponseNoSupport(cx.getMessage()));
                }
            } catch (Exception ctx) {
                isPerformDone = false;
                LogMgr.getInstance().e(TAG, "CommonEvent, performAction exception = " + ctx.getMessage());
                if (fromJSEventResult != null) {
                    ClientToJSResponse response = new ClientToJSResponse();
                    fromJSEventResult.onCallBack(response.sendResponseFail(ctx.getMessage()));
                }
            }
        }
        return isPerformDone;
    }

    /**
     * Returning null from this or the next two getters means no reply is sent for that type.
     */
    public abstract ClientToJSBaseData getAppUserInfo();

    public abstract ClientToJSBaseData getAppClientInfo();

    public abstract ClientToJSBaseData getAppConfigInfo();

    /**
     * performAppAction
     *
     * @param type           页面JS传递数据type
     * @param params         页面JS传递数据params
     * @param fromJSEventRet 调用h5返回
     * @return 是否执行
     */
    public abstract boolean performAppAction(Activity activity, String type, JSToClientData.Params params,
                                             OnPerformAppActionListener onPerformListener,
                                             CallBackFunction fromJSEventRet);

    /**
     * Returns the string still URL-encoded, as passed to the last non-empty performAction call.
     */
    public String getRawData() {
        return rawData;
    }

}
