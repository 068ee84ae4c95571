/*
 * Turns incoming messages, call events and app-side triggers into Android status-bar
 * notifications, choosing for each one the text, the screen a tap opens and the sound channel.
 * Message notifications come in through onReceiveRemoteNotification, showLocalNotification or
 * showNotification. These map a message type to a notification type, build the text, and hand off
 * to generateNotification, generateNotificationForChatAndSms or generateNotificationToMain, while
 * the many generate*Push and create* helpers post one-off notices directly. Most posts pass the
 * shouldPresent* checks, take a sound from getNotificationSoundUri and a channel from
 * createNotificationChannelTargetO, then go to NotificationManagerCompat. A single counter,
 * sCurrentNotificaitonId, hands out both rolling one-off ids and the stable per-conversation or
 * per-caller ids kept in mNotificationIdMap. The message held in sNotificationMessage lets the
 * cancel* methods remove a notification later.
 */
package me.elrania.app.im.util;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.io.File;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.HashMap;
import java.util.List;

import me.elrania.app.expression.emoji.EmojiConverter;
import me.elrania.app.im.activity.CallActivity;
import me.elrania.app.im.activity.CallRecordingsActivity;
import me.elrania.app.im.activity.CheckinActivity;
import me.elrania.app.im.activity.GetCreditsActivity;
import me.elrania.app.im.activity.MainElrania;
import me.elrania.app.im.activity.NewFriendsActivity;
import me.elrania.app.im.activity.PrivatePhoneBuyActivity;
import me.elrania.app.im.activity.PrivatePhoneVoiceMailActivity;
import me.elrania.app.im.activity.PurchaseActivity;
import me.elrania.app.im.activity.PushToCallActivity;
import me.elrania.app.im.activity.PushToChatActivity;
import me.elrania.app.im.activity.RenewFreeTwoWeaksPhoneActivity;
import me.elrania.app.im.activity.SplashActivity;
import me.elrania.app.im.activity.TransferGVNumberActivity;
import me.elrania.app.im.activity.TransferGVNumberStateActivity;
import me.elrania.app.im.ad.EventConstant;
import me.elrania.app.im.ad.NewVideoOfferRemindManger;
import me.elrania.app.im.ad.util.ToolsForAd;
import me.elrania.app.im.call.DTCall;
import me.elrania.app.im.call.NotificationDeleteReceiver;
import me.elrania.app.im.call.PSTNCallManager;
import me.elrania.app.im.chat.voicemail.DtSmsVoicemailMessage;
import me.elrania.app.im.conversation.ConversationMgr;
import me.elrania.app.im.conversation.DTConversation;
import me.elrania.app.im.conversation.DTSMSConversation;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.BossPushInfo;
import me.elrania.app.im.datatype.message.DtSmsTextMessage;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.manager.BlockInboundSMSManager;
import me.elrania.app.im.manager.BossPushManager;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.ContactUtil;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DTMoreLocalInfo;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.FreeTrialPeriodGuidePaymentManager;
import me.elrania.app.im.invite.InviteFriendMgr;
import me.elrania.app.im.invite.InviteFriendUtil;
import me.elrania.app.im.manager.MessageUtil;
import me.elrania.app.im.manager.VideoPreloadInAppTipConfigMgr;
import me.elrania.app.im.manager.coupon.CheckinManager;
import me.elrania.app.im.mvp.libs.utils.app.APPUtils;
import me.elrania.app.im.mvp.modules.webactivity.eventdt.DTEventEmptyActivity;
import me.elrania.app.im.mvp.modules.webactivity.eventdt.DTEventWebViewActivity;
import me.elrania.app.im.notification.AudioResourceForNotification;
import me.elrania.app.im.notification.CustomNotificationItem;
import me.elrania.app.im.notification.CustomNotificationSettingCache;
import me.elrania.app.im.phonenumber.nodisturb.helper.DoNotDisturbHelper;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneUtil;
import me.elrania.app.im.phonenumber.push.PushToMainActivity;
import me.elrania.app.im.push.parse.ParseMetaData;
import me.elrania.app.im.resource.Resources;
import me.elrania.app.im.secretary.UtilSecretary;
import me.elrania.app.im.tips.ElraniaTipsUtil;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.contact.DTContact;
import me.syvovik.app.im.datatype.DtWebMessage;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.datatype.message.DTCallSignalMessage;
import me.syvovik.app.im.datatype.message.DTInboundCallForwardNotificationMessage;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.datatype.message.DtRequestToBeFriendMessage;
import me.syvovik.app.im.datatype.message.DtSilenceMissedCallNotifyMessage;
import me.syvovik.app.im.datatype.message.DtSmsToAppMessage;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.ErrorReporter;
import me.elrania.app.im.tracker.EventTracker;

/**
 * Tools for notification.
 */
public class ToolsForNotification {

    /**
     * Intent extra that createNotification, generateCustomPush and the chat builder read to choose
     * the PendingIntent kind. PENDING_INTENT_COMPONENT_TYPE_ACTIVITY (0) wraps the intent with
     * PendingIntent.getActivity and any other value with getBroadcast. A missing extra counts as
     * 0, so callers only need to set it to ask for a broadcast; the many callers that put 0
     * explicitly get the same result as leaving it out.
     */
    public static final String INTENT_EXTRA_KEY_COMPONET_TYPE = "comType";

    /**
     * Extra keys used by generateCustomPushMissCall and the chat builder. CLOSE_NOTIFICATION_ID
     * carries the id to close, USER_ID the caller's conversation user id, NOTIFICATION_KEY the
     * mNotificationIdMap key the id and miss count live under, and DT_CALL_SIGNAL_MESSAGE the
     * bundle key of the serialized call-signal message. Writers and readers must use the same
     * field, because the keys are plain strings that a reader matches by value.
     */
    public static String CLOSE_NOTIFICATION_ID = "close_notification_id";
    public static String CALL_ID = "call_id";
    public static String USER_ID = "user_id";
    public static String NOTIFICATION_KEY = "notification_key";
    public static String DT_CALL_SIGNAL_MESSAGE = "DTCallSignalMessage";

    /**
     * Notification ids.
     */
    public static final int NOTIFICATION_ID_CALL = 1000000;

    public static final int NOTIFICATION_ID_NEW_OFFER = 100;

    /**
     * Used to notify user to wake up.
     */
    public static final int NOTIFICATION_ID_USER_WAKE_UP = 1000001;

    /**
     * Fixed id used by createNotificationForVideoCache and cancelVideoCacheNotification. That
     * notice does not take an id from the rolling counter, so posting it again replaces the one
     * already shown instead of adding a second.
     */
    public static final int NOTIFICATION_ID_VIDEO_CACHE = 110;

    /**
     * Type that generateSystemPushNotification treats as a buy-credits reminder: its text comes
     * from a string resource instead of the passed message, and the tap opens GetCreditsActivity
     * with FLAG_ACTIVITY_SINGLE_TOP.
     */
    public static final int NOTI_LOCAL_BUY_CREIDT = 500;
    /**
     * The only type generateLocalPushForOpenElrania accepts; any other value makes it return
     * without posting anything.
     */
    public static final int NOTI_LOCAL_OPEN_ELRANIA_FREE_CREDIT = 503;
    public static final int NOTI_LOCAL_CHINA_DIAL_CHINA = 8000;

    @Deprecated
    public static final String NOTIFICATION_CHANNEL_ID_BASE = "elrania_notify_channel";

    public static final int MSG_TYPE_PUSH_APP_WALL_CREDITS_NOTIFY = 2008;

    /**
     * Same value as the secretary message type that createSecretaryMsgForCompleteOffer files its
     * encoded web message under before handing it to ConversationMgr.
     */
    public static final int MSY_TYPE_PUSH_COMPLETE_OFFER = 5000;

    public static final int MSG_TYPE_PUSH_SEARCH_WILD_CARD_PRIVATE_NUMBER_SUCCESS = 2116;
    public static final int MSG_TYPE_PUSH_SEARCH_WILD_CARD_PRIVATE_NUMBER_FAIL = 2117;

    /**
     * generateCustomCheckInPush opens GetCreditsActivity for
     * MSG_TYPE_PUSH_CHECK_IN_UP_STARTS_NOTIFY and CheckinActivity for any other type, including
     * the lost-star value on the next line.
     */
    public static final int MSG_TYPE_PUSH_CHECK_IN_UP_STARTS_NOTIFY = 3801;
    public static final int MSY_TYPE_PUSH_CHECK_IN_LOST_STAR_NOTIFY = 3802;

    /**
     * The NOTIFICATION_TYPE_* and NOTI_TYPE_* values are the numbers
     * getNotificationTypeByMessageType returns and showNotification switches on. For example,
     * message type 17 maps to 2, NOTIFICATION_TYPE_IMAGE, and then takes the image branch. A value
     * that no case in showNotification handles is only logged, and 0 is refused before the switch
     * is reached.
     */
    public static final int NOTIFICATION_LOCAL_TYPE_VOICEMAIL_RECORD_NOTIFY = 8001;
    public static final int NOTIFICATION_TYPE_ADD_TO_GROUP_BY_MEMBER_INVITE = 27;
    public static final int NOTIFICATION_TYPE_ADD_TO_GROUP_BY_OWNER = 26;
    public static final int NOTIFICATION_TYPE_BOSS = 199;
    public static final int NOTIFICATION_TYPE_BOSS_LINK = 181;
    public static final int NOTIFICATION_TYPE_CALL = 6;
    public static final int NOTIFICATION_TYPE_CALLANSWERED = 13;
    public static final int NOTIFICATION_TYPE_COMMON_PUSH_FORMAT = 254;
    public static final int NOTIFICATION_TYPE_CONTACT = 4;
    public static final int NOTIFICATION_TYPE_CONTACT_EX = 337;
    public static final int NOTIFICATION_TYPE_CONTACT_GROUP = 94;
    public static final int NOTIFICATION_TYPE_CREDIT_EXPIRED = 32;
    public static final int NOTIFICATION_TYPE_DEFAULT = 50;
    public static final int NOTIFICATION_TYPE_FBONDINGTONE = 12;
    public static final int NOTIFICATION_TYPE_FREQUEST = 11;
    public static final int NOTIFICATION_TYPE_GIFT_SEND = 19;
    public static final int NOTIFICATION_TYPE_GROUPMSG = 8;
    public static final int NOTIFICATION_TYPE_GROUP_BASE = 10000;
    public static final int NOTIFICATION_TYPE_GROUP_END = 20000;
    public static final int NOTIFICATION_TYPE_IMAGE = 2;
    public static final int NOTIFICATION_TYPE_IMAGE_GROUP = 91;
    public static final int NOTIFICATION_TYPE_INBOUND_CALL_CANCELED = 250;
    public static final int NOTIFICATION_TYPE_INBOUND_CALL_INVITE = 252;
    public static final int NOTIFICATION_TYPE_INBOUND_LOW_BALANCE_CALL = 590;
    public static final int NOTIFICATION_TYPE_INBOUND_LOW_BALANCE_SMS = 589;
    public static final int NOTIFICATION_TYPE_INBOUND_SMS = 253;
    /**
     * getNotificationTypeByMessageType returns this for two message types. It is not 0, so
     * showNotification does not stop at its zero check; the value falls to the default branch,
     * which only logs it.
     */
    public static final int NOTIFICATION_TYPE_INVALID = -2;
    public static final int NOTIFICATION_TYPE_KP_REWARD_CREDIT_ARRIVED = 2001;
    public static final int NOTIFICATION_TYPE_LEVEL_CHANGE_LOST = 2302;
    public static final int NOTIFICATION_TYPE_LEVEL_CHANGE_UPGRADE = 2301;
    public static final int NOTIFICATION_TYPE_MAP = 3;
    public static final int NOTIFICATION_TYPE_MAP_GROUP = 93;
    public static final int NOTIFICATION_TYPE_MISSCALL = 7;
    public static final int NOTIFICATION_TYPE_NEW_CREDIT_AD = 29;
    public static final int NOTIFICATION_TYPE_NEW_CREDIT_ARRIVED = 28;
    public static final int NOTIFICATION_TYPE_NEW_CREDIT_ARRIVED_BY_SEND_LOVE = 2009;
    public static final int NOTIFICATION_TYPE_NEW_DONWLOAD_APP_OFFER = 186;
    public static final int NOTIFICATION_TYPE_NEW_OFFER_LOCAL = 8003;
    public static final int NOTIFICATION_TYPE_NEW_OTHER_OFFER = 187;
    public static final int NOTIFICATION_TYPE_NOTIFIY_GROUP_MEMBER_ADDED = 10001;
    public static final int NOTIFICATION_TYPE_NOTIFIY_GROUP_MEMBER_KICKED = 10002;
    public static final int NOTIFICATION_TYPE_NOTIFIY_GROUP_VIRTUAL_NUMBER_EXPIRED = 10003;
    public static final int NOTIFICATION_TYPE_ONDINGTONE = 9;
    public static final int NOTIFICATION_TYPE_PRIVATE_NUMBER_DELETE = 8004;
    public static final int NOTIFICATION_TYPE_PRIVATE_NUMBER_GET = 180;
    public static final int NOTIFICATION_TYPE_PRIVATE_NUMBER_RENEW = 179;
    public static final int NOTIFICATION_TYPE_PRIVATE_NUM_EXPIRE = 190;
    public static final int NOTIFICATION_TYPE_PURCHASE_UNLIMITED_TEXT_PLAN = 10007;
    public static final int NOTIFICATION_TYPE_READ_ALERT_NOTIFY = 18;
    public static final int NOTIFICATION_TYPE_REC_DELIVER = 23;
    public static final int NOTIFICATION_TYPE_REC_EXPIRE = 24;
    public static final int NOTIFICATION_TYPE_REC_READY = 22;
    public static final int NOTIFICATION_TYPE_RENEW_UNLIMITED_TEXT_PLAN_FAILED = 2304;
    public static final int NOTIFICATION_TYPE_RENEW_UNLIMITED_TEXT_PLAN_SUCCESS = 2303;
    public static final int NOTIFICATION_TYPE_SENSITIVE_SMS = 2305;
    public static final int NOTIFICATION_TYPE_SILENCE_MISSED_CALL_NOTIFY = 251;
    public static final int NOTIFICATION_TYPE_SYS_PUSH = 14;
    public static final int NOTIFICATION_TYPE_TALK_BEEP = 15;
    public static final int NOTIFICATION_TYPE_TALK_INVITE = 16;
    public static final int NOTIFICATION_TYPE_TALK_KICK_OFF = 301;
    public static final int NOTIFICATION_TYPE_TEXT = 1;
    public static final int NOTIFICATION_TYPE_VEDIO = 5;
    public static final int NOTIFICATION_TYPE_VEDIO_EX = 338;
    public static final int NOTIFICATION_TYPE_VIDEO_GROUP = 92;
    public static final int NOTIFICATION_TYPE_VIOCE = 10;
    public static final int NOTIFICATION_TYPE_VIOCE_EX = 339;
    public static final int NOTIFICATION_TYPE_VOICE_IN_TALK = 17;

    private static int mCurrentDownloadId;

    private static RemoteViews contentView;

    /**
     * The last message shown through a notification. The cancel methods compare against it and
     * then cancel sCurrentNotificaitonId, but cancelNotificationMessage cancels its conversation's
     * and cancelMissedCallNotification its caller's.
     */
    private static DTMessage sNotificationMessage;

    /**
     * Group name handed in from outside for the case where getGroupChatMessage finds no
     * conversation in ConversationMgr's map. That method reads it once and sets it back to null,
     * so a stale name is never reused for the next group message.
     */
    public static String groupName;
    static String callName;

    private static final String tag = "ToolsForNotification";

    /**
     * One map holds three kinds of entry. A bare key (a conversation user id with "chat" appended,
     * or a caller number or conversation id for missed calls) maps to a stable notification id
     * from getNotificationId. The key with "msg" appended maps to the last rolling id
     * generateNotification posted for that conversation. The key with "count" appended maps to a
     * missed-call count from getMissCallCount. Because ids and counts share this map, a key suffix
     * must never collide with another kind's key.
     */
    private static HashMap<String, Integer> mNotificationIdMap = new HashMap<String, Integer>();

    /**
     * Notification types for the voicemail result messages; getNotificationTypeByMessageType maps
     * message types 538 and 539 to these, and showNotification posts both through
     * generateNotification with the secretary span text.
     */
    public static final int NOTI_TYPE_VOICE_MAIL_SUCCESS = 182;
    public static final int NOTI_TYPE_VOICE_MAIL_FAILURE = 183;

    private static boolean sNoSound;

    /**
     * Values for the INTENT_EXTRA_KEY_COMPONET_TYPE extra; only ACTIVITY is compared against, so
     * every other number behaves like BROADCAST.
     */
    public static final int PENDING_INTENT_COMPONENT_TYPE_ACTIVITY = 0;
    public static final int PENDING_INTENT_COMPONENT_TYPE_BROADCAST = 1;

    /**
     * Cached title text color of the system notification template; 0 means not detected yet, which
     * makes getNotificationTitleColor inflate a sample notification on its next call.
     */
    private static int notificationTitleColor;

    static {
        // Runs once when the class is loaded and calls DTApplication.getInstance(), so the
        // application instance has to exist before any member of this class is first used.
        deletePreNotificationChannels();
    }

    /**
     * Overrides the cached title color. Passing 0 clears the cache, so the next
     * getNotificationTitleColor call measures the template again.
     */
    public static void setNotificationTitleColor(int notificationTitleTextColor) {
        notificationTitleColor = notificationTitleTextColor;
    }

    /**
     * Public entry point; generateNotificationForADCredit does the empty check, the
     * notification-switch check and the trimming of trailing zeros from the credits text.
     */
    public static void showAdCreditNotification(Context context, String credits) {
        generateNotificationForADCredit(context, credits);
    }

    /**
     * Callback applied by iterator to each view of a tree; getNotificationTitleColor uses it to
     * find the TextView that shows the sample title.
     */
    public interface Filter {
        void filter(View test);
    }

    /**
     * Alpha is forced to opaque so only red, green and blue count, and the colors are similar when
     * their straight-line RGB distance is under 180. Black against white gives sqrt(3 × 255²) ≈
     * 441.7, not similar; black against 0x606060 gives 96 × √3 ≈ 166.3, similar; black against
     * 0x808080 gives 128 × √3 ≈ 221.7, not similar.
     */
    private static boolean isSimilarColor(int color1, int color2) {
        color1 |= 0xff000000;
        color2 |= 0xff000000;
        int redDiff = Color.red(color1) - Color.red(color2);
        int greenDiff = Color.green(color1) - Color.green(color2);
        int blueDiff = Color.blue(color1) - Color.blue(color2);
        double distance = Math.sqrt(redDiff * redDiff + greenDiff * greenDiff + blueDiff * blueDiff);
        return distance < 180.0;
    }

