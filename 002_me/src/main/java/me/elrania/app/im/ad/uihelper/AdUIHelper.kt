/*
 * Shows the new-style arrow only when the common config exists and its
 * nativeDownloadAdRewardTipNewStyle is nonzero. Otherwise it shows the original arrow.
 */
package me.elrania.app.im.ad.uihelper

import android.widget.ImageView
import me.elrania.app.im.core.R
import me.elrania.app.im.manager.AppConfig

fun updateNativeDownloadAdRewardImage(ivArrow: ImageView) {
    val config = AppConfig.getInstance().appCommonConfig
    if (config == null || config.nativeDownloadAdRewardTipNewStyle == 0) {
        ivArrow.setImageResource(R.drawable.ad_native_arrow_up)
    } else {
        ivArrow.setImageResource(R.drawable.ad_native_arrow_up_new)
    }
}
