/*
 * Shows a prompt when a second call arrives while the user is already in a call, letting them
 * ignore it, merge the caller into the current call or end the current call and answer. onCreate
 * binds the views, fills in the caller's name and number from the incoming call's signal message,
 * and picks a button layout from the intent's TAG_TYPE extra. It also registers the screen as a
 * listener on the incoming call and loops a busy tone. Each click finishes the screen and hands
 * the chosen action to DTCallManager. onDestroy unregisters the listener and releases the player,
 * and onCallMissed is the only listener callback that does anything.
 */
package me.elrania.app.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.call.CallRouteInfoItem;
import me.elrania.app.im.call.DTCall;
import me.elrania.app.im.call.DTCallListener;
import me.elrania.app.im.call.DTCallManager;
import me.elrania.app.im.core.R;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.ContactUtil;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.util.DTAudioPlayer;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.ToolsForMessage;
import me.syvovik.app.im.contact.DTContact;
import me.syvovik.app.im.datatype.message.DTCallSignalMessage;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.ErrorReporter;
import me.elrania.app.im.tracker.EventTracker;

public class NewIncomingCallActivity extends DTActivity implements View.OnClickListener,DTCallListener {

    private static final String tag = "NewIncomingCallActivity";
    
    public static final String TAG_TYPE = "type";
    /**
     * Each value selects a button layout in setType: the top button is always Ignore, the middle
     * button is shown only for the two types that merge, and the bottom text either merges
     * (IGNORE_ADDTOGROUPCALL) or ends the current call and answers.
     */
    public static enum NewIncomingCallUIType{
        IGNORE_ENDANDANSWER,
        IGNORE_ADDTOGROUPCALL,
        IGNORE_ADDTOGROUPCALL_ENDANDANSWER,
        IGNORE_ANSWERADDTOCURRENTCALL_ENDANDANSWER,
        IGNORE_ENDANDANSWER_CALLING
    }
    
    private  TextView mHintTextView;
    private  Button mIgnoreButton;
    private  Button mMiddleButton;
    private  TextView mNameTextView;
    private  TextView mPhoneNumberTextView;
    private  TextView mBottomBtnTextView;
    
    /**
     * Set at the end of setType and read by the click handlers to decide which DTCallManager
     * action a button triggers; it stays null until setType runs.
     */
    private NewIncomingCallUIType mCallUIType;
    
    /**
     * Created in onCreate and stopped, released and set back to null in onDestroy, so it plays
     * only while this screen exists.
     */
    private DTAudioPlayer mAudioPlayer;
    
