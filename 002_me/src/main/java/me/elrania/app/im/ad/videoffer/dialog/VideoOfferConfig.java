/*
 * Keeps two offer install timestamps in milliseconds, loaded from the preferences file
 * "VideoOfferConfig" when the single instance is built. They are written back only when save() is
 * called. The one instance comes from a holder class, so preferences are read once per process and
 * later changes live in memory until saved.
 */
package me.elrania.app.im.ad.videoffer.dialog;

import me.elrania.app.im.util.SPUtils;

public class VideoOfferConfig {
    private static final String FB_OFFER_INSTALL_TIME_MILLISEC = "fbOfferInstallTimeMilliSec";
    private static final String MP_OFFER_INSTALL_TIME_MILLISEC = "mpOfferInstallTimeMilliSec";
    public static final String PREFS_NAME = "VideoOfferConfig";
    private static final String TAG = "VideoOfferConfig";
    /**
     * Both timestamps start at 0, and read() replaces them with the stored values, or 0 when
     * nothing is stored.
     */
    private long fbOfferInstallTimeMilliSec = 0L;
    private long mpOfferInstallTimeMilliSec = 0L;

    public static VideoOfferConfig getInstance() {
        return VideoOfferConfig.VideoOfferConfigHolder.getInstance();
    }

    private VideoOfferConfig() {
        this.read();
    }

    private void read() {
        // The default is a boxed Long and the result is cast back to Long, so each stored entry
        // must hold a long value for this cast to succeed.
        this.fbOfferInstallTimeMilliSec = (Long)SPUtils.get("VideoOfferConfig", "fbOfferInstallTimeMilliSec", 0L);
        this.mpOfferInstallTimeMilliSec = (Long)SPUtils.get("VideoOfferConfig", "mpOfferInstallTimeMilliSec", 0L);
    }

    public void save() {
        SPUtils.put("VideoOfferConfig", "fbOfferInstallTimeMilliSec", this.fbOfferInstallTimeMilliSec);
        SPUtils.put("VideoOfferConfig", "mpOfferInstallTimeMilliSec", this.mpOfferInstallTimeMilliSec);
    }

    // Lazily initialized singleton holder.
    public static abstract class VideoOfferConfigHolder {
        /**
         * Class initialization runs this constructor once, the first time getInstance touches the
         * holder, and the JVM makes that step thread-safe.
         */
        private static final VideoOfferConfig instance = new VideoOfferConfig();

        public static VideoOfferConfig getInstance() {
            return instance;
        }
    }
}
