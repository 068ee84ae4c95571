/*
 * Shows a strip of activity-center banners in a given layout and keeps it in step with the banner
 * model. setBannerListLayout is the entry point. It hides the strip, then stops if promotion ads
 * are blocked or the activity center may be hidden. Otherwise it shows any cached banners at once
 * and reloads the list from the server. A successful load is sorted and cached if it changed, then
 * shown again through showCachedBannerList and initBannerInterface. The adapter built there sends
 * each banner click to the purchase page, the system browser, an event action or a web view.
 */
package me.elrania.app.im.activitycenter.banner

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView

import cn.bingoogolapple.bgabanner.BGABanner

import com.google.gson.JsonObject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import me.elrania.app.im.activity.DTActivity
import me.elrania.app.im.activitycenter.activitylist.model.LoadDataListener
import me.elrania.app.im.activitycenter.banner.model.ActivityCenterBannerListModel
import me.elrania.app.im.activitycenter.banner.model.ActivityCenterBannerListResponse.BannerEntiry
import me.elrania.app.im.activitycenter.banner.model.NullDataException
import me.elrania.app.im.activitycenter.entrypoint.model.DataLoadFailedReason
import me.elrania.app.im.activitycenter.model.GAForActivityCenter
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.ActivityBannerPagesLayoutBinding
import me.elrania.app.im.manager.DTApplication
import me.elrania.app.im.manager.DTMoreLocalInfo
import me.elrania.app.im.manager.FreeModeManager
import me.elrania.app.im.mvp.modules.webactivity.eventdt.DTEventWebViewActivity
import me.elrania.app.im.mvp.modules.webactivity.eventdt.util.DTEventManager
import me.elrania.app.im.phonenumberadbuy.manager.AdBuyPhoneNumberManager
import me.elrania.app.im.phonenumberadbuy.numberpackage.PackagePurchaseActivity
import me.elrania.app.im.util.ToolsForAll
import me.dt.imageloader.ImageLoadOptions
import me.dt.imageloader.ImageLoader
import me.dt.imageloader.LoadResultCallback
import me.syvovik.app.im.log.TZLog

import v2.ChatTraceHelper
import me.elrania.app.im.tracker.EventTracker

class ActivityCenterBannerListController {
    private val TAG = "ActivityCenterBannerListController"
    /**
     * Campaign id for the banner that is built on the device rather than loaded. The adapter
     * checks this id to pick a local image and open the purchase page on click.
     */
    private val PHONE_BUY_GUID_BANNER_ID = -10086
    private val activityCenterBannerListModel = ActivityCenterBannerListModel()
    /**
     * Holds the list last prepared by showCachedBannerList, which may include the prepended guide
     * entry. It is overwritten on every call.
     */
    private var bannerListData: List<BannerEntiry>? = null   // banner 数据
    private var activityBannerListLayout: View? = null

    /**
     * Copies into a new list so the model's cached list is not changed. For example, [A, B]
     * becomes [guide, A, B], with an empty url and image.
     */
    private fun addPhoneNumberBuyGuidBannerToHead(data: List<BannerEntiry>): List<BannerEntiry> {
        val bannerListData = mutableListOf<BannerEntiry>()
        bannerListData.addAll(data)

        val phoneBuyGuidBannerEntiry =
            BannerEntiry(PHONE_BUY_GUID_BANNER_ID, "", "", 0)

        bannerListData.add(0, phoneBuyGuidBannerEntiry)
        return bannerListData
    }

    /**
     * Uses list equality, so it compares element by element. A null cache always counts as
     * updated.
     */
    private fun bannerListDataIsUpdated(nowData : List<BannerEntiry>) : Boolean {
        return nowData != activityCenterBannerListModel.cachedBannerListData
    }

    private fun dpToPx(value: Float): Int {
        return ToolsForAll.dip2px(DTApplication.getInstance(), value)
    }

