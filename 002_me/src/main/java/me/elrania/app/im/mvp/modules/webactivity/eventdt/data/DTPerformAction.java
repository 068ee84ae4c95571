/*
 * Maps requests from web pages onto native app behaviour: performAppAction picks a handler from
 * the first two characters of the action code, and each handler then switches on the
 * four-character type held in the inherited jsToClientData field. Handlers for prefixes 10 to 22
 * open app screens, while handlers for 50 to 57 share links, load or show ads, schedule local
 * pushes, relay back navigation and query or launch other apps. Replies reach the page either
 * through the CallBackFunction for immediate queries or through the listener once an ad show
 * finishes, and ad overlay and navigation changes are posted on the default EventBus. Unsupported
 * or malformed requests raise EventRuntimeException, which nothing here catches, so it propagates
 * to the caller of performAppAction.
 */
package me.elrania.app.im.mvp.modules.webactivity.eventdt.data;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.ironsource.mediationsdk.IronSource;

import java.util.Date;
import java.util.List;

import me.elrania.app.im.SupersonicMgr;
import me.elrania.app.im.activity.CheckinActivity;
import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.activity.FeedbackForMoreActivity;
import me.elrania.app.im.activity.FindFriendActivity;
import me.elrania.app.im.activity.GetCreditsActivity;
import me.elrania.app.im.activity.InviteCreidtActivity;
import me.elrania.app.im.activity.InviteFirstActivity;
import me.elrania.app.im.activity.LinkSecondPhoneActivity;
import me.elrania.app.im.activity.MainElrania;
import me.elrania.app.im.activity.MessageComposeActivity;
import me.elrania.app.im.activity.MessageForwardActivity;
import me.elrania.app.im.activity.MoreBindEmailActivity;
import me.elrania.app.im.activity.MoreBindSecondPhoneNumActivity;
import me.elrania.app.im.activity.MoreMyAccountActivity;
import me.elrania.app.im.activity.PrivatePhoneAreaCodeSearchActivity;
import me.elrania.app.im.activity.PrivatePhoneSettingActivity;
import me.elrania.app.im.activity.PurchaseActivity;
import me.elrania.app.im.activity.RedeemCodeActivity;
import me.elrania.app.im.ad.AdManager;
import me.elrania.app.im.ad.DtAdCenter;
import me.elrania.app.im.ad.EventConstant;
import me.elrania.app.im.conversation.ConversationMgr;
import me.elrania.app.im.conversation.DTConversation;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTGameGetGameListResponse;
import me.elrania.app.im.datatype.DTGetPrivateNumberListCmd;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.game.models.GameConfig;
import me.elrania.app.im.game.views.activitys.GameActivity;
import me.elrania.app.im.invite.InviteUtil;
import me.elrania.app.im.manager.AdControlManager;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.ChatUtil;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.ContactManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.GameManager;
import me.elrania.app.im.mvp.modules.point.manager.PointManager;
import me.elrania.app.im.mvp.modules.webactivity.event.ConfigWebViewActivityAdEvent;
import me.elrania.app.im.mvp.modules.webactivity.event.alarm.EventAlarmManager;
import me.elrania.app.im.mvp.modules.webactivity.event.alarm.LocalPush;
import me.elrania.app.im.mvp.modules.webactivity.eventdt.DTEventWebViewActivity;
import me.elrania.app.im.mvp.modules.webactivity.eventdt.data.client.DTAppInfo;
import me.elrania.app.im.mvp.modules.webactivity.eventdt.data.client.DTClientInfo;
import me.elrania.app.im.mvp.modules.webactivity.eventdt.data.client.DTConfigAd;
import me.elrania.app.im.mvp.modules.webactivity.eventdt.data.client.DTConfigInfo;
import me.elrania.app.im.mvp.modules.webactivity.eventdt.data.client.DTConfigPopAd;
import me.elrania.app.im.mvp.modules.webactivity.eventdt.data.client.DTUserInfo;
import me.elrania.app.im.mvp.modules.webactivity.eventdt.eventbus.DTPerformActionNativePopAdEvent;
import me.elrania.app.im.mvp.modules.webactivity.eventdt.eventbus.DTPerformActionNavigatorBackEvent;
import me.elrania.app.im.mvp.modules.webactivity.eventdt.util.DTEventManager;
import me.elrania.app.im.newprofile.activity.ElraniaContactProfileActivity;
import me.elrania.app.im.newprofile.activity.NewProfileActivity;
import me.elrania.app.im.phonenumber.buy.CountryListOfPhoneNumberActivity;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDataMgr;
import me.elrania.app.im.phonenumber.vanity.SearchVanityPhoneNumberActivity;
import me.elrania.app.im.secretary.UtilSecretary;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.StrUtils;
import me.dt.fasthybrid.data.BasePerformAction;
import me.dt.fasthybrid.data.client.ClientToJSBaseData;
import me.dt.fasthybrid.data.client.ClientToJSBusinessResponse;
import me.dt.fasthybrid.data.client.ClientToJSResponse;
import me.dt.fasthybrid.data.js.JSToClientData;
import me.dt.fasthybrid.exception.EventRuntimeException;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.DTTimer;
import me.syvovik.im.core.edgehttp.DtBaseModel;
import me.syvovik.im.core.edgehttp.DtHttpUtil;
import me.syvovik.im.core.edgehttp.DtRequestCallBack;
import me.syvovik.im.core.edgehttp.DtRequestParams;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import me.elrania.app.im.tracker.EventTracker;

