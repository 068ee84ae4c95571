// Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core), which no served package holds: callback of a request.
package com.twitter.sdk.android.core;

public abstract class Callback<T> {

    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
