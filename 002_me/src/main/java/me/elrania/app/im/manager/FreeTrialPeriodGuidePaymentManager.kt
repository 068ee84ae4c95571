/*
 * Tracks SMS and call activity per contact for the user's free-trial numbers, and uses configured
 * thresholds to block sends, mask received messages and show subscription upgrade dialogs. The
 * hooks sendSmsSuccess, receiveSmsSuccess and onPstnCallSuccess record activity only when the own
 * number passes isPhoneNumberInFTPeriod and the other party passes isUsPhoneNumber. The gate
 * methods then read those same counters. Three lists are stored as Gson JSON in one SPUtils file
 * and cached in nullable fields, which the add and clear methods update together with storage.
 * Message IDs masked on receive are checked later by shouldAddMaskToMessage, and getMaskContent
 * builds the starred display text.
 */
package me.elrania.app.im.manager

import com.google.gson.Gson
import java.util.regex.Pattern
import me.elrania.app.im.activity.DTActivity
import me.elrania.app.im.config.AppConfigClientHelper
import me.elrania.app.im.config.model.ConfigData
import me.elrania.app.im.conversation.ConversationMgr
import me.elrania.app.im.conversation.DTConversation
import me.elrania.app.im.datatype.message.DtSmsTextMessage
import me.elrania.app.im.googleplay.upgrade.SubUpgradeHelper
import me.elrania.app.im.googleplay.upgrade.ftplan.FTPlanSubUpgradeDialog
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDataMgr
import me.elrania.app.im.phonenumberadbuy.event.TZEventForAdBuy
import me.elrania.app.im.tp.TpClient
import me.elrania.app.im.util.SPUtils
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine
import me.syvovik.app.im.datatype.message.DTMessage
import me.syvovik.app.im.datatype.message.DtSmsToAppMessage
import me.syvovik.app.im.log.TZLog

object FreeTrialPeriodGuidePaymentManager {
    private const val TAG = "FreeTrialPeriodGuidePaymentManager"

    /**
     * Matches each run of one or more ASCII letters; getMaskContent uses these runs to decide how
     * much text stays visible.
     */
    private val pattern = Pattern.compile("[a-zA-Z]+")

    // 保存文件名
    private const val SAVE_FILE_NAME = "free_trial_guide"

    // 保存单个用户收发短信 通联记录 的key，存 List<SingleContactData>
    private const val KEY_SINGLE_USER = "single_user"

    /**
     * Cached counters shared by every SMS and call method; addSmsCount and addCallCount set it
     * after writing the same list to storage.
     */
    private var singleContactDataList: MutableList<SingleContactData>? = null

    // 保存需要遮盖的短信消息id 的key，存 List<String>
    private const val KEY_MASK_MESSAGE = "mask_messages"

    /**
     * Cached IDs of received messages chosen for masking; clearAllMaskMsg resets it to null.
     */
    private var maskMsgIdList: MutableList<String>? = null

    // 保存发给某个电话号码遮盖短信的提示的key，存 List<String> ，元素是 电话号码
    private const val KEY_MSG_MASKED_TIP_MESSAGE = "msg_masked_tip_message"
    /**
     * Cached phone numbers that have already been sent the masked-tip message, so each gets it at
     * most once through sendMsgMaskedTipsMessage.
     */
    private var msgMaskedTipMessageSendList: MutableList<String>? = null

    /**
     * One entry per other-party number; the counters are mutable and are incremented in place,
     * then the whole list is written back as JSON.
     */
    data class SingleContactData(
        val phoneNumber: String,
        var smsSendCount: Int = 0,
        var smsReceiveCount: Int = 0,
        var callsCount: Int = 0,
        var callsSeconds: Int = 0,
    )

    /**
     * Read from AppConfigClientHelper on every access, so each threshold check sees the current
     * config and may find null.
     */
    private val config: ConfigData.FreeTrialGuidePaymentConfig?
        get() = AppConfigClientHelper.freeTrialGuidePaymentConfig

