package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import me.elrania.app.im.conversation.ConversationMgr;
import me.elrania.app.im.conversation.DTConversation;
import me.elrania.app.im.conversation.DTPstnSmsGroupConversation;
import me.elrania.app.im.conversation.DTSMSConversation;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.AppWallContactsModel;
import me.elrania.app.im.datatype.message.DtSmsTextMessage;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.MessageUtil;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.sms.SMSManager;
import me.elrania.app.im.sms.SMSUtil;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.PhoneNumberParser;
import me.elrania.app.im.view.CustomEditText;
import me.elrania.app.im.view.contactpicker.FlowLayout;
import me.elrania.app.im.view.contactpicker.PickerText;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.datatype.message.DTMessage;

import me.elrania.app.im.tracker.EventTracker;
import grouptype.GroupTypeChecker;

public class AppWallSendActivity extends DTActivity implements View.OnClickListener {
	/**
	 * Message code posted by the gateway query listener and matched in the handler; no other what
	 * value is handled.
	 */
	private static final int SEND_SMS = 1;
	private static final String screenTag = "AppWallSendActivity";
	private LinearLayout back;
	private LinearLayout contactNameLayout;
	private FlowLayout flowLayout;
	private ScrollView scrollView;
	private CustomEditText editText;
	private TextView send;
	private TextView plus;
	private ArrayList<AppWallContactsModel> selectList;

	private String sendText;
	/**
	 * Read by onClick right after sendForSms: false means a gateway query is still pending, so the
	 * screen stays open until the handler finishes it.
	 */
	private boolean bSmsSend = false; // tag whether the sms have been sent
	/**
	 * Sender number for every SMS conversation, set in onCreate after the views and data are
	 * ready; sending only happens later on a click, so the order is enough.
	 */
	private String mainPrivatePhoneNumber;
	/**
	 * These four flags are set in onClick by contact type and read only in finish() to emit one
	 * tracking event per type used.
	 */
	private boolean bSendTypeElrania = false;
	private boolean bSendTypeSms = false;
	private boolean bSendTypePstnGroup = false;
	private boolean bSendTypeElraniaGroup = false;

