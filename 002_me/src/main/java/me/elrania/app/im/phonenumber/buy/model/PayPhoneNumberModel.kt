/*
 * Turns one phone number's server price data into the payment options shown on a buy screen, and
 * then serves data about the option the user picked to the purchase flow.
 * loadPhoneNumberPriceInfoFromServer fills priceInfoOfPhoneNumberFromServer, which almost every
 * other method reads; until it is loaded they return null, false, 0 or an empty default, or throw.
 * googlePlayInitResult and the two device flags must be set before
 * loadPhoneNumberPriceInfoListForUI runs, because it reads them and sets hasPlan as a side effect.
 * setSelectedPriceInfoData must come before any method that reads the selected item, since that
 * field is lateinit. The class also sends lock, unlock and credit order requests and analytics
 * events for the number.
 */
package me.elrania.app.im.phonenumber.buy.model

import android.text.TextUtils
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.elrania.app.im.config.AppConfigClientHelper
import me.elrania.app.im.core.R
import me.elrania.app.im.datatype.PrivatePhonePurchaseInfo
import me.elrania.app.im.http.host
import me.elrania.app.im.manager.DTApplication
import me.elrania.app.im.phonenumber.buy.utils.asIdToString
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager
import me.elrania.app.im.resource.Resources
import me.elrania.app.im.util.AppLanguage
import me.elrania.app.im.util.DtUtil
import me.elrania.app.im.util.TelephonyUtil
import me.elrania.app.im.util.ToolsForCountryCode
import me.elrania.app.im.util.getProductNormalPricePhase
import me.elrania.app.im.util.getProductPromoPrice
import me.elrania.app.im.util.hasPromoPrice
import me.tz.gpbilling.billing.GooglePlayBillingClient
import me.tz.gpbilling.billing.getFirstPricingPhase
import me.syvovik.app.im.datatype.DTGPInAppProduct
import me.syvovik.app.im.datatype.DTOrderPrivateNumberResponse
import me.syvovik.app.im.datatype.DTVirtualProduct
import me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply
import me.syvovik.app.im.log.TZLog
import me.syvovik.im.core.edgehttp.DtBaseModel
import me.syvovik.im.core.edgehttp.DtHttpUtil
import me.syvovik.im.core.edgehttp.DtRequestCallBack
import me.syvovik.im.core.edgehttp.DtRequestParams
import me.syvovik.im.core.edgehttp.RequestMethod

/**
 * phoneNumberInfo supplies every number field sent to the server; category is sent as
 * "specialNumber", and specialType picks the description config and adds the "social number"
 * analytics tag when it is above 0.
 */
class PayPhoneNumberModel(private val phoneNumberInfo: PhoneNumberInfo, private val category: Int, private val specialType: Int) {
    private val tag = "OptimizePhoneNumber.PayPhoneNumberModel"
    /**
     * Set to true in makeGPPayPriceInfoData when any purchasable subscription isPlan, and never
     * set back to false in this class; credit and CCCFu items built afterwards read it to pick
     * their notice text.
     */
    private var hasPlan: Boolean = false
    /**
     * Stays null until loadPhoneNumberPriceInfoFromServer gets data back, and is set to null again
     * when a later load returns no model or no data.
     */
    private var priceInfoOfPhoneNumberFromServer: PriceInfoOfPhoneNumberFromServer? = null
    private var specialNumberDescData: MutableList<Pair<Int, String>> = mutableListOf()
    private var planNumberDescData: MutableList<Pair<Int, String>> = mutableListOf()
    private var productNumberDescData: MutableList<Pair<Int, String>> = mutableListOf()
    var isDeviceSuptCCCF = false
    var isDeviceSupportGooglePlay = false
    /**
     * first maps Google Play product id to ProductDetails, and second holds existing purchases;
     * the caller must assign it before the UI list is built, or no Google Play items are produced.
     */
    var googlePlayInitResult: Pair<Map<String, ProductDetails>?, List<Purchase>?>? = null

    /**
     * Reading this before setSelectedPriceInfoData has run throws
     * UninitializedPropertyAccessException, so every selection-based getter depends on that call.
     */
    private lateinit var selectedPriceItemDataForUI: PriceInfoOfPhoneNumberForUI.PriceItemData


    val currentPhoneNumber: String
        get() = phoneNumberInfo.phoneNumber

    /**
     * True only when price data is loaded, oncePayPrice has at least one entry, and
     * isDeviceSuptCCCF is set; a null list gives false through the elvis.
     */
    private fun appSuptCCCF(): Boolean {
        return priceInfoOfPhoneNumberFromServer?.oncePayPrice?.let { priceList ->
            priceInfoOfPhoneNumberFromServer != null && priceList.firstOrNull() != null && isDeviceSuptCCCF
        } ?: false
    }

    /**
     * Reflects the last Google Play list build, so it is false until
     * loadPhoneNumberPriceInfoListForUI has found a plan product.
     */
    fun canShowFairUseInfo(): Boolean {
        return hasPlan
    }

