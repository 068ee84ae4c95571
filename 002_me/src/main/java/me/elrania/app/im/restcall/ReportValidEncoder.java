/*
 * Builds the "reportValid" request with command tag 953, whose one parameter is the behavior value
 * from a DTReportValidCmd.
 */
package me.elrania.app.im.restcall;

import me.elrania.app.im.datatype.DTReportValidCmd;
import me.syvovik.app.im.datatype.DTCommonRestCallCmd;
import me.syvovik.app.im.datatype.DTRestCallBase;
import me.syvovik.app.im.log.TZLog;


public class ReportValidEncoder extends RestCallEncoder{

	private static String TAG = "ReportValidEncoder";
	public  DTReportValidCmd restCallCmd;
	public ReportValidEncoder(DTRestCallBase restRequestCmd) {
		super(restRequestCmd);
		restCallCmd = (DTReportValidCmd) restRequestCmd;
	}

	@Override
	public DTCommonRestCallCmd encode() {
		DTCommonRestCallCmd restCallCmd = super.encode();
		restCallCmd.setCommandTag(953);
		restCallCmd.setApiName("reportValid");
		StringBuffer sb = new StringBuffer();
		// The value is joined by string concatenation before the append, with no encoding.
		sb.append("&behavior=" + this.restCallCmd.behavior);
		// Logs the finished parameter string at info level.
		TZLog.i(TAG, "ReportValidEncoder json>>" + sb.toString());
		restCallCmd.setApiParams(sb.toString());
		return restCallCmd;
	}

}
