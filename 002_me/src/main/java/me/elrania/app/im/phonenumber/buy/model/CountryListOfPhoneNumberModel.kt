/*
 * Fetches the phone-number country list from the "/pstn/getNumberCountries" endpoint and turns
 * each server entry into display items: a name with its dialing code, a local flag drawable, a
 * remote flag URL and a tag label. The recommend, bestSell and other lists are mapped the same
 * way. When the first recommend entry carries special types and details, the recommended countries
 * are put in front of the best-sellers and the recommend slot is filled with special-type items
 * instead. Conversion also leaves shared state behind: isUSAdvanced and specialDetail, which
 * getSpecialTypeCountryDataForUI reads, so that method only returns data after a successful
 * obtainCountryListData call. getCountryListData runs the fetch on the IO dispatcher and then
 * calls the callback on the main dispatcher.
 */
package me.elrania.app.im.phonenumber.buy.model

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import me.elrania.app.im.config.AppConfigClientHelper
import me.elrania.app.im.core.R
import me.elrania.app.im.phonenumber.buy.utils.asIdToString
import me.elrania.app.im.phonenumber.country.PhoneNumberCountryExtendHelper
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager
import me.elrania.app.im.phonenumber.sharecallplan.helper.PackagePurchaseForShareCallPlanManager
import me.elrania.app.im.phonenumberadbuy.util.AdBuyPhoneNumberSPUtil
import me.elrania.app.im.util.SharedPreferencesUtil
import me.elrania.app.im.util.ToolsForCountryCode
import me.syvovik.app.im.log.TZLog
import me.syvovik.im.core.edgehttp.DtBaseModel
import me.syvovik.im.core.edgehttp.DtHttpUtil
import me.syvovik.im.core.edgehttp.DtRequestParams

/**
 * 此类用于转换国家数据供UI层使用。转换的过程中需要对特殊的国家即美国、加拿大做一些逻辑处理。
 */
object CountryListOfPhoneNumberModel {

    const val TAG = "CountryListOfPhoneNumberModel"
    /**
     * Written only during conversion and reset to null on every conversion, so a response without
     * special details clears the previous ones.
     */
    private var specialDetail: List<CountryListOfPhoneNumberDataFromServer.SpecialDetail>? = null

    /**
     * Overwritten by each US entry ("1") in recommend, then bestSell, then other, so the value
     * comes from the last US entry in that order; it stays unchanged when no US entry appears.
     */
    var isUSAdvanced = false
        private set

    /**
     * Only type 1 falls back to the bundled string when the client config has no name. Any other
     * type without a configured name yields "", and the caller then drops that item.
     */
    private fun specialTypeName(specialType: Int): String {
        val config = AppConfigClientHelper.specialTypeConfig[specialType]
        val name: String = config?.name ?: ""
        return if (name.isEmpty() && specialType == 1) R.string.special_type.asIdToString() else name
    }

    // specialType -> <IconResId, IconUrl>
    private fun specialTypeIcon(specialType: Int): Pair<Int, String> {
        // Only type 1 has a bundled icon; every other type gets 0 and depends on the config icon
        // URL.
        var iconResId = 0
        if (specialType == 1) {
            iconResId = R.drawable.private_phone_icon_socialmedia
        }
        val config = AppConfigClientHelper.specialTypeConfig[specialType]
        return Pair(iconResId, config?.icon ?: "")
    }

