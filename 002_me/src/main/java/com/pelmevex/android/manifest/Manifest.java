/*
 * Holds one parsed ad manifest and converts it to and from JSON. read fills the fields in a fixed
 * order and, along the way, pushes values into shared singletons: the mbcd flag, the COPPA macro,
 * the developer code, the ad source registry, the event tracker and, in COPPA mode only, the
 * latitude, longitude and advertising id. The getters then look up creatives, templates, assets
 * and per-zone extra ad sources by id or zone, and toJSON writes a subset of the fields back out.
 * Dates go through one shared UTC formatter that is locked on each use.
 */
package com.pelmevex.android.manifest;

import android.annotation.SuppressLint;

import com.pelmevex.android.a.AdSourceManager;
import com.pelmevex.android.e.AppConfig;
import com.pelmevex.android.e.DeviceInfo;
import com.pelmevex.android.g.AdRequestStore;
import com.pelmevex.android.g.EventTracker;
import com.pelmevex.android.h.AppLogger;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manifest describing the ad sources, developer, templates, creatives,
 * assets and trackers of a session.
 */
public class Manifest implements Serializable{
	private static final long serialVersionUID = 3812575675479971658L;

	/**
	 * Minimum time to live for a manifest = 5 minutes
	 */
	public static long MIN_TTL = 300000;

	/**
	 * Maximum time to live for a manifest = 1 hour
	 */
	public static long MAX_TTL = 3600000;

	/**
	 * JSON key that read uses for the mbcd flag; it is public and not final, so changing it
	 * changes which key is read.
	 */
	public static String MBCD_STR = "mbcd";
	

	/**
	 * Built from the required "ad_source" object and registered with AdSourceManager on each read.
	 */
	AdSource adSource;
	/**
	 * Stays null unless the manifest had a "mediation_source" object.
	 */
	MediationSource mediationSource;
	
	Developer developer;

	/**
	 * Comes from parseDatetime, so a value that does not parse becomes this time tomorrow in UTC
	 * instead of an error.
	 */
	Calendar date;
	/**
	 * Taken as is from "ttl"; read does not compare it with MIN_TTL or MAX_TTL.
	 */
	long ttl;
	String version;
	private boolean offlineMetrics;
	
	String session;
	
	/**
	 * Set and read only through setETag and getETag; read and toJSON leave it untouched.
	 */
	String etag = null;
	
	/**
	 * read replaces this map and the two below with new ones, so a map taken from a getter before
	 * a read keeps the old contents.
	 */
	ConcurrentMap<String, Asset> assets = new ConcurrentHashMap<String, Asset>();
	
	ConcurrentMap<Long, Creative> creatives = new ConcurrentHashMap<Long, Creative>();
	ConcurrentMap<Long, Template> templates = new ConcurrentHashMap<Long, Template>();
	/**
	 * Zone name to that zone's extra sources, each list sorted by source order when read.
	 */
	ConcurrentMap<String, List<AdSource>> additional_ad_sources = new ConcurrentHashMap<String, List<AdSource>>();

	/**
	 * Zone name to the AdVariable list from "Ad_Variables"; read installs a new map through
	 * setAd_variables before filling it.
	 */
	private ConcurrentMap<String, List<AdVariable>> ad_variables = new ConcurrentHashMap<String, List<AdVariable>>();

	public ConcurrentMap<String, List<AdVariable>> getAd_variables() {
		return ad_variables;
	}

	public void setAd_variables(ConcurrentMap<String, List<AdVariable>> ad_variables) {
		this.ad_variables = ad_variables;
	}

	@SuppressLint("SimpleDateFormat")
	private final static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");
	static {
		dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
	}

	/**
	 * Starts from the current time in UTC plus one day and overwrites it with the parsed
	 * "yyyy-MM-dd HH:mm" UTC value; a null string or a ParseException leaves that default, so
	 * callers always get a Calendar and never see the error.
	 */
	public static Calendar parseDatetime(String s) {
		Calendar d = new GregorianCalendar(TimeZone.getTimeZone("UTC"));

		// Default if date cannot be parsed is tomorrow.
		d.add(Calendar.DAY_OF_YEAR, 1);

		if (s == null) {
			return d;
		}

		// SimpleDateFormat keeps internal state and is not thread-safe, so parse here and format
		// in toDateString both lock the shared instance.
		synchronized (dateFormat) {
			try {
				d.setTime(dateFormat.parse(s));
			} catch (ParseException e) {
				/*
				 * ensure the default is returned when a parse exception is
				 * thrown
				 */
				return d;
			}
		}

		return d;
	}

