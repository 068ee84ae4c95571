/*
 * Wires up a layout whose root is a LinearLayout for an emailed access-code step. It holds four
 * NoSoftInputEditText code fields, a nested keypad binding, a nested top-bar binding, and several
 * layouts and texts. inflate builds the tree and delegates to bind. bind resolves each child in
 * the alphabetical order of its ID name and binds each of the two included layouts as soon as its
 * view is found. The first failure, at either level, ends binding with an exception.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.NoSoftInputEditText;

public final class LinkBindEmailAccessCodeBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    /**
     * The four code fields are set by ID, not by position, so their screen order comes from the
     * layout, not from the lookup order.
     */
    @NonNull
    public NoSoftInputEditText bindCodeAccessCodeFour;

    @NonNull
    public NoSoftInputEditText bindCodeAccessCodeOne;

    @NonNull
    public NoSoftInputEditText bindCodeAccessCodeThree;

    @NonNull
    public NoSoftInputEditText bindCodeAccessCodeTwo;

    /**
     * Holds the result of BindCodeKeypadLayoutBinding.bind on the included view; the raw included
     * view itself is not stored.
     */
    @NonNull
    public BindCodeKeypadLayoutBinding bindCodeBottom;

    @NonNull
    public RelativeLayout bindCodeTop;

    @NonNull
    public TextView bindEmailCodeText;

    /**
     * A nested binding for the included top-bar view, obtained the same way as the keypad binding.
     */
    @NonNull
    public TopbarNavigationBackBinding linkBindCodeBack;

    @NonNull
    public LinearLayout linkBindEmailContinue;

    @NonNull
    public LinearLayout reportUsLayout;

    @NonNull
    public TextView reportUsText;

    private LinkBindEmailAccessCodeBinding(@NonNull LinearLayout rootView,
            @NonNull NoSoftInputEditText bindCodeAccessCodeFour,
            @NonNull NoSoftInputEditText bindCodeAccessCodeOne,
            @NonNull NoSoftInputEditText bindCodeAccessCodeThree,
            @NonNull NoSoftInputEditText bindCodeAccessCodeTwo,
            @NonNull BindCodeKeypadLayoutBinding bindCodeBottom,
            @NonNull RelativeLayout bindCodeTop, @NonNull TextView bindEmailCodeText,
            @NonNull TopbarNavigationBackBinding linkBindCodeBack,
            @NonNull LinearLayout linkBindEmailContinue, @NonNull LinearLayout reportUsLayout,
            @NonNull TextView reportUsText) {
        this.rootView = rootView;
        this.bindCodeAccessCodeFour = bindCodeAccessCodeFour;
        this.bindCodeAccessCodeOne = bindCodeAccessCodeOne;
        this.bindCodeAccessCodeThree = bindCodeAccessCodeThree;
        this.bindCodeAccessCodeTwo = bindCodeAccessCodeTwo;
        this.bindCodeBottom = bindCodeBottom;
        this.bindCodeTop = bindCodeTop;
        this.bindEmailCodeText = bindEmailCodeText;
        this.linkBindCodeBack = linkBindCodeBack;
        this.linkBindEmailContinue = linkBindEmailContinue;
        this.reportUsLayout = reportUsLayout;
        this.reportUsText = reportUsText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LinkBindEmailAccessCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LinkBindEmailAccessCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching the view; attachToParent true with a null parent
        // throws at addView.
        View root = inflater.inflate(R.layout.link_bind_email_access_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LinkBindEmailAccessCodeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The code fields are checked in the alphabetical order four, one, three, two. If both
            // one and two are absent, only bind_code_access_code_one is reported.
            id = R.id.bind_code_access_code_four;
            NoSoftInputEditText bindCodeAccessCodeFour = ViewBindings.findChildViewById(rootView, id);
            if (bindCodeAccessCodeFour == null) {
                break missingId;
            }

            id = R.id.bind_code_access_code_one;
            NoSoftInputEditText bindCodeAccessCodeOne = ViewBindings.findChildViewById(rootView, id);
            if (bindCodeAccessCodeOne == null) {
                break missingId;
            }

            id = R.id.bind_code_access_code_three;
            NoSoftInputEditText bindCodeAccessCodeThree = ViewBindings.findChildViewById(rootView, id);
            if (bindCodeAccessCodeThree == null) {
                break missingId;
            }

            id = R.id.bind_code_access_code_two;
            NoSoftInputEditText bindCodeAccessCodeTwo = ViewBindings.findChildViewById(rootView, id);
            if (bindCodeAccessCodeTwo == null) {
                break missingId;
            }

            id = R.id.bind_code_bottom;
            // The included keypad is found as a plain View first, so its absence is reported under
            // bind_code_bottom before any nested binding is tried.
            View bindCodeBottom = ViewBindings.findChildViewById(rootView, id);
            if (bindCodeBottom == null) {
                break missingId;
            }
            // The nested bind runs immediately. If it throws, that exception propagates with the
            // nested layout's own message, and the top-level lookups after it are never made.
            BindCodeKeypadLayoutBinding binding_bindCodeBottom = BindCodeKeypadLayoutBinding.bind(bindCodeBottom);

            id = R.id.bind_code_top;
            RelativeLayout bindCodeTop = ViewBindings.findChildViewById(rootView, id);
            if (bindCodeTop == null) {
                break missingId;
            }

            id = R.id.bind_email_code_text;
            TextView bindEmailCodeText = ViewBindings.findChildViewById(rootView, id);
            if (bindEmailCodeText == null) {
                break missingId;
            }

            id = R.id.link_bind_code_back;
            // Like the keypad, the top-bar include is checked for presence before its nested
            // binding is created.
            View linkBindCodeBack = ViewBindings.findChildViewById(rootView, id);
            if (linkBindCodeBack == null) {
                break missingId;
            }
            // A failure inside the top-bar binding stops the process here, before
            // link_bind_email_continue and the report views are looked up.
            TopbarNavigationBackBinding binding_linkBindCodeBack = TopbarNavigationBackBinding.bind(linkBindCodeBack);

            id = R.id.link_bind_email_continue;
            LinearLayout linkBindEmailContinue = ViewBindings.findChildViewById(rootView, id);
            if (linkBindEmailContinue == null) {
                break missingId;
            }

            id = R.id.report_us_layout;
            LinearLayout reportUsLayout = ViewBindings.findChildViewById(rootView, id);
            if (reportUsLayout == null) {
                break missingId;
            }

            id = R.id.report_us_text;
            TextView reportUsText = ViewBindings.findChildViewById(rootView, id);
            if (reportUsText == null) {
                break missingId;
            }

            // Only the nested bindings are passed on for the two includes; the constructor
            // arguments follow its declared order.
            return new LinkBindEmailAccessCodeBinding((LinearLayout) rootView,
                    bindCodeAccessCodeFour, bindCodeAccessCodeOne, bindCodeAccessCodeThree,
                    bindCodeAccessCodeTwo, binding_bindCodeBottom, bindCodeTop, bindEmailCodeText,
                    binding_linkBindCodeBack, linkBindEmailContinue, reportUsLayout, reportUsText);
        }
        // Reached only through a break, so id names the first top-level child that was absent.
        // Failures inside nested bindings never reach this line.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
