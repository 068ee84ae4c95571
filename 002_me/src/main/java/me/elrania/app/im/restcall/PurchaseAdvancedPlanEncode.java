/*
 * Builds the request for "billing/product/buy" with command tag 103, sending the product id and
 * type from a DTPurchaseAdvancedPlanProductCmd.
 */
package me.elrania.app.im.restcall;

import me.elrania.app.im.datatype.DTPurchaseAdvancedPlanProductCmd;
import me.syvovik.app.im.datatype.DTCommonRestCallCmd;
import me.syvovik.app.im.datatype.DTRestCallBase;


public class PurchaseAdvancedPlanEncode extends RestCallEncoder{
	
	public PurchaseAdvancedPlanEncode(DTRestCallBase restRequestCmd) {
		super(restRequestCmd);
	}

	@Override
	public DTCommonRestCallCmd encode() {
		DTCommonRestCallCmd restCallCmd = super.encode();
		
		restCallCmd.setCommandTag(103);
		restCallCmd.setApiName("billing/product/buy");
		DTPurchaseAdvancedPlanProductCmd pcmd = (DTPurchaseAdvancedPlanProductCmd) getRestCallCmd();
		// The parameter string is built directly by concatenation, with no encoding applied to
		// either value.
		restCallCmd.setApiParams("&productId=" + pcmd.productId + "&type=" + pcmd.productType);
		return restCallCmd;
	}

}
