package lib.app.core.im.mvp.modules.ad.crossrec;

import androidx.annotation.Keep;

/**
 * The app that a top promotion entry recommends (TopPromotionInfo.ContentBean.crossRecAppBean).
 * Read from the promotion config; no caller reads its details yet.
 */
@Keep
public class CrossRecAppBean {
}