    /**
     * Returns the cached field when set; otherwise parses the stored JSON, and empty or unparsable
     * JSON yields null rather than an empty list.
     */
    private fun getSingleContactDataList(): MutableList<SingleContactData>? {
        if (singleContactDataList != null) {
            return singleContactDataList
        }
        val json = SPUtils.getString(SAVE_FILE_NAME, KEY_SINGLE_USER, "")
        if (!json.isNullOrEmpty()) {
            return try {
                val t: com.google.gson.reflect.TypeToken<MutableList<SingleContactData>> =
                    object : com.google.gson.reflect.TypeToken<MutableList<SingleContactData>>() {}
                Gson().fromJson<MutableList<SingleContactData>>(json, t.type)
            } catch (_: Throwable) {
                null
            }
        }
        return null
    }

    /**
     * Same lookup as the contact list: the cached field first, then the JSON under
     * KEY_MASK_MESSAGE, with null on empty or bad data.
     */
    private fun getMaskMsgIdList(): MutableList<String>? {
        if (maskMsgIdList != null) {
            return maskMsgIdList
        }
        val json = SPUtils.getString(SAVE_FILE_NAME, KEY_MASK_MESSAGE, "")
        if (!json.isNullOrEmpty()) {
            return try {
                val t: com.google.gson.reflect.TypeToken<MutableList<String>> =
                    object : com.google.gson.reflect.TypeToken<MutableList<String>>() {}
                Gson().fromJson<MutableList<String>>(json, t.type)
            } catch (_: Throwable) {
                null
            }
        }
        return null
    }

    /**
     * Same lookup for the list of numbers that have already received the tip, stored under
     * KEY_MSG_MASKED_TIP_MESSAGE.
     */
    private fun getMsgMaskedTipMessageSendList(): MutableList<String>? {
        if (msgMaskedTipMessageSendList != null) {
            return msgMaskedTipMessageSendList
        }
        val json = SPUtils.getString(SAVE_FILE_NAME, KEY_MSG_MASKED_TIP_MESSAGE, "")
        if (!json.isNullOrEmpty()) {
            return try {
                val t: com.google.gson.reflect.TypeToken<MutableList<String>> =
                    object : com.google.gson.reflect.TypeToken<MutableList<String>>() {}
                Gson().fromJson<MutableList<String>>(json, t.type)
            } catch (_: Throwable) {
                null
            }
        }
        return null
    }

    /**
     * A number with no recorded entry counts as 0 sends.
     */
    fun getSmsSendCount(targetPhoneNumber: String): Int {
        return getSingleContactDataList()?.find {
            it.phoneNumber == targetPhoneNumber
        }?.smsSendCount ?: 0
    }

    fun getSmsReceivedCount(senderPhoneNumber: String): Int {
        return getSingleContactDataList()?.find {
            it.phoneNumber == senderPhoneNumber
        }?.smsReceiveCount ?: 0
    }

    /**
     * 发送过短信成功的不同用户的数量
     */
    fun getSendSmsDiffUserCount(): Int {
        // Counts entries with at least one send; entries created only by calls or receives are
        // excluded.
        return getSingleContactDataList()?.filter {
            it.smsSendCount > 0
        }?.size ?: 0
    }

    /**
     * 收到过短信的不同用户的数量
     */
    fun getReceiveSmsDiffUserCount(): Int {
        return getSingleContactDataList()?.filter {
            it.smsReceiveCount > 0
        }?.size ?: 0
    }

    /**
     * 通话成功的不同用户的数量
     */
    fun getCallSuccessDiffUserCount(): Int {
        return getSingleContactDataList()?.filter {
            it.callsCount > 0
        }?.size ?: 0
    }

    /**
     * 是否需要遮盖消息
     */
    fun shouldAddMaskToMessage(msg: DTMessage): Boolean {
        // Message types other than the two handled below leave the number empty, which is then
        // passed as is to the free-trial check.
        var myPhoneNumber = ""
        when (msg) {
            is DtSmsToAppMessage -> {
                myPhoneNumber = msg.targetNumber
            }
            is DtSmsTextMessage -> {
                // The own number is taken as the part of conversationId before the first '|'; with
                // no '|' the whole ID is used.
                myPhoneNumber = msg.conversationId.split('|').getOrNull(0) ?: ""
            }
        }
        return shouldAddMaskToMessage(msg.msgId, myPhoneNumber)
    }