	/**
	 * Runs on the thread that built the activity once the gateway query ends; obj is null when the
	 * query failed, so nothing is sent but the activity still finishes.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == SEND_SMS) {
				ArrayList<DTConversation> cons = new ArrayList<DTConversation>();
				ArrayList<String> list = (ArrayList<String>) msg.obj;
				if (list != null) {
					ConversationMgr cm = ConversationMgr.getInstance();
					for (String s : list) {
						// Builds every conversation first, then sends, each from
						// mainPrivatePhoneNumber to one available target number.
						cons.add(cm.getSMSConversation(mainPrivatePhoneNumber, s));
					}

					for (DTConversation con : cons) {
						sendSms((DTSMSConversation) con);
					}
				}
				bSmsSend = true;
				AppWallSendActivity.this.finish();
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventTracker.getInstance().trackScreen(screenTag);
		EventTracker.getInstance().sendEvent("app_wall", "app_wall_send_activity", null, 0);
		setContentView(R.layout.app_wall_send_layout);
		initView();
		initData();
		initListener();

		// With no valid private number, a fixed fallback number stands in as the sender.
		PrivatePhoneItemOfMine privatePhoneItemOfMine = PrivatePhoneNumberManager.getInstance()
				.getValidPrivatePhoneNumberItem();
		if (privatePhoneItemOfMine == null) {
			mainPrivatePhoneNumber = "140800000000";
		} else {
			mainPrivatePhoneNumber = privatePhoneItemOfMine.getPhoneNumber();
		}
	}

	private void initView() {
		back = (LinearLayout) findViewById(R.id.app_wall_send_back);
		contactNameLayout = (LinearLayout) findViewById(R.id.app_wall_send_name_layout);
		flowLayout = (FlowLayout) findViewById(R.id.flowLayout);
		scrollView = (ScrollView) findViewById(R.id.app_wall_send_scroll);
		editText = (CustomEditText) findViewById(R.id.app_wall_send_edit);
		send = (TextView) findViewById(R.id.app_wall_send_btn);
		plus = (TextView) findViewById(R.id.app_wall_send_plus);
	}

	private void initListener() {
		back.setOnClickListener(this);
		plus.setOnClickListener(this);
		send.setOnClickListener(this);
	}

	private void initData() {
		// The cast assumes the caller put an ArrayList of AppWallContactsModel under
		// "selected_data"; setContactName reads it at once.
		selectList = (ArrayList<AppWallContactsModel>) getIntent().getSerializableExtra(
				"selected_data");
		setContactName();

		sendText = getIntent().getStringExtra("send_text");
	
		// The text is set before the watcher is added, so this initial fill does not mark
		// bSendTextChanged.
		editText.setText(sendText);
		editText.addTextChangedListener(new TextWatcher() {
			String beforeText;
			String urlText;
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Second guard: if any edit removed the link text entirely, the snapshot from
				// beforeTextChanged is restored.
				if (urlText != null && !s.toString().contains(urlText) ) {
					editText.setText(beforeText);
					editText.setSelection(start);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				beforeText = editText.getText().toString();
				// the trailing link must not be edited, only a full replacement is allowed
				if (beforeText.lastIndexOf(" http://") != -1) {
					urlText = sendText.substring(sendText.lastIndexOf(" http://"));
					if (start + count > beforeText.length() - urlText.length()) {
						// A same-length replacement of the whole text is the one edit in the link
						// area that is let through.
						if (start == 0 && count == beforeText.length() && after == beforeText.length()) {
							
						} else {
							editText.setText(beforeText);
							editText.setSelection(start);
						}
					}
				}
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Also fires for the restoring setText calls, so any attempted edit counts as a
				// change for tracking.
				bSendTextChanged = true;
			}
		});
	}
	
	private boolean bSendTextChanged = false;

	/**
	 * Returns SMS conversations for the reachable targets at once, or null when some numbers need
	 * a gateway query, in which case the listener later posts SEND_SMS with the available list.
	 */
	private ArrayList<DTConversation> querySMSGatewayForConversation(final Activity activity,
			final String privatePhoneNumber, final ArrayList<String> fTargetPhoneNumberList) {
		ArrayList<DTConversation> convList = new ArrayList<DTConversation>();

		final ArrayList<String> needQuerySmsGatewayPhoneNumberList = SMSUtil
				.getNeedQuerySmsGatewayPhoneNumberList(fTargetPhoneNumberList, privatePhoneNumber);
		if (needQuerySmsGatewayPhoneNumberList.size() > 0) {
			// The indicator stays up until the listener fires and dismisses it.
			SMSManager.getInstance().showIndicator(activity);

			SMSManager.getInstance().setOnQuerySMSGatewayListner(new SMSManager.OnQuerySMSGatewayListener() {
				@Override
				public void onQuerySMSGateway(boolean isSuccess) {
					SMSManager.getInstance().dissmissIndicator();

					ArrayList<String> newTargetPhoneNumberList = null;
					if (isSuccess) {
						newTargetPhoneNumberList = SMSUtil.getSmsGatewayAvailablePhoneNumberList(
								fTargetPhoneNumberList, privatePhoneNumber);
					} else {
						Toast.makeText(activity, R.string.prepare_sms_chat_failed, Toast.LENGTH_LONG)
								.show();
					}

					// Clears the listener so this one-shot callback is not reused by a later
					// query.
					SMSManager.getInstance().setOnQuerySMSGatewayListner(null);

					Message msg = Message.obtain();
					msg.what = SEND_SMS;
					msg.obj = newTargetPhoneNumberList;
					handler.sendMessage(msg);
				}
			});

			SMSManager.getInstance().querySMSGatewayOfPhoneNumberListEx(
					needQuerySmsGatewayPhoneNumberList, privatePhoneNumber);
			// the messages are sent by the handler once the query has finished
			return null;
		} else {
			// No query needed: availability is already known, so conversations are built
			// synchronously.
			ArrayList<String> availablePhoneNumberList = SMSUtil.getSmsGatewayAvailablePhoneNumberList(
					fTargetPhoneNumberList, privatePhoneNumber);

			for (String toPhoneNumber : availablePhoneNumberList) {
				convList.add(ConversationMgr.getInstance().getSMSConversation(privatePhoneNumber,
						toPhoneNumber));
			}
		}

		return convList;
	}

