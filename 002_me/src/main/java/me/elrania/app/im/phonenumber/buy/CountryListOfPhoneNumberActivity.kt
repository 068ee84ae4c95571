/*
 * Shows a screen for choosing a country or region when getting a phone number, in three sections:
 * recommended or last purchased, best sellers, and international. onCreate inflates the layout and
 * starts a main-thread coroutine. It hides the content behind a waiting dialog, awaits product
 * info, loads the list data, builds the rows through initUI, then shows the content. Tapping a
 * country row hands navigation to onCountryClickListener and sends an analytics event. Tapping a
 * special-type row requests a social number, whose response comes back as event 2048 in
 * handleEvent. The activity is registered for that event from onResume to onStop, and the
 * coroutine scope is cancelled in onDestroy.
 */
package me.elrania.app.im.phonenumber.buy

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import me.elrania.app.im.tracker.EventTracker

import me.elrania.app.im.activity.FeedbackForMoreActivity
import me.elrania.app.im.activity.IntroducingPrivatePhoneGetActivity
import me.elrania.app.im.activity.UploadAntiFraudActivity
import me.elrania.app.im.ad.EventConstant
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.ActivityPhoneNumberCountryListBinding
import me.elrania.app.im.core.databinding.IncludeCountryItemOfPhoneNumberBinding
import me.elrania.app.im.core.databinding.IncludeLineColorEeeeee05Binding
import me.elrania.app.im.core.databinding.IncludeSpecialTypeItemOfPhoneNumberBinding
import me.elrania.app.im.manager.DTApplication
import me.elrania.app.im.manager.Event
import me.elrania.app.im.manager.UIMgr
import me.elrania.app.im.phonenumber.buy.model.CountryListOfPhoneNumberDataForUI
import me.elrania.app.im.phonenumber.buy.model.CountryListOfPhoneNumberModel
import me.elrania.app.im.phonenumber.buy.model.GAForOptimizingPhoneNumber
import me.elrania.app.im.phonenumber.buy.utils.getIsoCCFromCountryNameWithCC
import me.elrania.app.im.phonenumber.buy.utils.getSocialNumberAndIntoPayPage
import me.elrania.app.im.phonenumber.buy.utils.onCountryClickListener
import me.elrania.app.im.phonenumber.sharecallplan.helper.PackagePurchaseForShareCallPlanManager
import me.elrania.app.im.util.ToolsForAll
import me.syvovik.app.im.datatype.DTRequestPrivateNumberResponse
import me.syvovik.app.im.log.TZLog

/**
 * 号码地区列表界面
 */
open class CountryListOfPhoneNumberActivity : UploadAntiFraudActivity(),CoroutineScope by MainScope(), Event {

    /**
     * Assigned in onCreate before any other use; initUI, hiddenUI, showUI and initTitle all need
     * it set first.
     */
    private lateinit var binding: ActivityPhoneNumberCountryListBinding
    /**
     * Log tag used by every TZLog call in this class.
     */
    private val tag = "OptimizePhoneNumber.CountryListOfPhoneNumberActivity"

