/*
 * Builds the "ad/reportOfferEvent" request with command tag 902, sending the command's json field,
 * percent-encoded, as its single parameter.
 */
package me.elrania.app.im.restcall;

import android.net.Uri;

import me.elrania.app.im.datatype.DTReportOfferEventCmd;
import me.syvovik.app.im.datatype.DTCommonRestCallCmd;
import me.syvovik.app.im.datatype.DTRestCallBase;
import me.syvovik.app.im.log.TZLog;


public class ReportOfferEventEncoder extends RestCallEncoder{

	private static String TAG = "ReportOfferEventEncoder";
	/**
	 * Set once from the constructor argument and public, so other code can read the command being
	 * sent.
	 */
	public  DTReportOfferEventCmd restCallCmd;
	public ReportOfferEventEncoder(DTRestCallBase restRequestCmd) {
		super(restRequestCmd);
		restCallCmd = (DTReportOfferEventCmd) restRequestCmd;
	}

	@Override
	public DTCommonRestCallCmd encode() {
		// Shadows the field: the bare name is the wire command, and this.restCallCmd is the
		// offer-event command.
		DTCommonRestCallCmd restCallCmd = super.encode();
		restCallCmd.setCommandTag(902);
		restCallCmd.setApiName("ad/reportOfferEvent");
		StringBuffer sb = new StringBuffer(); 
		sb.append("&json=").append(Uri.encode(this.restCallCmd.json));
		// The logged text is the encoded parameter, not the raw JSON.
		TZLog.i(TAG, "ReportOfferEventEncoder json>>" + sb.toString());
		restCallCmd.setApiParams(sb.toString());
		return restCallCmd;
	}

}