    /**
     * Filters the server subscriptions down to what can be bought now, orders promo products
     * first, and maps each to a UI item whose text comes from Google Play's ProductDetails rather
     * than from server prices; returns an empty list when no details map is present.
     */
    private fun makeGPPayPriceInfoData(gpPayListData: List<PriceInfoOfPhoneNumberFromServer.SubscriptionPrice>): List<PriceInfoOfPhoneNumberForUI.PriceItemData> {
        val result = mutableListOf<PriceInfoOfPhoneNumberForUI.PriceItemData>()
        // No details map means billing setup has not delivered products, so the result stays empty
        // and hasPlan is not touched.
        if (googlePlayInitResult == null || googlePlayInitResult?.first == null) {
            TZLog.i(tag, "priceInfo gp empty")
        } else {
            with(gpPayListData) {
                // 过滤掉IAB google已经购买的商品
                // 过滤掉不存在inAppProductDetailMap的商品，inAppProductDetailMap是因为sdk获取的结果
                val purchasedSkuList = googlePlayInitResult?.second?.map { with(GooglePlayBillingClient) { it.getFirstProductId() } }
                TZLog.i(tag, "priceInfo filter before purchasedSkuList = $purchasedSkuList, gpPayListData = $gpPayListData")
                val subscriptionCanPurchaseList = filter {
                    (purchasedSkuList?.contains(it.productId) != true) &&
                            it.productId != Resources.GP_PRODUCT_ID_number_week_2 &&
                            it.productId != Resources.GP_PRODUCT_ID_number_year_2
                }.distinctBy {
                    // distinctBy keeps the first entry in server order for each (productType,
                    // type) pair; the details filter runs after it, so a dropped duplicate is not
                    // restored even when Google Play knows its id.
                    Pair(it.productType, it.type)
                }.filter {
                    (googlePlayInitResult!!.first!!.keys.contains(it.productId))
                }
                TZLog.i(tag, "priceInfo filter after subscriptionCanPurchaseList = $subscriptionCanPurchaseList")
                // 对可购买的商品进行优惠和非优惠排序
                subscriptionCanPurchaseList.forEach {
                    // hasPlan is set for the whole list before any item is built, so planNoticeDes
                    // in the loop below already sees a plan that sorts later.
                    if (it.isPlan()) {
                        hasPlan = true
                    }
                }
                TZLog.i(tag, "priceInfo gp with normal")
                // 有优惠价格的商品排在前面
                val sortedList = subscriptionCanPurchaseList.sortedWith { a, b ->
                    compareValues(hasPromoPrice(googlePlayInitResult?.first?.get(b.productId)),
                            hasPromoPrice(googlePlayInitResult?.first?.get(a.productId)))
                }
                TZLog.i(tag, "priceInfo gp with normal sortedList=$sortedList")
                // Items are appended to result inside the lambda; every product here passed the
                // details filter, so the item at sorted index 0 is the one flagged true.
                sortedList.mapIndexed { index, item ->
                    googlePlayInitResult!!.first?.get(item.productId)?.let { productInfo ->
                        val pricingPhase = productInfo.getFirstPricingPhase()
                        // For example "$4.99" + "/" + the per-month text; getSubscribePeriodDes
                        // below throws for a type outside 1..4, so such a product fails the whole
                        // build.
                        val priceInfo = pricingPhase!!.formattedPrice + "/" + getSubscribePriceDes(item.type)
                        // A plan gets the plan note, a non-plan gets the pay-number-only note only
                        // when some plan is on offer, and otherwise there is no notice.
                        val planNoticeDes = if (item.isPlan()) {
                            R.string.aduser_plan_note_1.asIdToString()
                        } else {
                            if (hasPlan)
                                R.string.pay_number_only.asIdToString()
                            else
                                null
                        }
                        val subscribePeriodDes = getSubscribePeriodDes(item.type)
                        var priceDes = priceInfo
                        val hasOriginalPrice = hasPromoPrice(productInfo)
                        var noOrderPrice = 0L
                        var priceValue = 0L
                        var originPrice: String = ""
                        // With promo phase 0.99 and normal phase 4.99, priceValue becomes 990000
                        // and noOrderPrice 4990000 micros, while originPrice holds the promo's
                        // formatted text.
                        if (hasOriginalPrice) {
                            val promotionPricePhase = getProductPromoPrice(productInfo)
                            // 优惠后价格
                            if (promotionPricePhase != null) {
                                priceValue = promotionPricePhase.priceAmountMicros
                                originPrice = promotionPricePhase.formattedPrice
                            }
                            // 优惠前价格
                            noOrderPrice = getProductNormalPricePhase(productInfo)?.priceAmountMicros
                                    ?: 0L

                        }
                        // 直降
                        if (noOrderPrice > 0 && priceValue > 0) {
                            val nonPromotionalPrice = getProductNormalPricePhase(googlePlayInitResult!!.first!!.get(item.productId))!!.formattedPrice
                            // The intro text gets the promo price first and the normal price
                            // second, each formatted by Google Play.
                            priceDes = getIntroSubscribePriceDes(item.type, originPrice, nonPromotionalPrice)
                        }
                        result.add(PriceInfoOfPhoneNumberForUI.PriceItemData(priceDes, planNoticeDes, item.productId, index == 0, subscribePeriodDes))
                    }
                }
            }
        }
        return result
    }

