// Stand-in for the Supersonic (ironSource) rewarded video SDK: the factory of the publisher API, one per process.
package com.supersonicads.sdk;

import android.app.Activity;

public class SSAFactory {
    private static SSAPublisher publisher;

    public static synchronized SSAPublisher getPublisherInstance(Activity activity) {
        if (publisher == null) {
            publisher = new SSAPublisher(activity);
        } else {
            publisher.onResume(activity);
        }
        return publisher;
    }
}
