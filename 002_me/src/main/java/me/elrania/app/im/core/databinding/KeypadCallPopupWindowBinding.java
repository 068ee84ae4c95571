package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Types follow the views, not the prefixes: tvConnFeeLayout, rlConnFeeLayout and rlTip3 are all
 * LinearLayouts. The common and private groups each have their own cancel button and head text,
 * and each Star field is a TextView separate from its text.
 */
public final class KeypadCallPopupWindowBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public Button btnCancelCall;

    @NonNull
    public Button btnCheapCall;

    @NonNull
    public Button btnFreeCall;

    @NonNull
    public Button btnPrivateCancelCall;

    @NonNull
    public Button btnRegularCall;

    @NonNull
    public LinearLayout popupCommonLl;

    @NonNull
    public LinearLayout popupPrivateLl;

    @NonNull
    public LinearLayout rlConnFeeLayout;

    @NonNull
    public LinearLayout rlTip3;

    @NonNull
    public LinearLayout tvConnFeeLayout;

    @NonNull
    public TextView tvConnFee;

    @NonNull
    public TextView tvConnFeeStar;

    @NonNull
    public TextView tvPrivateTextHead;

    @NonNull
    public TextView tvTextHead;

    @NonNull
    public TextView tvTip2;

    @NonNull
    public TextView tvTip2Star;

    @NonNull
    public TextView tvTip3;

    @NonNull
    public TextView tvTip3Star;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
