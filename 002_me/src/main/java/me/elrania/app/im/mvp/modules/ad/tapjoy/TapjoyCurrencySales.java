package me.elrania.app.im.mvp.modules.ad.tapjoy;

/**
 * A Tapjoy currency sale: from start to end (seconds since 1970) the offer wall weight of Tapjoy is
 * tapjoyWeight.
 */
public class TapjoyCurrencySales {
    private long start;
    private long end;
    private int tapjoyWeight;

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public int getTapjoyWeight() {
        return tapjoyWeight;
    }

    @Override
    public String toString() {
        return "TapjoyCurrencySales{start=" + start + ", end=" + end + ", tapjoyWeight=" + tapjoyWeight + "}";
    }
}