    private fun convertToCountryListOfPhoneNumberDataForUI(rawData: CountryListOfPhoneNumberDataFromServer):
            CountryListOfPhoneNumberDataForUI {

        val recommendForUI = rawData.recommend.map {
            val flag = it.flag
            if (isUS(it.cc)) {
                isUSAdvanced = flag == 1
            }

            // A flag of -1 forces the free label. Recommend entries use it when the
            // share-call-plan manager says to show a free flag for cc "1", or when an unbound
            // number exists for the country; bestSell and other use isUSUserWithFreeNumberAccess
            // for the US case instead.
            val countryItem = CountryListOfPhoneNumberDataForUI.CountryItem(
                countryNamePlusCountryCode(it.cc),
                countryCodeToCountryFlagResourceId(it.cc),
                countryCodeToCountryFlagRemote(it.cc),
                flagToStateDescription(
                    if ((PackagePurchaseForShareCallPlanManager.needShowFreeFlag() && it.cc == "1") ||
                        hasUnbindPhoneNumber(it.cc)
                    ) -1 else flag
                ),
                hasPurchased = it.hasPurchased == 1,
                featureNames = it.features.map { feature -> feature.name }
            )
            countryItem
        }

        // Kept mutable so that recommended items can be inserted at its front when special types
        // are present.
        val bestsellForUI = rawData.bestSell.map {
            if (isUS(it.cc)) {
                isUSAdvanced = it.flag == 1
            }

            val countryItem = CountryListOfPhoneNumberDataForUI.CountryItem(
                countryNamePlusCountryCode(it.cc),
                countryCodeToCountryFlagResourceId(it.cc),
                countryCodeToCountryFlagRemote(it.cc),
                flagToStateDescription(
                    if ((isUSUserWithFreeNumberAccess() && isUS(it.cc)) ||
                        hasUnbindPhoneNumber(it.cc)
                    ) -1 else it.flag
                ),
                hasPurchased = false,
                featureNames = it.features.map { feature -> feature.name }
            )
            countryItem
        }.toMutableList()

        val otherForUI = rawData.other.map {
            if (isUS(it.cc)) {
                isUSAdvanced = it.flag == 1
            }

            val countryItem = CountryListOfPhoneNumberDataForUI.CountryItem(
                countryNamePlusCountryCode(it.cc),
                countryCodeToCountryFlagResourceId(it.cc),
                countryCodeToCountryFlagRemote(it.cc),
                flagToStateDescription(
                    if ((isUSUserWithFreeNumberAccess() && isUS(it.cc)) ||
                        hasUnbindPhoneNumber(it.cc)
                    ) -1 else it.flag
                ),
                hasPurchased = false,
                featureNames = it.features.map { feature -> feature.name }
            )
            countryItem
        }

        specialDetail = null
        // Only the first recommend entry is checked, and both its specialType and specDetails must
        // be non-empty. Example: recommend[0].specialType = [1, 5] with details present gives
        // bestSell = recommend items followed by the original bestSell, and the recommend slot
        // then holds items for types 1 and 5, where each resolves to a name and an icon.
        if (rawData.recommend.isNotEmpty() &&
            rawData.recommend[0].specialType.isNotEmpty() &&
            rawData.recommend[0].specDetails.isNotEmpty()
        ) {
            bestsellForUI.addAll(0, recommendForUI)

            val recommendForUIExt =
                rawData.recommend[0].specialType.map { specialType ->
                    CountryListOfPhoneNumberDataForUI.CountryItem(
                        specialTypeName(specialType),
                        specialTypeIcon(specialType).first,
                        specialTypeIcon(specialType).second,
                        specialType = specialType
                    )
                }.mapNotNull {
                    // An item is dropped when it has no name, or has neither a drawable nor a
                    // remote icon. For example, type 5 with no config entry gets name "" and icon
                    // (0, ""), so it is removed.
                    if (it.countryNameWithCC.isEmpty() ||
                        (it.countryFlagResourceID == 0 && it.countryFlagRemote.isEmpty())
                    ) {
                        return@mapNotNull null
                    }

                    it
                }

            specialDetail = rawData.recommend[0].specDetails
            TZLog.i(
                TAG,
                "convertToCountryListOfPhoneNumberDataForUI " +
                        "specialType=${rawData.recommend[0].specialType}, " +
                        "specialDetail=$specialDetail, " +
                        "recommendForUI=$recommendForUIExt"
            )

            return CountryListOfPhoneNumberDataForUI(
                bestsellForUI,
                otherForUI,
                recommendForUIExt
            )
        }

        return CountryListOfPhoneNumberDataForUI(
            bestsellForUI,
            otherForUI,
            recommendForUI
        )
    }

