/*
 * Describes a mediation ad source and prepares its ad call. read keeps the raw JSON text and
 * copies the call URI, call method, request arguments and headers, and a present URI turns on the
 * mediation workflow flag. getJson and getURL then build the request from the stored arguments,
 * with getJson resolving macro names from the shared AdRequestStore; replaceMapMacros does that
 * substitution in place on the stored map.
 */
package com.pelmevex.android.manifest;

import com.pelmevex.android.g.AdRequestStore;
import com.pelmevex.android.h.TimeUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediationSource extends AdSource implements Serializable{
	
	public static String TYPE = "mediation";
	
	private static final long serialVersionUID = 7526471155622776147L;
	private String adCallUri = null;
	private String call_method;
	private Map<String, String> adCallRequestArgs;
	private Map<String, String> adCallHeaders;
	/**
	 * Text of the last JSON object passed to read, returned by getJSONObject.
	 */
	private String jsonObj;
	/**
	 * Becomes true when read sees a call URI or when setMediationWorkflow sets it; read never sets
	 * it back to false.
	 */
	private boolean mediationWorkflow;
	
	public String getAdCallUri() {
		return adCallUri;
	}
	
	public String getCall_method() {
		return call_method;
	}
	
	public Map<String, String> getAdCallRequestArgs() {
		return adCallRequestArgs;
	}
	
	public Map<String, String> getAdCallHeaders() {
		return adCallHeaders;
	}
	
	public String getJSONObject(){
		return jsonObj;
	}
	
	@Override
	public void read(JSONObject json) throws JSONException  {
		//Just save the string for posting later.
		jsonObj = json.toString();
		
		if (json.has("ad_call_uri")) {
			adCallUri = json.getString("ad_call_uri");
		}
		
		if (json.has("call_method")) {
			call_method =  json.getString("call_method");
		}

		// Each map is created only when its key is present; otherwise it stays null, which getJson
		// and replaceMapMacros check for.
		if ( json.has("ad_call_request_args"))
		{
			adCallRequestArgs = new HashMap<String, String>();
			JSONObject jsonArgs = json.getJSONObject("ad_call_request_args");
			JSONArray names = jsonArgs.names();
			if ( names != null )
			{
				for ( int name_index=0; name_index<names.length(); name_index++ )
				{
					String name_str = names.getString(name_index);
					String value_str = jsonArgs.getString(name_str);
					adCallRequestArgs.put(name_str, value_str);
				}
			}
		}
		
		if ( json.has("ad_call_headers"))
		{
			adCallHeaders = new HashMap<String, String>();
			JSONObject jsonArgs = json.getJSONObject("ad_call_headers");
			JSONArray names = jsonArgs.names();
			if ( names != null )
			{
				for ( int name_index=0; name_index<names.length(); name_index++ )
				{
					String name_str = names.getString(name_index);
					String value_str = jsonArgs.getString(name_str);
					adCallHeaders.put(name_str, value_str);
				}
			}
		}
		//only need to call the mediation workflow adapter if a call uri was specified
		if ( this.adCallUri != null )
		{
			mediationWorkflow = true;
		}
	}
	/**
	 * A key named timestamp always gets the current TimeUtils timestamp, a value equal to a macro
	 * name is replaced by that macro's value, a location key whose value is not a macro gets the
	 * %LAT% and %LONG% values joined by a comma, and anything else is copied; for example
	 * coppa=%MBCOPPA% is sent as "true" or "false". adUri is added only when there are arguments,
	 * so none yields an empty object.
	 */
	public JSONObject getJson() throws JSONException{
		JSONObject jsonObj = new JSONObject();
		if(adCallRequestArgs != null && adCallRequestArgs.size() > 0){
			Map<String,String> macros = AdRequestStore.getInstance().macros; 
			for(Map.Entry<String, String> entry : adCallRequestArgs.entrySet()){
				if(entry.getKey().equals("timestamp")){
					jsonObj.put(entry.getKey(), TimeUtils.getTimestamp());
					continue;
				}
				if(macros.containsKey(entry.getValue())){
					jsonObj.put(entry.getKey(), macros.get(entry.getValue()));
				}else if(entry.getKey().equals("location")){	
					//send the latitude and longitude macros as "lat,long"
	        		jsonObj.put(entry.getKey(), macros.get("%LAT%")+","+macros.get("%LONG%"));
				}else{
					jsonObj.put(entry.getKey(), entry.getValue());
				}
			}
			jsonObj.put("adUri", adCallUri);
		}
		return jsonObj;
	}/*
	 * Replaces request argument values that name a macro with the
	 * current value of that macro.
	 */
	public void replaceMapMacros(){
		if(this.adCallRequestArgs != null && this.adCallRequestArgs.size() > 0){
			Map<String,String> macros = AdRequestStore.getInstance().macros; 
			for(Map.Entry<String, String> entry : adCallRequestArgs.entrySet()){
				if(macros.containsKey(entry.getValue())){
					this.adCallRequestArgs.put(entry.getKey(), macros.get(entry.getValue()));
				}
			}
		}
	}
	/**
	 * Appends each key=value directly after adCallUri, with & between pairs, no separator before
	 * the first pair and no encoding; with arguments a=1 and b=2 the result is the URI followed by
	 * a=1&b=2, in HashMap order.
	 */
	public String getURL() {
		StringBuilder sb = new StringBuilder();
		int count = 0;
		sb.append(adCallUri);
		for(Map.Entry<String, String> entry : adCallRequestArgs.entrySet()){
			// count equals size-1 only on the last entry, which is written without a trailing &.
			if(count != adCallRequestArgs.size()-1){
				sb.append(entry.getKey()+"="+entry.getValue()+"&");
			}else{
				sb.append(entry.getKey()+"="+entry.getValue());
			}
			count++;
		}
		return sb.toString();
	}
	public void setMediationWorkflow(boolean workflow){
		mediationWorkflow = workflow;
	}
	
	public boolean getMediationWorkflow(){
		return mediationWorkflow;
	}
}