    private fun shouldAddMaskToMessage(msgId: String, myPhoneNumber: String) : Boolean {
        // A message is masked only while the own number is still in the free-trial period and its
        // ID was recorded by receiveSmsSuccess.
        return if (isPhoneNumberInFTPeriod(myPhoneNumber)) {
            val list = getMaskMsgIdList()
            list?.contains(msgId) ?: false
        } else {
            false
        }
    }

    /**
     * 是否需要 block 发送 普通短信/彩信
     */
    fun shouldBlockSendSms(fromPhoneNumber: String, targetPhoneNumber: String): Boolean {
        val config = config
        // Both distinct-contact thresholds must be configured; if either is missing, sending is
        // never blocked.
        if (config?.sendSmsDiffUserCount == null || config?.receiveSmsDiffUserCount == null) {
            TZLog.d(TAG, "shouldBlockSendSms config is null")
            return false
        }
        if (isPhoneNumberInFTPeriod(fromPhoneNumber) && isUsPhoneNumber(targetPhoneNumber)) {
            val find = getSingleContactDataList()?.find {
                // A target counts as a known contact once any SMS has been sent to it or received
                // from it, and known contacts are never blocked.
                it.phoneNumber == targetPhoneNumber && (it.smsSendCount > 0 || it.smsReceiveCount > 0)
            }
            TZLog.d(TAG, "shouldBlockSendSms sendSmsDiffUserCount =  ${getSendSmsDiffUserCount()} "
                + "receiveSmsDiffUserCount = ${getReceiveSmsDiffUserCount()} find=$find")
            // Example with thresholds 3 sent and 2 received: after texting 3 different numbers and
            // hearing from 2, a fourth, new number is blocked while the earlier ones still go
            // through.
            if (find == null && (getSendSmsDiffUserCount() >= config!!.sendSmsDiffUserCount!!)
                && getReceiveSmsDiffUserCount() >= config!!.receiveSmsDiffUserCount!!
            ) {
                TZEventForAdBuy.MultiSMSContactGuideSub()
                return true
            }
        }
        return false
    }

    /**
     * block 发送群发短信
     */
    fun blockGroupSmsSelect(count: Int): Boolean {
        val listData: ArrayList<PrivatePhoneItemOfMine> = PrivatePhoneDataMgr.getInstance().getListData()
        // Applies only when the user holds exactly one private number; with several numbers, group
        // selection is never blocked here.
        if (listData.size == 1) {
            val phoneNumber = listData[0].phoneNumber
            if (isPhoneNumberInFTPeriod(phoneNumber)) {
                // Selection is allowed below the configured maximum; for example, with a maximum
                // of 5, selecting 4 passes and selecting 5 is blocked.
                if (config?.groupSmsMaxSelectCount == null || count < config!!.groupSmsMaxSelectCount!!) {
                    TZLog.d(TAG, "blockGroupSmsSelect config is null or count not enough")
                    return false
                }
                TZEventForAdBuy.BroadcastGuideSub()
                val currentActivity = DTApplication.getInstance().currentActivity
                // The dialog is shown only if there is a current activity, but the selection is
                // reported as blocked either way.
                if (currentActivity != null) {
                    SubUpgradeHelper.showFTPlanSubUpgradeDialog(
                        currentActivity,
                        listData[0].phoneNumber,
                        FTPlanSubUpgradeDialog.SceneType.SMS_BROADCAST
                    ) {
                        success ->
                        if (success) {
                            TZEventForAdBuy.BroadcastGuideSubPay()
                        }
                    }
                }
                return true
            }
        }
        TZLog.d(TAG, "blockGroupSmsSelect multi number or not ft number")
        return false
    }