public class DTPerformAction extends BasePerformAction {

    private static final String TAG = "DTPerformAction";

    /**
     * Routes on the two-character prefix of action, while the chosen handler reads
     * jsToClientData.type to pick the exact case; for example action "1003" matches "10" and goes
     * to performPageUserAction, which then acts on type "1003". The prefixes are distinct
     * two-character strings, so the late position of "22" changes nothing: "2201" matches no
     * earlier test. An action whose prefix matches no branch does nothing, and the method returns
     * true in every case that does not throw.
     */
    @Override
    public boolean performAppAction(final Activity context, String action, JSToClientData.Params data,
                                    OnPerformAppActionListener listener, CallBackFunction callBack) {
        if (action.startsWith("10")) {
            performPageUserAction(context);
        } else if (action.startsWith("11")) {
            performPageNumberAction(context);
        } else if (action.startsWith("12")) {
            performPagePurchaseAction(context);
        } else if (action.startsWith("13")) {
            performPageFreeCreditAction(context);
        } else if (action.startsWith("14")) {
            performPageLotteryAction(context);
        } else if (action.startsWith("15")) {
            performPageWalletAction(context);
        } else if (action.startsWith("16")) {
            performPageSMSAction(context);
        } else if (action.startsWith("17")) {
            performPagePhoneAction(context);
        } else if (action.startsWith("18")) {
            performPageSecretaryAction();
        } else if (action.startsWith("19")) {
            performPageWebViewAction(context);
        } else if (action.startsWith("20")) {
            performPageSDKAction(context);
        } else if (action.startsWith("21")) {
            performPageRedeemCodeAction(context);
        } else if (action.startsWith("50")) {
            performFuncShareAction(context);
        } else if (action.startsWith("51")) {
            performFuncPurchaseAction();
        } else if (action.startsWith("52")) {
            performFuncPhoneAction();
        } else if (action.startsWith("53")) {
            performFuncSMSAction();
        } else if (action.startsWith("54")) {
            performFuncADAction(context, listener, callBack);
        } else if (action.startsWith("55")) {
            performFuncLocalPushAction(context);
        } else if (action.startsWith("56")) {
            performFuncNavigatorAction();
        } else if (action.startsWith("22")) {
            performInteractionAction(context);
        } else if (action.startsWith("57")) {
            performFuncAppAction(context, callBack);
        }
        return true;
    }

    /**
     * Each of the three getters builds a new DT data object on every call, so nothing is cached
     * between requests.
     */
    @Override
    public ClientToJSBaseData getAppUserInfo() {
        return new DTUserInfo();
    }

    @Override
    public ClientToJSBaseData getAppClientInfo() {
        return new DTClientInfo();
    }

    @Override
    public ClientToJSBaseData getAppConfigInfo() {
        return new DTConfigInfo();
    }


