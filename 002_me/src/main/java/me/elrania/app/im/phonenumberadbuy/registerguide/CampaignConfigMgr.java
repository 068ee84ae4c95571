/*
 * Works out which ad campaign brought the user and serves the campaign-driven purchase and guide
 * configuration. The campaign string is taken from the first non-empty source among the stored
 * Facebook, AppsFlyer-style and Adjust attribution reports. It is split on "_" into six or seven
 * terms, from which the country and media code are read. Configuration is restored from
 * preferences at construction (ad-buy users only) and replaced when requestCampaignConfig
 * succeeds; the instance is its own HTTP callback. Every getter returns a fixed default while
 * mConfig is null, so callers see stable values before and after the network load.
 */
package me.elrania.app.im.phonenumberadbuy.registerguide;

import android.text.TextUtils;

import com.adjust.sdk.AdjustAttribution;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.Map;

import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.mvp.modules.ad.test.utils.GsonUtil;
import me.elrania.app.im.phonenumberadbuy.event.FBEventForAdBuy;
import me.elrania.app.im.phonenumberadbuy.manager.AdBuyPhoneNumberManager;
import me.elrania.app.im.phonenumberadbuy.util.AdBuyPhoneNumberSPUtil;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.im.core.edgehttp.DtHttpUtil;
import me.syvovik.im.core.edgehttp.DtRequestCallBack;
import me.syvovik.im.core.edgehttp.DtRequestFailedReason;
import me.syvovik.im.core.edgehttp.DtRequestParams;
import me.syvovik.im.core.edgehttp.RequestMethod;

import org.json.JSONObject;

/**
 * Extends the request callback type so that requestCampaignConfig can pass this as the callback
 * and receive the response here.
 */
public class CampaignConfigMgr extends DtRequestCallBack<Object> {
	
	private static final String TAG = "CampaignConfigMgr";
	private static final String CONFIG_URL_DN1 = "https://test-server.example";
	private static final String CONFIG_URL_PN1 = "https://main-server.example";
	private static final String REQUEST_GET_CONFIG_LISTEX = "/gwebsvr/GetConfigPropertyListEx";
	
	private static final String ELRANIA_KEY = "VersionCode.2.GuidePageConfig";
	private static final String TALKU_KEY = "VersionCode.dttalk2.GuidePageConfig";
	/**
	 * Set once in the constructor. It is sent as the request's key parameter and used again as the
	 * field name to read from the response.
	 */
	private String mKey;
	
	private static final String DEVICE_ID = "DEVICE_ID_PLACEHOLDER";
	private static final String USERID_DN1 = "DN1_USER_ID_PLACEHOLDER";
	private static final String USERID_PN1 = "PN1_USER_ID_PLACEHOLDER";
	/**
	 * Null until a cached config is parsed at startup or a successful response arrives. The
	 * getters below fall back to defaults while it is null.
	 */
	private CampaignConfig mConfig;

    /**
     * Fixed priority: Facebook, then AppsFlyer-style, then Adjust, and the first non-empty value
     * wins. A null from a lower source counts as empty, so the result is never null: it is the
     * empty string when every source is empty.
     */
    public String getCampaign() {
        String campaign;
        String fbCampaign = getFBCampaign();
        TZLog.i(TAG, "ADBuy, getCampaign FBCampaign=" + fbCampaign);
        if (!TextUtils.isEmpty(fbCampaign)) {
            campaign = fbCampaign;
        } else {
            String afCampaign = getAFCampaign();
            TZLog.i(TAG, "ADBuy, getCampaign AFCampaign=" + afCampaign);
            if (!TextUtils.isEmpty(afCampaign)) {
                campaign = afCampaign;
            } else {
                String aiCampaign = getAdjustCampaign();
                TZLog.i(TAG, "ADBuy, getCampaign AdjustCampaign=" + aiCampaign);
                if (!TextUtils.isEmpty(aiCampaign)) {
                    campaign = aiCampaign;
                } else {
                    campaign = "";
                }
            }
        }
        return campaign;
    }

    /**
     * The stored report is JSON parsed into a Map, and its "campaign" entry is returned. The
     * marker "idfa=info_not_ad_user" means no attribution and yields "". Parse errors, or a
     * non-String campaign value (ClassCastException), are caught and also yield "".
     */
    private String getAFCampaign() {
        String campaign;
        String facebookReportContent = AdBuyPhoneNumberSPUtil.getAFReportContent();
        if (!TextUtils.isEmpty(facebookReportContent) && !facebookReportContent.equals("idfa=info_not_ad_user")) {
            try {
                Map map = GsonUtil.parseJsonStrToBean(facebookReportContent, Map.class);
                if (map == null) {
                    campaign = "";
                } else {
                    campaign = (String) map.get("campaign");
                }
            } catch (Exception e) {
                e.printStackTrace();
                campaign = "";
            }
        } else {
            campaign = "";
        }
        return campaign;
    }