    /**
     * 给 [sendPhoneNumber] 发送某个电话号码遮盖短信的提示
     *
     * 若已发送则不再发送
     * 若成功就保存信息
     */
    fun sendMsgMaskedTipsMessage(conversation: DTConversation, sendPhoneNumber: String, myPhoneNumber: String) {
        config ?: return
        // Ensures one tip per sender number; the record is added after the message is handed to
        // ConversationMgr.
        if (hasSendTipsMessage(sendPhoneNumber)) {
            return
        }
        TZLog.d(TAG, "send tips message sendPhoneNumber=$sendPhoneNumber")
        // The created message is cast to DtSmsTextMessage, and if the cast fails every field
        // assignment below is skipped.
        val message = MessageUtil.createMessage(3247, conversation.conversationType)
        val textMessage = message as? DtSmsTextMessage
        textMessage?.msgType = 3247;
        textMessage?.conversationId = conversation.conversationId;
        textMessage?.conversationUserId = conversation.conversationUserId;
        textMessage?.setConversationPhoneNumber(myPhoneNumber)
        textMessage?.senderId = sendPhoneNumber
        textMessage?.msgId = TpClient.getInstance().allocMessageId().toString()
        ConversationMgr.getInstance().handleMessage(textMessage)
        // The number is recorded even if the cast above produced null.
        saveMsgMaskedTipsMessageSend(sendPhoneNumber)
    }

    /**
     * Appends without checking for duplicates, so calling it directly for a number already listed
     * stores that number twice.
     */
    fun saveMsgMaskedTipsMessageSend(phoneNumber: String) {
        val list = getMsgMaskedTipMessageSendList() ?: mutableListOf<String>()
        list.add(phoneNumber)
        msgMaskedTipMessageSendList = list
        SPUtils.put(SAVE_FILE_NAME, KEY_MSG_MASKED_TIP_MESSAGE, Gson().toJson(list))
    }

    /**
     * 是否已经发送过提示消息
     */
    fun hasSendTipsMessage(phoneNumber: String): Boolean {
        TZLog.d(TAG, "msgMaskedTipMessageSendList = ${getMsgMaskedTipMessageSendList()}")
        return getMsgMaskedTipMessageSendList()?.contains(phoneNumber) ?: false
    }

    /**
     * block 接收 普通短信/彩信，若需要 block，将其添加至名单，后续遮盖 UI
     */
    fun receiveSmsSuccess(smsMsg: DtSmsToAppMessage, fromPush: Boolean): Boolean {
        val fromPhoneNumber = smsMsg.fromNumber
        val getPhoneNumber = smsMsg.targetNumber
        val msgId = smsMsg.msgId
        TZLog.d(TAG, "receiveSmsSuccess fromPhoneNumber=$fromPhoneNumber ta getPhoneNumber=$getPhoneNumber msgId=$msgId")
        // Counting and masking apply only to received SMS from 11-digit numbers starting with 1,
        // sent to a free-trial number.
        if (isPhoneNumberInFTPeriod(getPhoneNumber) && isUsPhoneNumber(fromPhoneNumber)) {
            // The receive count is incremented before the comparison, so the current message is
            // included in receiveCount.
            addSmsCount(fromPhoneNumber, false)
            val receiveCount = getSmsReceivedCount(fromPhoneNumber)
            val sendCount = getSmsSendCount(fromPhoneNumber)
            TZLog.d(TAG, "receiveCount=$receiveCount sendCount=$sendCount")
            // Only smsType 0 can be masked, and both per-user thresholds must be configured; any
            // other case falls through and returns false.
            if (smsMsg.smsType == 0
                && config?.singleUserReceiveSmsCount != null && config?.singleUserSendSmsCount != null) {
                // Example with receive threshold 2 and send threshold 1: after one send, the first
                // reply has count 1 and stays visible, while the second reply reaches 2 and is
                // masked.
                if (receiveCount >= config!!.singleUserReceiveSmsCount!! && sendCount >= config!!.singleUserSendSmsCount!!) {
                    addMaskMessage(msgId)
                    TZEventForAdBuy.HideInboundSMS()
                    TZLog.d(TAG, "mask message $msgId")
                    return true
                }
                return false
            }
            TZLog.d(TAG, "receiveSmsSuccess config is null")
        }
        return false
    }

