/*
 * Shows the user's active subscriptions as swipeable cards in a ViewPager, with a row of dots
 * marking the current card. The cards are each subscribed private phone number, plus one extra
 * entry when an ad-removal subscription is active. onCreate gathers the list and finishes at once
 * if it is empty. Otherwise it builds the adapter with keep and cancel callbacks, then adds the
 * dots and wires the pager. The adapter records each live card view by position, and
 * ScaleTransformer reads those views while scrolling to change their padding. Cancelling opens a
 * confirm dialog that can send the user to the store's subscription page.
 */
package me.elrania.app.im.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import utils.DensityUtils
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.ActivityManageSubscriptionBinding
import me.elrania.app.im.core.databinding.ItemManageSubscriptionBinding
import me.elrania.app.im.dialog.SubscriptionCancelDialog
import me.elrania.app.im.phonenumber.buy.model.PrivatePhoneNumberBuyMethodModel
import me.elrania.app.im.phonenumber.buy.utils.asIdToString
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDataMgr
import me.elrania.app.im.phonenumberadbuy.event.PackageNumberTracker
import me.elrania.app.im.purchaseadjust.manager.PurchaseAdjustManager
import me.elrania.app.im.resource.Resources
import me.elrania.app.im.util.DtUtil
import me.elrania.app.im.util.PhoneNumberUtils
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine

class ManageSubscriptionActivity : DTActivity() {

    /**
     * The visual effect comes from onPageScrolled changing padding on live card views;
     * transformPage does nothing, and init registers this object as a page-change listener on the
     * pager it is given.
     */
    class ScaleTransformer(
        viewPager: ViewPager,
        private val adapter: PhoneNumberPagerAdapter
    ) : ViewPager.PageTransformer, ViewPager.OnPageChangeListener {

        private val verticalPadding = viewPager.resources.getDimensionPixelSize(R.dimen.subscription_manage_card_vertical_padding)
        private val horizontalPadding = viewPager.resources.getDimensionPixelSize(R.dimen.subscription_manage_card_horizontal_padding)
        /**
         * The previous positionOffset, compared with the new one to tell which way the user is
         * dragging.
         */
        private var mLastOffset = 0f

        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            var targetViewIndex: Int
            var stillViewIndex: Int
            var targetOffset: Float

            // Both branches end up giving the page at position padding scaled by positionOffset
            // and the page at position + 1 padding scaled by 1 - positionOffset. For example, at
            // offset 0.3 page 0 gets 30% of the full padding and page 1 gets 70%, whichever way
            // the drag goes.
            if (mLastOffset > positionOffset) {
                // Offset is decreasing: the page at position + 1 is the one being padded
                targetViewIndex = position + 1
                targetOffset = 1 - positionOffset
                stillViewIndex = position
            } else {
                targetViewIndex = position
                targetOffset = positionOffset
                stillViewIndex = position + 1
            }


            // getViewAt indexes mViews directly, so an index past the last page must stop here;
            // such a return also skips the mLastOffset update at the end.
            if (targetViewIndex > adapter.count - 1) return
            // Null for pages the adapter has not instantiated yet or has already destroyed, so
            // those are left alone.
            adapter.getViewAt(targetViewIndex)?.run {
                // With a horizontal padding of 40px and targetOffset 0.25, this card gets 10px on
                // each side and the other card gets 30px.
                val hPadding = (horizontalPadding * targetOffset).toInt()
                val vPadding = (verticalPadding * targetOffset).toInt()
                setPadding(hPadding, vPadding, hPadding, vPadding)
            }

            if (stillViewIndex > adapter.count - 1) return
            adapter.getViewAt(stillViewIndex)?.run {
                val hPadding = (horizontalPadding * (1f - targetOffset)).toInt()
                val vPadding = (verticalPadding * (1f - targetOffset)).toInt()
                setPadding(hPadding, vPadding, hPadding, vPadding)
            }

            mLastOffset = positionOffset
        }

        override fun onPageSelected(position: Int) {

        }

        override fun transformPage(page: View, position: Float) {

        }