    /**
     * Builds the CCCFu item from the server's own prices: ¥ plus rmbPrice when AppLanguage.isoCC
     * is "CN", otherwise $ plus dollarPrice, for example "$9.99/" plus the type's period text.
     */
    private fun makeCCCFuPriceInfoData(onceCCCFuItemData: PriceInfoOfPhoneNumberFromServer.OncePayPrice): PriceInfoOfPhoneNumberForUI.PriceItemData {
        val priceDes = StringBuilder()
        if (AppLanguage.isoCC == "CN")
            priceDes.append("¥").append(onceCCCFuItemData.rmbPrice)
        else
            priceDes.append("$").append(onceCCCFuItemData.dollarPrice)
        priceDes.append("/").append(timeStringOfType(onceCCCFuItemData.type))
        // billedDescOfType is called only when hasPlan is false, so an unsupported type throws
        // here only in that case; timeStringOfType above throws for it either way.
        val planNoticeDes = if (hasPlan) R.string.pay_as_you_go.asIdToString() else billedDescOfType(onceCCCFuItemData.type)
        return PriceInfoOfPhoneNumberForUI.PriceItemData(priceDes.toString(), planNoticeDes, onceCCCFuItemData.productId)
    }

    /**
     * creditPrice is truncated by toInt, so 500.7 shows as "500" followed by the credits text;
     * isSelectCreditProduct later searches the item text for that same credits string.
     */
    private fun makeCreditPayPriceInfoData(oncePayItemData: PriceInfoOfPhoneNumberFromServer.OncePayPrice): PriceInfoOfPhoneNumberForUI.PriceItemData {
        val priceDes = StringBuilder()
        priceDes.append(oncePayItemData.creditPrice.toInt()).append(" ").append(R.string.credits.asIdToString()).append("/").append(getSubscribePriceDes(oncePayItemData.type))
        val planNoticeDes = if (hasPlan) R.string.pay_number_only.asIdToString() else null
        return PriceInfoOfPhoneNumberForUI.PriceItemData(priceDes.toString(), planNoticeDes, oncePayItemData.productId)
    }

    /**
     * Runs on the Default dispatcher and returns null when no price data is loaded; otherwise it
     * builds all items and then drops those the app or config does not allow.
     */
    suspend fun loadPhoneNumberPriceInfoListForUI(loadAll: Boolean) = withContext(Dispatchers.Default) {
        if (priceInfoOfPhoneNumberFromServer != null) {
            // Built first because it sets hasPlan, which the two once-pay builders below read.
            val gpPayListData = makeGPPayPriceInfoData(priceInfoOfPhoneNumberFromServer!!.subscriptionPrice)
            // Every oncePayPrice entry is converted before firstOrNull takes the first, so an
            // entry with an unsupported type anywhere in the list throws even though only the
            // first is shown.
            val creditPayListData = priceInfoOfPhoneNumberFromServer!!.oncePayPrice.map { makeCreditPayPriceInfoData(it) }.firstOrNull()
            val cccfPayListData = priceInfoOfPhoneNumberFromServer!!.oncePayPrice.map { makeCCCFuPriceInfoData(it) }.firstOrNull()

            val datas = PriceInfoOfPhoneNumberForUI(gpPayListData, cccfPayListData, creditPayListData)

            val noGP = datas.copy(gpPayListData = null)

            // 统一添加过滤项
            val finalNoGP = if (!isAppSupportGooglePlay()) {
                noGP
            } else {
                datas
            }
            // 统一逻辑（全部获取，然后根据需要限制）
            if (loadAll) {
                // loadAll only checks whether each method is possible, while the else branch also
                // applies the needHide rules that give Google Play precedence.
                val finalNoCCCFuAndGP = if (!isAppZCCCCFu()) finalNoGP.copy(thirdItemData = null) else finalNoGP
                val allNoCreditPayAndCCCFuAndGP = if (!isAppSupportCreditPay()) finalNoCCCFuAndGP.copy(fourthItemData = null) else finalNoCCCFuAndGP
                return@withContext allNoCreditPayAndCCCFuAndGP
            } else {
                // For example, with credit pay allowed, a credit product present and Google Play
                // available, needHideCreditPay is true, so the credit item is removed; it stays
                // only when it is the sole other option.
                val finalNoCCCFuAndGP = if (!(isAppZCCCCFu() && !needHideCCCFu())) finalNoGP.copy(thirdItemData = null) else finalNoGP
                val allNoCreditPayAndCCCFuAndGP = if (!(isAppSupportCreditPay() && !needHideCreditPay())) finalNoCCCFuAndGP.copy(fourthItemData = null) else finalNoCCCFuAndGP
                return@withContext allNoCreditPayAndCCCFuAndGP
            }
        }
        return@withContext null
    }

    /**
     * paymentType 2 looks up the selected id among subscriptions, any other value looks among
     * once-pay prices; when nothing matches, toString on null records the text "null".
     */
    fun savePhoneInfoGAOfGettingAccessToThisNumber(paymentType: Int = 0) {
        val country = isoCountryCode
        val item = selectedPriceItemDataForUI
        val priceRemarks = if (paymentType == 2) priceInfoOfPhoneNumberFromServer?.subscriptionPrice?.filter { it.productId == item.productID }?.map { it.type }?.firstOrNull().toString()
        else priceInfoOfPhoneNumberFromServer?.oncePayPrice?.filter { it.productId == item.productID }?.map { it.type }?.firstOrNull().toString()
        GAForOptimizingPhoneNumber.setCurrentBuyPrivatePhoneInfo(BuyPrivatePhoneInfo(country, item.productID, priceRemarks))
    }

