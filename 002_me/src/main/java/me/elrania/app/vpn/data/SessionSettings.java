/*
 * Holds six int settings, each with a getter and a setter. Nothing is validated, so zero or
 * negative values pass through unchanged, and fields never set read as 0.
 */
package me.elrania.app.vpn.data;

import java.io.Serializable;

/**
 * Settings of the session quality check: times in seconds.
 */
public class SessionSettings implements Serializable {
    /**
     * An int rather than a boolean; this class assigns no meaning to its values.
     */
    private int checkIPQuality;
    /**
     * The begin and interval times are stored as given. A 0 here is kept like any other number.
     */
    private int qualityBeginCheckTime;
    private int qualityCheckIntervalTime;
    /**
     * A separate field from qualityThreshold. This class neither relates the two nor checks one
     * against the other.
     */
    private int qualityThresholdCount;
    private int qualitySocketDuration;
    private int qualityThreshold;

    public int getCheckIPQuality() {
        return checkIPQuality;
    }

    public void setCheckIPQuality(int checkIPQuality) {
        this.checkIPQuality = checkIPQuality;
    }

    public int getQualityBeginCheckTime() {
        return qualityBeginCheckTime;
    }

    public void setQualityBeginCheckTime(int qualityBeginCheckTime) {
        this.qualityBeginCheckTime = qualityBeginCheckTime;
    }

    public int getQualityCheckIntervalTime() {
        return qualityCheckIntervalTime;
    }

    public void setQualityCheckIntervalTime(int qualityCheckIntervalTime) {
        this.qualityCheckIntervalTime = qualityCheckIntervalTime;
    }

    public int getQualityThresholdCount() {
        return qualityThresholdCount;
    }

    public void setQualityThresholdCount(int qualityThresholdCount) {
        this.qualityThresholdCount = qualityThresholdCount;
    }

    public int getQualitySocketDuration() {
        return qualitySocketDuration;
    }

    public void setQualitySocketDuration(int qualitySocketDuration) {
        this.qualitySocketDuration = qualitySocketDuration;
    }

    public int getQualityThreshold() {
        return qualityThreshold;
    }

    public void setQualityThreshold(int qualityThreshold) {
        this.qualityThreshold = qualityThreshold;
    }
}
