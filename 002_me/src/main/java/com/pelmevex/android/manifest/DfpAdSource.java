package com.pelmevex.android.manifest;

import android.os.Build;

import com.pelmevex.android.environment.AppConfig;
import com.pelmevex.android.environment.DeviceInfo;
import com.pelmevex.android.request.AdRequestStore;
import com.pelmevex.android.logging.AppLogger;
import com.pelmevex.android.workflow.UrlParamBuilder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ad source for DFP (doubleclick). Holds the base uri, uri properties, ad server url and
 * uri mapping that the server may send in the manifest.
 */
public class DfpAdSource extends AdSource implements Serializable {
    /**
     * Also the default source type for a creative whose JSON has no source_type.
     */
    public static final String TYPE = "doubleclick";
	private static final long serialVersionUID = 212264964251945848L;
	private String baseURI, uriProperties, adServerUrl = null;
	private HashMap<String, String> uriMapping = new HashMap<String, String>();

	/**
	 * Creates a source with the doubleclick source type.
	 */
	public DfpAdSource() {
		super(TYPE);
	}

	/**
	 * @return the baseURI
	 */
	public String getBaseURI() {
		return baseURI;
	}

    /**
     * @return the adServerUrl
     */
    public String getAdServerUrl() {
    	return adServerUrl;
	}

	/**
	 * @return the uriProperties from the server without ';', or "notAvailable" if there are none.
	 */
	public String getUriPropertiesFromManifest() {
		// The stripped value is stored back into the field, so later calls, toJSON and
		// getUriProperties all see it without ';'.
		if(uriProperties == null){
			return "notAvailable";
		}
		uriProperties = uriProperties.replaceAll(";","");
		AppLogger.debug("DfpAdSource uriProperties =" + uriProperties);
		return uriProperties;
	}

	public String getFeatures(){
		// Never returns null: a missing "feat" extra param gives an empty string.
		String s = AppConfig.getInstance().getExtraParams().get("feat");
		if(s == null){
			return "";
		}
		return s;
	}



	/**
	 * Builds the DFP arguments from the uri properties, the keywords and the config params,
	 * and stores them as the %DFP_ARGS% macro.
	 *
	 * @return the uriProperties
	 */
	public String getUriProperties() {
		// Each call also overwrites the %DFP_ARGS% macro in the shared AdRequestStore with the
		// returned string.
		UrlParamBuilder urlParamBuilder = new UrlParamBuilder();
		urlParamBuilder.addParams(this.getKeywords());
		Map<String, String> feat = AppConfig.getInstance().getExtraParams();
		if (feat != null) {
			urlParamBuilder.mergeParams(feat, false);
		}
		Map<String, String> deviceID = AppConfig.getInstance().getExtraParams();
		AppLogger.debug("DfpAdSource feat= " + deviceID.toString());
		if (deviceID != null) {
			urlParamBuilder.mergeParams(deviceID, false);
		}
		String prefix = uriProperties == null ? "" : uriProperties;
        AppLogger.debug("DFP " + prefix + urlParamBuilder.toString() + ";");
        AdRequestStore.getInstance().macros.put("%DFP_ARGS%", prefix + urlParamBuilder.toString() + ";");
		// The result is uriProperties, then the built params, then a closing ';'. For
		// uriProperties "pos=top" it reads "pos=top" + params + ";".
		return prefix + urlParamBuilder.toString() + ";";
	}

	/**
	 * Returns the device and SDK keywords sent to DFP.
	 *
	 * @return Map of the keyword names to their values.
	 */
	public Map<String, String> getKeywords() {
		// Builds a new map on every call, so callers may change it freely. Device values are read
		// again each time.
		Map<String, String> params = new HashMap<String, String>();
		params.put("carrier", DeviceInfo.getInstance().getCarrier());
		params.put("device", Build.MODEL);
		// For example, release "12" gives "android12".
		params.put("os", "android" + Build.VERSION.RELEASE);
		params.put("connect", DeviceInfo.getInstance().getConnectionType());
		params.put("manu", Build.MANUFACTURER);
		params.put("lang", Locale.getDefault().getLanguage());
		// The SDK version is fixed here, not read from the build.
		params.put("sdk", "1.8.3");
		params.put("deviceid", DeviceInfo.getInstance().getDeviceId());
		return params;
	}

	/**
	 * @return the DFP arguments built from the keywords and the config params
	 */
	public String getDFPargs() {
		// Same params as getUriProperties, but without the uriProperties prefix, the trailing ';'
		// or the macro side effect.
		UrlParamBuilder builder = new UrlParamBuilder();
		builder.addParams(this.getKeywords());
		Map<String, String> feat = AppConfig.getInstance().getExtraParams();
		if (feat != null) {
			builder.mergeParams(feat, false);
		}
		Map<String, String> deviceID = AppConfig.getInstance().getExtraParams();
		if (deviceID != null) {
			builder.mergeParams(deviceID, false);
		}
		return builder.toString();
	}

	/**
	 * @return Map of the mapping of the uri, created empty if missing
	 */
	public Map<String, String> getUriMapping() {
		// Never returns null. The live map is returned, so entries put into it are written by
		// toJSON under uri_mapping.
		if (uriMapping == null) {
			uriMapping = new HashMap<String, String>();
		}
		return uriMapping;
	}

	@Override
	public void read(JSONObject json) throws JSONException {
		// The superclass requires source_type. If it is missing, this throws before any DFP field
		// is set.
		super.read(json); // Reads super first for the SourceType
		if (json.has("base_uri")) {
			baseURI = json.getString("base_uri");
		}
		if (json.has("uri_properties")) {
			uriProperties = json.getString("uri_properties");
		}
		if (json.has("ad_server_url")) {
			AppLogger.debug("DfpAdSource jadserver_url ="+json.getString("ad_server_url"));
			adServerUrl = json.getString("ad_server_url");
		}
		if (json.has("uri_mapping")) {
			JSONObject mapping = json.getJSONObject("uri_mapping");
			for (Iterator<String> keys = mapping.keys(); keys.hasNext();) {
				String key = keys.next();
				getUriMapping().put(key, mapping.getString(key));
			}
		}
	}

	@Override
	public void toJSON(JSONObject json) throws JSONException {
		super.toJSON(json);
		if (baseURI != null) {
			json.put("base_uri", baseURI);
		}
		if (uriProperties != null) {
			json.put("uri_properties", uriProperties);
		}
		if (adServerUrl != null) {
			AppLogger.debug("dfpserver url not nil");
			json.put("ad_server_url", adServerUrl);
		}
		// Written only when non-empty, as a nested object of string pairs.
		if (uriMapping != null && uriMapping.size() > 0) {
			JSONObject properties = new JSONObject();
			Set<Entry<String, String>> propertiesSet = uriMapping.entrySet();
			for (Iterator<Entry<String, String>> iter = propertiesSet
					.iterator(); iter.hasNext();) {
				Entry<String, String> entry = iter.next();
				properties.put(entry.getKey(), entry.getValue());
			}
			json.put("uri_mapping", properties);
		}
	}
}
