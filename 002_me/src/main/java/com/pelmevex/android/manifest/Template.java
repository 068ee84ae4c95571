/*
 * Holds one manifest template: a numeric id, an optional type, a URI and a list of asset id
 * strings, read from and written back to JSON under the same keys.
 */
package com.pelmevex.android.manifest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Template implements Serializable {
	final private static long serialVersionUID = 1465522719592371767L;
	
	Long id;
	String templateType;
	String templateUri;
	List<String> assets = new ArrayList<String>();
	
	public Long getId() {
		return id;
	}
	
	public String getTemplateType() {
		return templateType;
	}
	
	public String getTemplateUri() {
		return templateUri;
	}
	
	public List<String> getAssets() {
		return assets;
	}
	
	public void read(JSONObject json) throws JSONException {
		this.id = json.getLong("id");
		// template_type is optional; id, template_uri and assets must be present or a
		// JSONException is thrown.
		this.templateType = (json.has("template_type")) ? json.getString("template_type") : null;
		this.templateUri = json.getString("template_uri");
		
		JSONArray json_assets_arr = json.getJSONArray("assets");
		this.assets = new ArrayList<String>();
		for (int i = 0; i < json_assets_arr.length(); i++) {
			String asset = json_assets_arr.getString( i );
			this.assets.add(asset);
		}
	}
	
	public void toJSON(JSONObject json) throws JSONException {
		json.put("id", this.id);
		// In org.json, putting a null value removes the key, so a missing type stays absent in the
		// output.
		json.put("template_type", this.templateType);
		json.put("template_uri", this.templateUri);

		json.put("assets", new JSONArray(this.assets));
	}

	public JSONObject toJSON() throws JSONException {
		JSONObject json = new JSONObject();
		this.toJSON( json );
		return json;
	}

	@Override
	public String toString() {
		// Any exception while rendering is swallowed and this placeholder is returned.
		String s = "<invalid json>";
		try {
			s = this.toJSON().toString();
		} catch ( Exception e ) {}
		
		return s;
	}

}
