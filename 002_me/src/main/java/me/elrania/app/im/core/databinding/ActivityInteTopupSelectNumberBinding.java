package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.AdjustPanLinearLayout;

public final class ActivityInteTopupSelectNumberBinding implements ViewBinding {
    @NonNull
    private AdjustPanLinearLayout rootView;

    @NonNull
    public AdjustPanLinearLayout selectPhoneParentView;

    @NonNull
    public RelativeLayout checkinTitlebar;

    /**
     * A nested binding rather than a View; its own views are reached through its fields.
     */
    @NonNull
    public TopbarNavigationBackBinding sendMoneyBack;

    @NonNull
    public ScrollView selectNumberScroolview;

    @NonNull
    public LinearLayout selectNumberTipLayout;

    @NonNull
    public TextView sendMoneyBracketLeft;

    @NonNull
    public TextView sendMoneyCountryCode;

    @NonNull
    public RelativeLayout sendMoneyCountryDisplayLayout;

    @NonNull
    public ImageView sendMoneySelectContact;

    @NonNull
    public View sendMoneySelectDivider;

    @NonNull
    public TextView sendMoneyCountryName;

    @NonNull
    public ImageView countryCodeArrow;

    @NonNull
    public TextView sendMoneyBracketRight;

    @NonNull
    public EditText sendMoneyPhoneNumber;

    @NonNull
    public RelativeLayout sendMoneyCountryLayout;

    @NonNull
    public LinearLayout sendMoneyCountryTipLayout;

    @NonNull
    public ImageView iconHelp;

    @NonNull
    public LinearLayout sendMoneyHelp;

    @NonNull
    public Button sendMoneyNext;

    @Override
    @NonNull
    public AdjustPanLinearLayout getRoot() {
        return rootView;
    }

}
