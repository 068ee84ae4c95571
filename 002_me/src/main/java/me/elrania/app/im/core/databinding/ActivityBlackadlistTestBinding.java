/*
 * Binds the activity_blackadlist_test layout: a top bar bound through TopbarNavigationBackBinding,
 * a TextView at config_title, an EditText and a second TextView. inflate creates the tree, and
 * bind looks up the four ids in order and builds the binding. Any absent id ends in a
 * NullPointerException that names it.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityBlackadlistTestBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    /**
     * A binding, not a View: it is built from the view found at config_activity_button_back.
     */
    @NonNull
    public TopbarNavigationBackBinding configActivityButtonBack;

    @NonNull
    public TextView configTitle;

    /**
     * The only editable view here; like the others, it is non-null once a binding exists, because
     * bind throws rather than pass a null.
     */
    @NonNull
    public EditText etBlackAdlist;

    @NonNull
    public TextView tvBlackAdlist;

    private ActivityBlackadlistTestBinding(@NonNull LinearLayout rootView,
            @NonNull TopbarNavigationBackBinding configActivityButtonBack,
            @NonNull TextView configTitle, @NonNull EditText etBlackAdlist,
            @NonNull TextView tvBlackAdlist) {
        this.rootView = rootView;
        this.configActivityButtonBack = configActivityButtonBack;
        this.configTitle = configTitle;
        this.etBlackAdlist = etBlackAdlist;
        this.tvBlackAdlist = tvBlackAdlist;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBlackadlistTestBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflate(inflater, null, false): no parent, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBlackadlistTestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_blackadlist_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBlackadlistTestBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.config_activity_button_back;
            // Fetched as a plain View because it is handed on to another binding's bind method
            // rather than stored directly.
            View configActivityButtonBack = ViewBindings.findChildViewById(rootView, id);
            if (configActivityButtonBack == null) {
                break missingId;
            }
            TopbarNavigationBackBinding binding_configActivityButtonBack = TopbarNavigationBackBinding.bind(configActivityButtonBack);

            id = R.id.config_title;
            TextView configTitle = ViewBindings.findChildViewById(rootView, id);
            if (configTitle == null) {
                break missingId;
            }

            // Typed EditText, so if et_black_adlist held a plain TextView in the layout, this
            // assignment would throw ClassCastException instead of breaking out.
            id = R.id.et_black_adlist;
            EditText etBlackAdlist = ViewBindings.findChildViewById(rootView, id);
            if (etBlackAdlist == null) {
                break missingId;
            }

            id = R.id.tv_black_adlist;
            TextView tvBlackAdlist = ViewBindings.findChildViewById(rootView, id);
            if (tvBlackAdlist == null) {
                break missingId;
            }

            // Only reached when all four views exist; the root must be a LinearLayout for this
            // cast.
            return new ActivityBlackadlistTestBinding((LinearLayout) rootView,
                    binding_configActivityButtonBack, configTitle, etBlackAdlist, tvBlackAdlist);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
