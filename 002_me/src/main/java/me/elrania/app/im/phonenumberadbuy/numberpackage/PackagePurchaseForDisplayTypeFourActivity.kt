/*
 * Shows a purchase screen offering two products for a private phone number, with a banner slider,
 * a list of descriptions, two product cards and the rules and feedback notes. `initUI` binds the
 * views and keeps the content hidden. `showUI` shows it only when exactly two products arrive. It
 * then stores them, picks the first one with a free trial as the retain product, and builds the
 * descriptions, cards and notes in that order. Every purchase path sets `currentInPurchaseProduct`
 * before calling the base `purchase()`, so the lateinit products must have been set by a
 * successful `showUI` first.
 */
package me.elrania.app.im.phonenumberadbuy.numberpackage

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import utils.DensityUtils
import me.elrania.app.im.activity.FeedbackForMoreActivity
import me.elrania.app.im.adjust.AdjustTracker
import me.elrania.app.im.config.model.getDescByLanguage
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.ActivityPackagePurchaseForDisplayTypeFourBinding
import me.elrania.app.im.core.databinding.LayoutAdUserStyleDisplayFourBinding
import me.elrania.app.im.core.databinding.LayoutNoteItemBinding
import me.elrania.app.im.datatype.PackageProduct
import me.elrania.app.im.datatype.getMonthCount
import me.elrania.app.im.datatype.isMonthProduct
import me.elrania.app.im.datatype.isWeekProduct
import me.elrania.app.im.phonenumber.buy.utils.asIdToString
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneUtil
import me.elrania.app.im.phonenumberadbuy.event.FBEventForAdBuy
import me.elrania.app.im.phonenumberadbuy.numberpackage.campaign.PackagePurchaseForCampaignBaseActivity
import me.elrania.app.im.phonenumberadbuy.util.ShakeAnimationUtil
import me.elrania.app.im.phonenumberadbuy.view.TopCropImageView
import me.elrania.app.im.resource.Resources
import me.elrania.app.im.util.ScreenUtils
import me.elrania.app.im.util.StrUtils
import me.elrania.app.im.util.ToolsForEmail
import me.syvovik.app.im.log.TZLog

class PackagePurchaseForDisplayTypeFourActivity : PackagePurchaseForCampaignBaseActivity() {

    /**
     * Banner drawables, turned into slider pages in this order.
     */
    private val imageResIds = listOf(
        R.drawable.img_display_type_slider1,
        R.drawable.img_display_type_slider2,
        R.drawable.img_display_type_slider3,
        R.drawable.img_display_type_slider4
    )

    private lateinit var binding: ActivityPackagePurchaseForDisplayTypeFourBinding
    /**
     * Points into the included layout, so it works only after `initUI` has assigned `binding`.
     */
    private val displayBinding: LayoutAdUserStyleDisplayFourBinding
        get() = binding.layoutDisplayFour

    private lateinit var firstProduct: PackageProduct
    private lateinit var secondProduct: PackageProduct
    /**
     * Holds the first of the two products with `freeTrial > 0`, or null when neither has one. Both
     * retain overrides read it.
     */
    private var ftProduct: PackageProduct? =null
    /**
     * Records which product is being bought in the shared base field before `purchase()` runs.
     */
    private fun purchaseFirstProduct() {
        currentInPurchaseProduct = firstProduct
        purchase()
    }

    private fun purchaseSecondProduct() {
        currentInPurchaseProduct = secondProduct
        purchase()
    }


