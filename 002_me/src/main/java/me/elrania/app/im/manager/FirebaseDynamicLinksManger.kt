/*
 * Turns a long share link into a Firebase short dynamic link when remote config enables it and the
 * grayscale flag read from PointManager equals 1; otherwise it hands back the original link
 * unchanged. getShortLinkForShare picks a random domain prefix from the configured list and asks
 * Firebase asynchronously. Every path answers through the optional callback, with either the short
 * link or the original. Successful short links are cached by cacheShortLink under invite key and
 * share type, and getCachedShortLink reads that cache, giving an empty string on a miss.
 */
package me.elrania.app.im.manager

import android.net.Uri
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink
import kotlin.random.Random
import me.elrania.app.im.mvp.modules.point.manager.PointManager
import me.syvovik.app.im.log.TZLog

object FirebaseDynamicLinksManger {
    private const val TAG = "FirebaseDynamicLinksManger"

    private const val SHORT_LINK_ENABLE = 1
    private const val IN_GRAYSCALE_CONTROL = 1

    /**
     * Two-level cache of invite key, then share type, then short link. It is created lazily on the
     * first successful short link, and after each write it holds only one invite key.
     */
    private var shareLinkMap: MutableMap<String, MutableMap<Int, String>>? = null

    interface OnGetShortLinkCallback {
        fun onGetLink(shortLink: String)
    }

    fun getShortLinkForShare(
        inviteKey: String,
        shareType: Int,
        link: String,
        callback: OnGetShortLinkCallback?
    ) {
        // A null domain list and an empty one are treated alike below: the original link is
        // returned.
        val dynamicDomainList: List<String>? =
            AppConfig.getInstance().appCommonConfig.dynamicLink?.dynamicDomains
        TZLog.d(TAG, "dynamicDomainList=${dynamicDomainList}")
        if (!isShortLinkEnabled() || dynamicDomainList == null || dynamicDomainList.isEmpty() || !isInGrayscaleControl()) {
            TZLog.d(
                TAG,
                "isShortLinkEnabled = ${isShortLinkEnabled()}, size=${dynamicDomainList?.size}, gryControl=${isInGrayscaleControl()}"
            )
            callback?.onGetLink(link)
            return
        }

        // The index falls in [0, size). With three domains it is 0, 1 or 2, so repeated shares can
        // get different prefixes.
        val index = Random.nextInt(dynamicDomainList.size)
        val domain = dynamicDomainList[index]
        TZLog.d(TAG, "index=$index domain=$domain")
        // The fallback URL for Android is the same long link. The completion listener runs later,
        // so the callback is never invoked before this method returns.
        FirebaseDynamicLinks.getInstance().createDynamicLink()
            .setLink(Uri.parse(link))
            .setDomainUriPrefix(domain)
            .setAndroidParameters(
                DynamicLink.AndroidParameters.Builder()
                    .setFallbackUrl(Uri.parse(link))
                    .build()
            )
            .buildShortDynamicLink(ShortDynamicLink.Suffix.SHORT)
            .addOnCompleteListener {
                if (it.isSuccessful) {
                    // A null result or null shortLink becomes "", which is handled like a failure:
                    // the caller receives the original link.
                    val shortLink = it.result?.shortLink?.toString() ?: ""
                    if (shortLink.isNotEmpty()) {
                        callback?.onGetLink(shortLink)
                        TZLog.d(TAG, "link = $link  shortLink = $shortLink")

                        // Only real short links are cached. Fallbacks are never stored, so
                        // getCachedShortLink keeps returning "" for those keys.
                        cacheShortLink(inviteKey, shareType, shortLink)
                    } else {
                        callback?.onGetLink(link)
                    }
                } else {
                    it.exception?.printStackTrace()
                    TZLog.e(TAG, "buildShortDynamicLink failed")
                    callback?.onGetLink(link)
                }
            }
    }

    /**
     * Synchronized on the object, so two completions cannot edit the map at once. The reader
     * getCachedShortLink takes no lock.
     */
    @Synchronized
    private fun cacheShortLink(inviteKey: String, shareType: Int, shortLink: String) {
        if (shareLinkMap == null) {
            shareLinkMap = mutableMapOf()
        }
        // 只保存最新的链接，需要清除以前的邀请链接缓存
        val iterator = shareLinkMap!!.entries.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().key != inviteKey) {
                TZLog.d(TAG, "delete old inviteKey")
                iterator.remove()
            }
        }

        // For example, caching (inviteKey "A", type 2) and then (inviteKey "A", type 3) keeps both
        // entries, but a later (inviteKey "B", type 2) leaves only B's map.
        var linkMap = shareLinkMap!![inviteKey]
        if (linkMap == null) {
            linkMap = mutableMapOf()
            shareLinkMap!![inviteKey] = linkMap
        }

        linkMap[shareType] = shortLink
        TZLog.d(TAG, "shareLinkMap = $shareLinkMap")
    }

    /**
     * Returns "" when the cache was never created, when it has no map for inviteKey, or when that
     * map lacks shareType.
     */
    fun getCachedShortLink(inviteKey: String, shareType: Int): String {
        return if (shareLinkMap != null && shareLinkMap!![inviteKey] != null) {
            shareLinkMap!![inviteKey]!![shareType] ?: ""
        } else {
            ""
        }
    }

    private fun isShortLinkEnabled(): Boolean {
        return AppConfig.getInstance().appCommonConfig.dynamicLink?.enable == SHORT_LINK_ENABLE
    }

    /**
     * Any null in the config chain leaves result false, and only the value 1 counts as inside the
     * control group.
     */
    private fun isInGrayscaleControl(): Boolean {
        var result = false
        PointManager.getInstance().walletRateConfig?.content?.fbShareShortLink?.also {
            result = (it == IN_GRAYSCALE_CONTROL)
        }
        return result
    }
}