    /**
     * Only types 1 to 4 have billing text; any other type throws.
     */
    private fun billedDescOfType(type: Int) = when (type) {
        1 -> R.string.subscribe_year.asIdToString()
        2 -> R.string.subscribe_quarter.asIdToString()
        3 -> R.string.subscribe_month.asIdToString()
        4 -> R.string.subscribe_week_legal.asIdToString()
        else -> throw IllegalArgumentException("billedDescOfType no support: $type")

    }


    /**
     * The server keys the reply on number, country, area and category, and the result replaces any
     * earlier price data, even with null.
     */
    suspend fun loadPhoneNumberPriceInfoFromServer() {
        val country = phoneNumberInfo.countryCode
        val areaCode = phoneNumberInfo.areaCode
        val phoneNumber = phoneNumberInfo.phoneNumber
        val category = category

        val params = DtRequestParams()
        params.add("phoneNumber", phoneNumber)
        params.add("countryCode", country.toString())
        params.add("areaCode", areaCode)
        params.add("specialNumber", category.toString())
        params.add("bid", Resources.BUNDLE_ID)
        params.add("multipleProducts", 1)
        params.add("configVersion", 2)
        params.add("specialType", specialType.toString())
        // multipleProducts 1 and configVersion 2 are sent as fixed values on every call.
        val model = DtHttpUtil.edgeRequestData<DtBaseModel<PriceInfoOfPhoneNumberFromServer>>("/pstn/v2/getNumberPrice", params)
        priceInfoOfPhoneNumberFromServer = model?.data
        TZLog.i(tag, "loadPhoneNumberPriceInfoFromServer=$priceInfoOfPhoneNumberFromServer")
    }

    /**
     * Answers through requestCallback on an async request; nothing is stored in this model.
     */
    fun loadNumberFeaturesFromServer(requestCallback: DtRequestCallBack<DtBaseModel<NumberFeaturesFromServer>>) {
        val country = phoneNumberInfo.countryCode
        val phoneNumber = phoneNumberInfo.phoneNumber
        val providerId = phoneNumberInfo.providerId

        val params = DtRequestParams()
        params.add("phoneNumber", phoneNumber)
        params.add("countryCode", country.toString())
        params.add("providerId", providerId)
        DtHttpUtil.Builder().server(host)
                .path("/number/query/numberFeatures")
                .requestParams(params)
                .requestMethod(RequestMethod.Get)
                .callBack(requestCallback)
                .build().executeAsync()
    }

    /**
     * Returns the subscription's type for the id, or null when the id is unknown or nothing is
     * loaded.
     */
    fun getProductPeriodById(productId: String): Int? {
        return priceInfoOfPhoneNumberFromServer?.subscriptionPrice?.filter { it.productId == productId }?.map { it.type }?.firstOrNull()
    }

    /**
     * Sends the number's country and provider from phoneNumberInfo; the server reply, or null, is
     * passed back unchanged.
     */
    suspend fun lockCurrentPhoneNumberInServer(): DtBaseModel<Boolean>? {
        val phoneInfo = getSelectedPhoneNumberPrivatePhoneInfoCanApply()
        val params = DtRequestParams()
        params.add("phoneNumber", phoneInfo.phoneNumber)
        params.add("countryCode", phoneInfo.countryCode.toString())
        params.add("providerId", phoneInfo.providerId.toString())

        return DtHttpUtil.edgeRequestData<DtBaseModel<Boolean>>("/number/lock", params)
    }

    /**
     * Fire-and-forget through PrivatePhoneNumberManager; no result reaches the caller.
     */
    fun unlockCurrentPhoneNumberInServer() {
        PrivatePhoneNumberManager.getInstance().newSimpleUnLockNumber(
                currentPhoneNumber, phoneNumberInfo.countryCode.toString(), phoneNumberInfo.providerId.toString()
        )
    }

    /**
     * Buys with credits using the first once-pay entry, whatever item is selected, and throws when
     * there is none.
     */
    suspend fun buyPhoneNumberByCredit(): DTOrderPrivateNumberResponse? {
        val packageServiceInfo = priceInfoOfPhoneNumberFromServer?.oncePayPrice?.firstOrNull()
                ?: throw IllegalArgumentException("Required value was null.")
        val phoneInfo = getSelectedPhoneNumberPrivatePhoneInfoCanApply()

        val params = DtRequestParams()
        params.add("countryCode", phoneInfo.countryCode.toString())
        params.add("areaCode", phoneInfo.areaCode.toString())
        params.add("phoneNumber", phoneInfo.phoneNumber.toString())
        params.add("type", phoneInfo.phoneType.toString())
        params.add("payFlag", "2")
        params.add("payYears", "1")
        params.add("specialNumber", phoneInfo.category.toString())
        params.add("packageServiceId", phoneInfo.packageServiceId)
        params.add("providerId", phoneInfo.providerId.toString())
        // simCC is sent only when the SIM country is non-empty; simu marks an emulator with "1".
        val simCC = TelephonyUtil.getSimCountryIso()
        if (!TextUtils.isEmpty(simCC)) {
            params.add("simCC", simCC)
        }

        params.add("simu", if (DtUtil.isRunningOnEmulator()) "1" else "0")
        params.add("apiVersion", "3")
        params.add("buyCredit", "1")
        params.add("productId", packageServiceInfo.productId)
        // The manager is called before the order request is sent, so it runs even when the request
        // later fails.
        PrivatePhoneNumberManager.getInstance().orderPrivateNumberForCreditWithLocalSecretary(phoneInfo.packageServiceId, packageServiceInfo.creditPrice.toInt(), phoneInfo.phoneNumber)
        val response = DtHttpUtil.edgeRequestData<OrderPrivateNumberResponse>("pstn/share/orderPrivateNumber", params)
        TZLog.i(tag, response.toString())
        // A null response yields null; otherwise it is converted to the DT response type.
        return response?.convertToDTOrderPrivateNumberResponse()
    }

