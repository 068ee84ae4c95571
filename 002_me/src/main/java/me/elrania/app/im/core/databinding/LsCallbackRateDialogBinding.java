package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds three TextViews under a LinearLayout. callbackRateBtnCancel is a TextView, not a Button,
 * so Button-only API is unavailable on it.
 */
public final class LsCallbackRateDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView callbackRateBtnCancel;

    @NonNull
    public final TextView callbackRateTvDetail;

    @NonNull
    public final TextView tvTitle;

    private LsCallbackRateDialogBinding(@NonNull LinearLayout rootView,
            @NonNull TextView callbackRateBtnCancel, @NonNull TextView callbackRateTvDetail,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.callbackRateBtnCancel = callbackRateBtnCancel;
        this.callbackRateTvDetail = callbackRateTvDetail;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the concrete LinearLayout root.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
