package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.android.percent.support.PercentRelativeLayout;

/**
 * View handles for the offer dialog, rooted in a PercentRelativeLayout, which is the type getRoot
 * returns. ivCallToAction is a Button, and llAdBody and llTop are RelativeLayouts, so the name
 * prefixes do not match the field types.
 */
public final class DialogRecommendOfferBinding implements ViewBinding {
    @NonNull
    private PercentRelativeLayout rootView;
    @NonNull
    public Button ivCallToAction;
    @NonNull
    public ImageView ivClose;
    @NonNull
    public ImageView ivOfferIcon;
    @NonNull
    public RelativeLayout llAdBody;
    @NonNull
    public LinearLayout llBottom;
    @NonNull
    public LinearLayout llMiddle;
    @NonNull
    public RelativeLayout llTop;
    @NonNull
    public TextView tvDialogTitle;
    @NonNull
    public TextView tvLastTipsBottom;
    @NonNull
    public TextView tvMiddleTipsBottom;
    @NonNull
    public TextView tvOfferDesc;
    @NonNull
    public TextView tvOfferName;
    @NonNull
    public TextView tvTipOfferValue;
    @NonNull
    public TextView tvTipYouCanDelete;

    @Override
    @NonNull
    public PercentRelativeLayout getRoot() {
        return this.rootView;
    }
}
