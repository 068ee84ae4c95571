package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.android.percent.support.PercentLinearLayout;

/**
 * Full-screen offer dialog, rooted in a PercentLinearLayout. ivCallToAction is a Button, not an
 * ImageView. The fields are non-final and can be reassigned.
 */
public final class DialogRecommendOfferFullScreenBinding implements ViewBinding {
    @NonNull
    private PercentLinearLayout rootView;
    @NonNull
    public Button ivCallToAction;
    @NonNull
    public ImageView ivClose;
    @NonNull
    public ImageView ivCreditDownload;
    @NonNull
    public ImageView ivOfferIcon;
    @NonNull
    public TextView tvDialogTitle;
    @NonNull
    public TextView tvMiddleTipsBottom;
    @NonNull
    public TextView tvMiddleTipsTop;
    @NonNull
    public TextView tvOfferDesc;
    @NonNull
    public TextView tvOfferName;
    @NonNull
    public TextView tvTakeLessTime;

    @Override
    @NonNull
    public PercentLinearLayout getRoot() {
        return this.rootView;
    }
}
