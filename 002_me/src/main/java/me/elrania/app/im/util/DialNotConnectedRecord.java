package me.elrania.app.im.util;

/**
 * How often calls to one number did not connect: in all, and after ringing for 20 seconds. Kept
 * as JSON in a file per number by DialNotConnectedRecorder.
 */
public class DialNotConnectedRecord {
    private int notConnectedCounts;
    private int notConnectedCountsAfterRing20s;

    public int getNotConnectedCounts() {
        return notConnectedCounts;
    }

    public void setNotConnectedCounts(int notConnectedCounts) {
        this.notConnectedCounts = notConnectedCounts;
    }

    public int getNotConnectedCountsAfterRing20s() {
        return notConnectedCountsAfterRing20s;
    }

    public void setNotConnectedCountsAfterRing20s(int notConnectedCountsAfterRing20s) {
        this.notConnectedCountsAfterRing20s = notConnectedCountsAfterRing20s;
    }
}