    /**
     * 发送 短信/彩信 成功，添加至短信通联记录
     */
    fun sendSmsSuccess(fromPhoneNumber: String, targetPhoneNumber: String) {
        // Sends are counted under the target number, so the same entry holds both directions of
        // SMS for that contact.
        if (isPhoneNumberInFTPeriod(fromPhoneNumber) && isUsPhoneNumber(targetPhoneNumber)) {
            addSmsCount(targetPhoneNumber, true)
            TZLog.d(TAG, "sendSmsSuccess fromPhoneNumber=$fromPhoneNumber targetPhoneNumber=$targetPhoneNumber")
        }
    }

    private fun isUsPhoneNumber(phoneNumber: String): Boolean {
        // Accepts any 11-character string that starts with "1"; the characters are not checked to
        // be digits.
        return phoneNumber.length == 11 && phoneNumber.startsWith("1")
    }

    /**
     * Creates the entry with the matching counter set to 1 or increments the existing one, then
     * stores the whole list and refreshes the cache.
     */
    private fun addSmsCount(phoneNumber: String, isSend: Boolean) {
        val list = getSingleContactDataList() ?: mutableListOf<SingleContactData>()
        val find = list.find { it.phoneNumber == phoneNumber }
        if (find == null) {
            list.add(
                if (isSend) {
                    SingleContactData(phoneNumber, smsSendCount = 1)
                } else {
                    SingleContactData(phoneNumber, smsReceiveCount = 1)
                }
            )
        } else {
            if (isSend) {
                find.smsSendCount = find.smsSendCount + 1
            } else {
                find.smsReceiveCount = find.smsReceiveCount + 1
            }
        }
        SPUtils.put(SAVE_FILE_NAME, KEY_SINGLE_USER, Gson().toJson(list))
        singleContactDataList = list
    }

    private fun addMaskMessage(msgId: String) {
        // IDs are appended without a duplicate check; contains() in shouldAddMaskToMessage is
        // unaffected by repeats.
        val list = getMaskMsgIdList() ?: mutableListOf()
        list.add(msgId)
        maskMsgIdList = list
        SPUtils.put(SAVE_FILE_NAME, KEY_MASK_MESSAGE, Gson().toJson(list))
    }

    /**
     * 是否展示PSTN拨打前的通话限制支付引导弹框
     * @return 是否展示
     */
    fun showPaymentGuideBeforeCall(activity: DTActivity, myPhoneNumber: String, targetPhoneNumber: String): Boolean {
        val config = config
        if (config == null) {
            TZLog.d(TAG, "showPaymentGuideBeforeCall config is null")
            return false
        }
        TZLog.d(TAG, "config = $config callSuccessDiffUserCount=${getCallSuccessDiffUserCount()}")
        // The checks run in order: config present, own number in the free trial, and then a US
        // target; any failure returns false and shows no dialog.
        if (!isPhoneNumberInFTPeriod(myPhoneNumber)) {
            TZLog.d(TAG, "not free trial number")
            return false
        }
        if (!isUsPhoneNumber(targetPhoneNumber)) {
            return false
        }
        val find = getSingleContactDataList()?.find {
            it.phoneNumber == targetPhoneNumber && it.callsCount > 0
        }
        TZLog.d(TAG, "showPaymentGuideBeforeCall find = $find")
        //是否需要跳转
        var shouldJump = false
        var needStatic = 0
        // A target already called is judged only by its own call count or total duration. The
        // distinct-contact rule is used only when the target has no calls or the per-user
        // thresholds are missing.
        if (find != null && config?.singleUserCallsCount != null && config?.singleUserCallsDurationMinutes != null) {
            // Minutes are converted to seconds; for example, a 10-minute limit is reached once
            // callsSeconds totals 600, even if the call count is below its threshold.
            shouldJump = find.callsCount >= config!!.singleUserCallsCount!! || find.callsSeconds >= config!!.singleUserCallsDurationMinutes!! * 60
            if (shouldJump) {
                needStatic = 1
                TZEventForAdBuy.SingleCallContactGuideSub()
            }
        } else if (config?.callsDifferUserCount != null && getCallSuccessDiffUserCount() >= config!!.callsDifferUserCount!!) {
            shouldJump = true
            // Records which rule triggered the dialog, so the payment callback logs the matching
            // purchase event.
            needStatic = 2
            TZEventForAdBuy.MultiCallContactGuideSub()
        }
        if (shouldJump) {
            TZLog.d(TAG, "show subs upgrade dialog")
            SubUpgradeHelper.showFTPlanSubUpgradeDialog(
                activity,
                myPhoneNumber,
                FTPlanSubUpgradeDialog.SceneType.CALL_LIMIT
            ) {
                success ->
                if (success) {
                    TZLog.d(TAG, "upgrade success")
                    when (needStatic) {
                        1 -> TZEventForAdBuy.SingleCallContactGuideSubPay()
                        2 -> TZEventForAdBuy.MultiCallContactGuideSubPay()
                    }
                }
            }
        }
        // True means the dialog was shown, and callers are expected to stop the call.
        return shouldJump
    }

