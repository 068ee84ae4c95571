package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Typed view references for the recharge option list screen. The root is private and reached only
 * through getRoot.
 */
public final class ActivityInteTopupSelectRechargeBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public RelativeLayout checkinTitlebar;

    @NonNull
    public ListView topupSelectRechargeList;

    /**
     * Nested back bar binding; use its getRoot for the View itself.
     */
    @NonNull
    public TopbarNavigationBackBinding topupSelectRechargeBack;

    @NonNull
    public LinearLayout topupSelectRechargeContent;

    @NonNull
    public LinearLayout topupSelectRechargeHelp;

    @NonNull
    public TextView topupSelectRechargeNoData;

    @NonNull
    public TextView topupSelectRechargeTitle;

    @NonNull
    public TextView topupSelectRechargeTip;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
