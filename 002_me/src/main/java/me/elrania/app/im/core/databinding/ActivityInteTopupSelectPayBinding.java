package me.elrania.app.im.core.databinding;

import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.DispatchTouchEventLinearLayout;
import me.elrania.app.im.view.InteTopupBannerTipView;

/**
 * Typed view references for the top-up payment screen. Fields are public and not final, so any
 * holder can reassign them.
 */
public final class ActivityInteTopupSelectPayBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public RelativeLayout checkinTitlebar;

    @NonNull
    public LinearLayout selectPayCardListLayout;

    /**
     * Nested binding for the back bar, not a View.
     */
    @NonNull
    public TopbarNavigationBackBinding selectPayBack;

    @NonNull
    public DispatchTouchEventLinearLayout selectPayPayTypes;

    @NonNull
    public LinearLayout selectPayPayInfo;

    @NonNull
    public GridView selectPayCardGridview;

    @NonNull
    public InteTopupBannerTipView selectPayBannerLayout;

    @NonNull
    public LinearLayout selectPayChargeInfo;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