    //带有列的国家列表
    open fun initCountryItemUI(container: ViewGroup, itemData: CountryListOfPhoneNumberDataForUI.CountryItem,index:Int) {
        // Builds one country row and appends it to container. It returns early when the activity
        // is destroyed or finishing, because it can run after a coroutine has suspended.
        if (isDestoryed||isFinishing) return
        // Inflated with attachToRoot false so that the divider can be added before the row in a
        // chosen order.
        val binding = IncludeCountryItemOfPhoneNumberBinding.inflate(LayoutInflater.from(this), container, false)
        val itemRootView = binding.root
        //Line
        val lineBinding = IncludeLineColorEeeeee05Binding.inflate(LayoutInflater.from(this), container, false)
        val lineRootView=lineBinding.root
        // A remote flag URL takes priority; the local resource id is used only when positive,
        // otherwise the icon keeps its layout default.
        if (itemData.countryFlagRemote.isNotEmpty()) {
            Glide.with(this@CountryListOfPhoneNumberActivity).load(itemData.countryFlagRemote).into(binding.ivCountryIcon)
        } else if (itemData.countryFlagResourceID > 0) {
            binding.ivCountryIcon.setImageResource(itemData.countryFlagResourceID)
        }
        binding.tvCountryNameWithCc.text = itemData.countryNameWithCC
        // The listener captures this row's countryNameWithCC, so each row reports its own country
        // to onCountryClick.
        itemRootView.setOnClickListener(createOnClickListener(itemData.countryNameWithCC))
        // An empty description leaves the state label as the freshly inflated layout has it.
        if (itemData.stateDescription.isNotEmpty()) {
            binding.tvState.visibility = View.VISIBLE
            binding.tvState.text = itemData.stateDescription
        }
        //特征UI
        val ll_features = binding.llFeatures
        // Feature chips are rebuilt from featureNames; an empty list leaves the container empty.
        initFeatures(ll_features, itemData.featureNames)
        // Every row except the first gets a divider above it, so three items give row, line, row,
        // line, row.
        if(index!=0){
            container.addView(lineRootView)
        }
        // 添加到具体的容器
        container.addView(itemRootView)
    }


    //没有列的特殊情况列表
    private fun initSpecialTypeItemUI(container: ViewGroup,itemData: CountryListOfPhoneNumberDataForUI.CountryItem,index:Int){
        // Builds a row for an item with specialType > 0. Its only caller is initUI, whose
        // destroyed/finishing check covers it.
        val binding = IncludeSpecialTypeItemOfPhoneNumberBinding.inflate(LayoutInflater.from(this), container, false)
        val itemRootView = binding.root
        // The divider is inflated from the layout resource directly, but follows the same
        // skip-at-index-0 rule as country rows.
        val lineRootView=LayoutInflater.from(this).inflate(R.layout.include_line_color_eeeeee_05,container,false)
        //icon
        if (itemData.countryFlagRemote.isNotEmpty()) {
            Glide.with(this@CountryListOfPhoneNumberActivity).load(itemData.countryFlagRemote).into(binding.ivIcon)
        } else if (itemData.countryFlagResourceID > 0) {
            binding.ivIcon.setImageResource(itemData.countryFlagResourceID)
        }
        binding.tvName.text =itemData.countryNameWithCC
        // The click starts the social-number request instead of the country flow.
        itemRootView.setOnClickListener(createSpecialTypeOnClickListener(itemData.specialType))
        if(index!=0){
            container.addView(lineRootView)
        }
        container.addView(itemRootView)
    }


    /**
     * Fills all three sections from dataForUI. It can be called again, because each container is
     * cleared first.
     */
    open fun initUI(dataForUI: CountryListOfPhoneNumberDataForUI){
        if(isDestoryed||isFinishing) return
        TZLog.i(tag,"obtained data for ui: $dataForUI")
        //Recommendations or last purchase
        dataForUI.recommend.firstOrNull()?.let { item->
            if(item.isRecommend()){
                binding.tvRecommendationOrLastBuyTip.text=getString(R.string.number_category_re)
            }else{
                binding.tvRecommendationOrLastBuyTip.text=getString(R.string.number_category_la)
            }
        }
        // Clearing first keeps repeated calls from stacking duplicate rows and dividers.
        binding.containerOfRecommendNumbers.removeAllViews()
        // specialType > 0 selects the special-row layout; 0 or below uses the country layout. The
        // other two sections always use country rows.
        dataForUI.recommend.forEachIndexed{ index,item->
            if(item.specialType>0){
                initSpecialTypeItemUI(binding.containerOfRecommendNumbers,item,index)
            }else{
                initCountryItemUI(binding.containerOfRecommendNumbers,item,index)
            }
        }
        //最受欢迎
        binding.containerOfBestSellersNumbers.removeAllViews()
        dataForUI.bestSell.forEachIndexed{ index,item->
            initCountryItemUI(binding.containerOfBestSellersNumbers,item,index)
        }
        //更多国家
        binding.containerOfInternationalNumbers.removeAllViews()
        dataForUI.international.forEachIndexed { index, item ->
            initCountryItemUI(binding.containerOfInternationalNumbers,item,index)
        }
        //有更多？
        binding.morePhoneNumbersLl.visibility= View.VISIBLE
        // Underline is added to the paint flags already set on this view.
        binding.morePhoneNumbers.paint.flags = binding.morePhoneNumbers.paint.flags or Paint.UNDERLINE_TEXT_FLAG
        // Opens feedback with prefilled text and issue id "102", so users can ask for countries or
        // quantities not listed.
        binding.morePhoneNumbers.setOnClickListener{
            FeedbackForMoreActivity.launchWithPreFillContentAndIssueId(this,
                getString(R.string.number_limit_twenty_feedback),
                "Please enter the country and the quantity of phone numbers you want to get"
                ,"102")
        }
    }

