// Stand-in for the AppLovin MAX SDK: the view of a native ad, inflated from the binder's layout.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class MaxNativeAdView extends FrameLayout {
    private final View mainView;
    private final MaxNativeAdViewBinder binder;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        this.binder = binder;
        // Inflating with attachToRoot true returns this view itself, so getMainView gives the
        // container rather than the layout's root view, as the SDK does.
        this.mainView = LayoutInflater.from(context).inflate(binder.layoutResourceId, this, true);
    }

    public View getMainView() {
        return mainView;
    }

    public TextView getTitleTextView() {
        return (TextView) findViewById(binder.titleTextViewId);
    }

    public TextView getBodyTextView() {
        return (TextView) findViewById(binder.bodyTextViewId);
    }

    public TextView getAdvertiserTextView() {
        return (TextView) findViewById(binder.advertiserTextViewId);
    }

    public ImageView getIconImageView() {
        return (ImageView) findViewById(binder.iconImageViewId);
    }

    public ViewGroup getMediaContentViewGroup() {
        return (ViewGroup) findViewById(binder.mediaContentViewGroupId);
    }

    public Button getCallToActionButton() {
        return (Button) findViewById(binder.callToActionButtonId);
    }
}