	/**
	 * Writes the same UTC minute format parseDatetime reads; seconds and milliseconds are dropped,
	 * so a round trip truncates to the minute.
	 */
	public static String toDateString(Calendar c) {
		synchronized (dateFormat) {
			return dateFormat.format(c.getTime());
		}
	}

	public void setETag( String etag ) {
		this.etag = etag;
	}
	
	public String getETag() {
		return this.etag;
	}
	
	public Asset getAsset(String id) {
		return this.assets.get(id);
	}

    /** Return a Creative asset based on the Id */
   
    public Creative getCreative(Long id) {
        return this.creatives.get(id);
    }
    
    public Template getTemplate(Long id) {
    	// Installs an empty map when templates is null, so the lookup returns null instead of
    	// throwing.
    	if(templates == null){
    		templates = new ConcurrentHashMap<Long, Template>();
    	}
        return this.templates.get(id);
    }
	/** Associated assets */
	public ConcurrentMap<String, Asset> getAssets() {
		return this.assets;
	}

	/** Associated Creative assets */
	public ConcurrentMap<Long, Creative> getCreatives() {
		return this.creatives;
	}
	
	public AdSource getAdSource() {
		return adSource;
	}

	public String getSession() {
		return session;
	}
	
	public void setSession( String s ){
		this.session = s;
	}

	public Calendar getDate() {
		return date;
	}

	public long getTTL() {
		return ttl;
	}

	public String getVersion() {
		return version;
	}
	
	public Developer getDeveloper() {
		return developer;
	}
	
	public MediationSource getMediationSource() {
		return mediationSource;
	}

	public boolean hasOfflineMetrics() {
		return offlineMetrics;
	}

