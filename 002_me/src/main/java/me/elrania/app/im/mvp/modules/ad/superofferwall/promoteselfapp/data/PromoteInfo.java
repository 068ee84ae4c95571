package me.elrania.app.im.mvp.modules.ad.superofferwall.promoteselfapp.data;

import java.util.ArrayList;
import java.util.List;

/**
 * One promoted app of our own (the VPN app or Godap) on the offer wall: its name, logo and the
 * steps that each pay credits once done.
 */
public class PromoteInfo {
    private String appName;
    private String locLogoImgUrl;
    private List<Step> steps = new ArrayList<Step>();

    public String getAppName() {
        return appName;
    }

    public String getLocLogoImgUrl() {
        return locLogoImgUrl;
    }

    public List<Step> getSteps() {
        return steps;
    }

    /**
     * One step of the promotion (install, open, ...) with the credits it pays and whether they were
     * given.
     */
    public static class Step {
        private int creditNumber;
        private boolean rewarded;

        public int getCreditNumber() {
            return creditNumber;
        }

        public boolean isRewarded() {
            return rewarded;
        }
    }
}