    //隐藏UI
    private fun hiddenUI(){
        // Hides the content while data loads, so partial rows are never shown behind the waiting
        // dialog.
        binding.content.visibility = View.GONE
    }
    //显示UI
    private fun showUI(){
        binding.content.visibility = View.VISIBLE
    }

    //返回
    open fun initTitle() {
        // The back view closes the screen without returning a result.
        binding.viewBack.root.setOnClickListener {
            finish()
        }
    }

    //初始化特征
    private fun initFeatures(featureContainerView: LinearLayout, featureNames: List<String>) {
        // Removes any previous chips so that a rebuilt row does not show them twice.
        featureContainerView.removeAllViews()
        for(onceString in featureNames){
            val tv=TextView(featureContainerView.context)
            tv.text=onceString
            tv.setTextColor(ContextCompat.getColor(this, R.color.color_gray_666666))
            tv.setBackgroundResource(R.drawable.bg_number_feature)
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
            val layoutParams=LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // dp values are converted with the application context: 4dp for horizontal spacing,
            // 2dp vertical padding, and 8dp passed as spaceLeft.
            val spacePXHorizontal =
                ToolsForAll.dip2px(DTApplication.getInstance(), 4f)
            val spacePxVertical =
                ToolsForAll.dip2px(DTApplication.getInstance(), 2f)
            val spaceLeft =
                ToolsForAll.dip2px(DTApplication.getInstance(), 8f)
            // spaceLeft (8dp) is applied as the top margin and 4dp as the right margin, so chips
            // sit 4dp apart.
            layoutParams.setMargins(0,spaceLeft,spacePXHorizontal,0)
            tv.layoutParams=layoutParams
            tv.setPadding(spacePXHorizontal,spacePxVertical,spacePXHorizontal,spacePxVertical)
            featureContainerView.addView(tv)
        }
    }

    //国家点击响应
    open fun onCountryClick(countryNameWithCC: String) {
        // Navigation runs first, then the analytics event with the same country string.
        onCountryClickListener(this, countryNameWithCC)
        sendGA(countryNameWithCC)
    }

    //发送GA
    private fun sendGA(countryNameWithCC: String){
        // The ISO code is derived from the display string, for example from a value shaped like
        // "US(+1)".
        val isoCC=getIsoCCFromCountryNameWithCC(countryNameWithCC)
        GAForOptimizingPhoneNumber.sendPrivatePhoneEventWithIsoCC("chooseSearchCountry",isoCC.toString())
    }

    //点击
    private fun createOnClickListener(countryNameWithCC: String):(View)->Unit = { _-> onCountryClick(countryNameWithCC) }

