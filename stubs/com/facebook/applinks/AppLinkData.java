// Stand-in for the Facebook SDK's deferred app link lookup: no install ever came through a Facebook ad link here, so the handler hears "no link" (null).
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;

public class AppLinkData {

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    private final Uri targetUri;

    private AppLinkData(Uri targetUri) {
        this.targetUri = targetUri;
    }

    public Uri getTargetUri() {
        return targetUri;
    }

    /**
     * Answers off the calling thread, as the SDK does.
     */
    public static void fetchDeferredAppLinkData(Context context, final CompletionHandler completionHandler) {
        if (completionHandler == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                completionHandler.onDeferredAppLinkDataFetched(null);
            }
        }, "AppLinkData").start();
    }
}
