/*
 * Two extension helpers for server results and phone items: isRequestSuccess treats a DtBaseModel
 * as successful only when its result field equals 1, and a toString that accepts null renders a
 * PrivatePhoneItemOfMine as one flat name=value string.
 */
package me.elrania.app.im.util.extension

import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine
import me.syvovik.im.core.edgehttp.DtBaseModel

/**
 * 返回值扩展
 */
fun <T> DtBaseModel<T>.isRequestSuccess(): Boolean = this.result == 1

/**
 * Kotlin picks a class's member functions over extensions, so a non-null PrivatePhoneItemOfMine
 * uses its own toString. This extension is reached only where the receiver's static type is
 * nullable.
 */
fun PrivatePhoneItemOfMine?.toString(): String {
    // A null receiver yields an empty string rather than the text null, so callers can append the
    // result without checking for null first.
    if (this == null) return ""
    // Each field is appended as name=value in a fixed order inside PrivatePhoneItemOfMine{...}.
    // Fields written with quotes get single quotes around the value, e.g. phoneNumber='123', while
    // others print bare. A field that is itself null prints as null, and collection fields such as
    // blockNumberList print through their own toString.
    return "PrivatePhoneItemOfMine{" +
        "countryCode=" + this?.countryCode +
        ", areaCode=" + this?.areaCode +
        ", phoneNumber='" + this?.phoneNumber + '\'' +
        ", payType=" + this?.payType +
        ", gainTime=" + this?.gainTime +
        ", payTime=" + this?.payTime +
        ", expireTime=" + this?.expireTime +
        ", gvSuspend=" + this?.gvSuspend +
        ", activityEndTime=" + this?.activityEndTime +
        ", portStatus=" + this?.portStatus +
        ", displayName='" + this?.displayName + '\'' +
        ", primaryFlag=" + this?.primaryFlag +
        ", silentFlag=" + this?.silentFlag +
        ", suspendFlag=" + this?.suspendFlag +
        ", callForwardFlag=" + this?.callForwardFlag +
        ", forwardNumber='" + this?.forwardNumber + '\'' +
        ", forwardCountryCode=" + this?.forwardCountryCode +
        ", forwardDestCode=" + this?.forwardDestCode +
        ", isExpire=" + this?.isExpire +
        ", provision=" + this?.provision +
        ", defaultGreetings=" + this?.defaultGreetings +
        ", voicemailStatus=" + this?.voicemailStatus +
        ", voicemailExpireTime=" + this?.voicemailExpireTime +
        ", useVoicemail=" + this?.useVoicemail +
        ", voicemailId='" + this?.voicemailId + '\'' +
        ", voicemailType=" + this?.voicemailType +
        ", autoSMSReply=" + this?.autoSMSReply +
        ", autoSMSContent='" + this?.autoSMSContent + '\'' +
        ", voicemailGreetingPath='" + this?.voicemailGreetingPath + '\'' +
        ", filterSetting='" + this?.filterSetting + '\'' +
        ", useBlock=" + this?.useBlock +
        ", callBlockSetting=" + this?.callBlockSetting +
        ", callBlockHandle=" + this?.callBlockHandle +
        ", blockNumberList=" + this?.blockNumberList +
        ", blockAllWhiteList=" + this?.blockAllWhiteList +
        ", googleVoiceDetail='" + this?.googleVoiceDetail + '\'' +
        ", googleVoiceExpireDate='" + this?.googleVoiceExpireDate + '\'' +
        ", googleVoiceSetedPrimary=" + this?.googleVoiceSetedPrimary +
        ", providerId=" + this?.providerId +
        ", packageServiceId='" + this?.packageServiceId + '\'' +
        ", orderPrice=" + this?.orderPrice +
        ", givenName='" + this?.givenName + '\'' +
        ", autoRenew=" + this?.autoRenew +
        ", mBAutoSuspend=" + this?.mBAutoSuspend +
        ", isExtraCharge=" + this?.isExtraCharge +
        ", extraChargeMonthsCount=" + this?.extraChargeMonthsCount +
        ", extraChargeDealTime=" + this?.extraChargeDealTime +
        ", allowReceiveSMS=" + this?.allowReceiveSMS +
        ", portoutInfo='" + this?.portoutInfo + '\'' +
        ", subscriberName='" + this?.subscriberName + '\'' +
        ", zipCode='" + this?.zipCode + '\'' +
        ", accountNumber='" + this?.accountNumber + '\'' +
        ", pin='" + this?.pin + '\'' +
        ", portoutExpireTime=" + this?.portoutExpireTime +
        ", portoutPrice=" + this?.portoutPrice +
        ", portouted=" + this?.portouted +
        ", usePeriod=" + this?.usePeriod +
        ", portoutPurchaseInfo='" + this?.portoutPurchaseInfo + '\'' +
        ", amount='" + this?.amount + '\'' +
        ", currency='" + this?.currency + '\'' +
        ", postOutProductID='" + this?.postOutProductID + '\'' +
        ", isRefundProcessing=" + this?.isRefundProcessing +
        ", isPurchased=" + this?.isPurchased +
        ", purchaseType=" + this?.purchaseType +
        ", RetryBuyDeadlineTime=" + this?.RetryBuyDeadlineTime +
        ", productId='" + this?.productId + '\'' +
        ", subReceipt='" + this?.subReceipt + '\'' +
        ", subscriptionStatus=" + this?.subscriptionStatus +
        '}'
}