    /**
     * The Facebook report is query-string style. For "a=1&campaign=x_y_z&b=2", the first
     * "campaign=" is found and substring(9) skips those nine characters, then the value is cut at
     * the next "&", giving "x_y_z".
     */
    private String getFBCampaign() {
        String campaign;
        String facebookReportContent = AdBuyPhoneNumberSPUtil.getFBReportContent();
        if (!TextUtils.isEmpty(facebookReportContent) && !facebookReportContent.equals("idfa=info_not_ad_user")) {
            int campiginIndex = facebookReportContent.indexOf("campaign=");
            if (campiginIndex < 0) {
                campaign = "";
            } else {
                String campaignPart = facebookReportContent.substring(campiginIndex);
                int endIndex = campaignPart.indexOf("&");
                // campaign可能是最后一个参数, 后面没有"&"
                campaign = endIndex < 0 ? campaignPart.substring(9) : campaignPart.substring(9, endIndex);
            }
        } else {
            campaign = "";
        }
        return campaign;
    }

    /**
     * Parses the stored Adjust JSON into AdjustAttribution and returns its campaign field. Errors
     * and the not-ad-user marker give the empty string.
     */
    private String getAdjustCampaign() {
        String campiginId;
        String adjustJsonStr = AdBuyPhoneNumberSPUtil.getAdjustReportContent();
        if (!TextUtils.isEmpty(adjustJsonStr) && !adjustJsonStr.equals("idfa=info_not_ad_user")) {
            try {
                AdjustAttribution adjustAttr = GsonUtil.parseJsonStrToBean(adjustJsonStr, AdjustAttribution.class);
                if (adjustAttr == null) {
                    campiginId = "";
                } else {
                    campiginId = adjustAttr.campaign;
                }
            } catch (Exception e) {
                e.printStackTrace();
                campiginId = "";
            }
        } else {
            campiginId = "";
        }
        return campiginId;
    }

    /**
     * Built once in the constructor with four bundled guide pages, each with a remote URL and a
     * drawable fallback.
     */
    private ArrayList<AdGuideUiRules> mLocalAdRules = new ArrayList<>();
    private AdGuideUiRules mCurrentAdGuideUiRules;

	/**
	 * Order matters: mKey must be set before any request, and the local rules are built first so
	 * that mCurrentAdGuideUiRules is never null. Only then is the cached config restored.
	 */
	private CampaignConfigMgr() {
        mKey = MatchUtils.isTalkU() ? TALKU_KEY : ELRANIA_KEY;
		initLocalAdRules();
		initCurrentAdGuideUiRules();
	}

	public static class Holder {
		public static final CampaignConfigMgr INSTANCE = new CampaignConfigMgr();

		private Holder() {
		}
	}

	public static CampaignConfigMgr getInstance() {
		return Holder.INSTANCE;
	}
	
	/**
	 * 是否是美国的广告用户
	 * @return true 是 false 不是
	 */
	public boolean isAdCampaignUSUser(){
        // True only when the country term is exactly "US", after any surrounding parentheses are
        // stripped. Lowercase "us" gives false.
        String country = getAdCampaignParamCountry();
		if (TextUtils.isEmpty(country)) {
			return false;
		}
		
		boolean isUS = false;
		if("US".equals(country)){
			isUS = true;
		}
		
		return isUS;
		
	}
	
	/**
	 * 获取广告参数的国家码
	 */
	public String getAdCampaignParamCountry(){
        // Term 5 exists for both six- and seven-term campaigns. A value such as "(US)" is
        // unwrapped to "US", while a lone "(" or ")" is left unchanged.
        String[] campTerms = getAdCampaignParams();
		if(campTerms == null){
			return "";
		}
		
		String country = campTerms[5];
		
		if(country.startsWith("(") && country.endsWith(")")){
			country = country.substring(1, country.length() - 1);
		}
		return country;
	}
	
	/**
	 * 获取广告参数的广告媒体码
	 */
	public String getAdCampaignParamPM(){
        // The media code is the seventh term, so six-term campaigns return "".
        String[] campTerms = getAdCampaignParams();
		if(campTerms == null){
			return "";
		}
		
		if (campTerms.length != 7) {
			return "";
		}
		
		return campTerms[6];
	}
	
	/**
	 * 判断是否是广告新用户
	 * @return true or false
	 */
	public boolean isAdCampaignUser(){
        String[] campTerms = getAdCampaignParams();
		if(campTerms == null){
			return false;
		}else{
			return true;
		}
	}
	
	/**
	 * Re-reads all attribution reports on every call. Nothing is cached, so results follow the
	 * latest stored reports.
	 */
	public String[] getAdCampaignParams(){
		return getAdCampaignParams(getCampaign());
	}
	