    /**
     * Formats the intro text with the promo price first and the normal price second; types other
     * than 1 to 4 throw.
     */
    private fun getIntroSubscribePriceDes(type: Int, formattedIntroPrice: String, formattedOriginPrice: String): String {
        return when (type) {
            1 -> {
                String.format(R.string.intro_year_y.asIdToString(), formattedIntroPrice, formattedOriginPrice)
            }
            2 -> {
                String.format(R.string.intro_quarter_q.asIdToString(), formattedIntroPrice, formattedOriginPrice)
            }
            3 -> {
                String.format(R.string.intro_month_m.asIdToString(), formattedIntroPrice, formattedOriginPrice)
            }
            4 -> {
                String.format(R.string.intro_week_w.asIdToString(), formattedIntroPrice, formattedOriginPrice)
            }
            else -> {
                throw IllegalArgumentException("getIntroSubscribePriceDes no support: $type")
            }
        }
    }

    /**
     * Unlike the other type mappers, an unknown type gives an empty string instead of throwing.
     */
    private fun getSubscribePriceDes(type: Int): String {
        return when (type) {
            1 -> R.string.per_year.asIdToString()
            2 -> R.string.number_pay_quarter.asIdToString()
            3 -> R.string.per_month.asIdToString()
            4 -> R.string.week.asIdToString()
            else -> {
                ""
            }
        }
    }

    private fun getSubscribePeriodDes(type: Int): String {
        return when (type) {
            1 -> R.string.subscribe_year_legal.asIdToString()
            2 -> R.string.subscribe_quarter_legal.asIdToString()
            3 -> R.string.subscribe_month_legal.asIdToString()
            4 -> R.string.subscribe_week_legal.asIdToString()
            else -> throw IllegalArgumentException("getSubscribePeriodDes no support: $type")
        }
    }

    /**
     * Only year, quarter and month map to months; week (4) throws, which blocks the monthly price
     * text for weekly products.
     */
    private fun monthsOfType(type: Int) = when (type) {
        1 -> 12
        2 -> 3
        3 -> 1
        else -> throw IllegalArgumentException("monthsOfType no support: $type")
    }

    private fun timeStringOfType(type: Int) = when (type) {
        1 -> R.string.year_y.asIdToString()
        2 -> R.string.quarter_y.asIdToString()
        3 -> R.string.month_m.asIdToString()
        4 -> R.string.week_y.asIdToString()
        else -> throw IllegalArgumentException("timeStringOfType no support: $type")
    }

    /**
     * Gives 0 when the selected item is not a subscription, for example a credit or CCCFu item.
     */
    private fun getSelectedPhoneNumberProductType(): Int {
        val productId = selectedPriceItemDataForUI.productID
        return priceInfoOfPhoneNumberFromServer?.subscriptionPrice?.filter { it.productId == productId }?.firstOrNull()?.productType
                ?: 0
    }

    fun isSelectSubscribeProduct(): Boolean {
        val productId = selectedPriceItemDataForUI.productID
        val data = priceInfoOfPhoneNumberFromServer?.subscriptionPrice?.filter { it.productId == productId }?.firstOrNull()
        return data != null
    }

    /**
     * Decides by text only: true when the item's price text contains the credits string that
     * makeCreditPayPriceInfoData puts there.
     */
    fun isSelectCreditProduct(): Boolean {
        val creditStr = R.string.credits.asIdToString()
        val priceInfo = selectedPriceItemDataForUI.priceInfo
        return priceInfo.contains(creditStr)
    }

    fun getCreditProductPrice(): Double {
        // The return inside map exits the function with the first entry's creditPrice; an empty or
        // missing list reaches the elvis and gives 0.0.
        return priceInfoOfPhoneNumberFromServer?.oncePayPrice?.map {
            return it.creditPrice
        }?.firstOrNull() ?: 0.0
    }

    fun hasCreditPayProduct(): Boolean {
        // True only when a once-pay entry exists and config allows credit pay.
        return priceInfoOfPhoneNumberFromServer?.oncePayPrice?.firstOrNull() != null && isAppSupportCreditPay()
    }

    fun isAppNotSupportCreditPay() = !isAppSupportCreditPay()
    private fun isAppSupportCreditPay(): Boolean {
        val appSupportCreditPay = PhoneNumberOptimizeConfigHelper.isAppSupportCreditPay()
        return appSupportCreditPay
    }

