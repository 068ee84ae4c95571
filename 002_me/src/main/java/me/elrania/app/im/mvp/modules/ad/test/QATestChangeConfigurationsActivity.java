/*
 * A test screen that shows the ad configuration in editable fields and, on save, pushes it into
 * the VideoInterstitialConfig and AdConfig singletons. One stored preference flag picks the
 * source. When the flag is set, initData shows values from AdConfig and AdConfig2, and save copies
 * the server values across through useServerConfig. When it is cleared, initData shows values
 * saved earlier in preferences, and save parses the edited text through useSelfConfig and writes
 * it back. The public static fields hold the current text of each field and are shared by every
 * instance, and onCreate must create the binding before initData writes into its views.
 */
package me.elrania.app.im.mvp.modules.ad.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.elrania.adcore.ad.scheme.watchvideo.VideoInterstitialConfig;

import java.util.ArrayList;

import me.elrania.app.im.ad.AdConfig;
import me.elrania.app.im.ad.AdManager;
import me.elrania.app.im.core.R;
import me.elrania.app.im.core.databinding.ActivityQatestChangeConfigurationsBinding;
import me.elrania.app.im.datatype.DTGameQueryStatusResponse;
import me.elrania.app.im.manager.DTApplication;

import org.json.JSONException;
import org.json.JSONObject;

import me.elrania.app.im.util.SPUtils;
import app.base.util.ToastHelper;
import main.app.common.base.widget.ViewScaleConfig;
import base.app.core.im.manager.AdConfig2;

/**
 * 动态修改配置的Activity，主要用于测试的时候改广告配置
 */

public class QATestChangeConfigurationsActivity extends FragmentActivity {
    public static final String TAG = "QATestChange";
    /**
     * Every SPUtils get and put here uses this value as the preferences file name, so it is the
     * simple class name; renaming the class moves stored values to a new file, and the old ones
     * are no longer read.
     */
    public static String QATestChangeConfigurationsActivityFileNmae = QATestChangeConfigurationsActivity.class.getSimpleName();

    /**
     * Preference keys, one per edit field, all stored in the file named above; each is paired by
     * name with a static value field further down.
     */
    public static String etConfigurationListTAG = "etConfigurationListTAG";
    public static String etConfigurationPlaytimesTAG = "etConfigurationPlaytimesTAG";
    public static String etConfigurationDurationTAG = "etConfigurationDurationTAG";
    public static String etConfigurationListOldTAG = "etConfigurationListOldTAG";
    public static String etConfigurationListNewTAG = "etConfigurationListNewTAG";
    public static String etConfigurationPlacementIdTAG = "etConfigurationPlacementIdTAG";
    public static String etConfigurationPlacementIdTimesTAG = "etConfigurationPlacementIdTimesTAG";

    public static String etConfiguration_dynamic_video_listTAG = "etConfiguration_dynamic_video_listTAG";
    public static String etConfiguration_vpn_listTAG = "etConfiguration_vpn_listTAG";
    public static String etConfiguration_ad_position_listTAG = "etConfiguration_ad_position_listTAG";
    public static String etConfiguration_pelmevexTAG = "etConfiguration_pelmevexTAG";

    /**
     * Key for the boolean that chooses server values or locally saved ones; it is always read with
     * a default of true, so the screen starts on server values until the checkbox is cleared.
     */
    public static String isUseServerConfigTAG = "isUseServerConfigTAG";

    /**
     * Current text of each field, kept static so it outlives this activity and is shared by every
     * instance; initData fills these on create and useSelfConfig overwrites them on save.
     */
    public static String etConfigurationList = "";
    public static String etConfigurationPlaytimes = "";
    public static String etConfigurationDuration = "";
    public static String etConfigurationListOld = "";
    public static String etConfigurationListNew = "";
    public static String etConfigurationPlacementId = "";
    public static String etConfigurationPlacementIdTimes = "";