    /**
     * If the user already holds any private number, this records the US free chance as used as a
     * side effect. The returned value depends only on the stored query-free-chance value being 1.
     */
    private fun isUSUserWithFreeNumberAccess(): Boolean {
        val numbers = PrivatePhoneNumberManager.getInstance().listData
        if (numbers != null && numbers.isNotEmpty()) {
            if (!AdBuyPhoneNumberSPUtil.isFreeChanceForUSUsed()) {
                AdBuyPhoneNumberSPUtil.setFreeChanceForUSUsed()
            }
        }

        return SharedPreferencesUtil.getQueryFreeChance() == 1
    }

    private fun isUS(cc: String) = cc == "1"

    /**
     * "1-CA" marks Canada, which shares dialing code 1 with the US, so its ISO code is given
     * directly instead of being looked up.
     */
    private fun hasUnbindPhoneNumber(cc: String): Boolean {
        val isoCode = if (cc == "1-CA") {
            "CA"
        } else {
            ToolsForCountryCode.GetIsoCodeForCountryCode(cc)
        }
        return PackagePurchaseForShareCallPlanManager.hasUnbindPhoneNumber(isoCode)
    }

    /**
     * The converted list is not passed to the callback. Afterwards only the shared state updated
     * by the fetch is visible: isUSAdvanced, specialDetail and the helper's canShowSocialNumber.
     */
    fun getCountryListData(callback: () -> Unit) {
        GlobalScope.launch(Dispatchers.IO) {
            // Blocks the IO thread until the fetch has finished and the main-thread callback has
            // returned.
            runBlocking {
                obtainCountryListData()

                withContext(Dispatchers.Main) {
                    callback()
                }
            }
        }
    }

    /**
     * 从服务器获取号码国家列表并转换为UI数据
     */
    suspend fun obtainCountryListData(): CountryListOfPhoneNumberDataForUI? {
        val params = DtRequestParams()
        params.add("apiVersion", 2)

        val res: DtBaseModel<CountryListOfPhoneNumberDataFromServer>? =
            DtHttpUtil.edgeRequestData<DtBaseModel<CountryListOfPhoneNumberDataFromServer>>(
                "/pstn/getNumberCountries",
                params
            )
        // True only when the first recommend entry has at least one positive special type. A
        // failed request or missing data makes it false.
        val specialTypes = res?.data?.recommend?.firstOrNull()?.specialType
        val canShowSocialNumber = specialTypes?.isNotEmpty() == true && specialTypes.any { it > 0 }
        // Returns null when the response or its data is null; canShowSocialNumber is still written
        // in that case through also.
        return res?.data?.let { data ->
            res.let {
                convertToCountryListOfPhoneNumberDataForUI(data)
            }
        }.also {
            PhoneNumberCountryExtendHelper.canShowSocialNumber = canShowSocialNumber
        }
    }

    /**
     * Example: cc "44" gives the name for 44 followed by "(+44)", and "1-CA" gives the Canada
     * string followed by "(+1)".
     */
    private fun countryNamePlusCountryCode(cc: String) = countryCodeToCountryName(cc).let {
        val code = if (cc == "1-CA") "1" else cc
        "$it(+$code)"
    }

    private fun countryCodeToCountryFlagRemote(cc: String): String {
        val countryData = PhoneNumberCountryExtendHelper.getCountryDataByCC("$cc")
        return countryData?.iconRemote ?: ""
    }

    // 返回资源 id
    private fun countryCodeToCountryFlagResourceId(cc: String): Int {
        // Canada gets a bundled flag because "1-CA" is not a plain code that the helper lookup can
        // resolve here.
        if (cc == "1-CA") {
            return R.drawable.ic_country_ca
        }

        val countryData = PhoneNumberCountryExtendHelper.getCountryDataByCC("$cc")
        // A missing entry or a non-positive resource id both yield 0, which callers read as "no
        // local icon".
        return if (countryData != null && countryData.iconLocalResId > 0) {
            countryData.iconLocalResId
        } else {
            // 特殊国家没有 icon
            0
        }
    }

    private fun countryCodeToCountryName(cc: String): String {
        var name = if (cc == "1-CA") {
            R.string.canada.asIdToString()
        } else {
            // Every cc other than "1-CA" must parse as a Short; a non-numeric value throws
            // NumberFormatException.
            ToolsForCountryCode.getCountryNameForCountryCode(cc.toShort())
        }

        return name
    }