    /**
     * Needs both the device flag and a non-empty subscription list; not loaded gives false.
     */
    fun isAppSupportGooglePlay(): Boolean {
        return priceInfoOfPhoneNumberFromServer?.subscriptionPrice?.let {
            isDeviceSupportGooglePlay && it.isNotEmpty()
        } ?: false
    }

    fun isAppZCCCCFu(): Boolean {
        val appZCCCCFu = appSuptCCCF()
        return appZCCCCFu
    }

    fun needHiddenCCCFuWhenSupportingGooglePlay(): Boolean {
        val needHiddenCCCFuWhenSupprotGP = PhoneNumberOptimizeConfigHelper.hiddenCashPayWhenSupportGooglePlay()
        return needHiddenCCCFuWhenSupprotGP
    }

    /**
     * productId and gpProductId are the same selected id; the type is productType, which is 0 for
     * a non-subscription.
     */
    fun getSelectedDTGPInAppProduct(): DTGPInAppProduct {
        val productId = getSelectedPhoneNumberProductID()
        val productType = getSelectedPhoneNumberProductType()
        val dtGPInAppProduct = DTGPInAppProduct()
        dtGPInAppProduct.productId = productId
        dtGPInAppProduct.gpProductId = productId
        dtGPInAppProduct.type = productType
        return dtGPInAppProduct
    }


    /**
     * associateBy keeps the last entry for a repeated id, whereas the UI list keeps the first per
     * product pair.
     */
    fun getDTGPSubscribeProductIdAndProductTypeMap(): Map<String, PriceInfoOfPhoneNumberFromServer.SubscriptionPrice>? {
        return priceInfoOfPhoneNumberFromServer?.subscriptionPrice?.associateBy { it.productId }
    }

    /**
     * Each entry has amount 1 and takes its type from subscribeType, not productType as in
     * getSelectedDTGPInAppProduct.
     */
    fun getDTGPInAppProductList(): List<DTGPInAppProduct>? {
        return priceInfoOfPhoneNumberFromServer?.subscriptionPrice?.map {
            val dtGpInAppProduct = DTGPInAppProduct()
            dtGpInAppProduct.amount = 1
            dtGpInAppProduct.gpProductId = it.productId
            dtGpInAppProduct.productId = it.productId
            dtGpInAppProduct.type = it.subscribeType
            return@map dtGpInAppProduct
        }
    }

    /**
     * Price in USD comes from the selected item's purchase info, using the month price when
     * isMonth and the year price otherwise.
     */
    fun getDtVirtualProduct(): DTVirtualProduct {
        val virtualProduct = DTVirtualProduct()
        val privatePhoneInfo = getSelectedPhoneNumberPrivatePhoneInfoCanApply()
        val selectedPhoneNumberPurchaseInfo = getSelectedPhoneNumberPurchaseInfo()
        val isMonth = selectedPhoneNumberPurchaseInfo.isMonth
        val price = if (isMonth) {
            selectedPhoneNumberPurchaseInfo.monthDollarPrice
        } else {
            selectedPhoneNumberPurchaseInfo.yearDollarPrice
        }
        virtualProduct.price = price.toFloat()
        virtualProduct.currency = "USD"
        virtualProduct.isoCountryCode = privatePhoneInfo.isoCountryCode
        virtualProduct.priceUSD = price.toFloat()
        virtualProduct.subject = privatePhoneInfo.phoneNumber
        virtualProduct.setProductId(getSelectedPhoneNumberProductID())
        return virtualProduct
    }

    /**
     * Like getDtVirtualProduct but always based on the first once-pay entry; throws when there is
     * none.
     */
    fun getTmpYiCiCCCFuDtVirtualProduct(): DTVirtualProduct {
        val packageServiceInfo = priceInfoOfPhoneNumberFromServer?.oncePayPrice?.firstOrNull()
                ?: throw IllegalArgumentException("Required value was null.")
        val virtualProduct = DTVirtualProduct()
        val privatePhoneInfo = getTmpYiCiCCCFuPhoneNumberPrivatePhoneInfoCanApply()
        val selectedPhoneNumberPurchaseInfo = getTmpYiCiCCCFuPhoneNumberPurchaseInfo()
        val isMonth = selectedPhoneNumberPurchaseInfo.isMonth
        val price = if (isMonth) {
            selectedPhoneNumberPurchaseInfo.monthDollarPrice
        } else {
            selectedPhoneNumberPurchaseInfo.yearDollarPrice
        }
        virtualProduct.price = price.toFloat()
        virtualProduct.currency = "USD"
        virtualProduct.isoCountryCode = privatePhoneInfo.isoCountryCode
        virtualProduct.priceUSD = price.toFloat()
        virtualProduct.subject = privatePhoneInfo.phoneNumber
        virtualProduct.setProductId(packageServiceInfo.productId)
        return virtualProduct
    }

    fun getNumberGrade(): Int {
        return priceInfoOfPhoneNumberFromServer?.grade ?: 0
    }


    /**
     * True only when data is loaded and the subscription list is empty; not loaded gives false.
     */
    fun googleSubscribtionDataOfServerIsEmpty(): Boolean {
        return priceInfoOfPhoneNumberFromServer?.subscriptionPrice?.isEmpty() == true
    }

