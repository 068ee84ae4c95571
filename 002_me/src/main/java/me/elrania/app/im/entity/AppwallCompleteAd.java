/*
 * Serializable data holder for a completed appwall ad, with apiVersion defaulting to 0.
 */
package me.elrania.app.im.entity;

import java.io.Serializable;

public class AppwallCompleteAd implements Serializable {

    public long lotteryID;

    public int completeAdType;

    public int sourcer;

    public long apiVersion = 0;

    public String packageName;

    public int downloadAdType;
}
