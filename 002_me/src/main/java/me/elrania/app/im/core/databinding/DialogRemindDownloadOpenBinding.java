/*
 * Binds the remind-download-open dialog layout: a PercentLinearLayout root and sixteen views found
 * beneath it, covering a close image, an offer icon, four numbered step images, four step
 * TextViews, a nested PercentLinearLayout, a LinearLayout for step four and further TextViews. The
 * inflate overloads create the tree and pass its root to bind. bind looks up the sixteen views in
 * a fixed order and either builds the binding or throws, naming the first view it could not find.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zhy.android.percent.support.PercentLinearLayout;

import me.elrania.app.im.core.R;

public final class DialogRemindDownloadOpenBinding implements ViewBinding {
    /**
     * The root view; bind casts to PercentLinearLayout last, so a type mismatch shows up only
     * after every lookup has succeeded.
     */
    @NonNull
    private PercentLinearLayout rootView;
    @NonNull
    public ImageView ivCloseDialog;
    @NonNull
    public ImageView ivRemindOfferIcon;
    /**
     * ivRemindOfferStep1 to ivRemindOfferStep4 and tvRemindOfferStep1 to tvRemindOfferStep4 are
     * each required separately; dropping any of them from the layout makes bind throw.
     */
    @NonNull
    public ImageView ivRemindOfferStep1;
    @NonNull
    public ImageView ivRemindOfferStep2;
    @NonNull
    public ImageView ivRemindOfferStep3;
    @NonNull
    public ImageView ivRemindOfferStep4;
    /**
     * Found by a lookup among the root's descendants, which never include the root, so this is a
     * different PercentLinearLayout from getRoot even though both have the same type.
     */
    @NonNull
    public PercentLinearLayout llContainer;
    /**
     * Declared as a plain LinearLayout; any LinearLayout or subclass with this id passes the cast
     * at assignment.
     */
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

    /**
     * Only bind calls this, passing seventeen references it has already null-checked.
     */
    private DialogRemindDownloadOpenBinding(@NonNull PercentLinearLayout rootView,
            @NonNull ImageView ivCloseDialog, @NonNull ImageView ivRemindOfferIcon,
            @NonNull ImageView ivRemindOfferStep1, @NonNull ImageView ivRemindOfferStep2,
            @NonNull ImageView ivRemindOfferStep3, @NonNull ImageView ivRemindOfferStep4,
            @NonNull PercentLinearLayout llContainer, @NonNull LinearLayout llRemindOfferStep4,
            @NonNull TextView tvOpenApp, @NonNull TextView tvRemindOfferStep1,
            @NonNull TextView tvRemindOfferStep2, @NonNull TextView tvRemindOfferStep3,
            @NonNull TextView tvRemindOfferStep4, @NonNull TextView tvRemindOfferText,
            @NonNull TextView tvRemindOfferTitle, @NonNull TextView tvTipsTxt) {
        this.rootView = rootView;
        this.ivCloseDialog = ivCloseDialog;
        this.ivRemindOfferIcon = ivRemindOfferIcon;
        this.ivRemindOfferStep1 = ivRemindOfferStep1;
        this.ivRemindOfferStep2 = ivRemindOfferStep2;
        this.ivRemindOfferStep3 = ivRemindOfferStep3;
        this.ivRemindOfferStep4 = ivRemindOfferStep4;
        this.llContainer = llContainer;
        this.llRemindOfferStep4 = llRemindOfferStep4;
        this.tvOpenApp = tvOpenApp;
        this.tvRemindOfferStep1 = tvRemindOfferStep1;
        this.tvRemindOfferStep2 = tvRemindOfferStep2;
        this.tvRemindOfferStep3 = tvRemindOfferStep3;
        this.tvRemindOfferStep4 = tvRemindOfferStep4;
        this.tvRemindOfferText = tvRemindOfferText;
        this.tvRemindOfferTitle = tvRemindOfferTitle;
        this.tvTipsTxt = tvTipsTxt;
    }

    @Override
    @NonNull
    public PercentLinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes a null parent and false, so the root is neither attached nor given container layout
     * params.
     */
    @NonNull
    public static DialogRemindDownloadOpenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRemindDownloadOpenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; parent, when given, only shapes the root's layout params.
        View root = inflater.inflate(R.layout.dialog_remind_download_open, parent, false);
        // Attachment happens here, before bind; attachToParent true requires a non-null parent,
        // otherwise addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRemindDownloadOpenBinding bind(@NonNull View rootView) {
        // Holds the identifier of the lookup in progress and survives a break from the block
        // below, giving the throw the failing view.
        int id;
        // A null result from any of the sixteen checks breaks out of this block past the return;
        // the String missingId declared afterward coexists with the label because Java keeps label
        // names apart from variable names.
        missingId: {
            id = R.id.iv_close_dialog;
            // findChildViewById walks the root's children and their subtrees in order and returns
            // the first match, or null for a non-ViewGroup root; the generic result is cast to
            // ImageView on assignment.
            ImageView ivCloseDialog = ViewBindings.findChildViewById(rootView, id);
            if (ivCloseDialog == null) {
                break missingId;
            }

            id = R.id.iv_remind_offer_icon;
            ImageView ivRemindOfferIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivRemindOfferIcon == null) {
                break missingId;
            }

            id = R.id.iv_remind_offer_step1;
            ImageView ivRemindOfferStep1 = ViewBindings.findChildViewById(rootView, id);
            if (ivRemindOfferStep1 == null) {
                break missingId;
            }

            id = R.id.iv_remind_offer_step2;
            ImageView ivRemindOfferStep2 = ViewBindings.findChildViewById(rootView, id);
            if (ivRemindOfferStep2 == null) {
                break missingId;
            }

            id = R.id.iv_remind_offer_step3;
            ImageView ivRemindOfferStep3 = ViewBindings.findChildViewById(rootView, id);
            if (ivRemindOfferStep3 == null) {
                break missingId;
            }

            id = R.id.iv_remind_offer_step4;
            ImageView ivRemindOfferStep4 = ViewBindings.findChildViewById(rootView, id);
            if (ivRemindOfferStep4 == null) {
                break missingId;
            }

            id = R.id.ll_container;
            // A view with this id that is not a PercentLinearLayout throws ClassCastException here
            // instead of producing the missing-view message.
            PercentLinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
            if (llContainer == null) {
                break missingId;
            }

            id = R.id.ll_remind_offer_step4;
            LinearLayout llRemindOfferStep4 = ViewBindings.findChildViewById(rootView, id);
            if (llRemindOfferStep4 == null) {
                break missingId;
            }

            id = R.id.tv_open_app;
            TextView tvOpenApp = ViewBindings.findChildViewById(rootView, id);
            if (tvOpenApp == null) {
                break missingId;
            }

            id = R.id.tv_remind_offer_step1;
            TextView tvRemindOfferStep1 = ViewBindings.findChildViewById(rootView, id);
            if (tvRemindOfferStep1 == null) {
                break missingId;
            }

            id = R.id.tv_remind_offer_step2;
            TextView tvRemindOfferStep2 = ViewBindings.findChildViewById(rootView, id);
            if (tvRemindOfferStep2 == null) {
                break missingId;
            }

            id = R.id.tv_remind_offer_step3;
            TextView tvRemindOfferStep3 = ViewBindings.findChildViewById(rootView, id);
            if (tvRemindOfferStep3 == null) {
                break missingId;
            }

            id = R.id.tv_remind_offer_step4;
            TextView tvRemindOfferStep4 = ViewBindings.findChildViewById(rootView, id);
            if (tvRemindOfferStep4 == null) {
                break missingId;
            }

            id = R.id.tv_remind_offer_text;
            TextView tvRemindOfferText = ViewBindings.findChildViewById(rootView, id);
            if (tvRemindOfferText == null) {
                break missingId;
            }

            id = R.id.tv_remind_offer_title;
            TextView tvRemindOfferTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvRemindOfferTitle == null) {
                break missingId;
            }

            id = R.id.tv_tips_txt;
            TextView tvTipsTxt = ViewBindings.findChildViewById(rootView, id);
            if (tvTipsTxt == null) {
                break missingId;
            }

            // Reached only with all sixteen views in hand; the cast of the root is the last check
            // that can fail.
            return new DialogRemindDownloadOpenBinding((PercentLinearLayout) rootView,
                    ivCloseDialog, ivRemindOfferIcon, ivRemindOfferStep1, ivRemindOfferStep2,
                    ivRemindOfferStep3, ivRemindOfferStep4, llContainer, llRemindOfferStep4,
                    tvOpenApp, tvRemindOfferStep1, tvRemindOfferStep2, tvRemindOfferStep3,
                    tvRemindOfferStep4, tvRemindOfferText, tvRemindOfferTitle, tvTipsTxt);
        }
        // With the six images and ll_container found but ll_remind_offer_step4 missing, id is
        // R.id.ll_remind_offer_step4 and the eight TextViews after it are never searched; the
        // message shows its name in package:id/ form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
