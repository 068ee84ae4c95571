// Stand-in for the Play Install Referrer library: ReferrerDetails.
package com.android.installreferrer.api;

public class ReferrerDetails {

    private final String mInstallReferrer;

    public ReferrerDetails(String installReferrer) {
        mInstallReferrer = installReferrer;
    }

    public String getInstallReferrer() {
        return mInstallReferrer;
    }
}
