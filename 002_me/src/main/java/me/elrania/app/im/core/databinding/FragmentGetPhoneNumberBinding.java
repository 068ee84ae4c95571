/*
 * Binds the fragment_get_phone_number layout, a LinearLayout root with three required children: a
 * Button, a TextView and an ImageView. The inflate methods build the tree and pass it to bind,
 * which finds each child by ID or throws naming the first missing one.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class FragmentGetPhoneNumberBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    /**
     * Found under R.id.bottom_button; a view there that is not a Button causes ClassCastException
     * in bind.
     */
    @NonNull
    public Button bottomButton;

    @NonNull
    public TextView getphonenumberTextview;

    @NonNull
    public ImageView navigate2Imageview;

    private FragmentGetPhoneNumberBinding(@NonNull LinearLayout rootView,
            @NonNull Button bottomButton, @NonNull TextView getphonenumberTextview,
            @NonNull ImageView navigate2Imageview) {
        this.rootView = rootView;
        this.bottomButton = bottomButton;
        this.getphonenumberTextview = getphonenumberTextview;
        this.navigate2Imageview = navigate2Imageview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGetPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGetPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout parameters only; attaching is left to the flag below.
        View root = inflater.inflate(R.layout.fragment_get_phone_number, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGetPhoneNumberBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // First of three lookups; id is set before each one so the error names the right view.
            id = R.id.bottom_button;
            Button bottomButton = ViewBindings.findChildViewById(rootView, id);
            if (bottomButton == null) {
                break missingId;
            }

            id = R.id.getphonenumber_textview;
            TextView getphonenumberTextview = ViewBindings.findChildViewById(rootView, id);
            if (getphonenumberTextview == null) {
                break missingId;
            }

            id = R.id.navigate2_imageview;
            ImageView navigate2Imageview = ViewBindings.findChildViewById(rootView, id);
            if (navigate2Imageview == null) {
                break missingId;
            }

            return new FragmentGetPhoneNumberBinding((LinearLayout) rootView, bottomButton,
                    getphonenumberTextview, navigate2Imageview);
        }
        // Example: if only navigate2_imageview is missing, the first two lookups succeed and the
        // message names navigate2_imageview.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