	/**
	 * Fields and singletons are updated one step at a time, so a JSONException from a missing
	 * required key (date, ttl, version, ad_source, developer, creatives, assets) leaves the
	 * earlier steps applied and the later fields at their old values.
	 */
	public void read(JSONObject json) throws JSONException {
		
		//session is optional
		if (json.has("session"))
		{
			this.session = json.getString("session");
		}
		
		this.date = Manifest.parseDatetime(json.getString("date"));
		this.ttl = json.getLong("ttl");
		
		//offlineMetrics property may not be present
		if(json.has("offlineMetrics"))
		{
			this.offlineMetrics = json.getBoolean("offlineMetrics");
		}
		else
		{
			this.offlineMetrics = false;
		}
		
		this.version = json.getString("version");
		// Reset mbcd, then take the value from this manifest if present.
		AppConfig.getInstance().setMbcd(false);
		if(json.has(MBCD_STR)){
			AppConfig.getInstance().setMbcd
							(json.getBoolean(MBCD_STR));
		}
		
		// Runs before the ad sources below are built, so anything they read from AppConfig or
		// DeviceInfo while being created already sees the replaced values.
		if ( AppConfig.getInstance().isCoppaEnabled() )
		{
			//zero out the latitude, longitude & advertising id if we are in coppa mode...
			AppConfig.getInstance().setLatitude(0.0) ;
			AppConfig.getInstance().setLongitude(0.0);
			DeviceInfo.getInstance().setAdvertisingId("00000000-0000-0000-0000-000000000000");
		}
		
		// The macro holds the text "true" or "false"; MediationSource.getJson sends it for any
		// request argument whose value is "%MBCOPPA%".
		AdRequestStore.getInstance().macros.put("%MBCOPPA%", Boolean.toString(AppConfig.getInstance().isCoppaEnabled()));

		setAd_variables(new ConcurrentHashMap<String, List<AdVariable>>());
		if(json.has("Ad_Variables")){
			JSONArray ad_variables = json.getJSONArray("Ad_Variables");
			for(int x = 0; x< ad_variables.length(); x++){
				JSONObject zoneJson = ad_variables.getJSONObject(x);
				String zone =zoneJson.getString("Zone");
				JSONArray product_values = zoneJson.getJSONArray("Product_Variables"); 
				List<AdVariable> values = new ArrayList<AdVariable>();
				// The list is stored before it is filled; a zone listed twice keeps only its last
				// list.
				getAd_variables().put(zone, values);
				for(int c = 0; c< product_values.length();c++){
					AdVariable vars = new AdVariable(product_values.getJSONObject(c));
					values.add(vars);
				}
			}
		}
		
		JSONObject objAdSource = json.getJSONObject("ad_source");
		adSource = AdSourceFactory.getInstance().createAdSource(objAdSource);
		AdSourceManager.getInstance().registerAdSource(adSource);
		
		if ( json.has("mediation_source") )
		{
			this.mediationSource = new MediationSource();
			this.mediationSource.read(json.getJSONObject("mediation_source"));
		}
		
		/* initialize and populate add'l ad sources, based on ad zones */
		this.additional_ad_sources = new ConcurrentHashMap<String, List<AdSource>>();
		if (json.has("additional_ad_sources"))
		{
			JSONArray json_addl_ad_sources = json.getJSONArray("additional_ad_sources");
			for ( int i=0; i<json_addl_ad_sources.length(); i++ )
			{
				JSONObject json_ad_zone_sources = json_addl_ad_sources.getJSONObject(i);
				String zone_nm = json_ad_zone_sources.getString("zone");
				JSONArray json_sources_list = json_ad_zone_sources.getJSONArray("sources");
				
				List<AdSource> zone_ad_sources_list = new ArrayList<AdSource>();
				this.additional_ad_sources.put(zone_nm, zone_ad_sources_list);
				
				for ( int j=0; j<json_sources_list.length(); j++ )
				{
					JSONObject json_ad_source = json_sources_list.getJSONObject(j);
					AdSource ad_source = AdSourceFactory.getInstance().createAdSource(json_ad_source);
					// Sources the factory returns as null are dropped, so a zone can end up with
					// an empty list.
					if ( ad_source != null )
					{
						zone_ad_sources_list.add(ad_source);
					}
				}
				
				//sort additional sources lists by source_order
				Collections.sort(zone_ad_sources_list, AdSource.AdSourceSourceOrderComparer);
			}
		}
		
		JSONObject objDeveloper = json.getJSONObject("developer");
		developer = new Developer();
		developer.read(objDeveloper);
		// Makes the developer code available to later ad requests through the shared store.
		AdRequestStore.getInstance().setDeveloperCode(developer.getCode());
		
		templates = new ConcurrentHashMap<Long, Template>();
		// templates is optional, unlike the creatives and assets arrays, which must be present.
		if( json.has("templates")){
			JSONArray jsonTemplates = json.getJSONArray("templates");
			for (int i = 0; i < jsonTemplates.length(); i++) {
				Template template = new Template();
				template.read(jsonTemplates.getJSONObject(i));
				templates.put(template.getId(), template);
			}
		}
		creatives = new ConcurrentHashMap<Long, Creative>();
		JSONArray jsonCreatives = json.getJSONArray("creatives");
		for (int i = 0; i < jsonCreatives.length(); i++) {
			Creative creative = new Creative();
			creative.read(jsonCreatives.getJSONObject(i));
			// Keyed by id, so a later creative with the same id replaces the earlier one; assets
			// below behave the same by string id.
			creatives.put(creative.getId(), creative);
		}

		assets = new ConcurrentHashMap<String, Asset>();
		JSONArray jsonAssets = json.getJSONArray("assets");
		for (int i = 0; i < jsonAssets.length(); i++) {
			Asset asset = new Asset();
			asset.read(jsonAssets.getJSONObject(i));
			assets.put(asset.getId(), asset);
		}
		 
		// Tracker problems are caught inside, so a missing "trackers" array does not fail the
		// read.
		configureTrackerManager(json);
	}