    @Override
    public void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_newcall_whileincall);
    	EventTracker.getInstance().trackScreen(tag);

        // findView must run before initView, because initView writes caller details into these
        // views and attaches click listeners to them.
        findView();
        initView();

        adjustResize(this);
        
        // Registering on the incoming call lets onCallMissed close this screen. initView's
        // finish() does not stop onCreate, so this step and the busy tone below still run when
        // initView bails out.
        DTCall dtCall = DTCallManager.getInstance().getIncomingCall();
        if(dtCall != null){
            dtCall.addCallListener(this);
        }
        
        // The busy tone loops until onDestroy stops it, which is reached through finish() from a
        // button, a missed call or an early exit in initView.
        if(mAudioPlayer == null){
            mAudioPlayer = new DTAudioPlayer(DTApplication.getInstance(), R.raw.ctbusy);
            mAudioPlayer.setLooping(true);
            mAudioPlayer.start(false);
        }
        
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // These flags keep the screen on, wake it, dismiss the keyguard and show the window over
        // the lock screen, so the prompt is visible on a locked device. Window flags are OR'd in,
        // so adding them again on every resume has no extra effect.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    }
    
    @Override
    public void onDestroy(){
        super.onDestroy();
        
        // The listener is removed from whatever call the manager reports as incoming at destroy
        // time. If that is null, nothing is removed here.
        DTCall dtCall = DTCallManager.getInstance().getIncomingCall();
        if(dtCall != null){
            dtCall.removeCallListener(this);
        }
        
        // Stop comes before release, and the field is nulled so a released player is never reused.
        if(mAudioPlayer != null){
            mAudioPlayer.stop();
            mAudioPlayer.release();
            mAudioPlayer = null;
        }
    }
    
    private void findView(){
        mHintTextView = (TextView) findViewById(R.id.call_newcall_hint);
        mIgnoreButton = (Button)findViewById(R.id.call_newcall_top_button);
        mMiddleButton = (Button)findViewById(R.id.call_newcall_middle_button);
        mNameTextView = (TextView) findViewById(R.id.call_newcall_top_name);
        mPhoneNumberTextView = (TextView) findViewById(R.id.call_newcall_top_status);
        mBottomBtnTextView = (TextView) findViewById(R.id.call_newcall_botton_text);
    }

    /**
     * Reads the pending call's signal message to fill the name and number views, then applies the
     * button layout. Either null case finishes the screen and returns before any click listener or
     * layout type is set.
     */
    private void initView() {
        DTCall incomingCall = DTCallManager.getInstance().getIncomingCall();
        // The assertion only reports the problem; the null check below is what actually handles a
        // missing incoming call.
        ErrorReporter.assertNotNull("NewIncomingCallActivity initView dtCall should not be null", incomingCall);
        if(incomingCall == null){
            finish();
            EventTracker.getInstance().trackError("NewIncomingCallActivity initView dtCal is null", false);
            return;
        }
        DTCallSignalMessage callMsg = incomingCall.getIncomingCallMsg();
        if (callMsg == null){
            finish();
            return;
        }
        
        // Both phone-number branches behave the same. A matching system contact puts the contact
        // name on the first line and the formatted number on the second. Without a contact, the
        // formatted number becomes the name and the second line is hidden. A null number leaves
        // both views as the layout defines them.
        if (callMsg.isFromPgs()) {
            String phoneNumber = callMsg.getMessageSenderInfo()
                    .getPhoneNumber();
            TZLog.i(tag, "inbound call caller phone number = "
                    + phoneNumber);
            if (phoneNumber != null) {
                ContactListItemModel contact = ContactDataMgr.getInstance()
                        .getSystemContactByPhoneNumber(phoneNumber);
                if (contact != null) {
                    mNameTextView.setText(contact.getContactNameForUI());
                    TZLog.d(tag, "found the contact name = "
                            + contact.getContactNameForUI());
                    mPhoneNumberTextView.setText(DtUtil.getFormatedPhoneNumber(phoneNumber));
                } else {
                    mNameTextView.setText(DtUtil.getFormatedPhoneNumber(phoneNumber));
                    mPhoneNumberTextView.setVisibility(View.GONE);
                }
            }
        } else if (callMsg.isPstnChangeToFreecall()) {
            String phoneNumber = callMsg.getMessageSenderInfo().getPhoneNumber();
            TZLog.i(tag, "inbound call caller phone number = "+ phoneNumber);
            if (phoneNumber != null) {
                ContactListItemModel contact = ContactDataMgr.getInstance().getSystemContactByPhoneNumber(phoneNumber);
                if (contact != null) {
                    mNameTextView.setText(contact.getContactNameForUI());
                    TZLog.d(tag, "found the contact name = "+ contact.getContactNameForUI());
                    mPhoneNumberTextView.setText(DtUtil.getFormatedPhoneNumber(phoneNumber));
                } else {
                    mNameTextView.setText(DtUtil.getFormatedPhoneNumber(phoneNumber));
                    mPhoneNumberTextView.setVisibility(View.GONE);
                }
            }
        } else {
            // App-to-app caller. The name comes from the sender id, and the number line is filled
            // only for a contact with a positive contact id, or otherwise when the message allows
            // showing the number. With no contact found, the number view is left untouched.
            long callerId = Long.valueOf(callMsg.getSenderId());
            String callerName = ToolsForMessage.GetNameTitleForCall(callerId);
            mNameTextView.setText(callerName);
            DTContact contact = ContactUtil
                    .getContactByUserIdInFriendListAndUnknowList(callerId);
            if (contact != null) {
                if (contact.getContactId() > 0) {
                    setPhoneNumber(contact);
                } else {
                    if (incomingCall.getIncomingCallMsg()
                            .isShowPhoneNumber()) {
                        setPhoneNumber(contact);
                    } else {
                        mPhoneNumberTextView.setVisibility(View.GONE);
                    }
                }
            }
        }

        Intent intent = this.getIntent();
        // The launching intent must carry a NewIncomingCallUIType under TAG_TYPE, because setType
        // switches on it and switching on a null enum throws NullPointerException.
        NewIncomingCallUIType dialogType = (NewIncomingCallUIType) intent.getSerializableExtra(TAG_TYPE);
        
        mIgnoreButton.setOnClickListener(this);
        mMiddleButton.setOnClickListener(this);
        mBottomBtnTextView.setOnClickListener(this);
        
        mIgnoreButton.setText(R.string.call_button_ignore);
        setType(dialogType);
	}
	
    /**
     * Builds the number text from the incoming message's sender info. If the sender's country code
     * equals the main country code, it strips as many leading characters as that code has digits:
     * code 1 and "12223334444" give "2223334444". Otherwise it prefixes "+": code 44 against 1
     * gives "+" followed by the full number. A null or empty number sets empty text.
     */
    private void setPhoneNumber(DTContact contact) {
        String friendDisplayPhoneNumber = "";
        DTCall dtCall = DTCallManager.getInstance().getIncomingCall();
        String incomingCallPhoneNumber = dtCall.getIncomingCallMsg()
                .getMessageSenderInfo().getPhoneNumber();
        if (incomingCallPhoneNumber != null
                && !incomingCallPhoneNumber.isEmpty()) {
            short myCurrentCountryIddCode = DtAppInfo.getInstance()
                    .getMainCountryCode();
            short friendCountryIddCode = dtCall.getIncomingCallMsg()
                    .getMessageSenderInfo().getCountryCode();
            if (myCurrentCountryIddCode == friendCountryIddCode) {
                // The cut is by the code's digit count alone; the number is not checked to
                // actually start with those digits.
                friendDisplayPhoneNumber = incomingCallPhoneNumber
                        .substring(String.valueOf(myCurrentCountryIddCode)
                                .length());
            } else {
                friendDisplayPhoneNumber = "+" + incomingCallPhoneNumber;
            }
        }

        mPhoneNumberTextView.setText(friendDisplayPhoneNumber);
    }
	
	@Override
	public void onClick(View v) {
	    // The three clickable views are told apart by resource id, and any other id is ignored.
	    if (v.getId() == R.id.call_newcall_top_button) {
            onClickIgnoreButton();	        
        }else if ( v.getId() == R.id.call_newcall_middle_button){
            onClickMiddleButton();
        }else if (v.getId() == R.id.call_newcall_botton_text){
            onClickBottomEndButton();
        }
	}

    private void onClickIgnoreButton(){
        finish();
        DTCallManager.getInstance().ignoreIncomingCall();
    }
    
    /**
     * The middle button acts only in the two merge layouts. setType hides it in the other layouts,
     * so clicks are not expected there.
     */
    private void onClickMiddleButton(){
        if(mCallUIType == NewIncomingCallUIType.IGNORE_ADDTOGROUPCALL_ENDANDANSWER){
            addToGroupCall();
        }else if(mCallUIType == NewIncomingCallUIType.IGNORE_ANSWERADDTOCURRENTCALL_ENDANDANSWER){
            addToCurrentCall();
        }
    }
    
    /**
     * Every type except IGNORE_ADDTOGROUPCALL ends the current call and answers. That includes
     * IGNORE_ANSWERADDTOCURRENTCALL_ENDANDANSWER, whose bottom text setType leaves at the layout
     * default.
     */
    private void onClickBottomEndButton(){
        if(mCallUIType == NewIncomingCallUIType.IGNORE_ADDTOGROUPCALL){
            addToGroupCall();
        }else{
            endCurrentCallAndAnswer();
        }
    }
    
    /**
     * Same manager call as addToCurrentCall; only the layout that leads here differs.
     */
    private void addToGroupCall(){
        finish();
        DTCallManager.getInstance().addIncomingCallerToCurrentCall();   
    }
    
    private void endCurrentCallAndAnswer(){
        finish();
        DTCallManager.getInstance().endCurrentCallAndAnswerNewIncomingCall();
    }
    
    private void addToCurrentCall(){
        finish();
        DTCallManager.getInstance().addIncomingCallerToCurrentCall();
    }
    
    /**
     * Sets the hint, middle-button visibility and bottom text for the layout. The two cases that
     * name the current caller format their hint string with that name. If the current call is null
     * there, the hint and middle button keep their previous state, but the type is still recorded.
     */
    private void setType(NewIncomingCallUIType callUIType){
        switch(callUIType) {
            case IGNORE_ENDANDANSWER:
                mHintTextView.setText(R.string.call_ignore_endandanswer);
                
                mMiddleButton.setVisibility(View.GONE);
                mBottomBtnTextView.setText(R.string.call_button_endcurrentcallanswer);
                
                break;
            case IGNORE_ADDTOGROUPCALL:
                mHintTextView.setText(R.string.call_ignore_addtogroupcall);
                mMiddleButton.setVisibility(View.GONE);
                mBottomBtnTextView.setText(R.string.call_button_addtogroupcall);
                break;
            case IGNORE_ADDTOGROUPCALL_ENDANDANSWER:
                mHintTextView.setText(R.string.call_ignore_addtogroupcall_endandanswer);
                mMiddleButton.setVisibility(View.VISIBLE);
                mMiddleButton.setText(R.string.call_button_addtogroupcall);
                mBottomBtnTextView.setText(R.string.call_button_endcurrentcallanswer);
                break;
            case IGNORE_ANSWERADDTOCURRENTCALL_ENDANDANSWER: {
                 String addToCurrentCallHint = getString(R.string.call_ignore_addtocurrentcall_endandanswer);
                 
                 DTCall currentCall = DTCallManager.getInstance().getCurrentCall();
                 ErrorReporter.assertNotNull("currentCall should not be null", currentCall);
                 if(currentCall != null){
                     String friendName = ToolsForMessage.GetNameForUserId(Long.valueOf(currentCall.getUserId()));
                     mHintTextView.setText(String.format(addToCurrentCallHint, friendName));
                     mMiddleButton.setVisibility(View.VISIBLE);
                     mMiddleButton.setText(R.string.call_button_answeraddtocurrentcall);
                 }
                 
                 break;
            }
            case IGNORE_ENDANDANSWER_CALLING: {
                String endCurrentCallHint = getString(R.string.call_ignore_endandanswer_calling);
                
                DTCall call = DTCallManager.getInstance().getCurrentCall();
                ErrorReporter.assertNotNull("currentCall should not be null", call);
                if(call != null){
                    String friendName = ToolsForMessage.GetNameForUserId(Long.valueOf(call.getUserId()));
                    // When the current call is a PSTN call switched to a free call, the dialed
                    // phone number replaces the looked-up user name in the hint.
                    if(call.isPstnChangeToFreeCall()){
                        friendName = call.getCallingPhoneNumber();
                    }
                    mHintTextView.setText(String.format(endCurrentCallHint, friendName));
                    mMiddleButton.setVisibility(View.GONE);
                    mBottomBtnTextView.setText(R.string.call_button_endcurrentcallanswer);
                }
                
                break;
            }
            default:
                break;
       }
        mCallUIType = callUIType;
    }

    /**
     * The remaining DTCallListener callbacks are left empty; this screen reacts to call events
     * only through onCallMissed.
     */
    @Override
    public void onCalling(DTCall call) {
        
    }

    public void onCallIncoming(DTCall call) {
        
    }

    @Override
    public void onCallAnswering(DTCall call) {
        
    }

    @Override
    public void onCallConnected(DTCall call, long connectedTime) {
        
    }

    @Override
    public void onCallWillended(DTCall call) {
        
    }

    @Override
    public void onCallEnded(DTCall call) {
        
    }

    @Override
    public void onCallDeclined(DTCall call) {
        
    }

    @Override
    public void onCallTimeUpdate(DTCall call, int duration) {
        
    }

    @Override
    public void onCallQualityUpdate(ArrayList<CallRouteInfoItem> item) {
        
    }

    @Override
    public void onCallCreateFailed(DTCall call) {
        
    }

    @Override
    public void onCallReconnectingFailed(DTCall call) {
        
    }

    @Override
    public void onUserRecalled(DTCall call, long userId) {
        
    }

    @Override
    public void onUserDisconnected(DTCall call, long userId) {
        
    }

    @Override
    public void onRemoteUserInAnotherCall(boolean busy) {
        
    }

    /**
     * A missed incoming call closes the prompt, and onDestroy then stops the busy tone and
     * unregisters this listener.
     */
    @Override
    public void onCallMissed(DTCall call) {
        finish();
    }

    @Override
    public void onCallCanceled(DTCall call, ArrayList<Long> cancelIds) {
        
    }

    @Override
    public void onCallJoinFailed(DTCall call) {
        
    }

    @Override
    public void onCallEndedByUser(DTCall call, long userId) {
        
    }

    @Override
    public void onCallDeclinedByUser(DTCall call, String userName) {
        
    }

    @Override
    public void onCallCanceled(DTCall call, boolean switchOnNewCall) {
        
    }

    @Override
    public void onCallDisconnected(DTCall call) {
        
    }

    @Override
    public void onCallMuted(DTCall call) {
        
    }

    @Override
    public void onCallUnmuted(DTCall call) {
        
    }

    @Override
    public void onCallShowBusy(DTCall call) {
        
    }

    @Override
    public void onUserJoined(DTCall call, long userId) {
        
    }

    @Override
    public void onUserLeft(DTCall call, long userId) {
        
    }

    @Override
    public void onCallPropertyChanged(DTCall call) {
        
    }

    @Override
    public void onPromoteToSpeaker(DTCall call, boolean speaker) {
        
    }

    @Override
    public void onDemoteToListener(DTCall call) {
        
    }

    @Override
    public void onDeleteCallStatusMessage(DTCall call) {
        
    }

    @Override
    public void onSwitchToCallConnectedState(DTCall call) {
        
    }

    @Override
    public void onPstnCallEnded(String phoneNumber) {
        
    }

    @Override
    public void onGroupPrepareed(DTCall call) {
        
    }
}
