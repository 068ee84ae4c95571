/*
 * A two-package purchase screen that shows the private phone number, a four-image banner slider, a
 * list of notes and one card per package. initUI binds the layout and keeps the content hidden
 * until showUI receives exactly two products; any other count goes to the failure path. showUI
 * stores both products, picks the first one with a free trial as the retain product, and builds
 * the notes and both cards. Tapping a card, or the base class's retain flow, sets
 * currentInPurchaseProduct before calling the inherited purchase().
 */
package me.elrania.app.im.phonenumberadbuy.numberpackage

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import utils.DensityUtils

import me.elrania.app.im.adjust.AdjustTracker
import me.elrania.app.im.config.model.getDescByLanguage
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.ActivityPackagePurchaseForDisplayTypeThreeBinding
import me.elrania.app.im.core.databinding.LayoutAdUserStyleDisplayThreeBinding
import me.elrania.app.im.core.databinding.LayoutNoteItemBinding
import me.elrania.app.im.datatype.PackageProduct
import me.elrania.app.im.datatype.getFreeTrialPrice
import me.elrania.app.im.datatype.getSubscribePeriod
import me.elrania.app.im.datatype.getSubscribePricePeriod
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneUtil
import me.elrania.app.im.phonenumberadbuy.event.FBEventForAdBuy
import me.elrania.app.im.phonenumberadbuy.numberpackage.campaign.PackagePurchaseForCampaignBaseActivity
import me.elrania.app.im.phonenumberadbuy.util.ShakeAnimationUtil
import me.elrania.app.im.util.ScreenUtils
import me.syvovik.app.im.log.TZLog

@Deprecated("")
class PackagePurchaseForDisplayTypeThreeActivity : PackagePurchaseForCampaignBaseActivity() {

    /**
     * Assigned in initUI before super.initUI(); reading it earlier throws because it is lateinit.
     */
    private lateinit var binding: ActivityPackagePurchaseForDisplayTypeThreeBinding

    /**
     * first product.
     */
    private lateinit var firstProduct: PackageProduct

    /**
     * second product.
     */
    private lateinit var secondProduct: PackageProduct

    /**
     * retain product provided.
     *
     * if firstProduct is free trial product. this one would be firstProduct.
     * else if secondProduct is free trial product. this one would be secondProduct.
     * else, null
     */
    private var ftProduct: PackageProduct? = null

    /**
     * the banner images.
     */
    private val imageResIds = listOf(
            R.drawable.img_display_type_slider1,
            R.drawable.img_display_type_slider2,
            R.drawable.img_display_type_slider3,
            R.drawable.img_display_type_slider4
    )


    override fun getContentLayout(): Int =
        R.layout.activity_package_purchase_for_display_type_three

    override fun initUI() {
        // Bound before the parent's initUI runs, so anything that touches binding during
        // super.initUI() finds it set.
        binding = ActivityPackagePurchaseForDisplayTypeThreeBinding.bind(findViewById(R.id.layout_content))
        super.initUI()
        //hide content
        binding.layoutContent.visibility = View.GONE
        binding.tvPhoneNumberValue.text = PrivatePhoneUtil.getPhoneNumForUI(privatePhoneInfo)
        binding.ivClose.setOnClickListener {
            onBackPressed()
        }
        binding.tvSkip.setOnClickListener {
            processSkip()
        }

        // Builds one FIT_XY ImageView per drawable, giving four banner pages in list order.
        val views = arrayListOf<View>()
        imageResIds.forEach {
            val imageView = ImageView(activity)
            imageView.setImageResource(it)
            imageView.scaleType = ImageView.ScaleType.FIT_XY
            views.add(imageView)
        }
        binding.bannerImagePagers.setData(views)
        AdjustTracker.reportContentView()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The back event (value 1) is sent after the parent has handled the back press.
        FBEventForAdBuy.getInstance().sendClickBackInPayPageEvent(1)
    }

    private val displayBinding: LayoutAdUserStyleDisplayThreeBinding
        get() = binding.layoutDisplayThree

