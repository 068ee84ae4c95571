package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View handles for the call settings screen. Its root is a ScrollView, so getRoot returns
 * ScrollView, not LinearLayout.
 */
public final class ActivityCallSettingBinding implements ViewBinding {
    @NonNull
    private ScrollView rootView;

    /**
     * Most options here are ToggleButton fields, so their state is read through isChecked rather
     * than a text field.
     */
    @NonNull
    public ToggleButton adUserToggleButton;

    @NonNull
    public ToggleButton bapToggleButton;

    @NonNull
    public Button btnCommonEvent;

    @NonNull
    public Button btnGoToAdbuyCountryPage;

    @NonNull
    public Button btnGoToAdbuyPage;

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

    @NonNull
    public ListView callSettingServerList;

    /**
     * edtAdCampaign is the only EditText on this screen; everything else is a toggle, button, list
     * or label.
     */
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

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }
}
