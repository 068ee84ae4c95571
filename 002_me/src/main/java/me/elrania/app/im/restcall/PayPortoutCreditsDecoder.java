/*
 * Decodes the server's reply to a pay-portout-credits request into a DTPayPortoutCreditsResponse
 * and hands it to TpClient. The constructor installs the response object that decodeResponseData
 * fills and onRestCallResponse forwards.
 */
package me.elrania.app.im.restcall;

import me.elrania.app.im.datatype.DTPayPortoutCreditsResponse;
import me.elrania.app.im.tp.TpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class PayPortoutCreditsDecoder extends RestCallDecoder{
	
	public PayPortoutCreditsDecoder(String httpCmd, int commandTag) {
		super(httpCmd, commandTag);
		mRestCallResponse = new DTPayPortoutCreditsResponse();
	}

	@Override
	public void decodeResponseData(JSONObject jobj) {
		DTPayPortoutCreditsResponse detailResponse = (DTPayPortoutCreditsResponse)mRestCallResponse;
		try {
		    // The error code is read before anything here sets it, so it comes from the base
		    // decoder. A zero code selects the success fields, and any other code selects the
		    // error fields.
		    if (detailResponse.getErrCode() == 0) {
		        detailResponse.setResult(jobj.getInt("Result"));
		        // phoneNumber is read only on success.
		        detailResponse.phoneNumber = jobj.getString("phoneNumber");
		    } else {
		        detailResponse.setResult(jobj.getInt("Result"));
		        detailResponse.setErrorCode(jobj.getInt("ErrCode"));
		        detailResponse.setReason(jobj.getString("Reason"));
		    }
		} catch (JSONException e) {
		    // A missing or mistyped key stops parsing there, leaving earlier fields set and the
		    // rest at their defaults.
		    e.printStackTrace();
		}
	}

	@Override
	public void onRestCallResponse() {
		TpClient.getInstance().onPayPortoutCreditsResponse(mRestCallResponse);
	}

}
