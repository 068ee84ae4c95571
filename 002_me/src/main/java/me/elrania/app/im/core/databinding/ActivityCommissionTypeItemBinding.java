package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding rooted at a LinearLayout that holds two TextViews, tvBonusValue and tvCommissionPay.
 */
public final class ActivityCommissionTypeItemBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TextView tvBonusValue;

    @NonNull
    public TextView tvCommissionPay;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
