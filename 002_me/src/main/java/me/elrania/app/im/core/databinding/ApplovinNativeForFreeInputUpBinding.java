package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Unlike most sibling ad bindings there is no mediaViewContainer here. The extra field named view
 * is typed as a bare View.
 */
public final class ApplovinNativeForFreeInputUpBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TextView adTag;

    @NonNull
    public TextView advertiserTextView;

    @NonNull
    public TextView bodyTextView;

    @NonNull
    public Button ctaButton;

    @NonNull
    public ImageView iconImageView;

    @NonNull
    public TextView titleTextView;

    @NonNull
    public View view;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
