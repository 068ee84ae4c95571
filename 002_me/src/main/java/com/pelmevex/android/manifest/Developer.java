package com.pelmevex.android.manifest;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Developer information read from the manifest. Converts to and from JSON.
 */
public class Developer implements Serializable {

	/**
	 * Serialization version.
	 */
	private static final long serialVersionUID = -4716091564508015518L;

	/** Strings read from the developer section of the manifest */
	private String id, name, code;

	/** Flags read from the developer section of the manifest */
	private boolean moat, ias, isNativeVideo;

	/**
	 * @return The developer id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @return The developer name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the developer code
	 */
	public String getCode() {
		return code;
	}

	/**
     * @return Moat is on or off
     */
    public boolean getMoat() {
	    return moat;
	}

	/**
	 * @return ias is on or off
	 */
	public boolean getIas() {
		return ias;
	}

	/**
	 * @return 'NativeVideo' is on or off
	 */
	public boolean isNativeVideo() {
		return isNativeVideo;
	}

	/**
	 * Reads in data from the parent JSON manifest file to create the Developer
	 * data object.
	 * @param json contains all the values to be read in.
	 * @throws JSONException if a required value is missing.
	 */
	public void read(JSONObject json) throws JSONException {

		// store all the values!
		id = json.getString("id");
		// Values are assigned in order, so a missing name or code throws after earlier fields are
		// already updated, and the flags keep their previous values.
		name = json.getString("name");
		code = json.getString("code");

		// isNativeVideo defaults to true when absent.
		if (json.has("isNativeVideo")) {
			// For all three flags, absent and true read the same, so a manifest can only switch a
			// flag off. getBoolean also accepts the strings "true" and "false"; any other value
			// throws.
			isNativeVideo = json.getBoolean("isNativeVideo");
		} else {isNativeVideo = true;}

		// moat defaults to true when absent.
		if (json.has("moat")) {
			moat = json.getBoolean("moat");
		} else {moat = true;}

        // ias defaults to true when absent.
		if (json.has("ias")) {
			ias = json.getBoolean("ias");
		} else {ias = true;}
	}

	/**
	 * Stores id, name, code and moat into the given JSON object.
	 * @param json gets the values added to it.
	 * @throws JSONException if it fails to create a JSON.
	 */
	public void toJSON(JSONObject json) throws JSONException {
		json.put("id", id);
		json.put("name", name);
		json.put("code", code);
		json.put("moat", moat);
	}

	/**
	 * Creates the JSON object and then calls toJSON(JSONObject) to fill in the values.
	 * @return A JSON Object with the developer values.
	 * @throws JSONException if filling in the values fails.
	 */
	public JSONObject toJSON() throws JSONException {
		JSONObject result = new JSONObject();
		this.toJSON(result);
		return result;
	}

	/**
	 * @return always null.
	 */
	@Override
	public String toString() {
		return null;
	}
}