    override fun showUI(packageList: List<PackageProduct>) {
        // Any list size other than 2, including 0 or 3, goes to the failure path before the
        // lateinit products are assigned.
        if (packageList.size != 2) {
            showGetProductsFailed()
            return
        }
        binding.layoutContent.visibility = View.VISIBLE
        firstProduct = packageList[0]
        secondProduct = packageList[1]
        TZLog.i(TAG, "ADBuy, setupUIForDisplayThree, firstProduct=$firstProduct, secondProduct=$secondProduct")
        // The first match wins: if both products have freeTrial > 0, firstProduct becomes the
        // retain product; if neither does, ftProduct keeps its current value, which is null on the
        // first call.
        if (firstProduct.freeTrial > 0) {
            ftProduct = firstProduct
        } else if (secondProduct.freeTrial > 0) {
            ftProduct = secondProduct
        }
        setupCommonUI()
        setupUIForDisplayThree()
    }

    private fun setupCommonUI() {
        // Clearing first keeps repeated showUI calls from stacking duplicate notes.
        binding.llNote.removeAllViews()
        pmConfig.getDescByLanguage().forEachIndexed { index, s ->
            val item = LayoutNoteItemBinding.inflate(LayoutInflater.from(this), binding.llNote, false)
            item.tvNote.text = s
            // An icon is set only when descIcon has an entry at this index; for example, three
            // descriptions and two icons leave the third note without an icon.
            if (pmConfig.descIcon.isNotEmpty() && pmConfig.descIcon.size > index) {
                item.tvNote.setCompoundDrawablesWithIntrinsicBounds(pmConfig.descIcon[index], 0, 0, 0)
            }
            // Each note row gets a fixed width of 284dp, converted to pixels.
            item.root.layoutParams.width = DensityUtils.dip2px(this, 284f)
            binding.llNote.addView(item.root)
        }
    }

    private fun setupUIForDisplayThree() {
        // The first card's label always comes from firstProduct's free-trial price text.
        displayBinding.tvFreeTrialProductFreeForDays.text = firstProduct.getFreeTrialPrice(true)
        displayBinding.displayThreeLlFreeTrialProduct.setOnClickListener {
            purchaseFirstProduct()
        }
        // Both cards get the same width: screen width minus 40dp. For example, a 1080px screen at
        // 3x density gives 1080 - 120 = 960px.
        val w = ScreenUtils.getScreenWidth(activity) - ScreenUtils.convertDip2Px(40f);
        (displayBinding.displayThreeLlFreeTrialProduct.layoutParams as LinearLayout.LayoutParams).width = w
        (displayBinding.displayThreeLlNormalProduct.layoutParams as LinearLayout.LayoutParams).width = w
        // Only the first card gets the shake animation.
        ShakeAnimationUtil().with(displayBinding.displayThreeLlFreeTrialProduct).start()

        displayBinding.tvNormalProductSubscribePeriod.text = secondProduct.getSubscribePeriod()
        displayBinding.tvNormalProductSubscribePrice.text = secondProduct.getSubscribePricePeriod()
        displayBinding.displayThreeLlNormalProduct.setOnClickListener {
            purchaseSecondProduct()
        }
    }

    /**
     * Base-class hook; it returns null when neither product offers a free trial.
     */
    override fun getRetainProduct(): PackageProduct? = ftProduct

    override fun hasRetainProduct(): Boolean = ftProduct != null

    override fun purchaseRetainProduct() {
        // Without a free-trial product the retain purchase does nothing.
        if (!hasRetainProduct()) {
            return
        }
        // The product is assigned first because purchase() takes no argument and works from
        // currentInPurchaseProduct.
        currentInPurchaseProduct = ftProduct
        purchase()
    }

    private fun purchaseFirstProduct() {
        currentInPurchaseProduct = firstProduct
        purchase()
    }

    private fun purchaseSecondProduct() {
        currentInPurchaseProduct = secondProduct
        purchase()
    }

    /**
     * Tells the base class which included view holds the purchase rules.
     */
    override fun getRulesLayoutId(): Int = R.id.include_package_purchase_rules

    companion object {
        const val TAG = "PackagePurchaseForDisplayTypeThreeActivity"
    }


}
