/*
 * Decodes the free-SMS info reply. On success the DTFreeSMSInfoResponse parses the JSON itself
 * through fromJson, and the response is then passed to TpClient.
 */
package me.elrania.app.im.restcall;

import me.elrania.app.im.datatype.DTFreeSMSInfoResponse;
import me.elrania.app.im.tp.TpClient;

import org.json.JSONObject;

public class RequestFreeSMSInfoDecoder extends RestCallDecoder{

	public RequestFreeSMSInfoDecoder(String httpCmd, int commandTag) {
		super(httpCmd, commandTag);
		mRestCallResponse = new DTFreeSMSInfoResponse();
	}

	@Override
	public void decodeResponseData(JSONObject jobj) {
		// With a non-zero error code nothing is read from the JSON here.
		if(mRestCallResponse.getErrCode() == 0){
			try {
				((DTFreeSMSInfoResponse)mRestCallResponse).fromJson(jobj);
			} catch (Exception e) {
				// Any exception thrown inside fromJson, not only JSON errors, is printed and
				// swallowed.
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onRestCallResponse() {
		TpClient.getInstance().onRequestFreeSMSInfoResponse((DTFreeSMSInfoResponse) mRestCallResponse);
	}

}
