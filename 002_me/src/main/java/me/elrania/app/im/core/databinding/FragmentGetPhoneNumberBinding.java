package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds one ImageView, one TextView and bottomButton under a LinearLayout root.
 */
public final class FragmentGetPhoneNumberBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public Button bottomButton;

    @NonNull
    public TextView getphonenumberTextview;

    @NonNull
    public ImageView navigate2Imageview;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
