/*
 * Lets the user pick a contact, type a whole number of gift credits on an on-screen digit keypad,
 * and transfer that many credits from their gift balance to the contact. The balance from
 * DtAppInfo and the chosen contactModel together decide, in setSendBtnEnable, whether the send
 * area accepts taps. The balance is read at setup and again on each GET_BALANCE_SUCCESS broadcast.
 * A send passes through a confirm dialog and, on some build types, local limit checks in GiftMgr,
 * then goes out as a TpClient gift-send command under a 30-second waiting dialog. The reply
 * arrives as event 1287 in handleEvent, which on success records a gift message under the
 * secretary conversation, clears the selection and asks for a fresh balance.
 */
package me.elrania.app.im.activity;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import me.elrania.app.im.appfeature.AppFeatureManager;
import me.elrania.app.im.conversation.ConversationMgr;
import me.elrania.app.im.conversation.DTConversation;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTGiftSendCmd;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.Event;
import me.elrania.app.im.manager.GiftMgr;
import me.elrania.app.im.manager.MessageUtil;
import me.elrania.app.im.manager.UIMgr;
import me.elrania.app.im.secretary.UtilSecretary;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.ToolsForCallRate;
import me.elrania.app.im.view.RecyclingImageView;
import me.syvovik.app.im.datatype.DTGiftSendResponse;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.log.TZLog;

import org.json.JSONException;
import org.json.JSONObject;

import me.elrania.app.im.tracker.EventTracker;

/**
 * Implements Event so UIMgr can deliver the gift-send reply to handleEvent. onClick serves the
 * back button, the contact picker, the send area and every keypad key.
 */
public class GiftCreditsActivity extends DTActivity implements View.OnClickListener, Event {

	private static String tag = "GiftCreditsActivity";
	private LinearLayout backBtn;
	private LinearLayout sendLayout;
	private Button sendBtn;
    private TextView sendEdit;
	private LinearLayout chooseLayout;
	private RecyclingImageView choosePhoto;
	private TextView chooseName;
	private TextView tipText;
    private ContactListItemModel contactModel;
    
	private ImageView mKeypadOne;
	private ImageView mKeypadTwo;
	private ImageView mKeypadThree;
	private ImageView mKeypadFour;
	private ImageView mKeypadFive;
	private ImageView mKeypadSix;
	private ImageView mKeypadSeven;
	private ImageView mKeypadEight;
	private ImageView mKeypadNine;
	private ImageView mKeypadZero;
	private ImageView mKeypadDelete;
    
    /**
     * Receiver, name and quantity are captured when send is pressed and read again when the reply
     * arrives in handleEvent, so the reply's dialogs and gift message use the values from that
     * press.
     */
    private long userIdReceiver;
    private String sendNameStr;
    private int sendQuantity;
    
    /**
     * Whole-credit limit used by setSendBtnEnable and checkCanSendForGiftBalance; it is set to 0
     * whenever the stored balance is not positive.
     */
    private float myGiftBalance;    // 账户余额
    
    /**
     * User IDs already sent the low-version prompt during this activity's life; the list is
     * created on first use.
     */
    private ArrayList<String> mNotifiedLowVersionUserList;
    
    public static final int START  = 0;
    public static final int DESTROY  = 1;
    /**
     * Sends and confirm dialogs go ahead only while this is START; onStart sets it and onDestroy
     * moves it to DESTROY.
     */
    private int activityStatus  = START;
    