    /**
     * Uses the configured payDesc lines for specialType, dropping empty strings; when none remain,
     * three default lines are used, each paired with the same check icon.
     */
    fun loadDescOfPhoneNumberForUI(): FeatureAndDescForUI {
        val firstList = mutableListOf<Pair<Int, String>>()
        var descOfPhoneNumberConfig = AppConfigClientHelper.specialTypeConfig
        val payDesc = descOfPhoneNumberConfig[specialType]?.payDesc
        val rawList = payDesc?.takeIf { it.isNotEmpty() }?.let { desc ->
            ArrayList<String>().apply {
                desc.forEach {
                    // 过滤无效文案，包括空字符
                    if (it.isEmpty()) {
                        return@forEach
                    }
                    add(it)
                }
            }
        }
        if (rawList.isNullOrEmpty()) {
            firstList.add(Pair(R.drawable.icon_selected_black, R.string.private_phone_desc_social_media_accounts_verification.asIdToString()))
            // The second default line has isoCountryCode filled into its format text.
            firstList.add(Pair(R.drawable.icon_selected_black, getFilledIsoCountryCodeText(DTApplication.getInstance().getString(R.string.guaranteed_tips_1))))
            firstList.add(Pair(R.drawable.icon_selected_black, R.string.private_phone_desc_reliable_for_your_privacy.asIdToString()))
        } else {
            rawList.forEach {
                firstList.add(Pair(R.drawable.icon_selected_black, it))
            }
        }

        return FeatureAndDescForUI(
                null,
                firstList,
                null
        )
    }

    fun setSelectedPriceInfoData(priceItemDataForUI: PriceInfoOfPhoneNumberForUI.PriceItemData) {
        selectedPriceItemDataForUI = priceItemDataForUI
    }

    private fun getSelectedPhoneNumberProductID(): String {
        return selectedPriceItemDataForUI.productID
    }

    fun getSelectedPriceInfoData(): PriceInfoOfPhoneNumberForUI.PriceItemData {
        return selectedPriceItemDataForUI
    }

    /**
     * Built from phoneNumberInfo and the constructor values only; the selected item is not read.
     */
    fun getSelectedPhoneNumberPrivatePhoneInfoCanApply(): PrivatePhoneInfoCanApply {
        return PrivatePhoneInfoCanApply().apply {
            phoneNumber = phoneNumberInfo.phoneNumber
            areaCode = phoneNumberInfo.areaCode.toInt()
            category = this@PayPhoneNumberModel.category
            countryCode = phoneNumberInfo.countryCode
            isoCountryCode = phoneNumberInfo.isoCountryCode
            packageServiceId = phoneNumberInfo.packageServiceId
            phoneType = phoneNumberInfo.type
            providerId = phoneNumberInfo.providerId.toInt()
        }
    }

    /**
     * A once-pay match is applied first and a subscription match with the same id then overwrites
     * it; type 3 sets isMonth, and only the matching year or month price is set, for example type
     * 1 at 29.99 gives isMonth false and yearDollarPrice 29.99.
     */
    fun getSelectedPhoneNumberPurchaseInfo(): PrivatePhonePurchaseInfo {
        val productId = selectedPriceItemDataForUI.productID
        val priceInfo = priceInfoOfPhoneNumberFromServer?.oncePayPrice?.filter { it.productId == productId }?.firstOrNull()
        val googlePayPriceInfo = priceInfoOfPhoneNumberFromServer?.subscriptionPrice?.filter { it.productId == productId }?.firstOrNull()
        return PrivatePhonePurchaseInfo().apply {
            priceInfo?.let { price ->
                this.productId = productId
                this.isMonth = price.type == 3
                if (!this.isMonth) {
                    this.yearDollarPrice = price.dollarPrice
                } else {
                    this.monthDollarPrice = price.dollarPrice
                }
            }
            googlePayPriceInfo?.let { price ->
                this.productId = productId
                this.isMonth = price.type == 3
                if (!this.isMonth) {
                    this.yearDollarPrice = price.dollarPrice
                } else {
                    this.monthDollarPrice = price.dollarPrice
                }
            }
            specialType = this@PayPhoneNumberModel.specialType
        }
    }

    /**
     * Produces the same fields as getSelectedPhoneNumberPrivatePhoneInfoCanApply.
     */
    fun getTmpYiCiCCCFuPhoneNumberPrivatePhoneInfoCanApply(): PrivatePhoneInfoCanApply {
        return PrivatePhoneInfoCanApply().apply {
            phoneNumber = phoneNumberInfo.phoneNumber
            areaCode = phoneNumberInfo.areaCode.toInt()
            category = this@PayPhoneNumberModel.category
            countryCode = phoneNumberInfo.countryCode
            isoCountryCode = phoneNumberInfo.isoCountryCode
            packageServiceId = phoneNumberInfo.packageServiceId
            phoneType = phoneNumberInfo.type
            providerId = phoneNumberInfo.providerId.toInt()
        }
    }

