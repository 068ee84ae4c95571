/*
 * Gathers sixteen typed children from a layout whose root is a ConstraintLayout. There is a row
 * container and a check icon for each of five options (any, three, four, five, six), dividers for
 * four of those options, and cancel and rating texts. inflate builds the tree and passes it to
 * bind. bind fetches the children in the alphabetical order of their ID names and throws a
 * NullPointerException naming the first one it cannot find. All fields are final and are set once
 * in the private constructor.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class LayoutStarChooseBottomSheetBinding implements ViewBinding {
    /**
     * getRoot returns this field typed as ConstraintLayout, which is narrower than the View that
     * the ViewBinding interface asks for.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The five cl_star fields are the option rows. Each must be a ConstraintLayout, or bind throws
     * ClassCastException.
     */
    @NonNull
    public final ConstraintLayout clStarAny;

    @NonNull
    public final ConstraintLayout clStarFive;

    @NonNull
    public final ConstraintLayout clStarFour;

    @NonNull
    public final ConstraintLayout clStarSix;

    @NonNull
    public final ConstraintLayout clStarThree;

    /**
     * Divider views are typed as plain View, and only four are bound: any, five, four and three.
     * No divider field exists for the six option.
     */
    @NonNull
    public final View dividerStarAny;

    @NonNull
    public final View dividerStarFive;

    @NonNull
    public final View dividerStarFour;

    @NonNull
    public final View dividerStarThree;

    /**
     * One check icon per option, five in all, each required to be an ImageView.
     */
    @NonNull
    public final ImageView ivStarAnyCheck;

    @NonNull
    public final ImageView ivStarFiveCheck;

    @NonNull
    public final ImageView ivStarFourCheck;

    @NonNull
    public final ImageView ivStarSixCheck;

    @NonNull
    public final ImageView ivStarThreeCheck;

    /**
     * tvCancel and tvRating are the only text views in this binding; both are looked up last.
     */
    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvRating;

    private LayoutStarChooseBottomSheetBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clStarAny, @NonNull ConstraintLayout clStarFive,
            @NonNull ConstraintLayout clStarFour, @NonNull ConstraintLayout clStarSix,
            @NonNull ConstraintLayout clStarThree, @NonNull View dividerStarAny,
            @NonNull View dividerStarFive, @NonNull View dividerStarFour,
            @NonNull View dividerStarThree, @NonNull ImageView ivStarAnyCheck,
            @NonNull ImageView ivStarFiveCheck, @NonNull ImageView ivStarFourCheck,
            @NonNull ImageView ivStarSixCheck, @NonNull ImageView ivStarThreeCheck,
            @NonNull TextView tvCancel, @NonNull TextView tvRating) {
        this.rootView = rootView;
        this.clStarAny = clStarAny;
        this.clStarFive = clStarFive;
        this.clStarFour = clStarFour;
        this.clStarSix = clStarSix;
        this.clStarThree = clStarThree;
        this.dividerStarAny = dividerStarAny;
        this.dividerStarFive = dividerStarFive;
        this.dividerStarFour = dividerStarFour;
        this.dividerStarThree = dividerStarThree;
        this.ivStarAnyCheck = ivStarAnyCheck;
        this.ivStarFiveCheck = ivStarFiveCheck;
        this.ivStarFourCheck = ivStarFourCheck;
        this.ivStarSixCheck = ivStarSixCheck;
        this.ivStarThreeCheck = ivStarThreeCheck;
        this.tvCancel = tvCancel;
        this.tvRating = tvRating;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutStarChooseBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutStarChooseBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching the view; parent only supplies layout
        // parameters.
        View root = inflater.inflate(R.layout.layout_star_choose_bottom_sheet, parent, false);
        // With attachToParent true and a null parent, addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutStarChooseBottomSheetBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Any failed lookup breaks out of this block, skipping the return and reaching the throw
        // with id still set to the ID that failed.
        missingId: {
            // Rows are checked in the alphabetical order of their names (any, five, four, six,
            // three), not by star count. If both the three and six rows are absent, cl_star_six is
            // the one reported.
            id = R.id.cl_star_any;
            ConstraintLayout clStarAny = ViewBindings.findChildViewById(rootView, id);
            if (clStarAny == null) {
                break missingId;
            }

            id = R.id.cl_star_five;
            ConstraintLayout clStarFive = ViewBindings.findChildViewById(rootView, id);
            if (clStarFive == null) {
                break missingId;
            }

            id = R.id.cl_star_four;
            ConstraintLayout clStarFour = ViewBindings.findChildViewById(rootView, id);
            if (clStarFour == null) {
                break missingId;
            }

            id = R.id.cl_star_six;
            ConstraintLayout clStarSix = ViewBindings.findChildViewById(rootView, id);
            if (clStarSix == null) {
                break missingId;
            }

            id = R.id.cl_star_three;
            ConstraintLayout clStarThree = ViewBindings.findChildViewById(rootView, id);
            if (clStarThree == null) {
                break missingId;
            }

            // Divider lookups follow the rows in the same alphabetical order; since there are only
            // four, the sequence goes from four straight to three.
            id = R.id.divider_star_any;
            View dividerStarAny = ViewBindings.findChildViewById(rootView, id);
            if (dividerStarAny == null) {
                break missingId;
            }

            id = R.id.divider_star_five;
            View dividerStarFive = ViewBindings.findChildViewById(rootView, id);
            if (dividerStarFive == null) {
                break missingId;
            }

            id = R.id.divider_star_four;
            View dividerStarFour = ViewBindings.findChildViewById(rootView, id);
            if (dividerStarFour == null) {
                break missingId;
            }

            id = R.id.divider_star_three;
            View dividerStarThree = ViewBindings.findChildViewById(rootView, id);
            if (dividerStarThree == null) {
                break missingId;
            }

            // Check icons are checked in the same alphabetical order as the rows. A view under one
            // of these IDs that is not an ImageView throws ClassCastException rather than the
            // missing-ID exception.
            id = R.id.iv_star_any_check;
            ImageView ivStarAnyCheck = ViewBindings.findChildViewById(rootView, id);
            if (ivStarAnyCheck == null) {
                break missingId;
            }

            id = R.id.iv_star_five_check;
            ImageView ivStarFiveCheck = ViewBindings.findChildViewById(rootView, id);
            if (ivStarFiveCheck == null) {
                break missingId;
            }

            id = R.id.iv_star_four_check;
            ImageView ivStarFourCheck = ViewBindings.findChildViewById(rootView, id);
            if (ivStarFourCheck == null) {
                break missingId;
            }

            id = R.id.iv_star_six_check;
            ImageView ivStarSixCheck = ViewBindings.findChildViewById(rootView, id);
            if (ivStarSixCheck == null) {
                break missingId;
            }

            id = R.id.iv_star_three_check;
            ImageView ivStarThreeCheck = ViewBindings.findChildViewById(rootView, id);
            if (ivStarThreeCheck == null) {
                break missingId;
            }

            // The two text views come last. A missing tv_cancel is reported before tv_rating is
            // even tried.
            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_rating;
            TextView tvRating = ViewBindings.findChildViewById(rootView, id);
            if (tvRating == null) {
                break missingId;
            }

            // Every lookup has succeeded by this point. The arguments follow the constructor
            // order, and the root must be a ConstraintLayout or the cast throws.
            return new LayoutStarChooseBottomSheetBinding((ConstraintLayout) rootView, clStarAny,
                    clStarFive, clStarFour, clStarSix, clStarThree, dividerStarAny, dividerStarFive,
                    dividerStarFour, dividerStarThree, ivStarAnyCheck, ivStarFiveCheck,
                    ivStarFourCheck, ivStarSixCheck, ivStarThreeCheck, tvCancel, tvRating);
        }
        // getResourceName turns the failed ID into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