    //点击
    private fun createSpecialTypeOnClickListener(type:Int):(View)-> Unit = {_->
        showWaitingDialog(30000, R.string.wait) {
            // Callback given to showWaitingDialog with 30000; its event name marks a timed-out
            // private-number request. The request's own callback dismisses the dialog and falls
            // back to US(+1) with type 1.
            EventTracker.getInstance().sendEvent("private_phone", "private_phone_choose_request_private_number_timeout", null, 0)
        }
        getSocialNumberAndIntoPayPage(this,{ dismissWaitingDialog();onCountryClickListener(this, "US(+1)",1)
        })
        EventConstant.event("DTPrivatePhone", "verifiedNumCountryListClick", "")
    }

    //创建的锚钩
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding must exist before initTitle and the listeners below touch its views.
        binding=ActivityPhoneNumberCountryListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        //Send GA
        GAForOptimizingPhoneNumber.sendPrivatePhoneEvent("viewedPhoneNumCountryList")
        //初始化标题
        initTitle()
        binding.applyPrivatePhoneHelp.setOnClickListener {
            // Forwards the launching intent's enter_key extra, defaulting to 0 when absent.
            IntroducingPrivatePhoneGetActivity.startActivity(this,intent.getIntExtra("enter_key", 0))
            EventTracker.getInstance().sendScreenEvent("PrivatePhoneGetActivity", "help")
        }
        // MainScope runs this on the main thread, so the UI calls after each suspension need no
        // thread switch.
        launch {
            //隐藏界面，显示等待对话框
            showWaitingDialogNeverAutoDismiss(R.string.wait)
            hiddenUI()
            // Awaited before the country data is requested, so loading runs in this order.
            PackagePurchaseForShareCallPlanManager.getUnbindProductInfoWithSuspend()
            // The activity may have closed while suspended; the dialog is dismissed before the
            // coroutine stops.
            if(isDestoryed||isFinishing){dismissWaitingDialog();return@launch}
            val uiData=CountryListOfPhoneNumberModel.obtainCountryListData()
            if(isDestoryed||isFinishing){dismissWaitingDialog();return@launch}
            // Null data leaves the content hidden, but the dialog is still dismissed below.
            uiData?.let {
                initUI(it)
                //显示UI
                if(isDestoryed||isFinishing){return@let}
                showUI()
            }
            // Reached whether or not data arrived, so the never-auto-dismiss dialog does not stay
            // open.
            dismissWaitingDialog()
        }
    }

    override fun handleEvent(evtType: Int, data: Any?) {
        // 2048 is the same event id registered in onResume; all other ids are ignored.
        if(evtType==2048){
            TZLog.i(tag,"REQUEST_PRIVATE_NUMBER...")
            dismissWaitingDialog()
            // The unchecked cast requires data to be a DTRequestPrivateNumberResponse for this
            // event type and throws otherwise.
            val response= data as DTRequestPrivateNumberResponse
            // A null or empty phone list falls back to the US(+1) flow with type 1 instead of the
            // pay page.
            if ((response.phones?.size ?: 0) == 0) {
                TZLog.e(tag,"social number list is empty")
                onCountryClickListener(this, "US(+1)",1)
                return
            }
            // Only the first returned number is offered for payment.
            val phoneInfo = response.phones[0]
            //跳转到支付页面
            PayPhoneNumberActivity.start(this, phoneInfo, 1,true)
        }
    }

    /**
     * No UI refresh is done for any event.
     */
    override fun handleRefreshUI(evtType: Int, data: Any?) {}

    override fun onResume() {
        super.onResume()
        // Registered on every resume and unregistered on stop, so 2048 is received only while this
        // activity is in front.
        UIMgr.getInstance().registerActivityEvent(2048, this)
    }

    override fun onStop() {
        super.onStop()
        // Removes all registrations of this activity, not just 2048.
        UIMgr.getInstance().unregisterActivityEvent(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the MainScope, including the loading coroutine started in onCreate.
        cancel()
    }

    companion object{
        @JvmStatic
        fun start(activity: Activity){
            // No extras are set, so enter_key is read later as its default 0.
            val intent = Intent(activity, CountryListOfPhoneNumberActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
