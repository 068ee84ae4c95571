/*
 * Binds the activity_choose_us_phone_number layout to twenty-three public fields. Twenty-two are
 * plain views, among them two ListViews, an EditText, two Buttons and several TextViews and
 * layouts; the last is a nested TopbarNavigationBackBinding built from the view with ID
 * private_choose_back. inflate creates the tree and hands it to bind, and bind can also take a
 * tree inflated elsewhere. bind searches the IDs one at a time, in the alphabetical order of their
 * names, and on the first missing one throws with its resource name. The nested binding is built
 * in the middle of that sequence, right after its view is found, so the later views are only
 * searched once it exists.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * Implements ViewBinding with a LinearLayout root. The only constructor is private and is called
 * from bind.
 */
public final class ActivityChooseUsPhoneNumberBinding implements ViewBinding {
    /**
     * The view handed to bind, cast to LinearLayout; getRoot returns it unchanged.
     */
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public ImageView ivTip;

    @NonNull
    public LinearLayout llNoResultTip;

    /**
     * Two ListViews are bound, this one and privateChooseListview further down, and they differ
     * only by ID.
     */
    @NonNull
    public ListView privateAreaListview;

    /**
     * A binding object rather than a raw view: it is produced by TopbarNavigationBackBinding.bind
     * from the view found under private_choose_back.
     */
    @NonNull
    public TopbarNavigationBackBinding privateChooseBack;

    @NonNull
    public Button privateChooseContinueBtn;

    @NonNull
    public RelativeLayout privateChooseListHint;

    @NonNull
    public TextView privateChooseListHintText;

    @NonNull
    public ImageView privateChooseListRefresh;

    @NonNull
    public ListView privateChooseListview;

    @NonNull
    public Button privateChooseSearchBtn;

    @NonNull
    public LinearLayout privateChooseSearchClear;

    @NonNull
    public EditText privateChooseSearchEdit;

    @NonNull
    public TextView privateChooseSearchText;

    @NonNull
    public LinearLayout privateChooseSearchTextLayout;

    @NonNull
    public LinearLayout privateChooseTextHint;

    @NonNull
    public TextView privateChooseTextPremium;

    @NonNull
    public TextView privateChooseTextPremiumTip;

    @NonNull
    public LinearLayout privateChooseTopLayout;

    @NonNull
    public LinearLayout rightLayout;

    /**
     * tvTip, tvTip1 and tvTip2 are three TextViews told apart only by their IDs tv_tip, tv_tip1
     * and tv_tip2.
     */
    @NonNull
    public TextView tvTip;

    @NonNull
    public TextView tvTip1;

    @NonNull
    public TextView tvTip2;

    @NonNull
    public TextView tvTitle;

