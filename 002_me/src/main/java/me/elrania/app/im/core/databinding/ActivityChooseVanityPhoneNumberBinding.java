/*
 * Binds the activity_choose_vanity_phone_number layout to twelve fields. Eleven are plain views,
 * among them two EditTexts, two ConstraintLayouts, a ListView and a StarLayout from the vanity
 * view package; the twelfth is a nested TopbarNavigationBackBinding built from the view with ID
 * view_back. inflate makes the tree and passes it to bind. bind looks up each ID in alphabetical
 * order of the names and throws naming the first one that is missing. Every field is final, so the
 * references are fixed once the constructor has run.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.phonenumber.vanity.view.StarLayout;

/**
 * Instances come only from bind, through the private constructor.
 */
public final class ActivityChooseVanityPhoneNumberBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnContinue;

    @NonNull
    public final ConstraintLayout clAreaCodeWithNumberContainer;

    @NonNull
    public final ConstraintLayout clSearch;

    /**
     * Bound as plain View, so the assignment accepts the divider whatever class it is inflated as.
     */
    @NonNull
    public final View dividerAreaCode;

    @NonNull
    public final FrameLayout flContinue;

    @NonNull
    public final ImageView ivSearch;

    @NonNull
    public final ListView listView;

    @NonNull
    public final EditText searchEdtAreaCode;

    @NonNull
    public final EditText searchEdtContainerStr;

    @NonNull
    public final LinearLayout searchLlRating;

    /**
     * Typed as StarLayout, so the view under search_view_star_layout must be that class or a
     * subclass, or the assignment throws ClassCastException.
     */
    @NonNull
    public final StarLayout searchViewStarLayout;

    /**
     * Holds the nested binding for the included top bar rather than the raw view.
     */
    @NonNull
    public final TopbarNavigationBackBinding viewBack;

    private ActivityChooseVanityPhoneNumberBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnContinue,
            @NonNull ConstraintLayout clAreaCodeWithNumberContainer,
            @NonNull ConstraintLayout clSearch,
            @NonNull View dividerAreaCode,
            @NonNull FrameLayout flContinue,
            @NonNull ImageView ivSearch,
            @NonNull ListView listView,
            @NonNull EditText searchEdtAreaCode,
            @NonNull EditText searchEdtContainerStr,
            @NonNull LinearLayout searchLlRating,
            @NonNull StarLayout searchViewStarLayout,
            @NonNull TopbarNavigationBackBinding viewBack) {
        this.rootView = rootView;
        this.btnContinue = btnContinue;
        this.clAreaCodeWithNumberContainer = clAreaCodeWithNumberContainer;
        this.clSearch = clSearch;
        this.dividerAreaCode = dividerAreaCode;
        this.flContinue = flContinue;
        this.ivSearch = ivSearch;
        this.listView = listView;
        this.searchEdtAreaCode = searchEdtAreaCode;
        this.searchEdtContainerStr = searchEdtContainerStr;
        this.searchLlRating = searchLlRating;
        this.searchViewStarLayout = searchViewStarLayout;
        this.viewBack = viewBack;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false).
     */
    @NonNull
    public static ActivityChooseVanityPhoneNumberBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChooseVanityPhoneNumberBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false. The parent, when present, only helps the inflater build layout
        // params for the root.
        View root = inflater.inflate(R.layout.activity_choose_vanity_phone_number, parent, false);
        // Needs a non-null parent when true. The view is added before bind, so a bind failure
        // leaves it attached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Any view whose subtree contains all twelve IDs can be bound. ViewBindings.findChildViewById
     * searches below rootView rather than rootView itself.
     */
    @NonNull
    public static ActivityChooseVanityPhoneNumberBinding bind(@NonNull View rootView) {
        // Set before each lookup and read only after a break.
        int id;
        // A break leaves this block and skips the return, landing on the throw.
        missingId: {
            id = R.id.btn_continue;
            Button btnContinue = ViewBindings.findChildViewById(rootView, id);
            if (btnContinue == null) {
                break missingId;
            }

            id = R.id.cl_area_code_with_number_container;
            ConstraintLayout clAreaCodeWithNumberContainer = ViewBindings.findChildViewById(rootView, id);
            if (clAreaCodeWithNumberContainer == null) {
                break missingId;
            }

            id = R.id.cl_search;
            ConstraintLayout clSearch = ViewBindings.findChildViewById(rootView, id);
            if (clSearch == null) {
                break missingId;
            }

            id = R.id.divider_area_code;
            // Declared and searched as View, so only the presence of divider_area_code is checked,
            // not its class.
            View dividerAreaCode = ViewBindings.findChildViewById(rootView, id);
            if (dividerAreaCode == null) {
                break missingId;
            }

            id = R.id.fl_continue;
            FrameLayout flContinue = ViewBindings.findChildViewById(rootView, id);
            if (flContinue == null) {
                break missingId;
            }

            id = R.id.iv_search;
            ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
            if (ivSearch == null) {
                break missingId;
            }

            id = R.id.list_view;
            ListView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            id = R.id.search_edt_area_code;
            EditText searchEdtAreaCode = ViewBindings.findChildViewById(rootView, id);
            if (searchEdtAreaCode == null) {
                break missingId;
            }

            id = R.id.search_edt_container_str;
            EditText searchEdtContainerStr = ViewBindings.findChildViewById(rootView, id);
            if (searchEdtContainerStr == null) {
                break missingId;
            }

            id = R.id.search_ll_rating;
            LinearLayout searchLlRating = ViewBindings.findChildViewById(rootView, id);
            if (searchLlRating == null) {
                break missingId;
            }

            id = R.id.search_view_star_layout;
            StarLayout searchViewStarLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchViewStarLayout == null) {
                break missingId;
            }

            id = R.id.view_back;
            // Found as a plain View and null-checked before the nested binding is created from it.
            View viewBack = ViewBindings.findChildViewById(rootView, id);
            if (viewBack == null) {
                break missingId;
            }
            // view_back is the last ID alphabetically, so the nested binding is built only after
            // all eleven plain views have been found.
            TopbarNavigationBackBinding binding_viewBack = TopbarNavigationBackBinding.bind(viewBack);

            // The root is cast to LinearLayout after all lookups; a root of a different type
            // raises ClassCastException here.
            return new ActivityChooseVanityPhoneNumberBinding((LinearLayout) rootView, btnContinue,
                    clAreaCodeWithNumberContainer, clSearch, dividerAreaCode, flContinue, ivSearch,
                    listView, searchEdtAreaCode, searchEdtContainerStr, searchLlRating,
                    searchViewStarLayout, binding_viewBack);
        }
        // Example: with search_edt_container_str absent, id is R.id.search_edt_container_str, and
        // the message carries its package:type/entry name from getResourceName.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
