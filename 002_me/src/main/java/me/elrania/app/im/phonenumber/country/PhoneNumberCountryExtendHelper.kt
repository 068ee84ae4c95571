/*
 * Keeps the list of countries whose phone numbers can be bought, plus the server's ordering of
 * them, in memory and in shared preferences. A built-in table seeded in init is merged with the
 * remote config's extended countries by initFullCountryDataList, which stores the result in
 * countryDataList. The lookups by ISO code, calling code and apply type all scan that list.
 * getPhoneNumberCountries fetches the server's recommended, best-selling and other countries and
 * stores them as ISO codes in grayscaleISOCCList, which getGrayscaleCountryDataList uses to filter
 * countryDataList. The setCountryIcon overloads resolve a CountryData and show its local or remote
 * flag.
 */
package me.elrania.app.im.phonenumber.country

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import me.elrania.app.im.config.AppConfigClientHelper
import me.elrania.app.im.config.model.CountryExtendSupport
import me.elrania.app.im.core.R
import me.elrania.app.im.manager.DTApplication
import me.elrania.app.im.phonenumber.buy.model.CountryListOfPhoneNumberDataFromServer
import me.elrania.app.im.phonenumber.buy.utils.asIdToString
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager
import me.elrania.app.im.util.BroadcastAction
import me.elrania.app.im.util.DTSystemContext
import me.elrania.app.im.util.SPUtils
import me.elrania.app.im.util.ToolsForCountryCode
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine
import me.syvovik.app.im.log.TZLog
import me.syvovik.im.core.edgehttp.DtBaseModel
import me.syvovik.im.core.edgehttp.DtHttpUtil
import me.syvovik.im.core.edgehttp.DtRequestCallBack
import me.syvovik.im.core.edgehttp.DtRequestParams

/**
 * 号码购买国扩展帮助类
 */
object PhoneNumberCountryExtendHelper {

    /**
     * Returned by getExtendApplyTypeByPackageServerId when no extended country matches the package
     * server id.
     */
    const val DEFAULT_APPLY_TYPE = 0  // 默认申请类型
    const val tag = "PhoneNumberCountryExtendHelper"
    /**
     * Sent as the apiVersion parameter of the country list request in getPhoneNumberCountries.
     */
    const val API_VERSION_COUNTRY_EXTEND = 2 //support country expand

    private const val SP_FILE_NAME = "phonenumber.country.PhoneNumberCountryExtendHelper"
    /**
     * One preferences file holds all three persisted values: countryDataList, grayscaleISOCCList
     * and canShowSocialNumber.
     */
    private val sp = SPUtils.getSharedPreferences(SP_FILE_NAME)
    private const val KEY_grayscaleISOCCList = "grayscaleISOCCList"
    private const val KEY_countryDataList = "countryDataList"

    /**
     * Base list that initFullCountryDataList appends to and then assigns, as the same instance, to
     * countryDataList.
     */
    private val initCountryDataList = ArrayList<CountryData>()

