/*
 * Carries a PSTNCallRate, the same rate type QueryCallRateEvent uses, through setRate and getRate.
 */
package me.elrania.app.im.event;

public class QuerySmsRateEvent {
    private me.elrania.app.im.call.PSTNCallRate rate;
    public me.elrania.app.im.call.PSTNCallRate getRate() {
        return rate;
    }
    public void setRate(me.elrania.app.im.call.PSTNCallRate rate) {
        this.rate = rate;
    }
}