    /**
     * Binds the views, sets up the close button and the page adapter, then posts the data from a
     * main-thread coroutine.
     */
    private fun initBannerInterface(
        activityBannerListLayout: View,
        bannerListData: List<BannerEntiry>
    ) {
        val binding = ActivityBannerPagesLayoutBinding.bind(activityBannerListLayout)
        binding.closeBanner.setOnClickListener {
            GAForActivityCenter.sendClickEvent("Close Banner")
            // Records the close on the model before hiding the strip.
            activityCenterBannerListModel.userHasClosedCurrentCachedBanner = true
            setBannerListLayoutGone(activityBannerListLayout)
        }
        binding.bannerImagePagers.run {
            viewPager?.apply {
                // Keeps up to five pages on each side of the current one alive, so their loaded
                // images survive paging.
                offscreenPageLimit = 5
            }

            setAdapter(BGABanner.Adapter<ImageView, BannerEntiry> { banner, itemView, model, position ->
                val curModel = requireNotNull(model)
                itemView ?: return@Adapter
                itemView.scaleType = ImageView.ScaleType.FIT_XY
                itemView.setBackgroundDrawable(
                    itemView.context.resources.getDrawable(R.drawable.ellipse_bg_gray_f2f2f2_corner_4))

                // The placeholder stays until the async load below finishes. The guide banner
                // swaps in its own local image.
                itemView.setImageDrawable(itemView.context.resources.getDrawable(R.drawable.activity_default_background))
                if(curModel.campaignId == PHONE_BUY_GUID_BANNER_ID){
                    itemView.setImageResource(R.drawable.banner_package_purchase_guid_messages)
                }
                itemView.setOnClickListener {
                    GAForActivityCenter.sendClickEvent("Banner #" + curModel.campaignId)
                    // Branches are checked in this order: the guide id, then a url containing
                    // "systemBrowser", then a url containing "type=", and anything else goes to
                    // the web view.
                    if(curModel.campaignId == PHONE_BUY_GUID_BANNER_ID){
                        EventTracker.getInstance().sendEvent(
                            "ad_buy_guide",
                            ChatTraceHelper.AD_BUY_GUIDE_BANNER_MESSAGE_CLICK
                        )

                        PackagePurchaseActivity.start(itemView.context as Activity, true)
                    }else if (curModel.url.contains("systemBrowser")) {
                        // Hands the whole url to whichever external app handles ACTION_VIEW.
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(curModel.url))
                        itemView.context.startActivity(intent)
                    } else if (curModel.url.contains("type=")) {
                        // Only the type query parameter is forwarded. A query of type=invite&id=3
                        // becomes {"type":"invite"}. Any exception here falls back to opening the
                        // url in the web view.
                        try {
                            val jsonObject = JsonObject()
                            val queryParameters = mutableMapOf<String, String>()
                            val uri = Uri.parse(curModel.url)
                            val parameterNames = uri.queryParameterNames
                            for (name in parameterNames) {
                                // Skips parameters that have no value. getQueryParameter returns
                                // the first value when a name repeats.
                                val value = uri.getQueryParameter(name) ?: continue
                                queryParameters[name] = value
                            }
                            jsonObject.addProperty("type", queryParameters["type"])
                            TZLog.d(TAG,"onClickBannerItem : $jsonObject")
                            DTEventManager.getInstance().performAction(itemView.context as Activity,jsonObject.toString())
                        }catch (ex : Exception) {
                            DTEventWebViewActivity.start(
                                it.context,
                                curModel.url
                            )
                        }

                    } else {
                        DTEventWebViewActivity.start(
                            it.context,
                            curModel.url
                        )
                    }  // 进入web h5页
                }
                // Requires the item view's context to be a DTActivity. Skips the image load once
                // that activity is destroyed.
                if((itemView.context as DTActivity).isDestoryed()) {
                    return@Adapter
                }

                // Loads with center-crop and 4 dp rounded corners. If the load fails, the
                // placeholder stays.
                ImageLoader.loadImageAsDrawable(
                    itemView.context, curModel.image, object : LoadResultCallback<Drawable> {
                        override fun onLoadSuccess(drawable: Drawable) { itemView.setImageDrawable(drawable) }
                        override fun onLoadFailed(e: Exception) {}
                    }, ImageLoadOptions.Builder()
                        .centerCrop().setRoundingRadius(dpToPx(4f)).build()
                )
            })
        }


