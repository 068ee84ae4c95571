package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for one phone number row: city and number texts, a selection RadioButton, a divider view
 * and the rlVanity layout.
 */
public final class LayoutSearchApplyPhoneNumberBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TextView itemCity;

    @NonNull
    public TextView itemNum;

    @NonNull
    public RadioButton itemRadio;

    @NonNull
    public View itemTopMidDivider;

    @NonNull
    public RelativeLayout rlVanity;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
