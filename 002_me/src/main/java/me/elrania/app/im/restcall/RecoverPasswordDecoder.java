/*
 * Decodes the recover-password reply into a DTRecoverPasswordResponse and passes it to
 * TpClient.onRecoverPassword.
 */
package me.elrania.app.im.restcall;

import me.elrania.app.im.datatype.DTRecoverPasswordResponse;
import me.elrania.app.im.tp.TpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class RecoverPasswordDecoder extends RestCallDecoder {
	
	public RecoverPasswordDecoder(String httpCmd, int commandTag) {
		super(httpCmd, commandTag);
		mRestCallResponse = new DTRecoverPasswordResponse();
	}

	@Override
	public void decodeResponseData(JSONObject jobj) {
		DTRecoverPasswordResponse detailResponse = (DTRecoverPasswordResponse)mRestCallResponse;

		try {
	        // Result is read in both branches. ErrCode and Reason are read only when the error
	        // code already on the response is non-zero.
	        if (detailResponse.getErrCode() == 0) {
	            detailResponse.setResult(jobj.getInt("Result"));
	        } else {
	            detailResponse.setResult(jobj.getInt("Result"));
	            detailResponse.setErrorCode(jobj.getInt("ErrCode"));
	            detailResponse.setReason(jobj.getString("Reason"));
	        }

        } catch (JSONException e) {
        	// A missing key throws before the remaining setters run. For example, a reply without
        	// Reason keeps Result and ErrCode but sets no reason.
        	e.printStackTrace();
        }
	}

	@Override
	public void onRestCallResponse() {
		TpClient.getInstance().onRecoverPassword((DTRecoverPasswordResponse) mRestCallResponse);		
	}
}
