/*
 * Binds nineteen views of the activity_call_setting layout, whose root is a ScrollView, not a
 * LinearLayout. Most are ToggleButtons; the rest are Buttons, a ListView, an EditText, a TextView
 * and a top bar wrapped in TopbarNavigationBackBinding. inflate builds the tree and passes its
 * root to bind. bind looks up the nineteen ids one by one in a fixed order and binds the top bar
 * view through its own binding. It calls the private constructor only when everything is found;
 * the first absent id ends in a NullPointerException naming it.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityCallSettingBinding implements ViewBinding {
    /**
     * Typed ScrollView because bind casts the root to ScrollView; getRoot returns it with that
     * type.
     */
    @NonNull
    private ScrollView rootView;

    /**
     * One of twelve ToggleButton fields; they share a type, so only the id each was found at tells
     * them apart.
     */
    @NonNull
    public ToggleButton adUserToggleButton;

    @NonNull
    public ToggleButton bapToggleButton;

    /**
     * btnCommonEvent, btnGoToAdbuyCountryPage and btnGoToAdbuyPage are the three Buttons, each
     * found at its own id.
     */
    @NonNull
    public Button btnCommonEvent;

    @NonNull
    public Button btnGoToAdbuyCountryPage;

    @NonNull
    public Button btnGoToAdbuyPage;

    /**
     * The only binding-typed field here; it wraps the view found at call_setting_back.
     */
    @NonNull
    public TopbarNavigationBackBinding callSettingBack;

    @NonNull
    public ToggleButton callSettingDirectConnectionToggleButton;

    @NonNull
    public ToggleButton callSettingForceChinaRegionToggleButton;

    @NonNull
    public ToggleButton callSettingHighQualityToggleButton;

    @NonNull
    public ToggleButton callSettingLosslessPacketToggleButton;

    /**
     * A ListView at call_setting_server_list; no adapter or items are set on it here.
     */
    @NonNull
    public ListView callSettingServerList;

    @NonNull
    public EditText edtAdCampaign;

    @NonNull
    public ToggleButton inappFtToggleButton;

    @NonNull
    public ToggleButton logEnable;

    @NonNull
    public ToggleButton phoneProviderIdToggleButton;

    @NonNull
    public ToggleButton riskRegionToggleButton;

    @NonNull
    public TextView tvAdUser;

    @NonNull
    public ToggleButton uaeEnable;

    @NonNull
    public ToggleButton usUserWithCampaignToggleButton;

    /**
     * Nineteen parameters in bind's lookup order. With twelve ToggleButtons among them, a swapped
     * pair of toggles would compile and bind the wrong fields.
     */
    private ActivityCallSettingBinding(@NonNull ScrollView rootView,
            @NonNull ToggleButton adUserToggleButton, @NonNull ToggleButton bapToggleButton,
            @NonNull Button btnCommonEvent, @NonNull Button btnGoToAdbuyCountryPage,
            @NonNull Button btnGoToAdbuyPage, @NonNull TopbarNavigationBackBinding callSettingBack,
            @NonNull ToggleButton callSettingDirectConnectionToggleButton,
            @NonNull ToggleButton callSettingForceChinaRegionToggleButton,
            @NonNull ToggleButton callSettingHighQualityToggleButton,
            @NonNull ToggleButton callSettingLosslessPacketToggleButton,
            @NonNull ListView callSettingServerList, @NonNull EditText edtAdCampaign,
            @NonNull ToggleButton inappFtToggleButton, @NonNull ToggleButton logEnable,
            @NonNull ToggleButton phoneProviderIdToggleButton,
            @NonNull ToggleButton riskRegionToggleButton, @NonNull TextView tvAdUser,
            @NonNull ToggleButton uaeEnable, @NonNull ToggleButton usUserWithCampaignToggleButton) {
        this.rootView = rootView;
        this.adUserToggleButton = adUserToggleButton;
        this.bapToggleButton = bapToggleButton;
        this.btnCommonEvent = btnCommonEvent;
        this.btnGoToAdbuyCountryPage = btnGoToAdbuyCountryPage;
        this.btnGoToAdbuyPage = btnGoToAdbuyPage;
        this.callSettingBack = callSettingBack;
        this.callSettingDirectConnectionToggleButton = callSettingDirectConnectionToggleButton;
        this.callSettingForceChinaRegionToggleButton = callSettingForceChinaRegionToggleButton;
        this.callSettingHighQualityToggleButton = callSettingHighQualityToggleButton;
        this.callSettingLosslessPacketToggleButton = callSettingLosslessPacketToggleButton;
        this.callSettingServerList = callSettingServerList;
        this.edtAdCampaign = edtAdCampaign;
        this.inappFtToggleButton = inappFtToggleButton;
        this.logEnable = logEnable;
        this.phoneProviderIdToggleButton = phoneProviderIdToggleButton;
        this.riskRegionToggleButton = riskRegionToggleButton;
        this.tvAdUser = tvAdUser;
        this.uaeEnable = uaeEnable;
        this.usUserWithCampaignToggleButton = usUserWithCampaignToggleButton;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCallSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and false for attachToParent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCallSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false so inflate returns the ScrollView root itself; with true it would
        // return the parent, and the ScrollView cast in bind would apply to that instead.
        View root = inflater.inflate(R.layout.activity_call_setting, parent, false);
        // Requires a non-null parent when true, as addView is called on it unchecked.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Takes any view tree, but succeeds only if the root is a ScrollView and all nineteen ids are
     * present beneath it.
     */
    @NonNull
    public static ActivityCallSettingBinding bind(@NonNull View rootView) {
        // Changed before each lookup, so a break leaves the failing id here.
        int id;
        // One entry and two exits: a return on full success, or a break to the error.
        missingId: {
            // First of nineteen checks; if ad_user_toggle_button is missing, the rest are skipped.
            id = R.id.ad_user_toggle_button;
            ToggleButton adUserToggleButton = ViewBindings.findChildViewById(rootView, id);
            if (adUserToggleButton == null) {
                break missingId;
            }

            id = R.id.bap_toggle_button;
            ToggleButton bapToggleButton = ViewBindings.findChildViewById(rootView, id);
            if (bapToggleButton == null) {
                break missingId;
            }

            id = R.id.btn_common_event;
            Button btnCommonEvent = ViewBindings.findChildViewById(rootView, id);
            if (btnCommonEvent == null) {
                break missingId;
            }

            id = R.id.btn_go_to_adbuy_country_page;
            Button btnGoToAdbuyCountryPage = ViewBindings.findChildViewById(rootView, id);
            if (btnGoToAdbuyCountryPage == null) {
                break missingId;
            }

            id = R.id.btn_go_to_adbuy_page;
            Button btnGoToAdbuyPage = ViewBindings.findChildViewById(rootView, id);
            if (btnGoToAdbuyPage == null) {
                break missingId;
            }

            // The top bar comes sixth, after the five button ids, so any of those that is missing
            // is reported before it.
            id = R.id.call_setting_back;
            View callSettingBack = ViewBindings.findChildViewById(rootView, id);
            if (callSettingBack == null) {
                break missingId;
            }
            // The raw View is handed to TopbarNavigationBackBinding.bind, and only that binding is
            // kept.
            TopbarNavigationBackBinding binding_callSettingBack = TopbarNavigationBackBinding.bind(callSettingBack);

            // This id, call_setting_high_quality_toggleButton and
            // call_setting_lossless_packet_toggleButton end in toggleButton with a capital B,
            // unlike the snake_case toggle_button ids; each R.id reference must match its layout
            // id exactly.
            id = R.id.call_setting_direct_connection_toggleButton;
            ToggleButton callSettingDirectConnectionToggleButton = ViewBindings.findChildViewById(rootView, id);
            if (callSettingDirectConnectionToggleButton == null) {
                break missingId;
            }

            id = R.id.call_setting_force_china_region_toggle_button;
            ToggleButton callSettingForceChinaRegionToggleButton = ViewBindings.findChildViewById(rootView, id);
            if (callSettingForceChinaRegionToggleButton == null) {
                break missingId;
            }

            id = R.id.call_setting_high_quality_toggleButton;
            ToggleButton callSettingHighQualityToggleButton = ViewBindings.findChildViewById(rootView, id);
            if (callSettingHighQualityToggleButton == null) {
                break missingId;
            }

            id = R.id.call_setting_lossless_packet_toggleButton;
            ToggleButton callSettingLosslessPacketToggleButton = ViewBindings.findChildViewById(rootView, id);
            if (callSettingLosslessPacketToggleButton == null) {
                break missingId;
            }

            id = R.id.call_setting_server_list;
            ListView callSettingServerList = ViewBindings.findChildViewById(rootView, id);
            if (callSettingServerList == null) {
                break missingId;
            }

            // If edt_ad_campaign and tv_ad_user were both missing, edt_ad_campaign would be named,
            // since it is checked five steps earlier (twelfth against seventeenth).
            id = R.id.edt_ad_campaign;
            EditText edtAdCampaign = ViewBindings.findChildViewById(rootView, id);
            if (edtAdCampaign == null) {
                break missingId;
            }

            id = R.id.inapp_ft_toggle_button;
            ToggleButton inappFtToggleButton = ViewBindings.findChildViewById(rootView, id);
            if (inappFtToggleButton == null) {
                break missingId;
            }

            id = R.id.log_enable;
            ToggleButton logEnable = ViewBindings.findChildViewById(rootView, id);
            if (logEnable == null) {
                break missingId;
            }

            id = R.id.phone_provider_id_toggle_button;
            ToggleButton phoneProviderIdToggleButton = ViewBindings.findChildViewById(rootView, id);
            if (phoneProviderIdToggleButton == null) {
                break missingId;
            }

            id = R.id.risk_region_toggle_button;
            ToggleButton riskRegionToggleButton = ViewBindings.findChildViewById(rootView, id);
            if (riskRegionToggleButton == null) {
                break missingId;
            }

            id = R.id.tv_ad_user;
            TextView tvAdUser = ViewBindings.findChildViewById(rootView, id);
            if (tvAdUser == null) {
                break missingId;
            }

            id = R.id.uae_enable;
            ToggleButton uaeEnable = ViewBindings.findChildViewById(rootView, id);
            if (uaeEnable == null) {
                break missingId;
            }

            // Nineteenth and last check; failing here means the eighteen earlier views were all
            // present.
            id = R.id.us_user_with_campaign_toggle_button;
            ToggleButton usUserWithCampaignToggleButton = ViewBindings.findChildViewById(rootView, id);
            if (usUserWithCampaignToggleButton == null) {
                break missingId;
            }

            // The root must be a ScrollView; any other root class throws ClassCastException at
            // this cast.
            return new ActivityCallSettingBinding((ScrollView) rootView, adUserToggleButton,
                    bapToggleButton, btnCommonEvent, btnGoToAdbuyCountryPage, btnGoToAdbuyPage,
                    binding_callSettingBack, callSettingDirectConnectionToggleButton,
                    callSettingForceChinaRegionToggleButton, callSettingHighQualityToggleButton,
                    callSettingLosslessPacketToggleButton, callSettingServerList, edtAdCampaign,
                    inappFtToggleButton, logEnable, phoneProviderIdToggleButton,
                    riskRegionToggleButton, tvAdUser, uaeEnable, usUserWithCampaignToggleButton);
        }
        // Gives the full name of the failed id, e.g. one ending in id/log_enable.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is thrown in place of a null result, so bind never returns a binding with
        // missing views.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
