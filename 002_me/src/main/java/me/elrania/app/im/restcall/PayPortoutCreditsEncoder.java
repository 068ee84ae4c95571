/*
 * Turns a DTPayPortoutCreditsCmd into a request for "/pstn/share/PayPortoutCredits" with command
 * tag 2300. It copies the number, provider, package, device and client-version fields into the
 * parameter string.
 */
package me.elrania.app.im.restcall;

import me.elrania.app.im.datatype.DTPayPortoutCreditsCmd;
import me.syvovik.app.im.datatype.DTCommonRestCallCmd;
import me.syvovik.app.im.datatype.DTRestCallBase;
import me.syvovik.app.im.log.TZLog;


public class PayPortoutCreditsEncoder extends RestCallEncoder {
	private static final String TAG = "PayPortoutCreditsEncoder";
	public DTPayPortoutCreditsCmd cmd;

	public PayPortoutCreditsEncoder(DTRestCallBase restRequestCmd) {
	    super(restRequestCmd);
	}

	@Override
	public DTCommonRestCallCmd encode() {
		DTCommonRestCallCmd restCallCmd = super.encode();
		restCallCmd.setCommandTag(2300);
		restCallCmd.setApiName("/pstn/share/PayPortoutCredits");
		
		// The stored request command must be a DTPayPortoutCreditsCmd, or this cast throws
		// ClassCastException.
		DTPayPortoutCreditsCmd aCmd = (DTPayPortoutCreditsCmd) getRestCallCmd();
		StringBuffer sb = new StringBuffer();
        // Every parameter, the first included, starts with "&", and each value is appended as it
        // is, with no URL encoding.
        sb.append("&countryCode=").append(aCmd.countryCode);
        sb.append("&areaCode=").append(aCmd.areaCode);
        sb.append("&phoneNumber=").append(aCmd.phoneNumber);
        sb.append("&providerId=").append(aCmd.providerId);
        sb.append("&packageServiceId=").append(aCmd.packageServiceId);
        sb.append("&deviceId=").append(aCmd.deviceId);
        sb.append("&clientversion=").append(aCmd.clientversion);

        // The full parameter string, phone number and device id included, goes to the debug log.
        TZLog.d(TAG, "encode, params:" + sb.toString());
	    restCallCmd.setApiParams(sb.toString());
		return restCallCmd;
	}
}