    /**
     * Message codes for mHandler. The delete-repeat timer runs on a background thread, so its work
     * is posted here to run on the main looper.
     */
    private final int EDIT_DELETE_LONG_CLICK  = 1;
    private final int REFRESH_CHOOSE_USER  = 2;
    private final int REFRESH_MY_BALANCE  = 3;

    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case EDIT_DELETE_LONG_CLICK:
            	delText();
                break;
            case REFRESH_CHOOSE_USER:
            	refreshChooseUser();
            	setSendBtnEnable();
            	break;
            case REFRESH_MY_BALANCE:
            	refreshMyBalance();
            	break;
            default:
                break;
            }
        }

    };
	
    /**
     * Only GET_BALANCE_SUCCESS is in its filter. It is registered in onCreate and unregistered in
     * onDestroy, and it defers the refresh through mHandler rather than updating views directly.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver(){

		@Override
		public void onReceive(Context context, Intent intent) {
	        String action = intent.getAction();
	        if(action.equals(BroadcastAction.GET_BALANCE_SUCCESS)) {
	        	TZLog.d(tag, "mBroadcastReceiver...GET_BALANCE_SUCCESS");
	        	mHandler.sendEmptyMessage(REFRESH_MY_BALANCE);
	        }
		}
    	
    };
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		TZLog.i(tag, "onCreate");
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift);
        adjustResize(this);
        
        // Prepares GiftMgr's map, which sendChatMessage later adds receivers to.
        GiftMgr.getInstance().initMap();
        
        // Event 1287 is the gift-send reply handled in handleEvent; this registration and the
        // receiver below are both undone in onDestroy.
        UIMgr.getInstance().registerActivityEvent(1287, this); 
        registerReceiver(mBroadcastReceiver, new IntentFilter(BroadcastAction.GET_BALANCE_SUCCESS));
		// initView must run before setListener, because setListener calls refreshMyBalance, which
		// writes to the views initView looks up.
		initView();
		setListener();
		
		EventTracker.getInstance().trackView(tag);
		// myGiftBalance was just set by refreshMyBalance inside setListener, so the tracked value
		// is the current balance cut to a whole number by the long cast (12.75 logs as 12).
		EventTracker.getInstance().trackEvent("gift_credits", "gift_credits_view", "myGiftBalance", (long)myGiftBalance);
		
		// Shows the placeholder avatar until a contact is chosen.
		choosePhoto.setImageBitmap(HeadImgMgr.getInstance().getDefaultHeadBitmap(false, 0));
	}

	@Override
	public void onStart() {
		TZLog.i(tag, "onStart");
		super.onStart();
		// Marks the activity as able to send; onClickForSend and the confirm dialog both check
		// this.
		activityStatus  = START;
	}

	@Override
	public void onStop() {
		TZLog.i(tag, "onStop");
		super.onStop();
	}

	@Override
	public void onDestroy() {
		// Set before teardown so a send press or confirm dialog arriving during destruction is
		// refused.
		activityStatus  = DESTROY;
		TZLog.i(tag, "onDestory...");
		super.onDestroy();
        
		UIMgr.getInstance().unregisterActivityEvent(this); 
		unregisterReceiver(mBroadcastReceiver); 
	}

	@Override
	public void onPause() {
        TZLog.d(tag, "onPause");
		super.onPause();
	}

	@Override
	public void onRestart() {
		TZLog.i(tag, "onRestart");
		super.onRestart();
	}
	
	@Override
	public void onResume() {
		TZLog.d(tag, "onResume");
		super.onResume();
	}

	public void initView() {
		backBtn = (LinearLayout) findViewById(R.id.gift_credits_back);
		sendLayout = (LinearLayout) findViewById(R.id.gift_credits_ok);
		sendBtn = (Button) findViewById(R.id.gift_credits_ok_btn);
		sendEdit = (TextView) findViewById(R.id.gift_credits_edit);
		chooseLayout = (LinearLayout) findViewById(R.id.gift_credits_choose_layout);
		choosePhoto = (RecyclingImageView) findViewById(R.id.gift_credits_choose_photo);
		chooseName = (TextView) findViewById(R.id.gift_credits_choose_name);
		tipText = (TextView) findViewById(R.id.gift_credits_tip);
		
		mKeypadOne = (ImageView) findViewById(R.id.gift_keypad_one);
		mKeypadTwo = (ImageView) findViewById(R.id.gift_keypad_two);
		mKeypadThree = (ImageView) findViewById(R.id.gift_keypad_three);
		mKeypadFour = (ImageView) findViewById(R.id.gift_keypad_four);
		mKeypadFive = (ImageView) findViewById(R.id.gift_keypad_five);
		mKeypadSix = (ImageView) findViewById(R.id.gift_keypad_six);
		mKeypadSeven = (ImageView) findViewById(R.id.gift_keypad_seven);
		mKeypadEight = (ImageView) findViewById(R.id.gift_keypad_eight);
		mKeypadNine = (ImageView) findViewById(R.id.gift_keypad_nine);
		mKeypadZero = (ImageView) findViewById(R.id.gift_keypad_zero);
		mKeypadDelete = (ImageView) findViewById(R.id.gift_keypad_delete);
	}
	
	public void setListener() {
		backBtn.setOnClickListener(this);
		chooseLayout.setOnClickListener(this);
		
		sendEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				setSendBtnEnable();
			}
		});
		
		// Reads the balance once at setup, which also decides whether the amount field is enabled.
		refreshMyBalance();
		setListenerForBindPhoneKeypad();
	}
	
	public void setListenerForBindPhoneKeypad() {
		mKeypadOne.setOnClickListener(this);
		mKeypadTwo.setOnClickListener(this);
		mKeypadThree.setOnClickListener(this);
		mKeypadFour.setOnClickListener(this);
		mKeypadFive.setOnClickListener(this);
		mKeypadSix.setOnClickListener(this);
		mKeypadSeven.setOnClickListener(this);
		mKeypadEight.setOnClickListener(this);
		mKeypadNine.setOnClickListener(this);
		mKeypadZero.setOnClickListener(this);
		mKeypadDelete.setOnClickListener(this);
		
		// Holding delete repeats it: the timer waits 500 ms, then posts a delete every 100 ms
		// until the finger lifts or the touch is cancelled. Timer tasks run off the main thread,
		// so they post to mHandler instead of editing the text themselves.
		mKeypadDelete.setOnTouchListener(new View.OnTouchListener() {
			Timer timer = null;
			TimerTask task = null;
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					timer = new Timer();
					task = new TimerTask() {
						@Override
						public void run() {
							mHandler.sendEmptyMessage(EDIT_DELETE_LONG_CLICK);
						}
					};
					timer.schedule(task, 500, 100);
				} else if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL) {
					timer.cancel();
					timer.purge();
					timer = null;
					task = null;
				}
				// Returning false lets the normal click still fire, so a short tap on delete
				// removes one digit through onClick.
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
        if (id == R.id.gift_credits_back ) {
        	finish();
        } else if (id == R.id.gift_credits_ok ) {
        	onClickForSend();
        } else if (id == R.id.gift_credits_choose_layout ) {
        	Intent intent = new Intent(this, SelectElraniaUserActivity.class);
        	// Request code 11 is matched in onActivityResult to read the chosen contact.
        	startActivityForResult(intent, 11);
        } else if (id == R.id.gift_keypad_one ) {
        	addText("1");
        } else if (id == R.id.gift_keypad_two ) {
        	addText("2");
        } else if (id == R.id.gift_keypad_three ) {
        	addText("3");
        } else if (id == R.id.gift_keypad_four ) {
        	addText("4");
        } else if (id == R.id.gift_keypad_five ) {
        	addText("5");
        } else if (id == R.id.gift_keypad_six ) {
        	addText("6");
        } else if (id == R.id.gift_keypad_seven ) {
        	addText("7");
        } else if (id == R.id.gift_keypad_eight ) {
        	addText("8");
        } else if (id == R.id.gift_keypad_nine ) {
        	addText("9");
        } else if (id == R.id.gift_keypad_zero ) {
        	addText("0");
        } else if (id == R.id.gift_keypad_delete ) {
        	delText();
        }
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (resultCode == Activity.RESULT_OK && requestCode == 11) {
			// Expects the picker to return the contact under the "ContactModel" extra.
			ContactListItemModel model = (ContactListItemModel) data.getSerializableExtra("ContactModel");
            long userId = model.getUserId();
            // A contact who cannot receive gifts is rejected: the selection is cleared, an error
            // dialog appears, and that user is sent a prompt message at most once per user for
            // this activity.
            if (checkCanSendForUser(userId)) {
            	contactModel = model;
            	mHandler.sendEmptyMessage(REFRESH_CHOOSE_USER);
            } else {
            	contactModel = null;
            	sendNameStr = model.getContactNameForUI();
            	DialogUtil.ShowDialogForGiftUserError(this, sendNameStr);
            	sendGiftTransferLowVersionPromptMessage(String.valueOf(model.getUserId()));
            }
            
            // Runs before the queued REFRESH_CHOOSE_USER message, which the handler processes only
            // after this method returns. For a valid pick, the blanked name and default photo are
            // then replaced with the contact's. For a rejected pick they stay blank and send stays
            // disabled.
            resetGiftSendUIState();
        }
	}
	
	private boolean checkCanSendForUser(long userId) {
		return AppFeatureManager.isUserSupportGiftSend(userId);
	}
	
	private void resetGiftSendUIState() {
		// 重置界面为初始状态
		try {
			chooseName.setText("");
			// userIdReceiver still holds the last sent-to user (0 before any send) and is passed
			// in to pick the default avatar.
			Bitmap bitmap = HeadImgMgr.getInstance().getDefaultHeadBitmap(false, userIdReceiver);
			choosePhoto.setImageBitmap(bitmap);
			setSendBtnEnable();
		} catch (Exception e) {
		}
	}
	
	private void delText() {
		if ( sendEdit == null) {
			return;
		}
		// Trims, then drops the last character; empty text is left as it is.
		String str = sendEdit.getText().toString().trim();
		if (str.length() > 0) {
			int length = str.length() - 1;
			str = str.substring(0, length);
			sendEdit.setText(str);
			
	    	setSendBtnEnable();
		}
	}
	
	private void addText(String s) {
		if ( sendEdit == null) {
			return;
		}
		// Digits are appended at the end. Leading zeros stay in the text, but getGiftQuantity
		// parses "007" as 7.
		String str = sendEdit.getText().toString().trim();
		str += s;
		sendEdit.setText(str);
		
    	setSendBtnEnable();
	}
	
	public void refreshMyBalance() {
		String balanceText = "0.00";
		// A non-positive stored balance shows "0.00" and sets myGiftBalance to 0, which disables
		// the amount field and send. A positive one is formatted for display, and ToolsForCallRate
		// converts it to the float used for limits.
		float tempMyGiftBalance = DtAppInfo.getInstance().getGiftBalance();
		if (tempMyGiftBalance > 0) {
			balanceText = ToolsForCallRate.GetCreditStrForCallRate(tempMyGiftBalance);
			myGiftBalance = ToolsForCallRate.GetCreditFloatForCallRate(tempMyGiftBalance);
		} else {
			myGiftBalance = 0;
		}
		TZLog.d(tag, "refreshMyBalance...myGiftBalance=" + myGiftBalance);
		
		showTipText(balanceText);
		setEditEnable();
    	setSendBtnEnable();
	}
	
    private void showTipText(String balanceText) {
    	// Wraps the balance in an orange font tag, inserts it into the more_gift_tip_allow string
    	// and renders it with Html.fromHtml, so only the amount is coloured.
    	String tempText1 = "<font color=\"#FFA500\">" + balanceText + "</font>";
    	String tempText = String.format(getString(R.string.more_gift_tip_allow), tempText1);
    	tipText.setText(Html.fromHtml(tempText));
    }
    
    private void setEditEnable() {
    	if (myGiftBalance > 0) {
    		sendEdit.setEnabled(true);
    		sendEdit.setFocusable(true);
    		sendEdit.setFocusableInTouchMode(true);
    		sendEdit.requestFocus();
    	} else {
    		// With nothing to give, any typed amount is cleared as the field is disabled.
    		sendEdit.setText("");
    		sendEdit.setEnabled(false);
    	}
    }
    
    private void setSendBtnEnable() {
    	// Starts disabled every time and re-enables only when all checks pass. Clearing the
    	// layout's listener matters because onClick's gift_credits_ok branch is reached only
    	// through that listener.
    	sendLayout.setEnabled(false);
    	sendLayout.setOnClickListener(null);
		sendBtn.setEnabled(false);
    	if (contactModel == null) {
    		return;
    	}
    	TZLog.d(tag, "setSendBtnEnable...myGiftBalance=" + myGiftBalance);
    	if (myGiftBalance > 0) {
        	int tempNum = getGiftQuantity();
        	// The amount must be between 1 and the balance. With a balance of 12.5, "12" enables
        	// send and "13" does not; an empty or overflowing field gives 0 and keeps send off.
        	if (tempNum > 0 && tempNum <= myGiftBalance) {
        		sendBtn.setEnabled(true);
        		sendLayout.setEnabled(true);
        		sendLayout.setOnClickListener(this);
        	}
    	}
    }
    
    private boolean checkCanSendForGiftBalance(int quantity) {
    	// Checks the amount again at press time, using whatever myGiftBalance holds after any
    	// balance broadcast.
    	float tempNum = myGiftBalance;
    	if (tempNum > 0 && quantity > 0 && quantity <= tempNum) {
    		return true;
    	}
    	return false;
    }
    
    private int getGiftQuantity() {
    	if (sendEdit != null) {
			String str = sendEdit.getText().toString().trim();
			// An empty field counts as 0.
			if (str != null && str.isEmpty() == false) {
				try {
					return Integer.parseInt(str);
				} catch (NumberFormatException e) {
					// too many digits for an int
					return 0;
				}
			}
    	}
    	return 0;
    }
    
    private void onClickForSend() {
    	if (contactModel == null) {
    		return;
    	}
    	
    	// A press that arrives after onDestroy is ignored.
    	if (activityStatus != START) {
    		return;
    	}
    	
    	userIdReceiver = contactModel.getUserId();
        // The name is read back from the label that refreshChooseUser filled, not from the contact
        // model.
        sendNameStr = chooseName.getText().toString().trim();
        sendQuantity = getGiftQuantity();
        
    	// If the amount fails the balance check, the account error dialog is shown with the
    	// current balance instead of the confirm dialog.
    	if (checkCanSendForGiftBalance(sendQuantity)) {
    		ShowDialogForGiftSendVerify(this, sendNameStr, userIdReceiver, sendQuantity);
    	} else {
    		DialogUtil.ShowDialogForGiftUpAccountError(this, myGiftBalance);
    	}
    }
    
    private void refreshChooseUser() {
    	if (contactModel == null) {
    		return;
    	}
        
        if (choosePhoto != null) {
			// Loads the chosen contact's avatar into choosePhoto, using the contact ID, user ID,
			// social ID and photo URL.
			HeadImgMgr.getInstance().displayHeadImage(contactModel.getContactId(), 
					contactModel.getUserId(), contactModel.getSocialID(), contactModel.getPhotoUrl(), choosePhoto);
		}
        if (chooseName != null) {
        	chooseName.setText( contactModel.getContactNameForUI() );
        } 
    }
    
    private void requestGiftSend(long userId, int quantity) {
    	TZLog.i(tag, "requestGiftSend...userIdReceiver=" + userId + "&quantity=" + quantity);
    	// The waiting dialog is shown before the command goes out. handleEvent dismisses it on
    	// reply; if no reply comes within 30 seconds, the timeout shows the send error dialog.
    	showWaitingProgressDialog();
    	DTGiftSendCmd cmd = new DTGiftSendCmd();
    	// Gift type is always 1 in this activity.
    	cmd.eGiftType = 1;
    	cmd.userIdReceiver = userId;
    	cmd.quantity = quantity;
    	TpClient.getInstance().giftSend(cmd);
    }
    
    private void showWaitingProgressDialog() {
	    // 30 * 1000 ms is the 30-second limit for a reply.
	    showWaitingDialog(30 * 1000, R.string.wait, new OnTimeoutListener() {
			@Override
			public void onTimeout() {
				DialogUtil.ShowDialogForGiftSendError(GiftCreditsActivity.this);
			}
		});
	}
	
	@Override
	public void handleEvent(int eventID, Object object) {
		if (eventID == 1287) {
			// Dismissed before the payload is read, so a null payload still closes the waiting
			// dialog but shows nothing else.
			dismissWaitingDialog();
			
			DTGiftSendResponse result = (DTGiftSendResponse) object;
			if (result != null) {
				TZLog.d(tag, "DTRESTCALL_TYPE_GIFT_SEND...ErrCode=" + result.getErrCode());
	    		int errorCode = result.getErrCode();
	    		// Code 0 is success. Codes 21, 22 and 20 show the one-time, three-friends and
	    		// account error dialogs, each tracked with the name and amount from the press; any
	    		// other code shows the generic send error.
	    		if (errorCode == 0) {
	    			// sendChatMessage runs before the reset because it reads userIdReceiver and
	    			// sendQuantity. Clearing contactModel then keeps send disabled until a new
	    			// contact is picked.
	    			sendChatMessage();
	    			contactModel = null;
	            	resetGiftSendUIState();
	            	showGiftOkDialog(sendNameStr, sendQuantity);
	    			// Requests the new balance; the display changes when a GET_BALANCE_SUCCESS
	    			// broadcast reaches the receiver.
	    			TpClient.getInstance().getMyBalance();
	            } else if(errorCode == 21) {
	            	EventTracker.getInstance().trackEvent("gift_credits", "gift_credits_error_one_time", sendNameStr, sendQuantity);
	            	DialogUtil.ShowDialogForGiftOneTimeError(this);
	            } else if(errorCode == 22) {
	            	EventTracker.getInstance().trackEvent("gift_credits", "gift_credits_error_three_friends", sendNameStr, sendQuantity);
	            	DialogUtil.ShowDialogForGiftThreeFriendsError(this);
	            } else if(errorCode == 20) {
	            	EventTracker.getInstance().trackEvent("gift_credits", "gift_credits_error_max_amount", sendNameStr, sendQuantity);
	            	DialogUtil.ShowDialogForGiftUpAccountError(this, myGiftBalance);
	            } else {
	            	EventTracker.getInstance().trackEvent("gift_credits", "gift_credits_error", sendNameStr, sendQuantity);
	            	DialogUtil.ShowDialogForGiftSendError(this);
	    		}
			}
		}
	}
	
	@Override
	public void handleRefreshUI(int eventId, Object object) {
	}
	
	public void sendChatMessage() {
		String userId = String.valueOf(userIdReceiver);
		// Adds the receiver's ID to GiftMgr's map before the gift message is built.
		GiftMgr.getInstance().addToMap(userId);
		
		TZLog.d(tag, "sendChatMessage...userId=" + userId);
		DTMessage message = MessageUtil.NewGiftTextMessage(String.valueOf(sendQuantity), userId);
		
		String secretaryId = UtilSecretary.SECRETARY_ID; //小秘书会话id
		ConversationMgr mgr = ConversationMgr.getInstance();
		
		// If the secretary conversation is already in the map, its latest message and timestamp
		// are set to this gift message.
		DTConversation conversation = mgr.getConversationFromMapForOne(secretaryId);
		if (conversation != null) {
			conversation.setDtMessage( message );
			conversation.setTimestamp(message.getMsgTimestamp());
		}
		TpClient.getInstance().sendMessage(message); 
		// After the send call, the same message object is moved to the secretary conversation with
		// type 4 and given new content before insertDB saves it.
		message.setConversationId(secretaryId);
		message.setConversationUserId(secretaryId);
		message.setConversationType(4);

		// The stored content is JSON: 5 credits to user 42 become {"credit":5,"receiverId":42}. If
		// building the JSON fails, the content stays the plain quantity string "5".
		String content = String.valueOf(sendQuantity);
		JSONObject object = new JSONObject();
		try {
			object.put("credit", sendQuantity);
			object.put("receiverId", userIdReceiver);
			content = object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		message.setContent(content);
		ChatMgr.getInstance().insertDB(message);
	}
	
	private void sendGiftTransferLowVersionPromptMessage(String userId) {
		// The list is created on the first call, when it is empty anyway, so the duplicate check
		// matters only on later calls; a user already prompted is skipped.
		if (mNotifiedLowVersionUserList == null) {
			mNotifiedLowVersionUserList = new ArrayList<String>();
		} else if (mNotifiedLowVersionUserList.contains(userId)) {
			return;
		}
		mNotifiedLowVersionUserList.add(userId);
		
		DTMessage message = new DTMessage();
		// Builds a one-to-one type 1 message from the current user to the rejected contact, with
		// the gift_transfer_lowversion_prompt text and a fresh message ID from TpClient.
		message.setMsgType(1);
		message.setConversationId(userId); // 将要发送的人id
		message.setContent(getString(R.string.gift_transfer_lowversion_prompt));
		message.setMsgId(String.valueOf(TpClient.getInstance()
				.allocMessageId()));
		message.setGroupChat(false); // not groupChat
		message.setConversationUserId(userId); // this is a p2p message
		message.setSenderId(DtAppInfo.getInstance().getUserID());
		TpClient.getInstance().sendMessage(message);
		TZLog.i(tag, "sendGiftTransferLowVersionPromptMessage to user=" + userId);
	}
	
	// Dialog
    public void showGiftOkDialog(String name, int credit) {
    	// Tracks the success with the receiver name and credit amount, then shows the success
    	// dialog.
    	EventTracker.getInstance().trackEvent("gift_credits", "gift_credits_ok", name, credit);
    	DialogUtil.ShowDialogForGiftSendOk(this, name, credit);
    }
    
    private void isCanGift(long userId, int quantity) {
    	String userIdStr = String.valueOf(userId);
    	// Both limits come from GiftMgr. The daily check is tested first, so a user failing both
    	// sees only the one-time dialog.
    	boolean canGiftTime = GiftMgr.getInstance().canGiftFromGiftTimeToday();
    	boolean canUser = GiftMgr.getInstance().canGiftFormGiftUsers(userIdStr);
    	if (canGiftTime) {
    		if (canUser) {
    			EventTracker.getInstance().trackEvent("gift_credits", "gift_credits_gift_send", userIdStr, quantity);
    			requestGiftSend(userId, quantity);
    		} else {
    			EventTracker.getInstance().trackEvent("gift_credits", "gift_credits_error_three_friends", userIdStr, quantity);
    			DialogUtil.ShowDialogForGiftThreeFriendsError(this);
    		}
    	} else {
    		EventTracker.getInstance().trackEvent("gift_credits", "gift_credits_error_one_time", userIdStr, quantity);
    		DialogUtil.ShowDialogForGiftOneTimeError(this);
    	}
    }
    
    // alert dialog
    public void ShowDialogForGiftSendVerify(final Activity activity, final String name, final long userId, final int quantity) {
		// No dialog is shown while the app is in the background or after the activity has left
		// START. The press is dropped, and the user must tap send again.
		if (DTApplication.getInstance().isAppInBackground()) {
			return;
		}
		if (activity == null || activityStatus != START) {
			return;
		}
		
		CustomAlertDialog.showCustomAlertDialog(activity, activity.getString(R.string.more_gift_dialog_transfer_title),
				activity.getString(R.string.more_gift_dialog_transfer_text, String.valueOf(quantity), name),
				null, activity.getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}, activity.getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						
						// Build type 1 sends at once. Other builds first run isCanGift's local
						// daily and per-user checks, which may show an error dialog instead of
						// sending.
						if (TpClient.getBuildType() == 1) {
							requestGiftSend(userId, quantity);
						} else {
							isCanGift(userId, quantity);
						}
					}
				});
    }
}
