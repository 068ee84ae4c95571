/*
 * Binds the dialog_ad_buy_skip_alert layout: a LinearLayout root, also exposed as container,
 * holding title and content TextViews. inflate creates it from R.layout.dialog_ad_buy_skip_alert.
 * bind requires the two text ids and throws a NullPointerException naming the missing one.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * View binding for <code>dialog_ad_buy_skip_alert.xml</code> resource.
 */
public final class DialogAdBuySkipAlertBinding implements ViewBinding {
    /**
     * All fields here are final, so a binding's references cannot be replaced after construction.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The same object as the root, not a child looked up by id.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private; bind calls it only after both texts were found.
     */
    private DialogAdBuySkipAlertBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout container,
            @NonNull TextView tvContent,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.container = container;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAdBuySkipAlertBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAdBuySkipAlertBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent) {
        // attachToRoot false returns this layout's root rather than parent; addView then needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.dialog_ad_buy_skip_alert, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAdBuySkipAlertBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            // Cast before any lookup, so a root that is not a LinearLayout throws
            // ClassCastException before a missing child could be reported.
            LinearLayout container = (LinearLayout) rootView;
            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // tvContent and tvTitle are both TextViews, so their order must follow the
            // constructor's parameters.
            return new DialogAdBuySkipAlertBinding((LinearLayout) rootView, container, tvContent,
                    tvTitle);
        }
        // Example: if tv_content is absent, the very first lookup breaks and the message names
        // R.id.tv_content, even when tv_title is present.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