    /**
     * Built from the first once-pay entry regardless of selection; throws when none exists.
     */
    fun getTmpYiCiCCCFuPhoneNumberPurchaseInfo(): PrivatePhonePurchaseInfo {
        val packageServiceInfo = priceInfoOfPhoneNumberFromServer?.oncePayPrice?.firstOrNull()
                ?: throw IllegalArgumentException("Required value was null.")
        val productId = packageServiceInfo.productId
        return PrivatePhonePurchaseInfo().apply {
            this.productId = productId
            this.isMonth = packageServiceInfo.type == 3
            if (!this.isMonth) {
                this.yearDollarPrice = packageServiceInfo.dollarPrice
            } else {
                this.monthDollarPrice = packageServiceInfo.dollarPrice
            }
        }
    }

    fun addCurrentPhoneNumberBuyMethodIntoPrivatePhoneNumberBuyMethodData() {
        PrivatePhoneNumberBuyMethodModel.updatePhoneNumberBuyMethodData(currentPhoneNumber, true)
    }

    /**
     * The given format text receives the derived isoCountryCode as its argument.
     */
    fun getFilledIsoCountryCodeText(tobeFilledIsoCountryCode: String): String {
        return String.format(tobeFilledIsoCountryCode, isoCountryCode)
    }

    // 部分国家的isoCountryCode为字符串"null"，此时通过countryCode获取
    val isoCountryCode: String
        get() = if (phoneNumberInfo.isoCountryCode == "null") {
            ToolsForCountryCode.GetIsoCodeForCountryCode(phoneNumberInfo.countryCode.toString())
        } else {
            phoneNumberInfo.isoCountryCode
        }

    /**
     * True only when credit pay is allowed, a credit product exists, and CCCFu or Google Play is
     * available.
     */
    fun needHideCreditPay() = isAppSupportCreditPay() && hasCreditPayProduct() && (isAppZCCCCFu() || isAppSupportGooglePlay())

    /**
     * 是否显示CC/CF Fu 产品列表
     */
    private fun needHideCCCFu() = priceInfoOfPhoneNumberFromServer?.oncePayPrice?.isEmpty() == true || !isDeviceSuptCCCF || (priceInfoOfPhoneNumberFromServer?.subscriptionPrice?.isNotEmpty() == true && isDeviceSupportGooglePlay && needHiddenCCCFuWhenSupportingGooglePlay())


    fun getMonthlyShowOncePayPriceInfoForShowingNotEnoughDialog(): String {
        return getMonthlyShowOncePayPriceInfoForShowingGooglePaymentDoesNotWorkDialog()
    }

    /**
     * Monthly price truncated to two decimals: a yearly 29.99 gives 29.99 / 12 * 100 = 249.9, then
     * toInt 249 and 2.49; throws with no once-pay entry or with a weekly type.
     */
    fun getMonthlyShowOncePayPriceInfoForShowingGooglePaymentDoesNotWorkDialog(): String {
        val onceCCCFuItemData = priceInfoOfPhoneNumberFromServer?.oncePayPrice?.firstOrNull()
                ?: throw IllegalArgumentException("Required value was null.")
        val priceResult = R.string.quit_subscription_tip_2_op1.asIdToString()
        return String.format(priceResult, (onceCCCFuItemData.dollarPrice / monthsOfType(onceCCCFuItemData.type) * 100).toInt() / 100.0, timeStringOfType(onceCCCFuItemData.type))
    }

    /**
     * 给支付成功的时候使用的GA
     */
    fun sendGAForCreditPaySuccessfully() {
        val gaParameterMap = mutableMapOf<String, String>()
        // paymentType is fixed at "-1" for credit success, and the type tag is added only for
        // specialType above 0.
        gaParameterMap["paymentType"] = "-1"
        if (specialType > 0) gaParameterMap["type"] = "social number"
        GAForOptimizingPhoneNumber.sendPaySuccessPrivatePhoneEvent(gaParameterMap)
    }

    fun sendGAForCreditPayFail(errorCode: String) {
        GAForOptimizingPhoneNumber.sendEvent("Status", "Credit Pay Fail with $errorCode")
    }

    fun sendGAForGooglePlayPaySuccessfully() {
        val country = this.isoCountryCode
        GAForOptimizingPhoneNumber.sendEvent("Status", "Google Play Pay successfully For $country")
    }

    fun sendGAForCCCFuSuccessfully() {
        val country = this.isoCountryCode
        GAForOptimizingPhoneNumber.sendEvent("Status", "Cash Pay successfully For $country")
    }

    /**
     * 开始支付页面时，记录开始结账购买
     */
    fun sendGAForStartActivity() {
        // Uses the derived isoCountryCode, so a "null" code is replaced by the lookup from
        // countryCode.
        val country = this.isoCountryCode
        val gaParameterMap = mutableMapOf<String, String>()
        gaParameterMap["countryCode"] = country
        if (specialType > 0) gaParameterMap["type"] = "social number"
        GAForOptimizingPhoneNumber.sendPrivatePhoneEventWithIsoCC("viewedCheckOut", gaParameterMap)
    }

    fun getPurchaseLargeCreditForFreeNumberJsonAction(): String {
        // Delegates to the manager with this number's country, area, number and type, returning
        // its JSON text.
        return PrivatePhoneNumberManager.getInstance().getBuy500JsonStringForNoUs(phoneNumberInfo.countryCode, phoneNumberInfo.areaCode.toInt(), phoneNumberInfo.phoneNumber, phoneNumberInfo.type)
    }

}