    private fun refreshNote(colorId: Int = R.color.color_main) {
        // Fills the note template with the app name. `pm` and `appName` are reused below for the
        // feedback line.
        var pm = getString(R.string.private_phone_number_get_note_2)
        var appName = getString(R.string.app_name_format)
        val note = String.format(pm, appName)
        StrUtils.setSpanText(
            binding.layoutRules.privateBuyNoteTip, note, arrayOf(pm, appName)
        , R.color.app_theme_base_blue, false, null)
        val tipFeedback = getString(R.string.tip_feedback)
        pm = Resources.SUPPORT_ME
        appName = getString(R.string.tip_feedback_here)
        // Fills the feedback template with the support address and the "here" text. The two
        // listeners are passed in the same order as the two strings: the first sends an email, the
        // second opens the feedback screen.
        val feedback = String.format(tipFeedback, pm, appName)
        StrUtils.setSpanText(
            binding.layoutRules.tvFeedback, feedback, arrayOf(pm, appName), R.color.app_theme_base_blue, true,
            arrayOf(
                View.OnClickListener {
                    ToolsForEmail.SendEmail(this)
                },
                View.OnClickListener {
                    FeedbackForMoreActivity.launch(
                        activity, "Examplecall Phone Number",
                        ""
                    )
                }
            )
        )
    }

    private fun setupCommonUI() {
        // Clearing first means a repeated `showUI` call rebuilds the list instead of appending
        // duplicate rows.
        binding.llNote.removeAllViews()
       pmConfig.getDescByLanguage().forEachIndexed { index, s ->
           val itemBinding = LayoutNoteItemBinding.inflate(LayoutInflater.from(this), binding.llNote, false)
           itemBinding.tvNote.text = s
           // A row gets a left icon only when `descIcon` has an entry at its index. For example,
           // three descriptions with two icons leave the third row without an icon.
           if(pmConfig.descIcon.isNotEmpty() && pmConfig.descIcon.size > index) {
               itemBinding.tvNote.setCompoundDrawablesWithIntrinsicBounds(pmConfig.descIcon[index], 0, 0, 0)

           }
           val llItem = itemBinding.root
           (llItem.layoutParams as LinearLayout.LayoutParams).topMargin = DensityUtils.dip2px(this, if(index==0) 20f else 8f)
           llItem.layoutParams.width = DensityUtils.dip2px(this, 284F)

           binding.llNote.addView(llItem)
       }
    }

    private fun setupUIForDisplayFour() {
        // The label and price wording depend on the period: week, month, or otherwise a month
        // count with the raw price string.
        if(firstProduct.isWeekProduct()) {
            displayBinding.tvFirstMonth.text = asIdToString(R.string.week_y)
            displayBinding.tvFirstPrice.text = String.format(asIdToString(R.string.price_per_week), firstProduct.price)

        } else if(firstProduct.isMonthProduct()) {
            displayBinding.tvFirstMonth.text = asIdToString(R.string.month_m)
            displayBinding.tvFirstPrice.text = String.format(asIdToString(R.string.display_type_four_month_price), firstProduct.price)
        } else {
            displayBinding.tvFirstMonth.text = String.format(asIdToString(R.string.display_type_four_month_count),
                firstProduct.getMonthCount().toString())
            displayBinding.tvFirstPrice.text = firstProduct.price
        }
        // The trial-days text is always filled and then hidden below when the product has no free
        // trial.
        displayBinding.tvFirstFtDays.text = String.format(asIdToString(R.string.display_type_four_free_for_days), firstProduct.freeTrialPeriod)
        // no free trial: show the plain price instead of the trial info
        if(firstProduct.freeTrial == 0) {
            displayBinding.tvFirstFt.text = firstProduct.price
            // The bare price replaces the trial line, so it is enlarged to 16sp.
            displayBinding.tvFirstFt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
            displayBinding.tvFirstPrice.visibility = View.GONE
            displayBinding.tvFirstFtDays.visibility = View.GONE
        }
        displayBinding.clDisplayFourFirst.setOnClickListener {
            purchaseFirstProduct()
        }
        // Both cards share one width, the screen width minus 40dp. For example, if 40dp is 120px
        // on a 1080px-wide screen, each card is 960px wide.
        val width = ScreenUtils.getScreenWidth(activity) - ScreenUtils.convertDip2Px(40F)
        (displayBinding.clDisplayFourFirst.layoutParams as LinearLayout.LayoutParams).width = width
        (displayBinding.clDisplayFourSecond.layoutParams as LinearLayout.LayoutParams).width = width
        // Only the first card gets the shake animation.
        ShakeAnimationUtil().with(displayBinding.clDisplayFourFirst).start()

        if(secondProduct.isWeekProduct()) {
            displayBinding.tvSecondMonth.text = asIdToString(R.string.week_y)
        } else if(secondProduct.isMonthProduct()) {
            displayBinding.tvSecondMonth.text = asIdToString(R.string.month_m)
        } else {
            displayBinding.tvSecondMonth.text = String.format(asIdToString(R.string.display_type_four_month_count),
                secondProduct.getMonthCount())
        }
        // The second card never shows trial information, only its period label and price.
        displayBinding.tvSecondPrice.text = secondProduct.price
        displayBinding.clDisplayFourSecond.setOnClickListener {
            purchaseSecondProduct()
        }
    }