    /**
     * Every lookup returns its first match, so entry order matters: US and CA share calling code
     * "1", and US comes first. Apply types are not contiguous; the gaps 4, 8, 10 and 12 are unused
     * here.
     */
    init {
        initCountryDataList.clear()
        initCountryDataList.add(CountryData("1",  "US", R.string.us.asIdToString(),1,R.drawable.ic_country_us))
        initCountryDataList.add(CountryData("1",   "CA", R.string.canada.asIdToString(),2, R.drawable.ic_country_ca))
        initCountryDataList.add(CountryData("44",  "UK", R.string.united_kingdom.asIdToString(),3, R.drawable.ic_country_uk))
        initCountryDataList.add(CountryData("32",  "BE", R.string.belgium.asIdToString(),5, R.drawable.ic_country_be))
        initCountryDataList.add(CountryData("31",  "NL", R.string.netherlands.asIdToString(),9, R.drawable.ic_country_nl))
        initCountryDataList.add(CountryData("7",   "RU", R.string.russian.asIdToString(),6, R.drawable.ic_country_ru))
        initCountryDataList.add(CountryData("34",  "ES", R.string.spain.asIdToString(),7, R.drawable.ic_country_es))
        initCountryDataList.add(CountryData("86",  "CN", R.string.china.asIdToString(),11, R.drawable.ic_country_cn))
        initCountryDataList.add(CountryData("61",  "AU", R.string.country_australia.asIdToString(),13, R.drawable.ic_country_au))
        initCountryDataList.add(CountryData("43",  "AT", R.string.Austria.asIdToString(),14, R.drawable.ic_country_bics_at))
        initCountryDataList.add(CountryData("33",  "FR", R.string.country_france.asIdToString(),15, R.drawable.ic_country_bics_fr))
        initCountryDataList.add(CountryData("46",  "SE", R.string.sweden.asIdToString(),16, R.drawable.ic_country_bics_se))
        initCountryDataList.add(CountryData("230",  "MU", R.string.Mauritius.asIdToString(),17, R.drawable.ic_country_bics_mu))
        initCountryDataList.add(CountryData("48",  "PL", R.string.Poland.asIdToString(),18, R.drawable.ic_country_nexmo_pl))
        initCountryDataList.add(CountryData("62",  "ID", R.string.country_indonesia.asIdToString(),19, R.drawable.ic_country_nexmo_id))
        initCountryDataList.add(CountryData("1787",  "PR", R.string.Puerto_Rico.asIdToString(),20, R.drawable.ic_country_nexmo_pr))
        initCountryDataList.add(CountryData("420",  "CZ", R.string.Czech_Republic.asIdToString(),21, R.drawable.ic_country_nexmo_cz))
        initCountryDataList.add(CountryData("60",  "MY", R.string.Malaysia.asIdToString(),22, R.drawable.ic_country_nexmo_my))
        initCountryDataList.add(CountryData("45",  "DK", R.string.Denmark.asIdToString(),23, R.drawable.ic_country_nexmo_dk))
        initCountryDataList.add(CountryData("40",  "RO", R.string.Romania.asIdToString(),24, R.drawable.ic_country_nexmo_ro))
    }

    fun isCountrySupportByISOCC(isoCC: String): Boolean {
        return getCountryDataByISOCC(isoCC) != null
    }

    fun isCountrySupportByCC(cc: String): Boolean {
        return getCountryDataByCC(cc) != null
    }

    fun isCountrySupportByApplyType(applyType: Int): Boolean {
        return getCountryDataByApplyType(applyType) != null
    }

    /**
     * Linear scan returning the first entry with an equal ISO code. It returns null when
     * countryDataList is null, meaning nothing was assigned and nothing valid is saved.
     */
    fun getCountryDataByISOCC(isoCC: String): CountryData? {
        var findCountryData: CountryData? = null
        countryDataList?.let {
            for (countryData in it) {
                if (isoCC == countryData.isoCountryCode) {
                    findCountryData = countryData
                    break
                }
            }
        }
        return findCountryData
    }

    /**
     * With the seeded order, a lookup of "1" resolves to the US entry and never reaches CA.
     */
    fun getCountryDataByCC(cc: String): CountryData? {
        var findCountryData: CountryData? = null
        countryDataList?.let {
            for (countryData in it) {
                if (cc == countryData.countryCode) {
                    findCountryData = countryData
                    break
                }
            }
        }
        return findCountryData
    }

    /**
     * Used by setCountryIcon to map an owned number's type to its country.
     */
    fun getCountryDataByApplyType(applyType: Int): CountryData? {
        var findCountryData: CountryData? = null
        countryDataList?.let {
            for (countryData in it) {
                if (countryData.applyType == applyType) {
                    findCountryData = countryData
                    break
                }
            }
        }
        return findCountryData
    }

    /**
     * The setter persists the list as JSON. Gson writes a null value as "null", which the getter
     * parses back to null.
     */
    var countryDataList: List<CountryData>? = null
        set(value) {
            field = value
            sp.edit().putString(KEY_countryDataList, Gson().toJson(value)).apply()
        }
        get() {
            // The parsed list is not stored in the field, so until the setter runs, every read
            // parses the saved JSON again.
            if (field != null) return field
            val jsonStr = sp.getString(KEY_countryDataList, "")
            val valueType = object : TypeToken<List<CountryData>?>() {}.type
            // An empty or missing string, or JSON that fails to parse, is treated as having no
            // list.
            return if (jsonStr.isNullOrEmpty()) null else try {
                Gson().fromJson(jsonStr, valueType)
            } catch (e: Throwable) {
                null
            }
        }

