package me.elrania.app.im.reporting.ad;

import me.syvovik.app.im.log.TZLog;

/**
 * Uploads ad impressions that wait for the app to go to the background.
 */
public class AdReportingManagerImp {
    private static final String TAG = "AdReportingManagerImp";

    private static final class Holder {
        private static final AdReportingManagerImp INSTANCE = new AdReportingManagerImp();
    }

    public static AdReportingManagerImp getInstance() {
        return Holder.INSTANCE;
    }

    private AdReportingManagerImp() {
    }

    /**
     * Every impression is already reported when it happens (EventConstant), so no impression is
     * left waiting here and nothing more is sent.
     */
    public void handleUploadImpression() {
        TZLog.d(TAG, "handleUploadImpression nothing waiting");
    }
}