	/**
	 * Cleans each number, skipping null or empty ones, and hands the list to the gateway check;
	 * the result decides bSmsSend.
	 */
	private void sendForSms(ArrayList<String> smsList) {
		ArrayList<String> preProcessedPhoneNumberList = new ArrayList<String>();
		for (String phoneNumber : smsList) {
			if (phoneNumber == null || phoneNumber.isEmpty())
				continue;

			// normalize Mexican mobile prefixes
			if (PhoneNumberParser.isMexicoNumber(phoneNumber) != null) {
				// Example: "5215512345678" becomes "525512345678", and "+5201..." likewise drops
				// the "01" after "+52".
				if (phoneNumber.startsWith("521")) {
					phoneNumber = "52" + phoneNumber.substring(3);
				} else if (phoneNumber.startsWith("+521")) {
					phoneNumber = "+52" + phoneNumber.substring(4);
				} else if (phoneNumber.startsWith("5201")) {
					phoneNumber = "52" + phoneNumber.substring(4);
				} else if (phoneNumber.startsWith("+5201")) {
					phoneNumber = "+52" + phoneNumber.substring(5);
				}
			}

			// Short-code handling runs before zero and non-digit stripping, so it sees the number
			// with its symbols intact.
			phoneNumber = SMSUtil.processedPhoneNumberByCheckShortCode(phoneNumber);
			phoneNumber = DtUtil.removePrefixZeroAndNonDigialCharacterOfPhoneNumber(phoneNumber);
			preProcessedPhoneNumberList.add(phoneNumber);
		}

	
		ArrayList<DTConversation> cons = querySMSGatewayForConversation(AppWallSendActivity.this,
				mainPrivatePhoneNumber, preProcessedPhoneNumberList);
		// Non-null means the synchronous path, so sending is complete here; null leaves sending
		// and finishing to the handler.
		if (cons != null) {
			for (DTConversation con : cons) {
				sendSms((DTSMSConversation) con);
			}
			bSmsSend = true;
		} else {
			bSmsSend = false;
		}
	}

	private void sendSms(DTSMSConversation con) {
		// Only the first message created for the text is sent, marked as an invite and not saved
		// to the database.
		DtSmsTextMessage msg = (DtSmsTextMessage) MessageUtil.createSMSTextMessage(sendText, con).get(0);
		msg.setIsKazoolinkInvite(true);
		ChatMgr.getInstance().sendSMSMessageWithoutSaveDB(msg);
	}