    /**
     * 通话成功
     */
    fun onPstnCallSuccess(myPhoneNumber: String, targetPhoneNumber: String, callDuration: Int) {
        // The call count is incremented and the duration added only for US targets dialed from a
        // free-trial number.
        if (isPhoneNumberInFTPeriod(myPhoneNumber) && isUsPhoneNumber(targetPhoneNumber)) {
            addCallCount(targetPhoneNumber, callDuration)
            val find = getSingleContactDataList()?.find {
                it.phoneNumber == targetPhoneNumber
            }
            TZLog.d(TAG, "onPstnCallSuccess, $find")
        }
    }

    fun isPhoneNumberInFTPeriod(phoneNumber: String): Boolean {
        return SubUpgradeHelper.ftPlanSubUpgradeNeeded(phoneNumber)
    }

    /**
     * Durations add up across calls; for example, calls of 120 and 300 seconds leave callsCount 2
     * and callsSeconds 420.
     */
    private fun addCallCount(phoneNumber: String, callSeconds: Int) {
        val list = getSingleContactDataList() ?: mutableListOf<SingleContactData>()
        val find = list.find { it.phoneNumber == phoneNumber }
        if (find == null) {
            list.add(SingleContactData(phoneNumber, callsCount = 1, callsSeconds = callSeconds))
        } else {
            find.callsCount = find.callsCount + 1
            find.callsSeconds = find.callsSeconds + callSeconds
        }
        SPUtils.put(SAVE_FILE_NAME, KEY_SINGLE_USER, Gson().toJson(list))
        singleContactDataList = list
    }

    /**
     * After this call the getter reads the empty string and returns null, so no message is masked
     * until new IDs are recorded.
     */
    fun clearAllMaskMsg() {
        maskMsgIdList = null
        SPUtils.put(SAVE_FILE_NAME, KEY_MASK_MESSAGE, "")
    }

    /**
     * Keeps the first and last letter runs and stars everything between them, but only when there
     * are at least five letter runs.
     */
    fun getMaskContent(origin: String?): String {
        if (origin.isNullOrEmpty()) {
            return ""
        }
        val matcher = pattern.matcher(origin.trim())
        var firstRegularString = ""
        var endSplit = ""
        var index = 0
        var start = 0
        var end = 0
        //保留首次出现的匹配字符，保留最后一次出现的匹配字符
        while (matcher.find()) {
            index++
            endSplit = matcher.group()
            start = matcher.start()
            if (index == 1) {
                firstRegularString = endSplit
                end = matcher.end()
            }
        }

        // Example: "hi there" has 2 runs, so all 8 characters, including the space, become stars.
        return if (index < 5) {
            CharArray(origin.length) { '*' }.joinToString("")
        } else {
            // Example: "hello world foo bar baz" has 5 runs, with the first ending at 5 and the
            // last starting at 20, so the result is "hello", then 15 stars, then "baz".
            val middleString = origin.substring(end, start)
            firstRegularString + (CharArray(middleString.length) { '*' }.joinToString("")) + endSplit
        }


    }
}