        init {
            viewPager.addOnPageChangeListener(this)
        }
    }

    private lateinit var binding: ActivityManageSubscriptionBinding
    /**
     * One dot per page, in page order; onPageSelected selects a dot by the page's index.
     */
    var indicators: MutableList<View> = mutableListOf()
    lateinit var adapter: PhoneNumberPagerAdapter

    /**
     * The first dot starts selected. Every later dot gets a left margin so the dots are spaced
     * apart in the row.
     */
    private fun createIndicator(position: Int, size: Int, margin: Int): View {
        val indicator = View(this)
        indicator.setBackgroundResource(R.drawable.selector_indicator_white_circle)
        indicator.isSelected = false
        val layoutParams = ViewGroup.MarginLayoutParams(size, size)
        if (position == 0) {
            indicator.isSelected = true
        } else {
            indicator.isSelected = false
            layoutParams.leftMargin = margin
        }
        indicator.layoutParams = layoutParams
        return indicator
    }

    /**
     * With fewer than two entries no dots are added, and indicators stays empty.
     */
    private fun initIndicator(size: Int) {
        if (size <= 1) {
            return
        }
        // The value named collapse is passed as the dot diameter (6dp), and expand as the gap
        // between dots (4dp).
        val collapse = DensityUtils.dpToPx(this, 6f)
        val expand = DensityUtils.dpToPx(this, 4f)
        for (i in 0 until size) {
            val indicator = createIndicator(i, collapse, expand)
            binding.llIndicator.addView(indicator, i)
            indicators.add(indicator)
        }
    }

    private fun initViewPager() {
        binding.viewpager.adapter = adapter
        binding.viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Clearing every dot first keeps exactly one dot selected, the one at the new page's
            // index.
            override fun onPageSelected(position: Int) {
                for (indicator in indicators) {
                    indicator.isSelected = false
                }
                indicators[position].isSelected = true
            }
        })
        // The transformer is given the adapter so it can reach the live card views, and its
        // constructor adds it as a second page-change listener.
        binding.viewpager.setPageTransformer(false, ScaleTransformer(binding.viewpager, adapter))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityManageSubscriptionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.ivBack.setOnClickListener { finish() }

        // The list is added to in place. The adapter and the cancel handler treat an entry with a
        // null or empty phoneNumber as the ad-removal card.
        val datas = PrivatePhoneDataMgr.getInstance().getAllSubscribingPhoneList()
        if (PurchaseAdjustManager.getInstance().isInRemoveAdSubscribe) {
            datas.add(PrivatePhoneItemOfMine())
        }

        // Returning here also keeps the code from reaching the lateinit adapter when there is
        // nothing to show.
        if (datas.size == 0) {
            finish()
            return
        }

        adapter = PhoneNumberPagerAdapter(datas).apply {
            // The callback receives the page position, which indexes datas because the adapter
            // wraps that same list. The tracking event for the kind of entry fires when the dialog
            // is shown, whatever the user chooses in it.
            onEndPlanClick = {
                val phoneNumber: String? = datas[it].phoneNumber
                SubscriptionCancelDialog(
                    this@ManageSubscriptionActivity,
                    phoneNumber
                ) { continueCancel ->
                    if (continueCancel) {
                        DtUtil.gotoBrowser(
                            this@ManageSubscriptionActivity,
                            Resources.URL_GOOGLE_PLAY_SUBSCRIPTION_PAGE
                        )
                        PackageNumberTracker.trackSubscriptionManageCancelDialogWithContinueCancelClick()
                    } else {
                        PackageNumberTracker.trackSubscriptionManageCancelDialogWithQuitClick()
                    }
                }.show()
                if (phoneNumber.isNullOrEmpty()) {
                    PackageNumberTracker.trackSubscriptionManageWithCancelRemoveAdClick()
                } else if (PrivatePhoneNumberBuyMethodModel.isPackageNumber(phoneNumber)) {
                    PackageNumberTracker.trackSubscriptionManageWithCancelPlanClick(phoneNumber)
                } else {
                    PackageNumberTracker.trackSubscriptionManageWithCancelPhoneClick(phoneNumber)
                }
            }
            // Keeping the plan just closes the screen.
            onKeepPlanClick = {
                finish()
            }
        }

        // These run after the adapter is assigned, because initViewPager sets the adapter on the
        // pager and hands it to ScaleTransformer.
        initIndicator(datas.size)
        initViewPager()
    }

    class PhoneNumberPagerAdapter(private val data: List<PrivatePhoneItemOfMine>) : PagerAdapter() {
        var onKeepPlanClick: ((position: Int) -> Unit)? = null
        var onEndPlanClick: ((position: Int) -> Unit)? = null

        /**
         * One slot per data item. A slot is null until its page is instantiated and again after
         * the page is destroyed, and init pre-fills the slots so that indexed writes work.
         */
        private val mViews = ArrayList<View?>()

        init {
            for (i in data.indices) {
                mViews.add(i, null)
            }
        }

        /**
         * Clearing the slot makes getViewAt return null for pages that are off screen.
         */
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
            mViews[position] = null
        }

        override fun getCount(): Int {
            return data.size
        }

        fun getViewAt(position: Int): View? {
            return mViews[position]
        }

        /**
         * Picks one of three card layouts: ad-removal for an empty number, plan for a package
         * number, and phone otherwise. The inflated view itself is returned as the page's key
         * object.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val binding =
                ItemManageSubscriptionBinding.inflate(LayoutInflater.from(container.context), container, false)
            val view = binding.root
            val datum = data[position]
            val phoneNumber = datum.phoneNumber
            if (phoneNumber.isNullOrEmpty()) {
                binding.tvTitle.text =
                    asIdToString(R.string.more_settings_subscription_remove_ads_title)
                binding.tvPhoneNumber.isGone = true
                binding.llAdFreeFeature.isVisible = true
                binding.llPackageSubsFeature.isGone = true
                binding.llNormalSubsFeature.isGone = true
            } else {
                if (PrivatePhoneNumberBuyMethodModel.isPackageNumber(datum.phoneNumber)) {
                    binding.tvTitle.text =
                        asIdToString(R.string.more_settings_subscription_plan_title)
                    binding.tvPhoneNumber.text =
                        PhoneNumberUtils.formatPhoneNumber(datum.phoneNumber)
                    binding.tvPhoneNumber.isVisible = true
                    binding.llPackageSubsFeature.isVisible = true
                    binding.llNormalSubsFeature.isGone = true
                    binding.llAdFreeFeature.isGone = true
                } else {
                    binding.tvTitle.text =
                        asIdToString(R.string.more_settings_subscription_phone_title)
                    binding.tvPhoneNumber.text =
                        PhoneNumberUtils.formatPhoneNumber(datum.phoneNumber)
                    binding.tvPhoneNumber.isVisible = true
                    binding.llNormalSubsFeature.isVisible = true
                    binding.llPackageSubsFeature.isGone = true
                    binding.llAdFreeFeature.isGone = true
                }
            }
            // The callbacks are read when the click happens, so callbacks assigned after the
            // adapter is constructed still take effect.
            binding.tvKeepPlan.setOnClickListener { onKeepPlanClick?.invoke(position) }
            binding.tvEndPlan.setOnClickListener { onEndPlanClick?.invoke(position) }

            container.addView(view)
            mViews[position] = view
            return view
        }

        /**
         * The key object returned by instantiateItem is the page view itself, so plain equality
         * matches a page to its key.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }
    }
}
