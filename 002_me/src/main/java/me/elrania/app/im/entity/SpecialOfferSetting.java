package me.elrania.app.im.entity;

/**
 * Which offer wall the special offer shows (part of the ad configuration, parsed with Gson): the
 * share, out of 100, for Fyber and for Supersonic.
 */
public class SpecialOfferSetting {
    private int showFyber;
    private int showSupersonic;

    public int getShowFyber() {
        return showFyber;
    }

    public int getShowSupersonic() {
        return showSupersonic;
    }
}
