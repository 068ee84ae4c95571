// Stand-in for the Firebase Dynamic Links SDK: DynamicLink and its builder. There is no link
// shortening service, so buildShortDynamicLink fails.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

public final class DynamicLink {

    public static final class AndroidParameters {
        private final Uri mFallbackUrl;

        private AndroidParameters(Uri fallbackUrl) {
            mFallbackUrl = fallbackUrl;
        }

        public static final class Builder {
            private Uri mFallbackUrl;

            public Builder setFallbackUrl(Uri fallbackUrl) {
                mFallbackUrl = fallbackUrl;
                return this;
            }

            public AndroidParameters build() {
                return new AndroidParameters(mFallbackUrl);
            }
        }
    }

    public static final class Builder {
        private Uri mLink;
        private String mDomainUriPrefix;
        private AndroidParameters mAndroidParameters;

        Builder() {
        }

        public Builder setLink(Uri link) {
            mLink = link;
            return this;
        }

        public Builder setDomainUriPrefix(String domainUriPrefix) {
            mDomainUriPrefix = domainUriPrefix;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters androidParameters) {
            mAndroidParameters = androidParameters;
            return this;
        }

        /**
         * The suffix and the values set above are never read, since every call fails the same way.
         */
        public Task<ShortDynamicLink> buildShortDynamicLink(int suffix) {
            return Task.forException(new java.io.IOException("Dynamic link service not available"));
        }
    }
}
