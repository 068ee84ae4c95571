package me.elrania.app.im.restcall;

import org.json.JSONException;
import org.json.JSONObject;

import me.syvovik.app.im.datatype.DTRestCallBase;
import me.syvovik.app.im.log.TZLog;

/**
 * Base of the rest call decoders: reads the outcome (ErrCode, Reason) of the core's JSON answer into the
 * response, lets the decoder read the rest, then hands the response on.
 */
public abstract class RestCallDecoder {
    private static final String TAG = "RestCallDecoder";
    protected DTRestCallBase mRestCallResponse;
    protected final String mHttpCmd;
    protected final int mCommandTag;

    public RestCallDecoder(String httpCmd, int commandTag) {
        mHttpCmd = httpCmd;
        mCommandTag = commandTag;
    }

    public DTRestCallBase getRestCallResponse() {
        return mRestCallResponse;
    }

    public void decode(String json, int commandCookie) {
        mRestCallResponse.setCommandTag(mCommandTag);
        mRestCallResponse.setCommandCookie(commandCookie);
        try {
            JSONObject jobj = new JSONObject(json);
            mRestCallResponse.setErrorCode(jobj.optInt("ErrCode", 0));
            mRestCallResponse.setReason(jobj.optString("Reason", ""));
            decodeResponseData(jobj);
        } catch (JSONException e) {
            TZLog.e(TAG, "decode " + mHttpCmd + " " + e);
            mRestCallResponse.setErrorCode(-1);
        }
        onRestCallResponse();
    }

    public abstract void decodeResponseData(JSONObject jobj);

    public abstract void onRestCallResponse();
}
