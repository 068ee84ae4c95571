/*
 * Adapter that shows activity items in a ListView and, unless disabled, inserts one ad banner row
 * at position 1. getCount, getItem and getItemViewType share the same offset rule, driven by
 * notShowAdBannerView, so they must change together. Normal rows are rebound on every call through
 * a holder kept in the row's tag, and the item's status code picks their badge background and
 * click behavior. Ad rows are configured once when created and are then reused unchanged.
 */
package me.elrania.app.im.activitycenter.activitylist

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.google.gson.JsonObject

import me.elrania.app.im.activitycenter.activitylist.model.ActivityCenterActivityListItem
import me.elrania.app.im.activitycenter.model.GAForActivityCenter
import me.elrania.app.im.ad.AdListManager
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.ActivityCenterActivityItemBinding
import me.elrania.app.im.core.databinding.ItemActivityCenterListAdapterAdItemBinding
import me.elrania.app.im.manager.DTApplication
import me.elrania.app.im.mvp.modules.webactivity.eventdt.DTEventWebViewActivity
import me.elrania.app.im.mvp.modules.webactivity.eventdt.util.DTEventManager
import me.elrania.app.im.util.ToastUtil
import me.elrania.app.im.util.ToolsForAll
import me.dt.imageloader.ImageLoadOptions
import me.dt.imageloader.ImageLoader
import me.dt.imageloader.transformation.RoundedCornerTransformation
import me.syvovik.app.im.log.TZLog

class ActivityListViewAdapter : BaseAdapter() {

    /**
     * ListView requires view types in the range 0 to getViewTypeCount()-1, so these two values
     * must stay 0 and 1 to match the count of 2.
     */
    private var viewTypeNormal = 0
    private val viewTypeAd = 1

    /**
     * Filled only by setData, which replaces the whole contents.
     */
    private val activityListData = mutableListOf<ActivityCenterActivityListItem>()

    /**
     * When true the rows map one-to-one onto the data; when false an ad row sits at position 1 and
     * later items shift down by one.
     */
    var notShowAdBannerView = false

    /**
     * Example with the ad shown: 3 items give 4 rows. An empty list gives 0 rows, so the ad never
     * appears alone. With a single item there are 2 rows: the item, then the ad.
     */
    override fun getCount(): Int {
        return if (notShowAdBannerView) {
            activityListData.size
        } else if (activityListData.isEmpty()) {
            0
        } else {
            activityListData.size + 1
        }
    }

    /**
     * With the ad shown, position 0 maps to data[0], position 1 to an empty placeholder item, and
     * position n above 1 to data[n-1]; for example, position 3 returns data[2].
     */
    override fun getItem(position: Int): Any {
        if (notShowAdBannerView) {
            return activityListData[position]
        }
        return if (position == 1) {
            ActivityCenterActivityListItem()
        } else if (position > 1) {
            activityListData[position - 1]
        } else {
            activityListData[position]
        }
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return if (notShowAdBannerView) {
            viewTypeNormal
        } else if (position == 1) {
            viewTypeAd
        } else {
            viewTypeNormal
        }
    }

    override fun getViewTypeCount(): Int {
        return 2
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // The type check uses the same position rule as getItem, so normal rows never receive the
        // placeholder item.
        if (getItemViewType(position) == viewTypeNormal) {
            return getNormalView(convertView, parent, position)
        } else {
            return getAdView(convertView, parent, position)
        }
    }

    private fun dpToPx(dp: Float): Int {
        return ToolsForAll.dip2px(DTApplication.getInstance(), dp)
    }

    /**
     * ListView passes back only convert views of the same type, so a recycled ad row already holds
     * a started banner and is returned as is.
     */
    private fun getAdView(convertView: View?, parent: ViewGroup?, position: Int): View {
        if (convertView == null) {
            return createAdView(parent!!)
        } else {
            return convertView
        }
    }

    private fun createAdView(parent: ViewGroup): View {
        val binding = ItemActivityCenterListAdapterAdItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        val convertView = binding.root
        val adBannerView = binding.adBannerView
        // The banner is set up once per created row: refresh off, lucky box on, and started with
        // the ad list fetched under the same constant passed as its second argument.
        adBannerView.setCanRefreshAd(false)
        adBannerView.setShowLuckyBoxView(true)
        adBannerView.startShow(AdListManager.getAdList(57), 57, 5)
        // Once an ad loads, a 15dp bottom margin is added under the rounded container.
        adBannerView.setLoadAdListener {
            val layoutParams =
                binding.cornerLayout.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = ToolsForAll.dip2px(adBannerView.context, 15f)
        }
        return convertView
    }

