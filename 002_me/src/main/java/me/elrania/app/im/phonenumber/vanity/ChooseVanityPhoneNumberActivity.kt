/*
 * Shows a screen for searching vanity phone numbers and picking one to buy. onCreate reads the
 * area code, contained digits and star grade from the launching intent, builds the views and runs
 * a search right away. Each search copies the edit-text values into the shared fields, validates
 * them, queries the API and loads the adapter. Continue takes the adapter's selected item, may
 * first show a verify dialog, then opens one of two payment screens. The fields areaCodeField,
 * containStrField and starGradeField link the search inputs, the star dialog, the query and the
 * payment step.
 */
package me.elrania.app.im.phonenumber.vanity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.View.OnFocusChangeListener
import me.elrania.app.im.activity.DTActivity
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.ActivityChooseVanityPhoneNumberBinding
import me.elrania.app.im.core.databinding.LayoutSearchApplyPhoneChooseTipBinding
import me.elrania.app.im.dialog.phone.PhoneNumberTipDialog
import me.elrania.app.im.dialog.phone.PhoneNumberVerifyHelper
import me.elrania.app.im.manager.AppConfig
import me.elrania.app.im.manager.DtAppInfo
import me.elrania.app.im.okhttpforpost.ApiManager
import me.elrania.app.im.okhttpforpost.response.OkHttpBaseResponse
import me.elrania.app.im.okhttpforpost.response.SpecialPhoneNumberResponse
import me.elrania.app.im.phonenumber.buy.PayPhoneNumberActivity
import me.elrania.app.im.phonenumber.buy.model.PhoneNumberInfo
import me.elrania.app.im.phonenumber.buy.utils.asIdToString
import me.elrania.app.im.phonenumber.vanity.adapter.ChooseVanityPhoneNumberAdapter
import me.elrania.app.im.phonenumber.vanity.dialog.StarChooseBottomSheetDialog
import me.elrania.app.im.phonenumber.vanity.util.VanityPhoneNumberTracker
import me.elrania.app.im.tp.TpClient
import me.elrania.app.im.util.DtUtil
import me.elrania.app.im.util.ToastUtil
import me.dt.libok.response.responsehandler.GsonResponseHandler
import me.syvovik.app.im.log.TZLog

class ChooseVanityPhoneNumberActivity : DTActivity() {

    private lateinit var binding: ActivityChooseVanityPhoneNumberBinding
    private lateinit var phoneNumberAdapter: ChooseVanityPhoneNumberAdapter
    private lateinit var headerView: View
    /**
     * Set once in onCreate from the app config; when false, the rating row is hidden and the grade
     * no longer blocks the empty-search check.
     */
    private var enableNumberVanityGrade = false
    /**
     * 0 means no grade filter; the value comes from the intent or the star dialog and is sent as
     * "grade" only when nonzero.
     */
    private var starGradeField: Int = 0
    /**
     * Holds the last searched area code, overwritten from the edit text on every search.
     */
    private var areaCodeField: String = ""
    /**
     * Holds the last searched digit string; it also goes to the adapter and to the number
     * formatter when paying.
     */
    private var containStrField: String = ""
    /**
     * Created on first use and reused after that, so the listener is set up only once.
     */
    private var ratingBSDialog: StarChooseBottomSheetDialog? = null
    /**
     * Set to true by the verify dialog's "later" callback so that the next Continue skips the
     * dialog; cleared once the user moves on to payment.
     */
    var phoneNumberVerifyDialogLaterClicked = false

    private fun initPhoneNumberListView() {
        // The header and the continue bar stay hidden until a search succeeds and sets them.
        headerView = View.inflate(this, R.layout.layout_search_apply_phone_choose_tip, null)
        headerView.visibility = View.INVISIBLE
        binding.flContinue.visibility = View.INVISIBLE
        binding.btnContinue.setOnClickListener { this.choosePhoneNumber() }
        phoneNumberAdapter = ChooseVanityPhoneNumberAdapter(this)
        binding.listView.adapter = phoneNumberAdapter
        // Passing false makes the header not selectable; it still takes a list position, hence the
        // offset below.
        binding.listView.addHeaderView(headerView, null, false)
        binding.listView.setOnItemClickListener { _, _, position, _ ->
            // list positions include the header view, so subtract the header count to get the adapter position
            phoneNumberAdapter.currentPos = position - binding.listView.headerViewsCount
        }
    }

