/*
 * Reads one creative entry of the manifest JSON into fields, turning each listed asset URL into an
 * asset id with Manifest.createIdFromURL and keeping only those ids. getAssets later resolves the
 * ids against a Manifest to get Asset objects, so read must run before it. toJSON writes the
 * fields back out, with optional keys left out when they are null.
 */
package com.pelmevex.android.manifest;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.pelmevex.android.logging.AppLogger;

/**
 * A class that represents a creative listed in the manifest, with the ids of its assets.
 */
public class Creative  implements Serializable {

	private static final long serialVersionUID = 2816338122112235144L;

	Long id;

	String productType;

	String name;

	String sourceType;

	Calendar lastModified;

	Calendar offlineExpiration;

	/**
	 * Holds asset ids, not Asset objects; as a set, two URLs that give the same id are stored
	 * once.
	 */
	HashSet<String> assets = new HashSet<String>();

	/**
	 * Returns the identifier of the creative as a long.
	 */
	public Long getId() {
		return this.id;
	}

	public String getProductType() {
        return productType;
    }

    public String getName() {
        return name;
    }

    public String getSourceType() {
        return sourceType;
    }

    public Calendar getLastModified() {
		return lastModified;
	}

	public Calendar getOfflineExpiration() {
		return offlineExpiration;
	}

	/**
	 * Returns a mapping from the asset identifiers of the assets of this creative in the parameter
	 * Manifest to their respective Asset objects
	 * @param manifest
	 */
	public Map<String, Asset> getAssets(Manifest manifest) {

		// Each id of this creative becomes a key whose value is whatever the given manifest
		// returns for that id.
		Map<String, Asset> assets = new HashMap<String, Asset>();

		for (String assetId : this.assets) {
			assets.put(assetId, manifest.getAsset(assetId));
		}

		return assets;
	}

	/**
	 * id, name, offline_expiration and assets are required; org.json throws JSONException if any
	 * is missing, while product_type and last_modified fall back to null.
	 */
	public void read(JSONObject json) throws JSONException {
		this.id = json.getLong("id");
		this.productType =
                json.has("product_type") ? json.getString("product_type") : null;
		this.name = json.getString("name");
		this.lastModified =
                json.has("last_modified") ? Manifest.parseDatetime(json.getString("last_modified"))
                        : null;
		this.offlineExpiration = Manifest.parseDatetime(json.getString("offline_expiration"));

		JSONArray assetIds = json.getJSONArray("assets");
		// A missing source_type defaults to the doubleclick type of DfpAdSource.
		this.sourceType =
                json.has("source_type") ? json.getString("source_type") : DfpAdSource.TYPE;
		this.assets = new HashSet<String>();
		for (int i = 0; i < assetIds.length(); i++) {
			String asset = assetIds.getString(i).replaceAll("\\s", "");
			try {
				assets.add(Manifest.createIdFromURL(asset));
			} catch (MalformedURLException e) {
                // Unlike Asset.read, a bad URL only drops that asset and logs a warning; the
                // creative is still read.
                AppLogger.warn("malformed asset url in creative " + id + " url " + asset);
            }
		}
	}

	public void toJSON(JSONObject json) throws JSONException {
		json.put("id", id);
		// Optional fields are left out when null, so reading the result again gives null back.
		if (productType != null) {
			json.put("product_type", productType);
		}
		json.put("source_type", sourceType);
		json.put("name", name);
		if (lastModified != null) {
			json.put("last_modified", Manifest.toDateString(lastModified));
		}
		json.put("offline_expiration", Manifest.toDateString(offlineExpiration));
		// Writes the stored ids, not the original URLs.
		JSONArray assetIds = new JSONArray(assets);
		json.put("assets", assetIds);
	}

	/**
	 * Returns an object representing the state of this Creative.
	 * @throws JSONException
	 */
	public JSONObject toJSON() throws JSONException {
		JSONObject result = new JSONObject();
		this.toJSON(result);
		return result;
	}

	@Override
	public String toString() {
		try {
			return this.toJSON().toString();
		} catch (Exception e) {
			return "<invalid json>";
		}
	}

}