    /**
     * Opens account, profile, friend, feedback, contact, forward and chat screens; types "1008"
     * and any unlisted type throw EventRuntimeException.
     */
    private void performPageUserAction(final Activity context) {

        switch (jsToClientData.type) {
            case "1000":
                MoreMyAccountActivity.start(context);
                break;

            // A user without a main phone number is sent to the linking screen with TypeLinkPhone
            // 1; a user who already has one goes to the screen for binding a second number.
            case "1001":
                if (DtAppInfo.getInstance().getMainWholePhoneNum().isEmpty()) {
                    Bundle bd = new Bundle();
                    bd.putInt("TypeLinkPhone", 1);
                    LinkSecondPhoneActivity.start(context, bd);
                } else {
                    MoreBindSecondPhoneNumActivity.start(context);
                }
                break;

            case "1002":

                MoreBindEmailActivity.start(context, appendPageTitleExtra(new Bundle()));
                break;

            case "1003":
                JSToClientData.Params params = jsToClientData.params;
                // A missing params object, an empty userId or the user's own id all open the
                // user's own profile, so only a different id reaches the numeric parse below.
                if (params == null || TextUtils.isEmpty(params.userId) || params.userId.equals(DtAppInfo.getInstance().getUserID())) {
                    //my profile
                    TZLog.i(TAG, "CommonEvent, performPageUserAction go profile my");
                    NewProfileActivity.start(context, 0);
                } else {
                    // Long.valueOf throws NumberFormatException when userId is not numeric. When
                    // the id is in the contact list, the stored contact model is passed to the
                    // profile screen; otherwise only the raw id is passed.
                    long userID = Long.valueOf(params.userId);
                    ContactListItemModel c = ContactDataMgr.getInstance().getContactListItemModelByUserId(userID);
                    if (c != null) {
                        TZLog.i(TAG, "CommonEvent, performPageUserAction go profile other with friend");
                        ElraniaContactProfileActivity.start(context, c);
                    } else {
                        TZLog.i(TAG, "CommonEvent, performPageUserAction go profile other no friend");
                        ElraniaContactProfileActivity.start(context, userID);
                    }
                }
                break;

            case "1004":
                FindFriendActivity.start(context);
                break;

            case "1005":
                // Feedback opens with a fixed title and an empty issue id.
                String issuesTitle = "Product Feedback";
                String issuesId = "";
                Bundle b = new Bundle();
                b.putString("issues_title", issuesTitle);
                b.putString("issues_id", issuesId);
                FeedbackForMoreActivity.start(context, b);
                break;

            case "1006":
                MainElrania.launch(context, R.id.ContactsLayout);
                break;

            case "1007":

                // Content is required, and an empty or absent value throws before any message is
                // built.
                String contents = "";
                JSToClientData.Params contentParams = jsToClientData.params;
                if (contentParams != null && !TextUtils.isEmpty(contentParams.content)) {
                    contents = contentParams.content;
                }

                if (TextUtils.isEmpty(contents)) {
                    throw new EventRuntimeException("performPageUserAction action = 1007 but content is empty");
                }

                // Builds a local message dated now, sent by the current user, with an id from
                // TpClient.allocMessageId; the numeric type and state codes are passed through as
                // they stand.
                Date date = new Date(System.currentTimeMillis());
                DTMessage message = new DTMessage();
                message.setMsgType(1);
                message.setMsgTimestamp(date.getTime());
                message.setContent(contents);
                message.setIsRead(0);
                message.setMsgState(4);
                message.setSenderId(DtAppInfo.getInstance().getUserID());
                message.setMsgId(String.valueOf(TpClient.getInstance().allocMessageId()));
                // The message is added to ChatMgr as a forward message before the forward screen
                // opens, and the bundle carries only the key string from ChatMgr.GetKeyStr rather
                // than the message itself.
                ChatMgr.getInstance().addForwardMessage(message);
                String messageString = ChatMgr.GetKeyStr(message);
                Bundle bundle = new Bundle();
                bundle.putString("contents", messageString);
                MessageForwardActivity.start(context, bundle);
                break;

            case "1008":
                throw new EventRuntimeException("performPageUserAction not support");

            case "1009":
                JSToClientData.Params dataUserChat = jsToClientData.params;
                if (dataUserChat == null || TextUtils.isEmpty(dataUserChat.userId)) {
                    throw new EventRuntimeException("performPageUserAction action = 1009 but userId is empty");
                }
                // parseLong throws NumberFormatException for non-numeric input, and a parsed value
                // of 0 is rejected with the same message as an empty id.
                long chatUserId = Long.parseLong(dataUserChat.userId);
                if (chatUserId == 0) {
                    throw new EventRuntimeException("performPageUserAction action = 1009 but userId is empty");
                }
                // When no friend record exists for the id, a profile download is requested before
                // the chat opens; the chat view is opened in either case, using the id as a
                // string.
                if (ContactDataMgr.getInstance().getDTFriend(chatUserId) == null) {
                    ContactManager.downloadProfileInfo(chatUserId);
                }
                ChatMgr.getInstance().chanageViewToChat(chatUserId + "", context);
                break;

            default:
                throw new EventRuntimeException("performPageUserAction not support");
        }
    }

