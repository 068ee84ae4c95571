/*
 * Holds the app's remote configuration as one tree mapped by Gson. ConfigData is the root, and its
 * nested classes describe phone-number verification, free-trial limits, bulk messaging and number
 * binding. Every constructor parameter has a default, so the class can also be built with no
 * arguments. Nested sections are either nullable or built with their own defaults. Untyped
 * sections stay as Any? or JsonObject for other code to read.
 */
package me.elrania.app.im.config.model

import androidx.annotation.Keep
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import me.elrania.app.im.config.RateDialogShowConfig
import me.elrania.app.im.core.R
import me.elrania.app.im.phonenumber.buy.utils.asIdToString

@Keep
data class ConfigData(
    val guideSub: Any? = null,
    val guideSubABTest: Any? = null,
    val localPushSub: LocalPushSub = LocalPushSub(),
    val accessCodeHint: AccessCodeLangConfig = AccessCodeLangConfig(),
    val freeTextMinBalance: String = "1",
    val limitCountryCodes: List<String> = emptyList(),
    val freeHighDesCodeList: List<Long> = emptyList(),
    val freeTrialGuidePayment: FreeTrialGuidePaymentConfig? = null,
    val inAppFTGuide: InAppFTGuide? = null,
    @SerializedName("CallQualityPopupPattern") val callQualityPopupPattern: Int = 0,
    val campaign: Campaign = Campaign(),
    val guideSubSkipButtonText: String = asIdToString(R.string.clickskip_tip_option2),
    val guideSubSkipButtonTextLanguage: List<GuideSubSkipDesc> = emptyList(),
    val trialConvert: Any? = null,
    val shareTwitter: ShareContent? = null,
    val showNoDisturbSwitch: Int = 0,
    val removeAd: RemoveAd? = null,
    val phoneNumberCountrySetting: PhoneNumberCountrySetting? = null,
    val videoPreloadInAppTip: VideoPreloadInAppTip? = null,
    val watchVideoNativeConfig: WatchVideoNativeConfig? = null,
    val installRewardScanConfig: InstallRewardScanConfig? = null,
    val rateDialogShowConfig: RateDialogShowConfig? = null,
    val socialMediaNumberShowIcons: List<String> = emptyList(),
    val verifyNumber: PhoneNumberVerifyConfig? = null,
    val completeOfferPopup: CompleteOfferPopup? = null,
    val adUserBindNumberSetting: BindNumberSetting? = null,
    val organicUserBindNumberSetting: BindNumberSetting? = null,
    val bulkMessageSendEntrance: BulkMessageSendEntrance? = null,
    val ticketNewRegister: String = "2023-07-19",
    /** AppConfig's lottery settings (GameSetting) and where the lottery shows (GameSettingConfig), handed on as they come. */
    val lotterySetting: JsonObject? = null,
    val lotterySettingConfig: JsonObject? = null,
    val adUserSkipGuideSub: List<String> = emptyList(),
    val phoneNumberSpecialTypeConfig: Any? = null,
    val registerPlatformConfig: Any? = null,
    val verificationApps: ArrayList<String> = arrayListOf(),
    val changeNumberOverDay: String = "",
    val feedbackContentKeyWord: List<FeedbackDetectKeyWord> = emptyList(),
    val packageNumberPayCanGetFree: Int = 1,
    val ampConfig: AmpConfig = AmpConfig(),
    val preGuidePayLocalPushConfig: PreGuidePayLocalPushConfig = PreGuidePayLocalPushConfig(),
    val adjustConfig: AdjustConfig = AdjustConfig(),
    val dtEventConfig: DTEventConfig = DTEventConfig(),
    val userLimitConfig: UserLimitConfig = UserLimitConfig(),
    /** AppConfig's common, invite and voicemail settings, handed on to it as they come. */
    val appCommonConfig: JsonObject? = null,
    val appInviteConfig: JsonObject? = null,
    val voicemailConfig: JsonObject? = null
) {

    // Verification settings read into verifyNumber. enable is an Int, not a Boolean, and defaults
    // to 1. The country lists and appMinVersion default to empty, and what empty means is left to
    // the code that reads this config.
    @Keep
    data class PhoneNumberVerifyConfig(
        val enable: Int = 1,
        val appliedNumberCountry: List<String> = emptyList(),
        val appliedUserCountry: List<String> = emptyList(),
        val appMinVersion: String = "",
        val canSkip: EnabledConfig = EnabledConfig()
    )

    // Every limit is nullable with a null default, so a limit missing from the payload stays
    // distinct from a limit of zero.
    @Keep
    data class FreeTrialGuidePaymentConfig(
        val singleUserSendSmsCount: Int? = null,
        val singleUserReceiveSmsCount: Int? = null,
        val sendSmsDiffUserCount: Int? = null,
        val receiveSmsDiffUserCount: Int? = null,
        val singleUserCallsCount: Int? = null,
        val singleUserCallsDurationMinutes: Int? = null,
        val callsDifferUserCount: Int? = null,
        // 群发短信单次最大勾选数
        val groupSmsMaxSelectCount: Int? = null
    )

    // Both lists default to empty; how an empty or overlapping pair is treated is decided by the
    // code that reads them.
    @Keep
    data class BulkMessageSendEntrance(
        //白名单：群发短信功能允许使用的用户
        val whiteUserList: List<String> = emptyList(),
        //黑名单：群发短信功能不允许使用的用户
        val blackUserList: List<String> = emptyList()
    )

    // One instance is held for ad users and one for organic users. It starts disabled with enabled
    // = 0 and canSkip = 1, and both flags are Ints rather than Booleans.
    @Keep
    data class BindNumberSetting(
        val enabled: Int = 0,
        val canSkip: Int = 1,
        //弹窗展示时间间隔
        val tipDisplayInterval: Int = 0,
        //提示绑定帐号功能生效日期
        //默认 空
        val activateTime: String = ""
    )
}
