// Stand-in for the MoPub SDK: a native ad with fixed texts and images.
package com.mopub.nativeads;

public class StaticNativeAd extends BaseNativeAd {
    private String title;
    private String callToAction;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }
}