	/**
	 * Loads the manifest's list of trackers into the tracker manager.
	 */
	public void configureTrackerManager(JSONObject obj) {
		/*
		 * tracker list parsing
		 */
		try {
			// Any exception here, from a missing key or from load itself, is logged and not
			// rethrown.
			JSONArray tkList = obj.getJSONArray("trackers");
			EventTracker tkManager = EventTracker.getInstance();
			tkManager.load(tkList);
			EventTracker.setInstance(tkManager);
		} catch (Exception e) {
			/*
			 * Thrown among others when the manifest does not have an
			 * element with the tag 'trackers'
			 */
			AppLogger.logError("TRACKERS", "problem encountered configuring tracker manager", e);
		}
	}

	/**
	 * Writes session, date, ttl, version, the ad sources, developer, creatives and assets;
	 * templates, the mediation source, ad variables, offlineMetrics and the etag are not written,
	 * and creatives and assets come out in map order, not input order.
	 */
	public void toJSON(JSONObject json) throws JSONException {
		json.put("session", this.session);
		json.put("date", toDateString(date));
		json.put("ttl", ttl);
		json.put("version", version);
		
		json.put("ad_source", adSource.toJSON());
		
		// The key is written only when some zone exists, which read accepts because it treats the
		// key as optional.
		if ( additional_ad_sources.size() > 0 )
		{
			ArrayList<JSONObject> additional_ad_sources_for_json = new ArrayList<JSONObject>();
			
			for ( Map.Entry<String,List<AdSource>> ad_sources_entry : additional_ad_sources.entrySet() )
			{
				JSONObject jObj = new JSONObject();
				jObj.put("zone", ad_sources_entry.getKey());

				ArrayList<JSONObject> ad_sources_for_json = new ArrayList<JSONObject>();
				for ( AdSource ad_source : ad_sources_entry.getValue() )
				{
					ad_sources_for_json.add(ad_source.toJSON());
				}
				
				jObj.put("sources", new JSONArray(ad_sources_for_json));
				
				additional_ad_sources_for_json.add(jObj);
			}
			
			json.put("additional_ad_sources", new JSONArray(additional_ad_sources_for_json));
		}
		
		json.put("developer", developer.toJSON());
		ArrayList<JSONObject> array = new ArrayList<JSONObject>();
		for (Creative creative: creatives.values()) {
			array.add(creative.toJSON());
		}
		json.put("creatives", new JSONArray(array));
		ArrayList<JSONObject> assetArray = new ArrayList<JSONObject>();
		for (Asset asset: assets.values()) {
			assetArray.add(asset.toJSON());
		}
		json.put("assets", new JSONArray(assetArray));
	}

	public JSONObject toJSON() throws JSONException {
		JSONObject b = new JSONObject();
		toJSON(b);
		return b;
	}

	@Override
	public String toString() {
		try {
			// Returns a placeholder string instead of throwing when JSON rendering fails.
			return toJSON().toString();
		} catch (JSONException e) {
			AppLogger.logDebug("problem encountered rendering manifest to json string", e);
		}
		
		return "<unable to render json format>";
	}

	/*
	 * Does this manifest define an asset with the given id
	 */
	public boolean isAssetDefined(String asset_id) {
		return this.assets.containsKey(asset_id);
	}
	
	
	/**
	 * Uses the path as an asset id
	 * 
	 * Note: assumes that there will never be duplicate paths.
	 * 
	 * @param aurl url of asset
	 */
	static public String createIdFromURL(String aurl) throws MalformedURLException {
		// Throws MalformedURLException for strings the URL class cannot parse, such as ones with
		// no known protocol.
		URL url = new URL(aurl);
		String nonce = url.getPath();
		nonce = nonce.replace("/", ".");
		return nonce;
	}

	/**
	 * Returns the additional AdSources for the specified ad zone. A non-null list
	 * is always returned.
	 */
	public List<AdSource> getAdditionalAdSources(String zone_id)
	{
		if ( this.additional_ad_sources == null )
		{
			this.additional_ad_sources = new ConcurrentHashMap<String, List<AdSource>>();
		}
		
		List<AdSource> ad_sources_list_for_zone = this.additional_ad_sources.get(zone_id);
		// For an unknown zone the empty list is new and not stored, so adding to it changes
		// nothing in the manifest.
		if ( ad_sources_list_for_zone == null )
		{
			ad_sources_list_for_zone = new ArrayList<AdSource>();
		}
		
		return ad_sources_list_for_zone;
	}
	

}
