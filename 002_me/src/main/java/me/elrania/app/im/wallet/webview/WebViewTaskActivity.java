/*
 * Shows the wallet task web page in a WebView and connects it to native screens in both
 * directions. The page sends commands by calling prompt() with a URI whose arg query holds JSON.
 * The callback set in onCreate parses that JSON into ClientForwardPageType and opens the screen
 * that matches its code. After each page load, the callback sends the page a JSON flag about the
 * avatar file through notifyJs. Code 2 runs the phone and email binding check, which either shows
 * a dialog that leads to a linking screen or opens the purchase screen directly.
 */
package me.elrania.app.im.wallet.webview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.RequiresApi;
import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.google.gson.JsonObject;

import java.io.File;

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
import me.elrania.app.im.datatype.DTWalletPointGetRateConfigResponse;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.invite.InviteHelper;
import me.elrania.app.im.invite.InviteUtil;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.game.views.activitys.GameActivity;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.MessageListener;
import me.elrania.app.im.mvp.modules.ad.test.utils.JsonHelper;
import me.elrania.app.im.tracker.EventTracker;
import me.elrania.app.im.tracker.TrackerEvents;
import me.elrania.app.im.wallet.WalletInviteActivity;
import me.elrania.app.im.wallet.WalletRightsActivity;
import me.elrania.app.im.wallet.manager.WalletManager;
import me.elrania.app.im.wallet.webview.data.ClientForwardPageType;

public class WebViewTaskActivity extends WebViewCommonPurchaseActivity implements MessageListener {

