package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.ads.MediaView;

public final class VideoOfferItemForFbBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public LinearLayout adInfoView;

    @NonNull
    public RelativeLayout layoutAdChoice;

    /**
     * com.facebook.ads.MediaView; it cannot be passed where the Google ads MediaView is expected.
     */
    @NonNull
    public MediaView mvMedia;

    @NonNull
    public TextView nativeAdSponsoredLabel;

    @NonNull
    public TextView tvOfferDesc;

    @NonNull
    public TextView tvOfferName;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
