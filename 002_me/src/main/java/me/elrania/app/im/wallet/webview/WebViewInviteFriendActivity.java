package me.elrania.app.im.wallet.webview;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.RequiresApi;
import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import me.elrania.app.im.activity.GetCreditsActivity;
import me.elrania.app.im.activity.LinkEmailAddressActivity;
import me.elrania.app.im.activity.LinkSecondPhoneActivity;
import me.elrania.app.im.activity.MainElrania;
import me.elrania.app.im.activity.MoreBindEmailActivity;
import me.elrania.app.im.activity.MoreBindSecondPhoneNumActivity;
import me.elrania.app.im.activity.MoreMyAccountActivity;
import me.elrania.app.im.activity.PosterActivity;
import me.elrania.app.im.activity.ProfileActivity;
import me.elrania.app.im.activity.PurchaseActivity;
import me.elrania.app.im.activity.WebViewCommonPurchaseActivity;
import me.elrania.app.im.conversation.ConversationMgr;
import me.elrania.app.im.conversation.DTConversation;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBThread;
import me.elrania.app.im.database.DatabaseManager;
import me.elrania.app.im.datatype.DTWalletPointGetRateConfigResponse;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.invite.InviteHelper;
import me.elrania.app.im.invite.InviteUtil;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.game.views.activitys.GameActivity;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.UIMgr;
import me.elrania.app.im.manager.MessageListener;
import me.elrania.app.im.mvp.modules.ad.test.utils.JsonHelper;
import me.elrania.app.im.tracker.EventTracker;
import me.elrania.app.im.tracker.TrackerEvents;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.Constants;
import me.elrania.app.im.wallet.WalletInviteActivity;
import me.elrania.app.im.wallet.WalletRightsActivity;
import me.elrania.app.im.wallet.manager.WalletManager;
import me.elrania.app.im.wallet.webview.data.ClientForwardPageType;

public class WebViewInviteFriendActivity extends WebViewCommonPurchaseActivity implements MessageListener{