	public String getAdCampaignParamPM(String campaignStr){
		String[] campTerms = getAdCampaignParams(campaignStr);
		if (campTerms == null) {
			return "";
		}
		
		if (campTerms.length != 7) {
			return "";
		}
		
		return campTerms[6];
	}
	
	/**
	 * 返回campaign按"_"拆分后的字段
	 * 字段数需为6或7, 且第一个字段匹配app类型, 第二个字段匹配系统类型, 否则返回null
	 */
	private String[] getAdCampaignParams(String campaignStr){
        // Example: "a_b_c_d_e_(US)" splits into six terms, and the array is returned only if
        // MatchUtils accepts "a" as the app type and "b" as the OS type. String.split drops
        // trailing empty strings, so a trailing "_" does not add a term.
        if (TextUtils.isEmpty(campaignStr)) {
            return null;
        }
        TZLog.i(TAG, "getAdCampaignParams campaignStr = " + campaignStr);
        
        String[] campTerms = campaignStr.split("_");
        
        if (campTerms.length == 6 || campTerms.length == 7) {
            String term0 = campTerms[0];
            String term1 = campTerms[1];
            
            if (MatchUtils.isCampaignAppTypeMatched(term0) && MatchUtils.isCampaignOsTypeMatched(term1)) {
            	return campTerms;
            }
        }
        
        return null;
    }
    
	
	/**
	 * 初始化本地默认的引导规则
	 */
	private void initLocalAdRules(){
		
		AdGuideUiRules imageItem = new AdGuideUiRules();
		imageItem.imageName = "aduser_guide_0";
		imageItem.imageUrl = "https://cdn.example/product/2ndline.png";

        imageItem.title  = DTApplication.getInstance().getString(R.string.privatenumber_advertisingvolume_guidefour_business);

		imageItem.localImgResId = R.drawable.ad_guide_2nd_ine;
		mLocalAdRules.add(imageItem);
		
		imageItem = new AdGuideUiRules();
		imageItem.imageName = "aduser_guide_1";
		imageItem.imageUrl = "https://cdn.example/product/personalnumber.png";
		imageItem.title = DTApplication.getInstance().getString(R.string.privatenumber_advertisingvolume_guidefour_private);
		imageItem.localImgResId = R.drawable.ad_guide_personal_number;
		mLocalAdRules.add(imageItem);

		imageItem = new AdGuideUiRules();
		imageItem.imageName = "aduser_guide_3";
		imageItem.imageUrl = "https://cdn.example/product/SpamCallBlocker.png";
		imageItem.title = DTApplication.getInstance().getString(R.string.privatenumber_advertisingvolume_guidefour_blocker);
		imageItem.localImgResId = R.drawable.ad_guide_spam_call_blocker;
		mLocalAdRules.add(imageItem);

		imageItem = new AdGuideUiRules();
		imageItem.imageName = "aduser_guide_4";
		imageItem.imageUrl = "https://cdn.example/product/BurnerPhoneNumber.png";
		imageItem.title = DTApplication.getInstance().getString(R.string.privatenumber_advertisingvolume_guidefour_Burner);
		imageItem.localImgResId = R.drawable.ad_guide_burner_phone_number;
		mLocalAdRules.add(imageItem);
		
		// The current rule is always the first bundled page. Nothing in this class changes it
		// later.
		mCurrentAdGuideUiRules = mLocalAdRules.get(0);

	}
	
	private void initCurrentAdGuideUiRules() {
		// Users not flagged as ad-buy keep mConfig null, so they get default values until
		// requestCampaignConfig succeeds.
		if (AdBuyPhoneNumberSPUtil.isAdBuyUser() == false) {
			return;
		}
		
        String configStr = AdBuyPhoneNumberSPUtil.getConfig();
        if (!TextUtils.isEmpty(configStr)) {
        	try {
                Gson gson = new Gson();
                // A malformed cached config is logged and leaves mConfig null, so the defaults
                // apply.
                mConfig = gson.fromJson(configStr, CampaignConfig.class);
        	} catch (Exception e) {
        		TZLog.e(TAG, "err1 : " + e.getMessage());
        	}
        }
	}

	/**
	 * The server and the userId both follow the DN1/PN1 environment check. The call is
	 * asynchronous, and its outcome arrives in onRequestSuccessful or onRequestFailed of this
	 * instance.
	 */
	public void requestCampaignConfig() {
		DtRequestParams params = new DtRequestParams();
		params.add("deviceId", DEVICE_ID);
		if (TpClient.getInstance().isInDN1Environment()) {
			params.add("userId", USERID_DN1);
		} else {
			params.add("userId", USERID_PN1);
		}
		params.add("key", mKey);

		new DtHttpUtil.Builder()
				.server(TpClient.getInstance().isInDN1Environment() ? CONFIG_URL_DN1 : CONFIG_URL_PN1)
				.path(REQUEST_GET_CONFIG_LISTEX).requestParams(params)
				.requestMethod(RequestMethod.Get).callBack(this).build().executeAsync();

	}
	 