    private void performPageNumberAction(final Activity context) {

        // Number pages: country list, area-code search, settings for one owned number, and
        // vanity-number search.
        switch (jsToClientData.type) {
            case "1100":
                CountryListOfPhoneNumberActivity.start(context);
                break;

            case "1101":

                // A private-number list request is sent through TpClient right before the
                // area-code search screen opens with applyPhoneType 1.
                DTGetPrivateNumberListCmd cmd = new DTGetPrivateNumberListCmd();
                TpClient.getInstance().GetPrivateNumberList(cmd);

                Bundle discountBd = new Bundle();
                discountBd.putInt("applyPhoneType", 1);
                PrivatePhoneAreaCodeSearchActivity.start(context, discountBd);
                break;

            case "1102":
                // The phone number arrives in params.content. A number the user does not own, or
                // one flagged expired (isExpire equal to 1), is only logged and the method returns
                // without throwing.
                String number = jsToClientData.params.content;
                PrivatePhoneItemOfMine item = PrivatePhoneDataMgr.getInstance().getPrivatePhoneItemForPhoneNum(number);
                if (item == null || item.getIsExpire() == 1) {
                    TZLog.e(TAG, "CommonEvent, performPageNumberAction PAGE_NUMBER_SETTING failed");
                    return;
                }
                PrivatePhoneSettingActivity.start(context, item);
                break;

            case "1103":
                SearchVanityPhoneNumberActivity.start(context);
                break;

            default:
                throw new EventRuntimeException("performPageNumberAction not support");
        }

    }

    private void performPagePurchaseAction(final Activity context) {

        switch (jsToClientData.type) {
            case "1200":
                PurchaseActivity.start(context);
                break;

            default:
                throw new EventRuntimeException("performPagePurchaseAction not support");
        }
    }

    /**
     * Free-credit pages; every case except "1303", "1304" and "1300" throws EventRuntimeException.
     */
    private void performPageFreeCreditAction(final Activity context) {
        switch (jsToClientData.type) {
            case "1301":
                CheckinActivity.start(context, appendPageTitleExtra(new Bundle()));
                break;

            case "1302":
                InviteCreidtActivity.start(context, appendPageTitleExtra(new Bundle()));
                break;

            case "1303":
                AdManager.getInstance().showTapJoyWall(context, true);
                break;

            case "1304":

                TZLog.i(TAG, "page free credit ironsouce click");
                EventConstant.event("GetFreeCredit", "DTClickSupersonic", "");
                // The IronSource init task is started first; the offerwall opens at once only if
                // IronSource already reports it available.
                SupersonicMgr.getInstance().startIronSourceInitTask(context);
                if (IronSource.isOfferwallAvailable()) {
                    SupersonicMgr.getInstance().startOfferWall();
                } else {
                    // IronSource not avaiable now, we give a waiting timer
                    createIronsourceWaitTimer((DTActivity) context);
                }
                break;

            case "1300":
                GetCreditsActivity.launchFromMoreTab(context);
                break;

            default:
                throw new EventRuntimeException("performPageFreeCreditAction not support");
        }

    }

