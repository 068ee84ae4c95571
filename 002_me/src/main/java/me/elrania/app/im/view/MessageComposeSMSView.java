/*
 * Runs the SMS compose screen. It lists local contacts once contacts permission is granted, and
 * turns a typed or picked number into an SMS chat. Contact loading goes through EventBus: a
 * LoadContactEvent is read from the database on a background thread, and a RefreshContactEvent
 * then rebuilds the list on the main thread. A contacts-refresh broadcast receiver repeats that
 * load when a system contacts read finishes. Sending goes from the compose button or a picked row
 * through startToChat, then checkTargetPhoneNumbersAndStartSmsChat, then the SMS gateway query
 * that opens the chat. The constructor registers with EventBus and the application context, and
 * onFinished undoes both.
 */
package me.elrania.app.im.view;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.activity.SmsSelectPrivatePhoneNumberActivity;
import me.elrania.app.im.adapter.MessageComposeAdapter;
import me.elrania.app.im.config.AppConfigClientHelper;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBContactManager;
import me.elrania.app.im.database.FavoriteManager;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.dialog.requestcontact.RequestContactsUtilKt;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.event.LoadContactEvent;
import me.elrania.app.im.event.RefreshContactEvent;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDataMgr;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.sms.SMSManager;
import me.elrania.app.im.sms.SMSUtil;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.CommonUtil;
import me.elrania.app.im.util.DTBackgroundThread;
import me.elrania.app.im.util.DTSystemContext;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.PhoneNumberParser;
import me.elrania.app.im.util.SharedPreferenceUtilSMSTips;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.permission.PermissionHelper;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.ErrorReporter;

import me.elrania.app.im.tracker.EventTracker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * SMS variant of the compose view. It uses the inherited list, adapter, search and input fields
 * and tags its adapter with type 2.
 */
public class MessageComposeSMSView extends MessageComposeView implements View.OnClickListener {

    private static final String TAG = "MessageComposeSMSView";

    /**
     * Shown by showSystemContactsEmpty only when contactItemList exists and holds no rows.
     */
    private View mSystemContactEmpty;

    /**
     * Made visible while contacts load or reload, and hidden when a refresh is handled or the
     * contacts permission prompt is shown.
     */
    private ProgressBar mPhoneBookProgressBar;

    /**
     * Starts a chat with the typed text. onSearchResult shows it only when no contact matched and
     * the text is a number of at least five digits.
     */
    private Button btnCompose;

    /**
     * Non-null exactly while the receiver is registered. The register and unregister methods use
     * this null check as their flag, so the receiver is never registered twice.
     */
    private BroadcastReceiver mReceiver;

    /**
     * Set once in initUiForPermission, which the constructor calls, so later methods use it
     * without a null check. After inflation, setVisibility on the stub applies to the inflated
     * prompt layout.
     */
    private ViewStub mPermissionContent;

    private TextView enabletv;

    /**
     * Constructor context, used for permission checks and string lookups.
     */
    private Context context;

