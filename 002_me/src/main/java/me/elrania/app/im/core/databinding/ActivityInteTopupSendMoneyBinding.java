/*
 * Binds the activity_inte_topup_send_money layout, whose nine required children are all
 * LinearLayouts, to typed fields. inflate produces the root and hands it to bind; bind looks up
 * the nine ids one after another and calls the private constructor only when none is missing. No
 * subtree is wrapped in a nested binding here, so each field is the view itself. A missing id
 * raises a NullPointerException carrying its resource name, and a view under one of these ids that
 * is not a LinearLayout raises ClassCastException.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * Final with a private constructor, so bind is the only place instances are made.
 */
public final class ActivityInteTopupSendMoneyBinding implements ViewBinding {
    /**
     * Root of the layout, returned unchanged by getRoot.
     */
    @NonNull
    private LinearLayout rootView;

    /**
     * Each of the nine public fields below is a LinearLayout looked up by its own id. They are not
     * final, so code holding the binding can reassign them.
     */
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
     * Takes the nine containers in the same order bind finds them and stores each one as given.
     */
    private ActivityInteTopupSendMoneyBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout sendMoneyCcdConfirmPayment,
            @NonNull LinearLayout sendMoneyChargeHistory,
            @NonNull LinearLayout sendMoneyChargeHistoryDetail,
            @NonNull LinearLayout sendMoneyChargeResult,
            @NonNull LinearLayout sendMoneyConfirmPayment,
            @NonNull LinearLayout sendMoneySelectCommissionPay,
            @NonNull LinearLayout sendMoneySelectNumber, @NonNull LinearLayout sendMoneySelectPay,
            @NonNull LinearLayout sendMoneySelectProduct) {
        this.rootView = rootView;
        this.sendMoneyCcdConfirmPayment = sendMoneyCcdConfirmPayment;
        this.sendMoneyChargeHistory = sendMoneyChargeHistory;
        this.sendMoneyChargeHistoryDetail = sendMoneyChargeHistoryDetail;
        this.sendMoneyChargeResult = sendMoneyChargeResult;
        this.sendMoneyConfirmPayment = sendMoneyConfirmPayment;
        this.sendMoneySelectCommissionPay = sendMoneySelectCommissionPay;
        this.sendMoneySelectNumber = sendMoneySelectNumber;
        this.sendMoneySelectPay = sendMoneySelectPay;
        this.sendMoneySelectProduct = sendMoneySelectProduct;
    }

    /**
     * Narrowed to LinearLayout, so callers can use LinearLayout methods on the root without
     * casting.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and without attaching. The root's layout_ attributes are therefore
     * not turned into layout params at this point.
     */
    @NonNull
    public static ActivityInteTopupSendMoneyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes parent to the inflater only for layout params, then adds the root itself when
     * attachToParent is true. A null parent with true throws at addView.
     */
    @NonNull
    public static ActivityInteTopupSendMoneyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_inte_topup_send_money, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds the nine required containers beneath rootView and returns the binding. The first
     * missing one stops the method with a NullPointerException naming it.
     */
    @NonNull
    public static ActivityInteTopupSendMoneyBinding bind(@NonNull View rootView) {
        int id;
        // The label lets every failed check jump straight to the throw with id intact. Example: if
        // send_money_charge_result is the first absent id, the three earlier lookups succeed and
        // the message ends in id/send_money_charge_result.
        missingId: {
            id = R.id.send_money_ccd_confirm_payment;
            // findChildViewById skips rootView itself and searches its children in order,
            // returning the first match; a later view with a duplicate id is never chosen.
            LinearLayout sendMoneyCcdConfirmPayment = ViewBindings.findChildViewById(rootView, id);
            if (sendMoneyCcdConfirmPayment == null) {
                break missingId;
            }

            id = R.id.send_money_charge_history;
            LinearLayout sendMoneyChargeHistory = ViewBindings.findChildViewById(rootView, id);
            if (sendMoneyChargeHistory == null) {
                break missingId;
            }

            id = R.id.send_money_charge_history_detail;
            LinearLayout sendMoneyChargeHistoryDetail = ViewBindings.findChildViewById(rootView, id);
            if (sendMoneyChargeHistoryDetail == null) {
                break missingId;
            }

            id = R.id.send_money_charge_result;
            LinearLayout sendMoneyChargeResult = ViewBindings.findChildViewById(rootView, id);
            if (sendMoneyChargeResult == null) {
                break missingId;
            }

            id = R.id.send_money_confirm_payment;
            LinearLayout sendMoneyConfirmPayment = ViewBindings.findChildViewById(rootView, id);
            if (sendMoneyConfirmPayment == null) {
                break missingId;
            }

            id = R.id.send_money_select_commission_pay;
            LinearLayout sendMoneySelectCommissionPay = ViewBindings.findChildViewById(rootView, id);
            if (sendMoneySelectCommissionPay == null) {
                break missingId;
            }

            id = R.id.send_money_select_number;
            LinearLayout sendMoneySelectNumber = ViewBindings.findChildViewById(rootView, id);
            if (sendMoneySelectNumber == null) {
                break missingId;
            }

            id = R.id.send_money_select_pay;
            LinearLayout sendMoneySelectPay = ViewBindings.findChildViewById(rootView, id);
            if (sendMoneySelectPay == null) {
                break missingId;
            }

            id = R.id.send_money_select_product;
            LinearLayout sendMoneySelectProduct = ViewBindings.findChildViewById(rootView, id);
            if (sendMoneySelectProduct == null) {
                break missingId;
            }

            // All nine lookups passed. The root is cast to LinearLayout, which throws
            // ClassCastException if the layout's root is some other class.
            return new ActivityInteTopupSendMoneyBinding((LinearLayout) rootView,
                    sendMoneyCcdConfirmPayment, sendMoneyChargeHistory,
                    sendMoneyChargeHistoryDetail, sendMoneyChargeResult, sendMoneyConfirmPayment,
                    sendMoneySelectCommissionPay, sendMoneySelectNumber, sendMoneySelectPay,
                    sendMoneySelectProduct);
        }
        // Converts the failing id to its package:id/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
