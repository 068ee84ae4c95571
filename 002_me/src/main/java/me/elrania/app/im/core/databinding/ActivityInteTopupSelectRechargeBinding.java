/*
 * Binds the activity_inte_topup_select_recharge layout to typed fields. Both inflate overloads end
 * in bind, which looks up eight ids in a fixed order, wraps topup_select_recharge_back in a
 * TopbarNavigationBackBinding, and constructs the object only if every lookup succeeds. If a
 * lookup fails, bind throws a NullPointerException naming the first missing id. The instance holds
 * references only and adds no behavior of its own.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityInteTopupSelectRechargeBinding implements ViewBinding {
    /**
     * Root view, the same object given to bind, cast to LinearLayout.
     */
    @NonNull
    private LinearLayout rootView;

    /**
     * Found under R.id.checkin_titlebar, the same constant other bindings use. The lookup is
     * scoped to this root, so other layouts using that id do not interfere.
     */
    @NonNull
    public RelativeLayout checkinTitlebar;

    /**
     * The ListView under topup_select_recharge_list. No adapter is set here, so the owning screen
     * supplies the rows.
     */
    @NonNull
    public ListView topupSelectRechargeList;

    /**
     * Wrapper for the included back bar, built from the view under topup_select_recharge_back.
     */
    @NonNull
    public TopbarNavigationBackBinding topupSelectRechargeBack;

    @NonNull
    public LinearLayout topupSelectRechargeContent;

    @NonNull
    public LinearLayout topupSelectRechargeHelp;

    /**
     * Both the list and this no-data text are required views. The binding itself sets no
     * visibility, so switching between them is left to the caller.
     */
    @NonNull
    public TextView topupSelectRechargeNoData;

    @NonNull
    public TextView topupSelectRechargeTitle;

    @NonNull
    public TextView topupSelectRechargeTip;

    /**
     * Private and reached only through bind, after all eight views were found non-null.
     */
    private ActivityInteTopupSelectRechargeBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout checkinTitlebar, @NonNull ListView topupSelectRechargeList,
            @NonNull TopbarNavigationBackBinding topupSelectRechargeBack,
            @NonNull LinearLayout topupSelectRechargeContent,
            @NonNull LinearLayout topupSelectRechargeHelp,
            @NonNull TextView topupSelectRechargeNoData, @NonNull TextView topupSelectRechargeTitle,
            @NonNull TextView topupSelectRechargeTip) {
        this.rootView = rootView;
        this.checkinTitlebar = checkinTitlebar;
        this.topupSelectRechargeList = topupSelectRechargeList;
        this.topupSelectRechargeBack = topupSelectRechargeBack;
        this.topupSelectRechargeContent = topupSelectRechargeContent;
        this.topupSelectRechargeHelp = topupSelectRechargeHelp;
        this.topupSelectRechargeNoData = topupSelectRechargeNoData;
        this.topupSelectRechargeTitle = topupSelectRechargeTitle;
        this.topupSelectRechargeTip = topupSelectRechargeTip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityInteTopupSelectRechargeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attach set to false so the root can be bound before or without being added.
     * When attachToParent is true, parent must not be null, because addView is called on it.
     */
    @NonNull
    public static ActivityInteTopupSelectRechargeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_inte_topup_select_recharge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves the eight ids under rootView and returns the binding. It throws
     * NullPointerException with the id's name on the first one missing, or ClassCastException if a
     * found view or the root has an unexpected class.
     */
    @NonNull
    public static ActivityInteTopupSelectRechargeBinding bind(@NonNull View rootView) {
        int id;
        // Order matters for the error only: when several ids are missing, the earliest one in this
        // sequence is reported. Example: with both topup_select_recharge_no_data and
        // topup_select_recharge_tip absent, the message names no_data.
        missingId: {
            id = R.id.checkin_titlebar;
            RelativeLayout checkinTitlebar = ViewBindings.findChildViewById(rootView, id);
            if (checkinTitlebar == null) {
                break missingId;
            }

            id = R.id.topup_select_recharge_list;
            ListView topupSelectRechargeList = ViewBindings.findChildViewById(rootView, id);
            if (topupSelectRechargeList == null) {
                break missingId;
            }

            id = R.id.topup_select_recharge_back;
            View topupSelectRechargeBack = ViewBindings.findChildViewById(rootView, id);
            if (topupSelectRechargeBack == null) {
                break missingId;
            }
            // The include is wrapped right after it is found, so an exception from the wrapper
            // stops bind before topup_select_recharge_content and the later ids are looked up.
            TopbarNavigationBackBinding binding_topupSelectRechargeBack = TopbarNavigationBackBinding.bind(topupSelectRechargeBack);

            id = R.id.topup_select_recharge_content;
            LinearLayout topupSelectRechargeContent = ViewBindings.findChildViewById(rootView, id);
            if (topupSelectRechargeContent == null) {
                break missingId;
            }

            id = R.id.topup_select_recharge_help;
            LinearLayout topupSelectRechargeHelp = ViewBindings.findChildViewById(rootView, id);
            if (topupSelectRechargeHelp == null) {
                break missingId;
            }

            id = R.id.topup_select_recharge_no_data;
            TextView topupSelectRechargeNoData = ViewBindings.findChildViewById(rootView, id);
            if (topupSelectRechargeNoData == null) {
                break missingId;
            }

            id = R.id.topup_select_recharge_title;
            TextView topupSelectRechargeTitle = ViewBindings.findChildViewById(rootView, id);
            if (topupSelectRechargeTitle == null) {
                break missingId;
            }

            id = R.id.topup_select_recharge_tip;
            TextView topupSelectRechargeTip = ViewBindings.findChildViewById(rootView, id);
            if (topupSelectRechargeTip == null) {
                break missingId;
            }

            // All eight lookups passed. The root is cast to LinearLayout here.
            return new ActivityInteTopupSelectRechargeBinding((LinearLayout) rootView,
                    checkinTitlebar, topupSelectRechargeList, binding_topupSelectRechargeBack,
                    topupSelectRechargeContent, topupSelectRechargeHelp, topupSelectRechargeNoData,
                    topupSelectRechargeTitle, topupSelectRechargeTip);
        }
        // Builds the package:id/entry name of the failing id for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
