package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * There is neither a mediaViewContainer nor any LinearLayout field here, so this binding offers no
 * container for placing media.
 */
public final class ApplovinNativeFreeCallingBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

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

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
