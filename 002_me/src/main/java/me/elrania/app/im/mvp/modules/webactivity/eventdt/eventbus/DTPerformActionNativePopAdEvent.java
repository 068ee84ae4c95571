/*
 * Event object that says whether a native pop-up ad should be shown. It also carries the tapped
 * box's page coordinates and an ad placement. The single-argument constructor keeps the
 * coordinates at 0.0 and the placement at its default of 49.
 */
package me.elrania.app.im.mvp.modules.webactivity.eventdt.eventbus;

public class DTPerformActionNativePopAdEvent {

    private boolean isNeedShowNativePopAd;   //是否展示原生弹窗广告
    private double posX;                     //点击的 box 在页面中的 X 坐标
    private double posY;                     //点击的 box 在页面中的 Y 坐标
    private int adPlacement = 49;

    /**
     * A zero placement passed to the four-argument constructor is replaced by 49 on the first read
     * and stored back, so later reads also return 49. For example, new
     * DTPerformActionNativePopAdEvent(true, 1.0, 2.0, 0).getAdPlacement() returns 49.
     */
    public int getAdPlacement() {
        if (adPlacement == 0) {
            adPlacement = 49;
        }
        return adPlacement;
    }

    public double getPosY() {
        return posY;
    }

    public boolean isNeedShowNativePopAd() {
        return isNeedShowNativePopAd;
    }

    /**
     * @param isNeedShowNativePopAd 是否展示原生弹窗广告
     * @param posX                  Box在页面中的X坐标
     * @param posY                  Box在页面中的Y坐标
     */
    public DTPerformActionNativePopAdEvent(boolean isNeedShowNativePopAd, double posX, double posY , int adPlacement) {
        this.isNeedShowNativePopAd = isNeedShowNativePopAd;
        this.posX = posX;
        this.posY = posY;
        this.adPlacement = adPlacement;
    }

    /**
     * Leaves posX and posY at 0.0 and adPlacement at its field default of 49.
     */
    public DTPerformActionNativePopAdEvent(boolean isNeedShowNativePopAd) {
        this.isNeedShowNativePopAd = isNeedShowNativePopAd;
    }
}
