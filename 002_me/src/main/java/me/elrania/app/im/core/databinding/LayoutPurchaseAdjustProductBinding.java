/*
 * Ties together a layout whose root is a LinearLayout: two LinearLayout sections, a nested binding
 * for an included remove-ad item, a ViewStub and a ListView. inflate builds the tree and passes it
 * to bind. bind resolves the children in a fixed order and delegates the included item to that
 * item's own bind. The first child that cannot be found ends the process with a
 * NullPointerException naming its ID.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class LayoutPurchaseAdjustProductBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public LinearLayout listLayout;

    @NonNull
    public LinearLayout loadingLayout;

    /**
     * Holds the nested binding produced by ItemPurchaseAdjustProductRemoveAdBinding.bind, not the
     * raw included view; callers reach the included item's children through it.
     */
    @NonNull
    public ItemPurchaseAdjustProductRemoveAdBinding layoutProductRemoveAd;

    /**
     * Refers to the stub object found at bind time. A ViewStub removes itself from the tree when
     * inflated, so this field keeps pointing at the stub rather than at the inflated content.
     */
    @NonNull
    public ViewStub layoutPackageEntranceForNous;

    @NonNull
    public ListView productList;

    private LayoutPurchaseAdjustProductBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout listLayout, @NonNull LinearLayout loadingLayout,
            @NonNull ItemPurchaseAdjustProductRemoveAdBinding layoutProductRemoveAd,
            @NonNull ViewStub layoutPackageEntranceForNous, @NonNull ListView productList) {
        this.rootView = rootView;
        this.listLayout = listLayout;
        this.loadingLayout = loadingLayout;
        this.layoutProductRemoveAd = layoutProductRemoveAd;
        this.layoutPackageEntranceForNous = layoutPackageEntranceForNous;
        this.productList = productList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPurchaseAdjustProductBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPurchaseAdjustProductBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false means parent only provides layout parameters; attachToParent true then
        // requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.layout_purchase_adjust_product, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPurchaseAdjustProductBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.list_layout;
            LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
            if (listLayout == null) {
                break missingId;
            }

            id = R.id.loading_layout;
            LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayout == null) {
                break missingId;
            }

            id = R.id.layout_product_remove_ad;
            // The included item is first found as a plain View so that its absence is reported
            // under layout_product_remove_ad before any nested binding is tried.
            View layoutProductRemoveAd = ViewBindings.findChildViewById(rootView, id);
            if (layoutProductRemoveAd == null) {
                break missingId;
            }
            // The nested bind runs before the stub and list lookups. If it fails, its own
            // exception propagates, and later top-level IDs are never checked.
            ItemPurchaseAdjustProductRemoveAdBinding binding_layoutProductRemoveAd = ItemPurchaseAdjustProductRemoveAdBinding.bind(layoutProductRemoveAd);

            id = R.id.layout_package_entrance_for_nous;
            // Because a ViewStub leaves the tree once inflated, this lookup finds it only while it
            // is still uninflated.
            ViewStub layoutPackageEntranceForNous = ViewBindings.findChildViewById(rootView, id);
            if (layoutPackageEntranceForNous == null) {
                break missingId;
            }

            id = R.id.product_list;
            // This is the last lookup; a view under product_list that is not a ListView throws
            // ClassCastException at this assignment.
            ListView productList = ViewBindings.findChildViewById(rootView, id);
            if (productList == null) {
                break missingId;
            }

            // The raw included view is not kept; only its nested binding is passed on, in the
            // constructor's argument order.
            return new LayoutPurchaseAdjustProductBinding((LinearLayout) rootView, listLayout,
                    loadingLayout, binding_layoutProductRemoveAd, layoutPackageEntranceForNous,
                    productList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