    /**
     * Depth-first, pre-order walk: the filter sees the parent before its children, and children in
     * index order. A null root or filter ends the walk without calling anything.
     */
    public static void iterator(View test, Filter filter) {
        if (test == null || filter == null) {
            return;
        }

        filter.filter(test);
        if (test instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) test;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                iterator(viewGroup.getChildAt(i), filter);
            }
        }
    }

    /**
     * A title color far from black means the template draws light text, so the caller treats the
     * background as dark and picks the layouts built for it (custom_push_layout,
     * user_wake_up_push_layout, view_notification_miss_call) over their _white variants.
     */
    public static boolean isDarkNotificationTheme() {
        return !isSimilarColor(Color.BLACK, getNotificationTitleColor());
    }

    /**
     * Small icon set on every notification builder in this class, the sample one in
     * getNotificationTitleColor included.
     */
    public static int getSmallicoid() {
        return R.drawable.ico_white_35;
    }

    // Reads the title text color of the system notification template by inflating a sample notification.
    public static int getNotificationTitleColor() {
        // Fallback when neither the cache nor the inflated template yields a color.
        int result = android.graphics.Color.BLACK;
        // Any nonzero cached value short-circuits the whole inflation, including black cached
        // after an earlier failure, so a failure is not retried on each call.
        if (ToolsForNotification.notificationTitleColor != 0) {
            return notificationTitleColor;
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(DTApplication.getInstance());
        // This exact text serves as a marker: the fallback search below finds the template's title
        // view by looking for a TextView that shows it.
        builder.setContentTitle("ding_tone_push_title");
        builder.setSmallIcon(ToolsForNotification.getSmallicoid());
        builder.setLargeIcon(BitmapFactory.decodeResource(DTApplication.getInstance().getResources(), R.drawable.icon35));

        Notification notification = builder.build();

        try {
            // Inflates the template the builder produced into a throwaway FrameLayout, so the real
            // text colors the system applies can be read back from live views.
            ViewGroup viewGroup = (ViewGroup) notification.contentView.apply(DTApplication.getInstance(),
                    new FrameLayout(DTApplication.getInstance()));
            // The framework's title id is tried first; some templates use other ids, which is why
            // a text search follows when it is missing.
            TextView titleTextView = (TextView) viewGroup.findViewById(android.R.id.title);
            if (titleTextView != null) {
                result = titleTextView.getCurrentTextColor();
                notificationTitleColor = result;
            } else {
                // Walks the whole inflated tree; a match stores its color through
                // setNotificationTitleColor, so the cache and the result come from the same place.
                iterator(viewGroup, new Filter() {
                    @Override
                    public void filter(View test) {
                        if (test instanceof TextView) {
                            TextView testTextView = (TextView) test;
                            if ("ding_tone_push_title".equals(testTextView.getText().toString())) {
                                setNotificationTitleColor(testTextView.getCurrentTextColor());
                            }
                        }
                    }
                });
                // If no TextView carried the marker, the cache is still 0, the method returns 0
                // and the next call inflates again.
                result = notificationTitleColor;
            }
        } catch (Exception ex) {
            // Any failure while inflating or reading views is logged and black is cached, so
            // isDarkNotificationTheme then reports a light theme and later calls skip the
            // inflation.
            TZLog.e(tag, " getNotificationTitleColor exception e " + org.apache.commons.lang.exception.ExceptionUtils.getStackTrace(ex));
            result = Color.BLACK;
            notificationTitleColor = result;
        }

        return result;
    }

    /**
     * Pure table from message type to notification type. Several message types can share one
     * notification type (1, 266 and 1048648 all give 1), a listed set keeps its own value, and
     * unknown types are logged and give 0, which showNotification refuses. Adding a message type
     * that should notify means adding a case here and a matching branch in showNotification.
     */
    public static int getNotificationTypeByMessageType(int msgType) {
        switch (msgType) {
            case 1:
            case 266:
            case 1048648:
                return 1;
            case 2:
            case 17:
            case 91:
                return 2;
            case 3:
            case 18:
            case 93:
                return 3;
            case 5:
            case 94:
                return 4;
            case 6:
            case 19:
            case 92:
                return 5;
            case 9:
                return 10;
            case 14:
                return 19;
            case 268:
                return 11;
            case 306:
                return 18;
            case 310:
                return 26;
            case 311:
                return 27;
            case 532:
                return 29;
            case 534:
                return 190;
            case 535:
                return 180;
            case 538:
                return 182;
            case 539:
                return 183;
            case 592:
                return 8001;
            case 597:
                return 8003;
            case 1811:
            case 1813:
            case 1814:
            case 1048606:
            case 1048607:
                return 181;
            // these message types use their own value as notification type
            case -999:
            case 199:
            case 2126:
            case 2156:
            case 2303:
            case 2304:
            case 2701:
            case 2702:
            case 2703:
            case 2704:
            case 2705:
            case 3220:
            case 3221:
            case 3222:
            case 3223:
            case 3224:
            case 3225:
            case 3226:
            case 3228:
            case 3229:
            case 3230:
            case 3231:
            case 3232:
            case 3233:
            case 3234:
            case 3235:
            case 3236:
            case 3237:
            case 3238:
            case 3239:
            case 3240:
            case 3241:
            case 3242:
            case 3243:
            case 3245:
            case 3248:
            case 3250:
            case 3251:
            case 3803:
            case 3804:
            case 3805:
            case 3806:
            case 9999:
            case 10007:
                return msgType;
            case 4300:
                return 2123;
            case 4301:
                return 2124;
            case 8298:
                return 10002;
            case 8300:
                return 10001;
            case 8316:
                return 10003;
            case 10006:
                return 8004;
            case 10025:
                return 179;
            case 10026:
                return 209;
            case 10027:
                return 2104;
            case 1048580:
                return 207;
            case 1048581:
                return 208;
            case 1048582:
                return 210;
            case 1048583:
                return 2101;
            case 1048584:
                return 2102;
            case 1048585:
                return 2103;
            case 1048592:
                return 2105;
            case 1048593:
                return 2106;
            case 1048594:
                return 2107;
            case 1048595:
                return 2108;
            case 1048596:
                return 2109;
            case 1048597:
                return 2110;
            case 1048603:
                return 2111;
            case 1048604:
                return 2112;
            case 1048605:
                return 2113;
            case 1048611:
                return 2211;
            case 1048612:
                return 2212;
            case 1048613:
                return 2213;
            case 1048626:
                return 2305;
            case 1048630:
                return 2601;
            case 1048631:
                return 2602;
            case 1048632:
                return 2603;
            case 1048633:
                return 2604;
            case 1048634:
                return 2605;
            case 1048635:
                return 2606;
            case 1048638:
                return 2150;
            case 1048639:
                return 2151;
            case 1048640:
                return 2152;
            case 1048641:
                return 2153;
            case 1048642:
                return 2154;
            case 1048643:
                return 2155;
            case 1048644:
                return 2607;
            case 1049613:
                return 2214;
            case 1049614:
                return 2215;
            case 1048646:
            case 1048647:
                // Both of these give NOTIFICATION_TYPE_INVALID (-2), which is a different result
                // from the 0 given for the four types just below.
                return NOTIFICATION_TYPE_INVALID;
            case 595:
            case 596:
            case 10003:
            case 10004:
                // Known types that should never notify: they give 0 like an unknown type, but
                // without the error log of the default branch.
                return 0;
            default:
                TZLog.e(tag, "getNotificationTypeByMessageType unknown type" + msgType);
                return 0;
        }
    }

    /**
     * The Context argument is ignored: the manager is built once from the application context and
     * cached in mNtManager, so every later call gets the same instance whatever context it passes.
     */
    public static NotificationManagerCompat getNtManager(Context context) {
        if (mNtManager != null) {
            return mNtManager;
        }

        mNtManager = NotificationManagerCompat.from(DTApplication.getInstance().getApplicationContext());
        return mNtManager;
    }

    /**
     * Builds the line shown for an inbound SMS from its smsType. 0 is text, prefixed "name: " or,
     * when empty, replaced by the notification_text template; 1, 3 and 2 use the image, video and
     * map templates; anything else gives "". For example, a text "hello" from "Ann" gives "Ann:
     * hello". Message type 12547 gives null whatever was built.
     */
    private static String getSmsNotificaitonMessageContent(DtSmsToAppMessage appMessage, String displayName) {
        String content;
        if (appMessage.getSmsType() == 0) {
            content = appMessage.getContent();

            // When the trial-payment manager says to mask this message, the masked text replaces
            // the content before the empty check, so the mask is what gets prefixed.
            if (FreeTrialPeriodGuidePaymentManager.INSTANCE.shouldAddMaskToMessage(appMessage)) {
                String maskContent = FreeTrialPeriodGuidePaymentManager.INSTANCE.getMaskContent(content);
                content = maskContent;
            }

            if (null == content || content.isEmpty()) {
                content = DTApplication.getInstance().getString(R.string.notification_text, displayName);
            } else {
                content = displayName + ": " + content;
            }

        } else if (appMessage.getSmsType() == 1) {
            content = DTApplication.getInstance().getString(R.string.notification_image, displayName);
        } else if (appMessage.getSmsType() == 3) {
            content = DTApplication.getInstance().getString(R.string.notification_VEDIO, displayName);
        } else if (appMessage.getSmsType() == 2) {
            content = DTApplication.getInstance().getString(R.string.notification_map, displayName);
        } else {
            content = "";
        }

        if (appMessage.getMsgType() == 12547) {
            return null;
        }

        return content;
    }

    /**
     * Text for a group message notification. The group name comes from the conversation title,
     * else from the one-shot static groupName, else "". Text messages mention the sender when the
     * user is @-mentioned and otherwise read "sender in group: content". Photo, location, contact,
     * video and voice use the shared group templates. Any other type returns "".
     */
    private static String getGroupChatMessage(Context context, String displayName, DTMessage dtMsg) {
        String result = "";
        String groupName = "";
        String content = "";
        DTConversation conversation = ConversationMgr.getInstance().getConversationFromMap(dtMsg.getConversationUserId());
        // Only this branch consumes the static name, so a name set for a group whose conversation
        // is already in the map stays pending for a later message.
        if (conversation == null) {
            if (ToolsForNotification.groupName != null) {
                groupName = ToolsForNotification.groupName;
                ToolsForNotification.groupName = null;
            } else {
                groupName = "";
            }
        } else {
            groupName = ToolsForMessage.GetTitleNameForMessage(conversation);
        }

        TZLog.i(tag, "getGroupChatMessage message type = " + dtMsg.getMsgType());
        TZLog.i(tag, "getGroupChatMessage message is at user = " + dtMsg.isAtUser());

        // Both the plain and the group variants of each message type (for example 2 and 91 for
        // photos) are listed, since callers pass the message's own type here, not the mapped
        // notification type.
        switch (dtMsg.getMsgType()) {
            case 1:
            case 1048648:
                if (dtMsg.isAtUser()) {
                    result = context.getString(R.string.notification_group_at, displayName);
                } else {
                    content = context.getString(R.string.notification_type_message);
                    result = context.getString(R.string.notification_group_text, displayName, groupName) +
                            ": " + dtMsg.getContent();
                }
                break;
            case 2:
            case 91:
                content = context.getString(R.string.notification_type_photo);
                return context.getString(R.string.notification_group_msg, displayName, content, groupName);
            case 3:
            case 93:
                return context.getString(R.string.notification_group_msg_location, displayName, groupName);
            case 5:
            case 94:
                content = context.getString(R.string.notification_type_contact);
                return context.getString(R.string.notification_group_msg, displayName, content, groupName);
            case 6:
            case 92:
                content = context.getString(R.string.notification_type_video);
                return context.getString(R.string.notification_group_msg, displayName, content, groupName);
            case 9:
                content = context.getString(R.string.notification_type_voice);
                return context.getString(R.string.notification_group_msg, displayName, content, groupName);
            default:
                break;
        }

        return result;
    }

    /**
     * Chooses the sound and channel description for a message notification from three layers, in
     * order: per-conversation custom settings from CustomNotificationSettingCache, then for groups
     * the per-group CustomGroupAlertManager settings, then the global DTMoreLocalInfo switches.
     * Whether the app is in the background picks the online or offline setting of each layer. Any
     * path that does not return a sound earlier ends at the silent description on the last line.
     */
    public static NotificationSoundUriWithDescription getNotificationSoundUri(boolean isGroupChat, int msgType, String conversationId) {
        if (isGroupChat) {
            // Groups with no id are looked up as "0". A non-numeric id is only logged, and the
            // original string is still used for every lookup below.
            if (conversationId == null || "".equals(conversationId)) {
                conversationId = "0";
            } else {
                try {
                    Long.parseLong(conversationId);
                } catch (Exception ex) {
                    TZLog.e(tag, "error happens when parsing groupId in String ");
                }
            }

            // The conversation's do-not-disturb setting wins over every other layer for groups and
            // makes the notification silent.
            boolean shouldNotPresentNotification =
                    CustomNotificationSettingCache.getInstance().isOfflineNotifyNotDisturbEnable(conversationId);

            if (shouldNotPresentNotification) {
                return NotificationSoundUriWithDescription.Companion.getSilent();
            }

            if (CustomNotificationSettingCache.getInstance().isCustomNotificationEnable(conversationId)) {
                if (!DTApplication.getInstance().isAppInBackground()) {
                    // in app
                    if (CustomNotificationSettingCache.getInstance().isOnlineNotifySoundEnable(conversationId)) {

                    } else {
                        return NotificationSoundUriWithDescription.Companion.getSilent();
                    }
                } else {
                    // in background
                    if (CustomNotificationSettingCache.getInstance().isOfflineNotifySoundEnable(conversationId)) {
                        // The ringtone comes from the group's own item in the cache, or from the
                        // global group default when the group has none; either way the description
                        // is the group-message type, so NotificationChannelManager gets a group
                        // channel.
                        Uri alertUri = getCustomGroupRingtoneUri(conversationId);

                        String title = DTApplication.getInstance().getString(R.string.an_new_notifcation_type_group_message);
                        String description = DTApplication.getInstance().getString(R.string.an_new_notifcation_type_desc_group_message);
                        return new NotificationSoundUriWithDescription(NotificationType.Group, alertUri, title, description);
                    } else {
                        return NotificationSoundUriWithDescription.Companion.getSilent();
                    }
                }
            } else {
                // Per-group alert settings are used only when the conversation has no custom
                // notification settings; their own enable flag decides whether they apply at all.
                if (CustomGroupAlertManager.getInstance().isEnable(conversationId)) {
                    if (!DTApplication.getInstance().isAppInBackground()) {
                        if (CustomGroupAlertManager.getInstance().isInAppSound(conversationId)) {

                        } else {
                            return NotificationSoundUriWithDescription.Companion.getSilent();
                        }
                    } else {
                        if (CustomGroupAlertManager.getInstance().isOfflineSound(conversationId)) {
                            Uri alertUri = getCustomGroupRingtoneUri(conversationId);

                            String title = DTApplication.getInstance().getString(R.string.an_new_notifcation_type_group_message);
                            String description = DTApplication.getInstance().getString(R.string.an_new_notifcation_type_desc_group_message);
                            return new NotificationSoundUriWithDescription(NotificationType.Group, alertUri, title, description);
                        } else {
                            return NotificationSoundUriWithDescription.Companion.getSilent();
                        }
                    }
                } else {
                    // Global group sound applies only in the background; with the app in the
                    // foreground, group messages under the global settings fall through to silent.
                    if (DTApplication.getInstance().isAppInBackground()) {  //background
                        if (DTMoreLocalInfo.getInstance().isGroupAlertSound()) {
                            Uri alertUri = getAllGroupRingtoneSelected();

                            String title = DTApplication.getInstance().getString(R.string.an_new_notifcation_type_group_message);
                            String description = DTApplication.getInstance().getString(R.string.an_new_notifcation_type_desc_group_message);
                            return new NotificationSoundUriWithDescription(NotificationType.Group, alertUri, title, description);
                        }
                    }
                }
            }
        } else {       // chat cases
            if (CustomNotificationSettingCache.getInstance().isCustomNotificationEnable(conversationId)) {
                if (!DTApplication.getInstance().isAppInBackground()) {
                    // in app
                    if (CustomNotificationSettingCache.getInstance().isOnlineNotifySoundEnable(conversationId)) {

                    } else {
                        return NotificationSoundUriWithDescription.Companion.getSilent();
                    }
                } else {//in background
                    if (CustomNotificationSettingCache.getInstance().isOfflineNotifySoundEnable(conversationId)) {
                        // Message type 9 gets the packaged raw/walkie sound instead of the chosen
                        // ringtone, built as the resource URI prefix, the package name, a
                        // separator and the raw name.
                        if (msgType == 9) {
                            Uri alertUri = Uri.parse(Resources.RESOURCE_URI_PREFIX + DTApplication.getInstance()
                                    .getPackageName() + File.separator + "raw/walkie");

                            String title = DTApplication.getInstance().getString(R.string.an_new_notifcation_type_message);
                            String description = DTApplication.getInstance().getString(R.string.an_new_notifcation_type_message);
                            return new NotificationSoundUriWithDescription(NotificationType.OneToOne, alertUri, title, description);
                        } else if (msgType != 266) {
                            Uri alertUri = getOneToOneRingtoneSelected(conversationId);

                            String title = DTApplication.getInstance().getString(R.string.an_new_notifcation_type_message);
                            String description = DTApplication.getInstance().getString(R.string.an_new_notifcation_type_message);
                            return new NotificationSoundUriWithDescription(NotificationType.OneToOne, alertUri, title, description);
                        }
                    } else {
                        return NotificationSoundUriWithDescription.Companion.getSilent();
                    }
                }
            } else {
                // Without custom settings, the global one-to-one sound switch decides in the
                // background, with the same walkie and 266 rules as above.
                if (DTApplication.getInstance().isAppInBackground()) { //background
                    if (DTMoreLocalInfo.getInstance().isOneAlertSound()) {
                        if (msgType == 9) {
                            Uri alertUri = Uri.parse(Resources.RESOURCE_URI_PREFIX + DTApplication.getInstance()
                                    .getPackageName() + File.separator + "raw/walkie");

                            String title = DTApplication.getInstance().getString(R.string.an_new_notifcation_type_message);
                            String description = DTApplication.getInstance().getString(R.string.an_new_notifcation_type_message);
                            return new NotificationSoundUriWithDescription(NotificationType.OneToOne, alertUri, title, description);
                        } else if (msgType != 266) {
                            Uri alertUri = getOneToOneRingtoneSelected();

                            String title = DTApplication.getInstance().getString(R.string.an_new_notifcation_type_message);
                            String description = DTApplication.getInstance().getString(R.string.an_new_notifcation_type_message);
                            return new NotificationSoundUriWithDescription(NotificationType.OneToOne, alertUri, title, description);
                        }
                    }
                } else {   //in app
                    // In the foreground, the in-app sound switch decides and the walkie and 266
                    // rules are not applied.
                    if (DTMoreLocalInfo.getInstance().isOneAlertInAppSound()) {
                        Uri alertUri = getOneToOneRingtoneSelected();

                        String title = DTApplication.getInstance().getString(R.string.an_new_notifcation_type_message);
                        String description = DTApplication.getInstance().getString(R.string.an_new_notifcation_type_message);
                        return new NotificationSoundUriWithDescription(NotificationType.OneToOne, alertUri, title, description);
                    }
                }
            }
        }

        return NotificationSoundUriWithDescription.Companion.getSilent();
    }

    /**
     * Same lookup order as the per-conversation one-to-one variant: the conversation's own item
     * first, then the global group default after reloading the ringtone preferences. It returns
     * null only when the global default has no audio resource; getUriFromCustomNotificationItem is
     * not asked for a fallback in that case.
     */
    private static Uri getCustomGroupRingtoneUri(String groupId) {
        CustomNotificationItem item = CustomNotificationSettingCache.getInstance().getItemInMap(groupId);

        if (item == null) {
            SharedPreferenceUtilMoreSettings.readGroupRingtonePropties();

            AudioResourceForNotification groupDefault = DTMoreLocalInfo.getInstance()
                    .getGroupRingtoneSelected().audioResourceForNotification;
            if (groupDefault != null) {
                return getUriFromCustomNotificationItem(groupDefault, true);
            } else {
                return null;
            }

        } else {
            return getUriFromCustomNotificationItem(item.audioResourceForNotification, true);
        }
    }

    /**
     * The preferences are reloaded before each read so a change made on the settings screen
     * applies to the next notification. A null default is passed on, and
     * getUriFromCustomNotificationItem turns it into the system default URI.
     */
    private static Uri getAllGroupRingtoneSelected() {
        SharedPreferenceUtilMoreSettings.readGroupRingtonePropties();
        AudioResourceForNotification groupDefault = DTMoreLocalInfo.getInstance()
                .getGroupRingtoneSelected().audioResourceForNotification;
        return getUriFromCustomNotificationItem(groupDefault, true);
    }

    /**
     * Mirrors getCustomGroupRingtoneUri for one-to-one chats: per-contact item first, then the
     * global one-to-one default, and null when that default has no audio resource.
     */
    private static Uri getOneToOneRingtoneSelected(String contactId) {
        CustomNotificationItem item = CustomNotificationSettingCache.getInstance().getItemInMap(contactId);

        if (item == null) {
            SharedPreferenceUtilMoreSettings.readOneToOneRingtonePropties();

            AudioResourceForNotification oneToOneDefault = DTMoreLocalInfo.getInstance()
                    .getOneToOneRingtoneSelected().audioResourceForNotification;
            if (oneToOneDefault != null) {
                return getUriFromCustomNotificationItem(oneToOneDefault, false);
            } else {
                return null;
            }

        } else {
            return getUriFromCustomNotificationItem(item.audioResourceForNotification, false);
        }
    }

    /**
     * The no-argument form skips per-contact settings and always reloads and uses the global
     * one-to-one choice; recording, gift and private-number notices use it for their sound.
     */
    private static Uri getOneToOneRingtoneSelected() {
        SharedPreferenceUtilMoreSettings.readOneToOneRingtonePropties();

        AudioResourceForNotification oneToOneDefault = DTMoreLocalInfo.getInstance()
                .getOneToOneRingtoneSelected().audioResourceForNotification;
        return getUriFromCustomNotificationItem(oneToOneDefault, false);
    }

    /**
     * Resolves an audio choice to a playable URI. Null means the system default, with the
     * notification tone for groups and the ringtone type for one-to-one. A system ringtone becomes
     * a resource URI inside this package, for example the prefix + package + "/" + res. A custom
     * file becomes a FileProvider URI through NougatTools.
     */
    private static Uri getUriFromCustomNotificationItem(AudioResourceForNotification audioRes, boolean isGroup) {
        if (audioRes == null) {
            return DTMoreLocalInfo.getInstance().getDefaultRingtoneUri(isGroup ? RingtoneManager.TYPE_NOTIFICATION : RingtoneManager.TYPE_RINGTONE);
        }
        if (audioRes.mAudioResourcesType == AudioResourceForNotification.AudioResourcesType.SystemRingtone) {
            return Uri.parse(Resources.RESOURCE_URI_PREFIX + DTApplication.getInstance()
                    .getPackageName() + File.separator + audioRes.mSystemAudioMetaData.res);

        } else {
            File customFile = new File(audioRes.mCustomAudioMetaData.path);
            // A custom file that was deleted or replaced by a directory falls back to the same
            // system default as a null choice, so the notification still plays a sound.
            if (!customFile.exists() || customFile.isDirectory()) {
                return DTMoreLocalInfo.getInstance().getDefaultRingtoneUri(isGroup ? RingtoneManager.TYPE_NOTIFICATION : RingtoneManager.TYPE_RINGTONE);
            } else {
                return NougatTools.formatFileProviderUri(customFile);
            }
        }
    }

    /**
     * Shows a missed inbound phone call. A null number is reported and dropped. The name comes
     * from the system contacts, or the unknown_phone_number string for 99999999999, or the
     * formatted number; the result goes through generateNotificationToMain with the caller's
     * notification type, which routes it to the custom missed-call layout.
     */
    private static void showInboundMissedCallNotification(Context context, String calleePhoneNumber, DTMessage dtMsg, int type) {

        if (calleePhoneNumber == null) {
            EventTracker.getInstance().reportError("showInboundMissedCallNotification phoneNumber is null", false);
            return;
        }
        ContactListItemModel contactItemModel = ContactDataMgr.getInstance().getSystemContactByPhoneNumber(calleePhoneNumber);
        String content = "";
        String displayName = "";

        if (contactItemModel != null) {
            displayName = contactItemModel.getContactNameForUI();
        } else {
            if ("99999999999".equals(calleePhoneNumber)) {
                displayName = context.getString(R.string.unknown_phone_number);
            } else {
                displayName = DtUtil.getFormatedPhoneNumber(calleePhoneNumber);
            }
        }
        content = DTApplication.getInstance().getString(R.string.notification_misscall, displayName);
        generateNotificationToMain(context, content, dtMsg, type);
    }

    /**
     * Shows an inbound SMS. The message is filed under its SMS conversation and given conversation
     * fields before generateNotification runs, because that method reads the conversation user id
     * for its suppression checks and for the tap intent.
     */
    private static void showInboundSMSNotification(Context context, DtSmsToAppMessage smsMsg) {
        ErrorReporter.checkNotNull("smsMsg should not be null", smsMsg);
        if (smsMsg == null) {
            return;
        }

        String fromPhoneNumber = smsMsg.getFromNumber();
        String privatePhoneNumber = smsMsg.getTargetNumber();
        if (fromPhoneNumber == null) {
            return;
        }

        TZLog.i(tag, "showInboundSMSNotification fromPhoneNumber = " + fromPhoneNumber
                + " privatePhoneNumber = " + privatePhoneNumber + " flag = " + smsMsg.getFlag());
        ConversationMgr conMgr = ConversationMgr.getInstance();

        PrivatePhoneNumberManager privatePhoneNumberMgr = PrivatePhoneNumberManager.getInstance();
        PrivatePhoneItemOfMine privatePhoneItem = privatePhoneNumberMgr.getPrivateItemByPrivateNumber(privatePhoneNumber);
        // When the target number is not one of the user's private numbers and the message carries
        // a hop number or is marked as a hop SMS, the fixed number 140800000000 replaces it, so
        // these messages share one SMS conversation with each sender.
        if (privatePhoneItem != null) {
            TZLog.i(tag, " private phone number exist " + privatePhoneNumber);
        } else {
            if (smsMsg.getHopNumber() != null && !"".equals(smsMsg.getHopNumber())) {
                privatePhoneNumber = "140800000000";
            }
            if (smsMsg.isHopSms()) {
                privatePhoneNumber = "140800000000";
            }
        }

        TZLog.i(tag, "showInboundSMSNotification fromPhoneNumber = " + fromPhoneNumber
                + " privatePhoneNumber = " + privatePhoneNumber + " content = " + smsMsg.getContent()
                + " smsType = " + smsMsg.getSmsType() + " hopNumber = " + smsMsg.getHopNumber() + " flag " + smsMsg.getFlag()
        );
        DTConversation smsCon = conMgr.getSMSConversation(privatePhoneNumber, fromPhoneNumber);
        ErrorReporter.checkNotNull("smsCon shold not be null", smsCon);

        String displayName = "";
        ContactListItemModel contactItemModel = ContactDataMgr.getInstance().getSystemContactByPhoneNumber(fromPhoneNumber);
        if (contactItemModel != null) {
            displayName = contactItemModel.getContactNameForUI();
        } else {
            displayName = DtUtil.getFormatedPhoneNumber(fromPhoneNumber);
        }

        String message = "";
        message = getSmsNotificaitonMessageContent(smsMsg, displayName);

        // The conversation type is set to 3 and the sender to the phone number, so the downstream
        // code treats this as a one-to-one SMS conversation; state 11 is stored on the message as
        // given.
        smsMsg.setConversationUserId(smsCon.getConversationUserId());
        smsMsg.setConversationId(smsCon.getConversationId());
        smsMsg.setConversationType(3);
        smsMsg.setGroupChat(false);
        smsMsg.setSenderId(fromPhoneNumber);
        smsMsg.setMsgState(11);

        generateNotification(context, message, smsMsg);
    }

    /**
     * Local messages take the same path as remote ones: their message type is mapped, and an
     * unmapped type (0) makes showNotification return without posting.
     */
    public static void showLocalNotification(Context context, String message, DTMessage dtMsg) {
        TZLog.i(tag, "showLocalNotification msgType = " + dtMsg.getMsgType());
        int type = getNotificationTypeByMessageType(dtMsg.getMsgType());
        showNotification(context, type, message, dtMsg);
    }

    /**
     * Calls whose messages come from the gateway or switched from PSTN to a free call are shown as
     * NOTIFICATION_TYPE_INBOUND_CALL_CANCELED with no name, so the caller's phone number is
     * resolved later. App-to-app calls resolve a name here and use NOTIFICATION_TYPE_MISSCALL.
     */
    public static void showMissedCallNotification(DTCallSignalMessage dtMsg) {
        TZLog.d(tag, "showMissedCallNotification ");
        if (dtMsg.isFromPgs()) {
            TZLog.d(tag, "showMissedCallNotification  msg from pg");
            showNotification(DTApplication.getInstance(), 250, null, dtMsg);
        } else if (dtMsg.isPstnChangeToFreecall()) {
            TZLog.d(tag, "showMissedCallNotification  msg pstn change to free call");
            showNotification(DTApplication.getInstance(), 250, null, dtMsg);
        } else {
            TZLog.d(tag, "showMissedCallNotification  msg type elrania");
            // The sender id must be numeric; Long.valueOf throws on anything else. A contact
            // without a display name is shown as the elrania_id label followed by the id, and an
            // unknown sender as the unknown string.
            DTContact contact = ContactUtil.getContactByUserIdInAll(Long.valueOf(dtMsg.getSenderId()));
            String displayName = DTApplication.getInstance().getString(R.string.unknown);
            if (contact != null) {
                displayName = contact.getDisplayName();
                if (displayName == null) {
                    long elraniaId = contact.getElraniaId();
                    displayName = DTApplication.getInstance().getString(R.string.elrania_id) + elraniaId;
                    TZLog.d(tag, "show missed call elraniaId =  " + elraniaId);
                }
            }
            TZLog.d(tag, "showMissedCallNotification displayName = " + displayName);
            showNotification(DTApplication.getInstance(), 7, displayName, dtMsg);
        }
    }

    /**
     * Main dispatcher for message notifications. It refuses a null message and type 0, fills in a
     * missing sender name for one-to-one conversations, then builds per-type text and picks a
     * path: generateNotification (one rolling id), generateNotificationForChatAndSms (stable id
     * per conversation), generateNotificationToMain (main screen or missed-call layout), or a
     * specialised helper.
     */
    public static void showNotification(Context context, int notificationType, String displayName, DTMessage dtMsg) {
        if (null == dtMsg) {
            TZLog.e(tag, "showNotification dtmsg is null");
            return;
        }

        if (notificationType == 0) {
            TZLog.d(tag, "showNotification notificationType == 0");
            return;
        }

        // Judging whether the message is group chat or not.
        if ((dtMsg.getConversationType() == 0 || dtMsg.getConversationType() == 4) && "".equals(displayName)) {
            // Runs only when the caller passed exactly "" for a conversation of type 0 or 4; a
            // null name skips it. The sender id must parse as a long. The name comes from the
            // contact map, else the elrania_id label plus the sender's id, else the unknown
            // string.
            String senderIdStr = dtMsg.getSenderId();
            ContactListItemModel item = ContactDataMgr.getInstance().getElraniaItemFromMap(Long.parseLong(senderIdStr));

            if (null != item) {
                displayName = displayName + item.getContactNameForUI();
            } else if (dtMsg.getMessageSenderInfo() != null && dtMsg.getMessageSenderInfo().getElraniaId() != 0) {
                String dintoneIdStr = "" + dtMsg.getMessageSenderInfo().getElraniaId();
                displayName = context.getString(R.string.elrania_id) + dintoneIdStr;
                TZLog.d(tag, "elrania id = " + dintoneIdStr + " displayName=" + displayName);
            } else {
                displayName = displayName + context.getString(R.string.unknown);
            }
        }

        // Tips messages are shown without a sender name.
        if (ElraniaTipsUtil.getInstance().isElraniaTipsMessage(dtMsg)) {
            displayName = "";
        }

        String content = "";
        TZLog.d(tag, "prepareNotification...type=" + notificationType + " displayName=" + displayName);
        // Image, video, map, contact and voice cases each format a one-line template first and
        // replace it with getGroupChatMessage's text when the message is from a group.
        switch (notificationType) {
            case NOTIFICATION_TYPE_IMAGE:
            case NOTIFICATION_TYPE_IMAGE_GROUP:
                content = String.format(DTApplication.getInstance().getString(R.string.notification_image), displayName);
                if (dtMsg.isGroupChat()) {
                    content = ToolsForNotification.getGroupChatMessage(context, displayName, dtMsg);
                }

                generateNotification(context, content, dtMsg);
                break;
            case NOTIFICATION_TYPE_TEXT: {
                ErrorReporter.checkNotNull("dtMsg should not be null", dtMsg);
                // An @-mention in a group while the app is in the background uses the group
                // wording and later the single rolling notification; every other text message is
                // shown as its own content in the per-conversation style.
                if (dtMsg.isGroupChat() && DTApplication.getInstance().isAppInBackground() && dtMsg.isAtUser()) {
                    content = ToolsForNotification.getGroupChatMessage(context, displayName, dtMsg);
                } else {
                    content = dtMsg.getContent();
                    // Masking only applies to conversation type 3, the SMS type that
                    // showInboundSMSNotification assigns.
                    if (dtMsg.getConversationType() == 3) {
                        FreeTrialPeriodGuidePaymentManager mgr = FreeTrialPeriodGuidePaymentManager.INSTANCE;
                        if (mgr.shouldAddMaskToMessage(dtMsg)) {
                            String maskContent = mgr.getMaskContent(content);
                            content = maskContent;
                        }
                    }
                    // A text message with no content is reported and dropped, so nothing is posted
                    // for it.
                    if (null == content) {
                        ErrorReporter.checkNotNull("text message cotnent is null", content);
                        return;
                    }

                    // After decodeEmoji, any leftover code of the form e + two digits + one
                    // lowercase letter or digit is replaced with the notification_emoji word. For
                    // example "hi e01a" becomes "hi " followed by that word.
                    content = EmojiConverter.decodeEmoji(context, content);
                    String emojiPattern = "e[0-9]{2}[a-z0-9]"; // standard emoji encoding is: eXXY
                    content = content.replaceAll(emojiPattern, DTApplication.getInstance().getString(R.string.notification_emoji));
                }

                // With message preview turned off, the text is replaced by a template showing only
                // the sender, and this also covers the group @-mention text.
                if (!DTMoreLocalInfo.getInstance().isShowMessagePreview()) {
                    content = String.format(DTApplication.getInstance().getResources().getString(R.string.notification_not_show_message_preview_text), displayName);
                }

                // Turns a literal backslash-n sequence stored in the text into a real line break.
                if (content.contains("\\n")) {
                    content = content.replace("\\n", "\n");
                }

                {
                    // For SMS conversations, the do-not-disturb check uses the private number and
                    // the first target number of the conversation; with no targets it checks
                    // against "". A quiet period drops the notification entirely.
                    DTConversation dtCon = ConversationMgr.getInstance().getConversationFromMap(dtMsg.getConversationUserId());
                    if (dtCon != null && dtCon.getConversationType() == 3) {
                        DTSMSConversation smsConversation = (DTSMSConversation) dtCon;
                        String targetPhoneNumber = smsConversation.getPrivatePhoneNumber();
                        String phoneNumber = "";
                        List<String> phoneNumberList = smsConversation.getTargetPhoneNumberList();
                        if (phoneNumberList != null && phoneNumberList.size() > 0) {
                            phoneNumber = phoneNumberList.get(0);
                        }
                        if (DoNotDisturbHelper.INSTANCE.isDuringDoNotDisturb(targetPhoneNumber, phoneNumber)) {
                            TZLog.i(tag, "ConversationType.PSTN_SMS isDuringDoNotDisturb targetPhoneNumber=" + targetPhoneNumber);
                            return;
                        }
                    }
                }

                if (dtMsg.isGroupChat() && DTApplication.getInstance().isAppInBackground() && dtMsg.isAtUser()) {
                    generateNotification(context, content, dtMsg);
                } else {
                    generateNotificationForChatAndSms(context, displayName, content, dtMsg);
                }

                break;
            }
            case NOTIFICATION_TYPE_VEDIO:
            case NOTIFICATION_TYPE_VIDEO_GROUP:
            case NOTIFICATION_TYPE_VEDIO_EX:
                content = String.format(DTApplication.getInstance().getString(R.string.notification_VEDIO), displayName);
                if (dtMsg.isGroupChat()) {
                    content = ToolsForNotification.getGroupChatMessage(context, displayName, dtMsg);
                }

                generateNotification(context, content, dtMsg);
                break;
            case NOTIFICATION_TYPE_MAP:
            case NOTIFICATION_TYPE_MAP_GROUP:
                content = String.format(DTApplication.getInstance().getString(R.string.notification_map), displayName);
                if (dtMsg.isGroupChat()) {
                    content = ToolsForNotification.getGroupChatMessage(context, displayName, dtMsg);
                }
                generateNotification(context, content, dtMsg);
                break;
            case NOTIFICATION_TYPE_CONTACT:
            case NOTIFICATION_TYPE_CONTACT_GROUP:
            case NOTIFICATION_TYPE_CONTACT_EX:
                content = String.format(DTApplication.getInstance().getString(R.string.notification_CONTACT), displayName);
                if (dtMsg.isGroupChat()) {
                    content = ToolsForNotification.getGroupChatMessage(context, displayName, dtMsg);
                }

                generateNotification(context, content, dtMsg);
                break;
            case NOTIFICATION_TYPE_ONDINGTONE:
                content = DTApplication.getInstance().getString(R.string.notification_ONDINGTONE, displayName);
                generateNotificationToMain(context, content, dtMsg, NOTIFICATION_TYPE_ONDINGTONE);
                break;
            case NOTIFICATION_TYPE_VIOCE:
            case NOTIFICATION_TYPE_VIOCE_EX:
                content = String.format(DTApplication.getInstance().getString(R.string.notification_VIOCE), displayName);
                if (dtMsg.isGroupChat()) {
                    content = ToolsForNotification.getGroupChatMessage(context, displayName, dtMsg);
                }
                generateNotification(context, content, dtMsg);
                break;
            case NOTIFICATION_TYPE_FREQUEST:
                // Automatic friend invitations produce no notification; only a request the other
                // user sent themselves is shown.
                if (dtMsg.getMsgType() == InviteFriendUtil.MESSAGE_TYPE_REQUEST_TO_BE_FRIEND &&
                        ((DtRequestToBeFriendMessage) dtMsg).getAutoInvite()) {
                    break;
                }
                content = String.format(DTApplication.getInstance().getString(R.string.notification_FREQUEST), displayName);
                generateNotificationToMain(context, content, dtMsg, NOTIFICATION_TYPE_FREQUEST);
                break;
            case NOTIFICATION_TYPE_FBONDINGTONE:
                content = DTApplication.getInstance().getString(R.string.notification_FBONDINGTONE, displayName);
                generateNotification(context, content, dtMsg);
                break;
            case NOTIFICATION_TYPE_PRIVATE_NUMBER_RENEW:
            case NOTIFICATION_TYPE_PRIVATE_NUMBER_GET:
            case NOTIFICATION_TYPE_PRIVATE_NUM_EXPIRE:
            case NOTIFICATION_TYPE_PRIVATE_NUMBER_DELETE: {
                TZLog.i(tag, "showNotification, notification type = " + notificationType);
                Object object = UtilSecretary.getConversationContent(dtMsg);
                String contentStr = "";
                // The secretary content is either a SpannableString or a String; the check is on
                // the exact class, and anything else is cast to String.
                if (object.getClass().equals(SpannableString.class)) {
                    contentStr = ((SpannableString) object).toString();
                } else {
                    contentStr = (String) object;
                }
                // An expiring private number goes through the secretary dialog path, which opens
                // the main screen in its chat view.
                if (notificationType == NOTIFICATION_TYPE_PRIVATE_NUM_EXPIRE) {
                    generateNotificationForSecretaryDialog(context, contentStr, dtMsg);
                } else {
                    generateNotification(context, contentStr, dtMsg);
                }
                break;
            }
            case NOTIFICATION_TYPE_MISSCALL:
                ErrorReporter.checkNotNull("dtMsg should not be null", dtMsg);
                content = String.format(DTApplication.getInstance().getString(R.string.notification_misscall), displayName);
                generateNotificationToMain(context, content, dtMsg, notificationType);
                break;
            case NOTIFICATION_TYPE_CALLANSWERED:
                content = DTApplication.getInstance().getString(R.string.notification_CALLANSWERED);
                generateNotificationToMain(context, content, dtMsg, NOTIFICATION_TYPE_CALLANSWERED);
                break;
            case NOTIFICATION_TYPE_GROUPMSG:
                content = DTApplication.getInstance().getString(R.string.notification_GROUPMSG);
                generateNotification(context, content, dtMsg);
                break;
            case NOTIFICATION_TYPE_READ_ALERT_NOTIFY:
                content = String.format(DTApplication.getInstance().getBaseContext().getResources()
                        .getString(R.string.read_message_notification), displayName);
                generateNotificationToMain(context, content, dtMsg, NOTIFICATION_TYPE_READ_ALERT_NOTIFY);
                break;
            case NOTIFICATION_TYPE_REC_EXPIRE:
                generatePushNotificationForRecording(context, NOTIFICATION_TYPE_REC_EXPIRE, 0);
                break;
            case NOTIFICATION_TYPE_ADD_TO_GROUP_BY_OWNER:
                content = DTApplication.getInstance().getString(R.string.add_to_group_by_owner, displayName);
                generateNotificationToMain(context, content, dtMsg, NOTIFICATION_TYPE_ADD_TO_GROUP_BY_OWNER);
                break;
            case NOTIFICATION_TYPE_ADD_TO_GROUP_BY_MEMBER_INVITE:
                content = DTApplication.getInstance().getString(R.string.add_to_group_by_owner, displayName);
                generateNotificationToMain(context, content, dtMsg, NOTIFICATION_TYPE_ADD_TO_GROUP_BY_MEMBER_INVITE);
                break;
            case NOTIFICATION_TYPE_GIFT_SEND: {
                ErrorReporter.checkNotNull("dtMsg should not be null", dtMsg);
                String creditsTmp = dtMsg.getContent();
                // Gift content may carry extra fields after "#"; only the part before the first
                // "#" is shown as credits. For example "5#abc" becomes "5".
                if (creditsTmp.contains("#")) {
                    String[] credits = creditsTmp.split("#");
                    creditsTmp = credits[0];
                }
                generatePushNotificationForGift(DTApplication.getInstance(), creditsTmp, displayName, NOTIFICATION_TYPE_GIFT_SEND);
                break;
            }
            // A boss link never posts a notification here.
            case NOTIFICATION_TYPE_BOSS_LINK:
                break;
            case NOTI_TYPE_VOICE_MAIL_SUCCESS:
            case NOTI_TYPE_VOICE_MAIL_FAILURE:
                generateNotification(context, UtilSecretary.getTextFromSpanText(dtMsg), dtMsg);
                break;
            case NOTIFICATION_TYPE_BOSS:
                generateNotification(context, (String) UtilSecretary.getConversationContent(dtMsg), dtMsg);
                break;
            case NOTIFICATION_TYPE_INBOUND_CALL_CANCELED: {
                DTCallSignalMessage callSignalMessage = (DTCallSignalMessage) dtMsg;
                String targetPhoneNumber = callSignalMessage.getTargetPhoneNumber();
                PrivatePhoneItemOfMine privatePhoneItem = PrivatePhoneNumberManager.getInstance().getItemFromList(targetPhoneNumber);
                // A private number whose call-block setting is 2 shows no missed-call notification
                // for cancelled inbound calls.
                if (privatePhoneItem != null && privatePhoneItem.getCallBlockHandle() == 2) {
                    return;
                }
                String callerPhoneNumber = callSignalMessage.getCallerPhoneNumber();
                TZLog.d(tag, "inbound cancel call phoneNumber = " + callerPhoneNumber + " myPrivateNumber=" + targetPhoneNumber);
                // A quiet period for this private number and caller drops the notification before
                // any name is looked up.
                if (DoNotDisturbHelper.INSTANCE.isDuringDoNotDisturb(targetPhoneNumber, callerPhoneNumber)) {
                    TZLog.i(tag, "NOTIFICATION_TYPE_INBOUND_CALL_CANCELED isDuringDoNotDisturb currentPhoneNumber=" + targetPhoneNumber);
                    return;
                }
                ErrorReporter.checkNotNull("phoneNumber should not be null", callerPhoneNumber);
                showInboundMissedCallNotification(context, callerPhoneNumber, dtMsg, notificationType);
                break;
            }
            case NOTIFICATION_TYPE_SILENCE_MISSED_CALL_NOTIFY: {
                DtSilenceMissedCallNotifyMessage silenceMessage = (DtSilenceMissedCallNotifyMessage) dtMsg;
                TZLog.d(tag, "missed call notify caller phone number = " + silenceMessage.getCallerPhoneNumber()
                        + " private phone number = " + silenceMessage.getPrivatePhoneNumber());
                showInboundMissedCallNotification(context, silenceMessage.getCallerPhoneNumber(), dtMsg, notificationType);
                break;
            }
            case NOTIFICATION_TYPE_INBOUND_SMS:
                showInboundSMSNotification(context, (DtSmsToAppMessage) dtMsg);
                break;
            case NOTIFICATION_TYPE_RENEW_UNLIMITED_TEXT_PLAN_SUCCESS:
            case NOTIFICATION_TYPE_RENEW_UNLIMITED_TEXT_PLAN_FAILED:
            case NOTIFICATION_TYPE_PURCHASE_UNLIMITED_TEXT_PLAN:
                if (notificationType == NOTIFICATION_TYPE_RENEW_UNLIMITED_TEXT_PLAN_FAILED) {
                    generateNotificationForSecretaryDialog(context, UtilSecretary.getTextFromSpanText(dtMsg), dtMsg);
                } else {
                    generateNotification(context, UtilSecretary.getTextFromSpanText(dtMsg), dtMsg);
                }
                break;
            case NOTIFICATION_TYPE_SENSITIVE_SMS: {
                // No notification when no private number can be found for the conversation.
                // Otherwise the text reads "sender: tip", where the sender is the system contact's
                // name or the raw sender number.
                String privatePhoneNumer = BlockInboundSMSManager.getInstance().getTargetNumberFromConversationId(dtMsg.getConversationId());
                if (privatePhoneNumer == null || privatePhoneNumer.isEmpty()) {
                    return;
                }

                String number = DtUtil.getFormatedPrivatePhoneNumber(privatePhoneNumer);
                String formatedContent = context.getResources().getString(R.string.blocked_sensitive_sms_renew_phone_by_year_tip, number);
                String fromPhoneNumber = dtMsg.getSenderId();
                ContactListItemModel item = ContactDataMgr.getInstance().getSystemContactByPhoneNumber(fromPhoneNumber);
                String senderName = fromPhoneNumber;
                if (item != null) {
                    senderName = item.getDisplayName();
                }
                formatedContent = senderName + ":" + " " + formatedContent;

                generateNotification(context, formatedContent, dtMsg);
                break;
            }
            // 8000, the value of NOTI_LOCAL_CHINA_DIAL_CHINA, posts the message content unchanged.
            case 8000:
                generateNotification(DTApplication.getInstance(), dtMsg.getContent(), dtMsg);
                break;
            case NOTIFICATION_LOCAL_TYPE_VOICEMAIL_RECORD_NOTIFY: {
                DtSmsVoicemailMessage voicemailMessage = (DtSmsVoicemailMessage) dtMsg;
                String callerNumber = voicemailMessage.getCallerNumber();
                String privateNumber = voicemailMessage.getPrivateNumber();
                // Voicemail notices respect the private number's quiet period in the same way as
                // calls and SMS.
                if (DoNotDisturbHelper.INSTANCE.isDuringDoNotDisturb(privateNumber, callerNumber)) {
                    TZLog.i(tag, "NOTIFICATION_LOCAL_TYPE_VOICEMAIL_RECORD_NOTIFY isDuringDoNotDisturb currentPhoneNumber=" + privateNumber);
                    return;
                }
                showVoiceMailRecordNotifyNotification(context, voicemailMessage);
                break;
            }
            case NOTIFICATION_TYPE_NOTIFIY_GROUP_MEMBER_ADDED:
            case NOTIFICATION_TYPE_NOTIFIY_GROUP_MEMBER_KICKED:
            case NOTIFICATION_TYPE_NOTIFIY_GROUP_VIRTUAL_NUMBER_EXPIRED:
                // Group member and group-number changes use MessageUtil's content, cast to String.
                generateNotification(context, (String) MessageUtil.getMessageContent(dtMsg), dtMsg);
                break;
            default:
                // An unmapped type, including NOTIFICATION_TYPE_INVALID, ends here with only a
                // log.
                TZLog.e(tag, "prepareNotification...Unknown type=" + notificationType);
                break;
        }
    }

    public static void setNoSound(boolean noSound) {
        sNoSound = noSound;
    }

    /**
     * Only the global one-to-one switch; the many one-off pushes use this, so per-conversation
     * settings do not affect them.
     */
    private static boolean shouldNotPresentOneNotification() {
        return !DTMoreLocalInfo.getInstance().isOneAlertNotification();
    }

    /**
     * Per-conversation do-not-disturb wins first. Then, if the conversation has custom settings,
     * its offline-notify flag decides; otherwise the global one-to-one switch decides.
     */
    public static boolean shouldPresentOneNotification(String currentConversationId) {
        boolean shouldPresentNotification = !CustomNotificationSettingCache.getInstance().isOfflineNotifyNotDisturbEnable(currentConversationId);

        if (!shouldPresentNotification) {
            return false;
        }

        if (CustomNotificationSettingCache.getInstance().isCustomNotificationEnable(currentConversationId)) {
            return CustomNotificationSettingCache.getInstance().isOfflineNotifyEnable(currentConversationId);
        } else {
            return DTMoreLocalInfo.getInstance().isOneAlertNotification();
        }
    }

    /**
     * Same order as the one-to-one check, with one extra layer: the per-group
     * CustomGroupAlertManager setting is used when no custom notification setting exists, and the
     * global group switch is used only when neither does.
     */
    public static boolean shouldPresentGroupNotification(String conversationId) {
        boolean shouldPresentNotification = !CustomNotificationSettingCache.getInstance().isOfflineNotifyNotDisturbEnable(conversationId);

        if (!shouldPresentNotification) {
            return false;
        }

        if (CustomNotificationSettingCache.getInstance().isCustomNotificationEnable(conversationId)) {
            return CustomNotificationSettingCache.getInstance().isOfflineNotifyEnable(conversationId);
        } else {
            if (CustomGroupAlertManager.getInstance().isEnable(conversationId)) {
                return CustomGroupAlertManager.getInstance().isOfflineNotify(conversationId);
            } else {
                return DTMoreLocalInfo.getInstance().isGroupAlertNotification();
            }
        }
    }

    /**
     * The secretary message is built only to fill the tap intent; it is not handed to
     * ConversationMgr here, so the chat it opens depends on that conversation already existing.
     */
    public static void createAppWallCreditsPush(Context context, String credtis, int msgType) {
        if (shouldNotPresentOneNotification()) {
            return;
        }

        NotificationSoundUriWithDescription uri = getNotificationSoundUri(false, -1, "");
        String content = "";
        content = context.getResources().getString(R.string.app_wall_secretary_tips, credtis);

        DTMessage secretaryMsg = UtilSecretary.createSecretaryMessage(msgType, content);

        Intent intent = new Intent(context, PushToChatActivity.class);
        intent.putExtra("conid", secretaryMsg.getConversationUserId());
        intent.putExtra("isgroup", secretaryMsg.isGroupChat());
        intent.putExtra("conType", secretaryMsg.getConversationType());
        intent.putExtra("msgId", secretaryMsg.getMsgId());
        intent.putExtra("sndId", secretaryMsg.getSenderId());
        intent.putExtra(INTENT_EXTRA_KEY_COMPONET_TYPE, PENDING_INTENT_COMPONENT_TYPE_ACTIVITY);
        createNotification(context, uri, content, intent);
    }

    /**
     * Posts the offer notice first, then files an encoded web message in the secretary
     * conversation and logs the reward event. The notification opens the main screen's message
     * list.
     */
    public static void createSecretaryMsgForCompleteOffer(Context context, String offerName, String msgContent) {
        if (context == null) {
            return;
        }

        if (shouldNotPresentOneNotification()) {
            return;
        }

        if (ToolsForAd.isNativeAdInBlackList()) {
            TZLog.i(tag, "createSecretaryMsgForCompleteOffer isNativeAdInBlackList false");
            return;
        }

        NotificationSoundUriWithDescription uri = getNotificationSoundUri(false, -1, "");
        String content = DTApplication.getInstance().getString(R.string.offer_complete_tip, offerName);
        Intent intent = new Intent(context, Resources.MAIN_ACTIVITY_CLAZZ);
        intent.putExtra("show_messages", true);
        createNotification(context, uri, content, intent);

        DtWebMessage webMessage = new DtWebMessage();
        webMessage.msgTitle = ToolsForAd.formatAdTitle(offerName);
        webMessage.msgContent = msgContent;
        DTMessage secretaryMsg = UtilSecretary.createSecretaryMessage(5000, UtilSecretary.encodeWebOfflineMsg(webMessage));
        ConversationMgr.getInstance().handleMessage(secretaryMsg);
        EventConstant.eventForVideoOffer("adNativeCategory", "create_msg_reward", "", webMessage.msgTitle,
                webMessage.msgContent);
    }

    /**
     * Entry point for remote pushes. Incoming-call types (NOTIFICATION_TYPE_INBOUND_CALL_INVITE
     * and NOTIFICATION_TYPE_CALL) and missed-call types (NOTIFICATION_TYPE_MISSCALL and
     * NOTIFICATION_TYPE_INBOUND_CALL_CANCELED) go to TpClient as messages instead of being shown
     * here. Every other type is shown through showNotification.
     */
    public static void onReceiveRemoteNotification(Context context, int type, String message, DTMessage dtMsg) {
        if (dtMsg == null) {
            TZLog.e(tag, "onReceiveRemoteNotification dtMsg is null");
            return;
        }

        TZLog.i(tag, "onReceiveRemoteNotification type = " + type);

        // Incoming-call messages are marked as delivered by push with flag 0 before TpClient sees
        // them.
        if (type == 252 || type == 6) {
            ErrorReporter.checkNotNull("dtMsg should not be null", dtMsg);
            dtMsg.setMsgFlag(0);
            TZLog.i(tag, "Receive incoming call notificaiton type = " + type);
            dtMsg.fromPush = true;

            TpClient.getInstance().onMessageIn(dtMsg);
        } else if (type == 7 || type == 250) {
            TZLog.i(tag, "receive a missed call message type = " + type);
            TpClient.getInstance().onMessageIn(dtMsg);
        } else {
            // Silenced missed-call messages first go to PSTNCallManager and are then shown like
            // any other type.
            if (type == 251) {
                PSTNCallManager pstnCallMgr = PSTNCallManager.getInstance();
                pstnCallMgr.handlePstnCallMessage(dtMsg);
            }

            showNotification(context, type, message, dtMsg);
        }
    }

    /**
     * Keeps the ongoing-call notification in step with the call. A null call or one that ended or
     * disconnected cancels NOTIFICATION_ID_CALL and drops the builder. A connected call reposts it
     * with the elapsed time, but only after buildCallNotification has created the builder and the
     * PendingIntent. Other states leave it as it is.
     */
    public static void updateCallNotification(Context context, DTCall call) {
        NotificationManagerCompat ntManager = getNtManager(context);
        if (call == null) {
            ntManager.cancel(NOTIFICATION_ID_CALL);
            sCallNBuilder = null;
            return;
        }

        DTCall.CallState state = call.getCallState();
        if (DTCall.CallState.CONNECTED == state) {
            if (sCallNBuilder == null || sCallPeindingIntent == null) {
                return;
            }
            String title = context.getString(R.string.app_name);
            // The text is rebuilt on every call, so callers refresh the elapsed-time display by
            // calling this repeatedly while connected.
            String message = context.getString(R.string.title_bottom_activecall) + " "
                    + DtUtil.secondsToCallTimeFormat(call.getCallEllapsedTime());
            sCallNBuilder.setContentIntent(sCallPeindingIntent)
                    .setContentTitle(title).setContentText(message);
            ntManager.notify(NOTIFICATION_ID_CALL, sCallNBuilder.build());
        } else if (DTCall.CallState.ENDED == state) {
            ntManager.cancel(NOTIFICATION_ID_CALL);
            sCallNBuilder = null;
        } else if (DTCall.CallState.DISCONNECTED == state) {
            ntManager.cancel(NOTIFICATION_ID_CALL);
            sCallNBuilder = null;
        }
    }

    /**
     * Builder for the ongoing-call notification, created by buildCallNotification and reused until
     * the call is cancelled. updateCallNotification only posts while it is non-null.
     */
    public static NotificationCompat.Builder sCallNBuilder = null;
    /**
     * Shared id counter. It starts at 0 and is only ever incremented, feeding both rolling one-off
     * ids and the stable ids getNotificationId stores. Its value before incrementing is also used
     * as the PendingIntent request code in createNotification, generateCustomPush,
     * buildCallNotification and createNotificationForVideoCache.
     */
    public static int sCurrentNotificaitonId;
    /**
     * The id last posted by createNotification or generateCustomPush; 0 when none yet.
     */
    private static int sLastOneOffNotificationId;
    /**
     * Tap target of the ongoing-call notification, pointing at CallActivity for the current call;
     * updateCallNotification needs it as well as the builder.
     */
    public static PendingIntent sCallPeindingIntent = null;

    /**
     * Lazily created manager shared by all posting and cancelling code; see getNtManager.
     */
    private static NotificationManagerCompat mNtManager = null;

    /**
     * Prepares, but does not post, the ongoing-call notification: the silent-channel builder is
     * made once, then the tap intent and texts are refreshed for the current call. A failure while
     * creating the builder returns with sCallNBuilder still null, so updateCallNotification posts
     * nothing.
     */
    public static void buildCallNotification(Context context, DTCall currentCall) {
        if (sCallNBuilder != null) {
            // the notification build is already set up
        } else {
            try {
                String channel = createNotificationChannelTargetO(NotificationSoundUriWithDescription.Companion.getSilent());
                sCallNBuilder = new NotificationCompat.Builder(context, channel);
                sCallNBuilder.setSmallIcon(ToolsForNotification.getSmallicoid())
                        .setTicker(context.getString(R.string.elrania_call))
                        .setWhen(System.currentTimeMillis());
            } catch (Throwable ex) {
                return;
            }
        }

        final Intent notificationIntent;

        // Each call rebuilds the intent, so a new call id replaces the old one in the
        // PendingIntent through the update flags.
        notificationIntent = new Intent(context, CallActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.putExtra("CallId", currentCall.getCallId());
        notificationIntent.putExtra("CallType", CallActivity.CallType.OUT);

        sCallPeindingIntent = PendingIntent.getActivity(context, sCurrentNotificaitonId, notificationIntent,
                Android12ToolsKt.getPendingIntentFlagsWithUpdate());
        sCallNBuilder.setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.elrania_call))
                .setContentIntent(sCallPeindingIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            sCallNBuilder.setChannelId(createNotificationChannelTargetO(NotificationSoundUriWithDescription.Companion.getSilent()));
        }
    }

    /**
     * Builds the call notification only when none is prepared yet, so an existing builder keeps
     * its earlier call's intent.
     */
    public static void buildCallNotificationForCustomPush(Context context, DTCall currentCall) {
        if (sCallNBuilder == null) {
            buildCallNotification(context, currentCall);
        }
    }

    public static void cancelVideoCacheNotification(Context context) {
        NotificationManagerCompat ntManager = getNtManager(context);
        ntManager.cancel(NOTIFICATION_ID_VIDEO_CACHE);
    }

    /**
     * Ids below 1 are ignored: the counter starts at 0, so every id this class hands out is at
     * least 1.
     */
    public static void cancelNotification(Context context, int notificationId) {
        TZLog.i(tag, "cancelNotification notificationId = " + notificationId);
        if (notificationId >= 1) {
            NotificationManagerCompat ntManager = getNtManager(context);
            ntManager.cancel(notificationId);
        }
    }

    /**
     * Unlike cancelNotification, this passes any id through, 0 and negative values included.
     */
    public static void clearNotification(Context context, int notificationId) {
        getNtManager(context).cancel(notificationId);
    }

    /**
     * Takes the bare conversation user id. The "chat" suffix matches the key used by
     * generateNotificationForChatAndSms, the "msg" suffix the one generateNotification keeps its rolling id under.
     */
    public static void clearNotificationByKey(Context context, String key) {
        for (int i = 0; i < mNotificationIdMap.size(); i++) {
            if (mNotificationIdMap.containsKey(key + "chat")) {
                getNtManager(context).cancel(mNotificationIdMap.get(key + "chat").intValue());
            }
        }
        // The "msg" entry is removed, while the "chat" entry stays in the map, so the next chat
        // notification for this conversation reuses the same id.
        if (mNotificationIdMap.containsKey(key + "msg")) {
            getNtManager(context).cancel(mNotificationIdMap.remove(key + "msg").intValue());
        }
    }

    /**
     * Acts only when the last tracked notification came from a message of this type. It cancels
     * that caller's missed-call notification and forgets the message, so a second call does nothing.
     */
    public static void cancelMissedCallNotification() {
        TZLog.d(tag, "cancelMissedCallNotification ");
        if (sNotificationMessage == null) {
            TZLog.d(tag, "cancelMissedCallNotification current notificaiton message is null");
            return;
        }

        TZLog.d(tag, "cancelMissedCallNotification msgType = " + sNotificationMessage.getMsgType());
        if (sNotificationMessage.getMsgType() == 8) {
            NotificationManagerCompat ntManager = getNtManager(DTApplication.getInstance());
            Integer missedCallId = mNotificationIdMap.get(getMissedCallNotificationKey(sNotificationMessage));
            if (missedCallId != null) {
                ntManager.cancel(missedCallId.intValue());
            }
            sNotificationMessage = null;
        }
    }

    /**
     * Same key choice as generateCustomPushMissCall.
     */
    private static String getMissedCallNotificationKey(DTMessage dtMsg) {
        if (dtMsg instanceof DTCallSignalMessage) {
            DTCallSignalMessage callMsg = (DTCallSignalMessage) dtMsg;
            if (callMsg.isFromPgs() || callMsg.isPstnChangeToFreecall()) {
                return callMsg.getCallerPhoneNumber();
            }
        }
        return dtMsg.getConversationUserId();
    }

    /**
     * Same rule as cancelMissedCallNotification, for walkie-talkie messages (type 9).
     */
    public static void cancelTalkNotification() {
        if (sNotificationMessage != null && sNotificationMessage.getMsgType() == 9) {
            getNtManager(DTApplication.getInstance()).cancel(sCurrentNotificaitonId);
            sNotificationMessage = null;
        }
    }

    /**
     * Cancels the id the counter holds now, which is the id showCallForwardNotiyNotification got
     * from createNotification as long as nothing else was posted since. The tracked message is
     * cleared only when it is a message of type 2401.
     */
    public static void cancelCallForwardNotifyNotification() {
        if (sNotificationMessage == null) {
            return;
        }

        if (sNotificationMessage.getMsgType() == 2401) {
            NotificationManagerCompat ntManager = getNtManager(DTApplication.getInstance());
            ntManager.cancel(sCurrentNotificaitonId);
            sNotificationMessage = null;
        }
    }

    // remove the notification, we should check if it is the same message
    public static void cancelNotificationMessage(DTMessage dtMsg) {
        // Only the last tracked message can be cancelled. The message ids must match, and then
        // either the message types or the sender ids. What gets cancelled is the notification of
        // the message's conversation, whatever was posted since.
        ErrorReporter.checkNotNull(" dtMsg should not be null", dtMsg);
        if (dtMsg == null) {
            return;
        }

        TZLog.d(tag, "cancelNotificationMessage msgType = " + dtMsg.getMsgType()
                + " msgId = " + dtMsg.getMsgId() + " convesationId = " + dtMsg.getConversationId()
                + " senderId = " + dtMsg.getSenderId()
        );
        TZLog.d(tag, "dtmessage content:" + dtMsg.getContent());

        if (sNotificationMessage == null) {
            TZLog.d(tag, "cancelNotificationMessage current notificaiton message is null");
            return;
        }

        TZLog.d(tag, "cancelNotificationMessage notification msg type = "
                + sNotificationMessage.getMsgType() + " msgId = "
                + sNotificationMessage.getMsgId() + " conversationId = "
                + sNotificationMessage.getConversationId() + " senderId = "
                + sNotificationMessage.getSenderId()
        );
        TZLog.d(tag, "sNotificationMessage content:" + sNotificationMessage.getContent());

        ErrorReporter.checkNotNull("msgId should not be null", dtMsg.getMsgId());
        if (dtMsg.getMsgId() == null) {
            TZLog.d(tag, " msgId of dtMsg is null");
            return;
        }

        if (dtMsg.getMsgId().equals(sNotificationMessage.getMsgId())) {
            TZLog.d(tag, "Found it cancel the notification ");
            boolean isSameMsg = dtMsg.getMsgType() == sNotificationMessage.getMsgType();

            if (!isSameMsg) {
                TZLog.d(tag, "isSameMsg:" + isSameMsg);
                if (dtMsg.getSenderId() != null && dtMsg.getSenderId().equals(sNotificationMessage.getSenderId())) {
                    isSameMsg = true;
                }
            }

            if (isSameMsg) {
                clearNotificationByKey(DTApplication.getInstance().getApplicationContext(), sNotificationMessage.getConversationUserId());
                sNotificationMessage = null;
            }
        } else {
            TZLog.d(tag, "dt msgid not eques notification msg id:" + sCurrentNotificaitonId);
        }
    }

    /**
     * Same rule as cancelTalkNotification for friend-request messages: it cancels the current
     * counter id and forgets the message.
     */
    public static void cancelFriendRequestNotification() {
        if (sNotificationMessage == null) {
            TZLog.d(tag, "cancelFriendRequestNotification current notificaiton message is null");
            return;
        }

        TZLog.d(tag, "cancelFriendRequestNotification msgType = " + sNotificationMessage.getMsgType());

        if (sNotificationMessage.getMsgType() == InviteFriendUtil.MESSAGE_TYPE_REQUEST_TO_BE_FRIEND) {
            NotificationManagerCompat ntManager = getNtManager(DTApplication.getInstance().getApplicationContext());
            ntManager.cancel(sCurrentNotificaitonId);

            sNotificationMessage = null;
        }
    }

    public static void cancelAllNotification(Context context) {
        NotificationManagerCompat ntManager = getNtManager(context);
        ntManager.cancelAll();
    }

    /**
     * Needs a non-empty title and the global one-to-one switch on. The optional data is passed to
     * DTEventEmptyActivity as "argData".
     */
    public static void generateCommonEventPush(String title, String data) {
        if (TextUtils.isEmpty(title)) {
            return;
        }

        if (shouldNotPresentOneNotification()) {
            return;
        }

        NotificationSoundUriWithDescription uri = getNotificationSoundUri(false, -1, "");
        Intent intent = new Intent(DTApplication.getInstance(), DTEventEmptyActivity.class);
        //if extra param is not null
        if (!TextUtils.isEmpty(data)) {
            Bundle bundle = new Bundle();
            bundle.putString("argData", data);
            intent.putExtras(bundle);
        }
        createNotification(DTApplication.getInstance(), uri, title, intent);
    }

    /**
     * Same as generateCommonEventPush, but the tap opens DTEventWebViewActivity with the optional
     * "url" extra.
     */
    public static void generateEventLocalPush(String title, String url) {
        if (TextUtils.isEmpty(title)) {
            return;
        }

        if (shouldNotPresentOneNotification()) {
            return;
        }

        NotificationSoundUriWithDescription uri = getNotificationSoundUri(false, -1, "");
        Intent intent = new Intent(DTApplication.getInstance(), DTEventWebViewActivity.class);
        //if extra param is not null
        if (!TextUtils.isEmpty(url)) {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            intent.putExtras(bundle);
        }

        createNotification(DTApplication.getInstance(), uri, title, intent);
    }

    /**
     * Follows the global one-to-one switch and opens CheckinActivity on tap.
     */
    public static void generateCheckinRemindLocalPush() {
        if (shouldNotPresentOneNotification()) {
            return;
        }

        String text = DTApplication.getInstance().getString(R.string.checkin_notification_remind_text);
        NotificationSoundUriWithDescription uri = getNotificationSoundUri(false, -1, "");
        Intent intent = new Intent(DTApplication.getInstance(), CheckinActivity.class);
        createNotification(DTApplication.getInstance(), uri, text, intent);
    }

    /**
     * Records that credit was earned through an ad, raises the fee type to 1 when it is lower, and
     * schedules the credits-received push. The rest runs on the main thread because it may show a
     * dialog.
     */
    public static void generatePushNotificationForADCreditArrival(final Context context, final String credits, final int adType) {
        TZLog.i(tag, "generatePushNotificationForADCreditArrival...credits=" + credits + " adType = " + adType);

        //save the information
        DtAppInfo.getInstance().setEarnCreditByAD(true);
        SharedPreferencesUtil.SaveIsEarnCreditByAD(true);

        int feeType = DtAppInfo.getInstance().getmFeeType();

        if (feeType < 1) {
            TZLog.i(tag, "set FeeType to adCredit");
            DtAppInfo.getInstance().setmFeeType(1);
            SharedPreferencesUtil.SaveFeeType();
        }

        // Scheduled before the dialog and notification, so it happens even when parsing the
        // credits fails later.
        CheckinManager.createOneTimePushOnCreditsReceived();
        //dialog
        DTApplication.getInstance().executeInMainthread(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent(BroadcastAction.GET_AD_BALANCE_SUCCESS);
                    DTApplication.getInstance().sendBroadcast(intent);
                    TpClient.getInstance().getMyBalance();
                    // Credits that do not parse throw here; the empty catch then swallows it, so
                    // neither a dialog nor a notification appears.
                    float credit = Float.valueOf(credits);
                    // Above 2.0 credits, ad type 103 returns with nothing shown, ad type 34 gets
                    // only the notification, and any other type gets the dialog and the
                    // notification. At 2.0 or less only the notification is posted. For example
                    // "3" with type 34 posts a notification alone, and "1.5" with any type does
                    // the same.
                    if (credit > 2.0f) {
                        if (adType == 103) {
                            TZLog.d(tag, "adtype==AD_PROVIDER_TYPE_PROMOTION return");
                            return;
                        }

                        if (adType != 34) {
                            DialogUtilSponsorpay.ShowDialogForGoodJob(context, credits, adType);
                        }
                        //Notification
                        showAdCreditNotification(context, credits);
                    } else {
                        showAdCreditNotification(context, credits);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Only NOTIFICATION_TYPE_SYS_PUSH and NOTI_LOCAL_BUY_CREIDT produce a tap intent; any other
     * type leaves it null and nothing is posted. System pushes pass the title and raw message to
     * the main screen as extras.
     */
    public static void generateSystemPushNotification(Context context, String message, String msgTitle, int msgType) {
        String content = (msgType == NOTI_LOCAL_BUY_CREIDT) ?
                context.getString(R.string.noti_buy) : message;

        if (shouldNotPresentOneNotification()) {
            return;
        }

        NotificationSoundUriWithDescription uri = getNotificationSoundUri(false, -1, "");

        Intent intent = null;
        if (msgType == NOTIFICATION_TYPE_SYS_PUSH) {
            intent = new Intent(context, Resources.MAIN_ACTIVITY_CLAZZ);
            intent.putExtra("tag_sys_push_title", msgTitle);
            intent.putExtra("tag_sys_push_content", message);
        } else if (msgType == NOTI_LOCAL_BUY_CREIDT) {
            intent = new Intent(context, GetCreditsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }

        if (intent != null) {
            intent.putExtra(INTENT_EXTRA_KEY_COMPONET_TYPE, PENDING_INTENT_COMPONENT_TYPE_ACTIVITY);
            createNotification(context, uri, content, intent);
        }
    }

    /**
     * Only types 209 and 2104 produce text. The secretary message is written to the database only
     * when ConversationMgr accepts it, but the notification is posted either way.
     */
    public static void createNotificationForPrivatePhoneNumber(Context context, int msgType, String
            privateNumber, String expireDate) {
        if (privateNumber == null || "".equals(privateNumber)) {
            return;
        }

        String content = null;
        if (msgType == 209 || msgType == 2104) {
            content = context.getResources().getString(R.string.private_num_kept_until, privateNumber, expireDate);
        }

        if (content != null) {
            DTMessage secretaryMsg = UtilSecretary.createSecretaryMessage(msgType, content);
            // kept in the Assistant's chat, which the notification opens
            if (ConversationMgr.getInstance().handleMessage(secretaryMsg)) {
                ChatMgr.getInstance().insertDB(secretaryMsg);
            }
            generateNotification(context, content, secretaryMsg);
        }
    }

    /**
     * The tap intent comes from PrivatePhoneUtil and leads to block settings for this private
     * number and caller.
     */
    public static void generateLocalPushToBlockForSencondInboundCall(PrivatePhoneItemOfMine item, String number) {
        if (shouldNotPresentOneNotification()) {
            return;
        }

        String content = DTApplication.getInstance().getString(R.string.secretary_to_block_for_sencond_inbound_call);
        NotificationSoundUriWithDescription uri = getNotificationSoundUri(false, -1, "");
        Intent intent = PrivatePhoneUtil.GetIntentToSettingBlockActivityForSecretary(item, number);
        createNotification(DTApplication.getInstance(), uri, content, intent);
    }

    /**
     * Opens the voicemail screen for this private number with VoicemailType 1.
     */
    public static void generateLocalPushToOpenVoicemailForFirstInboundCall(PrivatePhoneItemOfMine item) {
        if (shouldNotPresentOneNotification()) {
            return;
        }

        String content = DTApplication.getInstance().getString(R.string.secretary_voicemail_text);
        NotificationSoundUriWithDescription uri = getNotificationSoundUri(false, -1, "");
        Intent intent = new Intent(DTApplication.getInstance(), PrivatePhoneVoiceMailActivity.class);
        intent.putExtra("PrivatePhoneItemOfMine", item);
        intent.putExtra("VoicemailType", 1);
        createNotification(DTApplication.getInstance(), uri, content, intent);
    }

    /**
     * Posts only when UtilSecretary can format a non-empty deducted-credits text for this message
     * type.
     */
    public static void generateLocalPushForDeductedCredits(DTMessage message) {
        if (shouldNotPresentOneNotification()) {
            return;
        }

        if (message == null) {
            return;
        }

        int msgType = message.getMsgType();
        String serectaryContent = UtilSecretary.getSecretaryDeductedCreditsFormatStr(msgType, message.getContent());
        if (null != serectaryContent && !serectaryContent.isEmpty()) {
            generateNotification(DTApplication.getInstance(), serectaryContent, message);
        }
    }

    /**
     * Requires a number, a positive day count and a private number item whose pay type gives a UI
     * type above 0; otherwise nothing is posted. The day count is formatted by
     * TimeUtil.getDayInfo.
     */
    public static void generateLocalPushForPrivatenumWillExpire(String currentPrivateNumber, int ndays) {
        TZLog.d(tag, "generateLocalPushForPrivatenumWillExpire---" + currentPrivateNumber + " ndays=" + ndays);

        if (currentPrivateNumber == null || currentPrivateNumber.isEmpty() || ndays <= 0) {
            return;
        }

        if (shouldNotPresentOneNotification()) {
            return;
        }

        PrivatePhoneItemOfMine currentPrivatePhoneItem = PrivatePhoneNumberManager.getInstance().getItemFromList(currentPrivateNumber);
        if (currentPrivatePhoneItem != null) {
            TZLog.d(tag, "item.getPayType() = " + currentPrivatePhoneItem.getPayType());
            int uiType = PrivatePhoneUtil.GetUiTypeForRenewPrivateNum(currentPrivatePhoneItem.getPayType());
            if (uiType > 0) {
                String privateNumber = DtUtil.getFormatedPrivatePhoneNumber(currentPrivateNumber);
                String dayInfo = TimeUtil.getDayInfo(ndays);
                String format = DTApplication.getInstance().getResources().getString(R.string.private_num_will_expire,
                        privateNumber, dayInfo);
                createNotificationForPrivatePhoneBuyActivity(currentPrivatePhoneItem, uiType, format);
            }
        }
    }

    /**
     * Variant that derives the remaining days itself instead of taking them. The text depends on
     * the pay type: 3 uses the one-month-free template, 1 the two-week count clamped at 0, and 5
     * or 6 the specific-number template with the order price passed twice. Any other pay type
     * gives no text and no notification.
     */
    public static void generateLocalPushForPrivateNumWillExpire(String currentPrivateNumber) {
        TZLog.d(tag, "generateLocalPushForPrivateNumWillExpire---" + currentPrivateNumber);

        if (currentPrivateNumber == null || currentPrivateNumber.isEmpty()) {
            return;
        }

        if (shouldNotPresentOneNotification()) {
            return;
        }

        PrivatePhoneItemOfMine currentPrivatePhoneItem = PrivatePhoneNumberManager.getInstance().getItemFromList(currentPrivateNumber);
        if (currentPrivatePhoneItem == null) {
            return;
        }
        int uiType = PrivatePhoneUtil.GetUiTypeForRenewPrivateNum(currentPrivatePhoneItem.getPayType());
        if (uiType <= 0) {
            return;
        }

        String format = null;
        int payType = currentPrivatePhoneItem.getPayType();
        int nextValidDays = PrivatePhoneNumberManager.getInstance().getWillDaysForSpecalPrivatePhone(currentPrivatePhoneItem);
        String privateNumber = DtUtil.getFormatedPrivatePhoneNumber(currentPrivateNumber);

        if (payType == 3) {
            String dayInfo = TimeUtil.getDayInfo(nextValidDays);
            format = DTApplication.getInstance().getResources().getString(R.string
                    .private_num_free_one_month_will_expire, privateNumber, dayInfo);
        } else if (payType == 1) {
            // A negative remainder becomes 0, so the notice then says zero days are left.
            int ndays = PrivatePhoneNumberManager.getInstance().getNextDaysForTwoWeekPrivatePhoneForNum(currentPrivateNumber);
            if (ndays <= 0) {
                ndays = 0;
            }
            String dayInfo = TimeUtil.getDayInfo(ndays);
            format = DTApplication.getInstance().getResources().getString(R.string.private_num_will_expire,
                    privateNumber, dayInfo);
        } else if (payType == 5 || payType == 6) {
            String dayInfo = TimeUtil.getDayInfo(nextValidDays);
            int orderPrice = currentPrivatePhoneItem.getOrderPrice();
            format = DTApplication.getInstance().getResources().getString(R.string.private_phone_specific_will_expire,
                    privateNumber, dayInfo, orderPrice, orderPrice);
        }

        if (format != null) {
            createNotificationForPrivatePhoneBuyActivity(currentPrivatePhoneItem, uiType, format);
        }
    }

    /**
     * Both unbound-purchase notices fill in the bought number and the app name, and open the main
     * screen.
     */
    public static void generateLocalPushForNotBindUserBuyPrivateNumberSucess(String privateNumber) {
        if (shouldNotPresentOneNotification()) {
            return;
        }

        String format = DTApplication.getInstance().getString(
                R.string.unbind_buy_privatenum_sucess_secretary_wechat, privateNumber,
                DTApplication.getInstance().getString(R.string.app_name_format)
        );
        NotificationSoundUriWithDescription uri = getNotificationSoundUri(false, -1, "");
        Intent intent = new Intent(DTApplication.getInstance(), Resources.MAIN_ACTIVITY_CLAZZ);
        createNotification(DTApplication.getInstance(), uri, format, intent);
    }

    public static void generateLocalPushForNotBindUserBuyPrivateNumberSucessAfter24Hours(String privateNumber) {
        if (shouldNotPresentOneNotification()) {
            return;
        }

        String format = DTApplication.getInstance().getString(
                R.string.unbind_buy_privatenum_sucess_secretary_after24hour_wechat, privateNumber,
                DTApplication.getInstance().getString(R.string.app_name_format)
        );
        NotificationSoundUriWithDescription uri = getNotificationSoundUri(false, -1, "");
        Intent intent = new Intent(DTApplication.getInstance(), Resources.MAIN_ACTIVITY_CLAZZ);
        createNotification(DTApplication.getInstance(), uri, format, intent);
    }

    public static void generateLocalPushForVideoPreloadTipInBackground() {
        if (shouldNotPresentOneNotification()) {
            TZLog.i(tag, "not present one notification");
            return;
        }

        //update the show time and interval
        VideoPreloadInAppTipConfigMgr.getInstance().saveShowTimes();
        VideoPreloadInAppTipConfigMgr.getInstance().saveLastShowTime();
        String content = DTApplication.getInstance().getString(R.string.video_cached_preload_tip);
        NotificationSoundUriWithDescription uri = getNotificationSoundUri(false, -1, "");

        // Opens GetCreditsActivity with adType 36.
        Intent intent = new Intent(DTApplication.getInstance(), GetCreditsActivity.class);
        intent.putExtra("adType", 36);

        createNotification(DTApplication.getInstance(), uri, content, intent);
    }

    /**
     * Low-balance notices point at PurchaseActivity for calls and at the messages tab for SMS.
     */
    public static void generateLocalPushForLowBalanceReceiveCall() {
        if (shouldNotPresentOneNotification()) {
            return;
        }

        String content = DTApplication.getInstance().getString(R.string.local_push_low_balance_receive_call);
        createNotificationForPurchaseActivity(content);
    }

    public static void generateLocalPushForLowBalanceReceiveSms() {
        if (shouldNotPresentOneNotification()) {
            return;
        }

        String content = DTApplication.getInstance().getString(R.string.low_balance_textcannotread);
        createNotificationForLayoutMessages(content);
    }

    public static void generateLocalPushForRecordingWillExpire() {
        if (shouldNotPresentOneNotification()) {
            return;
        }

        String content = DTApplication.getInstance().getString(R.string.local_push_recording_will_expire);
        NotificationSoundUriWithDescription uri = getNotificationSoundUri(false, -1, "");

        Intent intent = new Intent(DTApplication.getInstance(), CallRecordingsActivity.class);
        createNotification(DTApplication.getInstance(), uri, content, intent);
    }

    /**
     * Files the link reminder as secretary message 3248 first, so generateNotification has a
     * conversation to open; the notification text is a separate push string.
     */
    public static void generateLocalPushForLinkEmailOrPhone() {
        if (shouldNotPresentOneNotification()) {
            return;
        }

        String content = DTApplication.getInstance().getString(R.string.link_email_or_phone);
        DTMessage secretaryMsg = UtilSecretary.createSecretaryMessage(3248, content);
        ConversationMgr.getInstance().handleMessage(secretaryMsg);

        // now send notification
        String ptval = DTApplication.getInstance().getString(R.string.push_link_email_or_phone);
        generateNotification(DTApplication.getInstance(), ptval, secretaryMsg);
    }

    /**
     * Posts the wake-up notice under the fixed NOTIFICATION_ID_USER_WAKE_UP and cancels that id
     * first, so only one wake-up notice can be visible. It does not check the global switch and
     * uses the caller's PendingIntent as it is.
     */
    public static void generateUserWakeLocalPush(Context context, String message, String action, PendingIntent pendingIntent) {
        TZLog.i("ToolsForNotification", "generateUserWakeLocalPush message = " + message);
        NotificationManagerCompat ntManager = getNtManager(context);
        ntManager.cancel(NOTIFICATION_ID_USER_WAKE_UP);
        NotificationSoundUriWithDescription uri = getNotificationSoundUri(false, -1, "");

        NotificationCompat.Builder userWakeNBuilder = new NotificationCompat.Builder(context, createNotificationChannelTargetO(uri));
        userWakeNBuilder.setSmallIcon(ToolsForNotification.getSmallicoid())
                .setContentTitle("" + context.getString(R.string.app_name)).setContentText(message)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSound(uri.getUri())
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            userWakeNBuilder.setChannelId(createNotificationChannelTargetO(uri));
        }

        RemoteViews notification = null;
        // The layout is picked by the detected template title color; the content color is then set
        // automatically on top of it.
        if (isDarkNotificationTheme()) {
            notification = new RemoteViews(DTApplication.getInstance().getPackageName(),
                    R.layout.user_wake_up_push_layout);
        } else {
            notification = new RemoteViews(DTApplication.getInstance().getPackageName(),
                    R.layout.user_wake_up_push_layout_white);
        }
        NotificationTextColorCompat.byAuto(DTApplication.getInstance()).setContentTitleColor(notification, R.id.tv_custom_push_content);

        notification.setImageViewResource(R.id.iv_custom_push, R.drawable.icon);
        notification.setTextViewText(R.id.tv_custom_push_content, message);
        // An empty action hides the whole action row; otherwise the action text is shown in it.
        if (action.isEmpty()) {
            notification.setViewVisibility(R.id.rl_custom_push_action, View.GONE);
        } else {
            notification.setTextViewText(R.id.tv_push_action, action);
        }
        userWakeNBuilder.setCustomBigContentView(notification);
        userWakeNBuilder.setCustomContentView(notification);

        // In vibrate-only ringer mode a vibration pattern is added, since the sound alone would
        // not be noticed.
        if ((((AudioManager) DTApplication.getInstance().getBaseContext().getSystemService(Context
                .AUDIO_SERVICE)).getRingerMode() == AudioManager.RINGER_MODE_VIBRATE)) {
            userWakeNBuilder.setVibrate(new long[]{100, 200, 300, 400});
        }

        try {
            ntManager.notify(NOTIFICATION_ID_USER_WAKE_UP, userWakeNBuilder.build());
        } catch (Throwable ex) {
            return;
        }
    }

    /**
     * Passes the message to PushToMainActivity as "pushToMainContent" with type "inAppFTPage".
     */
    public static void generateLocalPushForInAppFT(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        if (shouldNotPresentOneNotification()) {
            return;
        }

        NotificationSoundUriWithDescription uri = getNotificationSoundUri(false, -1, "");
        Intent intent = new Intent(DTApplication.getInstance(), PushToMainActivity.class);
        intent.putExtra("pushToMainType", "inAppFTPage");
        intent.putExtra("pushToMainContent", message);
        createNotification(DTApplication.getInstance(), uri, message, intent);
    }

    /**
     * Posts without checking any switch, and with a null sound description, which
     * createNotification treats as silent. The tap opens the keypad tab.
     */
    public static void generateLocalPushForNewRegisterCreditRemain(Context context, String message) {
        Intent intent = new Intent(context, MainElrania.class);
        intent.putExtra(MainElrania.RES_ID, R.id.KeypadLayout);
        createNotification(context, null, message, intent);
    }

    /**
     * Text for recording notices: ready, delivered (result 1 for success, anything else for
     * failure) or expired. Any other type leaves the text as "". The sound is always the global
     * one-to-one ringtone, whatever the per-conversation settings.
     */
    public static void generatePushNotificationForRecording(Context context, int type, int result) {
        TZLog.d(tag, "type=" + type + "; result=" + result);

        if (shouldNotPresentOneNotification()) {
            return;
        }

        Intent intent = null;
        String content = "";
        if (type == NOTIFICATION_TYPE_REC_READY) {
            content = DTApplication.getInstance().getString(R.string.call_recordings_push_ready);
        } else if (type == NOTIFICATION_TYPE_REC_DELIVER) {
            if (result == 1) {
                content = DTApplication.getInstance().getString(R.string.call_recordings_push_forward_ok);
            } else {
                content = DTApplication.getInstance().getString(R.string.record_dialog_forward_failed_text);
            }
        } else if (type == NOTIFICATION_TYPE_REC_EXPIRE) {
            content = DTApplication.getInstance().getString(R.string.call_recordings_push_expire);
        }

        intent = new Intent(context, CallRecordingsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        Uri notificationUri = getOneToOneRingtoneSelected();
        String title = context.getString(R.string.an_new_notifcation_type_message);
        String description = context.getString(R.string.an_new_notifcation_type_message);
        NotificationSoundUriWithDescription uri = new NotificationSoundUriWithDescription(NotificationType.OneToOne, notificationUri, title, description);
        createNotification(context, uri, content, intent);
    }

    /**
     * Trailing zeros are trimmed from the credits text before it goes into the template: "5.00"
     * becomes "5" and "2.0" becomes "2", while "2.50" is left unchanged.
     */
    private static void generateNotificationForADCredit(Context context, String credits) {
        if (credits == null || credits.isEmpty()) {
            return;
        }

        if (shouldNotPresentOneNotification()) {
            return;
        }

        if (credits.endsWith(".00")) {
            credits = credits.substring(0, credits.length() - 3);
        } else if (credits.endsWith(".0")) {
            credits = credits.substring(0, credits.length() - 2);
        }

        String content = DTApplication.getInstance().getString(R.string.sponsorpay_offer_done_dialog_text, credits);
        createNotificationForGetCreditsActivity(content);
    }

    /**
     * Only handles NOTIFICATION_TYPE_NEW_CREDIT_ARRIVED_BY_SEND_LOVE. Empty credits count as "0",
     * and a parsed value is shown with one decimal in the Arabic-numeral locale, so "3" becomes
     * "3.0". Text that does not parse is shown as it arrived. This path does not check the global
     * notification switch.
     */
    public static void generateNewCreditArrivedBySendLovePush(Context context, ParseMetaData metaData, int msgType) {
        if (msgType != NOTIFICATION_TYPE_NEW_CREDIT_ARRIVED_BY_SEND_LOVE) {
            return;
        }

        if (metaData == null) {
            return;
        }

        String credits = metaData.getCredits();
        if (credits.isEmpty()) {
            credits = "0";
        }

        int ex = metaData.getEx();

        try {
            float value = Float.parseFloat(credits);
            credits = String.format(ToolsForTime.getArabicNumeralLocale(), "%.1f", value);
        } catch (NumberFormatException e) {
            TZLog.i(tag, "DTMESSAGE_TYPE.MSG_TYPE_NEW_CREDITS_ARRIVED_NOTIFY parse credits error:" + credits);
        }
        String content = DTApplication.getInstance().getString(R.string.notification_new_credit_arrived_by_send_love, credits);

        NotificationSoundUriWithDescription uri = getNotificationSoundUri(false, -1, "");
        Intent intent = new Intent(context, GetCreditsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(INTENT_EXTRA_KEY_COMPONET_TYPE, PENDING_INTENT_COMPONENT_TYPE_ACTIVITY);
        createNotification(context, uri, content, intent);
    }

    /**
     * Shows the credits text as it arrived, with empty text shown as "0", and opens
     * GetCreditsActivity on tap.
     */
    public static void generateCreditExpiredPush(Context context, ParseMetaData metaData, int msgType) {
        if (msgType != NOTIFICATION_TYPE_CREDIT_EXPIRED) {
            return;
        }

        if (metaData == null) {
            return;
        }

        if (shouldNotPresentOneNotification()) {
            return;
        }

        String credits = metaData.getCredits();
        if (credits.isEmpty()) {
            credits = "0";
        }
        TZLog.d(tag, "generateCreditExpiredPush...credits=" + credits);

        String content = String.format(context.getString(R.string.notification_credit_expired), credits);
        NotificationSoundUriWithDescription uri = getNotificationSoundUri(false, -1, "");
        Intent intent = new Intent(context, GetCreditsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(INTENT_EXTRA_KEY_COMPONET_TYPE, PENDING_INTENT_COMPONENT_TYPE_ACTIVITY);
        createNotification(context, uri, content, intent);
    }

    /**
     * Formats the arrived credits and, unless ex is -1, the validity in whole months.
     */
    public static void generateNewCreditArrivedPush(Context context, ParseMetaData metaData, int msgType) {
        if (msgType != NOTIFICATION_TYPE_NEW_CREDIT_ARRIVED) {
            return;
        }

        if (metaData == null) {
            return;
        }

        String credits = metaData.getCredits();
        if (credits.isEmpty()) {
            credits = "0";
        }
        int ex = metaData.getEx();

        String creditsText;
        // decimalByte starts at 1 and grows by one per fractional digit, then is capped at 2. In
        // effect a whole number gets one decimal and anything with a fraction gets two. For
        // example 2 gives "2.0", and 2.5 gives tmpValue 5, tmpLeft 0, decimalByte 2 and "2.50".
        try {
            float value = Float.parseFloat(credits);

            int tmpValue = (int) value;
            float tmpLeft = value - tmpValue;
            int decimalByte = 1;
            while (tmpLeft > 0) {
                tmpValue = (int) (tmpLeft * 10);
                tmpLeft = tmpLeft * 10 - tmpValue;
                ++decimalByte;
            }
            if (decimalByte > 2) {
                decimalByte = 2;
            }
            creditsText = String.format(ToolsForTime.getArabicNumeralLocale(), "%." + decimalByte + "f", value);
        } catch (NumberFormatException e) {
            TZLog.i(tag, "DTMESSAGE_TYPE.MSG_TYPE_NEW_CREDITS_ARRIVED_NOTIFY parse credits error:" + credits);
            creditsText = credits;
        }

        String content = null;
        if (ex == -1) { // forever
            content = DTApplication.getInstance().getString(R.string.notification_new_credit_arrived_forever, creditsText);
        } else {
            // Integer division: ex 90 gives 3 months, 45 gives 1 and 20 gives 0.
            int month = ex / 30;
            TZLog.d(tag, "generateNewCreditArrivedPush...credits=" + credits + "; ex=" + ex + "; month=" + month);
            content = DTApplication.getInstance().getString(R.string.notification_new_credit_arrived, creditsText, month);
        }

        // Scheduled before the switch check, so it happens even when one-to-one notifications are
        // off.
        CheckinManager.createOneTimePushOnCreditsReceived();
        if (shouldNotPresentOneNotification()) {
            return;
        }

        NotificationSoundUriWithDescription uri = getNotificationSoundUri(false, -1, "");
        Intent intent = new Intent(context, GetCreditsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(INTENT_EXTRA_KEY_COMPONET_TYPE, PENDING_INTENT_COMPONENT_TYPE_ACTIVITY);
        createNotification(context, uri, content, intent);
    }

    public static void generateLocalPushForOpenElrania(int type) {
        if (type != NOTI_LOCAL_OPEN_ELRANIA_FREE_CREDIT) {
            return;
        }

        if (shouldNotPresentOneNotification()) {
            return;
        }

        EventTracker.getInstance().sendEvent("checkin", "checkin_one_month_open_elrania_push", null, 0L);
        String content = DTApplication.getInstance().getString(R.string.local_push_open_elrania_free_credit);
        NotificationSoundUriWithDescription uri = getNotificationSoundUri(false, -1, "");
        Intent intent = new Intent(DTApplication.getInstance(), Resources.MAIN_ACTIVITY_CLAZZ);
        intent.putExtra("open_elrania_local_push", true);
        createNotification(DTApplication.getInstance(), uri, content, intent);
    }

    /**
     * Needs NOTIFICATION_TYPE_GIFT_SEND and non-empty credits. It passes no message, so the gift
     * notice appears only while the app is in the background.
     */
    public static void generatePushNotificationForGift(Context context, String credits, String name, int messageType) {
        TZLog.d(tag, "credits=" + credits + " name=" + name + " type=" + messageType);

        if (messageType != NOTIFICATION_TYPE_GIFT_SEND) {
            return;
        }

        if (credits == null || credits.isEmpty()) {
            return;
        }

        generateNotificationForGift(context, null, credits, name);
    }

    /**
     * With a message, the notice is skipped for messages the user sent, and for offline ones while
     * the app is in the foreground. Without a message, it is skipped whenever the app is in the
     * foreground.
     */
    private static void generateNotificationForGift(Context context, DTMessage dtMsg, String credits, String senderName) {
        TZLog.i(tag, "Notification--generateNotificationForGift2");

        if (dtMsg != null) {
            if (dtMsg.isSentMsg(DtAppInfo.getInstance().getUserID(), DtAppInfo.getInstance().getBindFacebookId())) {
                return;
            }

            if (dtMsg.isOffline()) {               //离线消息
                if (!DTApplication.getInstance().isAppInBackground()) {
                    return;
                }
            }
        } else {
            if (!DTApplication.getInstance().isAppInBackground()) {
                return;
            }
        }

        if (shouldNotPresentOneNotification()) {
            return;
        }

        // Stores whatever message was given, so the no-message path clears the tracked message and
        // later cancel* calls have nothing to match.
        sNotificationMessage = dtMsg;

        String content = "";
        content = DTApplication.getInstance().getResources().getString(R.string.more_gift_chat_message_push, senderName, credits);
        Intent intent = new Intent(context, GetCreditsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("credits", credits);
        intent.putExtra("name", senderName);
        intent.putExtra(INTENT_EXTRA_KEY_COMPONET_TYPE, PENDING_INTENT_COMPONENT_TYPE_ACTIVITY);

        Uri notificationUri = getOneToOneRingtoneSelected();
        String title = context.getString(R.string.an_new_notifcation_type_message);
        String description = context.getString(R.string.an_new_notifcation_type_message);
        NotificationSoundUriWithDescription uri = new NotificationSoundUriWithDescription(NotificationType.OneToOne, notificationUri, title, description);

        createNotification(context, uri, content, intent);
    }

    public static void generateVideoOfferRemindRewardNotification(Context context, int adType) {
        if (shouldNotPresentOneNotification()) {
            return;
        }

        if (ToolsForAd.isNativeAdInBlackList()) {
            TZLog.i(tag, "generateVideoOfferRemindRewardNotification isNativeAdInBlackList false");
            return;
        }

        // If the app named in the offer rules is no longer installed, the remind record is cleared
        // and nothing is posted.
        if (!APPUtils.isAPPAvailable(context, SharedPreferencesUtilForAd.getVideoOfferRulesPackageName())) {
            TZLog.i(tag, "generateVideoOfferRemindRewardNotification app \u5df2\u88ab\u5220\u9664\u4e0d\u901a\u77e5\u7528\u6237");
            NewVideoOfferRemindManger.getInstance().clearRecord();
            return;
        }

        NotificationSoundUriWithDescription uri = getNotificationSoundUri(false, -1, "");
        String content = NewVideoOfferRemindManger.getInstance().getPushMessage(adType);

        Intent notificationIntent = new Intent(context, Resources.MAIN_ACTIVITY_CLAZZ);
        notificationIntent.putExtra("show_messages", true);
        // The notification goes out before the secretary message is filed, so the secretary entry
        // is made even though the title dates below may fail to parse.
        createNotification(context, uri, content, notificationIntent);

        String msgTitle = "";
        try {
            // The title is the reminder period as "start~end"; a ParseException leaves it "".
            String start = NewVideoOfferRemindManger.getInstance().getNewVideoOfferRemindPeriodStartDate(adType);
            String end = NewVideoOfferRemindManger.getInstance().getNewVideoOfferRemindPeriodEndDate(adType);
            msgTitle = start + "~" + end;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        DtWebMessage webMessage = new DtWebMessage();
        webMessage.msgTitle = msgTitle;
        webMessage.msgMeta = "" + adType;
        String appName = SharedPreferencesUtilForAd.getVideoOfferRulesAppName();
        webMessage.msgContent = appName;

        String encodedWebMessage = UtilSecretary.encodeWebOfflineMsg(webMessage);
        TZLog.i(tag, "generateVideoOfferRemindRewardNotification, content: " + encodedWebMessage);
        DTMessage message = UtilSecretary.createSecretaryMessage(NewVideoOfferRemindManger.MSG_TYPE_NEW_VIDEO_OFFER_RULES, encodedWebMessage);
        ConversationMgr.getInstance().handleMessage(message);
    }

    /**
     * The event is logged before any check, so it is counted even for wrong types or empty
     * credits. Only type 2120 posts; credits are shown with one decimal when they parse.
     */
    public static void generateImprestCreditArrivedPush(Context context, String credits, int msgType) {
        EventTracker.getInstance().logEvent("super_offerwall", "missing_offer_fake_complete_notification", "", 0L);
        if (msgType != 2120) {
            return;
        }

        if (TextUtils.isEmpty(credits)) {
            return;
        }

        try {
            float value = Float.parseFloat(credits);
            credits = String.format(ToolsForTime.getArabicNumeralLocale(), "%.1f", value);
        } catch (NumberFormatException e) {
            TZLog.i(tag, "DTMESSAGE_TYPE.MSG_TYPE_OFFER_FAKE_COMPLETE Notification parse credits error:" + credits);
        }

        String content = DTApplication.getInstance().getString(R.string.notification_new_credit_arrived_forever, credits);

        CheckinManager.createOneTimePushOnCreditsReceived();
        if (shouldNotPresentOneNotification()) {
            return;
        }

        NotificationSoundUriWithDescription uri = getNotificationSoundUri(false, -1, "");
        Intent intent = new Intent(context, GetCreditsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(INTENT_EXTRA_KEY_COMPONET_TYPE, PENDING_INTENT_COMPONENT_TYPE_ACTIVITY);
        createNotification(context, uri, content, intent);
    }

    /**
     * Level lost and level upgraded notices differ only in text; both open CheckinActivity as a
     * single-top activity.
     */
    public static void generateLevelLostNotification(Context context) {
        if (shouldNotPresentOneNotification()) {
            return;
        }

        NotificationSoundUriWithDescription uri = getNotificationSoundUri(false, -1, "");
        String content = DTApplication.getInstance().getResources().getString(R.string.checkin_level_lost_pushmessage);
        Intent intent = new Intent(context, CheckinActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        createNotification(context, uri, content, intent);
    }

    public static void generateLevelUpgradeNotification(Context context) {
        if (shouldNotPresentOneNotification()) {
            return;
        }

        NotificationSoundUriWithDescription uri = getNotificationSoundUri(false, -1, "");
        String content = DTApplication.getInstance().getResources().getString(R.string.checkin_level_upgrade_pushmessage);
        Intent intent = new Intent(context, CheckinActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        createNotification(context, uri, content, intent);
    }

    public static void generateCustomCheckInPush(int msgType, String message, String action) {
        if (shouldNotPresentOneNotification()) {
            return;
        }

        NotificationSoundUriWithDescription uri = getNotificationSoundUri(false, -1, "");
        Intent intent;
        if (msgType == MSG_TYPE_PUSH_CHECK_IN_UP_STARTS_NOTIFY) {
            intent = new Intent(DTApplication.getInstance(), GetCreditsActivity.class);
        } else {
            intent = new Intent(DTApplication.getInstance(), CheckinActivity.class);
        }

        generateCustomPush(DTApplication.getInstance(), message, action, uri, intent);
    }

    /**
     * Posts a notice with a custom layout and an optional action label, under the same rolling-id
     * scheme as createNotification, so it replaces the last one-off notice. It does not check the
     * global switch.
     */
    public static void generateCustomPush(Context context, String message, String action,
                                          NotificationSoundUriWithDescription uri, Intent onClickIntent) {
        TZLog.i(tag, "generateCustomPush message = " + message);
        NotificationCompat.Builder checkInPushBuilder = new NotificationCompat.Builder(context, createNotificationChannelTargetO(uri));
        checkInPushBuilder.setSmallIcon(ToolsForNotification.getSmallicoid())
                .setContentTitle("" + context.getString(R.string.app_name)).setContentText(message)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSound(uri.getUri())
                .setWhen(System.currentTimeMillis());

        RemoteViews notification = null;
        if (isDarkNotificationTheme()) {
            notification = new RemoteViews(DTApplication.getInstance().getPackageName(),
                    R.layout.custom_push_layout);
        } else {
            notification = new RemoteViews(DTApplication.getInstance().getPackageName(),
                    R.layout.custom_push_layout_white);
        }
        NotificationTextColorCompat.byAuto(DTApplication.getInstance()).setContentTitleColor(notification, R.id.tv_custom_push_content);

        notification.setImageViewResource(R.id.iv_custom_push, R.drawable.icon);
        notification.setTextViewText(R.id.tv_custom_push_content, message);
        // An empty action hides the action row.
        if (action.isEmpty()) {
            notification.setViewVisibility(R.id.rl_custom_push_action, View.GONE);
        } else {
            notification.setTextViewText(R.id.tv_push_action, action);
        }

        checkInPushBuilder.setCustomBigContentView(notification);
        checkInPushBuilder.setCustomContentView(notification);
        if ((((AudioManager) DTApplication.getInstance().getBaseContext().getSystemService(Context
                .AUDIO_SERVICE)).getRingerMode() == AudioManager.RINGER_MODE_VIBRATE)) {
            checkInPushBuilder.setVibrate(new long[]{100, 200, 300, 400});
        }


        if (onClickIntent != null) {
            if (onClickIntent.getIntExtra(INTENT_EXTRA_KEY_COMPONET_TYPE, PENDING_INTENT_COMPONENT_TYPE_ACTIVITY) == PENDING_INTENT_COMPONENT_TYPE_ACTIVITY) {
                TZLog.d(tag, "intent is PENDING_INTENT_COMPONENT_TYPE_ACTIVITY type ");
                onClickIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                // The request code is the counter value before it is incremented, one less than
                // this notification's id: with the counter at 5 the intent uses code 5 and the
                // notice gets id 6.
                final PendingIntent pendingIntent = PendingIntent.getActivity(context, sCurrentNotificaitonId, onClickIntent, Android12ToolsKt.getPendingIntentFlagsWithUpdate());
                checkInPushBuilder.setContentIntent(pendingIntent);
            } else {
                TZLog.d(tag, "intent is not  PENDING_INTENT_COMPONENT_TYPE_ACTIVITY type ");
                final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, sCurrentNotificaitonId, onClickIntent, Android12ToolsKt.getPendingIntentFlagsWithUpdate());
                checkInPushBuilder.setContentIntent(pendingIntent);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            checkInPushBuilder.setChannelId(createNotificationChannelTargetO(uri));
        }

        // Reads the last one-off id before the counter moves, so the cancel below removes the
        // previous notice and not the new one.
        int previousNotificationId = sLastOneOffNotificationId;
        ++ToolsForNotification.sCurrentNotificaitonId;
        sLastOneOffNotificationId = ToolsForNotification.sCurrentNotificaitonId;

        TZLog.d(tag, "createNotification notification id =  " + ToolsForNotification.sCurrentNotificaitonId);
        try {
            NotificationManagerCompat ntManager = getNtManager(context);
            ntManager.notify(ToolsForNotification.sCurrentNotificaitonId, checkInPushBuilder.build());
        } catch (Throwable ex) {

        }

        // cancel the previously received notification
        if (previousNotificationId >= 1) {
            // The new notice is posted before the old one is cancelled, so the shade never goes
            // empty between them.
            TZLog.d(tag, "createNotification cancel previous notification id =  " + previousNotificationId);
            NotificationManagerCompat ntManager = getNtManager(context);
            ntManager.cancel(previousNotificationId);
        }
    }

    /**
     * Stable id per key: the first request takes the next counter value and stores it, and later
     * requests return the stored value. For example, with the counter at 5, "123chat" gets 6 and
     * keeps 6 for every later message of that conversation.
     */
    private static int getNotificationId(String number) {
        if (mNotificationIdMap.containsKey(number)) {
            return mNotificationIdMap.get(number).intValue();
        }
        mNotificationIdMap.put(number, ++sCurrentNotificaitonId);
        return sCurrentNotificaitonId;
    }

    /**
     * Counts missed calls per key in the same map: 1 on the first call, then 2, 3 and so on.
     * Callers pass the number with "count" appended so the count never overwrites the id stored
     * under the bare number.
     */
    private static int getMissCallCount(String number) {
        if (mNotificationIdMap.containsKey(number)) {
            int count = mNotificationIdMap.get(number).intValue() + 1;
            mNotificationIdMap.put(number, count);
            return count;
        }
        mNotificationIdMap.put(number, 1);
        return 1;
    }

    /**
     * Removes both the id and the count, so the next missed call from this number takes a fresh id
     * and starts at count 1.
     */
    public static void removeMissCallRecord(String number) {
        if (mNotificationIdMap.containsKey(number)) {
            mNotificationIdMap.remove(number);
        }

        if (mNotificationIdMap.containsKey(number + "count")) {
            mNotificationIdMap.remove(number + "count");
        }

    }

    /**
     * Posts the missed-call notice with the callback and SMS buttons. App-to-app calls are keyed
     * by conversation user id; gateway or PSTN-switched calls are keyed by caller phone number.
     * The id for a key is stable, so a second missed call from the same key replaces the notice
     * and shows count 2.
     */
    public static void generateCustomPushMissCall(Context context, String message,
                                                  DTCallSignalMessage dtMsg, final NotificationSoundUriWithDescription uri,
                                                  final Intent onClickIntent) {
        TZLog.i(tag, "generateCustomPushMissCall message = " + message);
        NotificationCompat.Builder notiBuilder = new NotificationCompat.Builder(context, createNotificationChannelTargetO(uri));
        notiBuilder.setSmallIcon(ToolsForNotification.getSmallicoid())
                .setContentTitle("" + context.getString(R.string.app_name)).setContentText(message)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSound(uri.getUri())
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setChannelId(createNotificationChannelTargetO(uri))
                .setWhen(System.currentTimeMillis());

        RemoteViews notification = null;
        if (isDarkNotificationTheme()) {
            notification = new RemoteViews(DTApplication.getInstance().getPackageName(),
                    R.layout.view_notification_miss_call);
        } else {
            notification = new RemoteViews(DTApplication.getInstance().getPackageName(),
                    R.layout.view_notification_miss_call_white);
        }

        NotificationTextColorCompat.byAuto(DTApplication.getInstance())
                .setContentTitleColor(notification, R.id.tv_call_phone_name)
                .setContentTitleColor(notification, R.id.tv_callback)
                .setContentTitleColor(notification, R.id.tv_sms)
                .setContentTextColor(notification, R.id.tv_time)
                .setContentTextColor(notification, R.id.tv_miss_call_count)
                .setContentTextColor(notification, R.id.tv_call_number);

        notification.setImageViewResource(R.id.icon_iv, R.drawable.icon);

        CharSequence dateStr = ToolsForTime.getTimeAsStringHMS(System.currentTimeMillis());
        notification.setTextViewText(R.id.tv_time, dateStr);
        // for a group missed call, show the current group title
        if (dtMsg.isGroupChat()) {
            String groupName = ToolsForMessage.getNewGroupTitle(Long.parseLong(dtMsg.getConversationUserId()));
            if (!org.apache.commons.lang.StringUtils.isEmpty(groupName)) {
                message = String.format(DTApplication.getInstance().getString(R.string.notification_misscall), groupName);
            }

        }
        notification.setTextViewText(R.id.tv_call_phone_name, message);
        notification.setTextViewText(R.id.tv_sms, context.getResources().getString(R.string.call_message));
        notification.setTextViewText(R.id.tv_callback, context.getResources().getString(R.string.call_out_callback));

        // For the number 99999999999 the callback and SMS buttons are hidden.
        if (dtMsg.getCallerPhoneNumber() != null && "99999999999".equals(dtMsg.getCallerPhoneNumber())) {
            notification.setViewVisibility(R.id.ll_missed_call_action, View.GONE);
        }

        notiBuilder.setCustomBigContentView(notification);
        notiBuilder.setCustomContentView(notification);

        if ((((AudioManager) DTApplication.getInstance().getBaseContext().getSystemService(Context
                .AUDIO_SERVICE)).getRingerMode() == AudioManager.RINGER_MODE_VIBRATE)) {
            notiBuilder.setVibrate(new long[]{100, 200, 300, 400});
        }

        Intent smsIntent = new Intent(context, PushToChatActivity.class);
        int currentNotificaitonId = 0;
        int count = 0;
        String number;
        // For gateway or PSTN-switched calls, the SMS button opens the SMS conversation between
        // the private number and the caller, which ConversationMgr looks up or creates.
        if (!dtMsg.isFromPgs() && !dtMsg.isPstnChangeToFreecall()) {
            number = dtMsg.getConversationUserId();
            count = getMissCallCount(number + "count");
            currentNotificaitonId = getNotificationId(number);
            smsIntent.putExtra("conid", dtMsg.getConversationUserId());
            smsIntent.putExtra("isgroup", dtMsg.isGroupChat());
            smsIntent.putExtra("conType", dtMsg.getConversationType());
        } else {
            DTConversation smsConversation = ConversationMgr.getInstance().getSMSConversation(dtMsg.getTargetPhoneNumber(), dtMsg.getCallerPhoneNumber());
            smsIntent.putExtra("conid", smsConversation.getConversationUserId());
            smsIntent.putExtra("isgroup", smsConversation.isGroup());
            smsIntent.putExtra("conType", smsConversation.getConversationType());
            number = dtMsg.getCallerPhoneNumber();
            currentNotificaitonId = getNotificationId(number);
            count = getMissCallCount(number + "count");
        }
        // The count text is set after the key is chosen, because the count belongs to that key.
        notification.setTextViewText(R.id.tv_miss_call_count, String.format(context.getResources().getString(R.string.push_miss_call_count), count));

        smsIntent.putExtra(INTENT_EXTRA_KEY_COMPONET_TYPE, PENDING_INTENT_COMPONENT_TYPE_ACTIVITY);
        smsIntent.putExtra(CLOSE_NOTIFICATION_ID, currentNotificaitonId);
        smsIntent.putExtra(NOTIFICATION_KEY, number);
        smsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        // The SMS, callback and tap PendingIntents share the notification id as their request code
        // but target different activities, so none of them overwrites another. The key and id
        // extras travel with each.
        final PendingIntent sms = PendingIntent.getActivity(context, currentNotificaitonId, smsIntent, Android12ToolsKt.getPendingIntentFlagsWithUpdate());
        notification.setOnClickPendingIntent(R.id.tv_sms, sms);

        Intent callIntent = new Intent(context, PushToCallActivity.class);
        callIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        callIntent.putExtra(USER_ID, dtMsg.getConversationUserId());
        callIntent.putExtra(CLOSE_NOTIFICATION_ID, currentNotificaitonId);
        callIntent.putExtra(NOTIFICATION_KEY, number);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable(DT_CALL_SIGNAL_MESSAGE, dtMsg);
        callIntent.putExtras(mBundle);
        // The call-signal message is attached as a Serializable extra so PushToCallActivity has
        // the call details.
        final PendingIntent callBack = PendingIntent.getActivity(context, currentNotificaitonId, callIntent, Android12ToolsKt.getPendingIntentFlagsWithUpdate());
        notification.setOnClickPendingIntent(R.id.tv_callback, callBack);

        onClickIntent.putExtra(NOTIFICATION_KEY, number);
        final PendingIntent pendingIntent = PendingIntent.getActivity(context, currentNotificaitonId, onClickIntent, Android12ToolsKt.getPendingIntentFlagsWithUpdate());

        notiBuilder.setContentIntent(pendingIntent);

        // Swiping the notice away sends the key to NotificationDeleteReceiver.
        Intent deleteIntent = new Intent(DTApplication.getInstance(), NotificationDeleteReceiver.class);
        deleteIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        deleteIntent.putExtra(NOTIFICATION_KEY, number);
        PendingIntent deletePendingIntent = PendingIntent.getBroadcast(context, currentNotificaitonId, deleteIntent, Android12ToolsKt.getPendingIntentFlagsWithUpdate());
        notiBuilder.setDeleteIntent(deletePendingIntent);

        try {
            NotificationManagerCompat ntManager = getNtManager(context);
            ntManager.notify(currentNotificaitonId, notiBuilder.build());
        } catch (Throwable ex) {

        }
    }

    /**
     * These helpers post without checking any switch; the callers that need the global one-to-one
     * check do it before calling them.
     */
    public static void createNotificationForGetCreditsActivity(String content) {
        NotificationSoundUriWithDescription uri = getNotificationSoundUri(false, -1, "");
        Intent intent = new Intent(DTApplication.getInstance(), GetCreditsActivity.class);
        createNotification(DTApplication.getInstance(), uri, content, intent);
    }

    private static void createNotificationForPurchaseActivity(String content) {
        NotificationSoundUriWithDescription uri = getNotificationSoundUri(false, -1, "");
        Intent intent = new Intent(DTApplication.getInstance(), PurchaseActivity.class);
        createNotification(DTApplication.getInstance(), uri, content, intent);
    }

    private static void createNotificationForLayoutMessages(String content) {
        NotificationSoundUriWithDescription uri = getNotificationSoundUri(false, -1, "");
        Intent intent = new Intent(DTApplication.getInstance(), MainElrania.class);
        intent.putExtra(MainElrania.RES_ID, R.id.MessagesLayout);
        createNotification(DTApplication.getInstance(), uri, content, intent);
    }

    /**
     * Public wrapper that adds the empty-text check and the global switch check before posting the
     * messages-tab notice.
     */
    public static void generateNotificationForLayoutMessages(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }

        if (shouldNotPresentOneNotification()) {
            return;
        }

        createNotificationForLayoutMessages(content);
    }

    /**
     * Pay type 1 opens the free-renewal screen; any other pay type opens the buy screen with the
     * UI type, as a single-top activity. The sound is the global one-to-one ringtone.
     */
    private static void createNotificationForPrivatePhoneBuyActivity(PrivatePhoneItemOfMine item, int uiType, String content) {
        Intent intent = null;
        if (item.getPayType() == 1) {
            intent = new Intent(DTApplication.getInstance(), RenewFreeTwoWeaksPhoneActivity.class);
            intent.putExtra("PrivatePhoneItemOfMine", item);
        } else {
            intent = new Intent(DTApplication.getInstance(), PrivatePhoneBuyActivity.class);
            intent.putExtra("PrivatePhoneItemOfMine", item);
            intent.putExtra("TypeUI", uiType);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra(INTENT_EXTRA_KEY_COMPONET_TYPE, PENDING_INTENT_COMPONENT_TYPE_ACTIVITY);
        }

        Uri notificationUri = getOneToOneRingtoneSelected();
        String title = DTApplication.getInstance().getString(R.string.an_new_notifcation_type_message);
        String description = DTApplication.getInstance().getString(R.string.an_new_notifcation_type_message);
        NotificationSoundUriWithDescription uri = new NotificationSoundUriWithDescription(NotificationType.OneToOne, notificationUri, title, description);

        createNotification(DTApplication.getInstance(), uri, content, intent);
    }

    /**
     * Uses the secretary content for this message, string or SpannableString, and posts only when
     * it is non-empty.
     */
    public static void generateLocalPushForExpiredCredits(DTMessage message) {
        if (shouldNotPresentOneNotification()) {
            return;
        }

        if (message == null) {
            return;
        }

        Object spContent = UtilSecretary.getConversationContent(message);
        String normalContent = null;
        if (spContent != null) {
            if (spContent instanceof SpannableString) {
                normalContent = ((SpannableString) spContent).toString();
            } else {
                normalContent = (String) spContent;
            }

            if (null != normalContent && !normalContent.isEmpty()) {
                generateNotification(DTApplication.getInstance(), normalContent, message);
            }
        }
    }

    /**
     * Opens the app through SplashActivity with a view action and the app's own URI scheme, and
     * passes the purchase type as an extra. The channel description is the notice text itself, and
     * no switch is checked.
     */
    public static void generateGetFreeNumberNotification(Context context, int purchaseType) {

        Intent intent = new Intent(context.getApplicationContext(), SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("elrania://?action=push_action_show_get_free_number_dialog"));
        intent.putExtra("local_push_type", "push_form_guide_pay_page");
        intent.putExtra("local_push_clicked_purchase_type", purchaseType);

        String content = context.getString(R.string.local_push_form_guide_pay_page_content);

        Uri ringtoneUri = getOneToOneRingtoneSelected();
        String title = context.getString(R.string.elrania);
        String description = content;
        createNotification(context, new NotificationSoundUriWithDescription(NotificationType.OneToOne, ringtoneUri, title, description), content, intent);
    }

    /**
     * Nothing is posted for a zero reward. The credits text is Java's double-to-string form, so 1
     * shows as "1.0" and 0.5 as "0.5".
     */
    public static void generateLocalPushForOpenElraniaCheckIn(double reward) {
        if (reward == 0) {
            return;
        }

        if (shouldNotPresentOneNotification()) {
            return;
        }

        String credits = "";
        credits = "" + reward;
        String content = DTApplication.getInstance().getString(R.string.check_in_ok_text, credits);
        createNotificationForGetCreditsActivity(content);

    }

    /**
     * Posts one message notification under the rolling one-off id, so it replaces the previous
     * one-off notice, and records that id under the conversation key with "msg" appended for
     * clearNotificationByKey. Messages the user sent and offline messages are never shown here.
     */
    public static void generateNotification(Context context, String content, DTMessage dtMsg) {
        TZLog.i("ToolsForNotification", "Notification--generateNotification3");
        ErrorReporter.checkNotNull("dtMsg should not be null", dtMsg);
        if (dtMsg == null) {
            return;
        }

        TZLog.i("ToolsForNotification", "Notification--generateNotification3,dgMsg.isLocal:" + dtMsg.isSentMsg(DtAppInfo.getInstance().getUserID(), DtAppInfo.getInstance().getBindFacebookId()) + "--dtMsg.isOffLine:" + dtMsg.isOffline());

        if (dtMsg.isSentMsg(DtAppInfo.getInstance().getUserID(), DtAppInfo.getInstance().getBindFacebookId())) {
            return;
        }

        if (dtMsg.isOffline()) {               //离线消息
            return;
        }

        // generate or update the notification
        if (dtMsg.isGroupChat()) {
            // Group and one-to-one checks each apply that conversation's do-not-disturb and custom
            // settings before the global switch.
            if (!ToolsForNotification.shouldPresentGroupNotification(dtMsg.getConversationUserId())) {
                return;
            }
        } else {
            if (!ToolsForNotification.shouldPresentOneNotification(dtMsg.getConversationUserId())) {
                TZLog.i("ToolsForNotification", "Notification--generateNotification3---shouldNotPresentNotification!");
                return;
            }
        }

        // Set only after every check has passed, so the cancel* methods only match messages that
        // were really shown.
        sNotificationMessage = dtMsg;

        // sound
        NotificationSoundUriWithDescription uri = getNotificationSoundUri(dtMsg.isGroupChat(), dtMsg.getMsgType(), dtMsg.getConversationUserId());
        // When NotificationSoundControler says this message should not sound, the description
        // becomes null, and createNotification posts it on the silent channel.
        if (!NotificationSoundControler.checkIfNeedToNotifyShound(dtMsg)) {
            uri = null;
        }

        Intent intent = new Intent(context, PushToChatActivity.class);
        intent.putExtra("conid", dtMsg.getConversationUserId());
        intent.putExtra("isgroup", dtMsg.isGroupChat());
        intent.putExtra("conType", dtMsg.getConversationType());
        TZLog.i(tag, "conversationType = " + dtMsg.getConversationType());
        // A voicemail from the wake-up flow adds NOTIFICATION_TYPE_REC_READY to the tap intent.
        if (dtMsg instanceof DtSmsVoicemailMessage) {
            DtSmsVoicemailMessage voicemailMessage = (DtSmsVoicemailMessage) dtMsg;
            if (voicemailMessage.isFromUserWakeUp()) {
                intent.putExtra("NotificationType", NOTIFICATION_TYPE_REC_READY);
            }
        }

        intent.putExtra("msgId", dtMsg.getMsgId());
        intent.putExtra("sndId", dtMsg.getSenderId());
        intent.putExtra(INTENT_EXTRA_KEY_COMPONET_TYPE, PENDING_INTENT_COMPONENT_TYPE_ACTIVITY);
        // These two message types are always posted silently, whatever the conversation's sound
        // setting. The id is kept under the conversation too, so that clearNotificationByKey takes it away.
        if (dtMsg.getMsgType() == 266 || dtMsg.getMsgType() == 280) {
            mNotificationIdMap.put(dtMsg.getConversationUserId() + "msg", createNotification(context, null, content, intent));
        } else {
            mNotificationIdMap.put(dtMsg.getConversationUserId() + "msg", createNotification(context, uri, content, intent));
        }
    }

    /**
     * Same guards as generateNotification, but the notice is per conversation: its id is stable
     * under the conversation key with "chat" appended. A new message in the same conversation
     * replaces that conversation's notice, and other conversations' notices stay visible.
     */
    public static void generateNotificationForChatAndSms(Context context, String displayName, String content, DTMessage dtMsg) {
        ErrorReporter.checkNotNull("dtMsg should not be null", dtMsg);
        if (dtMsg == null) {
            return;
        }

        TZLog.i("ToolsForNotification", "Notification--generateNotification3,dgMsg.isLocal:" + dtMsg.isSentMsg(DtAppInfo.getInstance().getUserID(), DtAppInfo.getInstance().getBindFacebookId()) + "--dtMsg.isOffLine:" + dtMsg.isOffline());

        if (dtMsg.isSentMsg(DtAppInfo.getInstance().getUserID(), DtAppInfo.getInstance().getBindFacebookId())) {
            return;
        }

        if (dtMsg.isOffline()) {
            return;
        }

        if (dtMsg.isGroupChat()) {
            if (!ToolsForNotification.shouldPresentGroupNotification(dtMsg.getConversationUserId())) {
                return;
            }
        } else {
            if (!ToolsForNotification.shouldPresentOneNotification(dtMsg.getConversationUserId())) {
                TZLog.i("ToolsForNotification", "Notification--generateNotification3---shouldNotPresentNotification!");
                return;
            }
        }

        sNotificationMessage = dtMsg;

        NotificationSoundUriWithDescription soundUri = getNotificationSoundUri(dtMsg.isGroupChat(), dtMsg.getMsgType(), dtMsg.getConversationUserId());
        // Here an unwanted sound becomes the silent description rather than null, because the
        // builder overload reads the URI from it directly.
        NotificationSoundUriWithDescription uri = !NotificationSoundControler.checkIfNeedToNotifyShound(dtMsg)
                ? NotificationSoundUriWithDescription.Companion.getSilent() : soundUri;

        // For groups the title is the current group title, which requires a numeric conversation
        // id; one-to-one chats get "", which makes the builder use the sender as title.
        String groupTitle = dtMsg.isGroupChat()
                ? ToolsForMessage.getNewGroupTitle(Long.parseLong(dtMsg.getConversationId())) : "";

        Intent intent = new Intent(context, PushToChatActivity.class);
        intent.putExtra("conid", dtMsg.getConversationUserId());
        intent.putExtra("isgroup", dtMsg.isGroupChat());
        intent.putExtra("conType", dtMsg.getConversationType());
        TZLog.d(tag, "conversationType = " + dtMsg.getConversationType());
        intent.putExtra("msgId", dtMsg.getMsgId());
        intent.putExtra("sndId", dtMsg.getSenderId());
        if (dtMsg instanceof DtSmsTextMessage && ((DtSmsTextMessage) dtMsg).isFromUserWakeUp()) {
            intent.putExtra("NotificationType", NOTIFICATION_TYPE_REC_READY);
        }
        intent.putExtra(INTENT_EXTRA_KEY_COMPONET_TYPE, PENDING_INTENT_COMPONENT_TYPE_ACTIVITY);
        // Types 266 and 280 are always posted on the silent channel, whatever the conversation's
        // sound settings.
        if (dtMsg.getMsgType() != 266 && dtMsg.getMsgType() != 280) {
            generateNotificationForChatAndSms(context, uri, groupTitle, displayName, content, intent,
                    dtMsg.getConversationUserId() + "chat");
        } else {
            generateNotificationForChatAndSms(context, NotificationSoundUriWithDescription.Companion.getSilent(),
                    groupTitle, displayName, content, intent, dtMsg.getConversationUserId() + "chat");
        }
    }

    /**
     * Builds and posts the per-conversation notice. An empty group title shows the sender as title
     * and the content as text. A group shows the group as title and "sender : content" as text.
     */
    public static void generateNotificationForChatAndSms(Context context, NotificationSoundUriWithDescription uri,
                                                         String groupTitle, String displayName, String content,
                                                         Intent onClickIntent, String notificationKey) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
        NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(context, createNotificationChannelTargetO(uri));
        nBuilder.setSmallIcon(ToolsForNotification.getSmallicoid())
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSound(uri.getUri())
                .setLargeIcon(bitmap)
                .setWhen(System.currentTimeMillis());
        if (org.apache.commons.lang.StringUtils.isEmpty(groupTitle)) {
            nBuilder.setContentTitle(displayName);
            nBuilder.setContentText(content);
        } else {
            nBuilder.setContentTitle(groupTitle);
            nBuilder.setContentText(displayName + " : " + content);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nBuilder.setChannelId(createNotificationChannelTargetO(uri));
        }

        if ((((AudioManager) DTApplication.getInstance().getBaseContext().getSystemService(Context
                .AUDIO_SERVICE)).getRingerMode() == AudioManager.RINGER_MODE_VIBRATE)) {
            nBuilder.setVibrate(new long[]{300, 400});
        }

        // Using the stable id as the request code keeps each conversation's PendingIntent
        // separate; PendingIntents that differ only in extras would otherwise be treated as the
        // same one.
        int notificationId = getNotificationId(notificationKey);
        onClickIntent.putExtra(NOTIFICATION_KEY, notificationKey);
        final PendingIntent pendingIntent;
        if (onClickIntent.getIntExtra(INTENT_EXTRA_KEY_COMPONET_TYPE, PENDING_INTENT_COMPONENT_TYPE_ACTIVITY) == PENDING_INTENT_COMPONENT_TYPE_ACTIVITY) {
            TZLog.d(tag, "intent is PENDING_INTENT_COMPONENT_TYPE_ACTIVITY type ");
            onClickIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            pendingIntent = PendingIntent.getActivity(context, notificationId, onClickIntent, Android12ToolsKt.getPendingIntentFlagsWithUpdate());
        } else {
            TZLog.d(tag, "intent is not  PENDING_INTENT_COMPONENT_TYPE_ACTIVITY type ");
            pendingIntent = PendingIntent.getBroadcast(context, notificationId, onClickIntent, Android12ToolsKt.getPendingIntentFlagsWithUpdate());
        }
        nBuilder.setContentIntent(pendingIntent);

        try {
            NotificationManagerCompat ntManager = getNtManager(context);
            ntManager.notify(notificationId, nBuilder.build());
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Routes to the main-screen style. Missed-call types use the custom missed-call layout with a
     * show_missed_call tap intent. Friend requests open NewFriendsActivity with the request.
     * Everything else posts a one-off notice that opens the main screen. The caller must pass a
     * non-null message.
     */
    private static void generateNotificationToMain(Context context, String content, DTMessage dtMsg, int notificationType) {
        TZLog.i("ToolsForNotification", "Notification--generateNotificationToMain1");

        if (dtMsg.isSentMsg(DtAppInfo.getInstance().getUserID(), DtAppInfo.getInstance().getBindFacebookId())) {
            return;
        }

        if (dtMsg.isOffline()) {               //离线消息
            return;
        }

        // generate or update the notification
        if (dtMsg.isGroupChat()) {
            if (!ToolsForNotification.shouldPresentGroupNotification(dtMsg.getConversationUserId())) {
                return;
            }
        } else {
            if (!ToolsForNotification.shouldPresentOneNotification(dtMsg.getConversationUserId())) {
                return;
            }
        }

        sNotificationMessage = dtMsg;

        // sound
        NotificationSoundUriWithDescription uri = getNotificationSoundUri(dtMsg.isGroupChat(), dtMsg.getMsgType(), dtMsg.getConversationUserId());

        Intent intent = new Intent(context, Resources.MAIN_ACTIVITY_CLAZZ);
        if (notificationType != NOTIFICATION_TYPE_INBOUND_CALL_CANCELED
                && notificationType != NOTIFICATION_TYPE_MISSCALL) {
            // The sender id must parse as a long; it is recorded so that the friend-request dialog
            // for this sender is marked as coming from a remote notification.
            if (notificationType == NOTIFICATION_TYPE_FREQUEST) {
                intent = new Intent(context, NewFriendsActivity.class);
                intent.putExtra("START_ACTIVITY_FROM_NOTIFICATION", true);
                DTMessage requestFriendMsg = (DtRequestToBeFriendMessage) dtMsg;
                intent.putExtra(BroadcastAction.SHOW_REQUEST_FRIENDS_DIALOG, requestFriendMsg);
                InviteFriendMgr.getInstance().putFriendRequest2GCMRemoteNotificationIsShowDialogSet(Long.parseLong(requestFriendMsg.getSenderId()));
            }
            createNotification(context, uri, content, intent);
        } else {
            intent.putExtra("show_missed_call", true);
            DTCallSignalMessage callMessage = (DTCallSignalMessage) dtMsg;
            generateCustomPushMissCall(context, content, callMessage, uri, intent);
        }
    }

    /**
     * Returns the posted id, or 0 when the message was skipped. The tap opens MainElrania switched
     * to the chat view.
     */
    public static int generateNotificationForSecretaryDialog(Context context, String content, DTMessage dtMsg) {
        if (dtMsg == null) {
            return 0;
        }
        TZLog.i("ToolsForNotification", "Notification--generateNotification3,dgMsg.isLocal:" + dtMsg.isSentMsg(DtAppInfo.getInstance().getUserID(), DtAppInfo.getInstance().getBindFacebookId()) + "--dtMsg.isOffLine:" + dtMsg.isOffline());

        if ((dtMsg.isSentMsg(DtAppInfo.getInstance().getUserID(), DtAppInfo.getInstance().getBindFacebookId()))
                || (dtMsg.isOffline())) {              //离线消息
            return 0;
        }

        // generate or update the notification
        if (dtMsg.isGroupChat()) {
            if (!ToolsForNotification.shouldPresentGroupNotification(dtMsg.getConversationUserId())) {
                return 0;
            }
        } else {
            if (!ToolsForNotification.shouldPresentOneNotification(dtMsg.getConversationUserId())) {
                TZLog.i("ToolsForNotification", "Notification--generateNotification3---shouldNotPresentNotification!");
                return 0;
            }
        }

        sNotificationMessage = dtMsg;

        // sound
        NotificationSoundUriWithDescription uri = getNotificationSoundUri(dtMsg.isGroupChat(), dtMsg.getMsgType(), dtMsg.getConversationUserId());
        if (!NotificationSoundControler.checkIfNeedToNotifyShound(dtMsg)) {
            uri = null;
        }

        Intent intent = new Intent(context, MainElrania.class);
        intent.putExtra("changeView", "changeViewToChat");

        int id = 0;
        // Types 266 and 280 are posted silently, as in generateNotification.
        if (dtMsg.getMsgType() != 266 && dtMsg.getMsgType() != 280) {
            id = ToolsForNotification.createNotification(context, uri, content, intent);
        } else {
            id = ToolsForNotification.createNotification(context, null, content, intent);
        }

        return id;
    }

    /**
     * Posts under the fixed NOTIFICATION_ID_VIDEO_CACHE without moving the counter. In the
     * background DEFAULT_ALL replaces DEFAULT_LIGHTS, adding the default sound and vibration.
     */
    public static void createNotificationForVideoCache(Context context, String msg, Intent onClickIntent) {
        NotificationManager ns = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        onClickIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, sCurrentNotificaitonId, onClickIntent, Android12ToolsKt.getPendingIntentFlagsWithUpdate());

        NotificationSoundUriWithDescription soundUri = getNotificationSoundUri(false, -1, "");

        NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(context, createNotificationChannelTargetO(soundUri));
        nBuilder.setSmallIcon(ToolsForNotification.getSmallicoid())
                .setContentTitle("" + context.getString(R.string.app_name))
                .setContentText(msg)
                .setWhen(System.currentTimeMillis())
                .setSound(soundUri.getUri())
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent);

        int currentapiVersion = Build.VERSION.SDK_INT;

        if (DTApplication.getInstance().isAppInBackground()) {
            nBuilder.setDefaults(Notification.DEFAULT_ALL);
        }

        if (currentapiVersion >= Build.VERSION_CODES.O) {
            nBuilder.setChannelId(createNotificationChannelTargetO(soundUri));
        }

        try {
            NotificationManagerCompat ntManager = getNtManager(context);
            ntManager.notify(NOTIFICATION_ID_VIDEO_CACHE, nBuilder.build());
        } catch (Throwable ex) {
        }
    }

    /**
     * Posts a one-off notification under a rolling id. The shared counter is bumped, the new
     * notification is posted, and then the one this path posted last is cancelled, so at most one
     * notification from this path stays visible. A null sound description is treated as silent.
     * Returns the id used: with the counter at 5, it posts id 6 and cancels the last one-off id.
     */
    public static int createNotification(Context context, NotificationSoundUriWithDescription uri, final String msg,
                                         final Intent onClickIntent) {
        if (uri == null) {
            uri = NotificationSoundUriWithDescription.Companion.getSilent();
        }

        TZLog.i("ToolsForNotification", "createNotification is called message = " + msg);
        NotificationManager ns = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
        NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(context, createNotificationChannelTargetO(uri));
        nBuilder.setSmallIcon(ToolsForNotification.getSmallicoid())
                .setContentText(msg)
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(bitmap)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setPriority(NotificationCompat.PRIORITY_HIGH);

        nBuilder.setSound(uri.getUri());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nBuilder.setChannelId(createNotificationChannelTargetO(uri));
        }

        if ((((AudioManager) DTApplication.getInstance().getBaseContext().getSystemService(Context
                .AUDIO_SERVICE)).getRingerMode() == AudioManager.RINGER_MODE_VIBRATE)) {
            nBuilder.setVibrate(new long[]{100, 200, 300, 400});
        }

        final PendingIntent pendingIntent;
        if (onClickIntent != null) {
            // The request code is the counter value before it is incremented. Callers that need a
            // broadcast set the component extra themselves; a missing extra means an activity.
            if (onClickIntent.getIntExtra(INTENT_EXTRA_KEY_COMPONET_TYPE, PENDING_INTENT_COMPONENT_TYPE_ACTIVITY) == PENDING_INTENT_COMPONENT_TYPE_ACTIVITY) {
                TZLog.i("ToolsForNotification", "intent is PENDING_INTENT_COMPONENT_TYPE_ACTIVITY type ");
                onClickIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                pendingIntent = PendingIntent.getActivity(context, sCurrentNotificaitonId, onClickIntent, Android12ToolsKt.getPendingIntentFlagsWithUpdate());
            } else {
                TZLog.i("ToolsForNotification", "intent is not  PENDING_INTENT_COMPONENT_TYPE_ACTIVITY type ");
                pendingIntent = PendingIntent.getBroadcast(context, sCurrentNotificaitonId, onClickIntent, Android12ToolsKt.getPendingIntentFlagsWithUpdate());
            }

            // The title is set only when there is a tap intent, so a notice without one shows only
            // its text.
            nBuilder.setContentIntent(pendingIntent).setContentTitle(context.getString(R.string.app_name));
        } else {
            TZLog.i("ToolsForNotification", "intent is null ");
        }

        int previousNotificationId = sLastOneOffNotificationId;
        ++ToolsForNotification.sCurrentNotificaitonId;
        sLastOneOffNotificationId = ToolsForNotification.sCurrentNotificaitonId;

        TZLog.i("ToolsForNotification", "createNotification notification id =  " + ToolsForNotification.sCurrentNotificaitonId);
        try {
            NotificationManagerCompat ntManager = getNtManager(context);
            ntManager.notify(ToolsForNotification.sCurrentNotificaitonId, nBuilder.build());
        } catch (Throwable ex) {
        }

        // cancel the previously received notification
        if (previousNotificationId >= 1) {
            TZLog.i("ToolsForNotification", "createNotification cancel previous notification id =  " + previousNotificationId);
            NotificationManagerCompat ntManager = getNtManager(context);
            ntManager.cancel(previousNotificationId);
        }

        return ToolsForNotification.sCurrentNotificaitonId;
    }

    /**
     * Collapses the notification shade through the hidden StatusBarManager.collapsePanels method,
     * called by reflection. From Build.VERSION_CODES.VANILLA_ICE_CREAM on it returns without
     * trying, and on older versions any reflection failure is only printed.
     */
    public static void collapsingNotification(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            return;
        }

        Object statusBarService = context.getSystemService("statusbar");
        if (statusBarService == null) {
            return;
        }
        try {
            Method collapse = Class.forName("android.app.StatusBarManager").getMethod("collapsePanels");
            collapse.setAccessible(true);
            collapse.invoke(statusBarService);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    /**
     * Deletes every channel whose id starts with NOTIFICATION_CHANNEL_ID_BASE. Channels now come
     * from NotificationChannelManager, so only those with the old prefix are removed. It runs from
     * the static block on each class load and does nothing below Android O.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private static void deletePreNotificationChannels() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) DTApplication.getInstance()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                for (NotificationChannel channel : notificationManager.getNotificationChannels()) {
                    if (channel.getId().startsWith(NOTIFICATION_CHANNEL_ID_BASE)) {
                        notificationManager.deleteNotificationChannel(channel.getId());
                    }
                }
            }
        }
    }

    /**
     * A voicemail from the wake-up flow gets a fixed tip. Otherwise the text names the caller
     * (contact name or formatted number) and the formatted private number. The notice goes through
     * generateNotification, so the sent, offline and per-conversation checks apply.
     */
    private static void showVoiceMailRecordNotifyNotification(Context context, DtSmsVoicemailMessage
            voicemailMessage) {
        if (voicemailMessage == null) return;

        String fromNumber = voicemailMessage.getCallerNumber();
        String targetNumber = voicemailMessage.getPrivateNumber();
        TZLog.d(tag, "showVoiceMailRecordNotifyNotification callerPhoneNumber = " + fromNumber + " privatePhoneNumber = " + targetNumber);
        ContactListItemModel contactItemModel = ContactDataMgr.getInstance().getSystemContactByPhoneNumber(fromNumber);
        String displayName = "";

        if (contactItemModel != null) {
            displayName = contactItemModel.getContactNameForUI();
        } else {
            displayName = DtUtil.getFormatedPhoneNumber(fromNumber);
        }

        String formatedNumber = DtUtil.getFormatedPhoneNumber(targetNumber);
        String content = "";
        if (voicemailMessage.isFromUserWakeUp()) {
            content = context.getString(R.string.wakeup_day2_received_voicemail_tip);
        } else {
            content = context.getString(R.string.left_voice_mail_hint, displayName, formatedNumber);
        }
        generateNotification(context, content, voicemailMessage);
    }

    /**
     * Shown only while the app is in the background, and without the global switch check. Clearing
     * the tracked message means no cancel* call will act on the one-off id this notice takes.
     */
    public static void showUnreadMessageReminderNotification(Context context, String displayName) {
        TZLog.d(tag, "showUnreadMessageReminderNotification displayName = " + displayName);

        if (!DTApplication.getInstance().isAppInBackground()) {
            TZLog.i(tag, "showUnreadMessageReminderNotification app is in foreground ignore it");
            return;
        }
        try {
            NotificationSoundUriWithDescription uri = getNotificationSoundUri(false, -1, "");
            Intent intent = new Intent(context, Resources.MAIN_ACTIVITY_CLAZZ);
            intent.putExtra("show_messages", true);
            String content = context.getResources().getString(R.string.unread_message_reminder, displayName);
            ToolsForNotification.sNotificationMessage = null;
            createNotification(context, uri, content, intent);
        } catch (Exception ex) {
            TZLog.e(tag, "showUnreadMessageReminderNotification e " + ex.getMessage());
        }
    }

    /**
     * Same as the unread reminder minus the background check: it clears the tracked message and
     * opens the main screen's message list.
     */
    public static void createNotificationForNormalElraniaTipsPush(Context context, String content) {
        TZLog.d(tag, "createNotificationForNormalElraniaTipsPush content = " + content);
        try {
            NotificationSoundUriWithDescription uri = getNotificationSoundUri(false, -1, "");
            Intent intent = new Intent(context, Resources.MAIN_ACTIVITY_CLAZZ);
            intent.putExtra("show_messages", true);
            ToolsForNotification.sNotificationMessage = null;
            createNotification(context, uri, content, intent);
        } catch (Exception ex) {
            TZLog.e(tag, "createNotificationForNormalElraniaTipsPush e " + ex.getMessage());
        }

    }

    /**
     * Only boss and boss-link types post; the HTML is reduced to plain text first. The secretary
     * message is created only to drive generateNotification and is not filed here.
     */
    public static void createNotificationForNormalSecretaryPush(Context context, int msgType, String content) {
        if (msgType == NOTIFICATION_TYPE_BOSS_LINK || msgType == NOTIFICATION_TYPE_BOSS) {
            DTMessage message = UtilSecretary.createSecretaryMessage(msgType, content);
            generateNotification(context, Html.fromHtml(content).toString(), message);
        }
    }

    /**
     * Requires a non-empty number and an existing voice number item. Types 201 to 206 each pick a
     * status screen and template, and any other type posts nothing.
     */
    public static void createNotificationForGoogleVoice(Context context, int msgType, String privateNumber, String creditsStr) {
        TZLog.d(tag, "createNotificationForGoogleVoice, notificationType:" + msgType + ", googleVoiceNumber:" + privateNumber);
        if (privateNumber == null || "".equals(privateNumber)) {
            return;
        }

        PrivatePhoneItemOfMine gvItem = PrivatePhoneNumberManager.getInstance().getGoogleVoiceNumber();
        if (gvItem == null) {
            return;
        }

        Intent intent = null;
        String content = "";

        switch (msgType) {
            case 202:
                intent = new Intent(context, TransferGVNumberStateActivity.class);
                intent.putExtra("PrivatePhoneItemOfMine", gvItem);
                content = context.getResources().getString(R.string.porting_gv_secretary_msg_fail, privateNumber);
                break;
            case 205:
                intent = new Intent(context, TransferGVNumberActivity.class);
                intent.putExtra("initConditionPage", true);
                content = context.getResources().getString(R.string.porting_gv_secretary_msg_deduct, privateNumber);
                break;
            case 201:
                intent = new Intent(context, TransferGVNumberStateActivity.class);
                intent.putExtra("PrivatePhoneItemOfMine", gvItem);
                content = context.getResources().getString(R.string.porting_gv_secretary_msg_succeed, privateNumber);
                break;
            case 204:
                intent = new Intent(context, TransferGVNumberActivity.class);
                intent.putExtra("initConditionPage", true);
                content = context.getResources().getString(R.string.porting_gv_secretary_msg_canceled, privateNumber);
                break;
            case 203:
                intent = new Intent(context, TransferGVNumberActivity.class);
                intent.putExtra("initConditionPage", true);
                content = context.getResources().getString(R.string.porting_gv_secretary_msg_suspend, privateNumber);
                break;
            case 206:
                intent = new Intent(context, TransferGVNumberStateActivity.class);
                intent.putExtra("PrivatePhoneItemOfMine", gvItem);
                content = context.getResources().getString(R.string.porting_gv_secretary_msg_reactive, privateNumber, creditsStr);
                break;
            default:
                break;
        }

        if (intent != null) {
            NotificationSoundUriWithDescription uri = getNotificationSoundUri(false, -1, "");
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra(INTENT_EXTRA_KEY_COMPONET_TYPE, PENDING_INTENT_COMPONENT_TYPE_ACTIVITY);

            createNotification(context, uri, content, intent);
        }
    }


    /**
     * Opens PurchaseActivity with from_page 111 after the empty-text and global switch checks.
     */
    public static void generateLocalPushForCreditsLowBalance(String notificationContent) {
        if (TextUtils.isEmpty(notificationContent)) {
            return;
        }

        if (shouldNotPresentOneNotification()) {
            return;
        }

        NotificationSoundUriWithDescription uri = getNotificationSoundUri(false, -1, "");
        Intent intent = new Intent(DTApplication.getInstance(), PurchaseActivity.class);
        intent.putExtra("from_page", 111);
        createNotification(DTApplication.getInstance(), uri, notificationContent, intent);
    }

    /**
     * The provisioning message, type 2118, is created only to drive generateNotification, which
     * opens its conversation when tapped.
     */
    public static void createNotificationForProvisionPhone(String retString) {
        String content = String.format(DTApplication.getInstance().getString(R.string.provision_push), retString);
        DTMessage message = UtilSecretary.createSecretaryMessage(2118, content);
        generateNotification(DTApplication.getInstance(), content, message);
    }

    /**
     * Needs the global one-to-one switch. The stored info keeps the raw HTML as its short
     * description and the plain text as its push content.
     */
    public static void createNotificationForBossAdvancedPush(Context context, String bossHtmlAdvancedPush) {
        if (shouldNotPresentOneNotification()) {
            return;
        }

        String content = Html.fromHtml(bossHtmlAdvancedPush).toString();
        // the tap asks the main screen for the boss dialog of the last boss push: this one
        BossPushInfo info = new BossPushInfo();
        info.shortDescription = bossHtmlAdvancedPush;
        info.pushContent = content;
        BossPushManager.getInstance().setLastBossPushInfo(info);
        NotificationSoundUriWithDescription uri = getNotificationSoundUri(false, -1, "");
        Intent intent = new Intent(DTApplication.getInstance(), Resources.MAIN_ACTIVITY_CLAZZ);
        intent.putExtra("ForBossAdvancedPush", true);
        createNotification(context, uri, content, intent);
    }

    /**
     * Tracking the message before createNotification lets cancelCallForwardNotifyNotification find
     * it later. Any exception is logged and nothing is posted.
     */
    public static void showCallForwardNotiyNotification(final DTInboundCallForwardNotificationMessage dtMsg) {
        TZLog.i(tag, "showCallForwardNotiyNotification sessionId:" + dtMsg.getSessionId());
        try {
            NotificationSoundUriWithDescription uri = getNotificationSoundUri(false, -1, "");
            Intent intent = new Intent(DTApplication.getInstance(), Resources.MAIN_ACTIVITY_CLAZZ);
            intent.putExtra("show_missed_call", true);

            String content = "";
            content = DTApplication.getInstance().getResources().getString(R.string
                    .inbound_call_forwarding_tip, dtMsg.getPrivateNumber(), dtMsg.getForwardNumber());
            ToolsForNotification.sNotificationMessage = dtMsg;

            createNotification(DTApplication.getInstance(), uri, content, intent);
        } catch (Exception ex) {
            TZLog.e(tag, "createNotificationForNormalElraniaTipsPush e " + ex.getMessage());
        }

    }

    /**
     * From Android O, the channel comes from NotificationChannelManager based on the whole sound
     * description. Below O the id is "", which NotificationCompat does not use there, so the
     * builders can pass it without a version check.
     */
    public static String createNotificationChannelTargetO(NotificationSoundUriWithDescription mNotificationSoundUriWithDescription) {
        String channel_id = "";
        TZLog.i(tag, "Start to obtain NotificationChannel");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel_id = NotificationChannelManager.INSTANCE.obtainChannelID(mNotificationSoundUriWithDescription);
        }
        TZLog.i(tag, "obtain  NotificationChannel: " + channel_id);
        return channel_id;
    }
}
