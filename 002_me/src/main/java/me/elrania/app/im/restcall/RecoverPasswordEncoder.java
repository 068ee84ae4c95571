/*
 * Builds the "recoverPassword" request with command tag 202 from a DTRecoverPasswordCmd. The JSON
 * payload, type and noCode flag go into the parameter string, while the user id is set on the wire
 * command itself. When the command carries no user id, the current app user's id is filled in
 * first.
 */
package me.elrania.app.im.restcall;

import android.net.Uri;
import android.text.TextUtils;

import me.elrania.app.im.datatype.DTRecoverPasswordCmd;
import me.elrania.app.im.manager.DtAppInfo;
import me.syvovik.app.im.datatype.DTCommonRestCallCmd;
import me.syvovik.app.im.datatype.DTRestCallBase;
import me.syvovik.app.im.log.TZLog;


public class RecoverPasswordEncoder extends RestCallEncoder {
	
	private static String tag = "RecoverPasswordEncoder";
	
	public RecoverPasswordEncoder(DTRestCallBase restRequestCmd) {
		super(restRequestCmd);
	}
	
	/**
	 * override superclass
	 */
	@Override
	public DTCommonRestCallCmd encode(){
		DTCommonRestCallCmd commRestCallCmd = super.encode();
		commRestCallCmd.setCommandTag(202);
		commRestCallCmd.setApiName("recoverPassword");
		DTRecoverPasswordCmd recoverPasswordCmd = (DTRecoverPasswordCmd)getRestCallCmd();
		StringBuffer sb = new StringBuffer();
		// Only json is percent-encoded; type and noCode are appended in their plain string form.
		sb.append("&json=").append(Uri.encode(recoverPasswordCmd.json));
		sb.append("&type=").append(recoverPasswordCmd.type);
		sb.append("&noCode=").append(recoverPasswordCmd.noCode);
		
		TZLog.i(tag, "commRestCallCmd noCode: ... " + recoverPasswordCmd.noCode);
		
		// A user id of 0 counts as unset. A stored id such as "12345" is parsed to 12345L and
		// written back into the command, and a stored id that is not a number makes Long.parseLong
		// throw NumberFormatException. If nothing is stored, 0 is sent.
		if (recoverPasswordCmd.userId == 0
                && !TextUtils.isEmpty(DtAppInfo.getInstance().getUserID())) {
            recoverPasswordCmd.userId = Long.parseLong(DtAppInfo.getInstance().getUserID());
        }
        // The user id travels on the wire command, not in the parameter string.
        commRestCallCmd.setUserId(recoverPasswordCmd.userId);	

		commRestCallCmd.setApiParams(sb.toString());
					
		return commRestCallCmd;
	}
}