    /**
     * The title and page address travel to the new activity as the "title" and "url" extras.
     */
    public static void start(Context context, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", WebUrlProvider.getUrl(6));
        Intent intent = new Intent(context, WebViewInviteFriendActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The load hook only logs, so all traffic from the page to the app arrives through
        // onJsPrompt.
        setWebViewCallback(new PurchasePageCallback() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onPageFinished(WebView webView, String url) {
                DTLog.d("WebViewInviteFriendActivity", "onPageFinished ");
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                DTLog.d("WebViewInviteFriendActivity", "onJsPrompt message = " + message);
                Uri uri = Uri.parse(message);
                if ("js".equals(uri.getScheme()) && "elrania".equals(uri.getAuthority())) {

                    String value = uri.getQueryParameter("arg");
                    if(!TextUtils.isEmpty(value)){
                        // Parse errors and any exception thrown while dispatching are caught here
                        // and only logged, so a bad request ends quietly.
                        try {
                            ClientForwardPageType type = JsonHelper.fromJson(value, ClientForwardPageType.class);
                            // Each parsed request is logged as an event suffixed with its code
                            // before dispatch, even when the code matches no branch.
                            EventTracker.getInstance().logEvent("point_wallet[point_task]", TrackerEvents.POINT_TASK_FORWARD_PREFIX + type.clientForwardPageType);
                            // Codes are compared as exact strings, so a value such as "01" matches
                            // no branch.
                            if ("0".equals(type.clientForwardPageType)) {
                                ProfileActivity.start(WebViewInviteFriendActivity.this, 2);
                            } else if ("1".equals(type.clientForwardPageType)) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                // Opens the forward URL from WalletManager in whatever app handles
                                // ACTION_VIEW.
                                intent.setData(Uri.parse(WalletManager.getInstance().getForwardUrl()));
                                startActivity(intent);
                            } else if ("2".equals(type.clientForwardPageType)) {//link email/phone
                                DTLog.d("WebViewInviteFriendActivity", "onJsPrompt arg = 2 ");
                                promptLinkIfNeeded();
                            } else if ("3".equals(type.clientForwardPageType)) {//buy top point
                                Intent intent = new Intent(WebViewInviteFriendActivity.this, PurchaseActivity.class);
                                startActivity(intent);
                            } else if ("4".equals(type.clientForwardPageType)) {//lottery ticket
                                GameActivity.startLotteryActivity(WebViewInviteFriendActivity.this, false);
                            } else if ("5".equals(type.clientForwardPageType)) {//get credits
                                Intent intent = new Intent(WebViewInviteFriendActivity.this, GetCreditsActivity.class);
                                startActivity(intent);
                            } else if ("6".equals(type.clientForwardPageType)) {//sticky on top
                                toggleStickyOnTop();
                            } else if ("7".equals(type.clientForwardPageType)) {
                                // Returns to the main screen showing the contacts layout.
                                MainElrania.launch(WebViewInviteFriendActivity.this.activity, R.id.ContactsLayout);
                            } else if ("8".equals(type.clientForwardPageType)) {//setting
                                Intent intent = new Intent(WebViewInviteFriendActivity.this, MoreMyAccountActivity.class);
                                startActivity(intent);
                            } else if ("9".equals(type.clientForwardPageType)) {//phone number linked or not
                                // An empty activated phone number opens the link-phone screen with
                                // TypeLinkPhone set to 1. Otherwise the screen for the bound
                                // second number opens.
                                if (DtAppInfo.getInstance().getActivateWholePhoneNum().isEmpty()) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("TypeLinkPhone", 1);
                                    Intent intent = new Intent(WebViewInviteFriendActivity.this, LinkSecondPhoneActivity.class);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(WebViewInviteFriendActivity.this, MoreBindSecondPhoneNumActivity.class);
                                    startActivity(intent);
                                }
                            }else if ("10".equals(type.clientForwardPageType)) {//email linked or not
                                // Opens the email binding screen without checking whether an email
                                // is linked, unlike code 9 for the phone.
                                Intent intent = new Intent(WebViewInviteFriendActivity.this, MoreBindEmailActivity.class);
                                startActivity(intent);
                            }else if("1000".equals(type.clientForwardPageType)){//referral
                                WalletInviteActivity.start((Context) WebViewInviteFriendActivity.this);
                            }else if("1001".equals(type.clientForwardPageType)){//benefit
                                WalletRightsActivity.start(WebViewInviteFriendActivity.this);
                            }else if("1002".equals(type.clientForwardPageType)){
                                // invite friends
                                DTWalletPointGetRateConfigResponse config = WalletManager.getInstance().getPointRateConfig();
                                // The poster opens only when the rate config and its content are
                                // loaded and inviteTask is 1. Any other case falls back to the
                                // plain invite share.
                                if(config != null && config.getContent() != null && config.getContent().getInviteTask() == 1){
                                    // open poster
                                    PosterActivity.start(WebViewInviteFriendActivity.this, 2);
                                }else{
                                    InviteUtil.inviteShare(WebViewInviteFriendActivity.this.activity, false, 0L, 102, "");
                                }
                            }
                        } catch (Exception e) {
                            DTLog.i("WebViewInviteFriendActivity", "onJsPrompt parse arg error " + e.getMessage());
                        }
                    }

                }
                // Runs after any outcome inside the block, so the page's prompt() returns null.
                // Returning true marks the prompt as handled.
                result.cancel();
                return true;
            }
        });
    }

    /**
     * Flips sticky-on-top for conversation "10000". It does nothing when that conversation does
     * not exist or belongs to user id "me.elrania.ad.userid".
     */
    private void toggleStickyOnTop(){
        DTConversation chatConversation = ConversationMgr.getInstance().getConversationFromMap("10000");
        if(chatConversation==null){
            return;
        }
        if ("me.elrania.ad.userid".equals(chatConversation.getConversationUserId())) {
            return;
        }
        // The tracking event is sent only for conversations that pass both checks, and it is sent
        // before the flip.
        EventTracker.getInstance().sendEvent("sticky_on_top", "menu_sticky_on_top", null, 0L);
        // The flag changes in memory at once. The database copy is written later on DBThread, so
        // it can lag behind the broadcasts sent below.
        if(chatConversation.isStickyOnTopOpen()){
            chatConversation.setStickyOnTopStatus(false);
        }else{
            chatConversation.setStickyOnTopStatus(true);
        }
        DBThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // The runnable captures chatConversation, which is never reassigned and so counts
                // as effectively final.
                DatabaseManager.getInstance().updateConversation(chatConversation);
            }
        });
        // Two broadcasts let the message list and the sticky-on-top listeners refresh, and after
        // that UIMgr receives event 288.
        DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.REFRESH_MESSAGES_LIST));
        DTApplication.getInstance().sendBroadcast(new Intent(Constants.ACTION_STICKY_ON_TOP_CHANGED));

        UIMgr.getInstance().handleEvent(288, null);
    }

    /**
     * Returns at once when InviteHelper says to skip the check. When both phone and email are
     * missing, the account screen is offered. When only one is missing, its own link screen is
     * offered. When both are linked, proceedAfterLinkCheck opens the purchase.
     */
    private void promptLinkIfNeeded() {
        if (InviteHelper.shouldSkipLinkCheck()) {
            return;
        }
        // StringUtils.isEmpty treats both null and "" as empty, so an unset value counts as not
        // linked.
        boolean phoneEmpty = org.apache.commons.lang.StringUtils.isEmpty(DtAppInfo.getInstance().getActivateWholePhoneNum());
        boolean emailEmpty = org.apache.commons.lang.StringUtils.isEmpty(DtAppInfo.getInstance().getActivatedEmail());
        // Example: with the phone linked and the email empty, the first two branches fail and the
        // email link notice is offered with LinkEmailAddressActivity.
        if (phoneEmpty && emailEmpty) {
            EventTracker.getInstance().logEvent("point_wallet[point_task]",TrackerEvents.POINT_TASK_LINK_PHONE_AND_EMAIL);
            // When both are missing, the user is sent to the account screen, where either one can
            // be linked.
            showLinkDialog(getString(R.string.top_point_purchase_large_notify_en), new Intent(this, MoreMyAccountActivity.class));
        } else if (phoneEmpty) {
            EventTracker.getInstance().logEvent("point_wallet[point_task]",TrackerEvents.POINT_TASK_LINK_PHONE);
            Bundle bundle = new Bundle();
            bundle.putInt("TypeLinkPhone", 1);
            Intent intent = new Intent(this, LinkSecondPhoneActivity.class);
            intent.putExtras(bundle);
            showLinkDialog(getString(R.string.top_point_purchase_large_notify_n), intent);
        } else if (emailEmpty) {
            {
                EventTracker.getInstance().logEvent("point_wallet[point_task]",TrackerEvents.POINT_TASK_LINK_EMAIL);
                showLinkDialog(getString(R.string.top_point_purchase_large_notify_e), new Intent(this, LinkEmailAddressActivity.class));
            }
        } else {
            // have bound both email and phone
            proceedAfterLinkCheck();
        }
    }

    /**
     * Shows a warning dialog with the given text. Cancel only dismisses it, while Link dismisses
     * it and then starts the prepared intent through the activity field.
     */
    private void showLinkDialog(String title, final Intent intent) {
        CustomAlertDialog.showCustomAlertDialog(activity,
                activity.getString(R.string.warning),
                title,
                null,
                activity.getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },
                activity.getString(R.string.link),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.startActivity(intent);
                    }
                });
    }


    /**
     * Phone and email are both linked: the large purchase the notices guard goes ahead.
     */
    private void proceedAfterLinkCheck() {
        startActivity(new Intent(this, PurchaseActivity.class));
    }

    @Override
    protected void onPurchaseFinished(int type) {
        // When the base class reports a finished purchase, the result is set to OK for the caller.
        // The purchase type is ignored.
        setResult(RESULT_OK);
    }
}