        // 长度为1的时候表示只能显示一屏，需要禁止自动播放开关
        GlobalScope.launch(Dispatchers.Main) {
            // Empties the banner, then suspends for 100 ms before setting the real list. A size of
            // 1 turns autoplay off, above 1 turns it on, and 0 leaves it unchanged. The second
            // argument gives one empty tip per banner.
            binding.bannerImagePagers.run {
                setData(emptyList())
                delay(100)
                if (bannerListData.size == 1) {
                    setAutoPlayAble(false)
                } else if (bannerListData.size > 1) {
                    setAutoPlayAble(true)
                }

                setData(
                    bannerListData,
                    bannerListData.map { "" })
            }

            // Runs only after the data is set. Because this is GlobalScope, it can outlive the
            // activity, and setBannerLayoutVisible re-checks for a destroyed activity.
            setBannerLayoutVisible(activityBannerListLayout)
        }
    }

    /**
     * Reverses setBannerListLayoutGone, making the container and both child views visible. Does
     * nothing once the activity is destroyed.
     */
    internal fun setBannerLayoutVisible(activityBannerLayout: View) {
        if((activityBannerLayout.context as DTActivity).isDestoryed()) return
        activityBannerLayout.visibility = View.VISIBLE

        val binding = ActivityBannerPagesLayoutBinding.bind(activityBannerLayout)
        binding.bannerImagePagers.visibility = View.VISIBLE
        binding.closeBanner.visibility = View.VISIBLE
    }

    /**
     * Decides whether the purchase-guide banner is added to the head of the list.
     */
    private fun userInMatchPackagePurchaseCondition() : Boolean {
        return AdBuyPhoneNumberManager.getInstance().isAdBuyUserWithUSNewFreeNumberUnSubscribed()
    }

    /**
     * Hides the strip first, so nothing shows until data is ready. The cached list may be shown
     * here and then again after the server load, which rebuilds the adapter each time.
     */
    fun setBannerListLayout(activityBannerListLayout: View) {
        this.activityBannerListLayout = activityBannerListLayout
        setBannerListLayoutGone(activityBannerListLayout)

        // 屏蔽推广广告或可隐藏活动中心时，不显示活动 banner
        if (DTMoreLocalInfo.getInstance().shouldBlockPromotionAd() || FreeModeManager.canHideActivityCenter()) {
            TZLog.i(TAG, "don't display ad cause user close activity promotions")
            return
        }

        if (activityCenterBannerListModel.needShowCachedBanner()) {
            showCachedBannerList(activityBannerListLayout)
        }

        activityCenterBannerListModel
            .loadDataFromServer(object : LoadDataListener<List<BannerEntiry>> {
                override fun onLoadFailed(failedReason: DataLoadFailedReason) {
                    // Only a NullDataException clears the cache and hides the strip. Other
                    // failures leave whatever is already shown.
                    when(failedReason.errorException) {
                        is NullDataException -> {
                            activityCenterBannerListModel.cleanCache()
                            if((activityBannerListLayout.context as DTActivity).isDestoryed()) {
                                return
                            }
                            setBannerListLayoutGone(activityBannerListLayout)
                        }
                    }
                }

                override fun onLoadSuccessful(data: List<BannerEntiry>) {
                    val bannerListData = data.toMutableList()
                    // Moves entries whose url contains "type=" ahead of the rest, keeping the
                    // order within each group. For example, [W1, T1, W2, T2] becomes [T1, T2, W1,
                    // W2].
                    bannerListData.sortWith { entity1, entity2 ->
                        val entity1Smaller = entity1.url.contains("type=")
                        val entity2Smaller = entity2.url.contains("type=")
                        if(entity1Smaller == entity2Smaller) {
                            return@sortWith 0
                        }else if (entity1Smaller) {
                            return@sortWith -1
                        }else {
                            return@sortWith 1
                        }
                    }
                    // The check runs after sorting, so the same server list in the same order does
                    // not replace the cache.
                    if (bannerListDataIsUpdated(bannerListData)) {
                        activityCenterBannerListModel.cleanCache()
                        activityCenterBannerListModel.cacheBannerListData(bannerListData)
                    }

                    // Shows the list again even if it is unchanged, which re-runs
                    // initBannerInterface.
                    if (activityCenterBannerListModel.needShowCachedBanner()) {
                        showCachedBannerList(activityBannerListLayout)
                    }
                }
            })
    }

    /**
     * Hides the container and both child views. The close button, setup and null-data failures all
     * reuse it.
     */
    fun setBannerListLayoutGone(activityBannerListLayout: View) {
        activityBannerListLayout.visibility = View.GONE

        val binding = ActivityBannerPagesLayoutBinding.bind(activityBannerListLayout)
        binding.bannerImagePagers.visibility = View.GONE
        binding.closeBanner.visibility = View.GONE
    }

    fun showCachedBannerList(activityBannerLayout: View) {
        // A null cache becomes an empty list. The guide entry can still be added, giving a
        // one-item list with autoplay off.
        bannerListData = activityCenterBannerListModel.cachedBannerListData ?: emptyList()

        if(userInMatchPackagePurchaseCondition()) {
            bannerListData = addPhoneNumberBuyGuidBannerToHead(bannerListData!!)
        }

        // With an empty list, nothing is shown and the strip keeps its current visibility.
        if (!bannerListData.isNullOrEmpty()) {
            showCachedBannerList(activityBannerLayout, bannerListData!!)
        }
    }

    private fun showCachedBannerList(
        activityBannerLayout: View,
        cachedBannerListData: List<BannerEntiry>
    ) {
        // Does not build the banner for a destroyed activity.
        if((activityBannerLayout.context as DTActivity).isDestoryed()) {
            return
        }

        initBannerInterface(activityBannerLayout, cachedBannerListData)
    }
}