    /**
     * Only the success callback is overridden, so after a failed request the previously saved
     * grayscaleISOCCList and canShowSocialNumber stay as they were.
     */
    fun getPhoneNumberCountries() {
        val params = DtRequestParams()
        params.add("apiVersion", API_VERSION_COUNTRY_EXTEND)
        DtHttpUtil.edgeRequest("/pstn/getNumberCountries", params, object : DtRequestCallBack<DtBaseModel<CountryListOfPhoneNumberDataFromServer>>() {
            override fun onRequestSuccessful(response: DtBaseModel<CountryListOfPhoneNumberDataFromServer>) {
                val countryList = ArrayList<String>()

                // 1.recommend
                response.data?.recommend?.map {
                    // The server marks Canada as "1-CA", which is mapped straight to "CA". Other
                    // entries are converted from their calling code by ToolsForCountryCode.
                    val isoCC = if (it.cc == "1-CA") "CA" else ToolsForCountryCode.GetIsoCodeForCountryCode(it.cc)
                    countryList.add(isoCC)
                }
                // 推荐列表第一项有大于 0 的特殊类型时，可显示社交号码
                canShowSocialNumber = response.data?.recommend?.firstOrNull()?.specialType.let{ intList ->
                    intList?.forEach{
                        if (it >0)
                            return@let true
                    }
                    return@let false
                }
                TZLog.i("handleWhetherShowNumberDot", "send REFRESH_UNREAD_NUM Broadcast")
                // The broadcast goes out after canShowSocialNumber is saved, so receivers that
                // read the flag see the new value.
                DTApplication.getInstance().sendBroadcast(Intent(BroadcastAction.REFRESH_UNREAD_NUM))
                // 2.bestSell
                response.data?.bestSell?.map {
                    val isoCC = if (it.cc == "1-CA") "CA" else ToolsForCountryCode.GetIsoCodeForCountryCode(it.cc)
                    countryList.add(isoCC)
                }
                // 3.other
                response.data?.other?.map {
                    val isoCC = if (it.cc == "1-CA") "CA" else ToolsForCountryCode.GetIsoCodeForCountryCode(it.cc)
                    countryList.add(isoCC)
                }

                // 排序本地系统区域放第一个
                val userISOCC = DTSystemContext.getISOCode()
                // Only the first occurrence of the user's country is moved to the front, and any
                // duplicates stay in place. For example, ["US","FR","CA"] with user ISO "CA"
                // becomes ["CA","US","FR"]. Nothing changes if the user's country is absent.
                countryList.firstOrNull { it == userISOCC }?.let {
                    countryList.remove(it)
                    countryList.add(0, it)
                }
                TZLog.i(tag, "getNumberCountries userISOCC=$userISOCC, countryList=$countryList")
                // Assigning through the setter also writes the list to preferences.
                grayscaleISOCCList = countryList
            }
        })
    }

    /**
     * 未对IsoCC去重，请自行处理
     */
    private var grayscaleISOCCList: List<String>? = null  // 国家 ISOCountryCode 集合
        set(value) {
            // Persisted as JSON, in the same way as countryDataList.
            field = value
            sp.edit().putString(KEY_grayscaleISOCCList, Gson().toJson(value)).apply()
        }
        get() {
            // Like countryDataList, the getter re-reads and re-parses preferences on each access
            // until the setter has run.
            if (field != null) return field
            val jsonStr = sp.getString(KEY_grayscaleISOCCList, "")
            val valueType = object : TypeToken<List<String>?>() {}.type
            return if (jsonStr.isNullOrEmpty()) null else try {
                Gson().fromJson(jsonStr, valueType)
            } catch (e: Throwable) {
                null
            }
        }

    /**
     * A null or empty grayscale list means no filtering, so the whole country list is returned.
     * Otherwise entries are kept when their isoCountryCode exactly equals a listed code. The
     * result follows countryDataList's order, not the server order or the front placement of the
     * user's country.
     */
    fun getGrayscaleCountryDataList(): List<CountryData>? {
        if (grayscaleISOCCList.isNullOrEmpty()) {
            return countryDataList
        }
        return countryDataList?.filter {
            grayscaleISOCCList!!.contains(it.isoCountryCode)
        }
    }

    /** 是否可显示社交号码 */
    var canShowSocialNumber: Boolean
        set(value) {
            // There is no backing field: every read and write goes straight to preferences, and
            // the default is false.
            sp.edit().putBoolean(KEY_canShowSocialNumber, value).apply()
        }
        get() {
            return sp.getBoolean(KEY_canShowSocialNumber, false)
        }
    private const val KEY_canShowSocialNumber = "canShowSocialNumber"

    // -------------- 扩展对应的关联 --------------------

