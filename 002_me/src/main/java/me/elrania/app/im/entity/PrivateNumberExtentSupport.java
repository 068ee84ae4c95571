package me.elrania.app.im.entity;

import java.util.List;

/**
 * Part of the app configuration the server sends (parsed with Gson).
 */
public class PrivateNumberExtentSupport {
    private String providerId;
    private List<String> packageServerIdList;
    private List<String> packageServerIdCountryCodeList;

    public String getProviderId() {
        return providerId;
    }

    public List<String> getPackageServerIdList() {
        return packageServerIdList;
    }

    public List<String> getPackageServerIdCountryCodeList() {
        return packageServerIdCountryCodeList;
    }
}
