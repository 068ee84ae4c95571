// Stand-in for the AdColony SDK: options of the app.
package com.adcolony.sdk;

public class AdColonyAppOptions {
    private String userId;

    public AdColonyAppOptions setUserID(String userId) {
        this.userId = userId;
        return this;
    }

    public String getUserID() {
        return userId;
    }
}
