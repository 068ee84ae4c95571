/*
 * Decodes the reply to an offer-event report. It reads Result on every reply, and ErrCode and
 * Reason as well when the error code already on the response is non-zero. It then hands the
 * DTReportOfferEventResponse to TpClient.
 */
package me.elrania.app.im.restcall;

import me.elrania.app.im.datatype.DTReportOfferEventResponse;
import me.elrania.app.im.tp.TpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportOfferEventDecoder extends RestCallDecoder{

	public ReportOfferEventDecoder(String httpCmd, int commandTag) {
		super(httpCmd, commandTag);
		mRestCallResponse = new DTReportOfferEventResponse();
	}

	@Override
	public void decodeResponseData(JSONObject jobj) {
		try {
			if(mRestCallResponse.getErrCode() == 0){	
					mRestCallResponse.setResult(jobj.getInt("Result"));
			}else{
				mRestCallResponse.setResult(jobj.getInt("Result"));
				mRestCallResponse.setErrorCode(jobj.getInt("ErrCode"));	
				mRestCallResponse.setReason(jobj.getString("Reason"));
			}
		} catch (JSONException e) {
			// If Result is missing, the exception stops the branch before ErrCode and Reason are
			// read.
			e.printStackTrace();
		}
	}

	@Override
	public void onRestCallResponse() {
		TpClient.getInstance().onReportOfferEventsResponse((DTReportOfferEventResponse) mRestCallResponse);
	}

}
