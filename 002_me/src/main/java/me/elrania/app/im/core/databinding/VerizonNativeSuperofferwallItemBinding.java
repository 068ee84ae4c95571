/*
 * Binds a RelativeLayout-rooted ad item to two children: a RelativeLayout found by ad_container
 * and an AdRewardView from the ad helper package. bind looks them up in that order and builds the
 * object, or stops at the first missing one and throws a NullPointerException with that id's
 * resource name.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.ad.uihelper.AdRewardView;
import me.elrania.app.im.core.R;

public final class VerizonNativeSuperofferwallItemBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    /**
     * Unlike the item binding that reuses its root as adContainer, ad_container here is a child of
     * the root found by id, not the root itself.
     */
    @NonNull
    public RelativeLayout adContainer;

    @NonNull
    public AdRewardView adRewardView;

    private VerizonNativeSuperofferwallItemBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout adContainer, @NonNull AdRewardView adRewardView) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.adRewardView = adRewardView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VerizonNativeSuperofferwallItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VerizonNativeSuperofferwallItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.verizon_native_superofferwall_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VerizonNativeSuperofferwallItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ad_container;
            RelativeLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }

            id = R.id.ad_reward_view;
            // The result is cast to AdRewardView at this assignment, so a view of another class
            // with ad_reward_view fails with ClassCastException.
            AdRewardView adRewardView = ViewBindings.findChildViewById(rootView, id);
            if (adRewardView == null) {
                break missingId;
            }

            return new VerizonNativeSuperofferwallItemBinding((RelativeLayout) rootView,
                    adContainer, adRewardView);
        }
        // Only reached on a break, with id naming either ad_container or ad_reward_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
