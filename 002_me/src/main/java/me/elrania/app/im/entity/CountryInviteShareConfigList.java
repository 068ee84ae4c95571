package me.elrania.app.im.entity;

import java.util.List;

/**
 * The invite share channels offered to a group of countries.
 */
public class CountryInviteShareConfigList {
    private List<String> supportInviteShareCountryList;
    private List<String> inviteShareTypeList;

    public List<String> getSupportInviteShareCountryList() { return supportInviteShareCountryList; }
    public List<String> getInviteShareTypeList() { return inviteShareTypeList; }
}
