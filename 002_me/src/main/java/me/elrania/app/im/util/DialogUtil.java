/*
 * Shows the app's message and confirmation dialogs, each from a static method that builds its text
 * from string resources and hands it to CustomAlertDialog through the private helpers ok (one Ok
 * button) and confirm (an action button plus Cancel). Before showing, most methods check through
 * usable that the context exists and, if it is an Activity, is not finishing; some leave that
 * check to ok or confirm. Buttons that lead elsewhere start screens by class name through open, or
 * run the callback, Runnable or Intent the caller passed. A few methods first read app state, such
 * as whether a main number is bound, the front screen or a per-number flag in shared preferences,
 * and return whether they showed something so the caller can stop.
 */
package me.elrania.app.im.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.Toast;

import java.util.List;

import grouptype.GroupTypeChecker;

import me.elrania.app.im.call.DTCallManager;
import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.entity.GroupModel;
import me.elrania.app.im.group.HybridGroupManager;
import me.elrania.app.im.manager.ContactGroupEditManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.GroupMgr;
import me.elrania.app.im.resource.Resources;
import me.elrania.app.im.webmessage.WebNotificationMessage;

/**
 * The app's message dialogs: network trouble, numbers that can't be used, gifts, groups, binding
 * a number and the like. Each shows in the given screen and does nothing when there is none.
 */
public class DialogUtil {

    /** The kind of {@link #showAccessCodeToWrongTime}: the access code was called at a wrong time. */
    public static final int TYPE_WRONG_TIME = 1;

    /**
     * Name of the private shared-preferences file in which shouldShowSendSmsNotifyDialog records
     * which numbers have already been asked about.
     */
    private static final String PREFS = "dialog_util";
    /**
     * Prefix of those keys; the number is appended exactly as passed, so "sms_charged_" plus "123"
     * gives the key "sms_charged_123", and the same number written another way gets a key of its
     * own.
     */
    private static final String KEY_SMS_CHARGED_PREFIX = "sms_charged_";

    /**
     * Gate for the dialogs: a null context gives false, a context that is not an Activity (such as
     * the application) always passes, and an Activity passes only while it is not finishing, so no
     * dialog is attached to a screen that is closing.
     */
    private static boolean usable(Context context) {
        if (context == null) {
            return false;
        }
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }

    /**
     * Fills the resource's format placeholders with args in the order given, so the argument order
     * at each call must match the placeholders in that string resource.
     */
    private static String str(Context context, int resId, Object... args) {
        return context.getString(resId, args);
    }

    /**
     * Shows a message with a single Ok button that only closes it; the title may be null for
     * message-only dialogs. Returns null without showing when the context is not usable, so
     * callers that keep the result must allow for null.
     */
    private static CustomAlertDialog ok(Context context, CharSequence title, CharSequence message) {
        if (!usable(context)) {
            return null;
        }
        return CustomAlertDialog.showCustomAlertDialog(context, title, message, null, context.getString(R.string.ok));
    }

    /**
     * Shows a message with the given positive button, which runs onPositive, and a Cancel button
     * with no listener, which only closes. Returns null without showing when the context is not
     * usable.
     */
    private static CustomAlertDialog confirm(Context context, CharSequence title, CharSequence message,
                                             CharSequence positive, DialogInterface.OnClickListener onPositive) {
        if (!usable(context)) {
            return null;
        }
        return CustomAlertDialog.showCustomAlertDialog(context, title, message, null, positive, onPositive,
                context.getString(R.string.cancel), null);
    }

