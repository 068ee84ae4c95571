/*
 * Binds the views of the activity_inte_topup_select_number layout to typed fields, so a screen can
 * reach them without doing its own lookups. A caller gets an instance through inflate, which
 * inflates the layout and passes the root to bind, or by calling bind on a tree that is already
 * inflated. bind looks up each required id in a fixed order and wraps the send_money_back subtree
 * in its own TopbarNavigationBackBinding. It builds the object only when all nineteen lookups
 * succeed; otherwise it throws, naming the first id it could not find. Once built, the object only
 * holds references and keeps no other state.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.AdjustPanLinearLayout;

/**
 * The class is final and its only constructor is private, so every instance comes from bind,
 * either directly or through one of the inflate overloads.
 */
public final class ActivityInteTopupSelectNumberBinding implements ViewBinding {
    /**
     * Root of the inflated tree, returned by getRoot. bind fills it by casting the view it was
     * given, so it is the same object the caller passed in, not a copy.
     */
    @NonNull
    private AdjustPanLinearLayout rootView;

    /**
     * A second AdjustPanLinearLayout found below the root. findChildViewById searches only the
     * root's children and their subtrees, so this is never the root itself, even if the root
     * carried the same id.
     */
    @NonNull
    public AdjustPanLinearLayout selectPhoneParentView;

    @NonNull
    public RelativeLayout checkinTitlebar;

    /**
     * Binding for the included send_money_back layout. It is built from the view found under that
     * id rather than storing the view, so the included layout's inner views are reached through
     * this object.
     */
    @NonNull
    public TopbarNavigationBackBinding sendMoneyBack;

    @NonNull
    public ScrollView selectNumberScroolview;

    @NonNull
    public LinearLayout selectNumberTipLayout;

    @NonNull
    public TextView sendMoneyBracketLeft;

    @NonNull
    public TextView sendMoneyCountryCode;

    @NonNull
    public RelativeLayout sendMoneyCountryDisplayLayout;

    @NonNull
    public ImageView sendMoneySelectContact;

    @NonNull
    public View sendMoneySelectDivider;

    @NonNull
    public TextView sendMoneyCountryName;

    @NonNull
    public ImageView countryCodeArrow;

    @NonNull
    public TextView sendMoneyBracketRight;

    /**
     * The phone number input. The binding only holds the reference; reading its text or attaching
     * listeners is done by whatever screen owns the binding.
     */
    @NonNull
    public EditText sendMoneyPhoneNumber;

    @NonNull
    public RelativeLayout sendMoneyCountryLayout;

    @NonNull
    public LinearLayout sendMoneyCountryTipLayout;

    @NonNull
    public ImageView iconHelp;

    @NonNull
    public LinearLayout sendMoneyHelp;

    @NonNull
    public Button sendMoneyNext;

    private ActivityInteTopupSelectNumberBinding(@NonNull AdjustPanLinearLayout rootView,
            @NonNull AdjustPanLinearLayout selectPhoneParentView,
            @NonNull RelativeLayout checkinTitlebar,
            @NonNull TopbarNavigationBackBinding sendMoneyBack,
            @NonNull ScrollView selectNumberScroolview, @NonNull LinearLayout selectNumberTipLayout,
            @NonNull TextView sendMoneyBracketLeft, @NonNull TextView sendMoneyCountryCode,
            @NonNull RelativeLayout sendMoneyCountryDisplayLayout,
            @NonNull ImageView sendMoneySelectContact, @NonNull View sendMoneySelectDivider,
            @NonNull TextView sendMoneyCountryName, @NonNull ImageView countryCodeArrow,
            @NonNull TextView sendMoneyBracketRight, @NonNull EditText sendMoneyPhoneNumber,
            @NonNull RelativeLayout sendMoneyCountryLayout,
            @NonNull LinearLayout sendMoneyCountryTipLayout, @NonNull ImageView iconHelp,
            @NonNull LinearLayout sendMoneyHelp, @NonNull Button sendMoneyNext) {
        this.rootView = rootView;
        this.selectPhoneParentView = selectPhoneParentView;
        this.checkinTitlebar = checkinTitlebar;
        this.sendMoneyBack = sendMoneyBack;
        this.selectNumberScroolview = selectNumberScroolview;
        this.selectNumberTipLayout = selectNumberTipLayout;
        this.sendMoneyBracketLeft = sendMoneyBracketLeft;
        this.sendMoneyCountryCode = sendMoneyCountryCode;
        this.sendMoneyCountryDisplayLayout = sendMoneyCountryDisplayLayout;
        this.sendMoneySelectContact = sendMoneySelectContact;
        this.sendMoneySelectDivider = sendMoneySelectDivider;
        this.sendMoneyCountryName = sendMoneyCountryName;
        this.countryCodeArrow = countryCodeArrow;
        this.sendMoneyBracketRight = sendMoneyBracketRight;
        this.sendMoneyPhoneNumber = sendMoneyPhoneNumber;
        this.sendMoneyCountryLayout = sendMoneyCountryLayout;
        this.sendMoneyCountryTipLayout = sendMoneyCountryTipLayout;
        this.iconHelp = iconHelp;
        this.sendMoneyHelp = sendMoneyHelp;
        this.sendMoneyNext = sendMoneyNext;
    }

