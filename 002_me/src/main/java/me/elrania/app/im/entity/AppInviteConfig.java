package me.elrania.app.im.entity;

import java.util.List;

/**
 * The invite configuration from the server (AppConfig parses it with Gson): share channels and
 * links, share bonus rules, and switches (1 on, 0 off).
 */
public class AppInviteConfig {
    public List<String> inviteShareTypeList;
    public List<CountryInviteShareConfigList> countryInviteShareConfigList;
    public BonusSharedConfig bonusSharedConfig;
    public List<CountryBonusSharedConfigList> countryBonusSharedConfigList;
    public int checkInSharedIntervalTime;
    public int maxBonusSharedWeekly;
    public int facebookShareDisabled;
    public int facebookShareInBlack;
    public int messengerShareDisabled;
    public NewInviteUrlConfig newInviteUrlConfig;
    public SocialForwardCountryConfig socialForwardCountryConfig;
}
