package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View handles for the voicemail transfer part of the call menu. getRoot is narrowed to
 * LinearLayout.
 */
public final class ActivityCallMenuVoicemailTransferBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public LinearLayout callMenuVoicemailTransfer;

    @NonNull
    public ImageView callTransferImage;

    @NonNull
    public LinearLayout voiceMailBannerContainer;

    @NonNull
    public TextView voiceMailTransferText;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