    /**
     * Returns the same AdjustPanLinearLayout that bind received, typed narrowly so callers need no
     * cast, for example when passing it to setContentView.
     */
    @Override
    @NonNull
    public AdjustPanLinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut that inflates with no parent and without attaching. With a null parent,
     * LayoutInflater builds no layout params for the root, so the root's layout_ attributes from
     * XML are not applied until the view is added to some container.
     */
    @NonNull
    public static ActivityInteTopupSelectNumberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates activity_inte_topup_select_number and binds it. parent may be null only when
     * attachToParent is false, because the true case calls parent.addView, which throws
     * NullPointerException on a null parent.
     */
    @NonNull
    public static ActivityInteTopupSelectNumberBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false but still passes parent, so LayoutInflater can
        // create layout params that suit parent from the root's XML attributes, while the
        // attaching is done by hand below.
        View root = inflater.inflate(R.layout.activity_inte_topup_select_number, parent, false);
        if (attachToParent) {
            // Adds the root as the last child of parent. This happens before bind, so if bind then
            // throws, the root stays attached to parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves every required id beneath rootView in a fixed order and returns a binding, or
     * throws NullPointerException naming the first id that yields null. rootView must itself be an
     * AdjustPanLinearLayout, or the cast at construction throws ClassCastException, which happens
     * only after all lookups have passed.
     */
    @NonNull
    public static ActivityInteTopupSelectNumberBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block to the throw below and skips
        // construction, with id still holding the id just tried. Example: if
        // send_money_select_divider is missing, lookups stop there and the message ends in
        // id/send_money_select_divider, even if later ones such as send_money_next are missing
        // too.
        missingId: {
            id = R.id.select_phone_parent_view;
            // findChildViewById walks the root's direct children in order and returns the first
            // match within their subtrees, so with a duplicated id the earlier child wins. A
            // matched view whose class does not fit the declared type fails with
            // ClassCastException, not with the missing-id message.
            AdjustPanLinearLayout selectPhoneParentView = ViewBindings.findChildViewById(rootView, id);
            if (selectPhoneParentView == null) {
                break missingId;
            }

            id = R.id.checkin_titlebar;
            RelativeLayout checkinTitlebar = ViewBindings.findChildViewById(rootView, id);
            if (checkinTitlebar == null) {
                break missingId;
            }

            id = R.id.send_money_back;
            View sendMoneyBack = ViewBindings.findChildViewById(rootView, id);
            if (sendMoneyBack == null) {
                break missingId;
            }
            // The include is found as a plain View and then wrapped. Any exception raised while
            // wrapping comes from TopbarNavigationBackBinding.bind and propagates before the
            // remaining ids here are checked.
            TopbarNavigationBackBinding binding_sendMoneyBack = TopbarNavigationBackBinding.bind(sendMoneyBack);

            id = R.id.select_number_scroolview;
            ScrollView selectNumberScroolview = ViewBindings.findChildViewById(rootView, id);
            if (selectNumberScroolview == null) {
                break missingId;
            }

            id = R.id.select_number_tip_layout;
            LinearLayout selectNumberTipLayout = ViewBindings.findChildViewById(rootView, id);
            if (selectNumberTipLayout == null) {
                break missingId;
            }

            id = R.id.send_money_bracket_left;
            TextView sendMoneyBracketLeft = ViewBindings.findChildViewById(rootView, id);
            if (sendMoneyBracketLeft == null) {
                break missingId;
            }

            id = R.id.send_money_country_code;
            TextView sendMoneyCountryCode = ViewBindings.findChildViewById(rootView, id);
            if (sendMoneyCountryCode == null) {
                break missingId;
            }

            id = R.id.send_money_country_display_layout;
            RelativeLayout sendMoneyCountryDisplayLayout = ViewBindings.findChildViewById(rootView, id);
            if (sendMoneyCountryDisplayLayout == null) {
                break missingId;
            }

            id = R.id.send_money_select_contact;
            ImageView sendMoneySelectContact = ViewBindings.findChildViewById(rootView, id);
            if (sendMoneySelectContact == null) {
                break missingId;
            }

            id = R.id.send_money_select_divider;
            View sendMoneySelectDivider = ViewBindings.findChildViewById(rootView, id);
            if (sendMoneySelectDivider == null) {
                break missingId;
            }

            id = R.id.send_money_country_name;
            TextView sendMoneyCountryName = ViewBindings.findChildViewById(rootView, id);
            if (sendMoneyCountryName == null) {
                break missingId;
            }

            id = R.id.country_code_arrow;
            ImageView countryCodeArrow = ViewBindings.findChildViewById(rootView, id);
            if (countryCodeArrow == null) {
                break missingId;
            }

            id = R.id.send_money_bracket_right;
            TextView sendMoneyBracketRight = ViewBindings.findChildViewById(rootView, id);
            if (sendMoneyBracketRight == null) {
                break missingId;
            }

            id = R.id.send_money_phone_number;
            EditText sendMoneyPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (sendMoneyPhoneNumber == null) {
                break missingId;
            }

            id = R.id.send_money_country_layout;
            RelativeLayout sendMoneyCountryLayout = ViewBindings.findChildViewById(rootView, id);
            if (sendMoneyCountryLayout == null) {
                break missingId;
            }

            id = R.id.send_money_country_tip_layout;
            LinearLayout sendMoneyCountryTipLayout = ViewBindings.findChildViewById(rootView, id);
            if (sendMoneyCountryTipLayout == null) {
                break missingId;
            }

            id = R.id.icon_help;
            ImageView iconHelp = ViewBindings.findChildViewById(rootView, id);
            if (iconHelp == null) {
                break missingId;
            }

            id = R.id.send_money_help;
            LinearLayout sendMoneyHelp = ViewBindings.findChildViewById(rootView, id);
            if (sendMoneyHelp == null) {
                break missingId;
            }

            id = R.id.send_money_next;
            Button sendMoneyNext = ViewBindings.findChildViewById(rootView, id);
            if (sendMoneyNext == null) {
                break missingId;
            }

            // Reached only when all nineteen lookups found a view. Because the root is cast here,
            // after the lookups, a wrong root type surfaces only once every child has been found.
            return new ActivityInteTopupSelectNumberBinding((AdjustPanLinearLayout) rootView,
                    selectPhoneParentView, checkinTitlebar, binding_sendMoneyBack,
                    selectNumberScroolview, selectNumberTipLayout, sendMoneyBracketLeft,
                    sendMoneyCountryCode, sendMoneyCountryDisplayLayout, sendMoneySelectContact,
                    sendMoneySelectDivider, sendMoneyCountryName, countryCodeArrow,
                    sendMoneyBracketRight, sendMoneyPhoneNumber, sendMoneyCountryLayout,
                    sendMoneyCountryTipLayout, iconHelp, sendMoneyHelp, sendMoneyNext);
        }
        // Turns the int id into its resource name, of the form package:id/entry, so the message
        // names the layout id instead of a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        // Reports a layout that lacks a required view. It is thrown as a NullPointerException with
        // the resource name appended, for example ending in id/send_money_next when that view is
        // the first one absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
