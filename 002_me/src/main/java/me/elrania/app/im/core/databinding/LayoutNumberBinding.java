package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.phonenumber.inappft.InAppFTGuideView;

/**
 * Binding for a LinearLayout root. morePrivatePhone is a CardView rather than a layout, and
 * viewInappftGuideview is typed as InAppFTGuideView.
 */
public final class LayoutNumberBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public LinearLayout mainFindAllLayout;

    @NonNull
    public CardView morePrivatePhone;

    @NonNull
    public LinearLayout morePrivatePhoneDailyLottery;

    @NonNull
    public LinearLayout morePrivatePhoneGameCenter;

    @NonNull
    public LinearLayout morePrivatePhoneNoNumbers;

    @NonNull
    public TextView tvTitle;

    @NonNull
    public InAppFTGuideView viewInappftGuideview;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