    public static String etConfiguration_dynamic_video_list = "";
    public static String etConfiguration_vpn_list = "";
    public static String etConfiguration_ad_position_list = "";
    /**
     * Held as an int rather than text; 3 is also the default passed to SPUtils when the key is
     * absent, so the two must change together.
     */
    public static int etConfiguration_pelmevex = 3;
    /**
     * Source for the dynamic video list on the server path, both in initData and in
     * useServerConfig, in place of a value read from AdConfig.
     */
    public static String etConfiguration_dynamic_video_list_origin = "";


    /**
     * Assigned in onCreate; initData and useSelfConfig dereference it, so neither may run before
     * onCreate sets it.
     */
    public ActivityQatestChangeConfigurationsBinding mBinding;
    public ArrayList<Integer> interstitialAdList = new ArrayList<>();

    /**
     * Appends fixed ids in this order on each call; the list keeps duplicates, so a second call on
     * the same instance would double every entry.
     */
    private void initAdList() {
        interstitialAdList.add(28);
        interstitialAdList.add(49);
        interstitialAdList.add(45);
        interstitialAdList.add(6);
        interstitialAdList.add(3);
        interstitialAdList.add(36);
        interstitialAdList.add(4);
        interstitialAdList.add(1);
        interstitialAdList.add(118);
        interstitialAdList.add(111);
        interstitialAdList.add(110);
    }

