/*
 * Wires up a layout whose root is a LinearLayout for a code-entry step. It holds four
 * NoSoftInputEditText code fields, a nested keypad binding, a nested top-bar binding, and several
 * layouts and texts. inflate builds the tree and delegates to bind. bind resolves the children in
 * the alphabetical order of their ID names and binds each included layout as soon as its view is
 * found. The first child or nested view that cannot be found ends binding with an exception.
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

public final class LinksecondphoneBindCodeBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    /**
     * The four code fields are tied to their IDs, not to lookup order, so their screen order comes
     * from the layout.
     */
    @NonNull
    public NoSoftInputEditText linkCodeAccessCodeFour;

    @NonNull
    public NoSoftInputEditText linkCodeAccessCodeOne;

    @NonNull
    public NoSoftInputEditText linkCodeAccessCodeThree;

    @NonNull
    public NoSoftInputEditText linkCodeAccessCodeTwo;

    /**
     * Holds the result of BindCodeKeypadLayoutBinding.bind on the included view; the raw included
     * view is not kept.
     */
    @NonNull
    public BindCodeKeypadLayoutBinding linkCodeBottom;

    @NonNull
    public RelativeLayout linkCodeTop;

    @NonNull
    public LinearLayout reportUsLayout;

    @NonNull
    public TextView reportUsTv;

    /**
     * A nested binding for the included top-bar view. It is created after the report views have
     * been looked up, since it comes later in the order.
     */
    @NonNull
    public TopbarNavigationBackBinding secondBindCodeBack;

    @NonNull
    public LinearLayout secondBindCodeContinue;

    @NonNull
    public TextView secondBindCodeText;

    private LinksecondphoneBindCodeBinding(@NonNull LinearLayout rootView,
            @NonNull NoSoftInputEditText linkCodeAccessCodeFour,
            @NonNull NoSoftInputEditText linkCodeAccessCodeOne,
            @NonNull NoSoftInputEditText linkCodeAccessCodeThree,
            @NonNull NoSoftInputEditText linkCodeAccessCodeTwo,
            @NonNull BindCodeKeypadLayoutBinding linkCodeBottom,
            @NonNull RelativeLayout linkCodeTop, @NonNull LinearLayout reportUsLayout,
            @NonNull TextView reportUsTv, @NonNull TopbarNavigationBackBinding secondBindCodeBack,
            @NonNull LinearLayout secondBindCodeContinue, @NonNull TextView secondBindCodeText) {
        this.rootView = rootView;
        this.linkCodeAccessCodeFour = linkCodeAccessCodeFour;
        this.linkCodeAccessCodeOne = linkCodeAccessCodeOne;
        this.linkCodeAccessCodeThree = linkCodeAccessCodeThree;
        this.linkCodeAccessCodeTwo = linkCodeAccessCodeTwo;
        this.linkCodeBottom = linkCodeBottom;
        this.linkCodeTop = linkCodeTop;
        this.reportUsLayout = reportUsLayout;
        this.reportUsTv = reportUsTv;
        this.secondBindCodeBack = secondBindCodeBack;
        this.secondBindCodeContinue = secondBindCodeContinue;
        this.secondBindCodeText = secondBindCodeText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LinksecondphoneBindCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LinksecondphoneBindCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false means parent only supplies layout parameters; attachToParent true then
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.linksecondphone_bind_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LinksecondphoneBindCodeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The code fields are checked as four, one, three, two. If two and three are both
            // absent, link_code_access_code_three is reported.
            id = R.id.link_code_access_code_four;
            NoSoftInputEditText linkCodeAccessCodeFour = ViewBindings.findChildViewById(rootView, id);
            if (linkCodeAccessCodeFour == null) {
                break missingId;
            }

            id = R.id.link_code_access_code_one;
            NoSoftInputEditText linkCodeAccessCodeOne = ViewBindings.findChildViewById(rootView, id);
            if (linkCodeAccessCodeOne == null) {
                break missingId;
            }

            id = R.id.link_code_access_code_three;
            NoSoftInputEditText linkCodeAccessCodeThree = ViewBindings.findChildViewById(rootView, id);
            if (linkCodeAccessCodeThree == null) {
                break missingId;
            }

            id = R.id.link_code_access_code_two;
            NoSoftInputEditText linkCodeAccessCodeTwo = ViewBindings.findChildViewById(rootView, id);
            if (linkCodeAccessCodeTwo == null) {
                break missingId;
            }

            id = R.id.link_code_bottom;
            // The keypad include is first found as a plain View, so its absence is reported under
            // link_code_bottom before any nested binding runs.
            View linkCodeBottom = ViewBindings.findChildViewById(rootView, id);
            if (linkCodeBottom == null) {
                break missingId;
            }
            // A failure inside the nested keypad binding propagates at once, so link_code_top and
            // every later lookup are skipped.
            BindCodeKeypadLayoutBinding binding_linkCodeBottom = BindCodeKeypadLayoutBinding.bind(linkCodeBottom);

            id = R.id.link_code_top;
            RelativeLayout linkCodeTop = ViewBindings.findChildViewById(rootView, id);
            if (linkCodeTop == null) {
                break missingId;
            }

            id = R.id.report_us_layout;
            LinearLayout reportUsLayout = ViewBindings.findChildViewById(rootView, id);
            if (reportUsLayout == null) {
                break missingId;
            }

            id = R.id.report_us_tv;
            TextView reportUsTv = ViewBindings.findChildViewById(rootView, id);
            if (reportUsTv == null) {
                break missingId;
            }

            id = R.id.second_bind_code_back;
            // The top-bar include is checked for presence before its nested binding is created.
            View secondBindCodeBack = ViewBindings.findChildViewById(rootView, id);
            if (secondBindCodeBack == null) {
                break missingId;
            }
            // If this nested bind throws, second_bind_code_continue and second_bind_code_text are
            // never looked up.
            TopbarNavigationBackBinding binding_secondBindCodeBack = TopbarNavigationBackBinding.bind(secondBindCodeBack);

            id = R.id.second_bind_code_continue;
            LinearLayout secondBindCodeContinue = ViewBindings.findChildViewById(rootView, id);
            if (secondBindCodeContinue == null) {
                break missingId;
            }

            id = R.id.second_bind_code_text;
            TextView secondBindCodeText = ViewBindings.findChildViewById(rootView, id);
            if (secondBindCodeText == null) {
                break missingId;
            }

            // Only the two nested bindings are passed on for the includes; the constructor
            // arguments follow its declared order.
            return new LinksecondphoneBindCodeBinding((LinearLayout) rootView,
                    linkCodeAccessCodeFour, linkCodeAccessCodeOne, linkCodeAccessCodeThree,
                    linkCodeAccessCodeTwo, binding_linkCodeBottom, linkCodeTop, reportUsLayout,
                    reportUsTv, binding_secondBindCodeBack, secondBindCodeContinue,
                    secondBindCodeText);
        }
        // Reached only through a break, so id names the first top-level child that was absent.
        // Errors from nested bindings surface earlier with their own messages.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
