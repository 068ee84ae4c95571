// Stand-in for the Play Install Referrer library. There is no Play Store on this device, so the
// connection reports FEATURE_NOT_SUPPORTED and no referrer is read.
package com.android.installreferrer.api;

import android.content.Context;

public abstract class InstallReferrerClient {

    public static final class InstallReferrerResponse {
        public static final int OK = 0;
        public static final int SERVICE_UNAVAILABLE = 1;
        public static final int FEATURE_NOT_SUPPORTED = 2;
    }

    /**
     * The context is ignored here, so a null one is accepted; the library's builder throws
     * IllegalArgumentException on build without a context.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public abstract void startConnection(InstallReferrerStateListener listener);

    public abstract void endConnection();

    public abstract ReferrerDetails getInstallReferrer();

    public static final class Builder {
        public InstallReferrerClient build() {
            return new InstallReferrerClient() {
                @Override
                public void startConnection(InstallReferrerStateListener listener) {
                    listener.onInstallReferrerSetupFinished(InstallReferrerResponse.FEATURE_NOT_SUPPORTED);
                }

                @Override
                public void endConnection() {
                }

                @Override
                public ReferrerDetails getInstallReferrer() {
                    throw new IllegalStateException("Service not connected");
                }
            };
        }
    }
}
