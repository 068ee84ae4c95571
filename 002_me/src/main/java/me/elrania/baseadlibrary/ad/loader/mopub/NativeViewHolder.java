/*
 * Plain holder of the views that display one native ad, passed to
 * DownloadNativeAdInfo.setTrackView so the network can track them.
 */
package me.elrania.baseadlibrary.ad.loader.mopub;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views that show one native ad.
 */
public class NativeViewHolder {
    public View mainView;
    public View clickableView;
    public TextView titleView;
    public TextView textView;
    public TextView callToActionView;
    public ImageView iconImageView;
}
