// Stand-in for the MoPub SDK: the data behind a native ad.
package com.mopub.nativeads;

public abstract class BaseNativeAd {
}