    /**
     * 根据 packageServerId 查找扩展的国家代码
     */
    private fun getExtendCountryCodeByPackageServerId(packageServerId: String?): String {
        // Entries of packageServerIdExtentSupport are "id#code" strings. The part before '#' is
        // compared with the id, and the part after it is returned. For example, "P1#44" with id
        // "P1" yields "44". The method returns "" when the id is empty, the config is missing or
        // no entry matches.
        if (packageServerId.isNullOrEmpty()) return ""
        val phoneNumberCountrySetting = AppConfigClientHelper.commonConfig?.phoneNumberCountrySetting
        return phoneNumberCountrySetting?.packageServerIdExtentSupport?.let {
            var countryCode: String? = ""
            for (support in it) {
                val splits = support.split("#")
                if (packageServerId == splits[0]) {
                    countryCode = splits[1]
                    break
                }
            }
            countryCode
        } ?: ""
    }

    //---- 自动将扩展之后的类型id，转成对应的 国家支持类型 ----
    private fun getExtendCountryByPackageServerId(packageServerId: String?): CountryExtendSupport? {
        // Chains the package id to a country code, then the code to its CountryExtendSupport. An
        // empty code gives null.
        return getExtendCountryByCountryCode(getExtendCountryCodeByPackageServerId(packageServerId))
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun getExtendApplyTypeByPackageServerId(packageServerId: String?): Int {
        // Falls back to DEFAULT_APPLY_TYPE when there is no mapping or no matching extended
        // country.
        return getExtendCountryByPackageServerId(packageServerId)?.applyType ?: DEFAULT_APPLY_TYPE
    }

    /**
     * Returns the first config entry whose cc equals the code exactly, or null.
     */
    private fun getExtendCountryByCountryCode(countryCode: String?): CountryExtendSupport? {
        if (countryCode.isNullOrEmpty()) return null
        val phoneNumberCountrySetting = AppConfigClientHelper.commonConfig?.phoneNumberCountrySetting
        var extendCountry: CountryExtendSupport? = null
        phoneNumberCountrySetting?.countryExtentSupport?.let {
            for (support in it) {
                if (countryCode == support.cc) {
                    extendCountry = support
                    break
                }
            }
        }
        return extendCountry
    }

    /**
     * A config entry is added only when no existing entry has its applyType. An entry that reuses
     * an existing apply type is ignored even if its country differs. Entries appended in one call
     * match in later calls, so repeated calls add no duplicates.
     */
    fun initFullCountryDataList() { //内部初始化一些国家,服务端也可以下发申请list集合下来
        AppConfigClientHelper.commonConfig?.phoneNumberCountrySetting?.countryExtentSupport?.let {
            it.forEach { support ->
                var initCountryInfo: CountryData? = null
                for (countryInfo in initCountryDataList) {
                    if (support.applyType == countryInfo.applyType) {
                        initCountryInfo = countryInfo
                        break
                    }
                }
                if (initCountryInfo == null) {
                    // The name comes from the numeric calling code. The ISO code and remote icon
                    // come from the config entry.
                    val countryName = ToolsForCountryCode.getCountryNameForCountryCode(support.cc.toShort())
                    // 服务端下发的国家没有本地图标，用 0 并使用远程图标
                    initCountryDataList.add(CountryData(support.cc,support.isocc, countryName, support.applyType, 0, support.icon))
                }
            }
        }
        // Runs even when the config is absent, in which case only the seeded list is saved. The
        // setter persists it.
        countryDataList = initCountryDataList
    }

    fun setCountryIcon(context: Context, countryIcon: ImageView, item: PrivatePhoneItemOfMine) {
        // The owned number's private phone type is used as the apply type for the lookup.
        val privatePhoneType = PrivatePhoneNumberManager.getInstance().getPrivatePhoneType(item)
        setCountryIcon(context, countryIcon, getCountryDataByApplyType(privatePhoneType))
    }

    fun setCountryIcon(context: Context, countryIcon: ImageView, isoCC: String) {
        setCountryIcon(context, countryIcon, getCountryDataByISOCC(isoCC))
    }

    /**
     * A local resource wins over the remote URL, and the view is hidden only when both are
     * missing. A null countryData leaves the view untouched, keeping its previous image and
     * visibility.
     */
    fun setCountryIcon(context: Context, countryIcon: ImageView, countryData: CountryData?) {
        countryData?.let {
            if (it.iconLocalResId != 0) {
                countryIcon.visibility = View.VISIBLE
                countryIcon.setImageResource(it.iconLocalResId)
            } else if (it.iconRemote.isNotEmpty()) {
                countryIcon.visibility = View.VISIBLE
                Glide.with(context).load(it.iconRemote).into(countryIcon)
            } else {
                countryIcon.visibility = View.GONE
            }
        }
    }

}