    /**
     * -1 is the internal free marker set by callers. Ad-buy users get no label, and everyone else
     * gets the free string upper-cased with Locale.US, so the result does not change with the
     * device locale. 0 and any unlisted flag map to "".
     */
    private fun flagToStateDescription(serverReturnFlag: Int): String {
        return when (serverReturnFlag) {
            -1 -> {
                if (AdBuyPhoneNumberSPUtil.isAdBuyUser()) {
                    ""
                } else {
                    R.string.select_country_free.asIdToString().toUpperCase(Locale.US)
                }
            }
            1 -> R.string.number_tag_advanced.asIdToString()
            2 -> R.string.number_tag_local.asIdToString()
            3 -> R.string.number_tag_hot.asIdToString()
            4 -> R.string.number_tag_new.asIdToString()
            else -> ""
        }
    }

    /**
     * Uses the first stored special detail whose type matches. It returns null when no conversion
     * has stored details, when no type matches, or when that detail has no country list. The
     * result is copied into an ArrayList so that the caller gets a mutable list.
     */
    fun getSpecialTypeCountryDataForUI(type: Int): MutableList<SpecialTypeCountryDataForUI>? {
        val countries: ArrayList<SpecialTypeCountryDataForUI>? =
            specialDetail?.find { it.type == type }?.countryDetail?.map {
                val platforms = socialTypeToIcon(it.platformIconTypes)
                SpecialTypeCountryDataForUI(
                    countryNamePlusCountryCode(it.cc),
                    countryCodeToCountryFlagResourceId(it.cc),
                    countryCodeToCountryFlagRemote(it.cc),
                    platforms
                )
            }?.let {
                ArrayList(it)
            }

        TZLog.i(TAG, "getSpecialTypeCountryDataForUI type=$type, dataForUI=$countries")
        return countries
    }

    /**
     * Types 1 to 7 map to bundled drawables. Any other type is looked up in platformConfig and its
     * URL collected separately, so neither returned list lines up index by index with the input.
     * Example: [2, 9, 5] with a config URL for 9 gives drawables [whatsapp, instagram] and urls
     * [URL for 9]. An unknown type without config is dropped.
     */
    private fun socialTypeToIcon(platformIconTypes: List<Int>): Pair<List<Int>, List<String>> {
        val urls = mutableListOf<String>()
        val drawables = platformIconTypes.mapNotNull {
            when (it) {
                1 -> {
                    // 1 Twitter 2 whatsapp 3 facebook 4 tiktok 5 ins 6 Snapchat 7 Tinder
                    R.drawable.social_media_twitter
                }
                2 -> {
                    // 1 Twitter 2 whatsapp 3 facebook 4 tiktok 5 ins 6 Snapchat 7 Tinder
                    R.drawable.social_media_whatsapp
                }
                3 -> {
                    // 1 Twitter 2 whatsapp 3 facebook 4 tiktok 5 ins 6 Snapchat 7 Tinder
                    R.drawable.social_media_facebook
                }
                4 -> {
                    // 1 Twitter 2 whatsapp 3 facebook 4 tiktok 5 ins 6 Snapchat 7 Tinder
                    R.drawable.social_media_tiktok
                }
                5 -> {
                    // 1 Twitter 2 whatsapp 3 facebook 4 tiktok 5 ins 6 Snapchat 7 Tinder
                    R.drawable.social_media_instagram
                }
                6 -> {
                    // 1 Twitter 2 whatsapp 3 facebook 4 tiktok 5 ins 6 Snapchat 7 Tinder
                    R.drawable.social_media_snapchat
                }
                7 -> {
                    // 1 Twitter 2 whatsapp 3 facebook 4 tiktok 5 ins 6 Snapchat 7 Tinder
                    R.drawable.social_media_tinder
                }
                else -> {
                    val url = AppConfigClientHelper.platformConfig[it]
                    url?.let { content ->
                        urls.add(content)
                    }
                    null
                }
            }
        }
        return Pair(drawables, urls)
    }

}