    private void performPageLotteryAction(final Activity context) {
        switch (jsToClientData.type) {
            case "1400":
                // The lottery opens only when DTConfigInfo reports status 1; any other value
                // throws.
                int lotteryStatus = DTConfigInfo.getLotteryStatus();
                if (lotteryStatus != 1) {
                    throw new EventRuntimeException("performPageSDKAction config fail");
                }

                // Uses the application's current DTActivity rather than the context argument, and
                // returns silently when there is none or it is finishing, because it must host the
                // waiting dialog and start the game screen.
                final DTActivity currentActivity = DTApplication.getInstance().getCurrentActivity();
                if (currentActivity == null || currentActivity.isFinishing()) {
                    return;
                }

                currentActivity.showWaitingDialog(R.string.wait);
                GameManager.getInstance().getLotteryList(new GameManager.GetGameListListener() {
                    @Override
                    public void onGetLotteryListResponse(DTGameGetGameListResponse lotteryListResponse) {
                        // The dialog is dismissed before the result is checked, so it closes on
                        // both success and failure.
                        currentActivity.dismissWaitingDialog();
                        // Result 1 stores the current lottery id in GameConfig and opens
                        // GameActivity with the full list response under the "data" extra, plus
                        // the page title when one is set; any other result shows a server-busy
                        // toast.
                        if (lotteryListResponse.getResult() == 1) {
                            TZLog.i(TAG, "entry lottery");
                            GameConfig.getInstance().setCurrentLotteryID(lotteryListResponse.getCurrentLotteryID());

                            Intent gameIntent = new Intent(currentActivity, GameActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("LotteryListResponse", lotteryListResponse);
                            bundle.putBoolean("isFromFreeTickets", false);
                            bundle.putInt("isFromPosition", 0);
                            gameIntent.putExtra("data", appendPageTitleExtra(bundle));

                            currentActivity.startActivity(gameIntent);
                        } else {
                            Toast.makeText(currentActivity, currentActivity.getString(R.string.server_busy_try_later), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;

            default:
                throw new EventRuntimeException("performPageLotteryAction not support");
        }
    }

    private void performPageSMSAction(final Activity context) {
        switch (jsToClientData.type) {
            case "1600":
                MessageComposeActivity.start(context, "");
                break;

            default:
                throw new EventRuntimeException("performPageSMSAction not support");
        }
    }

    private void performPagePhoneAction(final Activity context) {
        switch (jsToClientData.type) {
            case "1700":
                MainElrania.launch(context, R.id.KeypadLayout);
                break;

            default:
                throw new EventRuntimeException("performPagePhoneAction not support");
        }
    }

    /**
     * Opens the chat with the secretary account, and does nothing when no conversation for it
     * exists yet. The chat is started from the current DTActivity, not from a passed context.
     */
    private void performPageSecretaryAction() {
        switch (jsToClientData.type) {
            case "1800":
                DTConversation dtConversation = ConversationMgr.getInstance().getConversationFromMapForOne(UtilSecretary.SECRETARY_ID);
                if (dtConversation == null) {
                    return;
                }
                DTActivity currentDtActivity = DTApplication.getInstance().getCurrentActivity();
                ChatUtil.StartToChat(dtConversation, currentDtActivity);
                break;

            default:
                throw new EventRuntimeException("performPageSecretaryAction not support");
        }
    }

    @Deprecated
    private void performPageWalletAction(final Activity context) {
        // Every type reaching this handler throws EventRuntimeException.
        switch (jsToClientData.type) {
            default:
                throw new EventRuntimeException("performPageWalletAction not support");
        }
    }

    private void performPageWebViewAction(final Activity context) {
        // The link is checked before the type, so an empty or absent link throws the "param empty"
        // error even for an unknown type.
        String url = "";
        JSToClientData.Params params = jsToClientData.params;
        if (params != null && !TextUtils.isEmpty(params.link)) {
            url = params.link;
        } else {
            throw new EventRuntimeException("performPageWebViewAction param empty");
        }

        switch (jsToClientData.type) {
            case "1901":
                // "1901" hands the link to any app that can view it through ACTION_VIEW, while
                // "1900" opens it in the app's own event web view.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
                break;

            case "1900":
                DTEventWebViewActivity.start(context, url);
                break;

            default:
                throw new EventRuntimeException("performPageWebViewAction not support");
        }

    }

    /**
     * Both the "2000" case and the default throw, so this prefix never completes normally.
     */
    private void performPageSDKAction(final Activity context) {
        switch (jsToClientData.type) {
            case "2000":
                throw new EventRuntimeException("performPageSDKAction config fail");

            default:
                throw new EventRuntimeException("performPageSDKAction not support");
        }
    }

    private void performPageRedeemCodeAction(final Activity context) {
        switch (jsToClientData.type) {
            case "2100":
                RedeemCodeActivity.start(context);
                break;

            default:
                throw new EventRuntimeException("performPageRedeemCodeAction not support");
        }
    }

    // use jsToClientData
    private void performFuncShareAction(final Activity context) {
        // Link and text default to empty and are taken from params when present. A missing link
        // throws, while empty text is still passed on.
        String shareToLink = "";
        String shareToText = "";
        JSToClientData.Params params = jsToClientData.params;
        if (params != null) {
            shareToLink = params.link;
            shareToText = params.content;
        }

        if (TextUtils.isEmpty(shareToLink)) {
            throw new EventRuntimeException("performFuncShareAction link empty");
        }

        // Each type passes a numeric code from 310 to 314 and a target package name to InviteUtil;
        // "5000" passes an empty package name.
        switch (jsToClientData.type) {
            case "5000":
                InviteUtil.inviteShareUrlWithContentForEvent(context, 310, "", shareToLink, shareToText);
                break;

            case "5001":
                InviteUtil.inviteShareUrlWithContentForEvent(context, 311, "com.whatsapp", shareToLink, shareToText);
                break;

            case "5002":
                InviteUtil.inviteShareUrlWithContentForEvent(context, 312, "com.facebook.katana", shareToLink, shareToText);
                break;

            case "5003":
                InviteUtil.inviteShareUrlWithContentForEvent(context, 313, "com.twitter.android", shareToLink, shareToText);
                break;

            case "5004":
                InviteUtil.inviteShareUrlWithContentForEvent(context, 314, "com.tencent.mm", shareToLink, shareToText);
                break;

            default:
                throw new EventRuntimeException("performFuncShareAction not support");
        }
    }

    private void performFuncPurchaseAction() {
        switch (jsToClientData.type) {
            case "5100":

                throw new EventRuntimeException("performFuncPurchaseAction not support");
            default:
                throw new EventRuntimeException("performFuncPurchaseAction not support");
        }
    }

    private void performFuncPhoneAction() {
        switch (jsToClientData.type) {
            case "5200":

                throw new EventRuntimeException("performFuncPhoneAction not support");
            default:
                throw new EventRuntimeException("performFuncPhoneAction not support");
        }
    }

    private void performFuncSMSAction() {
        switch (jsToClientData.type) {
            case "5300":

                throw new EventRuntimeException("performFuncSMSAction not support");
            default:
                throw new EventRuntimeException("performFuncSMSAction not support");
        }
    }

    /*
      1.     { type: '5401', params: { campaignId: 21323, adId: 213123 }} // load广告
      2.      { type: '5402', params: { campaignId: 21323, adId: 213123, content: '1' }} // webview内部打开广告
      3.      { type: '5403', params: {}} // 广告配置信息
      4.      { type: '5404', params: {}} // 获取原生广告缓存状态
      5.      { type: '5405', params: { campaignId: 21323, adId: 213123, extendData: { x: 1, y: 1 }}} // show原生广告，webview内
      6.      { type: '5406', params: {}} // 隐藏原生广告，webview内
      7.     { type: '5400', params: { campaignId: 21323, adId: 213123 }} // show广告，成功后上报
     */

    private void performFuncADAction(final Activity context, OnPerformAppActionListener listener, CallBackFunction callBack) {

        // Type "5400" shows an ad and then reports it; "5401" loads; "5402" configures an ad
        // inside the web view; "5403" and "5404" answer at once through callBack; "5405" and
        // "5406" show or hide the pop ad overlay through EventBus.
        JSToClientData.Params params = jsToClientData.params;

        switch (jsToClientData.type) {
            case "5400":
                // Both ids are ints, where 0 counts as missing.
                if (params == null || params.campaignId == 0 || params.adId == 0) {
                    throw new EventRuntimeException("performFuncADAction campaignId or adId empty");
                }

                // adId is passed as a string active id. The result goes back to the page through
                // the listener, not through callBack, so a null listener means the page gets no
                // reply even though the report below is still sent.
                DtAdCenter.getInstance().showAdWithActiveId(context, params.adId + "", new DtAdCenter.AdListener() {
                    @Override
                    public void onAdShowSuccess(String activeId) {
                        TZLog.i(TAG, "CommonEvent, onAdShowSuccess activeId=" + activeId);
                        if (listener != null) {
                            listener.performAppCallJSAction(new ClientToJSBusinessResponse().sendResponseSuccess(jsToClientData));
                        }

                        // campaignId must be read here, because the next line declares a local
                        // named params that shadows the outer params for the rest of this
                        // callback.
                        final int campaignId = params.campaignId;

                        // The report posts campaignId with status 1, the app language and the app
                        // version name to /campaign/ad, and a success only logs.
                        DtRequestParams params = new DtRequestParams();
                        params.add("campaignId", campaignId + "");
                        params.add("status", 1 + "");
                        params.add("lang", InviteUtil.getAppLanguage());
                        params.add("appVer", DtUtil.getAppVersionName());

                        DtHttpUtil.INSTANCE.edgeRequest("/campaign/ad", params, new DtRequestCallBack<DtBaseModel>() {
                            @Override
                            public void onRequestSuccessful(DtBaseModel eventAdResponse) {
                                TZLog.i(TAG, "CommonEvent, ad report success");
                            }
                        });
                    }

                    @Override
                    public void onAdShowFail(String activeId) {
                        TZLog.i(TAG, "CommonEvent, onAdShowFail activeId=" + activeId);
                        if (listener != null) {
                            // A failed show is returned to the page with code -10000 and is not
                            // reported to the server.
                            listener.performAppCallJSAction(new ClientToJSBusinessResponse().sendResponse(jsToClientData, -10000));
                        }
                    }
                });
                break;

            case "5401":
                // Loading needs only adId, so campaignId may be 0 here.
                if (params == null || params.adId == 0) {
                    throw new EventRuntimeException("performFuncADAction adId empty");
                }

                TZLog.i(TAG, "CommonEvent, loadAdWithActiveId");
                DtAdCenter.getInstance().loadAdWithActiveId(context, params.adId + "");
                break;

            case "5402":
                if (params == null || params.campaignId == 0 || params.adId == 0) {
                    throw new EventRuntimeException("performFuncADAction campaignId or adId empty");
                }

                TZLog.i(TAG, "CommonEvent, WebView Native Ad");
                // The boolean flag is true only when content is exactly "1"; any other value, null
                // included, gives false.
                ConfigWebViewActivityAdEvent webViewActivityAdEvent = new ConfigWebViewActivityAdEvent(params.campaignId, params.adId, "1".equals(params.content));
                EventBus.getDefault().post(webViewActivityAdEvent);

                break;

            case "5403":
                // Both query types reply only through callBack, and nothing happens when it is
                // null.
                if (callBack != null) {
                    ClientToJSBaseData baseData = new DTConfigAd().generateData("5403");
                    callBack.onCallBack(new ClientToJSResponse().sendResponseSuccess(baseData));
                }
                break;

            case "5404":
                if (callBack != null) {
                    // The cache flag is sent as 1 or 0. The size array from DTEventManager is read
                    // as width at index 0 and height at index 1.
                    int adPopHasCache = AdControlManager.getInstance().hasNativeAdCache() ? 1 : 0;

                    int[] popAdSize = DTEventManager.getInstance().getNativePopAdSize();
                    int popAdWidth = popAdSize[0];
                    int popAdHeight = popAdSize[1];

                    TZLog.i(TAG, "CommonEvent, WebView Native Pop Ad check cache adPopHasCache=" + adPopHasCache + " popAdWidth=" + popAdWidth + " popAdHeight=" + popAdHeight);

                    ClientToJSBaseData baseData = new DTConfigPopAd(adPopHasCache, popAdWidth, popAdHeight).generateData("5404");
                    callBack.onCallBack(new ClientToJSResponse().sendResponseSuccess(baseData));
                }
                break;

            case "5405":
                if (params == null || params.extendData == null) {
                    throw new EventRuntimeException("performFuncADAction extendData empty");
                }

                // The casts require extendData to hold boxed Double values under "x" and "y"; a
                // missing key gives null and unboxing throws NullPointerException, and an Integer
                // value throws ClassCastException.
                double x = (double) params.extendData.get("x");
                double y = (double) params.extendData.get("y");

                TZLog.i(TAG, "CommonEvent, WebView Native Pop Ad show posX=" + x + " posY=" + y);
                // adId is not checked in this case and is passed on as given, so it may be 0.
                EventBus.getDefault().post(new DTPerformActionNativePopAdEvent(true, x, y, params.adId));
                break;

            case "5406":
                TZLog.i(TAG, "CommonEvent, WebView Native Pop Ad hide");
                EventBus.getDefault().post(new DTPerformActionNativePopAdEvent(false));
                break;

            default:
                throw new EventRuntimeException("performFuncADAction not support");
        }
    }

    private void performFuncLocalPushAction(final Activity context) {
        JSToClientData.Params params = jsToClientData.params;
        // A nonzero campaignId is required before the type is checked, so an unknown type with no
        // campaign id throws the "campaignId empty" error.
        if (params == null || params.campaignId == 0) {
            throw new EventRuntimeException("performFuncLocalPushAction campaignId empty");
        }
        final int campaignId = params.campaignId;

        switch (jsToClientData.type) {
            case "5500":
                DtRequestParams localPushParams = new DtRequestParams();
                localPushParams.add("campaignIds", campaignId + "");
                localPushParams.add("lang", InviteUtil.getAppLanguage());
                localPushParams.add("appVer", DtUtil.getAppVersionName());

                // The server's answer is a list of LocalPush items; only the first is scheduled,
                // an empty list does nothing and a null first entry is only logged.
                DtHttpUtil.INSTANCE.edgeRequest("/campaign/localpush", localPushParams, new DtRequestCallBack<DtBaseModel<List<LocalPush>>>() {
                    @Override
                    public void onRequestSuccessful(DtBaseModel<List<LocalPush>> eventLocalPushResponse) {
                        List<LocalPush> list = eventLocalPushResponse.getData();
                        if (StrUtils.size(list) == 0) {
                            return;
                        }
                        LocalPush localPush = list.get(0);
                        if (localPush == null) {
                            TZLog.i(TAG, "CommonEvent, LocalPush data is empty");
                            return;
                        }

                        // The alarm is scheduled with the Activity captured when the request was
                        // made.
                        EventAlarmManager.alarm(context, localPush);
                    }
                });
                break;

            default:
                throw new EventRuntimeException("performFuncLocalPushAction not support");
        }
    }

    private void performFuncNavigatorAction() {
        JSToClientData.Params params = jsToClientData.params;
        // params must be present before the type is checked, even for unknown types.
        if (params == null) {
            throw new EventRuntimeException("performFuncNavigatorAction data empty");
        }

        switch (jsToClientData.type) {
            case "5601":
                // content must be a JSON object. "pendingBack" wins over "back" when both are
                // present: {"pendingBack":1} posts (true, false), while {"back":1} posts (false,
                // true). An object with neither key posts nothing.
                String content = params.content;
                try {
                    JSONObject navigatorJson = new JSONObject(content);
                    if (navigatorJson.has("pendingBack")) {
                        boolean handle = navigatorJson.getInt("pendingBack") == 1;
                        EventBus.getDefault().post(new DTPerformActionNavigatorBackEvent(handle, false));
                    } else if (navigatorJson.has("back")) {
                        boolean back = navigatorJson.getInt("back") == 1;
                        EventBus.getDefault().post(new DTPerformActionNavigatorBackEvent(false, back));
                    }
                } catch (JSONException e) {
                    throw new EventRuntimeException("performFuncNavigatorAction json parse error");
                }
                break;

            default:
                throw new EventRuntimeException("performFuncNavigatorAction not support");
        }
    }


    private void performInteractionAction(final Activity activity) {
        JSToClientData.Params params = jsToClientData.params;
        // params must be present even though neither case reads it.
        if (params == null) {
            throw new EventRuntimeException("performInteractionAction data empty");
        }
        TZLog.i(TAG, "performInteractionAction, dataParams : " + params);

        switch (jsToClientData.type) {
            case "2201":
                InviteFirstActivity.start(activity, false);
                break;
            case "2202":
                PointManager.getInstance().startPointPage(activity);
                break;

            // Unlike the other handlers, an unknown type here is ignored instead of throwing.
            default:
                break;
        }
    }

    private void performFuncAppAction(final Activity context, CallBackFunction callBack) {
        JSToClientData.Params params = jsToClientData.params;
        switch (jsToClientData.type) {
            case "5701":
                // Returns before validating params when callBack is null, since the app info would
                // have nowhere to go.
                if (callBack == null) {
                    return;
                }
                if (params == null || params.extendData == null) {
                    throw new EventRuntimeException("performFuncAppAction extendData empty");
                }

                // packageName comes from extendData, and DTAppInfo builds the reply about that
                // package.
                String packageName = (String) params.extendData.get("packageName");

                TZLog.d(TAG, "CommonEvent, packageName=" + packageName);

                ClientToJSBaseData data = new DTAppInfo(context, packageName).generateData("5701");
                callBack.onCallBack(new ClientToJSResponse().sendResponseSuccess(data));
                break;

            case "5702":
                if (params == null || params.extendData == null) {
                    throw new EventRuntimeException("performFuncAppAction extendData empty");
                }

                String urlScheme = (String) params.extendData.get("urlScheme");

                TZLog.d(TAG, "CommonEvent, urlScheme=" + urlScheme);

                // urlScheme is opened with ACTION_VIEW in a new task. Any exception from
                // startActivity, such as no app handling the scheme, is printed and swallowed, so
                // the page gets no error.
                Uri uri = Uri.parse(urlScheme);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                throw new EventRuntimeException("performFuncAppAction not support");
        }
    }


    /**
     * The bundle passed in is changed in place and returned, and a null argument gets a new
     * bundle. The title goes in under "dtPageTitleText" only when pageTitleText is non-empty, so
     * screens opened without a title get no such key.
     */
    private Bundle appendPageTitleExtra(Bundle b) {
        if (b == null) {
            b = new Bundle();
        }
        if (!TextUtils.isEmpty(this.pageTitleText)) {
            b.putString("dtPageTitleText", this.pageTitleText);
        }
        return b;
    }

    private void createIronsourceWaitTimer(final DTActivity activity) {
        // The waiting dialog stays up until the timer fires and is dismissed even when the
        // offerwall is still unavailable.
        activity.showWaitingDialog(R.string.wait);

        // DTTimer is built with 10000L and false and started at once. When it fires, the offerwall
        // opens only if IronSource now reports it available, and a tracking event is sent first;
        // otherwise nothing more happens and the user is not notified.
        new DTTimer(10000L, false, new DTTimer.TimerListener() {
            @Override
            public void onTimer(DTTimer dtTimer) {
                activity.dismissWaitingDialog();
                if (IronSource.isOfferwallAvailable()) {
                    EventTracker.getInstance().sendEvent("supersonic_sdk", "OfferwallAfter5sShow", null, 0L);
                    SupersonicMgr.getInstance().startOfferWall();
                }
            }
        }).start();
    }
}