    /**
     * Starts a screen of this app by its fully qualified class name, resolved against the
     * context's own package. When extras is given, that same Intent gets the component set and is
     * started, so the caller's Intent is changed.
     */
    private static void open(Context context, String className, Intent extras) {
        Intent intent = extras != null ? extras : new Intent();
        intent.setComponent(new ComponentName(context.getPackageName(), className));
        // Android requires FLAG_ACTIVITY_NEW_TASK when a screen is started from a context that is
        // not an Activity, such as the application; an Activity context starts it in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The positive buttons of the bind-number dialogs below all lead here.
     */
    private static void openBindPhone(Context context) {
        open(context, "me.elrania.app.im.activity.LinkSecondPhoneActivity", null);
    }

    private static void openGetCredits(Context context) {
        open(context, "me.elrania.app.im.activity.GetCreditsActivity", null);
    }

    // Network

    public static void ShowDialogForNetworkError(Context context) {
        if (usable(context)) {
            ok(context, context.getString(R.string.network_error_title), context.getString(R.string.network_error_text));
        }
    }

    /**
     * Tells the screen in front that the request failed on the network.
     */
    public static void ShowDialogForNetworkException() {
        // When the front screen is null or finishing, ShowDialogForNetworkError shows nothing, so
        // this can be called from code with no screen at hand.
        ShowDialogForNetworkError(DTApplication.getInstance().getCurrentActivity());
    }

    public static void ShowDialogForNetworkNoData(Context context) {
        if (usable(context)) {
            ok(context, context.getString(R.string.network_no_data_title), context.getString(R.string.network_no_data_text));
        }
    }

    /**
     * Shows the same dialog as ShowDialogForNetworkError.
     */
    public static void showNetworkUnavailableDialog(Activity activity) {
        ShowDialogForNetworkError(activity);
    }

    public static void showServerMaintenanceDialog(long remainTime) {
        Activity activity = DTApplication.getInstance().getCurrentActivity();
        if (usable(activity)) {
            // remainTime is divided by 60 with whole-number division and raised to at least 1, so
            // 150 gives 2 and 59 gives 0 and then 1; the dialog never states 0 minutes.
            long minutes = Math.max(1, remainTime / 60);
            ok(activity, activity.getString(R.string.server_maintenance_title),
                    activity.getString(R.string.server_maintenance_text, minutes));
        }
    }

    // Phone numbers

    public static void showUnavailablePhoneNumberDialog(Activity activity, String phoneNumber) {
        if (usable(activity)) {
            // The number is shown in the private-number format, while
            // showIncorrectPhoneNumberDialog below shows the number as given.
            ok(activity, null, str(activity, R.string.phone_number_unavailable, DtUtil.getFormatedPrivatePhoneNumber(phoneNumber)));
        }
    }

    public static void showUnsupportPrivatePhone(Activity activity, String phoneNumber) {
        if (usable(activity)) {
            ok(activity, null, str(activity, R.string.private_phone_unsupported, DtUtil.getFormatedPrivatePhoneNumber(phoneNumber)));
        }
    }

    public static void showIncorrectPhoneNumberDialog(Activity activity, String phoneNumber) {
        if (usable(activity)) {
            ok(activity, activity.getString(R.string.warning), str(activity, R.string.phone_number_incorrect, phoneNumber));
        }
    }

    public static void showIncorrectPhoneNumberListDialog(Activity activity, List<String> phoneNumbers) {
        if (usable(activity)) {
            // Joins the numbers with a comma and a space, so the list "12", "34" shows as "12,
            // 34"; an empty list fills the placeholder with an empty string.
            ok(activity, activity.getString(R.string.warning),
                    str(activity, R.string.phone_number_incorrect, TextUtils.join(", ", phoneNumbers)));
        }
    }

    /**
     * Names the numbers that can't be used; continuing goes on with the others.
     */
    public static void showIncorrectPhoneNumberAndContinueDialog(Activity activity, List<String> phoneNumbers, final Runnable onContinue) {
        // The usable check happens inside confirm. Cancel has no listener, so onContinue runs only
        // on Continue, and a null onContinue makes Continue just close the dialog.
        confirm(activity, activity.getString(R.string.warning),
                str(activity, R.string.phone_number_incorrect_continue, TextUtils.join(", ", phoneNumbers)),
                activity.getString(R.string.continue_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onContinue != null) {
                            onContinue.run();
                        }
                    }
                });
    }

    /**
     * The caller's listener runs on Ok, so the caller decides what happens next; a null listener
     * makes Ok just close.
     */
    public static void showContainsSpeicalCharDialog(Activity activity, DialogInterface.OnClickListener listener) {
        if (usable(activity)) {
            CustomAlertDialog.showCustomAlertDialog(activity, activity.getString(R.string.warning),
                    activity.getString(R.string.contains_special_char), null, activity.getString(R.string.ok), listener);
        }
    }

    /**
     * The message is the caller's text shown as given, under the warning title.
     */
    public static void showGreatThanNumbyteDialog(Activity activity, String message, DialogInterface.OnClickListener listener) {
        if (usable(activity)) {
            CustomAlertDialog.showCustomAlertDialog(activity, activity.getString(R.string.warning), message, null,
                    activity.getString(R.string.ok), listener);
        }
    }

    public static void ShowDialogForwardSameFromPrivateNumber(Activity activity) {
        if (usable(activity)) {
            ok(activity, activity.getString(R.string.warning), activity.getString(R.string.forward_same_as_private_number));
        }
    }

    public static void ShowChangeLinkPhoneNumDialog(Activity activity, String phoneNumber, boolean isSecondNumber) {
        // Ok leads to the bind-number screen; the number is shown formatted through
        // DtUtil.getFormatedPhoneNumber.
        confirm(activity, activity.getString(R.string.change_link_phone_title),
                str(activity, R.string.change_link_phone_text, DtUtil.getFormatedPhoneNumber(phoneNumber)),
                activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openBindPhone(activity);
                    }
                });
    }

    public static void showAccessCodeToWrongTime(Activity activity, int type, String phoneNumber, final View.OnClickListener onOk) {
        if (!usable(activity)) {
            return;
        }
        // The View.OnClickListener is called with a null view, so the listener must not use its
        // argument.
        CustomAlertDialog.showCustomAlertDialog(activity, null, str(activity, R.string.access_code_wrong_time, phoneNumber), null,
                activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onOk != null) {
                            onOk.onClick(null);
                        }
                    }
                });
    }

    public static void showBindCodeFailDialog(Activity activity, final View.OnClickListener onRetry) {
        if (!usable(activity)) {
            return;
        }
        // As above, onRetry gets a null view when Ok is tapped, and a null onRetry makes Ok just
        // close.
        CustomAlertDialog.showCustomAlertDialog(activity, null, activity.getString(R.string.bind_code_fail), null,
                activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onRetry != null) {
                            onRetry.onClick(null);
                        }
                    }
                });
    }

    // Binding a number

    /**
     * A user without a bound number can't use this; the dialog leads to binding one.
     */
    public static void ShowDialogForKeypadVerifyPhone(Activity activity) {
        confirm(activity, activity.getString(R.string.bind_phone_title), activity.getString(R.string.bind_phone_keypad_text),
                activity.getString(R.string.bind_phone_now), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openBindPhone(activity);
                    }
                });
    }

    /**
     * Shows the bind-number dialog when the user has no bound number; true when it was shown.
     */
    public static boolean IsShowDialogForKeypadVerify(Activity activity) {
        // A bound main number returns false without any dialog, telling the caller it may go on.
        if (DtAppInfo.getInstance().hasMainPhoneNum()) {
            return false;
        }
        ShowDialogForKeypadVerifyPhone(activity);
        return true;
    }

    public static boolean isShowDialogFOrKeypadVerifyLocalDailIn(Context context) {
        // Unlike IsShowDialogForKeypadVerify, a context that is not an Activity also gives false
        // and shows nothing, as the dialog needs a screen.
        if (DtAppInfo.getInstance().hasMainPhoneNum() || !(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        confirm(activity, activity.getString(R.string.bind_phone_title), activity.getString(R.string.bind_phone_local_call_text),
                activity.getString(R.string.bind_phone_now), (dialog, which) -> openBindPhone(activity));
        return true;
    }

    public static boolean isShowDialogFOrKeypadVerifyCallback(Context context) {
        if (DtAppInfo.getInstance().hasMainPhoneNum() || !(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        // Same rule as the local dial-in check above, with the callback text.
        confirm(activity, activity.getString(R.string.bind_phone_title), activity.getString(R.string.bind_phone_callback_text),
                activity.getString(R.string.bind_phone_now), (dialog, which) -> openBindPhone(activity));
        return true;
    }

    /**
     * Shows the bind-number dialog before sending money when the user has no bound number; true
     * when it was shown.
     */
    public static boolean showVerifyDialogWhenSendMoney(Activity activity) {
        // Same rule as IsShowDialogForKeypadVerify, with the text for sending money.
        if (DtAppInfo.getInstance().hasMainPhoneNum()) {
            return false;
        }
        confirm(activity, activity.getString(R.string.bind_phone_title), activity.getString(R.string.bind_phone_send_money_text),
                activity.getString(R.string.bind_phone_now), (dialog, which) -> openBindPhone(activity));
        return true;
    }

    public static void showBindNumberGuideDialog(Activity activity) {
        if (usable(activity)) {
            confirm(activity, activity.getString(R.string.bind_phone_title), activity.getString(R.string.bind_phone_guide_text),
                    activity.getString(R.string.bind_phone_now), (dialog, which) -> openBindPhone(activity));
        }
    }

    /**
     * After a number was bound, goes back to the keypad of the main screen to dial the call the
     * user had started, when the call manager asked for it.
     */
    public static void gotoKeyPadForUnbindUserIfNeed(Activity activity) {
        // Goes on only when all four hold: a screen to start from, a main number now bound, a main
        // screen class set in Resources, and the call manager's flag that the keypad should be
        // opened; otherwise it returns quietly.
        if (activity == null || !DtAppInfo.getInstance().hasMainPhoneNum() || Resources.MAIN_ACTIVITY_CLAZZ == null
                || !DTCallManager.getInstance().isShouldGoToKeyPad()) {
            return;
        }
        Intent intent = new Intent(activity, Resources.MAIN_ACTIVITY_CLAZZ);
        // This extra tells the main screen why it was opened; its key is what that screen's intent
        // handling must look for.
        intent.putExtra("bind_number_and_go_keypad", true);
        // With CLEAR_TOP and SINGLE_TOP, an existing main screen in the task is brought forward
        // with the screens above it closed and receives this intent through onNewIntent, instead
        // of a second copy being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    public static void ShowDialogForAmericanUserVerifyPhone(Activity activity, String phoneNumber) {
        confirm(activity, activity.getString(R.string.verify_phone_title), str(activity, R.string.verify_phone_text, phoneNumber),
                activity.getString(R.string.ok), (dialog, which) -> openBindPhone(activity));
    }

    public static void ShowDialogForAmericanUserVerifyEmail(Activity activity, String email) {
        // Ok opens the email-binding screen by class name through open.
        confirm(activity, activity.getString(R.string.verify_email_title), str(activity, R.string.verify_email_text, email),
                activity.getString(R.string.ok),
                (dialog, which) -> open(activity, "me.elrania.app.im.activity.MoreBindEmailActivity", null));
    }

    public static void showFacebookAlreadyBindedDialog(Activity activity) {
        if (usable(activity)) {
            ok(activity, null, activity.getString(R.string.facebook_already_binded));
        }
    }

    public static void showDevicesActivateTipDialog(Activity activity, String deviceNames, DialogInterface.OnClickListener onOk,
                                                    DialogInterface.OnClickListener onCancel) {
        if (usable(activity)) {
            // Both of the caller's listeners are passed on: onOk runs on Ok and onCancel on
            // Cancel.
            CustomAlertDialog.showCustomAlertDialog(activity, activity.getString(R.string.devices_activate_tip_title),
                    str(activity, R.string.devices_activate_tip_text, deviceNames), null, activity.getString(R.string.ok), onOk,
                    activity.getString(R.string.cancel), onCancel);
        }
    }

    public static void ShowDialogInInfoForUserDeactive(Activity activity) {
        if (usable(activity)) {
            ok(activity, null, activity.getString(R.string.user_deactivated));
        }
    }

    // Gifts and credits

    public static void ShowDialogForGiftNoPaid(Activity activity) {
        if (usable(activity)) {
            ok(activity, activity.getString(R.string.gift_credits_title), activity.getString(R.string.gift_no_paid));
        }
    }

    public static void ShowDialogForGiftOneTimeError(Activity activity) {
        if (usable(activity)) {
            ok(activity, activity.getString(R.string.gift_credits_title), activity.getString(R.string.gift_one_time_error));
        }
    }

    public static void ShowDialogForGiftThreeFriendsError(Activity activity) {
        if (usable(activity)) {
            ok(activity, activity.getString(R.string.gift_credits_title), activity.getString(R.string.gift_three_friends_error));
        }
    }

    public static void ShowDialogForGiftSendError(Activity activity) {
        if (usable(activity)) {
            ok(activity, activity.getString(R.string.gift_credits_title), activity.getString(R.string.gift_send_error));
        }
    }

    public static void ShowDialogForGiftUpAccountError(Activity activity, float maxCredits) {
        if (usable(activity)) {
            // maxCredits goes into the string as a float, so the resource's placeholder decides
            // how it is printed.
            ok(activity, activity.getString(R.string.gift_credits_title), str(activity, R.string.gift_up_account_error, maxCredits));
        }
    }

    public static void ShowDialogForGiftUserError(Activity activity, String name) {
        if (usable(activity)) {
            ok(activity, activity.getString(R.string.gift_credits_title), str(activity, R.string.gift_user_error, name));
        }
    }

    public static void ShowDialogForGiftSendOk(Activity activity, String name, int credits) {
        if (usable(activity)) {
            // credits is passed before name, matching the order of the placeholders in
            // gift_send_ok.
            ok(activity, activity.getString(R.string.gift_credits_title), str(activity, R.string.gift_send_ok, credits, name));
        }
    }

    public static void ShowDialogForGiftReceiverOk(Activity activity, String name, String tip) {
        if (usable(activity)) {
            // Here the sender's name goes into the title, and the caller's tip is the body as
            // given.
            ok(activity, str(activity, R.string.gift_received_title, name), tip);
        }
    }

    public static void showReceivedGiftDialog(Activity activity, String senderName, String credits) {
        if (usable(activity)) {
            ok(activity, activity.getString(R.string.gift_credits_title), str(activity, R.string.gift_received_text, senderName, credits));
        }
    }

    public static void showLowBalanceDialog(Context context, String balance) {
        // Takes any Context; for one that is not an Activity, open adds FLAG_ACTIVITY_NEW_TASK
        // when Get credits starts the screen.
        confirm(context, context.getString(R.string.low_balance_title), str(context, R.string.low_balance_text, balance),
                context.getString(R.string.get_credits), (dialog, which) -> openGetCredits(context));
    }

    public static void showStandCallQualityCallFailedDialog(Activity activity, String cost) {
        if (usable(activity)) {
            ok(activity, null, str(activity, R.string.standard_call_quality_failed, cost));
        }
    }

    public static void showInviteRewardWarning(Activity activity, String title, String message) {
        if (usable(activity)) {
            ok(activity, title, message);
        }
    }

    public static void showInviteSuccessDialog(Activity activity) {
        if (usable(activity)) {
            ok(activity, null, activity.getString(R.string.invite_success));
        }
    }

    public static void showAppNotInstalledDailog(Activity activity, String appName, final String downloadUrl) {
        // Download hands downloadUrl to ACTION_VIEW, so the system chooses the app that opens the
        // link.
        confirm(activity, null, str(activity, R.string.app_not_installed, appName), activity.getString(R.string.download),
                (dialog, which) -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl))));
    }

    /**
     * Offers the ways to earn credits: it opens the screen listing them.
     */
    public static void createSelectGetCreditView(Activity activity) {
        if (usable(activity)) {
            openGetCredits(activity);
        }
    }

    // Groups and friends

    /**
     * Asks before leaving the group; leaving removes the user from it.
     */
    public static void showQuitGroupDialog(Activity activity, final long groupId, int groupType) {
        confirm(activity, activity.getString(R.string.quit_group_title), activity.getString(R.string.quit_group_text),
                activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Builds a one-item list holding only the user's own id, so
                        // deleteGroupUser is asked to remove just this user from groupId.
                        java.util.ArrayList<Long> me = new java.util.ArrayList<>();
                        me.add(DtAppInfo.getInstance().getMyUserIdAsLong());
                        GroupMgr.getInstance().deleteGroupUser(groupId, me);
                    }
                });
    }

    /**
     * Asks before the owner deletes the group.
     */
    public static void showDeletePSTNGroupDialog(Activity activity, final long groupId) {
        confirm(activity, activity.getString(R.string.delete_group_title), activity.getString(R.string.delete_group_text),
                activity.getString(R.string.delete), (dialog, which) -> GroupMgr.getInstance().deleteGroup(groupId));
    }

    public static void ShowDeleteGroupMemberWarningDialog(Activity activity, DialogInterface.OnClickListener onDelete) {
        // onDelete runs on Delete; Cancel only closes, so the caller does nothing when the user
        // declines.
        confirm(activity, null, activity.getString(R.string.delete_group_member_warning), activity.getString(R.string.delete), onDelete);
    }

    public static void ShowDialogForGroupAddError(Activity activity, String title) {
        if (usable(activity)) {
            ok(activity, title, activity.getString(R.string.group_add_error));
        }
    }

    /**
     * Tells that phone contacts can't join an app group; continuing goes on with the intent given.
     */
    public static void showDialogForGroupContainsSystemContact(Activity activity, String names, long groupId,
                                                               boolean fromAddGroupUsersResponse, final Intent next) {
        if (!usable(activity)) {
            return;
        }
        // names fills the message placeholder; Ok starts next when it is given and otherwise only
        // closes.
        CustomAlertDialog.showCustomAlertDialog(activity, null, str(activity, R.string.group_contains_system_contact, names), null,
                activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (next != null) {
                            activity.startActivity(next);
                        }
                    }
                });
    }

    /**
     * Asks before turning on that members need the owner's consent to invite; Ok sends the setting
     * on, declining sets the switch back.
     */
    public static void showInviteConfirmDialog(Activity activity, final CompoundButton toggle, final GroupModel group) {
        if (!usable(activity)) {
            return;
        }
        CustomAlertDialog.showCustomAlertDialog(activity, null, activity.getString(R.string.group_invite_confirm_text), null,
                activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The on counterpart of the off path that ChatSettingsActivity sends itself.
                        if (GroupTypeChecker.isHybridGroupType(group.getGroupType())) {
                            // For a hybrid group the manager is called only when the group is not
                            // yet marked as member-add disabled, so Ok for a group already in that
                            // state sends nothing.
                            if (!group.isMemberAddUserDisabled()) {
                                HybridGroupManager.getInstance().allowGroupMemberAddMember(false, group.getGroupId());
                            }
                        } else {
                            // Other group types always get the request, with true for this group's
                            // id and no callback.
                            ContactGroupEditManager.getInstance().setUpdateMemberAddUserDisable(group.getGroupId(), true, null);
                        }
                    }
                }, activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Flips the switch back to its state before the user touched it; this
                        // relies on the switch having changed once just before the dialog opened.
                        toggle.setChecked(!toggle.isChecked());
                    }
                });
    }

    public static void showDeleteFriendTipDialog(Activity activity, DialogInterface.OnClickListener onDelete) {
        // onDelete runs on Delete; Cancel only closes.
        confirm(activity, null, activity.getString(R.string.delete_friend_tip), activity.getString(R.string.delete), onDelete);
    }

    public static void showBlockFriendTipDialog(Activity activity, DialogInterface.OnClickListener onBlock) {
        // onBlock runs on Block; Cancel only closes.
        confirm(activity, null, activity.getString(R.string.block_friend_tip), activity.getString(R.string.block), onBlock);
    }

    public static void ShowDialogForUnknownChat_ClickTalkBtn(Activity activity, long userId) {
        if (usable(activity)) {
            ok(activity, null, activity.getString(R.string.unknown_chat_talk));
        }
    }

    // Chats

    public static void ShowDialogForSMS(Activity activity, DialogInterface.OnClickListener onSend) {
        // Shows the charge tip every time it is called, unlike shouldShowSendSmsNotifyDialog,
        // which keeps a flag per number.
        confirm(activity, null, activity.getString(R.string.sms_charge_tip), activity.getString(R.string.ok), onSend);
    }

    /**
     * The first texts to a number without a private number are charged; the user is asked once per
     * number. True when the dialog was shown: the caller stops there, and the dialog's Ok goes on (onSend).
     */
    public static boolean shouldShowSendSmsNotifyDialog(Activity activity, String phoneNumber, DialogInterface.OnClickListener onSend) {
        // The file is private to the app and kept across restarts, so each number is asked about
        // once until the app's data is cleared.
        android.content.SharedPreferences sp = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String key = KEY_SMS_CHARGED_PREFIX + phoneNumber;
        if (sp.getBoolean(key, false)) {
            return false;
        }
        // The flag is written before the dialog shows, so the next call for this number returns
        // false even if the user cancelled or the dialog could not show; apply writes it in the
        // background.
        sp.edit().putBoolean(key, true).apply();
        // onSend runs only on Ok; Cancel closes without sending.
        confirm(activity, null, activity.getString(R.string.sms_charge_tip), activity.getString(R.string.ok), onSend);
        return true;
    }

    public static void showMessageForwardUnsupportDialog(Activity activity, int msgType) {
        if (usable(activity)) {
            ok(activity, null, activity.getString(R.string.message_forward_unsupported));
        }
    }

    public static void showChooseGalleryMaxDialog(Context context) {
        if (usable(context)) {
            ok(context, null, context.getString(R.string.choose_gallery_max));
        }
    }

    public static CustomAlertDialog ShowDialogForDownChatBg(Activity activity) {
        if (!usable(activity)) {
            return null;
        }
        // the caller downloads on the positive button and closes on the negative one
        return CustomAlertDialog.showCustomAlertDialog(activity, null, activity.getString(R.string.chat_bg_downloading), null,
                activity.getString(R.string.ok), null, activity.getString(R.string.cancel), null);
    }

    public static void ShowDialogForDownChatBgFailed(Activity activity) {
        if (usable(activity)) {
            ok(activity, null, activity.getString(R.string.chat_bg_download_failed));
        }
    }

    public static void showChangeModeToFree(Activity activity) {
        if (usable(activity)) {
            ok(activity, null, activity.getString(R.string.change_mode_to_free));
        }
    }

    public static void showChangeModeToFreeUnable(Activity activity) {
        if (usable(activity)) {
            ok(activity, null, activity.getString(R.string.change_mode_to_free_unable));
        }
    }

    public static void showChangeModeToPayment(Activity activity) {
        if (usable(activity)) {
            ok(activity, null, activity.getString(R.string.change_mode_to_payment));
        }
    }

    public static void showPurchaseUnlimitedTextPlan(Activity activity) {
        confirm(activity, null, activity.getString(R.string.purchase_unlimited_text_plan), activity.getString(R.string.get_credits),
                (dialog, which) -> openGetCredits(activity));
    }

    public static void showMessageDialog(Activity activity, WebNotificationMessage message) {
        if (usable(activity) && message != null) {
            // The message object's toString is shown as the body; a null message shows nothing.
            ok(activity, null, message.toString());
        }
    }

    // Calls

    /**
     * Lets the user pick the number shown to the callee (the current one is checked), then places
     * the call of the given type with it.
     */
    public static void showCallerIdSelectDialog(final Activity activity, final String[] callerIds, final String phoneNumber,
                                                final ContactListItemModel contact, String currentCallerId, final int callType,
                                                boolean fromCallButton) {
        // Nothing shows without a usable screen or with a null or empty list of ids.
        if (!usable(activity) || callerIds == null || callerIds.length == 0) {
            return;
        }
        // The pre-checked row is the last entry equal to currentCallerId; with no match or a null
        // current id it stays 0, so the first id is checked. For ids "A", "B" and current "B" it
        // is 1.
        int checked = 0;
        for (int i = 0; i < callerIds.length; i++) {
            if (callerIds[i].equals(currentCallerId)) {
                checked = i;
            }
        }
        // A platform AlertDialog rather than CustomAlertDialog is used here because it offers a
        // single-choice list.
        new android.app.AlertDialog.Builder(activity)
                .setTitle(R.string.caller_id_select_title)
                .setSingleChoiceItems(callerIds, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Tapping a row closes the dialog and places the call with the chosen id;
                        // there is no Ok button, and closing the dialog any other way places no
                        // call.
                        dialog.dismiss();
                        ToolsForCallerIdSetting.selectWhichTypeToCall(activity, phoneNumber, contact, callerIds[which], callType);
                    }
                })
                .show();
    }

    public static void ShowSubmitFeedbackDialogForCallTest(Activity activity) {
        // Ok opens the feedback screen by class name through open.
        confirm(activity, null, activity.getString(R.string.call_test_submit_feedback), activity.getString(R.string.ok),
                (dialog, which) -> open(activity, "me.elrania.app.im.activity.FeedbackForMoreActivity", null));
    }

    /**
     * The same, for a finished call test whose connection info is given.
     */
    public static void ShowSubmitFeedbackDialogForCallTest(Object connectedInfo) {
        // Looks up the front screen itself, so it can be called where no Activity is at hand; with
        // none usable, nothing shows.
        Activity activity = DTApplication.getInstance().getCurrentActivity();
        if (usable(activity)) {
            ShowSubmitFeedbackDialogForCallTest(activity);
        }
    }

    public static void showFeedbackNoTypeDialog(Activity activity) {
        if (usable(activity)) {
            ok(activity, null, activity.getString(R.string.feedback_no_type));
        }
    }

    // Other

    public static void showPrivacyDialog(Activity activity) {
        // Ok opens Resources.PP_URL through ACTION_VIEW in whatever app handles links.
        confirm(activity, activity.getString(R.string.privacy_title), activity.getString(R.string.privacy_text),
                activity.getString(R.string.ok), (dialog, which) -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Resources.PP_URL))));
    }

    public static void showAlert(Activity activity, String title, String message) {
        // The usable check happens inside ok.
        ok(activity, title, message);
    }

    public static CustomAlertDialog showDialog(Activity activity, String title, String message, int gravity, String buttonText,
                                               DialogInterface.OnClickListener listener) {
        if (!usable(activity)) {
            return null;
        }
        // The gravity is passed through to CustomAlertDialog for laying out the message.
        return CustomAlertDialog.showCustomAlertDialog(activity, title, message, gravity, buttonText, listener);
    }

    /**
     * The parameters list the negative button first, but CustomAlertDialog takes the positive one
     * first; the reorder below keeps each text and listener on its own button, so keep both in
     * step when changing either.
     */
    public static CustomAlertDialog showDialog(Activity activity, String title, String message, String note, String negativeText,
                                               DialogInterface.OnClickListener onNegative, String positiveText,
                                               DialogInterface.OnClickListener onPositive) {
        if (!usable(activity)) {
            return null;
        }
        return CustomAlertDialog.showCustomAlertDialog(activity, title, message, note, positiveText, onPositive, negativeText, onNegative);
    }

    /**
     * Makes a shown dialog as wide as the screen allows, at its bottom.
     */
    public static void setupDialog(Dialog dialog, Activity activity) {
        // Call after the dialog is shown: the window's attributes are changed in place, and a
        // dialog without a window is left as it is.
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is the screen width in pixels from the activity's display metrics; the height is
        // left as it was.
        lp.width = activity.getResources().getDisplayMetrics().widthPixels;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    /**
     * Package-private toast helper for other classes in this package, with the short duration.
     */
    static void toast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