    /**
     * Takes the nested binding, not its root view, for privateChooseBack. bind has already checked
     * every argument for null.
     */
    private ActivityChooseUsPhoneNumberBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivTip, @NonNull LinearLayout llNoResultTip,
            @NonNull ListView privateAreaListview,
            @NonNull TopbarNavigationBackBinding privateChooseBack,
            @NonNull Button privateChooseContinueBtn, @NonNull RelativeLayout privateChooseListHint,
            @NonNull TextView privateChooseListHintText,
            @NonNull ImageView privateChooseListRefresh, @NonNull ListView privateChooseListview,
            @NonNull Button privateChooseSearchBtn, @NonNull LinearLayout privateChooseSearchClear,
            @NonNull EditText privateChooseSearchEdit, @NonNull TextView privateChooseSearchText,
            @NonNull LinearLayout privateChooseSearchTextLayout,
            @NonNull LinearLayout privateChooseTextHint, @NonNull TextView privateChooseTextPremium,
            @NonNull TextView privateChooseTextPremiumTip,
            @NonNull LinearLayout privateChooseTopLayout, @NonNull LinearLayout rightLayout,
            @NonNull TextView tvTip, @NonNull TextView tvTip1, @NonNull TextView tvTip2,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivTip = ivTip;
        this.llNoResultTip = llNoResultTip;
        this.privateAreaListview = privateAreaListview;
        this.privateChooseBack = privateChooseBack;
        this.privateChooseContinueBtn = privateChooseContinueBtn;
        this.privateChooseListHint = privateChooseListHint;
        this.privateChooseListHintText = privateChooseListHintText;
        this.privateChooseListRefresh = privateChooseListRefresh;
        this.privateChooseListview = privateChooseListview;
        this.privateChooseSearchBtn = privateChooseSearchBtn;
        this.privateChooseSearchClear = privateChooseSearchClear;
        this.privateChooseSearchEdit = privateChooseSearchEdit;
        this.privateChooseSearchText = privateChooseSearchText;
        this.privateChooseSearchTextLayout = privateChooseSearchTextLayout;
        this.privateChooseTextHint = privateChooseTextHint;
        this.privateChooseTextPremium = privateChooseTextPremium;
        this.privateChooseTextPremiumTip = privateChooseTextPremiumTip;
        this.privateChooseTopLayout = privateChooseTopLayout;
        this.rightLayout = rightLayout;
        this.tvTip = tvTip;
        this.tvTip1 = tvTip1;
        this.tvTip2 = tvTip2;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the root LinearLayout captured in bind, with the return type narrowed from View.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflate(inflater, null, false): no parent and no attachment.
     */
    @NonNull
    public static ActivityChooseUsPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChooseUsPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent gives the inflater a container from which to build the root's layout
        // params. attachToRoot stays false, so the returned view is the layout root.
        View root = inflater.inflate(R.layout.activity_choose_us_phone_number, parent, false);
        // Precondition: parent must be non-null when attachToParent is true. The add happens
        // before bind, so a missing view leaves the inflated tree attached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup goes through ViewBindings.findChildViewById, which searches the tree below
     * rootView. The result is cast to the declared type at the assignment, so a view with a
     * matching ID but another class throws ClassCastException rather than taking the missing-view
     * path.
     */
    @NonNull
    public static ActivityChooseUsPhoneNumberBinding bind(@NonNull View rootView) {
        // Always set just before a search, so after a break it holds the ID that was not found.
        int id;
        // Labeled block used for control flow: a break jumps over the final return to the throw,
        // and the success path never leaves the block normally.
        missingId: {
            id = R.id.iv_tip;
            ImageView ivTip = ViewBindings.findChildViewById(rootView, id);
            if (ivTip == null) {
                break missingId;
            }

            id = R.id.ll_no_result_tip;
            LinearLayout llNoResultTip = ViewBindings.findChildViewById(rootView, id);
            if (llNoResultTip == null) {
                break missingId;
            }

            id = R.id.private_area_listview;
            ListView privateAreaListview = ViewBindings.findChildViewById(rootView, id);
            if (privateAreaListview == null) {
                break missingId;
            }

            id = R.id.private_choose_back;
            // Declared as plain View because only the nested binding needs the concrete type. This
            // null check guards the included view itself, before its binding is built.
            View privateChooseBack = ViewBindings.findChildViewById(rootView, id);
            if (privateChooseBack == null) {
                break missingId;
            }
            // Built immediately, before the remaining nineteen lookups, so whatever
            // TopbarNavigationBackBinding.bind does with the included view happens before
            // private_choose_continue_btn is searched.
            TopbarNavigationBackBinding binding_privateChooseBack = TopbarNavigationBackBinding.bind(privateChooseBack);

            id = R.id.private_choose_continue_btn;
            Button privateChooseContinueBtn = ViewBindings.findChildViewById(rootView, id);
            if (privateChooseContinueBtn == null) {
                break missingId;
            }

            id = R.id.private_choose_list_hint;
            RelativeLayout privateChooseListHint = ViewBindings.findChildViewById(rootView, id);
            if (privateChooseListHint == null) {
                break missingId;
            }

            id = R.id.private_choose_list_hint_text;
            TextView privateChooseListHintText = ViewBindings.findChildViewById(rootView, id);
            if (privateChooseListHintText == null) {
                break missingId;
            }

            // Example of the ordering: private_choose_list_refresh is checked before
            // private_choose_listview because "list_" sorts before "listv" ('_' precedes 'v'). If
            // both are missing, the message names private_choose_list_refresh.
            id = R.id.private_choose_list_refresh;
            ImageView privateChooseListRefresh = ViewBindings.findChildViewById(rootView, id);
            if (privateChooseListRefresh == null) {
                break missingId;
            }

            id = R.id.private_choose_listview;
            ListView privateChooseListview = ViewBindings.findChildViewById(rootView, id);
            if (privateChooseListview == null) {
                break missingId;
            }

            id = R.id.private_choose_search_btn;
            Button privateChooseSearchBtn = ViewBindings.findChildViewById(rootView, id);
            if (privateChooseSearchBtn == null) {
                break missingId;
            }

            id = R.id.private_choose_search_clear;
            LinearLayout privateChooseSearchClear = ViewBindings.findChildViewById(rootView, id);
            if (privateChooseSearchClear == null) {
                break missingId;
            }

            id = R.id.private_choose_search_edit;
            EditText privateChooseSearchEdit = ViewBindings.findChildViewById(rootView, id);
            if (privateChooseSearchEdit == null) {
                break missingId;
            }

            id = R.id.private_choose_search_text;
            TextView privateChooseSearchText = ViewBindings.findChildViewById(rootView, id);
            if (privateChooseSearchText == null) {
                break missingId;
            }

            id = R.id.private_choose_search_text_layout;
            LinearLayout privateChooseSearchTextLayout = ViewBindings.findChildViewById(rootView, id);
            if (privateChooseSearchTextLayout == null) {
                break missingId;
            }

            id = R.id.private_choose_text_hint;
            LinearLayout privateChooseTextHint = ViewBindings.findChildViewById(rootView, id);
            if (privateChooseTextHint == null) {
                break missingId;
            }

            id = R.id.private_choose_text_premium;
            TextView privateChooseTextPremium = ViewBindings.findChildViewById(rootView, id);
            if (privateChooseTextPremium == null) {
                break missingId;
            }

            id = R.id.private_choose_text_premium_tip;
            TextView privateChooseTextPremiumTip = ViewBindings.findChildViewById(rootView, id);
            if (privateChooseTextPremiumTip == null) {
                break missingId;
            }

            id = R.id.private_choose_top_layout;
            LinearLayout privateChooseTopLayout = ViewBindings.findChildViewById(rootView, id);
            if (privateChooseTopLayout == null) {
                break missingId;
            }

            id = R.id.right_layout;
            LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
            if (rightLayout == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            id = R.id.tv_tip1;
            TextView tvTip1 = ViewBindings.findChildViewById(rootView, id);
            if (tvTip1 == null) {
                break missingId;
            }

            // A layout missing only tv_tip2 passes twenty-one lookups, including the nested
            // binding, and breaks here with id equal to R.id.tv_tip2, so tv_title is never
            // searched.
            id = R.id.tv_tip2;
            TextView tvTip2 = ViewBindings.findChildViewById(rootView, id);
            if (tvTip2 == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Passes binding_privateChooseBack rather than the raw view. The root is cast to
            // LinearLayout only here, after every child was found.
            return new ActivityChooseUsPhoneNumberBinding((LinearLayout) rootView, ivTip,
                    llNoResultTip, privateAreaListview, binding_privateChooseBack,
                    privateChooseContinueBtn, privateChooseListHint, privateChooseListHintText,
                    privateChooseListRefresh, privateChooseListview, privateChooseSearchBtn,
                    privateChooseSearchClear, privateChooseSearchEdit, privateChooseSearchText,
                    privateChooseSearchTextLayout, privateChooseTextHint, privateChooseTextPremium,
                    privateChooseTextPremiumTip, privateChooseTopLayout, rightLayout, tvTip, tvTip1,
                    tvTip2, tvTitle);
        }
        // Turns the int ID into its package:type/entry resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // bind never returns null; missing views are reported only through this exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
