package me.elrania.app.im.entity;

import java.util.List;

/**
 * The share bonus rules for a group of countries.
 */
public class CountryBonusSharedConfigList {
    private List<String> supportBonusSharedCountryList;
    private BonusSharedConfig bonusSharedConfig;

    public List<String> getSupportBonusSharedCountryList() { return supportBonusSharedCountryList; }
    public BonusSharedConfig getBonusSharedConfig() { return bonusSharedConfig; }
}
