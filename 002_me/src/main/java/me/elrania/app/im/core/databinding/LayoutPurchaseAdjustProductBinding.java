package me.elrania.app.im.core.databinding;

import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a LinearLayout root. layoutProductRemoveAd is a nested binding, not a view.
 * layoutPackageEntranceForNous is a ViewStub, which shows no content until it is inflated.
 */
public final class LayoutPurchaseAdjustProductBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public LinearLayout listLayout;

    @NonNull
    public LinearLayout loadingLayout;

    @NonNull
    public ItemPurchaseAdjustProductRemoveAdBinding layoutProductRemoveAd;

    @NonNull
    public ViewStub layoutPackageEntranceForNous;

    @NonNull
    public ListView productList;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
