// Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core): a failed request.
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {

    public TwitterException(String detailMessage) {
        super(detailMessage);
    }
}
