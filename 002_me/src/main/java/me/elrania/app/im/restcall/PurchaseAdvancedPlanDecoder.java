/*
 * Decodes the reply to a plan purchase. On success it reads the balance, the callPlans array (each
 * element built with buildBoughtFromJson) and the purchase's product (built with
 * buildProductFromJson). It then passes the filled DTPurchaseAdvancedPlanResponse to TpClient.
 */
package me.elrania.app.im.restcall;

import java.util.ArrayList;

import me.elrania.app.im.datatype.DTPurchaseAdvancedPlanResponse;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.datatype.DTCallingPlanProduct;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseAdvancedPlanDecoder extends RestCallDecoder{

	public PurchaseAdvancedPlanDecoder(String httpCmd, int commandTag) {
		super(httpCmd, commandTag);
		mRestCallResponse = new DTPurchaseAdvancedPlanResponse();
	}

	@Override
	public void decodeResponseData(JSONObject jobj) {
		// A non-zero error code skips parsing, so the callback gets a response with none of the
		// fields below set.
		if(mRestCallResponse.getErrCode() == 0){
			// One try covers every step, so a missing callPlans key or a bad element throws before
			// the purchase block is read, leaving purchasedPlanId and purchasedProduct unset.
			try {
				DTPurchaseAdvancedPlanResponse purchaseAdvancedPlanPurchaseResponse = (DTPurchaseAdvancedPlanResponse)mRestCallResponse;
				// The JSON number is read as a double and narrowed to float.
				purchaseAdvancedPlanPurchaseResponse.balance = (float)jobj.getDouble("balance");
				JSONArray jArray2 = jobj.getJSONArray("callPlans");
				JSONObject jobj1;
				// An empty callPlans array leaves callingPlans as it was rather than setting an
				// empty list.
				if(jArray2.length() > 0){					
					ArrayList<DTCallingPlanProduct> callingPlans = new ArrayList<DTCallingPlanProduct>();
					for(int i=0;i<jArray2.length();i++){
						jobj1 = (JSONObject)jArray2.getJSONObject(i);
						DTCallingPlanProduct dtProduct = new DTCallingPlanProduct();
						dtProduct.buildBoughtFromJson(jobj1);
						callingPlans.add(dtProduct);
					}
					purchaseAdvancedPlanPurchaseResponse.callingPlans = callingPlans;
				}
				
				JSONObject purjsonObject = jobj.getJSONObject("purchase");
				// purchasedPlanId comes from the purchase object's callPlanId, while the product
				// detail is the "product" object nested inside it.
				purchaseAdvancedPlanPurchaseResponse.purchasedPlanId = purjsonObject.getInt("callPlanId");
				JSONObject pjsonObject = purjsonObject.getJSONObject("product");
				DTCallingPlanProduct dtProduct = new DTCallingPlanProduct();
				dtProduct.buildProductFromJson(pjsonObject);
				purchaseAdvancedPlanPurchaseResponse.purchasedProduct = dtProduct;
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onRestCallResponse() {
		TpClient.getInstance().onPurchaseAdvancedPlanProductResponse((DTPurchaseAdvancedPlanResponse) mRestCallResponse);
	}

}