    override fun getRulesLayoutId(): Int {
        return R.id.include_package_purchase_rules
    }

    override fun getContentLayout(): Int {
        return R.layout.activity_package_purchase_for_display_type_four
    }

    override fun initUI() {
        // The binding is created before `super.initUI()` runs. The content stays hidden until
        // `showUI` receives a valid product list.
        binding = ActivityPackagePurchaseForDisplayTypeFourBinding.bind(
            findViewById(
                R.id.layout_content
            )
        )
        super.initUI()
        binding.layoutContent.visibility = View.GONE
        binding.tvPhoneNumberValue.text = PrivatePhoneUtil.getPhoneNumForUI(privatePhoneInfo)
        binding.ivClose.setOnClickListener {
            // The close button goes through `onBackPressed`, so it also sends the back-click
            // event.
            onBackPressed()
        }
        binding.tvSkip.setOnClickListener {
            processSkip()
        }
        // Builds one top-cropped image page per drawable, keeping the order of `imageResIds`.
        binding.bannerImagePagers.setData(ArrayList<View>(imageResIds.size).apply {
            imageResIds.forEach {
                this.add(TopCropImageView(activity).apply {
                    this.setImageResource(it)
                })
            }
        })
        AdjustTracker.reportContentView()
    }

    override fun showUI(packageList: List<PackageProduct>) {
        // Any count other than two, including an empty list, reports failure. The content stays
        // hidden and both lateinit products stay unset.
        if (packageList.size != 2) {
            showGetProductsFailed()
            return
        }
        binding.layoutContent.visibility = View.VISIBLE
        firstProduct = packageList[0]
        secondProduct = packageList[1]
        TZLog.i(TAG, "ADBuy, setupUIForDisplayFour, firstProduct=$firstProduct, secondProduct=$secondProduct")
        // When both products have a trial, the first one wins.
        if(firstProduct.freeTrial > 0) {
            ftProduct = firstProduct
        } else if(secondProduct.freeTrial > 0) {
            ftProduct = secondProduct
        }

        setupCommonUI()
        setupUIForDisplayFour()
        refreshNote()
    }

    override fun hasRetainProduct(): Boolean {
        return ftProduct != null
    }
    override fun getRetainProduct(): PackageProduct? {
        return ftProduct
    }

    override fun purchaseRetainProduct() {
        // Without a trial product there is nothing to offer as a retain purchase, so the call does
        // nothing.
        if(!hasRetainProduct()) {
            return
        }
        // The check above means `ftProduct` is non-null here.
        currentInPurchaseProduct = ftProduct!!
        purchase()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The event, with argument 1, is sent after the base back handling has run.
        FBEventForAdBuy.getInstance().sendClickBackInPayPageEvent(1)
    }

    companion object {
        /**
         * Log tag used in `showUI`.
         */
        const val TAG = "PackagePurchaseForDisplayTypeFourActivity"
    }
}
