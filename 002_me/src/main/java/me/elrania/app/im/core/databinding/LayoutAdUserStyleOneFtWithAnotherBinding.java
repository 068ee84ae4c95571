/*
 * Holds typed references into an inflated layout whose root is a LinearLayout and which has
 * fourteen named descendants: one free-trial button, four containers and nine text views. A caller
 * gets an instance from one of the two inflate methods, which build the views from the layout
 * resource and hand the root to bind, or from bind alone on a view inflated elsewhere. bind
 * resolves every child by id once, so later code reads these fields instead of searching the tree
 * again. The instance keeps no other state than these references and the root that getRoot
 * returns.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class LayoutAdUserStyleOneFtWithAnotherBinding implements ViewBinding {
    /**
     * The same object that bind received, cast to LinearLayout; getRoot hands it back unchanged.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnStartFreeTrial;

    @NonNull
    public final LinearLayout llMonthRecommendFreeTrialProduct;

    @NonNull
    public final LinearLayout llMonthRecommendHasFreeTrialChance;

    /**
     * Typed FrameLayout, unlike the LinearLayout containers around it, so the lookup for this id
     * in bind must find a FrameLayout or a subclass, or the assignment there throws
     * ClassCastException.
     */
    @NonNull
    public final FrameLayout llMonthRecommendMonthProduct;

    @NonNull
    public final LinearLayout llMonthRecommendNoFreeTrialChance;

    @NonNull
    public final TextView tvFtPricePerMonth;

    @NonNull
    public final TextView tvFtPricePeriod;

    @NonNull
    public final TextView tvLabelCancelAnytime;

    @NonNull
    public final TextView tvMonthRecommendFreeTrialDesc;

    @NonNull
    public final TextView tvMonthRecommendFreeTrialTitle;

    @NonNull
    public final TextView tvPricePerMonth;

    @NonNull
    public final TextView tvRightPeriod;

    @NonNull
    public final TextView tvSaveMoneyLeft;

    @NonNull
    public final TextView tvSaveMoneyRight;

    /**
     * Private, so instances come only from bind, which has already checked that every argument is
     * non-null.
     */
    private LayoutAdUserStyleOneFtWithAnotherBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnStartFreeTrial, @NonNull LinearLayout llMonthRecommendFreeTrialProduct,
            @NonNull LinearLayout llMonthRecommendHasFreeTrialChance,
            @NonNull FrameLayout llMonthRecommendMonthProduct,
            @NonNull LinearLayout llMonthRecommendNoFreeTrialChance, @NonNull TextView tvFtPricePerMonth,
            @NonNull TextView tvFtPricePeriod, @NonNull TextView tvLabelCancelAnytime,
            @NonNull TextView tvMonthRecommendFreeTrialDesc, @NonNull TextView tvMonthRecommendFreeTrialTitle,
            @NonNull TextView tvPricePerMonth, @NonNull TextView tvRightPeriod, @NonNull TextView tvSaveMoneyLeft,
            @NonNull TextView tvSaveMoneyRight) {
        this.rootView = rootView;
        this.btnStartFreeTrial = btnStartFreeTrial;
        this.llMonthRecommendFreeTrialProduct = llMonthRecommendFreeTrialProduct;
        this.llMonthRecommendHasFreeTrialChance = llMonthRecommendHasFreeTrialChance;
        this.llMonthRecommendMonthProduct = llMonthRecommendMonthProduct;
        this.llMonthRecommendNoFreeTrialChance = llMonthRecommendNoFreeTrialChance;
        this.tvFtPricePerMonth = tvFtPricePerMonth;
        this.tvFtPricePeriod = tvFtPricePeriod;
        this.tvLabelCancelAnytime = tvLabelCancelAnytime;
        this.tvMonthRecommendFreeTrialDesc = tvMonthRecommendFreeTrialDesc;
        this.tvMonthRecommendFreeTrialTitle = tvMonthRecommendFreeTrialTitle;
        this.tvPricePerMonth = tvPricePerMonth;
        this.tvRightPeriod = tvRightPeriod;
        this.tvSaveMoneyLeft = tvSaveMoneyLeft;
        this.tvSaveMoneyRight = tvSaveMoneyRight;
    }

    /**
     * Meets the ViewBinding contract. When inflate ran with attachToParent false, this is the view
     * the caller must add to a container.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so LayoutInflater has no container to resolve the
     * layout_ attributes of the resource's root element; the caller adds getRoot() somewhere
     * itself.
     */
    @NonNull
    public static LayoutAdUserStyleOneFtWithAnotherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAdUserStyleOneFtWithAnotherBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, even when attaching, so inflate returns the new root
        // rather than the parent; parent only supplies the layout params.
        View root = inflater.inflate(R.layout.layout_ad_user_style_one_ft_with_another, parent, false);
        // With attachToParent true the parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so if a view is missing the exception is thrown while the root
        // is already inside parent.
        return bind(root);
    }

    /**
     * Resolves the required children in field order. At the first lookup that returns null,
     * control leaves the labelled block with id still holding that id, and the method throws
     * instead of returning. Example: if tv_ft_price_period is absent, the six lookups before it
     * succeed, id ends as R.id.tv_ft_price_period, and the message names that resource. Only the
     * first missing id is ever reported.
     */
    @NonNull
    public static LayoutAdUserStyleOneFtWithAnotherBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.btn_start_free_trial;
            // findChildViewById searches the children of rootView and their subtrees, never
            // rootView itself. Its generic result is cast to the declared local type, so a view
            // with the right id but the wrong class throws ClassCastException here rather than
            // taking the null path.
            Button btnStartFreeTrial = ViewBindings.findChildViewById(rootView, id);
            if (btnStartFreeTrial == null) {
                break missingId;
            }

            id = R.id.ll_month_recommend_free_trial_product;
            LinearLayout llMonthRecommendFreeTrialProduct = ViewBindings.findChildViewById(rootView, id);
            if (llMonthRecommendFreeTrialProduct == null) {
                break missingId;
            }

            id = R.id.ll_month_recommend_has_free_trial_chance;
            LinearLayout llMonthRecommendHasFreeTrialChance = ViewBindings.findChildViewById(rootView, id);
            if (llMonthRecommendHasFreeTrialChance == null) {
                break missingId;
            }

            id = R.id.ll_month_recommend_month_product;
            FrameLayout llMonthRecommendMonthProduct = ViewBindings.findChildViewById(rootView, id);
            if (llMonthRecommendMonthProduct == null) {
                break missingId;
            }

            id = R.id.ll_month_recommend_no_free_trial_chance;
            LinearLayout llMonthRecommendNoFreeTrialChance = ViewBindings.findChildViewById(rootView, id);
            if (llMonthRecommendNoFreeTrialChance == null) {
                break missingId;
            }

            id = R.id.tv_ft_price_per_month;
            TextView tvFtPricePerMonth = ViewBindings.findChildViewById(rootView, id);
            if (tvFtPricePerMonth == null) {
                break missingId;
            }

            id = R.id.tv_ft_price_period;
            TextView tvFtPricePeriod = ViewBindings.findChildViewById(rootView, id);
            if (tvFtPricePeriod == null) {
                break missingId;
            }

            id = R.id.tv_label_cancel_anytime;
            TextView tvLabelCancelAnytime = ViewBindings.findChildViewById(rootView, id);
            if (tvLabelCancelAnytime == null) {
                break missingId;
            }

            id = R.id.tv_month_recommend_free_trial_desc;
            TextView tvMonthRecommendFreeTrialDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvMonthRecommendFreeTrialDesc == null) {
                break missingId;
            }

            id = R.id.tv_month_recommend_free_trial_title;
            TextView tvMonthRecommendFreeTrialTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvMonthRecommendFreeTrialTitle == null) {
                break missingId;
            }

            id = R.id.tv_price_per_month;
            TextView tvPricePerMonth = ViewBindings.findChildViewById(rootView, id);
            if (tvPricePerMonth == null) {
                break missingId;
            }

            id = R.id.tv_right_period;
            TextView tvRightPeriod = ViewBindings.findChildViewById(rootView, id);
            if (tvRightPeriod == null) {
                break missingId;
            }

            id = R.id.tv_save_money_left;
            TextView tvSaveMoneyLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvSaveMoneyLeft == null) {
                break missingId;
            }

            id = R.id.tv_save_money_right;
            TextView tvSaveMoneyRight = ViewBindings.findChildViewById(rootView, id);
            if (tvSaveMoneyRight == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups succeeded. The cast requires the root itself
            // to be a LinearLayout; any other root type throws ClassCastException here.
            return new LayoutAdUserStyleOneFtWithAnotherBinding((LinearLayout) rootView, btnStartFreeTrial,
                    llMonthRecommendFreeTrialProduct, llMonthRecommendHasFreeTrialChance,
                    llMonthRecommendMonthProduct, llMonthRecommendNoFreeTrialChance, tvFtPricePerMonth,
                    tvFtPricePeriod, tvLabelCancelAnytime, tvMonthRecommendFreeTrialDesc,
                    tvMonthRecommendFreeTrialTitle, tvPricePerMonth, tvRightPeriod, tvSaveMoneyLeft,
                    tvSaveMoneyRight);
        }
        // getResourceName turns the numeric id into its readable package:type/entry form, such as
        // <package>:id/tv_save_money_right, which goes into the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning null, so the @NonNull return always holds; the caller sees a
        // crash that names the missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