    private fun initSearchView() {
        binding.searchEdtAreaCode.setText(areaCodeField)
        // Focus on either field marks the shared container selected; losing focus never clears it.
        binding.searchEdtAreaCode.onFocusChangeListener = OnFocusChangeListener { _, hasFocus: Boolean -> searchContainerSelected(hasFocus) }
        binding.searchEdtContainerStr.onFocusChangeListener = OnFocusChangeListener { _, hasFocus: Boolean -> searchContainerSelected(hasFocus) }
        binding.searchEdtContainerStr.setText(containStrField)
        // With grading off, starGradeField can only come from the intent, since the rating row is
        // hidden.
        if (enableNumberVanityGrade) {
            binding.searchViewStarLayout.updateStar(starGradeField)
            binding.searchLlRating.setOnClickListener { this.showStarChooseBottomSheetDialog() }
        } else {
            binding.searchLlRating.visibility = View.GONE
        }
        binding.ivSearch.setOnClickListener { this.searchPhoneNumber() }
    }

    private fun initView() {
        binding.viewBack.root.setOnClickListener { this.onBackPressed() }
        initSearchView()
        initPhoneNumberListView()
    }

    private fun searchContainerSelected(hasFocus: Boolean) {
        if (hasFocus) {
            if (!binding.clAreaCodeWithNumberContainer.isSelected) {
                binding.clAreaCodeWithNumberContainer.isSelected = true
            }
        }
    }

    /**
     * Checks run in order and the first failure shows its toast; for example, area code "41" fails
     * the length-3 rule, and digits "ab" fail the minimum of 3.
     */
    private fun searchPhoneNumber() {
        areaCodeField = binding.searchEdtAreaCode.text.toString()
        containStrField = binding.searchEdtContainerStr.text.toString()
        // Grade 0, or grading switched off, counts as an empty grade; the search is empty only if
        // all three inputs are empty.
        if (areaCodeField == "" && containStrField == "" && (!enableNumberVanityGrade || starGradeField == 0)) {
            ToastUtil.showMessage(this, R.string.premium_field_empty)
        } else if (areaCodeField != "" && areaCodeField.length != 3) {
            ToastUtil.showMessage(this, R.string.premium_field_areacode_invalid)
        } else if (containStrField != "" && containStrField.length < 3) {
            ToastUtil.showMessage(this, R.string.premium_field_number_contain_invalid)
        } else {
            // The waiting dialog is dismissed at the end of onSuccess, whether or not the response
            // reports success.
            showWaitingDialog(R.string.wait)
            val parameterMap: MutableMap<String, String> = HashMap()
            parameterMap["userId"] = DtAppInfo.getInstance().userID
            parameterMap["deviceId"] = TpClient.getInstance().deviceId
            // Empty inputs are left out of the request rather than sent as empty strings.
            if (areaCodeField.isNotEmpty()) {
                parameterMap["areaCode"] = areaCodeField
            }
            if (containStrField.isNotEmpty()) {
                parameterMap["wildcard"] = containStrField
            }
            // The grade is added whenever starGradeField is nonzero, whether or not grading is
            // enabled.
            if (starGradeField != 0) {
                parameterMap["grade"] = starGradeField.toString()
            }
            ApiManager.getApi().querySpecialPhoneNumberList(parameterMap,
                object : GsonResponseHandler<OkHttpBaseResponse<SpecialPhoneNumberResponse>>() {
                    override fun onSuccess(statusCode: Int, response: OkHttpBaseResponse<SpecialPhoneNumberResponse>?) {
                        val data = response?.data
                        val queryResponse = data?.phoneList
                        TZLog.d(TAG, "querySpecialPhoneNumberList response=$queryResponse")
                        // The list is replaced only when the response is non-null, reports success
                        // and carries data; otherwise the previous results stay on screen.
                        if (response != null && response.isSuccess && data != null) {
                            TZLog.i(TAG, "querySpecialPhoneNumberList success")
                            val phoneNumberList = data.phoneList
                            phoneNumberAdapter.setListData(phoneNumberList, containStrField)
                            headerView.visibility = View.VISIBLE
                            // An empty result shows the no-match tip and hides Continue; a
                            // non-empty one asks the user to pick a number.
                            if (phoneNumberList.isEmpty()) {
                                LayoutSearchApplyPhoneChooseTipBinding.bind(headerView).applyNumberTip
                                    .text = asIdToString(R.string.apply_phone_number_not_matched_tip)
                                binding.flContinue.visibility = View.INVISIBLE
                            } else {
                                LayoutSearchApplyPhoneChooseTipBinding.bind(headerView).applyNumberTip
                                    .text = asIdToString(R.string.private_phone_choose_select_num)
                                binding.flContinue.visibility = View.VISIBLE
                            }

                            // The result count and the grade are logged as strings together with
                            // the search inputs.
                            VanityPhoneNumberTracker.sendChoosePageShowNumberResultEvent(
                                phoneNumberList.size.toString() + "",
                                areaCodeField,
                                containStrField,
                                starGradeField.toString() + ""
                            )
                        } else {
                            TZLog.e(TAG, "querySpecialPhoneNumberList failed")
                        }
                        dismissWaitingDialog()
                    }
                }
            )
        }
    }

