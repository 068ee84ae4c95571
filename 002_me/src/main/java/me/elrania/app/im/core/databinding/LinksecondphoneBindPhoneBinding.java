/*
 * Holds typed references to the views of the linksecondphone_bind_phone layout: a LinearLayout
 * root with two NoSoftInputEditText inputs, several TextViews, RelativeLayout rows, two
 * ImageButtons and two included sub-layouts. Callers either inflate the layout through one of the
 * inflate overloads or pass an already inflated root to bind. Both paths end in bind, which finds
 * every child by ID before the private constructor stores them. The object keeps no state beyond
 * those final references. A missing ID or a root of the wrong type fails inside bind, not later
 * when a field is read.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.NoSoftInputEditText;

/**
 * Implementing ViewBinding lets generic code ask any binding for its root through getRoot; every
 * field here is final and set exactly once, in the constructor.
 */
public final class LinksecondphoneBindPhoneBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot, which narrows the ViewBinding return type to
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView codeTvLeft;

    @NonNull
    public final TextView codeTvRight;

    @NonNull
    public final RelativeLayout linkPhoneTop;

    @NonNull
    public final RelativeLayout secondAreaPhoneLayout;

    /**
     * The field type is NoSoftInputEditText, so bind assigns the found view to that class; if the
     * layout puts another view class under second_bind_area_phone_number, bind throws
     * ClassCastException instead of returning.
     */
    @NonNull
    public final NoSoftInputEditText secondBindAreaPhoneNumber;

    @NonNull
    public final LinearLayout secondBindContinueBtn;

    @NonNull
    public final RelativeLayout secondBindPhoneCountryCode;

    @NonNull
    public final NoSoftInputEditText secondBindPhoneNumber;

    @NonNull
    public final ImageButton secondBindPhoneQuestion;

    @NonNull
    public final ImageButton secondBindPhoneQuestionPhone;

    @NonNull
    public final TextView secondBindPhoneText;

    @NonNull
    public final TextView secondBindPhoneTitle;

    @NonNull
    public final RelativeLayout secondPhoneLayout;

    @NonNull
    public final TextView secondCodeTvCode;

    @NonNull
    public final TextView secondCodeTvCountry;

    /**
     * This field holds a nested binding, not a view. bind finds the included root under
     * second_bind_phone_back and wraps it with TopbarNavigationBackBinding.bind, so the bar's own
     * views are reached through this object.
     */
    @NonNull
    public final TopbarNavigationBackBinding secondBindPhoneBack;

    /**
     * Built the same way as secondBindPhoneBack, from the view found under link_phone_bottom and
     * wrapped by BindPhoneKeypadLayoutBinding.bind.
     */
    @NonNull
    public final BindPhoneKeypadLayoutBinding linkPhoneBottom;

    /**
     * Private, so instances come only from bind, which has already rejected every null. The
     * constructor only copies each argument into the matching final field.
     */
    private LinksecondphoneBindPhoneBinding(@NonNull LinearLayout rootView, @NonNull TextView codeTvLeft,
            @NonNull TextView codeTvRight, @NonNull RelativeLayout linkPhoneTop,
            @NonNull RelativeLayout secondAreaPhoneLayout,
            @NonNull NoSoftInputEditText secondBindAreaPhoneNumber,
            @NonNull LinearLayout secondBindContinueBtn, @NonNull RelativeLayout secondBindPhoneCountryCode,
            @NonNull NoSoftInputEditText secondBindPhoneNumber,
            @NonNull ImageButton secondBindPhoneQuestion,
            @NonNull ImageButton secondBindPhoneQuestionPhone, @NonNull TextView secondBindPhoneText,
            @NonNull TextView secondBindPhoneTitle, @NonNull RelativeLayout secondPhoneLayout,
            @NonNull TextView secondCodeTvCode, @NonNull TextView secondCodeTvCountry,
            @NonNull TopbarNavigationBackBinding secondBindPhoneBack,
            @NonNull BindPhoneKeypadLayoutBinding linkPhoneBottom) {
        this.rootView = rootView;
        this.codeTvLeft = codeTvLeft;
        this.codeTvRight = codeTvRight;
        this.linkPhoneTop = linkPhoneTop;
        this.secondAreaPhoneLayout = secondAreaPhoneLayout;
        this.secondBindAreaPhoneNumber = secondBindAreaPhoneNumber;
        this.secondBindContinueBtn = secondBindContinueBtn;
        this.secondBindPhoneCountryCode = secondBindPhoneCountryCode;
        this.secondBindPhoneNumber = secondBindPhoneNumber;
        this.secondBindPhoneQuestion = secondBindPhoneQuestion;
        this.secondBindPhoneQuestionPhone = secondBindPhoneQuestionPhone;
        this.secondBindPhoneText = secondBindPhoneText;
        this.secondBindPhoneTitle = secondBindPhoneTitle;
        this.secondPhoneLayout = secondPhoneLayout;
        this.secondCodeTvCode = secondCodeTvCode;
        this.secondCodeTvCountry = secondCodeTvCountry;
        this.secondBindPhoneBack = secondBindPhoneBack;
        this.linkPhoneBottom = linkPhoneBottom;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // This is the root passed to bind or created by inflate, which callers add to a container
        // or set as content.
        return rootView;
    }

    @NonNull
    public static LinksecondphoneBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout_ attributes are not resolved against any
        // container and the result is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LinksecondphoneBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater only so that the root gets matching LayoutParams.
        // Attaching is done separately with addView because inflating with attach set to true
        // would return the parent, and bind needs the layout's own root.
        View root = inflater.inflate(R.layout.linksecondphone_bind_phone, parent, false);
        // With attachToParent true and a null parent, the call below reaches addView on null and
        // throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LinksecondphoneBindPhoneBinding bind(@NonNull View rootView) {
        // Assigned before each lookup, so after a break it still names the lookup that failed.
        int id;
        // Labeled block: any failed lookup breaks out to the error path after it, and only a run
        // that passes every check reaches the return.
        missingId: {
            id = R.id.code_tv_left;
            // findChildViewById searches the descendants of rootView, not rootView itself, and
            // gives null when nothing has that ID. Assigning the result to TextView throws
            // ClassCastException if the ID belongs to another view class.
            TextView codeTvLeft = ViewBindings.findChildViewById(rootView, id);
            if (codeTvLeft == null) {
                break missingId;
            }

            id = R.id.code_tv_right;
            TextView codeTvRight = ViewBindings.findChildViewById(rootView, id);
            if (codeTvRight == null) {
                break missingId;
            }

            id = R.id.link_phone_top;
            RelativeLayout linkPhoneTop = ViewBindings.findChildViewById(rootView, id);
            if (linkPhoneTop == null) {
                break missingId;
            }

            id = R.id.second_area_phone_Layout;
            RelativeLayout secondAreaPhoneLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondAreaPhoneLayout == null) {
                break missingId;
            }

            id = R.id.second_bind_area_phone_number;
            NoSoftInputEditText secondBindAreaPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (secondBindAreaPhoneNumber == null) {
                break missingId;
            }

            id = R.id.second_bind_continue_btn;
            LinearLayout secondBindContinueBtn = ViewBindings.findChildViewById(rootView, id);
            if (secondBindContinueBtn == null) {
                break missingId;
            }

            id = R.id.second_bind_phone_country_code;
            RelativeLayout secondBindPhoneCountryCode = ViewBindings.findChildViewById(rootView, id);
            if (secondBindPhoneCountryCode == null) {
                break missingId;
            }

            id = R.id.second_bind_phone_number;
            NoSoftInputEditText secondBindPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (secondBindPhoneNumber == null) {
                break missingId;
            }

            id = R.id.second_bind_phone_question;
            ImageButton secondBindPhoneQuestion = ViewBindings.findChildViewById(rootView, id);
            if (secondBindPhoneQuestion == null) {
                break missingId;
            }

            id = R.id.second_bind_phone_question_phone;
            ImageButton secondBindPhoneQuestionPhone = ViewBindings.findChildViewById(rootView, id);
            if (secondBindPhoneQuestionPhone == null) {
                break missingId;
            }

            id = R.id.second_bind_phone_text;
            TextView secondBindPhoneText = ViewBindings.findChildViewById(rootView, id);
            if (secondBindPhoneText == null) {
                break missingId;
            }

            id = R.id.second_bind_phone_title;
            TextView secondBindPhoneTitle = ViewBindings.findChildViewById(rootView, id);
            if (secondBindPhoneTitle == null) {
                break missingId;
            }

            id = R.id.second_phone_Layout;
            RelativeLayout secondPhoneLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondPhoneLayout == null) {
                break missingId;
            }

            id = R.id.second_code_tv_code;
            TextView secondCodeTvCode = ViewBindings.findChildViewById(rootView, id);
            if (secondCodeTvCode == null) {
                break missingId;
            }

            id = R.id.second_code_tv_country;
            TextView secondCodeTvCountry = ViewBindings.findChildViewById(rootView, id);
            if (secondCodeTvCountry == null) {
                break missingId;
            }

            id = R.id.second_bind_phone_back;
            View secondBindPhoneBack = ViewBindings.findChildViewById(rootView, id);
            if (secondBindPhoneBack == null) {
                break missingId;
            }
            // The nested bind runs as soon as the include is found, before link_phone_bottom is
            // looked up, so any exception it raises comes ahead of a missing keypad.
            TopbarNavigationBackBinding binding_secondBindPhoneBack = TopbarNavigationBackBinding.bind(secondBindPhoneBack);

            id = R.id.link_phone_bottom;
            View linkPhoneBottom = ViewBindings.findChildViewById(rootView, id);
            if (linkPhoneBottom == null) {
                break missingId;
            }
            BindPhoneKeypadLayoutBinding binding_linkPhoneBottom = BindPhoneKeypadLayoutBinding.bind(linkPhoneBottom);

            // The cast requires the layout root to be a LinearLayout. The two nested bindings, not
            // their raw views, are passed to the constructor.
            return new LinksecondphoneBindPhoneBinding((LinearLayout) rootView, codeTvLeft,
                    codeTvRight, linkPhoneTop, secondAreaPhoneLayout, secondBindAreaPhoneNumber,
                    secondBindContinueBtn, secondBindPhoneCountryCode, secondBindPhoneNumber,
                    secondBindPhoneQuestion, secondBindPhoneQuestionPhone, secondBindPhoneText,
                    secondBindPhoneTitle, secondPhoneLayout, secondCodeTvCode, secondCodeTvCountry,
                    binding_secondBindPhoneBack, binding_linkPhoneBottom);
        }
        // Example: if second_code_tv_country is absent, the earlier lookups pass, the break leaves
        // id at R.id.second_code_tv_country, and getResourceName turns it into a string of the
        // form package:id/second_code_tv_country.
        String missingId = rootView.getResources().getResourceName(id);
        // bind throws instead of returning null, which keeps its @NonNull return true; the message
        // is the fixed prefix followed by the resource name built above.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
