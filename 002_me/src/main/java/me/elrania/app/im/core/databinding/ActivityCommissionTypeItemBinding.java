/*
 * Binds the two TextViews of the activity_commission_type_item layout, tv_bonus_value and
 * tv_commission_pay, to public fields beneath a LinearLayout root, and throws if either is absent.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * Built only by bind, through the private constructor.
 */
public final class ActivityCommissionTypeItemBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TextView tvBonusValue;

    @NonNull
    public TextView tvCommissionPay;

    private ActivityCommissionTypeItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvBonusValue, @NonNull TextView tvCommissionPay) {
        this.rootView = rootView;
        this.tvBonusValue = tvBonusValue;
        this.tvCommissionPay = tvCommissionPay;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCommissionTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCommissionTypeItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent for layout params but never lets the inflater attach. The manual
        // attachment below requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_commission_type_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * tv_bonus_value is searched first. If it is missing, tv_commission_pay is not looked up and
     * the message names tv_bonus_value.
     */
    @NonNull
    public static ActivityCommissionTypeItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tv_bonus_value;
            TextView tvBonusValue = ViewBindings.findChildViewById(rootView, id);
            if (tvBonusValue == null) {
                break missingId;
            }

            id = R.id.tv_commission_pay;
            TextView tvCommissionPay = ViewBindings.findChildViewById(rootView, id);
            if (tvCommissionPay == null) {
                break missingId;
            }

            // The root is cast only after both lookups succeed.
            return new ActivityCommissionTypeItemBinding((LinearLayout) rootView, tvBonusValue,
                    tvCommissionPay);
        }
        // Reached only through a break, with id naming the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
