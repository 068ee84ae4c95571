/*
 * Decodes the IP-to-location reply into a DTQueryAreaCodeByIpResponse and forwards it to
 * TpClient.onQueryAreaCodeByIp. On success the response parses the whole JSON object itself
 * through fromJson. On failure only Result, ErrCode and Reason are read here.
 */
package me.elrania.app.im.restcall;

import me.elrania.app.im.datatype.DTQueryAreaCodeByIpResponse;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.log.TZLog;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryAreaCodeByIpDecoder extends RestCallDecoder {
	public static final String TAG = "QueryAreaCodeByIpDecoder";

	public QueryAreaCodeByIpDecoder(String httpCmd, int commandTag) {
		super(httpCmd, commandTag);
		mRestCallResponse = new DTQueryAreaCodeByIpResponse();
	}

	@Override
	public void decodeResponseData(JSONObject jobj) {
	    // The raw reply is logged at info level before decoding, so it appears even when parsing
	    // later fails.
	    TZLog.i(TAG, "QueryAreaCodeByIp + " + jobj.toString());        
		DTQueryAreaCodeByIpResponse detailResponse = (DTQueryAreaCodeByIpResponse)mRestCallResponse;
		try {
			if (detailResponse.getErrCode() == 0) {
			    detailResponse.fromJson(jobj);
			} else {
			    detailResponse.setResult(jobj.getInt("Result"));
			    detailResponse.setErrorCode(jobj.getInt("ErrCode"));
			    detailResponse.setReason(jobj.getString("Reason"));
			}
		} catch (JSONException e) {
			// A JSONException from either branch is printed and swallowed, leaving the response
			// partly filled.
			e.printStackTrace();
		}
	}

	@Override
	public void onRestCallResponse() {
		TpClient.getInstance().onQueryAreaCodeByIp((DTQueryAreaCodeByIpResponse) mRestCallResponse);
	}

}
