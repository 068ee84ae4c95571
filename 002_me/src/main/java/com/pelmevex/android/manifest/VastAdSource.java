/*
 * Describes a VAST ad source. read takes the base AdSource fields first, then adds the ad call
 * URI, request arguments, headers and extra call parameters, keeping only the extra parameters
 * meant for the current advertising id. toJSON writes the base fields plus the URI, arguments and
 * headers. The payload stream is only held for callers through its setter and getter.
 */
package com.pelmevex.android.manifest;

import com.pelmevex.android.e.DeviceInfo;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VastAdSource extends AdSource {

	public static final String TYPE = "vast";
	
	private static final long serialVersionUID = 119446177512073790L;

	private String adCallUri;
	private Map<String, String> adCallRequestArgs;
	private Map<String, String> adCallHeaders;
	/**
	 * Advertising id to that device's extra parameters; after read it holds at most the current
	 * device's entry, and it stays null when the manifest had no additional_ad_call_params.
	 */
	private Map<String, AdCallParams> extraAdCallParams;
	/**
	 * Not touched by read or toJSON; only setPayload and getPayload use it.
	 */
	private InputStream payload = null;
	
	public void setAdCallUri(String s)
	{
		this.adCallUri = s;
	}
	public String getAdCallUri() {
		return this.adCallUri;
	}
	
	public Map<String, String> getAdCallRequestArgs() {
		return this.adCallRequestArgs;
	}

	public Map<String, String> getAdCallHeaders() {
		return this.adCallHeaders;
	}

	public Map<String, AdCallParams> getExtraAdCallParams() {
		return this.extraAdCallParams;
	}
	
	public void setPayload( InputStream payload ) {
		this.payload = payload;
	}

	public InputStream getPayload() {
		return this.payload;
	}

	public VastAdSource() {
    	super(TYPE);
	}

	@Override
	public void read(JSONObject json) throws JSONException {
		// Base fields are read first so the keys below are layered on top of them.
		super.read(json);
		
		if (json.has("ad_call_uri")) {
			adCallUri = json.getString("ad_call_uri");
		}
		
		// Like the URI, each map is built only when its key is present and otherwise keeps its
		// earlier value, which is null on a new object.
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
		
		// Read once before the loop; if it is null no entry can match, since equals(null) is
		// false.
		String device = DeviceInfo.getInstance().getAdvertisingId();
		if (json.has("additional_ad_call_params")) {
			// Created whenever the key exists, so a manifest listing only other devices leaves an
			// empty map, not null.
			extraAdCallParams = new HashMap<String, AdCallParams>();
			JSONArray extraParams = json.getJSONArray("additional_ad_call_params");
			for( int i=0; i<extraParams.length(); i++ ) {
				JSONObject jsonArgs = extraParams.getJSONObject( i );
				// Entries without a device key are skipped.
				if ( jsonArgs.has("device")) {
					AdCallParams params = new AdCallParams();
					String currDev = jsonArgs.getString("device");
					
					/*
					 * is this device ok for these params?
					 */
					if (currDev.equals(device)) {
						JSONArray names = jsonArgs.names();
						if ( names != null ){
							for ( int name_index=0; name_index<names.length(); name_index++ ) {
								String name_str = names.getString(name_index);
								String value_str = jsonArgs.getString(name_str);
								// Every other key of a matching entry becomes a parameter; a
								// second entry for the same device replaces the first, since the
								// map is keyed by the id.
								if (!name_str.equals("device")) {
									params.Add(name_str, value_str);
								}
							}
						}
						extraAdCallParams.put(currDev, params);
					}
				}
			}
		}
	}
	
	@Override
	public void toJSON(JSONObject json) throws JSONException {
		// first do base
		super.toJSON(json);
		
		// then add back things we added
		if ( null != this.adCallUri )  {
			json.put("ad_call_uri", this.adCallUri);
		}

		if (null != adCallRequestArgs && adCallRequestArgs.size() > 0) {
			JSONObject jsonArgs = new JSONObject();
			for ( Map.Entry<String, String> requestArg : adCallRequestArgs.entrySet() ) {
				jsonArgs.put(requestArg.getKey(), requestArg.getValue());
			}
			json.put("ad_call_request_args", jsonArgs);
		}	

		if (null != adCallHeaders && adCallHeaders.size() > 0) {
			JSONObject jsonArgs = new JSONObject();
			for ( Map.Entry<String, String> requestHeader : adCallHeaders.entrySet() ) {
				jsonArgs.put(requestHeader.getKey(), requestHeader.getValue());
			}
			json.put("ad_call_headers", jsonArgs);
		}

	}
}
