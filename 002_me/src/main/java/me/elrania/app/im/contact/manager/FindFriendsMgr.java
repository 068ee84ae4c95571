/*
 * Asks the user, from an activity, whether system contacts may be uploaded to find friends, and
 * opens privacy pages in an in-app web view. The first dialog's OK hands the decision to
 * ContactManager and runs the caller's callback. Its cancel opens a second warning dialog whose
 * three buttons record the refusal, accept after all, or open the privacy page. The callback runs
 * only on the two accepting paths.
 */
package me.elrania.app.im.contact.manager;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import me.elrania.app.im.activity.WebViewActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.dialog.WarningLinkPhoneNumberCancel;
import me.elrania.app.im.manager.ContactManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.resource.Resources;
import me.elrania.app.im.util.SharedPreferencesUtil;

import me.elrania.app.im.tracker.EventTracker;

public class FindFriendsMgr {

    /**
     * Packs the title resource id, the URL and two true flags into extras for WebViewActivity and
     * starts it for a result, so the caller's onActivityResult receives it under request code
     * 4021.
     */
    public static void NavigateToWebView(Activity activity, String url, int title) {
        Bundle bundle = new Bundle();
        bundle.putInt("Title", title);
        bundle.putString("URL", url);
        bundle.putBoolean("isContact", true);
        bundle.putBoolean("need_place_host", true);
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 4021);
    }

    public static void ShowDialogFindFriendsOnElrania(final Activity activity, final Runnable callback) {
        // Returns without showing anything when the app is in the background or there is no
        // activity, so the callback is not run either.
        if (DTApplication.getInstance().isAppInBackground() || activity == null) {
            return;
        }

        CustomAlertDialog.showCustomAlertDialog(
                activity,
                activity.getResources().getString(R.string.main_first_dialog_find),
                activity.getResources().getString(R.string.main_first_dialog_find_text),
                null,
                activity.getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        // Logs the refusal before the warning dialog opens; pressing cancel again
                        // in that dialog logs the same event a second time.
                        EventTracker.getInstance().sendEvent("friend", "upload_system_contacts_notallowed", null, 0L);
                        dialog.dismiss();
                        final WarningLinkPhoneNumberCancel dialogCancel = new WarningLinkPhoneNumberCancel(activity, R.style.dialog);
                        dialogCancel.show();
                        dialogCancel.getBtnCancel().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EventTracker.getInstance().sendEvent("friend", "upload_system_contacts_notallowed", null, 0L);
                                // The decision is saved in memory and in shared preferences only
                                // here, on the second refusal; cancelling just the first dialog
                                // leaves it unrecorded.
                                DtAppInfo.getInstance().setTakenActionOnAskUploadSystemCotnacts(true);
                                SharedPreferencesUtil.SaveTakenActionOnAskUploadSystemContacts(true);
                                dialogCancel.dismiss();
                            }
                        });
                        dialogCancel.getBtnOk().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ContactManager.handleUserAllowedToUploadSystemContacts(activity);
                                dialogCancel.dismiss();
                                if (callback != null) {
                                    callback.run();
                                }
                            }
                        });
                        dialogCancel.getBtnPrivacy().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Following the privacy link dismisses the warning without
                                // recording a choice or running the callback.
                                dialogCancel.dismiss();
                                FindFriendsMgr.NavigateToWebView(activity, Resources.PP_URL, R.string.more_help_about_privacy);
                            }
                        });
                    }
                },
                activity.getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismisses first, then grants the upload, the same steps as the warning
                        // dialog's OK button.
                        dialog.dismiss();
                        ContactManager.handleUserAllowedToUploadSystemContacts(activity);
                        if (callback != null) {
                            callback.run();
                        }
                    }
                });
    }

}
