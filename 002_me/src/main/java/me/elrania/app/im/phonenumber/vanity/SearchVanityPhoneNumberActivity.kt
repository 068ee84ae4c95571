/*
 * Collects vanity-number search criteria and opens the choose-number screen with them. The
 * criteria are an area code, a string the number should contain and, when the remote config
 * enables grading, a star grade. onCreate reads the grading flag before initView, because initView
 * uses it either to wire the rating row to a bottom-sheet picker or to hide that row. The picker
 * writes its choice into starGradeField, which searchPhoneNumber reads together with the two text
 * fields before validating. Page-show and search-click events go to the tracker.
 */
package me.elrania.app.im.phonenumber.vanity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.bumptech.glide.Glide
import me.elrania.app.im.activity.DTActivity
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.ActivitySearchVanityPhoneNumberBinding
import me.elrania.app.im.manager.AppConfig
import me.elrania.app.im.phonenumber.buy.utils.asIdToString
import me.elrania.app.im.phonenumber.vanity.dialog.StarChooseBottomSheetDialog
import me.elrania.app.im.phonenumber.vanity.util.VanityPhoneNumberTracker
import me.elrania.app.im.util.StrUtils
import me.elrania.app.im.util.ToastUtil

class SearchVanityPhoneNumberActivity : DTActivity() {

    companion object {
        /**
         * Optional extra; when present it pre-fills the area code field.
         */
        private const val KEY_AREA_CODE = "areaCode"

        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, SearchVanityPhoneNumberActivity::class.java))
        }

        @JvmStatic
        fun start(activity: Activity, areaCode: String) {
            val intent = Intent(activity, SearchVanityPhoneNumberActivity::class.java)
            intent.putExtra(KEY_AREA_CODE, areaCode)
            activity.startActivity(intent)
        }
    }

    private lateinit var binding: ActivitySearchVanityPhoneNumberBinding
    /**
     * Set once in onCreate and true only when the config value is exactly 1; any other value
     * disables the star picker.
     */
    private var enableNumberVanityGrade = false

    //Start Field for search
    private var starGradeField: Int = 0
    /**
     * Overwritten from the text fields on each search tap, while starGradeField above changes only
     * through the picker and stays 0, meaning no grade, until one is chosen.
     */
    private var areaCodeField = ""
    private var containStrField = ""

    //End

    private var ratingBSDialog: StarChooseBottomSheetDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchVanityPhoneNumberBinding.inflate(layoutInflater)
        setContentView(binding.root)
        enableNumberVanityGrade =
            AppConfig.getInstance().appCommonConfig.vanityPhoneNumberConfig.enableNumberVanityGrade == 1
        VanityPhoneNumberTracker.sendSearchPageShowEvent()
        initView()
    }

    private fun initView() {
        binding.viewBack.root.setOnClickListener {
            onBackPressed()
        }
        if (enableNumberVanityGrade) {
            binding.searchLlRating.setOnClickListener {
                showStarChooseBottomSheetDialog()
            }
        } else {
            binding.searchTvRating.visibility = View.GONE
            binding.searchLlRating.visibility = View.GONE
        }
        binding.searchBtnSearch.setOnClickListener {
            searchPhoneNumber()
        }

        if (intent.hasExtra(KEY_AREA_CODE)) {
            // Only the area code can be pre-filled; the other criteria always start empty.
            binding.searchEdtAreaCode.setText(intent.getStringExtra(KEY_AREA_CODE))
        }

        binding.searchTvTollFreeTip.text = StrUtils.getSpannableString(
            this, "*", "*" + R.string.premium_field_toll_free_tip.asIdToString(),
            R.color.color_red_FA383E
        )
        binding.searchEdtContainerStr.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s == null) {
                    return
                }
                // The hint image shows only while the contains field is empty after trimming: "  "
                // shows it, while "77" hides it.
                val empty = TextUtils.isEmpty(s.toString().trim())
                if (empty) {
                    binding.ivContainerStr.visibility = View.VISIBLE
                } else {
                    binding.ivContainerStr.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        // Glide loads the hint drawable into the image view, with the request tied to this
        // activity's lifecycle.
        val requestBuilder = Glide.with(this)
            .load(R.drawable.number_to_contain)
        requestBuilder.into(binding.ivContainerStr)
    }


    private fun searchPhoneNumber() {

        // The raw text is used untrimmed, so spaces count toward the length checks below.
        areaCodeField = binding.searchEdtAreaCode.text.toString()
        containStrField = binding.searchEdtContainerStr.text.toString()
        // Rejects a search with no criterion; a star grade counts only when grading is enabled and
        // a non-zero grade was picked.
        if (areaCodeField == "" &&
            containStrField == "" &&
            !(enableNumberVanityGrade && starGradeField != 0)
        ) {
            ToastUtil.showMessage(this, R.string.premium_field_empty)
            return
        }
        // An entered area code must be exactly 3 characters, so "41" or "4151" fail, while an
        // empty one skips this check.
        if (areaCodeField != "" && areaCodeField.length != 3) {
            ToastUtil.showMessage(this, R.string.premium_field_areacode_invalid)
            return
        }
        // A contains string needs at least 3 characters when given, so "77" fails and "777"
        // passes.
        if (containStrField != "" && containStrField.length < 3) {
            ToastUtil.showMessage(this, R.string.premium_field_number_contain_invalid)
            return
        }
        // The grade is sent as text, "0" when none was chosen.
        VanityPhoneNumberTracker.sendSearchPageClickSearchEvent(
            areaCodeField,
            containStrField,
            "$starGradeField"
        )
        // When grading is disabled the picker cannot be reached, so the grade passed here is 0.
        ChooseVanityPhoneNumberActivity.start(this, areaCodeField, containStrField, starGradeField)
    }

    private fun showStarChooseBottomSheetDialog() {
        // The dialog is built once and reused; its listener stores the picked grade and redraws
        // the stars on this page.
        if (ratingBSDialog == null) {
            ratingBSDialog = StarChooseBottomSheetDialog(this, object :
                StarChooseBottomSheetDialog.StarChooseListener {
                override fun starChoose(starGrade: Int) {
                    starGradeField = starGrade
                    binding.searchViewStarLayout.updateStar(starGrade)
                }

            })
        }
        // Syncs the dialog with the current grade before each show, so reopening it shows the last
        // pick.
        ratingBSDialog!!.updateGrade(starGradeField)
        ratingBSDialog!!.show()
    }

}
