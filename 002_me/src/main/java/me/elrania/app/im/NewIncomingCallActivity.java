package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.analytics.AnalyticsTracker;
import me.elrania.app.im.call.CallInfo;
import me.elrania.app.im.call.CallListener;
import me.elrania.app.im.call.CallManager;
import me.elrania.app.im.call.DTCall;
import me.elrania.app.im.contact.DTContact;
import me.syvovik.app.im.datatype.message.DTCallSignalMessage;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.ContactLookup;
import me.elrania.app.im.manager.ContactManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.UserManager;
import me.elrania.app.im.util.CallNotificationDialog;
import me.elrania.app.im.util.ContactNameUtil;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.Preconditions;

/**
 * Shown when a new call arrives while another call is active. The offered actions depend on the
 * NewIncomingCallUIType in the starting intent. The top button always declines.
 */
public class NewIncomingCallActivity extends DTActivity implements OnClickListener, CallListener {
    private Button topButton;
    private Button middleButton;
    private LinearLayout bottomLayout;
    private TextView hintText;
    private TextView topNameText;
    private TextView topStatusText;
    private TextView bottomText;
    private NewIncomingCallUIType uiType;
    private CallNotificationDialog busyDialog;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newcall_whileincall);
        // Binds the views. It must come before showIncomingCall, which writes to them.
        applyStoredLanguage();

        showIncomingCall();
        DTCall call = CallManager.getInstance().getIncomingCall();
        if (call != null) {
            // Removed again in onDestroy. onCallFinished closes this screen.
            call.addCallListener(this);
        }
        // A looping busy tone played on the earpiece rather than the speaker, built on the
        // application context. It is stopped and released in onDestroy.
        if (busyDialog == null) {
            busyDialog = new CallNotificationDialog(DTApplication.getInstance(), R.raw.ctbusy);
            busyDialog.setLooping(true);
            busyDialog.setPlayOnSpeaker(false);
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        DTCall call = CallManager.getInstance().getIncomingCall();
        if (call != null) {
            call.removeCallListener(this);
        }
        if (busyDialog != null) {
            busyDialog.stop();
            busyDialog.release();
            busyDialog = null;
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Lets the screen wake the device and show above the lock screen. addFlags only sets bits,
        // so repeating it on each resume changes nothing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    }

    private void applyStoredLanguage() {
        hintText = (TextView) findViewById(R.id.call_newcall_hint);
        
        topButton = (Button) findViewById(R.id.call_newcall_top_button);
        middleButton = (Button) findViewById(R.id.call_newcall_middle_button);
        bottomLayout = (LinearLayout) findViewById(R.id.call_newcall_bottom);
        topNameText = (TextView) findViewById(R.id.call_newcall_top_name);
        topStatusText = (TextView) findViewById(R.id.call_newcall_top_status);
        bottomText = (TextView) findViewById(R.id.call_newcall_botton_text);
    }
    
    private void showIncomingCall() {
        DTCall dtCall = CallManager.getInstance().getIncomingCall();
        // The null branch below still closes the screen and reports the exception when no incoming
        // call exists.
        Preconditions.assertNotNull("NewIncomingCallActivity initView dtCall should not be null", dtCall);
        if (dtCall == null) {
            finish();
            AnalyticsTracker.getInstance().trackException("NewIncomingCallActivity initView dtCal is null", false);
            return;
        }
        
        DTCallSignalMessage dtCallSignalMessage = dtCall.getIncomingCallMsg();
        if (dtCallSignalMessage == null) {
            finish();
            return;
        }
        // For calls where isFromPgs is true, the caller is identified by phone number. A matching
        // contact shows its name plus the formatted number. With no match, the number takes the
        // name slot and the status line is hidden. A null number leaves both texts unset.
        if (dtCallSignalMessage.isFromPgs()) {
            String phoneNumber = dtCallSignalMessage.getMessageSenderInfo().getPhoneNumber();
            DTLog.i("NewIncomingCallActivity", "inbound call caller phone number = " + phoneNumber);
            if (null != phoneNumber) {
                ContactListItemModel contact = ContactManager.getInstance().getContactByPhoneNumber(phoneNumber);
                if (null != contact) {
                    topNameText.setText(contact.getContactNameForUI());
                    DTLog.d("NewIncomingCallActivity", "found the contact name = " + contact.getContactNameForUI());
                    topStatusText.setText(DtUtil.getFormatedPhoneNumber(phoneNumber));
                } else {
                    topNameText.setText(DtUtil.getFormatedPhoneNumber(phoneNumber));
                    topStatusText.setVisibility(View.GONE);
                }   
            }
        } else {
            // The sender id must be a decimal number string, or Long.valueOf throws
            // NumberFormatException.
            long senderId = Long.valueOf(dtCallSignalMessage.getSenderId());
            String sendName = ContactNameUtil.getSenderName(senderId);
            topNameText.setText(sendName);
            
            DTContact dtContact = ContactLookup.getContactByUserId(senderId);
            if (dtContact != null) {
                // A contact id above zero always shows the number. Otherwise the number shows only
                // when the message allows it. With no DTContact, the status line is left as laid
                // out.
                if (dtContact.getContactId() > 0) {
                    showContactNumber(dtContact);
                }else{
                    if (dtCall.getIncomingCallMsg().isShowPhoneNumber()) {
                        showContactNumber(dtContact);
                    } else {
                        topStatusText.setVisibility(View.GONE);
                    }
                }
            }
        }      
        
        Intent intent = this.getIntent();
        // The intent must carry a NewIncomingCallUIType under "type". applyUiType switches on it,
        // and a switch on null throws NullPointerException.
        NewIncomingCallUIType type = (NewIncomingCallUIType) intent.getSerializableExtra("type");

        
        topButton.setOnClickListener(this);
        middleButton.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
        topButton.setText(R.string.call_button_ignore);
         
        applyUiType(type);
    }
    
    /**
     * The number shown comes from the incoming call message, and dtContact is used only for the
     * log line. A null or empty number gives an empty line. A different country code adds a "+"
     * prefix, for example "4420..." becomes "+4420...". With the same code, one leading character
     * per code digit is cut: code 1 turns "15550100" into "5550100".
     */
    private void showContactNumber(DTContact dtContact) {
        Log.d("NewIncomingCallActivity", String.format("setPhoneNumber countryCode(%d) phoneNumber(%s) myCountryCode(%d)", 
                dtContact.getCountryCode(),
                dtContact.getPhoneNumber(),
                UserManager.getInstance().getMyCountryCode()));  
        
        DTCall dtCall = CallManager.getInstance().getIncomingCall();
        String contactPhoneNumber = dtCall.getIncomingCallMsg().getMessageSenderInfo().getPhoneNumber();
        if(contactPhoneNumber == null || contactPhoneNumber.isEmpty()){
            contactPhoneNumber = "";
        } else {
            short myCountryCode = UserManager.getInstance().getMyCountryCode();
            if (myCountryCode != dtCall.getIncomingCallMsg().getMessageSenderInfo().getCountryCode()) {
                contactPhoneNumber = "+" + contactPhoneNumber;
            }else{
                String sub = String.valueOf(myCountryCode);
                contactPhoneNumber = contactPhoneNumber.substring(sub.length());
            }
        }        
        topStatusText.setText(contactPhoneNumber);
    }

    
    // adjust the UI to correct type
    private void applyUiType(NewIncomingCallUIType type) {
        // Each case sets the hint, the middle button and the bottom label to match the actions on
        // offer. Any text a case does not set keeps its layout value.
        switch (type) {
            case IGNORE_ENDANDANSWER:
                hintText.setText(R.string.call_ignore_endandanswer);
                middleButton.setVisibility(View.GONE);
                bottomText.setText(R.string.call_button_endcurrentcallanswer);
                break;
            case IGNORE_ADDTOGROUPCALL:
                hintText.setText(R.string.call_ignore_addtogroupcall);
                middleButton.setVisibility(View.GONE);
                bottomText.setText(R.string.call_button_addtogroupcall);
                break;
            case IGNORE_ADDTOGROUPCALL_ENDANDANSWER:
                hintText.setText(R.string.call_ignore_addtogroupcall_endandanswer);
                middleButton.setVisibility(View.VISIBLE);
                middleButton.setText(R.string.call_button_addtogroupcall);
                bottomText.setText(R.string.call_button_endcurrentcallanswer);
                break;
            // The hint is a format string filled with the current call's user name. If there is no
            // current call, nothing on screen changes for this case.
            case IGNORE_ANSWERADDTOCURRENTCALL_ENDANDANSWER:
                String callAddToCall = getString(R.string.call_ignore_addtocurrentcall_endandanswer);
                DTCall currentCall = CallManager.getInstance().getCurrentCall();
                Preconditions.assertNotNull("currentCall should not be null", currentCall);
                if (currentCall != null) {
                    long userId = currentCall.getUserId();
                    String name = ContactNameUtil.getUserName(Long.valueOf(userId));
                    hintText.setText(String.format(callAddToCall, name));
                    middleButton.setVisibility(View.VISIBLE);
                    middleButton.setText(R.string.call_button_answeraddtocurrentcall);
                }
                break;
            case IGNORE_ENDANDANSWER_CALLING:
                String calling = getString(R.string.call_ignore_endandanswer_calling);
                DTCall currentCall1 = CallManager.getInstance().getCurrentCall();
                Preconditions.assertNotNull("currentCall should not be null", currentCall1);
                if (currentCall1 != null) {
                    long userId = currentCall1.getUserId();
                    String name = ContactNameUtil.getUserName(Long.valueOf(userId));
                    hintText.setText(String.format(calling, name));
                    middleButton.setVisibility(View.GONE);
                    bottomText.setText(R.string.call_button_endcurrentcallanswer);
                }
                
                break;
        }
        // Stored for the click handlers, which choose the action from it.
        this.uiType = type;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.call_newcall_top_button) {
            // decline
            declineIncomingCall();
        } else if (v.getId() == R.id.call_newcall_middle_button) {
            // middle button click
            onMiddleButtonClick();
        } else if (v.getId() == R.id.call_newcall_bottom) {
            // bottom button click
            onBottomClick();
        }
    }

    // reject the incoming call
    private void declineIncomingCall() {
        finish();
        CallManager.getInstance().rejectIncomingCall();
    }

    /**
     * Only the two types that show the middle button act here. For any other type the tap does
     * nothing.
     */
    private void onMiddleButtonClick() {
        if (uiType == NewIncomingCallUIType.IGNORE_ADDTOGROUPCALL_ENDANDANSWER) {
            joinGroupCall();
        } else if (uiType == NewIncomingCallUIType.IGNORE_ANSWERADDTOCURRENTCALL_ENDANDANSWER){
            answerWithCurrentCall();
        }
    }
    
    private void onBottomClick() {
        // Every type except IGNORE_ADDTOGROUPCALL ends the current call and answers.
        if (uiType == NewIncomingCallUIType.IGNORE_ADDTOGROUPCALL) {
            joinGroupCall();
        } else {
            endCurrentAndAnswer();
        }
    }

    // adds the incoming call to the current call
    private void joinGroupCall() {
        finish();
        CallManager.getInstance().addIncomingCallToCurrentCall();
    }
    
    /**
     * The same CallManager call as joinGroupCall; only the button that leads here differs.
     */
    private void answerWithCurrentCall() {
        finish();
        CallManager.getInstance().addIncomingCallToCurrentCall();
    }
    
    private void endCurrentAndAnswer() {
        finish();
        CallManager.getInstance().endCurrentCallAndAnswer();
    }
    
    
    @Override
    public void onCallRinging(DTCall dtCall) {
        
    }
    
    @Override
    public void onCallConnected(DTCall dtCall, long connectedTime) {
    }

    @Override
    public void onConnectivityChanged(boolean connected) {
    }

    @Override
    public void onCallCompleted(DTCall dtCall) {
        
    }

    @Override
    public void onMessageReceived(String messageId) {
    }

    @Override
    public void onCallTimeUpdated(DTCall dtCall, long duration) {
    }

    @Override
    public void onCallProgress(DTCall dtCall, long attemptCount) {
    }

    @Override
    public void onCallError(DTCall dtCall, int reason) {
    }

    @Override
    public void onCallStarted(DTCall dtCall) {
    }

    @Override
    public void onCallMuteChanged(DTCall dtCall, boolean isMuted) {
    }

    @Override
    public void onCallHeld(DTCall dtCall) {
    }

    @Override
    public void onCallStatusText(DTCall dtCall, String text) {
    }

    @Override
    public void onCallAnswered(DTCall dtCall) {
    }

    @Override
    public void onParticipantsChanged(DTCall dtCall, ArrayList<Long> participants) {
    }

    @Override
    public void onCallCancelled(DTCall dtCall) {
    }

    @Override
    public void onCallDurationTick(DTCall dtCall, long connectedDuration) {
    }

    @Override
    public void onCallFinished(DTCall dtCall) {
        // Once the incoming call is finished, the choices this screen offers no longer apply.
        finish();
    }

    @Override
    public void onCallRejected(DTCall dtCall) {
    }

    @Override
    public void onCallResumed(DTCall dtCall) {
    }

    @Override
    public void onCallRecording(DTCall dtCall) {
    }

    @Override
    public void onCallSpeakerChanged(DTCall dtCall, boolean isSpeakerOn) {
    }

    @Override
    public void onCallSwitched(DTCall dtCall) {
    }

    @Override
    public void onCallUpgraded(DTCall dtCall) {
    }

    @Override
    public void onCallRedirected(DTCall dtCall) {
    }

    @Override
    public void onCallFailed(DTCall dtCall) {
    }

    @Override
    public void onCallDropped(DTCall dtCall) {
    }

    @Override
    public void onCallQualityChanged(DTCall dtCall, long quality) {
    }

    @Override
    public void onCallBitrateChanged(DTCall dtCall, long bitrate) {
    }

    @Override
    public void onCallWaiting(DTCall dtCall) {
    }

    @Override
    public void onCallMissed(DTCall dtCall) {
    }

    @Override
    public void onCallBlocked(DTCall dtCall) {
    }

    @Override
    public void onCallInfoListUpdated(ArrayList<CallInfo> callInfoList) {
    }

    /**
     * Chooses which actions the screen offers. It is passed in the starting intent as a
     * serializable extra under "type".
     */
    public enum NewIncomingCallUIType {
        IGNORE_ENDANDANSWER,                                // ignore, or end the current call and answer
        IGNORE_ADDTOGROUPCALL,                              // ignore, or add the call to the group call
        IGNORE_ADDTOGROUPCALL_ENDANDANSWER,                 // ignore, add to the group call, or end the current call and answer
        IGNORE_ANSWERADDTOCURRENTCALL_ENDANDANSWER,         // ignore, answer and add to the current call, or end and answer
        IGNORE_ENDANDANSWER_CALLING,                        // ignore, or end the current calling to answer
    }
}