    private fun getNormalView(convertView: View?, parent: ViewGroup?, position: Int): View {
        val convertView = if (convertView == null) {
            createConvertView(parent!!)
        } else {
            convertView
        }

        // The tag is always set in createConvertView, and recycled views here are normal rows, so
        // the cast holds.
        val holder = convertView.tag as MyViewHolder
        val data = getItem(position) as ActivityCenterActivityListItem
        holder.statusTextView.text = data.statusDesc

        val context = holder.image.context
        // Placeholder, center crop, and only the top corners rounded by 8dp.
        ImageLoader.loadImage(context, data.image, holder.image, ImageLoadOptions.Builder()
            .placeholder(R.drawable.image_default)
            .centerCrop()
            .setRoundingRadius(
                dpToPx(8f),
                RoundedCornerTransformation.CornerType.TOP
            )
            .build())

        holder.contentShortDescriptionTextView.text = data.desc
        holder.createTimeTextView.text = data.createTime
        // Finished items (status 1) get the gray badge; every other status gets the orange one.
        holder.statusTextView.background = if (finished(data.status)) {
            context.resources.getDrawable(R.drawable.ellipse_bg_gray_corner_top_right_and_bottom_left_radius_6dp)
        } else {
            context.resources.getDrawable(R.drawable.ellipse_bg_orange_gradient_corner_top_right_and_bottom_left_radius_6dp)
        }
        // The listener is replaced on every bind so it captures the current item. The click event
        // is sent for every status, but statuses other than 1, 2 and 3 do nothing more.
        convertView.setOnClickListener { view ->
            GAForActivityCenter.sendClickEvent("Activity Item #" + data.campaignId)
            if (isOnGoing(data.status)) {
                // Ongoing items whose URL contains type=1304 run an in-app action with
                // {"type":"1304"} instead of opening the web view.
                if (data.url.contains("type=1304")) {
                    val jsonObject = JsonObject()
                    jsonObject.addProperty("type", "1304")
                    TZLog.d("ActivityListViewAdapter", "onClickNormalItem : $jsonObject")
                    // The image view's context is cast to Activity, so this throws if the row was
                    // inflated from a non-Activity context.
                    DTEventManager.getInstance().performAction(context as Activity, jsonObject.toString())
                } else {
                    DTEventWebViewActivity.start(view.context, data.url)
                }
            } else if (willStart(data.status)) {
                ToastUtil.showMessage(
                    context,
                    R.string.activity_toast_will_be_start
                )
            } else if (finished(data.status)) {
                ToastUtil.showMessage(context, R.string.activity_toast_end)
            }
        }
        return convertView
    }

    /**
     * The holder is stored in the tag so later binds can skip looking up the child views again.
     */
    private fun createConvertView(parent: ViewGroup): View {
        val binding = ActivityCenterActivityItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        val convertView = binding.root
        val holder = MyViewHolder().apply {
            image = binding.image
            contentShortDescriptionTextView = binding.shortDescription
            createTimeTextView = binding.createTime
            statusTextView = binding.status
        }
        convertView.tag = holder
        return convertView
    }

    /**
     * Status codes used by the checks below: 1 finished, 2 not yet started, 3 ongoing.
     */
    private fun willStart(status: Int): Boolean {
        return status == 2
    }

    private fun isOnGoing(status: Int): Boolean {
        return status == 3
    }

    private fun finished(status: Int): Boolean {
        return status == 1
    }

    /**
     * Does not notify the list; the caller must call notifyDataSetChanged afterwards, as the
     * activity does.
     */
    fun setData(data: List<ActivityCenterActivityListItem>) {
        this.activityListData.clear()
        this.activityListData.addAll(data)
    }

    /**
     * Every field is assigned in createConvertView before the holder is attached to a row.
     */
    class MyViewHolder {
        lateinit var image: ImageView
        lateinit var contentShortDescriptionTextView: TextView
        lateinit var createTimeTextView: TextView
        lateinit var statusTextView: TextView
    }
}