    /**
     * Fills the fields and wires every listener, once from onCreate; which values appear depends
     * on the flag as read now, and toggling the checkbox later does not reload the fields.
     */
    private void initData() {
        // SPUtils.get returns an Object, so this cast relies on the stored value having been put
        // as a boolean, as the checkbox listener does.
        boolean cbUseServerConfig = (boolean) SPUtils.get(getApplicationContext(), QATestChangeConfigurationsActivityFileNmae, isUseServerConfigTAG, true);
        if (cbUseServerConfig) {
            etConfigurationList = AdConfig.getInstance().videoAdListString;
            etConfigurationPlaytimes = AdConfig.getInstance().videoCountLimitString;
            // Concatenation turns the period into text so all fields are shown alike;
            // useSelfConfig parses it back with Integer.parseInt.
            etConfigurationDuration = AdConfig.getInstance().videoLimitPeriod + "";
            etConfigurationListOld = AdConfig.getInstance().interstitialAdListString;
            etConfigurationListNew = AdConfig.getInstance().getAdSettings().getWithIntersitialAdListString();
            etConfigurationPlacementId = AdConfig.getInstance().getAdSettings().getInterstitialAdPlacementListString();
            etConfigurationPlacementIdTimes = AdConfig.getInstance().getAdSettings().getInterstitialAdLimit();
            etConfiguration_dynamic_video_list = etConfiguration_dynamic_video_list_origin;
            etConfiguration_vpn_list = AdConfig.getInstance().getAdSettings().getVpnConfigString();
            etConfiguration_ad_position_list = AdConfig.getInstance().getAdSettings().getAdPositionListStr();
            // Taken from AdConfig2, whereas both save paths write the count through AdConfig's
            // setter.
            etConfiguration_pelmevex = AdConfig2.getInstance().getConfig().maxPelmevexCountPerDay;
        } else {
            // Each string read falls back to the empty string when its key is absent, as before
            // the first save with the flag cleared; toString turns the stored Object into the text
            // shown.
            etConfigurationList = SPUtils.get(getApplicationContext(), QATestChangeConfigurationsActivityFileNmae, etConfigurationListTAG, "").toString();
            etConfigurationPlaytimes = SPUtils.get(getApplicationContext(), QATestChangeConfigurationsActivityFileNmae, etConfigurationPlaytimesTAG, "").toString();
            etConfigurationDuration = SPUtils.get(getApplicationContext(), QATestChangeConfigurationsActivityFileNmae, etConfigurationDurationTAG, "").toString();
            etConfigurationListOld = SPUtils.get(getApplicationContext(), QATestChangeConfigurationsActivityFileNmae, etConfigurationListOldTAG, "").toString();
            etConfigurationListNew = SPUtils.get(getApplicationContext(), QATestChangeConfigurationsActivityFileNmae, etConfigurationListNewTAG, "").toString();
            etConfigurationPlacementId = SPUtils.get(getApplicationContext(), QATestChangeConfigurationsActivityFileNmae, etConfigurationPlacementIdTAG, "").toString();
            etConfigurationPlacementIdTimes = SPUtils.get(getApplicationContext(), QATestChangeConfigurationsActivityFileNmae, etConfigurationPlacementIdTimesTAG, "").toString();

            etConfiguration_dynamic_video_list = SPUtils.get(getApplicationContext(), QATestChangeConfigurationsActivityFileNmae, etConfiguration_dynamic_video_listTAG, "").toString();
            etConfiguration_vpn_list = SPUtils.get(getApplicationContext(), QATestChangeConfigurationsActivityFileNmae, etConfiguration_vpn_listTAG, "").toString();
            etConfiguration_ad_position_list = SPUtils.get(getApplicationContext(), QATestChangeConfigurationsActivityFileNmae, etConfiguration_ad_position_listTAG, "").toString();
            // Falls back to 3 when nothing was saved; the cast assumes the value was stored as an
            // int, as useSelfConfig does.
            etConfiguration_pelmevex = (int) (SPUtils.get(getApplicationContext(), QATestChangeConfigurationsActivityFileNmae, etConfiguration_pelmevexTAG, 3));

        }
        // Shows whichever set was loaded above; these text fields are the only input useSelfConfig
        // reads on save.
        mBinding.etConfigurationList.setText(etConfigurationList);
        mBinding.etConfigurationPlaytimes.setText(etConfigurationPlaytimes);
        mBinding.etConfigurationDuration.setText(etConfigurationDuration);
        mBinding.etConfigurationListOld.setText(etConfigurationListOld);
        mBinding.etConfigurationListNew.setText(etConfigurationListNew);
        mBinding.etConfigurationPlacementId.setText(etConfigurationPlacementId);
        mBinding.etConfigurationPlacementIdTimes.setText(etConfigurationPlacementIdTimes);

        mBinding.etConfigurationDynamicVideoList.setText(etConfiguration_dynamic_video_list);
        mBinding.etConfigurationVpnList.setText(etConfiguration_vpn_list);
        mBinding.etConfigurationAdpositionList.setText(etConfiguration_ad_position_list);
        // Concatenation with an empty string gives the decimal text, so the count 3 is shown as
        // "3".
        mBinding.etConfigurationPelmevex.setText(etConfiguration_pelmevex + "");

        // Save reads the flag at click time, so a checkbox change after opening switches the save
        // path even though the fields still show what was loaded on create.
        mBinding.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An absent flag counts as true here and on the checkbox below, matching initData.
                boolean cbUseServerConfig = (boolean) SPUtils.get(getApplicationContext(), QATestChangeConfigurationsActivityFileNmae, isUseServerConfigTAG, true);
                try {
                    if (cbUseServerConfig) {
                        useServerConfig();
                    } else {
                        useSelfConfig();
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    ToastHelper.show(QATestChangeConfigurationsActivity.this, "保存失败");
                    return;
                }
                // Reached when neither path threw; malformed VPN JSON still ends here, because
                // useSelfConfig handles that exception itself.
                ToastHelper.show(QATestChangeConfigurationsActivity.this, "保存成功");
            }
        });
        // Returning true marks the long press as handled, so Android does not also deliver the
        // click that would save.
        mBinding.btnSave.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        // Set before the listener is attached, so this initial setChecked does not trigger a
        // preference write.
        mBinding.cbUseServerConfig.setChecked((boolean) SPUtils.get(getApplicationContext(), QATestChangeConfigurationsActivityFileNmae, isUseServerConfigTAG, true));
        // Writes the flag as soon as the box changes, separately from the save button; the next
        // save and the next opening of this screen both follow the new value.
        mBinding.cbUseServerConfig.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String logString = "isChecked=" + isChecked;
                if (isChecked) {
                    SPUtils.put(getApplicationContext(), QATestChangeConfigurationsActivityFileNmae, isUseServerConfigTAG, true);
                } else {
                    SPUtils.put(getApplicationContext(), QATestChangeConfigurationsActivityFileNmae, isUseServerConfigTAG, false);
                }

            }
        });

        initAdList();
        mBinding.btnCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewScaleConfig viewScaleConfig = new ViewScaleConfig();
                viewScaleConfig.setWidthRatio(0.8f);
                viewScaleConfig.setHeightRatio(0.4f);
                getString(R.string.pstn_call_balance_not_enough_in_call);

            }
        });
        mBinding.btnCouponBonus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a coupon of type 2 and stores it under the lottery coupon key, using the
                // application context from DTApplication rather than this activity.
                DTGameQueryStatusResponse.GameCoupon gameCoupon = new DTGameQueryStatusResponse.GameCoupon();
                gameCoupon.setCouponType(2);
                // expires in two days
                gameCoupon.setCouponExpireTime(System.currentTimeMillis() + 1 * 24 * 60 * 60 * 1000 * 2);
                // The prefix plus the current milliseconds gives presses in different milliseconds
                // different ids.
                gameCoupon.setCouponId("PSCP_" + System.currentTimeMillis());

                // saveObject takes file name, key and then context, an argument order that differs
                // from the get and put calls above.
                SPUtils.saveObject("sp_file_name_lottery_coupon", "sp_key_lottery_coupon", DTApplication.getInstance().getApplicationContext(), gameCoupon);
            }
        });

    }


    /**
     * Starts this screen through an explicit Intent built from the given context; it passes no
     * extras, since the screen loads everything from preferences and the ad singletons.
     */
    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, QATestChangeConfigurationsActivity.class);
        context.startActivity(intent);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView both inflates the layout and returns the binding, which must exist before
        // initData writes to it.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_qatest_change_configurations);
        // The back button is found by id rather than through the binding; pressing it only
        // finishes the activity, so edits that were not saved are dropped.
        final LinearLayout btn_back_config = (LinearLayout) this.findViewById(R.id.config_activity_button_back);
        btn_back_config.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initData();
    }


    /**
     * This reads every field, persists it, and then pushes it into VideoInterstitialConfig and
     * AdConfig. The order matters because the parses that can throw happen before persisting.
     */
    private void useSelfConfig() {
        // Each field is trimmed, so leading or trailing spaces never reach preferences or the
        // config.
        etConfigurationList = mBinding.etConfigurationList.getText().toString().trim();
        etConfigurationPlaytimes = mBinding.etConfigurationPlaytimes.getText().toString().trim();
        etConfigurationDuration = mBinding.etConfigurationDuration.getText().toString().trim();
        etConfigurationListOld = mBinding.etConfigurationListOld.getText().toString().trim();
        etConfigurationListNew = mBinding.etConfigurationListNew.getText().toString().trim();
        etConfigurationPlacementId = mBinding.etConfigurationPlacementId.getText().toString().trim();
        etConfigurationPlacementIdTimes = mBinding.etConfigurationPlacementIdTimes.getText().toString().trim();

        etConfiguration_dynamic_video_list = mBinding.etConfigurationDynamicVideoList.getText().toString().trim();
        etConfiguration_vpn_list = mBinding.etConfigurationVpnList.getText().toString().trim();
        etConfiguration_ad_position_list = mBinding.etConfigurationAdpositionList.getText().toString().trim();
        // This throws NumberFormatException here on empty or non-numeric input, as does the
        // duration parse below. That happens before any preference is written, though the string
        // statics above are already overwritten.
        etConfiguration_pelmevex = Integer.parseInt(mBinding.etConfigurationPelmevex.getText().toString().trim());
        int etConfigurationDurationValue = Integer.parseInt(etConfigurationDuration);

        // These are the values initData reads back when the flag is cleared; all go to the same
        // preferences file.
        SPUtils.put(getApplicationContext(), QATestChangeConfigurationsActivityFileNmae, etConfigurationListTAG, etConfigurationList);
        SPUtils.put(getApplicationContext(), QATestChangeConfigurationsActivityFileNmae, etConfigurationPlaytimesTAG, etConfigurationPlaytimes);
        SPUtils.put(getApplicationContext(), QATestChangeConfigurationsActivityFileNmae, etConfigurationDurationTAG, etConfigurationDuration);
        SPUtils.put(getApplicationContext(), QATestChangeConfigurationsActivityFileNmae, etConfigurationListOldTAG, etConfigurationListOld);
        SPUtils.put(getApplicationContext(), QATestChangeConfigurationsActivityFileNmae, etConfigurationListNewTAG, etConfigurationListNew);
        SPUtils.put(getApplicationContext(), QATestChangeConfigurationsActivityFileNmae, etConfigurationPlacementIdTAG, etConfigurationPlacementId);
        SPUtils.put(getApplicationContext(), QATestChangeConfigurationsActivityFileNmae, etConfigurationPlacementIdTimesTAG, etConfigurationPlacementIdTimes);

        SPUtils.put(getApplicationContext(), QATestChangeConfigurationsActivityFileNmae, etConfiguration_dynamic_video_listTAG, etConfiguration_dynamic_video_list);
        SPUtils.put(getApplicationContext(), QATestChangeConfigurationsActivityFileNmae, etConfiguration_vpn_listTAG, etConfiguration_vpn_list);
        SPUtils.put(getApplicationContext(), QATestChangeConfigurationsActivityFileNmae, etConfiguration_ad_position_listTAG, etConfiguration_ad_position_list);
        // Stored as an int, matching the int cast in initData.
        SPUtils.put(getApplicationContext(), QATestChangeConfigurationsActivityFileNmae, etConfiguration_pelmevexTAG, etConfiguration_pelmevex);

        // From here the text values go to VideoInterstitialConfig as typed, with no checks; only
        // the two numbers were parsed.
        VideoInterstitialConfig.getInstance().setWithVideoAdListString(etConfigurationList);
        VideoInterstitialConfig.getInstance().setWithVideoCountLimitString(etConfigurationPlaytimes);
        // The duration was parsed above, before any preference write.
        VideoInterstitialConfig.getInstance().setWithVideoLimitPeriod(etConfigurationDurationValue);
        VideoInterstitialConfig.getInstance().setWithInterstitialAdListString(etConfigurationListOld);
        VideoInterstitialConfig.getInstance().setWithIntersitialAdListString(etConfigurationListNew);
        VideoInterstitialConfig.getInstance().setWithInterstitialAdPlacementListString(etConfigurationPlacementId);
        VideoInterstitialConfig.getInstance().setWithInterstitialAdLimit(etConfigurationPlacementIdTimes);
        String vpnLog = "etConfiguration_vpn_list=" + etConfiguration_vpn_list;

        // The VPN field holds a JSON object; each key present updates one setting, and keys left
        // out keep whatever VideoInterstitialConfig already had.
        JSONObject vpnObj = null;
        try {
            vpnObj = new JSONObject(etConfiguration_vpn_list);
            if (vpnObj.has("videoLimitVPN")) {
                String videoLimitVPN = vpnObj.optString("videoLimitVPN");
                String videoLimitVPNLog = "videoLimitVPN=" + videoLimitVPN;
                VideoInterstitialConfig.getInstance().setWithVideoLimitCountVPNString(videoLimitVPN);
            }
            if (vpnObj.has("totalLimitVPN")) {
                // optInt yields 0 when the value cannot be read as a number, so a non-numeric
                // limit sets 0 rather than being skipped.
                int totalLimitVPN = vpnObj.optInt("totalLimitVPN");
                String totalLimitVPNLog = "totalLimitVPN=" + totalLimitVPN;
                VideoInterstitialConfig.getInstance().setWithVPNVideoTotalLimit(totalLimitVPN);
            }
            if (vpnObj.has("totalLimit")) {
                int totalLimit = vpnObj.optInt("totalLimit");
                String totalLimitLog = "totalLimit=" + totalLimit;
                VideoInterstitialConfig.getInstance().setWithTotalLimit(totalLimit);
            }
            if (vpnObj.has("isVideoPreferCC")) {
                int isVideoPreferCC = vpnObj.optInt("isVideoPreferCC");
                String isVideoPreferCCLog = "isVideoPreferCC=" + isVideoPreferCC;
                // Any nonzero number counts as true: 1 gives true, 0 gives false.
                boolean isVideoPreferCcBool = isVideoPreferCC != 0;
                VideoInterstitialConfig.getInstance().setVideoPreferCC(isVideoPreferCcBool);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        VideoInterstitialConfig.getInstance().setWitAdPositionListStr(etConfiguration_ad_position_list);

        AdConfig.getInstance().setMaxPelmevexCountPerDay(etConfiguration_pelmevex);
        VideoInterstitialConfig.getInstance().setDynamicVideoAdList(etConfiguration_dynamic_video_list);

    }

    /**
     * Copies server values from AdConfig and its ad settings into VideoInterstitialConfig; it
     * neither reads the edit fields nor writes preferences, so the statics and the locally stored
     * values stay as they were.
     */
    private void useServerConfig() {
        VideoInterstitialConfig.getInstance().setWithVideoAdListString(AdConfig.getInstance().videoAdListString);
        VideoInterstitialConfig.getInstance().setWithVideoCountLimitString(AdConfig.getInstance().videoCountLimitString);
        VideoInterstitialConfig.getInstance().setWithVideoLimitPeriod(AdConfig.getInstance().videoLimitPeriod);
        VideoInterstitialConfig.getInstance().setWithInterstitialAdListString(AdConfig.getInstance().interstitialAdListString);
        // Only this path sets the user id; useSelfConfig leaves whatever id
        // VideoInterstitialConfig already holds.
        VideoInterstitialConfig.getInstance().setUserId(AdManager.getAdUserId());
        VideoInterstitialConfig.getInstance().setWithIntersitialAdListString(AdConfig.getInstance().getAdSettings().getWithIntersitialAdListString());
        VideoInterstitialConfig.getInstance().setWithInterstitialAdPlacementListString(AdConfig.getInstance().getAdSettings().getInterstitialAdPlacementListString());
        VideoInterstitialConfig.getInstance().setWithInterstitialAdLimit(AdConfig.getInstance().getAdSettings().getInterstitialAdLimit());
        // The four VPN settings come from separate getters here, where useSelfConfig takes them
        // from keys in its JSON text.
        VideoInterstitialConfig.getInstance().setWithVideoLimitCountVPNString(AdConfig.getInstance().getAdSettings().getVideoLimitCountVPNString());
        VideoInterstitialConfig.getInstance().setWithVPNVideoTotalLimit(AdConfig.getInstance().getAdSettings().getVPNVideoTotalLimit());
        VideoInterstitialConfig.getInstance().setVideoPreferCC(AdConfig.getInstance().getAdSettings().isVideoPreferCC());
        VideoInterstitialConfig.getInstance().setWithTotalLimit(AdConfig.getInstance().getAdSettings().getTotalLimit());

        VideoInterstitialConfig.getInstance().setWitAdPositionListStr(AdConfig.getInstance().getAdSettings().getAdPositionListStr());

        // This takes the value from AdConfig2, as initData does for the server path.
        AdConfig.getInstance().setMaxPelmevexCountPerDay(AdConfig2.getInstance().getConfig().maxPelmevexCountPerDay);

        // Uses the same origin static that initData shows on this path, so the applied list
        // matches the field shown at load.
        VideoInterstitialConfig.getInstance().setDynamicVideoAdList(etConfiguration_dynamic_video_list_origin);

    }
}