	/**
	 * Adds one chip per selection, using the group name for contactType 0 and the contact's
	 * display name otherwise.
	 */
	private void setContactName() {
		for (int i = 0; i < selectList.size(); i++) {
			if(selectList.get(i).contactType==0){
				PickerText tv =  new PickerText(AppWallSendActivity.this, selectList.get(i).groupModel.getGroupName());
				flowLayout.addView(tv);
			}else{
				PickerText tv =  new PickerText(AppWallSendActivity.this, selectList.get(i).contactListItemModel.getDisplayName());
				flowLayout.addView(tv);
			}
			
		}
		// Five or fewer chips let the scroll area wrap its content; with more, the layout's own
		// height is kept.
		if (selectList.size() <= 5) {
			android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) scrollView
					.getLayoutParams();
			params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
			scrollView.setLayoutParams(params);
		}
	}

	/**
	 * Sends the type events before super.finish() so every exit path reports them, including back
	 * and the handler.
	 */
	@Override
	public void finish() {
		if (bSendTypeElrania) {
			EventTracker.getInstance().sendEvent("app_wall", "app_wall_credits_send_type", "elrania", 0);
		}
		if (bSendTypeSms) {
			EventTracker.getInstance().sendEvent("app_wall", "app_wall_credits_send_type", "sms", 0);
		}
		if (bSendTypePstnGroup) {
			EventTracker.getInstance().sendEvent("app_wall", "app_wall_credits_send_type", "pstn_group", 0);
		}
		if (bSendTypeElraniaGroup) {
			EventTracker.getInstance().sendEvent("app_wall", "app_wall_credits_send_type", "elrania_group", 0);
		}
		super.finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 4097 is the request code used when opening the contact picker; the chips are rebuilt
		// from the returned selection.
		if (requestCode == 4097 && resultCode == Activity.RESULT_OK
				&& data != null) {
			selectList = (ArrayList<AppWallContactsModel>) data
					.getSerializableExtra("selected_data");
			flowLayout.removeAllViews();
			setContactName();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.app_wall_send_back) {
			finish();
		} else if (v.getId() == R.id.app_wall_send_plus) {
			Intent addPeoplesIntent = new Intent(AppWallSendActivity.this, AppWallContactsSelectActivity.class);
			// Makes sure a list is always passed to the picker even if none came in the intent.
			if (selectList == null) {
				selectList = new ArrayList<AppWallContactsModel>();
			}
			addPeoplesIntent.putExtra("selected_data", selectList);
			addPeoplesIntent.putExtra("return_for_result", true);
			// Saves the edited text so it survives the trip to the picker.
			sendText = (editText.getText() == null) ? sendText : editText.getText().toString();
			addPeoplesIntent.putExtra("send_text", sendText);
			startActivityForResult(addPeoplesIntent, 4097);
		} else if (v.getId() == R.id.app_wall_send_btn) {
			sendText = (editText.getText() == null) ? sendText : editText.getText().toString();
			EventTracker.getInstance().sendEvent("app_wall", "app_wall_click_send_btn", null, 0);
			// Collects plain SMS numbers (contactType 2) so they are sent together after the other
			// types.
			ArrayList<String> mexicoNumberV1 = new ArrayList<String>();
			
			if(bSendTextChanged) {
				EventTracker.getInstance().sendEvent("app_wall", "app_wall_try_change_send_text_credits", null, 0);
			}

			for (AppWallContactsModel acm : selectList) {
				if (acm.contactType == 1) {
					// contactType 1 is a single user, looked up by user id; the conversation is
					// forced to type 0 and non-group before the message is built.
					DTConversation dtConversation = ConversationMgr
							.getInstance()
							.getConversationFromMapForOne(
									String.valueOf(acm.contactListItemModel.getUserId()));
					dtConversation.setConversationType(0);
					dtConversation.setGroup(false);
					DTMessage msg = MessageUtil.NewTextMessage(sendText,
							dtConversation.isGroup(), dtConversation.getConversationId());
					ChatMgr.getInstance().withoutInsertDBForSendMsg(msg);
					bSendTypeElrania = true;
				} else if (acm.contactType == 2) {
					mexicoNumberV1.add(acm.phoneNumber);
					bSendTypeSms = true;
				} else if (acm.contactType == 0) {
					// contactType 0 is a group; PSTN group types go out as one group SMS, other
					// groups as a chat text.
					if (GroupTypeChecker.isPstnGroupType(acm.groupModel.getGroupType())) {
						DTConversation dtConversation = ConversationMgr.getInstance()
								.getPstnSmsGroupConversation(acm.groupModel.getGroupId(),
										acm.groupModel.getGroupType());
						DtSmsTextMessage msg = MessageUtil.createPstnGroupSmsTextMessage(sendText,
								(DTPstnSmsGroupConversation)dtConversation);
						msg.setIsKazoolinkInvite(true);
						ChatMgr.getInstance().sendSMSMessageWithoutSaveDB(msg);
						bSendTypePstnGroup = true;
					} else {
						DTConversation dtConversation = ConversationMgr.getInstance()
								.getConversationFromMapForGroup(
										String.valueOf(acm.groupModel.getGroupId()), acm.groupModel);
						dtConversation
								.setConversationType(0);
						DTMessage msg = MessageUtil.NewTextMessage(sendText,
								dtConversation.isGroup(), dtConversation.getConversationId());
						ChatMgr.getInstance().withoutInsertDBForSendMsg(msg);
						bSendTypeElraniaGroup = true;
					}
				}
			}

			// Called even when the list is empty; in that case nothing is queried and the activity
			// can finish right away.
			sendForSms(mexicoNumberV1);

			if (bSmsSend) {
				finish();
			}
		}
	}

	
}
