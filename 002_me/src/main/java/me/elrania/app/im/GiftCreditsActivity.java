/*
 * Runs a screen for giving part of the user's gift balance to one chosen contact, with the amount
 * typed on an on-screen digit keypad. The balance comes from UserManager and is read again on each
 * BALANCE_CHANGED broadcast. The send button is enabled only when a contact is selected and the
 * amount is from 1 up to the balance. Sending goes contact picker result, then a confirm dialog,
 * then local limit checks, then a gift-send command through TpClient. The server's reply comes
 * back through handleResponse under identifier 1287. On success it records the gift, posts a gift
 * chat message and shows a success dialog.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import me.elrania.app.im.analytics.AnalyticsTracker;
import me.elrania.app.im.appfeature.AppFeatureManager;
import me.elrania.app.im.conversation.Conversation;
import me.elrania.app.im.conversation.ConversationManager;
import me.elrania.app.im.datatype.DTGiftSendCmd;
import me.syvovik.app.im.datatype.DTGiftSendResponse;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.elrania.app.im.dialog.MessageDialog;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.EventCenter;
import me.elrania.app.im.manager.GiftTransferManager;
import me.elrania.app.im.manager.MessageFactory;
import me.elrania.app.im.manager.MessageManager;
import me.elrania.app.im.manager.ResponseListener;
import me.elrania.app.im.manager.UserManager;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.ActivityLauncher;
import me.elrania.app.im.util.BroadcastActions;
import me.elrania.app.im.util.CallFeeTextUtil;
import me.elrania.app.im.view.RecyclingImageView;

public class GiftCreditsActivity extends DTActivity implements View.OnClickListener, ResponseListener {
    static String TAG = "GiftCreditsActivity";
    /**
     * Set to CREATE in onStart and to DESTROY in onDestroy; onSendClicked and showTransferDialog
     * do nothing unless it is CREATE.
     */
    private int activityState = ACTIVITY_STATE_CREATE;
    private final static int ACTIVITY_STATE_CREATE = 0;
    private final static int ACTIVITY_STATE_DESTROY = 1;

    private TextView tipText;
    private LinearLayout backLayout;

    private LinearLayout okLayout;
    private Button okButton;
    private TextView amountEdit;

    private String receiverName;
    private long receiverUserId;
    private int quantity;

    /**
     * Rounded balance as set by refreshBalance, or 0 when the stored balance is not positive; all
     * amount checks compare against this value.
     */
    private float myGiftBalance;
    private RecyclingImageView choosePhoto;
    private TextView chooseName;
    private LinearLayout chooseLayout;
    private ContactListItemModel selectedContact;
    /**
     * Created on first use and never cleared, so each user id gets at most one low-version prompt
     * while this activity instance lives.
     */
    private ArrayList<String> sentPromptUserIds;

    private ImageView keypadOne;
    private ImageView keypadTwo;
    private ImageView keypadThree;
    private ImageView keypadFour;
    private ImageView keypadFive;
    private ImageView keypadSix;
    private ImageView keypadSeven;
    private ImageView keypadEight;
    private ImageView keypadNine;

    private ImageView keypadZero;
    private ImageView deleteButton;

    /**
     * Handler message codes; only ACTION_GIFT_SEND_B has work in the handler, and the other two
     * cases just break.
     */
    private final int ACTION_GIFT_SEND_A = 1;
    private final int ACTION_GIFT_SEND_B = 2;
    private final int ACTION_GIFT_SEND_C = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        DTLog.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift);

        // The listener for 1287 is registered before any send can start, so the gift-send reply
        // can reach handleResponse; onDestroy removes both this listener and the receiver.
        GiftTransferManager.getInstance().init();
        EventCenter.getInstance().registerListener(Integer.valueOf(1287), this);
        registerReceiver(balanceReceiver, new IntentFilter(BroadcastActions.BALANCE_CHANGED));

        applyStoredLanguage();

        // Must run after applyStoredLanguage, because it attaches listeners to the view fields
        // that method assigns. It also calls refreshBalance, so myGiftBalance is already set when
        // the analytics event below reads it.
        initListeners();

        AnalyticsTracker.getInstance().sendView("gift_credits");
        AnalyticsTracker.getInstance().sendEvent("gift_credits", "gift_credits_view", "myGiftBalance", (long) myGiftBalance);
        // Before any contact is picked, the photo slot shows the head image looked up for user id
        // 0.
        choosePhoto.setImageBitmap(HeadImgMgr.getInstance().getHeadImgBitmap(false, 0L));
    }

    @Override
    protected void onStart() {
        DTLog.i(TAG, "onStart");
        super.onStart();
        // Setting the state back to CREATE here lets sending work again each time the activity
        // becomes visible.
        activityState = ACTIVITY_STATE_CREATE;
    }

    @Override
    protected void onResume() {
        DTLog.d(TAG, "onResume");
        super.onResume();
    }

    @Override
    protected void onRestart() {
        DTLog.i(TAG, "onRestart");
        super.onRestart();
    }

    @Override
    protected void onPause() {
        DTLog.d(TAG, "onPause");
        super.onPause();
    }

    @Override
    protected void onStop() {
        DTLog.i(TAG, "onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Marking the state first makes any later send attempt return early.
        activityState = ACTIVITY_STATE_DESTROY;
        DTLog.i(TAG, "onDestory...");
        super.onDestroy();
        EventCenter.getInstance().unregisterListener(this);
        unregisterReceiver(balanceReceiver);
    }

    /**
     * Each balance change re-reads the balance, which also re-checks the send button, and redraws
     * the selected contact.
     */
    private BroadcastReceiver balanceReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            refreshBalance();
            refreshContactView();
        }
    };

    /**
     * Despite its name, this only looks up and stores the screen's views; it must run before
     * initListeners or refreshBalance touch them.
     */
    public void applyStoredLanguage() {
        backLayout = (LinearLayout) findViewById(R.id.gift_credits_back);
        okLayout = (LinearLayout) findViewById(R.id.gift_credits_ok);
        okButton = (Button) findViewById(R.id.gift_credits_ok_btn);
        amountEdit = (TextView) findViewById(R.id.gift_credits_edit);

        chooseLayout = (LinearLayout) findViewById(R.id.gift_credits_choose_layout);
        choosePhoto = (RecyclingImageView) findViewById(R.id.gift_credits_choose_photo);
        chooseName = (TextView) findViewById(R.id.gift_credits_choose_name);

        tipText = (TextView) findViewById(R.id.gift_credits_tip);

        keypadOne = (ImageView) findViewById(R.id.gift_keypad_one);
        keypadTwo = (ImageView) findViewById(R.id.gift_keypad_two);
        keypadThree = (ImageView) findViewById(R.id.gift_keypad_three);
        keypadFour = (ImageView) findViewById(R.id.gift_keypad_four);
        keypadFive = (ImageView) findViewById(R.id.gift_keypad_five);
        keypadSix = (ImageView) findViewById(R.id.gift_keypad_six);
        keypadSeven = (ImageView) findViewById(R.id.gift_keypad_seven);
        keypadEight = (ImageView) findViewById(R.id.gift_keypad_eight);
        keypadNine = (ImageView) findViewById(R.id.gift_keypad_nine);
        keypadZero = (ImageView) findViewById(R.id.gift_keypad_zero);

        deleteButton = (ImageView) findViewById(R.id.gift_keypad_delete);
    }

    public void initListeners() {
        backLayout.setOnClickListener(this);

        chooseLayout.setOnClickListener(this);
        amountEdit.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Any text change re-checks the send button, including changes made by the keypad and
            // by setText("") in updateAmountEditState.
            public void afterTextChanged(Editable s) {
                updateSendButton();
            }
        });

        refreshBalance();
        setKeypadListeners();
    }

    /**
     * A balance of 0 or below shows "0.00" and sets myGiftBalance to 0. A positive balance is
     * formatted for the tip text and rounded for the checks. Afterwards the amount field state and
     * the send button are updated to match.
     */
    public void refreshBalance() {
        float balance = UserManager.getInstance().getGiftBalance();
        String balanceStr = "0.00";
        if (balance > 0) {
            balanceStr = CallFeeTextUtil.formatCredits(balance);
            myGiftBalance = CallFeeTextUtil.roundCredits(balance);
        } else {
            myGiftBalance = 0;
        }
        DTLog.d(TAG, "refreshMyBalance...myGiftBalance=" + myGiftBalance);
        showBalanceTip(balanceStr);

        // Runs before updateSendButton, so a zero balance has already cleared the amount text when
        // the button is checked.
        updateAmountEditState();
        updateSendButton();
    }

    private void updateAmountEditState() {
        // With a positive balance the field is made editable and focused; otherwise its text is
        // cleared and it is disabled, so no amount can stay entered.
        if (myGiftBalance > 0) {
            amountEdit.setEnabled(true);
            amountEdit.setFocusable(true);
            amountEdit.setFocusableInTouchMode(true);
            amountEdit.requestFocus();
        } else {
            amountEdit.setText("");
            amountEdit.setEnabled(false);
        }
    }

    final void updateSendButton() {
        // The button is first reset to disabled, with no click listener, so every early return
        // below leaves it off.
        okLayout.setEnabled(false);
        okLayout.setOnClickListener(null);
        okButton.setEnabled(false);
        okButton.setTextColor(getResources().getColor(R.color.btn_top_blue_gray_text_color));
        if (selectedContact == null) {
            return;
        }

        DTLog.d(TAG, "setSendBtnEnable...myGiftBalance=" + myGiftBalance);
        if (myGiftBalance > 0) {
            int enteredAmount = getEnteredAmount();
            // With myGiftBalance 5.0, an entry of 6 or 0 returns here with the button off, and 5
            // gets past to enable it. Text too long for an int parses as Integer.MAX_VALUE, so it
            // also fails.
            if (enteredAmount <= 0 || enteredAmount > myGiftBalance) {
                return;
            }
            okButton.setEnabled(true);
            okButton.setTextColor(getResources().getColor(R.color.white));
            okLayout.setEnabled(true);
            okLayout.setOnClickListener(this);
        }
    }

    private void showBalanceTip(String balanceStr) {
        // The balance string is wrapped in an orange font tag and put into the tip string's format
        // slot, then rendered as HTML.
        String tip = String.format(getString(R.string.more_gift_tip_allow), "<font color=\"#FFA500\">" + balanceStr + "</font>");
        tipText.setText(Html.fromHtml(tip));
    }

    /**
     * Does nothing until a contact is selected; then it loads that contact's head image and shows
     * the contact's display name.
     */
    final void refreshContactView() {
        if (selectedContact == null) {
            return;
        }

        if (choosePhoto != null) {
            HeadImgMgr.getInstance().loadHeadImg(selectedContact.getContactId(), selectedContact.getUserId(), selectedContact.getSocialID(), selectedContact.getPhotoUrl(), choosePhoto);

        }
        if (chooseName != null) {
            chooseName.setText(selectedContact.getContactNameForUI());
        }
    }

    public void setKeypadListeners() {
        keypadOne.setOnClickListener(this);
        keypadTwo.setOnClickListener(this);
        keypadThree.setOnClickListener(this);

        keypadFour.setOnClickListener(this);
        keypadFive.setOnClickListener(this);
        keypadSix.setOnClickListener(this);

        keypadSeven.setOnClickListener(this);
        keypadEight.setOnClickListener(this);
        keypadNine.setOnClickListener(this);

        keypadZero.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        //backspace repeat
        deleteButton.setOnTouchListener(new View.OnTouchListener() {
            // True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; the repeat timer reads it to
            // decide whether to delete again or stop.
            boolean deletable = false;

            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    deletable = false;
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    deletable = true;
                    // Each press starts a new Timer. The first tick comes after the system
                    // long-press timeout, then it repeats every 200 ms, so holding the button
                    // keeps deleting digits.
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        public void run() {
                            // The deletion is posted with runOnUiThread because the TimerTask runs
                            // on the Timer's own thread, not the UI thread.
                            if (deletable) {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        deleteLastDigit();
                                    }
                                });
                            } else {
                                // After release, the next tick finds deletable false and cancels
                                // this press's timer, so at most one extra tick runs.
                                timer.cancel();
                            }
                        }
                    }, ViewConfiguration.getLongPressTimeout(), 200);
                }

                // Returning false leaves the event unconsumed, so a short tap still reaches
                // onClick and deletes one digit there.
                return false;
            }
        });
    }

    final void deleteLastDigit() {
        if (amountEdit == null) {
            return;
        }

        // The text is trimmed first, then its last character is dropped; an empty field is left as
        // it is.
        String str = amountEdit.getText().toString().trim();
        if (str.length() > 0) {
            String newStr = str.substring(0, str.length() - 1);
            amountEdit.setText(newStr);

            updateSendButton();
        }
    }

    private void appendDigit(String digitStr) {
        if (amountEdit == null) {
            return;
        }

        String str = amountEdit.getText().toString().trim();
        // Digits are appended as text, so "12" plus "3" gives "123", and "0" plus "5" gives "05",
        // which getEnteredAmount parses as 5.
        String newStr = str + digitStr;
        amountEdit.setText(newStr);

        updateSendButton();
    }

    @Override
    public void handleResponse(int identifier, Object ret) {
        switch (identifier) {
            // 1287 is the identifier registered with EventCenter in onCreate, and the reply to the
            // command sent in requestGiftSend. The wait dialog is dismissed before the reply is
            // read, even when the reply is null.
            case 1287:
                dismissLoading();
                DTGiftSendResponse resp = (DTGiftSendResponse) ret;
                if (resp != null) {
                    DTLog.d(TAG, "DTRESTCALL_TYPE_GIFT_SEND...ErrCode=" + resp.getErrCode());
                    int errCode = resp.getErrCode();
                    // Error code 0 means success: the chat message is posted and the selection
                    // view reset. Codes 21, 22 and 20 each map to their own limit dialog, and any
                    // other code shows the general error dialog.
                    if (errCode == 0) {
                        sendChatMessage();
                        resetAfterSend();
                        confirmGift(receiverName, quantity);
                    } else if (errCode == 21) {
                        AnalyticsTracker.getInstance().sendEvent("gift_credits", "gift_credits_error_one_time", receiverName, quantity);
                        ActivityLauncher.showGiftOneTimeLimitDialog(this);
                    } else if (errCode == 22) {
                        AnalyticsTracker.getInstance().sendEvent("gift_credits", "gift_credits_error_three_friends", receiverName, quantity);
                        ActivityLauncher.showGiftThreeFriendsLimitDialog(this);
                    } else if (errCode == 20) {
                        AnalyticsTracker.getInstance().sendEvent("gift_credits", "gift_credits_error_max_amount", receiverName, quantity);
                        ActivityLauncher.showGiftMaxAmountDialog(this, myGiftBalance);
                    } else {
                        AnalyticsTracker.getInstance().sendEvent("gift_credits", "gift_credits_error", receiverName, quantity);
                        ActivityLauncher.showGiftErrorDialog(this);
                    }
                }
                break;
        }
    }

    @Override
    public void handleEvent(int identifier, Object ret) {

    }

    public void sendChatMessage() {
        // receiverUserId and quantity were stored by onSendClicked, so this message uses the
        // values the user confirmed.
        final String userId = String.valueOf(receiverUserId);
        GiftTransferManager.getInstance().recordGiftSent(userId);

        DTLog.d(TAG, "sendChatMessage...userId=" + userId);
        final DTMessage message = MessageFactory.createGiftMessage(String.valueOf(quantity), userId);
        // If conversation "10000" exists, the message is added to it. The message is sent either
        // way, then tagged with that conversation id and type 4 before it is saved.
        final Conversation conversation = ConversationManager.getInstance().getConversation("10000");
        if (conversation != null) {
            conversation.addMessage(message);
        }
        TpClient.getInstance().sendMessage(message);

        message.setConversationId("10000");
        message.setConversationType(4);
        MessageManager.getInstance().saveMessage(message);
    }

    public void confirmGift(String chooseName, int quantity) {
        AnalyticsTracker.getInstance().sendEvent("gift_credits", "gift_credits_ok", chooseName, quantity);
        ActivityLauncher.showGiftSuccessDialog(this, chooseName, quantity);
    }

    /**
     * Returns 0 for an empty field. Text that is not a valid int, such as "99999999999", returns
     * Integer.MAX_VALUE, which always fails the upper-bound checks against myGiftBalance.
     */
    private int getEnteredAmount() {
        int quantity = 0;
        if (amountEdit != null) {
            String quantityStr = amountEdit.getText().toString();
            quantityStr = quantityStr.trim();
            if (quantityStr != null && !quantityStr.isEmpty()) {
                try {
                    quantity = Integer.parseInt(quantityStr);
                } catch (NumberFormatException e) {
                    quantity = Integer.MAX_VALUE;
                }
            }
        }
        return quantity;
    }

    /**
     * True only when the balance is positive and the amount is from 1 up to the balance. With a
     * balance of 3.0, an amount of 3 passes and 4 fails.
     */
    private boolean setLanguage(int quantity) {
        boolean isEnable = false;
        if (myGiftBalance > 0 && quantity > 0 && quantity <= myGiftBalance) {
            isEnable = true;
        }
        return isEnable;
    }

    private boolean isUserSupportGift(long userId) {
        return AppFeatureManager.isUserSupportGiftSend(userId);
    }

    private void onSendClicked() {
        // The receiver and amount are copied into fields here, so the later reply handling and
        // chat message use these values even if the selection changes.
        if (selectedContact == null || activityState != ACTIVITY_STATE_CREATE) {
            return;
        }

        receiverUserId = selectedContact.getUserId();
        // The name is taken from the selected contact, as refreshContactView shows it.
        receiverName = selectedContact.getContactNameForUI();
        quantity = getEnteredAmount();
        // An amount that fails the check at this point goes to the max-amount dialog instead of
        // the confirm dialog.
        if (setLanguage(quantity)) {
            showTransferDialog(this, receiverName, receiverUserId, quantity);
        } else {
            ActivityLauncher.showGiftMaxAmountDialog(this, myGiftBalance);
        }
    }

    public void showTransferDialog(final Activity context, final String receiverName, final long userIdReceiver, final int quantity) {
        // No dialog is shown while the app is in the background, or once the activity has left the
        // CREATE state.
        if (DTApplication.getInstance().isInBackground() || context == null || activityState != ACTIVITY_STATE_CREATE) {
            return;
        }

        MessageDialog.show(context,
                context.getString(R.string.more_gift_dialog_transfer_title),
                context.getString(R.string.more_gift_dialog_transfer_text, String.valueOf(quantity), receiverName), null,
                context.getString(R.string.cancel), (View.OnClickListener) new View.OnClickListener() {
                    public void onClick(View v) {
                        DTLog.d(TAG, "showTransferDialog...cancel=");
                    }
                }, context.getString(R.string.ok), (View.OnClickListener) new View.OnClickListener() {
                    public void onClick(View v) {
                        checkAndSendGift(userIdReceiver, quantity);
                    }
                });
    }

    /**
     * Local checks run in this order: the one-time limit from canSendMoreFreeGift first, then
     * whether the receiver is a known contact. Only when both pass is a request sent.
     */
    private void checkAndSendGift(long userIdReceiver, int quantity) {
        String userId = String.valueOf(userIdReceiver);
        boolean isCanSendMoreFreeGift = GiftTransferManager.getInstance().canSendMoreFreeGift();
        boolean isAlreadyHasContactWithUserId = GiftTransferManager.getInstance().hasContactWithUser(userId);
        if (!isCanSendMoreFreeGift) {
            AnalyticsTracker.getInstance().sendEvent("gift_credits", "gift_credits_error_one_time", userId, quantity);
            ActivityLauncher.showGiftOneTimeLimitDialog(this);
        } else if (!isAlreadyHasContactWithUserId) {
            AnalyticsTracker.getInstance().sendEvent("gift_credits", "gift_credits_error_three_friends", userId, quantity);
            ActivityLauncher.showGiftThreeFriendsLimitDialog(this);
        } else {
            AnalyticsTracker.getInstance().sendEvent("gift_credits", "gift_credits_gift_send", userId, quantity);
            requestGiftSend(userIdReceiver, quantity);
        }
    }

    private void requestGiftSend(long userIdReceiver, int quantity) {
        DTLog.i(TAG, "requestGiftSend...userIdReceiver=" + userIdReceiver + "&quantity=" + quantity);

        // The wait dialog is shown before the command goes out; handleResponse dismisses it when
        // the 1287 reply arrives.
        showWaitDialog();

        DTGiftSendCmd cmd = new DTGiftSendCmd();
        cmd.seteGiftType(1);
        cmd.setUserIdReceiver(userIdReceiver);
        cmd.setQuantity(quantity);

        TpClient.getInstance().giftSend(cmd);
    }

    private void showWaitDialog() {
        // The cancel listener is empty, so cancelling the dialog does nothing else here; any reply
        // that comes later is still handled by handleResponse.
        showLoadingWithCallback(30000, R.string.wait, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(final DialogInterface dialog) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks from the back, OK and choose-contact views and all eleven keypad views come here,
        // routed by view id.
        final int viewId = v.getId();
        if (viewId == R.id.gift_credits_back) {
            finish();
        } else if (viewId == R.id.gift_credits_ok) {
            onSendClicked();
        } else if (viewId == R.id.gift_credits_choose_layout) {
            Intent intent = new Intent(this, SelectElraniaUserActivity.class);
            // Request code 11 is the one onActivityResult checks for the picked contact.
            startActivityForResult(intent, 11);
        } else if (viewId == R.id.gift_keypad_one) {
            appendDigit("1");
        } else if (viewId == R.id.gift_keypad_two) {
            appendDigit("2");
        } else if (viewId == R.id.gift_keypad_three) {
            appendDigit("3");
        } else if (viewId == R.id.gift_keypad_four) {
            appendDigit("4");
        } else if (viewId == R.id.gift_keypad_five) {
            appendDigit("5");
        } else if (viewId == R.id.gift_keypad_six) {
            appendDigit("6");
        } else if (viewId == R.id.gift_keypad_seven) {
            appendDigit("7");
        } else if (viewId == R.id.gift_keypad_eight) {
            appendDigit("8");
        } else if (viewId == R.id.gift_keypad_nine) {
            appendDigit("9");
        } else if (viewId == R.id.gift_keypad_zero) {
            appendDigit("0");
        } else if (viewId == R.id.gift_keypad_delete) {
            deleteLastDigit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The do/while(false) lets a non-OK result break straight out and skip the handling below.
        do {
            if (resultCode != Activity.RESULT_OK) {
                break;
            }
            if (requestCode == 11) {
                ContactListItemModel contactsModel = (ContactListItemModel) data.getSerializableExtra("ContactModel");
                if (isUserSupportGift(contactsModel.getUserId())) {
                    selectedContact = contactsModel;
                    // The view refresh is posted rather than run here. It is handled after this
                    // method returns, so it runs after resetAfterSend below and puts back the name
                    // that resetAfterSend clears.
                    handler.sendEmptyMessage(ACTION_GIFT_SEND_B);
                } else {
                    selectedContact = null;
                    receiverName = contactsModel.getContactNameForUI();
                    ActivityLauncher.showGiftLowVersionDialog(this, receiverName);
                    // A contact that fails isUserSupportGift is deselected, which keeps the send
                    // button off, and is sent a prompt message, at most once per user id.
                    sendLowVersionPrompt(String.valueOf(contactsModel.getUserId()));
                }
                resetAfterSend();
            }
        } while (false);
    }

    private void sendLowVersionPrompt(String userId) {
        // On the first call the list is created; later calls return early for a user id already
        // prompted.
        if (sentPromptUserIds == null) {
            sentPromptUserIds = new ArrayList<String>();
        } else if (sentPromptUserIds.contains(userId)) {
            return;
        }

        sentPromptUserIds.add(userId);

        final DTMessage sendMsg = new DTMessage();
        sendMsg.setMsgType(1);
        sendMsg.setConversationId(userId);
        sendMsg.setContent(getString(R.string.gift_transfer_lowversion_prompt));
        // The message id is taken from TpClient's allocMessageId; the sender is the current user
        // from UserManager.
        sendMsg.setMsgId(String.valueOf(TpClient.getInstance().allocMessageId()));
        sendMsg.setGroupChat(false);
        sendMsg.setConversationUserId(userId);
        sendMsg.setSenderId(UserManager.getInstance().getUserId());
        TpClient.getInstance().sendMessage(sendMsg);
        DTLog.i(TAG, "sendGiftTransferLowVersionPromptMessage to user=" + userId);
    }

    /**
     * Handles the codes posted from onActivityResult; only ACTION_GIFT_SEND_B redraws the contact
     * and re-checks the send button.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ACTION_GIFT_SEND_A:
                    break;
                case ACTION_GIFT_SEND_B:
                    refreshContactView();
                    updateSendButton();
                    break;
                case ACTION_GIFT_SEND_C:
                    break;
            }
        }
    };

    /**
     * Clears the shown name, sets the photo to the head image for receiverUserId and re-checks the
     * button; any exception thrown in these steps is ignored.
     */
    private void resetAfterSend() {
        try {
            chooseName.setText("");
            Bitmap defaultBitmap = HeadImgMgr.getInstance().getHeadImgBitmap(false, receiverUserId);
            choosePhoto.setImageBitmap(defaultBitmap);
            updateSendButton();
        } catch (Exception e) {
        }
    }
}
