package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.android.percent.support.PercentLinearLayout;

/**
 * Download-and-open reminder dialog with four steps, each an ImageView and TextView pair numbered
 * 1 to 4. llContainer has the same PercentLinearLayout type as the root. Only step 4 has its own
 * wrapping LinearLayout.
 */
public final class DialogRemindDownloadOpenBinding implements ViewBinding {
    @NonNull
    private PercentLinearLayout rootView;
    @NonNull
    public ImageView ivCloseDialog;
    @NonNull
    public ImageView ivRemindOfferIcon;
    @NonNull
    public ImageView ivRemindOfferStep1;
    @NonNull
    public ImageView ivRemindOfferStep2;
    @NonNull
    public ImageView ivRemindOfferStep3;
    @NonNull
    public ImageView ivRemindOfferStep4;
    @NonNull
    public PercentLinearLayout llContainer;
    @NonNull
    public LinearLayout llRemindOfferStep4;
    @NonNull
    public TextView tvOpenApp;
    @NonNull
    public TextView tvRemindOfferStep1;
    @NonNull
    public TextView tvRemindOfferStep2;
    @NonNull
    public TextView tvRemindOfferStep3;
    @NonNull
    public TextView tvRemindOfferStep4;
    @NonNull
    public TextView tvRemindOfferText;
    @NonNull
    public TextView tvRemindOfferTitle;
    @NonNull
    public TextView tvTipsTxt;

    @Override
    @NonNull
    public PercentLinearLayout getRoot() {
        return this.rootView;
    }
}
