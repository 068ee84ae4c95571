package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding rooted at a LinearLayout. layoutBestValue is a RelativeLayout, while the other two
 * fields are TextViews.
 */
public final class ActivityCommissionCreditTypeItemBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public RelativeLayout layoutBestValue;

    @NonNull
    public TextView tvCommissionPay;

    @NonNull
    public TextView tvElraniaCreditNotEnough;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
