/*
 * Decodes the reply to a validity report into a DTReportValidResponse and forwards it to
 * TpClient.onReportValid.
 */
package me.elrania.app.im.restcall;

import me.elrania.app.im.datatype.DTReportValidResponse;
import me.elrania.app.im.tp.TpClient;

import org.json.JSONObject;

public class ReportValidDecoder extends RestCallDecoder{
	
	public ReportValidDecoder(String httpCmd, int commandTag) {
		super(httpCmd, commandTag);
		mRestCallResponse = new DTReportValidResponse();
	}

	@Override
	public void decodeResponseData(JSONObject jobj) {		
		try {
			if(mRestCallResponse.getErrCode() == 0){
				// optInt and optString do not throw on absent keys. A missing Result or ErrCode
				// becomes 0 and a missing Reason becomes an empty string, so the catch only
				// handles other failures.
				mRestCallResponse.setResult(jobj.optInt("Result"));
			}else{
				mRestCallResponse.setResult(jobj.optInt("Result"));
				mRestCallResponse.setErrorCode(jobj.optInt("ErrCode"));
				mRestCallResponse.setReason(jobj.optString("Reason"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRestCallResponse() {
		TpClient.getInstance().onReportValid((DTReportValidResponse) mRestCallResponse);
	}
}
