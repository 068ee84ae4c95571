/*
 * ShowcaseSampleAdView subclass whose timer start and stop do nothing.
 */
package me.elrania.app.im.ad;

public class ShowcaseAdMobView extends ShowcaseSampleAdView {
    @Override
    public void startTimer() {
    }

    @Override
    public void stopTimer() {

    }
}
