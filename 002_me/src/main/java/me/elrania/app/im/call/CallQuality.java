/*
 * Holds one quality reading for the running call. The level starts as QUALITY_UNKNOWN until
 * setQuality changes it, and each of the seven text measures starts as "--". Only quality,
 * roudtrip and packetloss have setters, so every other measure reads "--" on each instance.
 */
package me.elrania.app.im.call;

/**
 * The quality of the running call as the call screen shows it: 0 good, 1 normal, 2 bad, -1 not
 * known yet, with the measures behind it ("--" for a measure not taken).
 */
public class CallQuality {
    /**
     * Levels run from best (0) to worst (2). -1 lies outside that range, so a caller can tell that
     * no reading has come in yet.
     */
    public static final int QUALITY_UNKNOWN = -1;
    public static final int QUALITY_GOOD = 0;
    public static final int QUALITY_NORMAL = 1;
    public static final int QUALITY_BAD = 2;

    private int quality = QUALITY_UNKNOWN;
    /**
     * Every measure starts as "--", so getters return null only after a setter was given null.
     */
    private String cpu_usage = "--";
    private String cloud_node = "--";
    private String roudtrip = "--";
    private String packetloss = "--";
    private String packey_delivery = "--";
    private String overalldelay = "--";
    private String wait_time = "--";

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public String getCpu_usage() {
        return cpu_usage;
    }

    public String getCloud_node() {
        return cloud_node;
    }

    public String getRoudtrip() {
        return roudtrip;
    }

    public void setRoudtrip(String roudtrip) {
        this.roudtrip = roudtrip;
    }

    public String getPacketloss() {
        return packetloss;
    }

    public void setPacketloss(String packetloss) {
        this.packetloss = packetloss;
    }

    public String getPackey_delivery() {
        return packey_delivery;
    }

    public String getOveralldelay() {
        return overalldelay;
    }

    public String getWait_time() {
        return wait_time;
    }
}