    /**
     * Always loads WebUrlProvider.getUrl(7) with the given title. The requestCode lets the caller
     * receive the RESULT_OK set in onPurchaseFinished.
     */
    public static void startTaskPage(Activity activity, String title, String data, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", WebUrlProvider.getUrl(7));
        Intent intent = new Intent(activity, WebViewTaskActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * Installs a PurchasePageCallback whose two overrides form the bridge: onJsPrompt takes
     * commands from the page, and onPageLoaded pushes state back to it.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setWebViewCallback(new PurchasePageCallback() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, android.webkit.JsPromptResult result) {
                DTLog.d("WebViewTaskActivity", "onJsPrompt message = " + message);

                // Example: a message with scheme js, the expected authority and
                // arg={"clientForwardPageType":"3"} passes this check. getQueryParameter hands
                // back the decoded JSON text, and the purchase screen opens.
                Uri uri = Uri.parse(message);
                if ("js".equals(uri.getScheme()) && "elrania".equals(uri.getAuthority())) {
                    String arg = uri.getQueryParameter("arg");
                    // A message with another scheme or authority, or with no arg, skips parsing
                    // entirely but still reaches result.cancel() below.
                    if (!TextUtils.isEmpty(arg)) {
                        final ClientForwardPageType type;
                        try {
                            // An exception thrown here or in any branch below is caught and only
                            // logged, so the page gets no error back and nothing opens.
                            type = JsonHelper.fromJson(arg, ClientForwardPageType.class);
                            // The event name is the constant with the raw code appended, so every
                            // code, whether matched below or not, produces its own tracked event.
                            EventTracker.getInstance().sendEvent("point_wallet[point_task]", TrackerEvents.POINT_TASK_FORWARD_PAGE + type.clientForwardPageType);

                            // Codes are compared as strings. An unmatched code, including the
                            // field's empty default, sends the event above and opens nothing.
                            if ("0".equals(type.clientForwardPageType)) {
                                ProfileActivity.start(WebViewTaskActivity.this, 3);
                                // This is the only branch that finishes the task page. Every other
                                // branch leaves it on the back stack under the new screen.
                                finish();
                            } else if ("1".equals(type.clientForwardPageType)) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                // Opens the external task URL in whatever app handles ACTION_VIEW.
                                // If no app can handle it, startActivity throws
                                // ActivityNotFoundException and the catch below logs it.
                                intent.setData(Uri.parse(WalletManager.getInstance().getExternalTaskUrl()));
                                startActivity(intent);
                            } else if ("2".equals(type.clientForwardPageType)) {
                                DTLog.d("WebViewTaskActivity", "onJsPrompt arg = 2 ");
                                // The dialogs and tracking for this code live in
                                // showBindingReminder. It can also return without doing anything.
                                showBindingReminder();
                            } else if ("3".equals(type.clientForwardPageType)) {
                                Intent intent = new Intent(WebViewTaskActivity.this, PurchaseActivity.class);
                                startActivity(intent);
                            } else if ("4".equals(type.clientForwardPageType)) {
                                GameActivity.startLotteryActivity(WebViewTaskActivity.this, false);
                            } else if ("5".equals(type.clientForwardPageType)) {
                                Intent intent = new Intent(WebViewTaskActivity.this, GetCreditsActivity.class);
                                startActivity(intent);
                            } else if ("6".equals(type.clientForwardPageType)) {
                                // Despite its name, purchaseDefaultProduct opens a chat
                                // conversation rather than a purchase flow.
                                purchaseDefaultProduct();
                            } else if ("7".equals(type.clientForwardPageType)) {
                                // Uses the inherited activity field as the launch context rather
                                // than this.
                                MainElrania.launch(activity, R.id.ContactsLayout);
                            } else if ("8".equals(type.clientForwardPageType)) {
                                Intent intent = new Intent(WebViewTaskActivity.this, MoreMyAccountActivity.class);
                                startActivity(intent);
                            } else if ("9".equals(type.clientForwardPageType)) {
                                // With no activated phone number, the link screen opens with
                                // TypeLinkPhone=1, the same extra that showBindingReminder uses.
                                // Otherwise the second-number binding screen opens.
                                String almsisdn = DtAppInfo.getInstance().getActivateWholePhoneNum();
                                if (almsisdn.isEmpty()) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("TypeLinkPhone", 1);
                                    Intent intent = new Intent(WebViewTaskActivity.this, LinkSecondPhoneActivity.class);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(WebViewTaskActivity.this, MoreBindSecondPhoneNumActivity.class);
                                    startActivity(intent);
                                }
                            } else if ("10".equals(type.clientForwardPageType)) {
                                Intent intent = new Intent(WebViewTaskActivity.this, MoreBindEmailActivity.class);
                                startActivity(intent);
                            } else if ("1000".equals(type.clientForwardPageType)) {
                                WalletInviteActivity.start((Context) WebViewTaskActivity.this);
                            } else if ("1001".equals(type.clientForwardPageType)) {
                                WalletRightsActivity.start(WebViewTaskActivity.this);
                            } else if ("1002".equals(type.clientForwardPageType)) {
                                DTWalletPointGetRateConfigResponse response = WalletManager.getInstance().getRateConfig();
                                // The poster screen opens only when the rate config is loaded, has
                                // content and its invite task flag equals 1. A missing response or
                                // missing content falls back to the plain invite share.
                                if (response != null && response.getContent() != null && response.getContent().getInviteTask() == 1) {
                                    PosterActivity.start(WebViewTaskActivity.this, 2);
                                } else {
                                    InviteUtil.inviteShare(activity, false, 0L, 102, "");
                                }
                            }
                        } catch (Exception e) {
                            DTLog.i("WebViewTaskActivity", "onJsPrompt parse arg error " + e.getMessage());
                        }
                    }
                }
                // The prompt is always cancelled and true is returned, so no system prompt dialog
                // appears and the page's prompt() call gets null, whatever the message was.
                result.cancel();
                return true;
            }

            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onPageLoaded(WebView view, String url) {
                // Runs after every page load. Whether the generated head image file exists for the
                // current user decides the flag: the page gets {"isCompleteUploadAvatarTask":"1"}
                // when it exists and "0" when it does not.
                JsonObject jsonObject = new JsonObject();
                File file = HeadImgMgr.getInstance().generateDstFile(HeadImgMgr.HeaderType.Elrania, Long.parseLong(DtAppInfo.getInstance().getUserID()), 2);
                if (!file.exists()) {
                    DTLog.d("WebViewTaskActivity", "has update avatar =  false");
                    jsonObject.addProperty("isCompleteUploadAvatarTask", "0");
                } else {
                    DTLog.d("WebViewTaskActivity", "has update avatar =  true");
                    jsonObject.addProperty("isCompleteUploadAvatarTask", "1");
                }

                notifyJs(jsonObject.toString());
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void notifyJs(String data) {
        // Returns without sending anything when there is no WebView to run the script in.
        if(webView == null) {
            return;
        }
        // evaluateJavascript is only available from API 19
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // The data is placed inside single quotes, so androidCallJS receives it as one string
            // argument. The JSON built in onPageLoaded contains only double quotes.
            webView.loadUrl("javascript:androidCallJS('" + data + "')");
        } else {
            // The callback only logs the value that androidCallJS returned to the client.
            webView.evaluateJavascript("javascript:androidCallJS('" + data + "')", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    logResult(value);
                }

                public void logResult(String result) {
                    DTLog.d("WebViewTaskActivity", "Client call js result = " + result);
                }
            });
        }
    }

    public void purchaseDefaultProduct() {
        // Looks up the conversation stored under key "10000". If it is not in the map, the method
        // returns and nothing happens.
        DTConversation chatConversation = ConversationMgr.getInstance().getConversationFromMap("10000");
        if (chatConversation == null) {
            return;
        }
        // Switches the current foreground activity to that conversation's chat. That activity is
        // not necessarily this page.
        ChatMgr.getInstance().chanageViewToChat(chatConversation.getConversationUserId(), DTApplication.getInstance().getCurrentActivity());
    }


    /**
     * Returns at once when the bind check was skipped. Otherwise it prompts for whichever of phone
     * and email is missing. If both are missing, the user is sent to the account page. If both are
     * bound, the purchase screen opens.
     */
    private void showBindingReminder() {

        // The skip check comes first, so when it applies, no tracking event is sent and no dialog
        // appears.
        if(InviteHelper.shouldSkipLinkCheck()){
            return;
        }

        final String tempPhone = DtAppInfo.getInstance().getActivateWholePhoneNum();
        final String alpha = DtAppInfo.getInstance().getActivatedEmail();
        // StringUtils.isEmpty treats null and "" alike, so a missing value counts as unbound.
        boolean phoneEmpty = org.apache.commons.lang.StringUtils.isEmpty(tempPhone);
        boolean alphaEmpty = org.apache.commons.lang.StringUtils.isEmpty(alpha);

        // Testing both-missing first matters: the single-field branches below would otherwise
        // catch that case. Example: phone "" and email set falls to the phone branch, while both
        // empty leads to the account page.
        if (phoneEmpty && alphaEmpty) {
            EventTracker.getInstance().sendEvent("point_wallet[point_task]", TrackerEvents.POINT_TASK_BIND_PHONE_AND_EMAIL);
            showBindDialog(getString(R.string.top_point_purchase_large_notify_en), new Intent(this, MoreMyAccountActivity.class));
        } else if (phoneEmpty) {
            EventTracker.getInstance().sendEvent("point_wallet[point_task]", TrackerEvents.POINT_TASK_BIND_PHONE);
            Bundle bundle = new Bundle();
            bundle.putInt("TypeLinkPhone", 1);
            Intent intent = new Intent(this, LinkSecondPhoneActivity.class);
            intent.putExtras(bundle);
            showBindDialog(getString(R.string.top_point_purchase_large_notify_n), intent);
        } else if (alphaEmpty) {
            EventTracker.getInstance().sendEvent("point_wallet[point_task]", TrackerEvents.POINT_TASK_BIND_EMAIL);
            showBindDialog(getString(R.string.top_point_purchase_large_notify_e), new Intent(this, LinkEmailAddressActivity.class));
        } else {
            showDefaultNotice();
        }
    }
    /**
     * Cancel only closes the dialog. The link button closes it and then starts the caller's
     * intent, so each caller chooses the target screen.
     */
    private void showBindDialog(String msg, final Intent intent) {

        CustomAlertDialog.showCustomAlertDialog(activity, activity.getString(R.string.warning),
                msg, null,
                activity.getString(R.string.cancel), new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },
                activity.getString(R.string.link), new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.startActivity(intent);
                    }
                });

    }
    /**
     * Phone and email are both bound: the large purchase the notices guard goes ahead.
     */
    private void showDefaultNotice() {
        // Opens the purchase screen directly, with no dialog.
        startActivity(new Intent(this, PurchaseActivity.class));
    }

    @Override
    protected void onPurchaseFinished(int itemIndex) {
        // Sets RESULT_OK without finishing, so the caller of startTaskPage receives it only once
        // the user leaves this page.
        setResult(Activity.RESULT_OK);
    }
}