    private fun choosePhoneNumber() {
        // A currentPos of -1 means no row has been tapped yet.
        if (phoneNumberAdapter.currentPos == -1) {
            ToastUtil.showMessage(this, R.string.premium_choose_one_number)
        } else {
            VanityPhoneNumberTracker.sendChoosePageClickContinueEvent()
            val phoneItem = phoneNumberAdapter.getCurrentItem()
            if (phoneItem != null) {
                // If the verify dialog is shown (canVerify is true), this tap stops here; after
                // the user picks "later", the next tap skips the dialog and goes on to payment.
                if (!phoneNumberVerifyDialogLaterClicked) {
                    val canVerify =
                        PhoneNumberVerifyHelper.showPhoneNumberVerifyDialog(this, phoneItem.isoCC) {
                            phoneNumberVerifyDialogLaterClicked = true
                        }
                    if (canVerify) {
                        return
                    }
                }
                // Reset so that the verify check runs again on a later Continue.
                phoneNumberVerifyDialogLaterClicked = false

                val originPhoneNum = phoneItem.phoneNumber
                val specialNumberString = phoneItem.specialNumberString
                // Only the first element of the formatted array is passed on to the payment
                // screen.
                val formattedPhoneArr =
                    DtUtil.getFormattedUSVanityPhoneArray(originPhoneNum, specialNumberString, containStrField)
                val category = phoneItem.category
                val goodNumberLevel = phoneItem.goodNumberLevel
                TZLog.i(TAG, "go to pay phoneItem=$phoneItem, category=$category, formattedPhoneArr=$formattedPhoneArr, goodNumberLevel=$goodNumberLevel")
                // A goodNumberLevel above 0 opens the vanity payment screen; 0 or less opens the
                // regular one.
                if (phoneItem.goodNumberLevel > 0) {
                    PayVanityPhoneNumberActivity.start(this, PhoneNumberInfo.from(phoneItem), phoneItem.category, formattedPhoneArr[0])
                } else {
                    PayPhoneNumberActivity.start(this, PhoneNumberInfo.from(phoneItem), phoneItem.category, formattedPhoneArr[0])
                }
            }
        }
    }

    private fun showStarChooseBottomSheetDialog() {
        // The listener stores the chosen grade and redraws the stars but does not search; a new
        // search runs only from the search icon.
        if (ratingBSDialog == null) {
            ratingBSDialog = StarChooseBottomSheetDialog(this, object : StarChooseBottomSheetDialog.StarChooseListener {
                override fun starChoose(starGrade: Int) {
                    starGradeField = starGrade
                    binding.searchViewStarLayout.updateStar(starGrade)
                }
            })
        }
        val dialog = ratingBSDialog!!
        // Syncs the reused dialog with the current grade before it is shown.
        dialog.updateGrade(starGradeField)
        dialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityChooseVanityPhoneNumberBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Grading is enabled only when the config value equals 1.
        enableNumberVanityGrade = AppConfig.getInstance().appCommonConfig.vanityPhoneNumberConfig.enableNumberVanityGrade == 1
        // Missing extras fall back to an empty string or grade 0.
        areaCodeField = intent.getStringExtra(KEY_AREA_CODE) ?: ""
        containStrField = intent.getStringExtra(KEY_CONTAIN_STR) ?: ""
        starGradeField = intent.getIntExtra(KEY_STAR_GRADE, 0)
        
        // initView must run before searchPhoneNumber, because the search callback uses the
        // lateinit adapter and header view.
        initView()
        searchPhoneNumber()
        PhoneNumberTipDialog.show(this)
    }

    companion object {
        const val TAG = "ChooseVanityPhoneNumberActivity"

        const val KEY_AREA_CODE = "areaCode"
        const val KEY_CONTAIN_STR = "containStr"
        const val KEY_STAR_GRADE = "starGrade"

        /**
         * JvmStatic lets Java callers use start without going through the companion object.
         */
        @JvmStatic
        fun start(activity: DTActivity, areaCode: String, containStr: String, starGrade: Int) {
            val intent = Intent(activity, ChooseVanityPhoneNumberActivity::class.java)
            intent.putExtra(KEY_AREA_CODE, areaCode)
            intent.putExtra(KEY_CONTAIN_STR, containStr)
            intent.putExtra(KEY_STAR_GRADE, starGrade)
            activity.startActivity(intent)
        }
    }
}
