/*
 * Builds the "glb/ip2loc" request with command tag 707, whose one parameter is the QueryIP value
 * of the DTQueryAreaCodeByIpCmd kept since construction.
 */
package me.elrania.app.im.restcall;

import me.elrania.app.im.datatype.DTQueryAreaCodeByIpCmd;
import me.syvovik.app.im.datatype.DTCommonRestCallCmd;
import me.syvovik.app.im.datatype.DTRestCallBase;


public class QueryAreaCodeByIpEncoder extends RestCallEncoder {
	private DTQueryAreaCodeByIpCmd restCallCmd;
	
	public QueryAreaCodeByIpEncoder(DTRestCallBase restRequestCmd) {
		super(restRequestCmd);
		this.restCallCmd = (DTQueryAreaCodeByIpCmd) restRequestCmd;
	}

	@Override
	public DTCommonRestCallCmd encode() {
		// The local variable shadows the field; this.restCallCmd refers to the IP query command.
		DTCommonRestCallCmd restCallCmd = super.encode();
		
		restCallCmd.setCommandTag(707);
		restCallCmd.setApiName("glb/ip2loc");
		StringBuffer sb = new StringBuffer();
		sb.append("&QueryIP=").append(this.restCallCmd.QueryIP);		
		restCallCmd.setApiParams(sb.toString());
		return restCallCmd;
	}

}
