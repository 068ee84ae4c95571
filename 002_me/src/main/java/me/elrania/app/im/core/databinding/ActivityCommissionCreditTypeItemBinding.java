/*
 * Binds the activity_commission_credit_type_item layout: a RelativeLayout and two TextViews under
 * a LinearLayout root. inflate creates the tree and forwards it to bind, which requires all three
 * IDs and throws naming the first one that is absent.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * Created only through bind, so all three fields are non-null on every instance.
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

    private ActivityCommissionCreditTypeItemBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout layoutBestValue, @NonNull TextView tvCommissionPay,
            @NonNull TextView tvElraniaCreditNotEnough) {
        this.rootView = rootView;
        this.layoutBestValue = layoutBestValue;
        this.tvCommissionPay = tvCommissionPay;
        this.tvElraniaCreditNotEnough = tvElraniaCreditNotEnough;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Detached inflation: no parent and no attachment.
     */
    @NonNull
    public static ActivityCommissionCreditTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCommissionCreditTypeItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the layout root itself. Attaching, if asked for, is done next
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_commission_credit_type_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks layout_best_value, tv_commission_pay and tv_elrania_credit_not_enough in that order.
     * If the first and last are both missing, the message names layout_best_value, since the
     * search stops at the first null.
     */
    @NonNull
    public static ActivityCommissionCreditTypeItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.layout_best_value;
            RelativeLayout layoutBestValue = ViewBindings.findChildViewById(rootView, id);
            if (layoutBestValue == null) {
                break missingId;
            }

            id = R.id.tv_commission_pay;
            TextView tvCommissionPay = ViewBindings.findChildViewById(rootView, id);
            if (tvCommissionPay == null) {
                break missingId;
            }

            id = R.id.tv_elrania_credit_not_enough;
            TextView tvElraniaCreditNotEnough = ViewBindings.findChildViewById(rootView, id);
            if (tvElraniaCreditNotEnough == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all three children are found.
            return new ActivityCommissionCreditTypeItemBinding((LinearLayout) rootView,
                    layoutBestValue, tvCommissionPay, tvElraniaCreditNotEnough);
        }
        // id is the ID whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
