package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * All nine fields share the LinearLayout type, so a swapped assignment still compiles. Match them
 * by name, not by type.
 */
public final class ActivityInteTopupSendMoneyBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public LinearLayout sendMoneyCcdConfirmPayment;

    @NonNull
    public LinearLayout sendMoneyChargeHistory;

    @NonNull
    public LinearLayout sendMoneyChargeHistoryDetail;

    @NonNull
    public LinearLayout sendMoneyChargeResult;

    @NonNull
    public LinearLayout sendMoneyConfirmPayment;

    @NonNull
    public LinearLayout sendMoneySelectCommissionPay;

    @NonNull
    public LinearLayout sendMoneySelectNumber;

    @NonNull
    public LinearLayout sendMoneySelectPay;

    @NonNull
    public LinearLayout sendMoneySelectProduct;

    /**
     * Returns only the private root; the nine public layouts are reached as fields.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
