/*
 * Binds the recommend-offer dialog variant that holds a Google Mobile Ads NativeAdView: a
 * PercentRelativeLayout root, the ad view, a close image, a top RelativeLayout and three
 * TextViews. inflate creates the tree and calls bind, which finds the six views in order and
 * throws on the first one that is absent.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.zhy.android.percent.support.PercentRelativeLayout;

import me.elrania.app.im.core.R;

public final class DialogRecommendOfferForAdmob2Binding implements ViewBinding {
    @NonNull
    private PercentRelativeLayout rootView;
    /**
     * Looked up like any other child, so it must be a NativeAdView somewhere under the root; a
     * view of another type with this id makes bind throw ClassCastException.
     */
    @NonNull
    public NativeAdView admobAdView;
    @NonNull
    public ImageView ivClose;
    @NonNull
    public RelativeLayout llTop;
    @NonNull
    public TextView tvDialogTitle;
    @NonNull
    public TextView tvLastTipsBottom;
    @NonNull
    public TextView tvMiddleTipsBottom;

    /**
     * Invoked only from bind, after all six lookups returned non-null views.
     */
    private DialogRecommendOfferForAdmob2Binding(@NonNull PercentRelativeLayout rootView,
            @NonNull NativeAdView admobAdView, @NonNull ImageView ivClose,
            @NonNull RelativeLayout llTop, @NonNull TextView tvDialogTitle,
            @NonNull TextView tvLastTipsBottom, @NonNull TextView tvMiddleTipsBottom) {
        this.rootView = rootView;
        this.admobAdView = admobAdView;
        this.ivClose = ivClose;
        this.llTop = llTop;
        this.tvDialogTitle = tvDialogTitle;
        this.tvLastTipsBottom = tvLastTipsBottom;
        this.tvMiddleTipsBottom = tvMiddleTipsBottom;
    }

    @Override
    @NonNull
    public PercentRelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogRecommendOfferForAdmob2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRecommendOfferForAdmob2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent feeds layout params only; a true attachToParent with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.dialog_recommend_offer_for_admob2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRecommendOfferForAdmob2Binding bind(@NonNull View rootView) {
        int id;
        // Any failed check breaks to the throw below with id naming that view; the label and the
        // later String local may share a name because Java keeps labels in a separate namespace.
        missingId: {
            id = R.id.admob_ad_view;
            // findChildViewById skips the root itself, so an ad view used as the layout root would
            // not be found here.
            NativeAdView admobAdView = ViewBindings.findChildViewById(rootView, id);
            if (admobAdView == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ll_top;
            RelativeLayout llTop = ViewBindings.findChildViewById(rootView, id);
            if (llTop == null) {
                break missingId;
            }

            id = R.id.tv_dialog_title;
            TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogTitle == null) {
                break missingId;
            }

            id = R.id.tv_last_tips_bottom;
            TextView tvLastTipsBottom = ViewBindings.findChildViewById(rootView, id);
            if (tvLastTipsBottom == null) {
                break missingId;
            }

            id = R.id.tv_middle_tips_bottom;
            TextView tvMiddleTipsBottom = ViewBindings.findChildViewById(rootView, id);
            if (tvMiddleTipsBottom == null) {
                break missingId;
            }

            // The root must be a PercentRelativeLayout, or this cast throws ClassCastException
            // after all lookups have succeeded.
            return new DialogRecommendOfferForAdmob2Binding((PercentRelativeLayout) rootView,
                    admobAdView, ivClose, llTop, tvDialogTitle, tvLastTipsBottom,
                    tvMiddleTipsBottom);
        }
        // With admob_ad_view found and iv_close missing, id is R.id.iv_close and the remaining
        // four views are not searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
