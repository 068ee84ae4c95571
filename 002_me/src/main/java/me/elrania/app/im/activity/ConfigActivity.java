/*
 * Shows the app's ad configuration and test switches as a drill-down list of key/value rows. The
 * TITLE extra of the launching intent picks the page: getdata switches on it, reads AdConfig, its
 * common and native configs, AdBuyPhoneNumberManager and other singletons, and turns what it finds
 * into row maps made by getMap. Tapping a row does one of two things. A few known keys open their
 * own test screens. Otherwise, when the row's value is a non-empty List, another ConfigActivity
 * starts with that row's key as its title, so a row label doubles as the switch key of the next
 * page. While the activity is registered with EventBus, between onCreate and onDestroy, each
 * UpdateAdTestUtilEvent rebuilds the rows on the main thread.
 */
package me.elrania.app.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.elrania.app.im.ad.AdConfig;
import me.elrania.app.im.ad.AdManager;
import me.elrania.app.im.ad.NativeAdRatioControl;
import me.elrania.app.im.ad.util.ToolsForAd;
import me.elrania.app.im.adapter.ConfigAdapter;
import me.elrania.app.im.adinterface.AdProviderType;
import me.elrania.app.im.core.R;
import me.elrania.app.im.event.UpdateAdTestUtilEvent;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.mvp.test.AdTestModeActivity;
import me.elrania.app.im.mvp.test.BlackTestActivity;
import me.elrania.app.im.mvp.test.TestAd;
import me.elrania.app.im.mvp.test.nativeadlist.AdListMockActivity;
import me.elrania.app.im.phonenumberadbuy.manager.AdBuyPhoneNumberManager;
import me.syvovik.app.im.datatype.BannerInfo;
import me.syvovik.app.im.log.TZLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigActivity extends DTActivity {
    private ListView mListView;
    private Context mContext;
    /**
     * Rows of the current page; each holds TYPE, KEY and VALUE entries. updateUI reassigns this
     * list, and the click listener reads it through getList at tap time, so a tap indexes the most
     * recently built rows.
     */
    private List<Map<String, Object>> mList;
    private ConfigAdapter mConfigAdapter;
    /**
     * Comes from the TITLE extra and is shown in the header. It is also the value getdata switches
     * on, so it must equal a case label there for the page to have rows; any other title falls to
     * default and yields an empty list.
     */
    private String mTitle;
    private static final String TAG = "ConfigActivity";

    //title
    private static final int TYPE_TITLE = 1;
    /**
     * getdata passes the literals 1 and 0 to getMap, and they match these values: 1 marks a title
     * row and 0 a key/value row.
     */
    private static final int TYPE_CONTENT = 0;

    /**
     * Every row built by getMap carries these three map keys. TITLE is also the name of the intent
     * extra that carries the page title.
     */
    public static final String TYPE = "Type";
    public static final String KEY = "Key";
    public static final String VALUE = "Value";
    public static final String TITLE = "Title";
    /**
     * Public title for the page built by the CLIENT_CONSOLE case; code can open that page by
     * passing it as the TITLE extra.
     */
    public static final String CLIENT_CONSOLE = "Client Console";

    public static final int REQUEST_CODE_SECOND_LIST = 1;

    /**
     * Each of these labels is both the text shown on a row and, when that row opens a sub-page,
     * the TITLE given to the next ConfigActivity. A label that equals a case in getdata therefore
     * decides what that sub-page lists.
     */
    private static final String VIDEO_AFTER_INTESITIAL_COUNT = "新增视频广告位2 一天展示次数";
    private static final String CN_SOW = "中国注册用户下Sow支持广告商";
    private static final String NCN_SOW = "非中国注册用户下Sow支持广告商";
    private static final String APPWALL_INSTALL_COUNT = "一期appwall总的安装次数";
    private static final String VIDEO_AFTER_VIDEO_COUNT = "新增视频广告位1 一天展示次数";

    private static final String WAIT_LOADING_AD_LIST = "过度界面广告链";
    private static final String END_SHOW_NATIVE_AD_LIST = "native插屏广告链";
    private static final String LOADING_NATIVE_AD_LIST = "暂时没有广告位使用，不带诱导点击的过渡界面展示的native广告链";
    private static final String CALL_RECENTS_NATIVE_AD_LIST = "callrecent广告链";
    private static final String DRAW_LOTTERY_NATIVE_AD_LIST = "lottery广告链";
    private static final String VIDEO_AFTER_VIDEO_WAITING_TIME = "新增广告位1的过度界面展示时长";

    private static final String AD_QUOTA = "quota控制周期内的安装量";
    private static final String RELATIVED_VIDEO_MAP = "需要联播视频";
    private static final String AD_LIST = "Native广告链(banner/loading/end...)";
    private static final String OTHER_CONFIG = "其他配置内容";
    private static final String NONINCENTIVE_EX = "免费短信广告链";
    private static final String NONINCENTIVE_NOFREE = "非免费短信广告链";
    private static final String MSG_LIST_PAGE_DYNAMIC_AD_LIST_EXTRA = "消息第四位动态广告位";
    private static final String CALL_END_DYNAMIC_AD_LIST_EXTRA = "callend动态广告链";
    /**
     * Several of the labels below are tested first in the click listener, so tapping their rows
     * opens a dedicated screen instead of the generic sub-page.
     */
    private static final String TEST_MODE_SWITCH = "测试模式总开关(开启之后pn1日志会打印)";
    private static final String TEST_AD_BUY_USER = "号码广告买量用户";
    private static final String TEST_PRIMARY_NUMBER_IS_NEW_FREE_NUMBER = "主号码为新类型免费号码";
    private static final String TEST_UNLIMITED_PLAN_NUMBER_UNSUBSCRIBED = "号码已经订阅不限量套餐";
    private static final String TEST_FORCE_GOTO_AD_GUIDE_PAGE = "强制跳转到广告买量引导界面";
    private static final String TEST_V_IN_AD_BALCK = "是否在黑名单中";
    private static final String TEST_VIDEO_INTERSTITIAL = "视频插屏入口";
    private static final String TEST_V_ELRANIA_SWITCH = "V ELRANIA 开关打开";
    private static final String TEST_V_COUNTRY_SWITCH = "V 国家开关打开";

    private static final String TEST_APPLOVIN_MEDIATION_DEBUGGER = "AppLovin Mediation Debugger";
    private static final String INTERSTITIAL_LIST = "插屏广告链";
    private static final String INTERSTITIAL_AD_LIST_NEW = "插屏广告链，B链条";
    private static final String APPOW_ENABLE = "AppWall开关";
    private static final String APPWALL_HEGUI = "appwall合规";
    private static final String GUANGGAOSHANG_HEGUI = "广告商合规";
    private static final String BLACK_AD_TYPES = "广告商黑名单";
    private static final String APPWALL_PROVIDER = "appwall支持广告商";
    private static final String TEST_SHOW_COMMCONFIG = "AdConfig CommonConfig 配置";
    private static final String TEST_SHOW_APPCOMMCONFIG = "AppCommonConfig 配置";

    private static final String TEST_ENTRY = "快捷入口";
    private static final String LAST_AD_VER_CODE = "接口配置版本";
    private static final String GREY_SCALE = "灰度";
    private static final String VIDEO_PERIOD = "视频周期单独长度，以小时为单位";
    private static final String VIDEO_LIMIT = "视频播放次数限制";
    private static final String NATIVE_AD_LIST = "Native广告链";
    private static final String VIDEO_AD_LIST = "视频广告链";
    private static final String NATIVE_AD_RATIO_CONTROL = "过渡界面点击诱导灰度控制";
    private static final String CALL_RECENTS_PERIOD = "电话历史记录界面Native刷新周期";

    private static final String ADLIST_JIEKOUPEIZHI = "AdList接口配置";
    private static final String IS_IN_RISK_REGION = "高位区域判断";


    /**
     * The order of steps matters: mTitle must be read before getdata runs, and the adapter is
     * built from the first result of getdata.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TZLog.i(TAG, "ConfigActivity onCreate!");
        mContext = this;
        setContentView(R.layout.activity_config);
        // The launching intent must carry extras holding a String under TITLE. Null extras throw
        // NullPointerException here, a non-String value throws ClassCastException, and a null
        // title makes the String switch in getdata throw.
        mTitle = (String) getIntent().getExtras().get(TITLE);
        TZLog.i(TAG, "Title = " + mTitle);
        // Pairs with the unregister in onDestroy; while registered, handleAdLoadFailedEvent
        // rebuilds the rows.
        EventBus.getDefault().register(this);
        LinearLayout returnButton = (LinearLayout) findViewById(R.id.config_activity_button_back);
        mListView = (ListView) findViewById(R.id.lv_config);
        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty intent with RESULT_OK lets a caller that used startActivityForResult
                // see a normal finish.
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        TextView textView = (TextView) findViewById(R.id.config_title);
        textView.setText(mTitle);

        // The list is kept in a field because the click listener and updateUI both read it after
        // this point.
        mList = getdata(mTitle);
        mConfigAdapter = new ConfigAdapter(mContext, mList);
        mListView.setAdapter(mConfigAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (TEST_MODE_SWITCH.equals(((Map) getList(ConfigActivity.this).get(position)).get(KEY))) {
                        AdTestModeActivity.launchActivity(ConfigActivity.this);
                        return;
                    }

                    if (BLACK_AD_TYPES.equals(((Map) getList(ConfigActivity.this).get(position)).get(KEY))) {
                        BlackTestActivity.launchActivity(ConfigActivity.this);
                        return;
                    }

                    // Returns without acting. This row's value is an empty list, so without this
                    // check the generic branch would show the empty-entry toast.
                    if (TEST_VIDEO_INTERSTITIAL.equals(((Map) getList(ConfigActivity.this).get(position)).get(KEY))) {
                        return;
                    }

                    if(TEST_SHOW_APPCOMMCONFIG.equals(((Map) getList(ConfigActivity.this).get(position)).get(KEY))){
                        TestAdConfigJsonActivity.startActivity(ConfigActivity.this, 1);
                        return;
                    }

                    if(TEST_SHOW_COMMCONFIG.equals(((Map) getList(ConfigActivity.this).get(position)).get(KEY))){
                        TestAdConfigJsonActivity.startActivity(ConfigActivity.this, 2);
                        return;
                    }

                    if (TEST_ENTRY.equals(((Map) getList(ConfigActivity.this).get(position)).get(KEY))) {
                        TestAdEntryActivity.startActivity(ConfigActivity.this);
                        return;
                    }

                    // Rebuilds the current page in place from the live config instead of opening
                    // anything.
                    if (TEST_V_ELRANIA_SWITCH.equals(((Map) getList(ConfigActivity.this).get(position)).get(KEY))) {
                        ConfigActivity.refreshUi(ConfigActivity.this);
                        return;
                    }

                    // Selects MAX as the mediation provider, starts SDK initialisation and then
                    // opens the mediation debugger. There is no return, so control falls through.
                    // The row's value is a String rather than a List, so the later checks do
                    // nothing more.
                    if (TEST_APPLOVIN_MEDIATION_DEBUGGER.equals(((Map) getList(ConfigActivity.this).get(position)).get(KEY))) {
                        AppLovinSdk.getInstance(ConfigActivity.this).
                                setMediationProvider(AppLovinMediationProvider.MAX);
                        // Normal initialization
                        AppLovinSdk.initializeSdk( ConfigActivity.this, new AppLovinSdk.SdkInitializationListener() {
                            @Override
                            public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
                            }
                        });

                        AppLovinSdk.getInstance(ConfigActivity.this).showMediationDebugger();
                    }

                    if (AD_LIST.equals(((Map) getList(ConfigActivity.this).get(position)).get(KEY))) {
                        AdListMockActivity.startActivity(ConfigActivity.this);
                        return;
                    }

                    // Outcomes of the generic branch: a null value or an empty List shows the
                    // toast, and a non-empty List opens a new ConfigActivity titled with the row
                    // key. Any other value, such as a String, a number or the 0 of a title row,
                    // does nothing.
                    if (((Map) getList(ConfigActivity.this).get(position)).get(VALUE) != null) {
                        if (((Map) getList(ConfigActivity.this).get(position)).get(VALUE) instanceof List) {
                        if (((List) ((Map) getList(ConfigActivity.this).get(position)).get(VALUE)).size() == 0) {
                            Toast.makeText(ConfigActivity.getContext(ConfigActivity.this), "No Entry or non-existent or empty!", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(ConfigActivity.getContext(ConfigActivity.this), ConfigActivity.class);
                            // Keys are always Strings from getMap, so toString yields the label
                            // that the next page switches on.
                            intent.putExtra(TITLE, ((Map) getList(ConfigActivity.this).get(position)).get(KEY).toString());
                            ConfigActivity.this.startActivity(intent);
                        }
                    }
                    } else {
                        Toast.makeText(ConfigActivity.getContext(ConfigActivity.this), "No Entry or non-existent or empty!", Toast.LENGTH_SHORT).show();
                    }
            }
        });

    }

    /**
     * Builds one row map. In getdata, title rows always get value 0, which the click listener
     * ignores because it is neither null nor a List.
     */
    private Map<String, Object> getMap(int type, String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(TYPE, type);
        map.put(KEY, key);
        map.put(VALUE, value);
        return map;
    }

    /**
     * Builds a fresh list from the current config on each call, so updateUI sees config changes.
     * Many cases set list to null to mean the source was empty, while unknown titles return an
     * empty list. str must not be null, since switching on a null String throws
     * NullPointerException.
     */
    private List<Map<String, Object>> getdata(String str) {
        List<Map<String, Object>> list = new ArrayList<>();
        // Only the OTHER_CONFIG case assigns this. Each call runs a single case, so it is still
        // null when the CLIENT_CONSOLE case reads it.
        Object test = null;
        switch (str) {
            case VIDEO_AD_LIST:
                String videoListArray[] = AdConfig.getInstance().videoListEx.split(",");
                // Splitting an empty string returns one empty element, not an empty array, hence
                // the one-empty-element test. For example, "" gives [""] and returns null, while
                // "3,7" gives two rows keyed "3(…)" and "7(…)".
                if (videoListArray == null || videoListArray.length == 0 || (videoListArray.length == 1 && videoListArray[0].isEmpty())) {
                    list = null;
                    break;
                }
                for (int i = 0; i < videoListArray.length; i++) {
                    // Every entry must be a decimal integer. Otherwise Integer.valueOf throws
                    // NumberFormatException and getdata fails.
                    list.add(getMap(0, videoListArray[i] + String.format("(%s)", AdProviderType.getName(Integer.valueOf(videoListArray[i]))), ""));
                }
                break;
            case INTERSTITIAL_AD_LIST_NEW:
                // Entries are parsed from their toString text, so the parsing below depends on
                // that text's format.
                int adTypeCountSize = AdConfig.getInstance().getCommonConfig().getInterstitialAdListNew().size();
                String[] adTypeCounts = new String[adTypeCountSize];
                for (int i = 0; i < AdConfig.getInstance().getCommonConfig().getInterstitialAdListNew().size(); i++) {
                    adTypeCounts[i] = AdConfig.getInstance().getCommonConfig().getInterstitialAdListNew().get(i).toString();
                }
                // An empty config list leaves the array empty and skips the fill loop, so this
                // check only decides whether to return null.
                if (adTypeCountSize == 0) {
                    TZLog.i(TAG, "null");
                    list = null;
                    break;
                }
                // each entry's text carries the ad type and the ad count as "name=value" pairs
                for (int i = 0; i < adTypeCountSize; i++) {
                    String[] adTypeCountParts = adTypeCounts[i].split(",");
                    // For a text "{a=34, b=2}", splitting on the comma gives "{a=34" and " b=2}".
                    // The part after '=' in the first is "34", and the second part becomes "2"
                    // once spaces and the brace are removed. That yields the row "34(…)" with
                    // value 2. A text without both parts throws ArrayIndexOutOfBoundsException.
                    Integer adType = Integer.valueOf(adTypeCountParts[0].split("=")[1].replace(" ", ""));
                    TZLog.i(TAG, "adType = " + adType);
                    Integer adCount = Integer.valueOf(adTypeCountParts[1].split("=")[1].replace(" ", "").replace("}", ""));
                    TZLog.i(TAG, "adCount = " + adCount);
                    list.add(getMap(0, adType + String.format("(%s)", AdProviderType.getName(adType)), adCount));
                }
                break;
            case OTHER_CONFIG:
                // Summary rows whose values are mostly raw numbers. The video period is a fixed
                // text, not read from config.
                list.add(getMap(0, APPWALL_INSTALL_COUNT, AdConfig.getInstance().getCommonConfig().getAppWallInstallCount()));
                list.add(getMap(0, VIDEO_PERIOD, "1 day"));
                list.add(getMap(0, VIDEO_AFTER_VIDEO_WAITING_TIME, AdConfig.getInstance().getCommonConfig().getVideoAfterVideoWaitingTime()));

                // The quota config is turned into text and parsed as JSON. A parse failure is
                // swallowed, leaving jsonArray0 as the empty array, so the quota row gets an empty
                // list.
                String quotaControl = AdConfig.getInstance().getCommonConfig().getAdQuotaControl().toString();
                JSONArray jsonArray0 = new JSONArray();
                try {
                    JSONObject jsonObject = new JSONObject(quotaControl);
                    jsonArray0 = jsonObject.getJSONArray("adQuotaItemArray");
                    test = jsonArray0;
                } catch (Exception e) {
                }

                // Only the size of this list matters. It holds one null per quota item, so a tap
                // opens the AD_QUOTA page when there is at least one item and shows the toast when
                // there are none.
                list.add(getMap(0, AD_QUOTA, Arrays.asList(new String[jsonArray0.length()])));
                // Sized to the number of map keys and filled in keySet order. Each slot holds the
                // toString of one key's list, and the count decides whether the row opens the
                // GREY_SCALE page.
                String[] gs = new String[AdConfig.getInstance().getCommonConfig().getNativeAdClickToAdmobRatio().size()];
                int greyIndex = 0;
                for (Integer key : AdConfig.getInstance().getCommonConfig().getNativeAdClickToAdmobRatio().keySet()) {
                    gs[greyIndex] = AdConfig.getInstance().getCommonConfig().getNativeAdClickToAdmobRatio().get(key).toString();
                    greyIndex += 1;
                }
                list.add(getMap(0, GREY_SCALE, Arrays.asList(gs)));
                list.add(getMap(0, VIDEO_AFTER_VIDEO_COUNT, AdConfig.getInstance().getCommonConfig().getVideoAfterVideoCount()));
                list.add(getMap(0, VIDEO_AFTER_INTESITIAL_COUNT, AdConfig.getInstance().getCommonConfig().getVideoAfterIntesitialCount()));

                // Same pattern as the grey-scale row: the entry count alone decides whether this
                // row opens the INTERSTITIAL_AD_LIST_NEW page.
                String[] list4configconfig = new String[AdConfig.getInstance().getCommonConfig().getInterstitialAdListNew().size()];
                for (int i = 0; i < AdConfig.getInstance().getCommonConfig().getInterstitialAdListNew().size(); i++) {
                    list4configconfig[i] = (AdConfig.getInstance().getCommonConfig().getInterstitialAdListNew().get(i).toString());
                }
                list.add(getMap(0, INTERSTITIAL_AD_LIST_NEW, Arrays.asList(list4configconfig)));
                // The boolean is shown as 1 or 0; that value is not a List, so tapping the row
                // does nothing.
                list.add(getMap(0, APPOW_ENABLE, AdConfig.getInstance().getCommonConfig().getAppOWEnable() ? 1 : 0));

                break;
            case AD_QUOTA:
                // Each array item produces three rows: a title row made of the ad type, its name
                // and adQuotaEnable joined by a dash, then the quota and the dayLength. For
                // example, {"adType":34,"adQuotaEnable":1,"adQuota":{"quota":5,"dayLength":7}}
                // gives the title "34(…)-1" followed by rows valued 5 and 7.
                String adQuotaControl = AdConfig.getInstance().getCommonConfig().getAdQuotaControl().toString();
                try {
                    JSONObject jsonObject = new JSONObject(adQuotaControl);
                    JSONArray jsonArray1 = jsonObject.getJSONArray("adQuotaItemArray");
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        // getString returns each element's JSON text, which is then parsed again
                        // as an object.
                        JSONObject json = new JSONObject(jsonArray1.getString(i));
                        long dayLength = json.getJSONObject("adQuota").getLong("dayLength");
                        int quota = json.getJSONObject("adQuota").getInt("quota");
                        int adQuotAenable = json.getInt("adQuotaEnable");
                        int adType = json.getInt("adType");
                        TZLog.i(TAG, "dayLength=" + dayLength + ";quota=" + quota + ";adQuotaEnable=" + adQuotAenable + ";adType=" + adType);
                        list.add(getMap(1, adType + String.format("(%s)", AdProviderType.getName(adType)) + "-" + adQuotAenable, 0));
                        list.add(getMap(0, "安装个数", quota));
                        list.add(getMap(0, "安装周期", dayLength));
                    }
                } catch (Exception e) {
                    list = null;
                    TZLog.i(TAG, "Exception = " + e);
                }

                TZLog.i(TAG, adQuotaControl);
                break;
            // Builds a title row followed by its content rows for each section. Several literal
            // labels equal constants above: the video label equals VIDEO_AD_LIST, the interstitial
            // label equals INTERSTITIAL_LIST, and the native labels equal NONINCENTIVE_EX,
            // WAIT_LOADING_AD_LIST and so on. Tapping such a row with a non-empty List value
            // therefore opens the matching case as a sub-page.
            case AD_LIST:

                list.add(getMap(1, "视频广告链", 0));
                // A split never yields an empty list, so this row always opens the VIDEO_AD_LIST
                // page. An empty videoListEx is caught there and returns null.
                list.add(getMap(0, "视频广告链", Arrays.asList(AdConfig.getInstance().videoListEx.split(","))));
                list.add(getMap(1, "插屏广告链", 0));
                list.add(getMap(0, "插屏广告链", Arrays.asList(AdConfig.getInstance().interstitialList.split(","))));
                list.add(getMap(1, "Native广告链", 0));
                // These values are the config lists themselves: a null list gives the toast
                // through the null check, and an empty list gives it through the size check.
                list.add(getMap(0, "免费短信广告链", AdConfig.getInstance().getNativeAdConfig().getNonIncentiveEx()));
                list.add(getMap(0, "非免费短信广告链", AdConfig.getInstance().getNativeAdConfig().getNonIncentiveNoFree()));
                list.add(getMap(0, "过度界面广告链", AdConfig.getInstance().getNativeAdConfig().getWaitLoadingAdList()));
                list.add(getMap(0, "native插屏广告链", AdConfig.getInstance().getNativeAdConfig().getEndShowNativeAdList()));
                list.add(getMap(0, "暂时没有广告位使用，不带诱导点击的过渡界面展示的native广告链", AdConfig.getInstance().getNativeAdConfig().getLoadingNativeAdList()));
                list.add(getMap(0, "callrecent广告链", AdConfig.getInstance().getNativeAdConfig().getCallRecentsNativeAdList()));
                list.add(getMap(0, "lottery广告链", AdConfig.getInstance().getNativeAdConfig().getDrawLotteryNativeAdList()));
                list.add(getMap(0, "消息第四位动态广告位", AdConfig.getInstance().getNativeAdConfig().getMsgListPageDynamicADListExtra()));
                list.add(getMap(0, "callend动态广告链", AdConfig.getInstance().getNativeAdConfig().getCallEndDynamicADListExtra()));
                list.add(getMap(0, "电话历史记录界面Native刷新周期", AdConfig.getInstance().getNativeAdConfig().getCallRecentsPeriod()));
                // Each slot is the toString of one key's placement list. Only the count is used,
                // to decide whether the row opens the NATIVE_AD_RATIO_CONTROL page, whose label
                // matches this row's.
                String[] nativeAdRatioControl = new String[AdConfig.getInstance().getNativeAdConfig().getNativeAdRatioControl().getNativeAdRatioControlMap().size()];
                int nativeAdRatioControlLen = 0;
                for (Integer key : AdConfig.getInstance().getNativeAdConfig().getNativeAdRatioControl().getNativeAdRatioControlMap().keySet()) {
                    nativeAdRatioControl[nativeAdRatioControlLen] = AdConfig.getInstance().getNativeAdConfig().getNativeAdRatioControl().getNativeAdRatioControlMap().get(key).toString();
                    nativeAdRatioControlLen += 1;
                }
                list.add(getMap(0, "过渡界面点击诱导灰度控制", Arrays.asList(nativeAdRatioControl)));
                break;
            case NATIVE_AD_RATIO_CONTROL:
                // Adds one title row per provider key and one row per placement under it. Each
                // placement row is labelled with the placement and BannerInfo's prefix for it, and
                // valued with its Ratio. An empty map yields the empty list, not null.
                for (Integer key : AdConfig.getInstance().getNativeAdConfig().getNativeAdRatioControl().getNativeAdRatioControlMap().keySet()) {
                    TZLog.i(TAG, "key=" + key);
                    List<NativeAdRatioControl.AdPlacementRatio> adplacementList = AdConfig.getInstance().getNativeAdConfig().getNativeAdRatioControl().getNativeAdRatioControlMap().get(key);
                    list.add(getMap(1, key + String.format("(%s)", AdProviderType.getName(key)), 0));
                    for (int i = 0; i < adplacementList.size(); i++) {
                        TZLog.i(TAG, "adplacement=" + adplacementList.get(i).adPlacement);
                        TZLog.i(TAG, "ratio=" + adplacementList.get(i).Ratio);
                        list.add(getMap(0, "广告位:" + adplacementList.get(i).adPlacement + String.format("(%s)", BannerInfo.getGaActionPrefix(adplacementList.get(i).adPlacement)), "不进行诱导比例:" + adplacementList.get(i).Ratio));
                    }
                }
                break;
            case MSG_LIST_PAGE_DYNAMIC_AD_LIST_EXTRA:
                List<Integer> msgListDynamic = AdConfig.getInstance().getNativeAdConfig().getMsgListPageDynamicADListExtra();
                // This case and the similar native-list cases below share one shape: a null or
                // empty source gives null, and otherwise there is one row per ad id. Those rows
                // have an empty String value, so tapping them opens nothing further.
                if (msgListDynamic != null && msgListDynamic.size() != 0) {
                    for (int i = 0; i < msgListDynamic.size(); i++) {
                        list.add(getMap(0, msgListDynamic.get(i) + String.format("(%s)", AdProviderType.getName(msgListDynamic.get(i))), ""));
                    }
                } else {
                    list = null;
                }
                break;
            case CALL_END_DYNAMIC_AD_LIST_EXTRA:
                List<Integer> callEndDynamic = AdConfig.getInstance().getNativeAdConfig().getCallEndDynamicADListExtra();
                if (callEndDynamic != null && callEndDynamic.size() != 0) {
                    for (int i = 0; i < callEndDynamic.size(); i++) {
                        list.add(getMap(0, callEndDynamic.get(i) + String.format("(%s)", AdProviderType.getName(callEndDynamic.get(i))), ""));
                    }
                } else {
                    list = null;
                }
                break;
            case DRAW_LOTTERY_NATIVE_AD_LIST:
                List<Integer> drawLotteryNativeAdList = AdConfig.getInstance().getNativeAdConfig().getDrawLotteryNativeAdList();
                if (drawLotteryNativeAdList != null && drawLotteryNativeAdList.size() != 0) {
                    for (int i = 0; i < drawLotteryNativeAdList.size(); i++) {
                        list.add(getMap(0, drawLotteryNativeAdList.get(i) + String.format("(%s)", AdProviderType.getName(drawLotteryNativeAdList.get(i))), ""));
                    }
                } else {
                    list = null;
                }

                break;
            case CALL_RECENTS_NATIVE_AD_LIST:
                List<Integer> callRecentsNativeAdList = AdConfig.getInstance().getNativeAdConfig().getCallRecentsNativeAdList();
                if (callRecentsNativeAdList != null && callRecentsNativeAdList.size() != 0) {
                    for (int i = 0; i < callRecentsNativeAdList.size(); i++) {
                        list.add(getMap(0, callRecentsNativeAdList.get(i) + String.format("(%s)", AdProviderType.getName(callRecentsNativeAdList.get(i))), ""));
                    }
                } else {
                    list = null;
                }

                break;
            case LOADING_NATIVE_AD_LIST:
                List<Integer> loadingEndShowNativeAdList = AdConfig.getInstance().getNativeAdConfig().getLoadingNativeAdList();
                if (loadingEndShowNativeAdList != null && loadingEndShowNativeAdList.size() != 0) {
                    for (int i = 0; i < loadingEndShowNativeAdList.size(); i++) {
                        list.add(getMap(0, loadingEndShowNativeAdList.get(i) + String.format("(%s)", AdProviderType.getName(loadingEndShowNativeAdList.get(i))), ""));
                    }
                } else {
                    list = null;
                }
                break;
            case END_SHOW_NATIVE_AD_LIST:
                List<Integer> endShowNativeAdList = AdConfig.getInstance().getNativeAdConfig().getEndShowNativeAdList();
                if (endShowNativeAdList != null && endShowNativeAdList.size() != 0) {
                    for (int i = 0; i < endShowNativeAdList.size(); i++) {
                        list.add(getMap(0, endShowNativeAdList.get(i) + String.format("(%s)", AdProviderType.getName(endShowNativeAdList.get(i))), ""));
                    }
                } else {
                    list = null;
                }
                break;
            case WAIT_LOADING_AD_LIST:
                List<Integer> waitLoadingAdList = AdConfig.getInstance().getNativeAdConfig().getWaitLoadingAdList();
                if (waitLoadingAdList != null && waitLoadingAdList.size() != 0) {
                    for (int i = 0; i < waitLoadingAdList.size(); i++) {
                        list.add(getMap(0, waitLoadingAdList.get(i) + String.format("(%s)", AdProviderType.getName(waitLoadingAdList.get(i))), ""));
                    }
                } else {
                    list = null;
                }

                break;
            case INTERSTITIAL_LIST:
                String interstitialListArray[] = AdConfig.getInstance().interstitialList.split(",");
                // Same empty-split handling as the video list. For example, "5" gives one row
                // "5(…)"; a non-numeric entry throws NumberFormatException.
                if (interstitialListArray == null || interstitialListArray.length == 0 || (interstitialListArray.length == 1 && interstitialListArray[0].isEmpty())) {
                    list = null;
                    break;
                }
                for (int i = 0; i < interstitialListArray.length; i++) {
                    list.add(getMap(0, interstitialListArray[i]+ String.format("(%s)", AdProviderType.getName(Integer.valueOf(interstitialListArray[i]))), ""));
                }
                break;
            // The rows come straight from the map: a title row for each key, then one row per
            // placement ratio under it.
            case GREY_SCALE:
                String[] list4GreyScale = new String[AdConfig.getInstance().getCommonConfig().getNativeAdClickToAdmobRatio().size()];
                TZLog.i(TAG, Arrays.toString(list4GreyScale));
                // each placement's text carries the ad placement and the ratio as "name=value" pairs
                for (Integer key : AdConfig.getInstance().getCommonConfig().getNativeAdClickToAdmobRatio().keySet()) {
                    list.add(getMap(1, key + String.format("(%s)", AdProviderType.getName(key)), 0));
                    for (int i = 0; i < AdConfig.getInstance().getCommonConfig().getNativeAdClickToAdmobRatio().get(key).size(); i++) {
                        String adPlacementRatio = AdConfig.getInstance().getCommonConfig().getNativeAdClickToAdmobRatio().get(key).get(i).toString();
                        // A text "{p=12, r=30}" gives adPlacement 12 and ratio 30. The ratio is
                        // read from the second comma part after its brace is removed.
                        int adPlacement = Integer.valueOf(adPlacementRatio.split(",")[0].split("=")[1].replace(" ", ""));
                        int ratio = Integer.valueOf(adPlacementRatio.split(",")[1].split("=")[1].replace(" ", "").replace("}", ""));
                        list.add(getMap(0, "广告位:" + adPlacement + String.format("(%s)", BannerInfo.getGaActionPrefix(adPlacement)), "切换比例:" + ratio));
                    }

                }
                break;
            // Boolean states are shown as text. Rows with an empty ArrayList value act as buttons
            // when a click check matches their key; TEST_FORCE_GOTO_AD_GUIDE_PAGE has no check, so
            // tapping it shows the empty toast.
            case CLIENT_CONSOLE:
                list.add(getMap(0, TEST_AD_BUY_USER, AdBuyPhoneNumberManager.getInstance().isAdBuyUser() ? "是" : "否"));
                list.add(getMap(0, TEST_PRIMARY_NUMBER_IS_NEW_FREE_NUMBER, AdBuyPhoneNumberManager.getInstance().isPrimaryUSNewFreeNumber() ? "是" : "否"));
                list.add(getMap(0, TEST_UNLIMITED_PLAN_NUMBER_UNSUBSCRIBED, AdBuyPhoneNumberManager.getInstance().isUnlimitedPlanSubscribed() ? "是" : "否"));
                list.add(getMap(0, TEST_FORCE_GOTO_AD_GUIDE_PAGE, new ArrayList<>()));
                list.add(getMap(0, TEST_V_IN_AD_BALCK, ToolsForAd.isNativeAdInBlackList() ? "在黑名单" : "不在黑名单"));
                list.add(getMap(0, TEST_MODE_SWITCH, TestAd.getInstance().isTestMode() ? "on" : "off"));
                List<Object> adLists = new ArrayList<>();
                // This value only needs to be non-null: AD_LIST taps are caught by their own check
                // and open AdListMockActivity.
                adLists.add(Arrays.asList(AdConfig.getInstance().videoListEx.split(",")));
                adLists.add(Arrays.asList(AdConfig.getInstance().interstitialList.split(",")));
                list.add(getMap(0, AD_LIST, adLists));
                list.add(getMap(0, TEST_VIDEO_INTERSTITIAL, new ArrayList<>()));
                list.add(getMap(1, GUANGGAOSHANG_HEGUI, 0));
                int [] array = AdConfig.getInstance().getRealBlackAdType();
                String[] testStr = null;
                if (array != null && array.length != 0) {
                    testStr = new String[array.length];
                    for (int i = 0; i < array.length ; i++) {
                        testStr[i] = String.valueOf(array[i]);
                    }
                }
                // Shown as text such as "[3, 5]", or "null" when there are no black-listed types.
                // Tapping opens BlackTestActivity through its own check, so this value is for
                // display only.
                list.add(getMap(0, BLACK_AD_TYPES, Arrays.toString(testStr) != null ? Arrays.toString(testStr) : test));
                list.add(getMap(1, ADLIST_JIEKOUPEIZHI, 0));
                list.add(getMap(0, LAST_AD_VER_CODE, DtAppInfo.getInstance().getLastAdVerCode()));
                HashMap<Integer, Integer> relativedVideoMap = AdManager.getInstance().getRelativedVideoMap();
                if (relativedVideoMap != null && relativedVideoMap.size() != 0) {
                    String flag="";
                    for (Map.Entry<Integer, Integer> entry : relativedVideoMap.entrySet()) {
                        Integer platform = entry.getKey();
                        final Integer bagTag = entry.getValue();
                        flag += platform + "-" + bagTag + ",";
                    }

                    flag.split(",");
                }

                // The split result is never empty, so this row opens the VIDEO_LIMIT page; an
                // empty videoLimit is turned into null there.
                list.add(getMap(0, VIDEO_LIMIT, Arrays.asList(AdConfig.getInstance().videoLimit.split(","))));
                list.add(getMap(0, TEST_SHOW_APPCOMMCONFIG, new ArrayList<>()));
                list.add(getMap(0, TEST_SHOW_COMMCONFIG, new ArrayList<>()));

                list.add(getMap(0, TEST_ENTRY, new ArrayList<>()));

                // Its two values make the row a non-empty List, so tapping it opens the
                // OTHER_CONFIG page, which reads the config again.
                List<Object> configTestConfig = new ArrayList<>();
                configTestConfig.add(AdConfig.getInstance().getCommonConfig().getAppWallInstallCount());
                configTestConfig.add(AdConfig.getInstance().getCommonConfig().getVideoAfterVideoWaitingTime());
                list.add(getMap(0, OTHER_CONFIG, configTestConfig));

                // The value is a String, so only the AppLovin check in the click listener acts on
                // this row.
                list.add(getMap(0, TEST_APPLOVIN_MEDIATION_DEBUGGER, "点击"));

                break;
            case NONINCENTIVE_EX:
                final List<Integer> nogoadarray = AdConfig.getInstance().getNativeAdConfig().getNonIncentiveEx();
                if (nogoadarray != null && nogoadarray.size() != 0) {
                    for (int i = 0; i < nogoadarray.size(); i++) {
                        list.add(getMap(0, nogoadarray.get(i) + String.format("(%s)", AdProviderType.getName(nogoadarray.get(i))), ""));
                    }
                } else {
                    list = null;
                }
                break;
            case NONINCENTIVE_NOFREE:
                final List<Integer> nogoadarray2 = AdConfig.getInstance().getNativeAdConfig().getNonIncentiveNoFree();
                if (nogoadarray2 != null && nogoadarray2.size() != 0) {
                    for (int i = 0; i < nogoadarray2.size(); i++) {
                        list.add(getMap(0, nogoadarray2.get(i) + String.format("(%s)", AdProviderType.getName(nogoadarray2.get(i))), ""));
                    }
                } else {
                    list = null;
                }

                break;
            case VIDEO_LIMIT:
                // each entry is "adType-limit"
                String videoLimitArray[] = AdConfig.getInstance().videoLimit.split(",");
                // An empty videoLimit splits into one empty string and is treated as having no
                // rows.
                if (videoLimitArray == null || videoLimitArray.length == 0 || (videoLimitArray.length == 1 && videoLimitArray[0].isEmpty())) {
                    list = null;
                    break;
                }
                for (int i = 0; i < videoLimitArray.length; i++) {
                    // "34-5" gives the key "34(…)" and the value "5". An entry without a dash
                    // throws ArrayIndexOutOfBoundsException, and a non-numeric type throws
                    // NumberFormatException.
                    list.add(getMap(0, videoLimitArray[i].split("-")[0] + String.format("(%s)", AdProviderType.getName(Integer.valueOf(videoLimitArray[i].split("-")[0]))), videoLimitArray[i].split("-")[1]));
                }
                break;
            case BLACK_AD_TYPES:
                // One row per black-listed ad type, showing only the number with no provider name;
                // a null or empty array returns null.
                int[] realBlackAdType = AdConfig.getInstance().getRealBlackAdType();
                if (realBlackAdType != null && realBlackAdType.length != 0) {
                    for (int i = 0; i < realBlackAdType.length; i++) {
                        list.add(getMap(0, String.valueOf(realBlackAdType[i]), ""));
                    }
                } else {
                    list = null;
                }
                break;
            default:
                break;
        }
        return list;
    }

    /**
     * EventBus delivers this on the main thread, so the adapter update in updateUI runs on the UI
     * thread as ListView requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAdLoadFailedEvent(UpdateAdTestUtilEvent event) {
        updateUI();
    }
    /**
     * These static helpers take the activity explicitly; the anonymous click listener uses them to
     * reach the current context, rows and refresh.
     */
    public static Context getContext(ConfigActivity configActivity) {
        return configActivity.mContext;
    }

    public static List getList(ConfigActivity configActivity) {
        return configActivity.mList;
    }

    public static void refreshUi(ConfigActivity configActivity) {
        configActivity.updateUI();
    }

    /**
     * Uses the same title, so the page keeps its kind while its values are reread. mList is
     * reassigned before the adapter is updated and notified, so the next tap indexes the rows now
     * on screen.
     */
    private void updateUI() {
        mList = getdata(mTitle);
        mConfigAdapter.updateData(mList);
        mConfigAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Unregistering here stops EventBus from delivering events to, or holding on to, a
        // destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