    public MessageComposeSMSView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Registration must come before loadSystemContacts, because loadData posts a
        // LoadContactEvent that only this object handles.
        EventBus.getDefault().register(this);
        mSystemContactEmpty = (View) findViewById(R.id.tv_empty);
        mPhoneBookProgressBar = (ProgressBar) findViewById(R.id.messages_all_users_progressBar);
        btnCompose = (Button) findViewById(R.id.btn_compose_message);
        btnCompose.setOnClickListener(this);
        mType = 2;
        // A later call from loadSystemContacts returns at once because mReceiver is already set.
        registerSystemLoadCompleteReceiver();
        loadSystemContacts();
        contactPickerView.setIsFromSMSView(true);
        // Runs after the load attempt. When READ_CONTACTS is denied, loadSystemContacts has
        // already returned, and this inflates the prompt and hides the progress bar.
        initUiForPermission();
    }

    /**
     * Reached when the user accepts the request-contacts guide. A permanently denied READ_CONTACTS
     * goes to the permission guide keyed "main_sms", and every other state goes to
     * openPermissionForRefresh, which asks for the permission.
     */
    private void gotoOpenpermission() {
        DTActivity currentActivity = DTApplication.getInstance().getCurrentActivity();
        if (currentActivity.isPermissionDanied(Manifest.permission.READ_CONTACTS)) {
            if (currentActivity.isPermissionDaniedForever(Manifest.permission.READ_CONTACTS)) {
                PermissionHelper.getInstance().showPermissionGuide(currentActivity, "main_sms");
            } else {
                openPermissionForRefresh();
            }
        } else {
            openPermissionForRefresh();
        }
    }

    /**
     * Builds the rows the adapter shows. A group row with user id 1 always comes first, a
     * broadcast row with user id 2 follows when the config entrance is open, and the contacts come
     * after. For example, with broadcast open and three contacts, the list has five rows.
     */
    private ArrayList<ContactListItemModel> addGroupModel() {
        ArrayList<ContactListItemModel> dataList = new ArrayList<ContactListItemModel>();
        ContactListItemModel contactGroupModel = new ContactListItemModel();
        contactGroupModel.setUserId(1L);
        contactGroupModel.setContactName(this.getContext().getString(R.string.message_compose_sms_group));
        dataList.add(0, contactGroupModel);

        if (AppConfigClientHelper.INSTANCE.isSMSBroadcastEntranceOpen()) {
            ContactListItemModel contactBroadcastModel = new ContactListItemModel();
            contactBroadcastModel.setUserId(2L);
            contactBroadcastModel.setContactName(this.getContext().getString(R.string.message_compose_sms_broadcast));
            dataList.add(1, contactBroadcastModel);
        }

        // With no contact list, only the fixed rows are returned.
        if (contactItemList != null) {
            dataList.addAll(contactItemList);
        }
        return dataList;
    }

    /**
     * Picks the sending private number from how many valid private numbers exist. With none, a
     * fixed number is used. With exactly one, that number is used unless it is still provisioning.
     * With several, a selection activity lets the user choose.
     */
    private void checkTargetPhoneNumbersAndStartSmsChat(final String targetPhoneNumber, final boolean containsCC) {
        TZLog.i(TAG, "checkTargetPhoneNumbersAndStartSmsChat targetPhoneNumber " + targetPhoneNumber);
        // The short-code check is applied before branching, so every path passes the same target
        // form onward.
        String shortCodeOfTargetPhoneNumber = SMSUtil.processedPhoneNumberByCheckShortCode(targetPhoneNumber);
        ArrayList<String> availablePhoneNumberList = PrivatePhoneDataMgr.getInstance().getValidPrivatePhoneList();
        if (0 == availablePhoneNumberList.size()) {
            final String selected_number = "140800000000";
            // When the helper returns true, the query is left to this dialog's click listener, and
            // the return stops it from also running directly below.
            if (DialogUtil.shouldShowSendSmsNotifyDialog((Activity) getContext(), shortCodeOfTargetPhoneNumber, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    querySmsGatewayOfTargetPhoneNumbersAndStartSmsChat(selected_number, shortCodeOfTargetPhoneNumber, containsCC);
                }
            })) {
                return;
            }
            querySmsGatewayOfTargetPhoneNumbersAndStartSmsChat(selected_number, shortCodeOfTargetPhoneNumber, containsCC);
        } else if (1 == availablePhoneNumberList.size()) {
            final String selected_number = availablePhoneNumberList.get(0);
            int restTime = PrivatePhoneNumberManager.getInstance().getRestProvisioningTimeOfPhoneNumber(selected_number);
            Activity activity = (Activity) getContext();
            if (restTime > 0) { // in provisioning
                // The dialog replaces the chat; nothing is sent while provisioning time remains.
                SMSUtil.showProvisioningPrivatePhoneNumberDialog(activity, selected_number);
                return;
            }
            querySmsGatewayOfTargetPhoneNumbersAndStartSmsChat(selected_number, shortCodeOfTargetPhoneNumber, containsCC);
        } else if (availablePhoneNumberList.size() > 1) {
            ArrayList<String> targetPhoneNumberList = new ArrayList<String>();
            targetPhoneNumberList.add(shortCodeOfTargetPhoneNumber);
            //show activity let user choose private number
            Activity activity = (Activity) getContext();
            // Copies any shared content from the hosting activity's intent so the selection
            // activity receives it too.
            Intent intent = setIntentData();

            intent.putExtra("targetPNList", targetPhoneNumberList);
            intent.putExtra("usernoinputcc", containsCC);
            // The result returns to the hosting activity under request code 7000, not to this
            // view.
            activity.startActivityForResult(intent, 7000);
        }
    }

    /**
     * Builds the intent for the private number picker. Action, type and stream extras are copied
     * only when the hosting intent has both an action and a type. A single stream is copied for
     * ACTION_SEND, and a list for ACTION_SEND_MULTIPLE. Other actions copy only the action and
     * type.
     */
    private Intent setIntentData() {
        Activity activity = (Activity) getContext();
        Intent intent = new Intent(getContext(), SmsSelectPrivatePhoneNumberActivity.class);
        Intent data = activity.getIntent();
        if (data.getAction() != null && data.getType() != null) {
            intent.setAction(data.getAction());
            intent.setType(data.getType());
            String action = data.getAction();
            // action cannot be null here because of the check above.
            if (action.equals(Intent.ACTION_SEND)) {
                Bundle bundle = new Bundle();
                Object object = data.getParcelableExtra(Intent.EXTRA_STREAM);
                bundle.putParcelable(Intent.EXTRA_STREAM, (Parcelable) object);
                intent.putExtras(bundle);
            } else if (action.equals(Intent.ACTION_SEND_MULTIPLE)) {
                ArrayList<Parcelable> object = data.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, object);
            }
        }
        return intent;
    }

    /**
     * A null or empty list shows the empty state. Otherwise a fresh type-2 adapter is built on
     * each call and wired to the side bar and scroll events. The progress bar turned on here is
     * turned off by handleRefreshContactEvent right after this returns.
     */
    private void initContactsListView(ArrayList<ContactListItemModel> contactLocalItemList) {
        if (contactLocalItemList == null || contactLocalItemList.size() == 0) {
            showSystemContactsEmpty();
        } else {
            mSystemContactEmpty.setVisibility(View.GONE);
            sectionAdapter = new MessageComposeAdapter(getContext(), contactLocalItemList, 2);
            ((MessageComposeAdapter) sectionAdapter).setSideBar(mSideBar);
            mListView.setAdapter((MessageComposeAdapter) sectionAdapter);
            mListView.setOnScrollListener((MessageComposeAdapter) sectionAdapter);
            setSideBar();
            if (null != mPhoneBookProgressBar) {
                mPhoneBookProgressBar.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Runs once, guarded by the stub field. With READ_CONTACTS denied, it inflates the prompt,
     * sets its link text to the permission string followed by ">>", and hides the progress bar.
     * With the permission granted, the stub is set to GONE without inflating.
     */
    private void initUiForPermission() {
        if (mPermissionContent != null) {
            return;
        }
        mPermissionContent = (ViewStub) findViewById(R.id.v_elrania_msg_compose_permission);
        if (CommonUtil.checkPermissionDeniedByContext(context, Manifest.permission.READ_CONTACTS)) {
            View inflate = mPermissionContent.inflate();
            enabletv = inflate.findViewById(R.id.id_contact_openpermission);
            String enableString = context.getString(R.string.permission_content_link) + ">>";
            enabletv.setText(enableString);
            // The link first shows the request-contacts guide and moves on to the system request
            // only when the guide reports true.
            enabletv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RequestContactsUtilKt.requestContactsGuide(new Function1<Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean aBoolean) {
                            if (aBoolean) {
                                gotoOpenpermission();
                            }
                            // Function1 requires a Unit return; the value is not used here.
                            return null;
                        }
                    });
                }
            });

            TZLog.i(TAG, "mPermissionContent visible");
            if (null != mPhoneBookProgressBar) {
                mPhoneBookProgressBar.setVisibility(View.GONE);
            }
            //show dialog
            Boolean isShow = DTApplication.getInstance().getContactPermissionMap().get(MessageComposeSMSView.class.getSimpleName());
            // Only an explicit false in the shared map triggers the automatic click, and the entry
            // is flipped to true first, so the prompt opens on its own once per map entry. A
            // missing key (null) never auto-opens it.
            if (Boolean.FALSE.equals(isShow)) {
                DTApplication.getInstance().getContactPermissionMap().put(MessageComposeSMSView.class.getSimpleName(), true);
                if (enabletv != null) {
                    enabletv.performClick();
                }
            }

        } else {
            TZLog.i(TAG, "mPermissionContent gone");
            mPermissionContent.setVisibility(View.GONE);
        }
    }

    /**
     * The handler for this event is annotated for a background thread, so the database read stays
     * off the caller's thread.
     */
    private void loadData() {
        EventBus.getDefault().post(new LoadContactEvent());
    }

    /**
     * Does nothing without READ_CONTACTS. If no system contacts have been read yet, it waits for
     * the refresh broadcast; otherwise it loads from the database. The progress bar is shown in
     * both cases.
     */
    private void loadSystemContacts() {
        if (CommonUtil.checkPermissionDeniedByContext(context, Manifest.permission.READ_CONTACTS)) {
            return;
        }
        if (!ContactDataMgr.getInstance().isHasReadSomeSystemContacts()) {
            TZLog.i(TAG, "loadSystemContacts system contacts has not read system contacts");
            // When the broadcast arrives, the receiver calls this method again, which then loads
            // data if the read flag is set by that time.
            registerSystemLoadCompleteReceiver();
        } else {
            loadData();
        }

        if (null != mPhoneBookProgressBar && mPhoneBookProgressBar.getVisibility() != View.VISIBLE) {
            mPhoneBookProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests READ_CONTACTS and WRITE_CONTACTS under the key "main_sms". When runWithPermission
     * returns false, the method stops. The onSuccess callback calls this method again, and the UI
     * steps below run on a call that returns true.
     */
    private void openPermissionForRefresh() {
        DTActivity currentActivity = DTApplication.getInstance().getCurrentActivity();
        String[] permissions = new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};

        boolean success = currentActivity.runWithPermission("main_sms", true, permissions , new PermissionHelper.PermissionCallback() {

            @Override
            public void onSuccess(PermissionHelper.PermissionResult result) {
                openPermissionForRefresh();
            }

            @Override
            public void onFail(PermissionHelper.PermissionResult result,boolean isNeedShowAlertDialog) {

            }
        });
        if (!success) {
            return;
        }

        // Hides the inflated prompt through the stub and shows the progress bar while contacts
        // reload.
        mPermissionContent.setVisibility(View.GONE);
        if (null != mPhoneBookProgressBar) {
            mPhoneBookProgressBar.setVisibility(View.VISIBLE);
        }
        // The reload is posted to the background thread so it does not block the caller.
        DTBackgroundThread.getInstance().post(new Runnable() {

            @Override
            public void run() {
                DTApplication.getInstance().reloadContacts();
            }
        });
    }

    /**
     * Turns the raw search text into a contact row and always returns a model. The number is
     * marked with user id -2 unless the parser returns it unchanged. Mexican numbers lose the
     * mobile "1" or "01" after the 52 prefix first; for example, "+5215512345678" becomes
     * "+525512345678" and "52015512345678" becomes "525512345678".
     */
    private ContactListItemModel parseLastInputText(String lastText) {

        ContactListItemModel contactItemModel = null;
        String processedPhoneNumber = PhoneNumberParser.getProcessedString(lastText);
        if (PhoneNumberParser.parseMexicoPhoneNumber(processedPhoneNumber) != null) {
            if (processedPhoneNumber.startsWith("521")) {
                processedPhoneNumber = "52" + processedPhoneNumber.substring(3);
            } else if (processedPhoneNumber.startsWith("+521")) {
                processedPhoneNumber = "+52" + processedPhoneNumber.substring(4);
            } else if (processedPhoneNumber.startsWith("5201")) {
                processedPhoneNumber = "52" + processedPhoneNumber.substring(4);
            } else if (processedPhoneNumber.startsWith("+5201")) {
                processedPhoneNumber = "+52" + processedPhoneNumber.substring(5);
            }
        }

        String wholePhoneNumber = PhoneNumberParser.parserPhoneNumber(processedPhoneNumber);
        boolean valid = false;
        // Any rewrite by the parser, or a null result, leaves valid false.
        if ((wholePhoneNumber != null) && (wholePhoneNumber.equals(processedPhoneNumber))) {
            valid = true;
        }
        // Without braces, only this assignment depends on the null check.
        if (wholePhoneNumber == null)
            wholePhoneNumber = PhoneNumberParser.getProcessedString(processedPhoneNumber);
        if (wholePhoneNumber != null) {
            TZLog.d(TAG, "onClickForSystemDone add wholePhoneNumber = " + wholePhoneNumber + " into select list");

            contactItemModel = new ContactListItemModel();
            contactItemModel.setContactNum(wholePhoneNumber);
            contactItemModel.setContactName(wholePhoneNumber);
            if (!valid) {
                // startToChat reads user id -2 as the flag for a number without a country code.
                contactItemModel.setUserId(-2);
            }
        } else {
            contactItemModel = new ContactListItemModel();
            contactItemModel.setContactNum(processedPhoneNumber);
            contactItemModel.setContactName(processedPhoneNumber);
            if (!valid) {
                contactItemModel.setUserId(-2);
            }
        }

        return contactItemModel;
    }

    /**
     * Wraps the single target in a list and checks the cached gateway state for this private
     * number. With nothing left to query, it starts the chat at once if the target is available,
     * or shows the unsupported-destination dialog. Otherwise it shows an indicator, queries the
     * gateway, and decides in a one-shot listener.
     */
    private void querySmsGatewayOfTargetPhoneNumbersAndStartSmsChat(final String privatePhoneNumber, final String targetPhoneNumber, final boolean bContainsCC) {
        final Activity activity = (Activity) getContext();
        final ArrayList<String> fTargetPhoneNumberList = new ArrayList<>();
        fTargetPhoneNumberList.add(targetPhoneNumber);
        ArrayList<String> needQuerySmsGatewayPhoneNumberList = SMSUtil.getNeedQuerySmsGatewayPhoneNumberList(fTargetPhoneNumberList, privatePhoneNumber);
        ArrayList<String> smsGatewayNotAvailablePhoneNumberList = SMSUtil.getSmsGatewayNotAvailablePhoneNumberList(fTargetPhoneNumberList, privatePhoneNumber);
        TZLog.i(TAG, "querySmsGatewayOfTargetPhoneNumbersAndStartSmsChat need query size = " + needQuerySmsGatewayPhoneNumberList.size() + " not available list size = " + smsGatewayNotAvailablePhoneNumberList.size());
        if (needQuerySmsGatewayPhoneNumberList.size() == 0) {
            ArrayList<String> smsGatewayAvailablePhoneNumberList = SMSUtil.getSmsGatewayAvailablePhoneNumberList(fTargetPhoneNumberList, privatePhoneNumber);

            TZLog.i(TAG, " smsGatewayAvailableList " + Arrays.toString(smsGatewayAvailablePhoneNumberList.toArray()));

            if (smsGatewayAvailablePhoneNumberList.size() > 0) {
                // Compose screens are finished before the chat starts and this activity closes.
                // The waiting dialog appears only when the activity was launched with an intent
                // action.
                ChatMgr.getInstance().finishForChanageViewToChat((DTActivity) activity);

                if (((DTActivity) activity).getIntent().getAction() != null) {
                    ((DTActivity) activity).showWaitingDialog(R.string.wait);
                }
                SMSUtil.startSMSChat((DTActivity) activity, privatePhoneNumber, smsGatewayAvailablePhoneNumberList, bContainsCC);
                ((DTActivity) activity).finish();
            } else {
                // The target is known and not available for this private number, so no chat
                // starts.
                SMSUtil.showDestCodeNotSupportDialog();
            }
        } else {
            // The indicator stays up until the listener dismisses it, on success and on failure
            // alike.
            SMSManager.getInstance().showIndicator((DTActivity) activity);

            // The listener is set before the query is sent so the callback has a target when it
            // arrives.
            SMSManager.getInstance().setOnQuerySMSGatewayListner(new SMSManager.OnQuerySMSGatewayListener() {
                @Override
                public void onQuerySMSGateway(boolean isSuccess) {
                    TZLog.i(TAG, "onQuerySMSGateway isSuccess " + isSuccess);

                    SMSManager.getInstance().dissmissIndicator();
                    if (isSuccess) {
                        ArrayList<String> smsGatewayAvailablePhoneNumberList = SMSUtil.getSmsGatewayAvailablePhoneNumberList(fTargetPhoneNumberList, privatePhoneNumber);

                        TZLog.i(TAG, " OnQuerySmsGateway available list " + Arrays.toString(smsGatewayAvailablePhoneNumberList.toArray()));

                        if (smsGatewayAvailablePhoneNumberList.size() > 0) {
                            if (((DTActivity) activity).getIntent().getAction() != null) {
                                ((DTActivity) activity).showWaitingDialog(R.string.wait);
                            }
                            ChatMgr.getInstance().finishForChanageViewToChat((DTActivity) activity);
                            SMSUtil.startSMSChat((DTActivity) activity, privatePhoneNumber, smsGatewayAvailablePhoneNumberList, bContainsCC);
                            ((DTActivity) activity).finish();
                        } else {
                            SMSUtil.showDestCodeNotSupportDialog();
                        }
                    } else {
                        // A failed query only shows a toast; the activity stays open.
                        Toast.makeText((DTActivity) activity, R.string.prepare_sms_chat_failed, Toast.LENGTH_LONG).show();
                    }
                    // Clearing the listener keeps later gateway queries from calling back into
                    // this activity.
                    SMSManager.getInstance().setOnQuerySMSGatewayListner(null);
                }
            });

            SMSManager.getInstance().querySMSGatewayOfPhoneNumberListEx(needQuerySmsGatewayPhoneNumberList, privatePhoneNumber);
        }
    }

    /**
     * Registers on the application context, so the receiver stays registered until it is
     * unregistered on completion or in onFinished. Repeat calls return early while mReceiver is
     * set.
     */
    private void registerSystemLoadCompleteReceiver() {
        TZLog.i(TAG, "registerSystemLoadCompleteReceiver");
        if (null != mReceiver) {
            return;
        }
        ErrorReporter.checkNull(" mReceiver should be null ", mReceiver);

        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Unregisters before reloading, so loadSystemContacts can register again if the
                // contacts are still not read.
                if (BroadcastAction.CONTACT_REFRESH_COMPLETE.equals(action)) {
                    TZLog.i(TAG, " system contacts load complete");
                    unregisterSystemLoadCompleteReceiver();
                    loadSystemContacts();
                }
            }
        };

        DTApplication.getInstance().registerReceiver(mReceiver, new IntentFilter(BroadcastAction.CONTACT_REFRESH_COMPLETE));
    }

    /**
     * Showing the compose button always hides the permission prompt. Hiding the button shows the
     * prompt again only when contacts permission is missing and the stub exists.
     */
    private void setComposeVisible(boolean isVisible) {
        if (isVisible) {
            btnCompose.setVisibility(View.VISIBLE);
            if (null != mPermissionContent) {
                mPermissionContent.setVisibility(View.GONE);
            }
        } else {
            btnCompose.setVisibility(View.GONE);
            if (null != mPermissionContent) {
                if (!CommonUtil.checkContactPermission()) {
                    mPermissionContent.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The no-result text is shown only when contacts permission is granted.
     */
    private void setSearchNoResultVisible() {
        if (!CommonUtil.checkContactPermission()) {
            tvSearchNoResult.setVisibility(View.GONE);
        } else {
            tvSearchNoResult.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows nothing for a null number, while the app is in the background, or with no current
     * activity. The dialog uses the current activity as its context and shows the formatted number
     * with a single OK button.
     */
    private void showIncorrectPhoneNumberDialog(String number) {
        if (null == number) {
            return;
        }

        Context context = DTApplication.getInstance().getCurrentActivity();

        if (DTApplication.getInstance().isAppInBackground() || (context == null)) {
            return;
        }
        CustomAlertDialog.showCustomAlertDialog(context,
                context.getResources().getString(R.string.info),
                getContext().getString(R.string.sms_incorrect_format_phone_number, DtUtil.getFormatedPrivatePhoneNumber(number)),
                null,
                context.getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Shows originalString to the user but continues with the processed number and the
     * country-code flag when Continue is tapped. Cancel only dismisses the dialog. It has the same
     * null and background guards as the one-button dialog.
     */
    private void showIncorrectPhoneNumberDialogWith2Choice(String originalString, final String number, final boolean bContainsNumberWithNoCountryCode) {
        if (null == originalString) {
            return;
        }

        Context context = DTApplication.getInstance().getCurrentActivity();

        if (DTApplication.getInstance().isAppInBackground() || (context == null)) {
            return;
        }
        CustomAlertDialog.showCustomAlertDialog(context,
                context.getResources().getString(R.string.info),
                getContext().getString(R.string.sms_incorrect_format_phone_number_continue, DtUtil.getFormatedPrivatePhoneNumber(originalString)),
                Gravity.CENTER,
                null,
                Gravity.CENTER,
                context.getResources().getString(R.string.btn_continue),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checkTargetPhoneNumbersAndStartSmsChat(number, bContainsNumberWithNoCountryCode);
                        dialog.dismiss();
                    }
                },
                null,
                null,
                context.getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });


    }

    /**
     * A null contact list leaves the empty view unchanged.
     */
    private void showSystemContactsEmpty() {
        if (contactItemList != null && (contactItemList.size() == 0)) {
            mSystemContactEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Calling this more than once is harmless because mReceiver is cleared after the first
     * unregister.
     */
    private void unregisterSystemLoadCompleteReceiver() {
        TZLog.i(TAG, "unregisterSystemLoadCompleteReceiver");
        if (null != mReceiver) {
            DTApplication.getInstance().unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    /**
     * Called from onResume. If the prompt is still showing but READ_CONTACTS is no longer denied,
     * for example after granting it in settings, it runs the refresh path. It relies on
     * mPermissionContent having been set by the constructor.
     */
    public void checkPermission() {
        DTActivity currentActivity = DTApplication.getInstance().getCurrentActivity();
        if ((mPermissionContent.getVisibility() == View.VISIBLE) && currentActivity != null) {
            if (!currentActivity.isPermissionDanied(Manifest.permission.READ_CONTACTS)) {
                openPermissionForRefresh();
            }
        }
    }

    /**
     * Runs on an EventBus background thread. It fills contactSmsItemList from the database and
     * then posts the refresh so the UI work happens on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void handleLoadContactEvent(LoadContactEvent event) {
        TZLog.i(TAG, "onEventBackgroundThread=");
        contactSmsItemList = DBContactManager.LoadDataForMsgComposeSMSList();
        EventBus.getDefault().post(new RefreshContactEvent());
    }

    /**
     * Runs on the main thread. It stops if READ_CONTACTS is denied, merges favourites with the
     * loaded contacts into a new list, adds the fixed group and broadcast rows, rebuilds the
     * adapter and hides the progress bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRefreshContactEvent(RefreshContactEvent event) {
        TZLog.i(TAG, "onEventMainThread===");
        DTActivity currentActivity = DTApplication.getInstance().getCurrentActivity();
        if (null != currentActivity && currentActivity.isPermissionDanied(android.Manifest.permission.READ_CONTACTS)) {
            TZLog.i(TAG, "handleRefreshContactEvent permission denied");
            return;
        }
        // A new list on each event keeps repeated refreshes from adding rows twice.
        contactItemList = new ArrayList<>();
        FavoriteManager.getInstance().addLocalContactByFavorite(contactSmsItemList, contactItemList);
        ArrayList<ContactListItemModel> dataList = addGroupModel();
        initContactsListView(dataList);
        if (mPhoneBookProgressBar != null) {
            mPhoneBookProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Uses the latest search text as the number to send to.
        ContactListItemModel contactItemModel = parseLastInputText(lastInputText);
        if (contactItemModel != null) {
            startToChat(contactItemModel);
        } else {
            showIncorrectPhoneNumberDialog(lastInputText);
        }
    }

    /**
     * Must run when the screen ends. Otherwise the application keeps this view's receiver and
     * EventBus keeps delivering events to it.
     */
    @Override
    public void onFinished() {
        super.onFinished();
        TZLog.i(TAG, " onFinished");
        unregisterSystemLoadCompleteReceiver();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onResume() {
        // Only re-checks the contacts permission on resume; contacts are not reloaded here.
        checkPermission();
    }

    /**
     * Decides between the compose button and the no-result text. A match hides both. Otherwise
     * text of an optional "+" followed by at least five digits shows the button. For example,
     * "+12345" gives "12345", which has length 5 and shows the button, while "+1234" does not.
     */
    @Override
    public void onSearchResult(ArrayList<ContactListItemModel> contactList, String searchString) {
        if ((contactList != null) && !contactList.isEmpty()) {
            setComposeVisible(false);
            tvSearchNoResult.setVisibility(View.GONE);
        } else {
            // The empty string also matches, because [0-9]* allows zero digits, and it then fails
            // the length test.
            Pattern pattern = Pattern.compile("\\+[0-9]*|[0-9]*");
            Matcher matcher = pattern.matcher(searchString);
            boolean isMatchPattern = matcher.matches();
            if (isMatchPattern) {
                String processedString = searchString;
                if (searchString.startsWith("+")) {
                    processedString = searchString.substring(1);
                }
                if (processedString.length() >= 5) {
                    setComposeVisible(true);
                    tvSearchNoResult.setVisibility(View.GONE);
                } else {
                    setComposeVisible(false);
                    setSearchNoResultVisible();
                }
            } else {
                setComposeVisible(false);
                setSearchNoResultVisible();
            }
        }
    }

    @Override
    public void reset() {
        super.reset();
        // After the inherited reset, the compose button is hidden and the prompt returns if the
        // permission is missing.
        setComposeVisible(false);
    }

    /**
     * Validates and normalises the chosen number, updates the SMS tip counters, and hands the
     * result to checkTargetPhoneNumbersAndStartSmsChat. Each failure path shows a dialog and hides
     * the keyboard before returning.
     */
    @Override
    public void startToChat(ContactListItemModel contactItemModel) {
        EventTracker.getInstance().logEvent("sms", "start_sms_in_compse", null, 0L);
        int currentCount = SharedPreferenceUtilSMSTips.getFirstUseCount();
        short countryCode = DTSystemContext.getCountryCode();
        ErrorReporter.checkNotNull("phone number should not be null", contactItemModel.getContactNum());
        String originalString = contactItemModel.getContactNum();
        String phoneNumber = contactItemModel.getContactShowNumString();
        TZLog.d(TAG, "onClickForSystemDone phoneNumber = " + contactItemModel.getContactNum());
        boolean bContainsNumberWithNoCountryCode = false;
        // When the device country code is 1 or 44 and the number is shorter than 7 characters, the
        // country-code flag stays false and the first-use count is not raised; "12345" under
        // country code 1 takes this path.
        if (((countryCode == 1) || (countryCode == 44)) && (originalString.length() < 7)) {
            bContainsNumberWithNoCountryCode = false;
        } else {
            // The count rises only while it is below 2 and only for rows with contact id 0 or
            // less. It is saved later, only after the number passes the emptiness check.
            if (currentCount < 2) {
                if (contactItemModel.getContactId() <= 0) { // user-entered number, not a saved contact
                    currentCount += 1;
                }
            }
            if (contactItemModel.getUserId() == -2) {
                bContainsNumberWithNoCountryCode = true;
            }
        }
        if ((originalString != null)) {
            // A length failure stops the flow before any counter is stored.
            if (!DtUtil.isPhoneNumberLengthValid(originalString)) {
                showIncorrectPhoneNumberDialog(originalString);
                ToolsForAll.hideSoftInputMethod(getContext());
                return;
            }
        } else {
            showIncorrectPhoneNumberDialog(originalString);
            ToolsForAll.hideSoftInputMethod(getContext());
            return;
        }

        // Starts from the stored number but prefers the displayed number when it begins with "+".
        // Surrounding parentheses are removed first, so "(+447700900123)" becomes "+447700900123".
        String number = originalString;
        if (phoneNumber != null) {
            if (phoneNumber.startsWith("(") && phoneNumber.endsWith(")")) {
                phoneNumber = phoneNumber.substring(1, phoneNumber.length() - 1);
            }
            if (!phoneNumber.isEmpty()) {
                if (DtUtil.isPhoneNumberStartWithPlus(phoneNumber)) {
                    number = phoneNumber;
                }
            }
        }
        String processedPhoneNumber;

        // A leading "+" is dropped, so "+447700900123" becomes "447700900123". Numbers of 4 to 6
        // characters are kept as short codes. Anything else has leading zeros and non-digits
        // removed.
        if (DtUtil.isPhoneNumberStartWithPlus(number)) {
            processedPhoneNumber = number.substring(1);
        } else {
            if (number.length() >= 4 && number.length() <= 6) {
                TZLog.i(TAG, "short code = " + number + " processedPhoneNumber " + number);
                processedPhoneNumber = number;
            } else {
                // The parse result is only logged here; the processed number below does not depend
                // on it.
                String wholePhoneNumber = PhoneNumberParser.parserPhoneNumber(contactItemModel.getContactNum());
                if (wholePhoneNumber == null) {
                    TZLog.d(TAG, "the phone number = " + contactItemModel.getContactNum() + " entered is not valid no country code ");
                }
                processedPhoneNumber = DtUtil.removePrefixZeroAndNonDigialCharacterOfPhoneNumber(contactItemModel.getContactNum());
            }
        }
        // Processing can strip everything, for example a number made only of zeros, and that case
        // is reported as incorrect.
        if ("".equals(processedPhoneNumber)) {
            showIncorrectPhoneNumberDialog(number);
            ToolsForAll.hideSoftInputMethod(getContext());
            return;
        }

        SharedPreferenceUtilSMSTips.setFirstUseCount(currentCount);


        // A user-not-input-cc count of exactly 1 is reset to 0; other values are left as they are.
        if (SharedPreferenceUtilSMSTips.getUserNotInputCCCount() == 1) {
            SharedPreferenceUtilSMSTips.setUserNotInputCCCount(0);
        }

        SharedPreferenceUtilSMSTips.setLastUseTime(System.currentTimeMillis());
        // The region code stays 0 when no country code is found or it is not numeric; a returned
        // "44" gives 44.
        String numberCountryCode = DtUtil.getCountryCodeByPhoneNumber(processedPhoneNumber);
        int regionCode = 0;
        if (numberCountryCode != null && numberCountryCode.length() != 0) {
            try {
                regionCode = Integer.parseInt(numberCountryCode);
            } catch (Exception e) {
                // keep region code 0 when the country code is not numeric
            }
        }
        boolean isGoogleConfirm = PhoneNumberParser.getInstance().googleLibIsValidPhoneNumber(processedPhoneNumber, regionCode);
        // For region 1, an invalid number is rejected only when it is longer than 7 digits. For
        // other regions, an invalid number shows the two-choice dialog, unless the device country
        // code is 1, in which case it goes on unchecked.
        if (regionCode == 1) {
            if (!isGoogleConfirm && processedPhoneNumber.length() > 7) {
                showIncorrectPhoneNumberDialog(number);
                ToolsForAll.hideSoftInputMethod(getContext());
                return;
            }
        } else if (!isGoogleConfirm && (countryCode != 1)) {
            showIncorrectPhoneNumberDialogWith2Choice(number, processedPhoneNumber, bContainsNumberWithNoCountryCode);
            ToolsForAll.hideSoftInputMethod(getContext());
            return;
        }
        // Reached only after every check passes; the keyboard is hidden here as on the failure
        // paths.
        checkTargetPhoneNumbersAndStartSmsChat(processedPhoneNumber, bContainsNumberWithNoCountryCode);
        ToolsForAll.hideSoftInputMethod(getContext());
    }
}
