/*
 * Exposes the parts of a layout whose root is a LinearLayout: city and number texts, a radio
 * button, a divider and a RelativeLayout container. inflate builds the tree, attaches it when
 * asked, and passes it to bind. bind fetches the five children in a fixed order and throws a
 * NullPointerException naming the first ID that is absent.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class LayoutSearchApplyPhoneNumberBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TextView itemCity;

    @NonNull
    public TextView itemNum;

    /**
     * Typed as RadioButton, so bind requires the view under item_radio to be that class.
     */
    @NonNull
    public RadioButton itemRadio;

    /**
     * Typed only as View; bind accepts any view class under item_top_mid_divider.
     */
    @NonNull
    public View itemTopMidDivider;

    @NonNull
    public RelativeLayout rlVanity;

    private LayoutSearchApplyPhoneNumberBinding(@NonNull LinearLayout rootView,
            @NonNull TextView itemCity, @NonNull TextView itemNum, @NonNull RadioButton itemRadio,
            @NonNull View itemTopMidDivider, @NonNull RelativeLayout rlVanity) {
        this.rootView = rootView;
        this.itemCity = itemCity;
        this.itemNum = itemNum;
        this.itemRadio = itemRadio;
        this.itemTopMidDivider = itemTopMidDivider;
        this.rlVanity = rlVanity;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSearchApplyPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSearchApplyPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching the view, so bind always receives the new
        // layout's root rather than the parent.
        View root = inflater.inflate(R.layout.layout_search_apply_phone_number, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSearchApplyPhoneNumberBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run as city, number, radio, divider, then rl_vanity. If item_num and
            // rl_vanity are both absent, only item_num is reported.
            id = R.id.item_city;
            TextView itemCity = ViewBindings.findChildViewById(rootView, id);
            if (itemCity == null) {
                break missingId;
            }

            id = R.id.item_num;
            TextView itemNum = ViewBindings.findChildViewById(rootView, id);
            if (itemNum == null) {
                break missingId;
            }

            id = R.id.item_radio;
            // If the view under item_radio is not a RadioButton, this assignment throws
            // ClassCastException instead of taking the missing-ID path.
            RadioButton itemRadio = ViewBindings.findChildViewById(rootView, id);
            if (itemRadio == null) {
                break missingId;
            }

            id = R.id.item_top_mid_divider;
            View itemTopMidDivider = ViewBindings.findChildViewById(rootView, id);
            if (itemTopMidDivider == null) {
                break missingId;
            }

            id = R.id.rl_vanity;
            RelativeLayout rlVanity = ViewBindings.findChildViewById(rootView, id);
            if (rlVanity == null) {
                break missingId;
            }

            // All five children were found. The root is cast to LinearLayout, so any other root
            // type throws ClassCastException.
            return new LayoutSearchApplyPhoneNumberBinding((LinearLayout) rootView, itemCity,
                    itemNum, itemRadio, itemTopMidDivider, rlVanity);
        }
        // Reached only through a break, so id holds the ID of the first child that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
