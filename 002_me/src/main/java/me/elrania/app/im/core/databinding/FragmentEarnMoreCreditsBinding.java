/*
 * Binds the fragment_earn_more_credits layout, rooted in a RelativeLayout, to six required
 * children. inflate creates the tree and calls bind. bind searches each ID in order and either
 * builds the binding or throws naming the first missing one.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class FragmentEarnMoreCreditsBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public Button earncreditsButton;

    /**
     * An ImageButton rather than a Button; earncreditsButton is the only Button in this binding.
     */
    @NonNull
    public ImageButton closeButton;

    /**
     * Despite its name, this field holds a RelativeLayout found under R.id.image, so ImageView
     * methods are not available on it.
     */
    @NonNull
    public RelativeLayout image;

    /**
     * The ImageView child, looked up separately from the image container above.
     */
    @NonNull
    public ImageView navigate3Imageview;

    /**
     * R.id.title is searched only within this tree, so a view with that ID elsewhere does not
     * interfere.
     */
    @NonNull
    public TextView title;

    @NonNull
    public TextView descriptTextView;

    private FragmentEarnMoreCreditsBinding(@NonNull RelativeLayout rootView,
            @NonNull Button earncreditsButton, @NonNull ImageButton closeButton,
            @NonNull RelativeLayout image, @NonNull ImageView navigate3Imageview,
            @NonNull TextView title, @NonNull TextView descriptTextView) {
        this.rootView = rootView;
        this.earncreditsButton = earncreditsButton;
        this.closeButton = closeButton;
        this.image = image;
        this.navigate3Imageview = navigate3Imageview;
        this.title = title;
        this.descriptTextView = descriptTextView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEarnMoreCreditsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEarnMoreCreditsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; the optional attachment that follows needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_earn_more_credits, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEarnMoreCreditsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.earncredits_button;
            Button earncreditsButton = ViewBindings.findChildViewById(rootView, id);
            if (earncreditsButton == null) {
                break missingId;
            }

            id = R.id.close_button;
            ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            // The type is inferred as RelativeLayout from the variable. A view with this ID of
            // another type throws ClassCastException instead of reaching the missing-ID path.
            id = R.id.image;
            RelativeLayout image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.navigate3_imageview;
            ImageView navigate3Imageview = ViewBindings.findChildViewById(rootView, id);
            if (navigate3Imageview == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.descript_text_view;
            TextView descriptTextView = ViewBindings.findChildViewById(rootView, id);
            if (descriptTextView == null) {
                break missingId;
            }

            return new FragmentEarnMoreCreditsBinding((RelativeLayout) rootView, earncreditsButton,
                    closeButton, image, navigate3Imageview, title, descriptTextView);
        }
        // Example: if close_button is missing, only earncredits_button was found before the break,
        // and the message names close_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
