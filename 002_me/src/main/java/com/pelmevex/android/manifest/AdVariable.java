package com.pelmevex.android.manifest;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Holds per-product variables read from the manifest.
 */
public class AdVariable implements Serializable {
	private static final long serialVersionUID = 2188941837336731921L;
	    
	public HashMap<String,HashMap<String,String>> productVars;

	public AdVariable(){
		
	}
	
	/**
	 * A JSONException is printed and swallowed, so the object is still built. productVars holds
	 * whatever read had set before the failure.
	 */
	public AdVariable(JSONObject variable){
		try {
			read(variable);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	/**
     * Reads AdVariable data from provided JSONObject.
     * @param jsonObject JSONObject containing AdVariable data
     * @throws JSONException thrown when JSONObject doesn't contain proper data
     */
	public void read(JSONObject jsonObject) throws JSONException {		
		// Without a "Product" key nothing changes. With one, "Vars" becomes required, and
		// productVars is replaced by a new map holding only that product.
		if (jsonObject.has("Product")) {			
			String product = jsonObject.getString("Product");
			
			productVars = new HashMap<String,HashMap<String, String>>();
			
			//get vars
			JSONArray varArray = jsonObject.getJSONArray("Vars");
			
			//create hashmap for this product
			HashMap<String,String> varHash = new HashMap<String, String>();
			getProductVars().put(product, varHash);
			

			varArray.length();
			for(int k = 0; k < varArray.length(); k++){
				JSONObject varObject = varArray.getJSONObject(k);
				
				Iterator<?> keys = varObject.keys();
		        //put vars into hashmap
		        while (keys.hasNext()) {           
		        	varHash.put(varObject.getString(keys.next().toString()), varObject.getString(keys.next().toString()));
		        }
			}					
		}									
		
	}

	/**
	 * Returns the JSON representation of the AdVariable.
	 * @return JSONObject with AdVariable data
	 * @throws JSONException thrown when AdVariable data can't be converted into JSONObject
	 */
	public JSONObject toJSON() throws JSONException {
		JSONObject json = new JSONObject();
		toJSON(json);
		return json;
	}

	public HashMap<String,HashMap<String,String>> getProductVars() {
		return productVars;
	}
	
	public void setProductVars(HashMap<String,HashMap<String,String>> vars){
		productVars = vars;
	}

	public void toJSON(JSONObject json) throws JSONException {
		
	}
	
}
