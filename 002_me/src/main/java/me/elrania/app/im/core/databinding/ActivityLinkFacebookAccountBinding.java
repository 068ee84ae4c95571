/*
 * Binds the activity_link_facebook_account layout to typed fields: three TextViews, an ImageView,
 * a RelativeLayout row and a TopbarNavigationBackBinding wrapping the include under
 * bind_facebook_back. inflate inflates the layout and hands the root to bind, which looks up six
 * ids in a fixed order and constructs the object only when all are found. A missing id causes a
 * NullPointerException naming it.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityLinkFacebookAccountBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    /**
     * Found under R.id.bind_title, a constant shared with other bindings. The lookup is limited to
     * this root.
     */
    @NonNull
    public TextView bindTitle;

    @NonNull
    public ImageView bindFacebookArrow;

    /**
     * RelativeLayout under rl_bind_facebook_layout. No click listener is set here, so the screen
     * adds any it needs.
     */
    @NonNull
    public RelativeLayout rlBindFacebookLayout;

    @NonNull
    public TextView bindFacebookTitle;

    @NonNull
    public TextView tvBindFacebook;

    /**
     * Wrapper for the included back bar, created last in bind.
     */
    @NonNull
    public TopbarNavigationBackBinding bindFacebookBack;

    /**
     * Private; bind calls it only with six non-null views.
     */
    private ActivityLinkFacebookAccountBinding(@NonNull LinearLayout rootView,
            @NonNull TextView bindTitle, @NonNull ImageView bindFacebookArrow,
            @NonNull RelativeLayout rlBindFacebookLayout, @NonNull TextView bindFacebookTitle,
            @NonNull TextView tvBindFacebook,
            @NonNull TopbarNavigationBackBinding bindFacebookBack) {
        this.rootView = rootView;
        this.bindTitle = bindTitle;
        this.bindFacebookArrow = bindFacebookArrow;
        this.rlBindFacebookLayout = rlBindFacebookLayout;
        this.bindFacebookTitle = bindFacebookTitle;
        this.tvBindFacebook = tvBindFacebook;
        this.bindFacebookBack = bindFacebookBack;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLinkFacebookAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates and attaches only on request. parent must be non-null when attachToParent is true.
     */
    @NonNull
    public static ActivityLinkFacebookAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_link_facebook_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves the six ids under rootView and returns the binding, or throws for the first one
     * missing.
     */
    @NonNull
    public static ActivityLinkFacebookAccountBinding bind(@NonNull View rootView) {
        int id;
        // Example: if tv_bind_facebook is missing, the four earlier lookups pass, this one breaks
        // out, and the message ends in id/tv_bind_facebook, whether or not bind_facebook_back
        // exists.
        missingId: {
            id = R.id.bind_title;
            TextView bindTitle = ViewBindings.findChildViewById(rootView, id);
            if (bindTitle == null) {
                break missingId;
            }

            id = R.id.bind_facebook_arrow;
            ImageView bindFacebookArrow = ViewBindings.findChildViewById(rootView, id);
            if (bindFacebookArrow == null) {
                break missingId;
            }

            id = R.id.rl_bind_facebook_layout;
            RelativeLayout rlBindFacebookLayout = ViewBindings.findChildViewById(rootView, id);
            if (rlBindFacebookLayout == null) {
                break missingId;
            }

            id = R.id.bind_facebook_title;
            TextView bindFacebookTitle = ViewBindings.findChildViewById(rootView, id);
            if (bindFacebookTitle == null) {
                break missingId;
            }

            id = R.id.tv_bind_facebook;
            TextView tvBindFacebook = ViewBindings.findChildViewById(rootView, id);
            if (tvBindFacebook == null) {
                break missingId;
            }

            id = R.id.bind_facebook_back;
            View bindFacebookBack = ViewBindings.findChildViewById(rootView, id);
            if (bindFacebookBack == null) {
                break missingId;
            }
            // Any exception from the wrapper propagates from here, after the other five views were
            // found.
            TopbarNavigationBackBinding binding_bindFacebookBack = TopbarNavigationBackBinding.bind(bindFacebookBack);

            // Constructed only once all six lookups succeeded. The root is cast to LinearLayout
            // here.
            return new ActivityLinkFacebookAccountBinding((LinearLayout) rootView, bindTitle,
                    bindFacebookArrow, rlBindFacebookLayout, bindFacebookTitle, tvBindFacebook,
                    binding_bindFacebookBack);
        }
        // Turns the failing id into its package:id/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
