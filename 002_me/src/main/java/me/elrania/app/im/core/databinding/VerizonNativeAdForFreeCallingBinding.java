/*
 * Binds an ad layout whose root is an InterceptLinearLayout from the ad layout package, giving
 * typed references to eight children: a ConstraintLayout container, four TextViews and three
 * LinearLayouts. inflate creates the tree, and bind checks every child in turn, giving up at the
 * first missing one with a NullPointerException that names its id. The root's own type is checked
 * last, by a cast when the object is built. Nothing here fills the views; the binding only holds
 * them.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.ad.layout.implement.InterceptLinearLayout;
import me.elrania.app.im.core.R;

public final class VerizonNativeAdForFreeCallingBinding implements ViewBinding {
    /**
     * Typed as InterceptLinearLayout, so getRoot hands callers that class without a cast.
     */
    @NonNull
    private InterceptLinearLayout rootView;

    @NonNull
    public ConstraintLayout adContainer;

    @NonNull
    public TextView adText;

    @NonNull
    public TextView nativeBodyText;

    @NonNull
    public LinearLayout nativeCallToActionLl;

    @NonNull
    public TextView nativeDisclaimerText;

    /**
     * nativeIcon and nativeMainImage are typed LinearLayout, so only LinearLayout methods are
     * reachable through these fields; an image would have to be added to them as a child view.
     */
    @NonNull
    public LinearLayout nativeIcon;

    @NonNull
    public LinearLayout nativeMainImage;

    @NonNull
    public TextView nativeTitle;

    /**
     * The parameter order follows the id order used in bind; several parameters share the TextView
     * and LinearLayout types, so a misordered call would still compile and cross the fields.
     */
    private VerizonNativeAdForFreeCallingBinding(@NonNull InterceptLinearLayout rootView,
            @NonNull ConstraintLayout adContainer, @NonNull TextView adText,
            @NonNull TextView nativeBodyText, @NonNull LinearLayout nativeCallToActionLl,
            @NonNull TextView nativeDisclaimerText, @NonNull LinearLayout nativeIcon,
            @NonNull LinearLayout nativeMainImage, @NonNull TextView nativeTitle) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.adText = adText;
        this.nativeBodyText = nativeBodyText;
        this.nativeCallToActionLl = nativeCallToActionLl;
        this.nativeDisclaimerText = nativeDisclaimerText;
        this.nativeIcon = nativeIcon;
        this.nativeMainImage = nativeMainImage;
        this.nativeTitle = nativeTitle;
    }

    @Override
    @NonNull
    public InterceptLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VerizonNativeAdForFreeCallingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VerizonNativeAdForFreeCallingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false regardless of the flag; the parent only contributes
        // layout params, and attachment happens below.
        View root = inflater.inflate(R.layout.verizon_native_ad_for_free_calling, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VerizonNativeAdForFreeCallingBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run ad_container, ad_text, native_body_text, native_call_to_action_ll,
        // native_disclaimer_text, native_icon, native_main_image, native_title; with native_icon
        // and native_title both missing, id ends as R.id.native_icon.
        missingId: {
            id = R.id.ad_container;
            // The assignment casts the found view to ConstraintLayout, so an ad_container that
            // exists with another type fails here with ClassCastException rather than with the
            // missing-view message.
            ConstraintLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }

            id = R.id.ad_text;
            TextView adText = ViewBindings.findChildViewById(rootView, id);
            if (adText == null) {
                break missingId;
            }

            id = R.id.native_body_text;
            TextView nativeBodyText = ViewBindings.findChildViewById(rootView, id);
            if (nativeBodyText == null) {
                break missingId;
            }

            id = R.id.native_call_to_action_ll;
            LinearLayout nativeCallToActionLl = ViewBindings.findChildViewById(rootView, id);
            if (nativeCallToActionLl == null) {
                break missingId;
            }

            id = R.id.native_disclaimer_text;
            TextView nativeDisclaimerText = ViewBindings.findChildViewById(rootView, id);
            if (nativeDisclaimerText == null) {
                break missingId;
            }

            id = R.id.native_icon;
            LinearLayout nativeIcon = ViewBindings.findChildViewById(rootView, id);
            if (nativeIcon == null) {
                break missingId;
            }

            id = R.id.native_main_image;
            LinearLayout nativeMainImage = ViewBindings.findChildViewById(rootView, id);
            if (nativeMainImage == null) {
                break missingId;
            }

            id = R.id.native_title;
            TextView nativeTitle = ViewBindings.findChildViewById(rootView, id);
            if (nativeTitle == null) {
                break missingId;
            }

            // The cast to InterceptLinearLayout throws ClassCastException if the layout's root is
            // a plain LinearLayout or any other class.
            return new VerizonNativeAdForFreeCallingBinding((InterceptLinearLayout) rootView,
                    adContainer, adText, nativeBodyText, nativeCallToActionLl, nativeDisclaimerText,
                    nativeIcon, nativeMainImage, nativeTitle);
        }
        // Resolves the failing id to its full resource name for the message;
        // Resources.NotFoundException is thrown instead if the id is not in rootView's resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