	@Override
	public void onRequestFailed(DtRequestFailedReason failedReason) {
		super.onRequestFailed(failedReason);
		if (failedReason.getErrorException() != null) {
			TZLog.i(TAG, "ADBuy, configList onRequestFailed = " + failedReason.getErrorException().getMessage());
		}
		FBEventForAdBuy.getInstance().sendRequestConfigFailedEvent();
	}

    @Override
    public void onRequestSuccessful(Object response) {
    	TZLog.i(TAG, "ADBuy, configList onRequestSuccessful response = " + response);
    	TZLog.i(TAG, "ADBuy, configList type = " + response.getClass().getName());
    	FBEventForAdBuy.getInstance().sendRequestConfigSuccessEvent();
    	// Already parsed by Gson into a map, it is turned back into a JsonObject for field access.
    	if (response instanceof LinkedTreeMap) {
    		try {
        		Gson gson = new Gson();
                JsonObject result = gson.toJsonTree(response).getAsJsonObject();
                // Gson stores numbers in such maps as doubles (1.0), hence the float comparison. A
                // missing Result or key throws and is caught by the handler below.
                if (result.get("Result").getAsFloat() == 1) {
                    String config = result.get(mKey).getAsString();
                    AdBuyPhoneNumberSPUtil.setConfig(config);
                    mConfig = gson.fromJson(config, CampaignConfig.class);
                }
    		} catch (Exception e) {
    			TZLog.e(TAG, "err1 : " + e.getMessage());
    		}
		} else if (response instanceof String) {
    		try {
    			JSONObject result = new JSONObject((String) response);
                // A missing or non-numeric Result becomes -1, so nothing is stored.
                int res = result.optInt("Result", -1);
                if (res == 1) {
                	String config = result.optString(mKey, "");
                    AdBuyPhoneNumberSPUtil.setConfig(config);
                    Gson gson = new Gson();
                    mConfig = gson.fromJson(config, CampaignConfig.class);
                }
    		} catch (Exception e) {
    			TZLog.e(TAG, "err2 : " + e.getMessage());
    		}
		}
        
    }
    
    /**
     * May return null, unlike the field getters below.
     */
    public CampaignConfig getConfig() {
    	return mConfig;
    }
    
    public AdGuideUiRules getCurrentAdGuideUiRules() {
    	return mCurrentAdGuideUiRules;
    }
    
    /**
     * The ad user's purchase page config; the defaults when the campaign config has none.
     */
    public me.elrania.app.im.entity.FromADUserPurchaseViewConfig getFromADUserPurchaseViewConfig() {
        // Hands out a fresh default instance on each call while no page config is available.
        if (mConfig == null || mConfig.fromADUserPurchaseViewConfig == null) {
            return new me.elrania.app.im.entity.FromADUserPurchaseViewConfig();
        }
        return mConfig.fromADUserPurchaseViewConfig;
    }

    public String getFreeTrialText() {
    	if (mConfig == null) {
    		return "";
    	} else {
    		return mConfig.getFreeTrialText();
    	}
    }
    
    public String getFreeTrialDesc() {
    	if (mConfig == null) {
    		return "";
    	} else {
    		return mConfig.getFreeTrialDesc();
    	}
    }

    /**
     * 开通200credits Unlimited package按钮是否显示处理（0，打开;1，关闭）
     */
    public int getDisablePurchase200Credits(){
        // With no config this returns 1, which per the Javadoc above keeps the 200-credits package
        // button off.
        if (mConfig == null) {
            return 1;
        } else {
            return mConfig.getDisablePurchase200Credits();
        }
    }

    public int getPackageProductDiscount() {
        if (mConfig == null) {
            return AdBuyPhoneNumberManager.DEFAULT_PACKAGE_DISCOUNT_PERCENT;
        } else {
            return mConfig.getPackageProductDiscount();
        }
    }
    
    /**
     * 5 is used when no config is loaded.
     */
    public int getPendingTime() {
    	if (mConfig == null) {
    		return 5;
    	} else {
    		return mConfig.getPendingTime();
    	}
    }

    /**
     * The default 3 makes AdBuyPhoneNumberManager.isMonthlyUnlimitedPlanRecommend true for both
     * user kinds.
     */
    public int getPackageRecommendTypeForAdUser() {
        if (mConfig == null) {
            return 3;
        }
        
        return mConfig.getPackageRecommendTypeForAdUser();
    }

    public int getPackageRecommendTypeForNormalUser() {
        if (mConfig == null) {
            return 3;
        }
        return mConfig.getPackageRecommendTypeForNormalUser();
    }
}
