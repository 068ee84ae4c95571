/*
 * Binds the activity_inte_topup_select_pay layout to typed fields. inflate inflates the layout and
 * passes the root to bind, and bind checks eight ids in a fixed order before calling the private
 * constructor. The view under select_pay_back is wrapped in a TopbarNavigationBackBinding instead
 * of being stored directly. A missing id ends bind with a NullPointerException that names it, and
 * a root that is not a LinearLayout fails the cast after the lookups.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.DispatchTouchEventLinearLayout;
import me.elrania.app.im.view.InteTopupBannerTipView;

public final class ActivityInteTopupSelectPayBinding implements ViewBinding {
    /**
     * Root passed to bind, cast to LinearLayout and returned by getRoot.
     */
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public RelativeLayout checkinTitlebar;

    @NonNull
    public LinearLayout selectPayCardListLayout;

    /**
     * Wrapper around the included select_pay_back subtree. Reach its inner views through this
     * binding, not through this screen's fields.
     */
    @NonNull
    public TopbarNavigationBackBinding selectPayBack;

    /**
     * Declared with its own class DispatchTouchEventLinearLayout, so the view under
     * select_pay_pay_types must be of that class, or the assignment in bind fails with
     * ClassCastException.
     */
    @NonNull
    public DispatchTouchEventLinearLayout selectPayPayTypes;

    @NonNull
    public LinearLayout selectPayPayInfo;

    /**
     * The GridView under select_pay_card_gridview. The binding attaches no adapter; it only hands
     * out the reference.
     */
    @NonNull
    public GridView selectPayCardGridview;

    @NonNull
    public InteTopupBannerTipView selectPayBannerLayout;

    @NonNull
    public LinearLayout selectPayChargeInfo;

    /**
     * Called only from bind with views already checked for null. It assigns each one unchanged.
     */
    private ActivityInteTopupSelectPayBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout checkinTitlebar, @NonNull LinearLayout selectPayCardListLayout,
            @NonNull TopbarNavigationBackBinding selectPayBack,
            @NonNull DispatchTouchEventLinearLayout selectPayPayTypes,
            @NonNull LinearLayout selectPayPayInfo, @NonNull GridView selectPayCardGridview,
            @NonNull InteTopupBannerTipView selectPayBannerLayout,
            @NonNull LinearLayout selectPayChargeInfo) {
        this.rootView = rootView;
        this.checkinTitlebar = checkinTitlebar;
        this.selectPayCardListLayout = selectPayCardListLayout;
        this.selectPayBack = selectPayBack;
        this.selectPayPayTypes = selectPayPayTypes;
        this.selectPayPayInfo = selectPayPayInfo;
        this.selectPayCardGridview = selectPayCardGridview;
        this.selectPayBannerLayout = selectPayBannerLayout;
        this.selectPayChargeInfo = selectPayChargeInfo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityInteTopupSelectPayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates activity_inte_topup_select_pay against parent for layout params and attaches it by
     * hand only when asked. A null parent together with attachToParent set to true throws at
     * addView.
     */
    @NonNull
    public static ActivityInteTopupSelectPayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_inte_topup_select_pay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the freshly inflated root, so every id it needs must be present in the XML
        // itself, not added later in code.
        return bind(root);
    }

    /**
     * Looks up the eight required ids below rootView and returns the binding. The first id that is
     * not found ends the method with an exception naming it.
     */
    @NonNull
    public static ActivityInteTopupSelectPayBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block carries id, the last id tried, to the error path. Example: if
        // select_pay_pay_types is absent, the three earlier lookups succeed, this one breaks, and
        // the message ends in id/select_pay_pay_types.
        missingId: {
            id = R.id.checkin_titlebar;
            RelativeLayout checkinTitlebar = ViewBindings.findChildViewById(rootView, id);
            if (checkinTitlebar == null) {
                break missingId;
            }

            id = R.id.select_pay_card_list_layout;
            LinearLayout selectPayCardListLayout = ViewBindings.findChildViewById(rootView, id);
            if (selectPayCardListLayout == null) {
                break missingId;
            }

            id = R.id.select_pay_back;
            View selectPayBack = ViewBindings.findChildViewById(rootView, id);
            if (selectPayBack == null) {
                break missingId;
            }
            // Any failure inside TopbarNavigationBackBinding.bind propagates from here, before
            // select_pay_pay_types and the later ids are checked.
            TopbarNavigationBackBinding binding_selectPayBack = TopbarNavigationBackBinding.bind(selectPayBack);

            id = R.id.select_pay_pay_types;
            DispatchTouchEventLinearLayout selectPayPayTypes = ViewBindings.findChildViewById(rootView, id);
            if (selectPayPayTypes == null) {
                break missingId;
            }

            id = R.id.select_pay_pay_info;
            LinearLayout selectPayPayInfo = ViewBindings.findChildViewById(rootView, id);
            if (selectPayPayInfo == null) {
                break missingId;
            }

            id = R.id.select_pay_card_gridview;
            GridView selectPayCardGridview = ViewBindings.findChildViewById(rootView, id);
            if (selectPayCardGridview == null) {
                break missingId;
            }

            id = R.id.select_pay_banner_layout;
            InteTopupBannerTipView selectPayBannerLayout = ViewBindings.findChildViewById(rootView, id);
            if (selectPayBannerLayout == null) {
                break missingId;
            }

            id = R.id.select_pay_charge_info;
            LinearLayout selectPayChargeInfo = ViewBindings.findChildViewById(rootView, id);
            if (selectPayChargeInfo == null) {
                break missingId;
            }

            // Reached only after every lookup returned a view. The LinearLayout cast of the root
            // is the last check before construction.
            return new ActivityInteTopupSelectPayBinding((LinearLayout) rootView, checkinTitlebar,
                    selectPayCardListLayout, binding_selectPayBack, selectPayPayTypes,
                    selectPayPayInfo, selectPayCardGridview, selectPayBannerLayout,
                    selectPayChargeInfo);
        }
        // Resolves the failing id to its package:id/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
