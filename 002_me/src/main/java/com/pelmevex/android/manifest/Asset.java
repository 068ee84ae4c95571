package com.pelmevex.android.manifest;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A class that represents an asset listed in the manifest.
 */
public class Asset implements Serializable {

	private static final long serialVersionUID = -3221329198240778668L;
	String id;
	String url;
	String contentType;
	long size;
	boolean alwaysCache;
	Calendar expirationDate;
	Calendar lastModified;
    boolean downloaded;

    /**
	 * Returns the identifier of the asset as a string. This identifier is used as the key to the
	 * hashmap representing the assets of the creative sub-section of the manifest.
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	public String getUrl() {
		return url;
	}

	public String getContentType() {
		return contentType;
	}

	public long getSize() {
		return size;
	}

	public boolean isAlwaysCache() {
		return alwaysCache;
	}

	public Calendar getExpirationDate() {
		return expirationDate;
	}

	public Calendar getLastModified() {
		return lastModified;
	}

	public boolean isDownloaded() {
		return downloaded;
	}

	public void setDownloaded(boolean downloaded) {
		this.downloaded = downloaded;
	}

	public void read(JSONObject json) throws JSONException {
		// url, content_type, size, always_cache, expiration_date and last_modified are all
		// required. getString and getLong throw JSONException when one is missing.
		this.url = json.getString("url");
		try {
			// The id is derived from the url rather than read from JSON, so the "id" written by
			// toJSON is ignored when reading.
			this.id = Manifest.createIdFromURL(url);
		} catch (MalformedURLException e) {
			// Rethrown as JSONException, so a bad url fails the read like any other malformed
			// field.
			throw new JSONException("malformed url for asset " + url);
		}
		this.contentType = json.getString("content_type");
		Long size = json.getLong("size");
		this.size = size != null ? size.longValue() : -1;
		Long alwaysCache = json.getLong("always_cache");
		// Only a value of exactly 1 turns caching on. Both 0 and 2 give false.
		this.alwaysCache = (alwaysCache != null ? alwaysCache.longValue() : 0) == 1;
		this.expirationDate = Manifest.parseDatetime(json.getString("expiration_date"));
		this.lastModified = Manifest.parseDatetime(json.getString("last_modified"));
	}

	public void toJSON(JSONObject json) throws JSONException {
		json.put("id", id);
		json.put("url", url);
		json.put("content_type", contentType);
		json.put("size", size);
		// Written back as 1 or 0, the form read expects.
		json.put("always_cache", alwaysCache ? 1 : 0);
		json.put("expiration_date", Manifest.toDateString(expirationDate));
		json.put("last_modified", Manifest.toDateString(lastModified));
	}

	/**
	 * Returns an object representing the state of this Asset.
	 * @throws JSONException
	 */
	public JSONObject toJSON() throws JSONException {
		JSONObject result = new JSONObject();
		this.toJSON(result);
		return result;
	}

	@Override
	public String toString() {
		return null;
	}

}
