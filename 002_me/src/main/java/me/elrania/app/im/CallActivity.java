/*
 * Drives the in-call screen for a single call, which it finds again on every use through
 * CallManager using the callId extra instead of holding a reference. onCreate reads the extras,
 * inflates the incoming or outgoing bottom bar, looks up the top views, and registers the activity
 * both as the call's CallListener and as the receiver for four broadcast actions. onStart reads
 * the call's live state and turns it into a CallType through setCallType, the one switch that
 * decides which panels and bottom bars are visible and which menu cells are enabled. Call events
 * arrive through the CallListener methods at the end of the class and taps arrive through onClick,
 * and both paths come back to setCallType or its helpers. Most views are inflated on first use and
 * stay null until then, which is why nearly every helper checks them first; onDestroy undoes the
 * registrations and sets destroyed2 so that quality updates stop.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import com.crashlytics.android.Crashlytics;

import me.elrania.app.im.adapter.RoutePathAdapter;
import me.elrania.app.im.call.CallInfo;
import me.elrania.app.im.call.CallListener;
import me.elrania.app.im.call.CallManager;
import me.elrania.app.im.call.CallQuality;
import me.elrania.app.im.call.DTCall;
import me.elrania.app.im.call.DTCall.CallState;
import me.elrania.app.im.call.PstnCall;
import me.elrania.app.im.call.PstnCallDetail;
import me.elrania.app.im.call.PstnCallManager;
import me.elrania.app.im.call.recording.CallRecordingHelper;
import me.elrania.app.im.call.recording.RecordingDialogs;
import me.elrania.app.im.config.CallSettings;
import me.elrania.app.im.contact.DTContact;
import me.elrania.app.im.core.quality.CallQualityManager;
import me.syvovik.app.im.datatype.DTFollowerInfo;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.datatype.message.DtPstnCallDTMFMessage;
import me.elrania.app.im.dialog.AlertDialogBuilder;
import me.elrania.app.im.dialog.AppAlertDialog;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.entity.GroupModel;
import me.elrania.app.im.follow.FollowerCache;
import me.elrania.app.im.group.GroupTypeHelper;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.ChatSessionManager;
import me.elrania.app.im.manager.ContactLookup;
import me.elrania.app.im.manager.ContactManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.MessageManager;
import me.elrania.app.im.manager.UserManager;
import me.elrania.app.im.privatephone.PrivatePhoneManager;
import me.elrania.app.im.ptt.PttManager;
import me.elrania.app.im.router.ActivityRouter;
import me.elrania.app.im.sms.SmsHelper;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.tracker.AnalyticsTracker;
import me.elrania.app.im.util.AudioHelper;
import me.elrania.app.im.util.AudioRouteUtil;
import me.elrania.app.im.util.BroadcastActions;
import me.elrania.app.im.util.ContactNameUtil;
import me.elrania.app.im.util.CreditsUtil;
import me.syvovik.app.im.util.DTTimer;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.KeypadSoundPlayer;
import me.elrania.app.im.util.Preconditions;
import me.elrania.app.im.view.AlwaysMarqueeTextView;

/**
 * One instance receives both kinds of input: the click listener for every menu cell, keypad key
 * and bottom button, and the CallListener callbacks for the call. Because of this the listener
 * registered in onCreate has to be removed in onDestroy, or the call would go on calling into a
 * destroyed screen.
 */
public class CallActivity extends DTActivity implements View.OnClickListener, CallListener {
	static String TAG = "DTCallActivity";
	/**
	 * Holds the last CallType passed to setCallType. It starts as OUT, so until onStart picks a
	 * real state, endCall treats the call as outgoing and cancels it instead of ending it for the
	 * local user.
	 */
	CallType callType = CallType.OUT;
    
    /**
     * Filled from the "Name" extra and overwritten by onStart and showIncomingCall.
     * showIncomingCall only looks up a contact while this is still null, so a supplied "Name"
     * extra skips that lookup for non-inbound calls.
     */
    private String displayName;
    /**
     * Filled from the "Num" extra. showIncomingCall replaces it with the formatted sender number
     * when one exists, and the IN branch of setCallType shows it as the status text.
     */
    private String phoneNumber;
    /**
     * The key for every CallManager.getCall lookup. onCallPropertyChanged replaces it with the
     * call's new id, and after that every lookup follows the new value.
     */
    private String callId;
    /**
     * A hint shown under the signal icon while the quality index is 2. It is created lazily by
     * inflateBadQualityHint and dismissed in onDestroy.
     */
    private PopupWindow badQualityPopup; 
    /**
     * Indexed by CallQuality.getQuality(). updateCallQuality only reads it for values 0 to 2, so
     * quality 1 gives the label "good".
     */
    private String[] qualityLabels = {"excellent", "good", "bad"};
    /**
     * Runs parallel to qualityLabels: the same index picks the settings-button icon, so quality 2
     * shows the bad-signal drawable.
     */
    private int signalIcons[] = {
            R.drawable.icon_signal_strongle,
            R.drawable.icon_signal_normal,
            R.drawable.icon_signal_bad
        };

	AudioHelper audioHelper = new AudioHelper();
    /**
     * Built with this activity. It is registered for four actions in onCreate and unregistered
     * once in onDestroy.
     */
    private BroadcastReceiver callStateReceiver = new CallStateReceiver(this);
    
    
    /**
     * The what-value that onRoutePathUpdated puts on the message it sends to handler after copying
     * the new routes.
     */
    private final int msgCallUi = 1;
    private final int msgAudio = 2;
    private final int msgStatus = 3;
    
    /**
     * Built with this activity. It receives msgCallUi messages and also runs the delayed
     * ShowMenuRunnable that onResume posts.
     */
    Handler handler = new CallHandler(this);
    
    /**
     * The order of steps matters. readIntentExtras must set callId before any getCurrentCall
     * lookup, and findTopViews must fill settingButton and nameText before setSettingTouchListener
     * and the group-host check below use them without null checks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsTracker.getInstance().trackScreen("call");
        
        setContentView(R.layout.activity_call);
        DTLog.d(TAG, "oncreate callType = " + callType);
        readIntentExtras();
        initBottomLayout();
        findTopViews();
        setSettingTouchListener();
        
        // Looked up once for registration. A null call only logs an error here; onStart later
        // finishes the activity for the same case.
        DTCall dtCall = this.getCurrentCall();
        
        if (dtCall != null) {
        	// Without this registration none of the CallListener methods below fire for this call,
        	// and the screen would never react to connect, end or user changes.
        	dtCall.addCallListener(this);
        } else {
        	DTLog.e(TAG, "dtCall object is null");
        }
        
        // show call activity when in keyguard
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        
        if(dtCall != null)
        {
        	// Only the host of a group call that is already connected gets a tappable name, which
        	// onClick turns into openGroupControl. onUserJoined attaches the same listener for
        	// calls that reach that state after creation.
        	if(dtCall.isGroupCall() && dtCall.isGroupCallHost() && dtCall.isCallConnected())
        	{
        		nameText.setOnClickListener(this);
        	}
        }
        // Cleared here and set in onDestroy. updateCallQuality checks it so that quality updates
        // arriving after destruction do not touch views.
        destroyed2 = false;
        
        // The same receiver object is registered once per action. The single unregisterReceiver
        // call in onDestroy removes all four registrations, because Android unregisters every
        // filter of a receiver at once.
        IntentFilter filter = new IntentFilter(BroadcastActions.UPDATE_AUDIO_ROUTE);
        this.registerReceiver(callStateReceiver, filter);
        
        filter = new IntentFilter(BroadcastActions.REFRESH_CALL_PSTN_DATA);
        this.registerReceiver(callStateReceiver, filter);
        
        filter = new IntentFilter(BroadcastActions.REFRESH_CALL_VOLUME_STATUS);
        this.registerReceiver(callStateReceiver, filter);
        
        filter = new IntentFilter(BroadcastActions.PRIVATE_PHONE_REFRESH);
        this.registerReceiver(callStateReceiver, filter);
        
        // The hardware volume keys on this screen act on the stream that TpClient reports, which
        // is the same stream onKeyDown adjusts by hand.
        this.setVolumeControlStream(TpClient.getVolumeMode());
    }

    /**
     * Runs on every return to the screen and rebuilds the UI from the call's current state, so
     * state changes that happened while the activity was stopped are shown correctly again.
     */
    @Override
    protected void onStart() {
    	super.onStart();
    	DTLog.d(TAG, "Begin onStart");
    	// Times onStart. The log divides nanoseconds by 1,000,000, so 25,000,000 ns is logged as
    	// 25 ms.
    	long start = System.nanoTime();
    	
        // Added on each start, together with the keyguard flags set in onCreate, so the call
        // screen can appear above the lock screen.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        DTCall call = this.getCurrentCall();
        
        if (call != null) {
            DTLog.d(TAG, "onStart callState = " + call.getCallState());
            
            // The name is only refreshed while nameText is visible. appendDtmf hides it while
            // typed keypad digits take its place.
            if(nameText.getVisibility() == View.VISIBLE)
            {
            	if (!call.isPstnCall()) {
                	// Non-PSTN calls store the peer's user id as a string, and it is parsed to a
                	// long for the name lookup.
                	displayName = ContactNameUtil.getDisplayName(Long.valueOf(call.getUserId()).longValue());
                } else {
    				displayName = call.getPstnCallDisplayName();
    			}
            	nameText.setText(displayName);
            }
            
            // The states are checked in order. CALLING, INCOMING and ANSWERING each map to one
            // type. A connected call is split by isCallingUser. RECONNECTING and DISCONNECTED
            // share the reconnecting layout. Any other state only refreshes the end-button label
            // further down.
            if(call.getCallState() == CallState.CALLING)
            {
                setCallType(CallType.OUT);
                // setCallType(OUT) does not restore the speaker highlight by itself, so it is
                // reapplied here when the call already has the speaker open.
                if (call.isSpeakerOpen()) {
                    setSpeakerOnBackground();
                }
            } else
            if (call.getCallState() == CallState.INCOMING) {
            	showIncomingCall(call);
            } else
            if(call.getCallState() == CallState.ANSWERING) {
            	setCallType(CallType.ANSWERING);
            } else 
            if (call.isCallConnected()) {
            	
            	// When isCallingUser is false the timer text is seeded with the elapsed time
            	// before switching to CONNECTED, so the clock does not restart at zero. When it is
            	// true the OUT layout and the calling title are kept instead.
            	if (!call.isCallingUser()) {
            		statusText.setText(DtUtil.secondsToCallTimeFormat(call.getCallEllapsedTime()));
            		setCallType(CallType.CONNECTED);
            		// In a one-to-one call whose peer is no longer in the call, the disconnected
            		// banner is shown straight away rather than waiting for onUserDisconnected.
            		if (!call.isGroupCall() && !call.isUserInCall(Long.valueOf(call.getUserId()))) {
            			showUserDisconnected(Long.valueOf(call.getUserId()));
            		}
            	}
            	else
            	{
            		setCallType(CallType.OUT);
            		if(nameText.getVisibility() == View.VISIBLE)
            		{
             			nameText.setText(getCallingTitle());
            		}
            	}
            	
            } else 
            if(call.getCallState() == CallState.RECONNECTING
            || call.getCallState() == CallState.DISCONNECTED)
            {
            	// DISCONNECTED and RECONNECTING both show the disconnected text and use the same
            	// layout.
            	statusText.setText(R.string.call_disconnected);
                setCallType(CallType.RECONNECTING);
            }
             
            // Run after every state branch, so the end button's label matches the user count and
            // host role after a restart.
            updateEndButtonText();
            
        } else {
            // With no call there is nothing to show, so the activity closes. The proximity call
            // below is guarded for this same null case.
            DTLog.e(TAG, "dtCall object is null");
            this.finish();
        }
        
        // Shows a long toast when a Bluetooth headset is on but audio is not currently routed to
        // it.
        if(AudioRouteUtil.isBluetoothHeadsetOn() && !AudioRouteUtil.isBluetoothRouted())
        {
			Toast.makeText(this, this.getString(R.string.bluetooth_headset_is_on), Toast.LENGTH_LONG).show();
        }
        
       	// Paired with onStop, which switches the proximity detector off, so it is only active
       	// while this screen is started.
       	if(call != null) call.enableProximityDetector(true);     	
       	long end = System.nanoTime();
       	DTLog.d(TAG, "onStart const time = " + (end - start)/1000000L);
    }
    
    @Override
    protected void onStop() {
    	super.onStop();
    	
    	DTCall call = this.getCurrentCall();
    	if(call != null)
    	{
    		call.enableProximityDetector(false);
    	}
    }
    
    /**
     * The menu reveal is posted 100 ms after resume through handler instead of running inline.
     */
    @Override
    protected void onResume() {
    	super.onResume();
        handler.postDelayed(new ShowMenuRunnable(this), 100);
        DTLog.d(TAG, "onResume");
    }    
    
    /**
     * On return to the screen the unread marker is shown if the peer's chat has unread messages.
     * redPoint is null until findControlPanelViews runs, and this method never hides the marker
     * again.
     */
    @Override
    protected void onRestart() {
    	super.onRestart();
    	
        if(this.getCurrentCall() != null)
        {
        	Integer count = ChatSessionManager.getInstance().getUnreadCount(this.getCurrentCall().getUserId());
        	if (count != null && count > 0 && redPoint != null)
    		{
        		redPoint.setVisibility(View.VISIBLE);
    		}
        }
    }
    
    /**
     * Teardown runs roughly in reverse of setup: timer, receiver, call listener, dialogs and
     * popups first, then destroyed2 is set, the keypad text and name view are reset, and the sound
     * player is released.
     */
    @Override
    protected void onDestroy() {
        DTLog.d(TAG, "onDestroy");
        super.onDestroy();
        // Stopped first so that no recording timeout fires after the screen is gone.
        cancelRecordingTimer();
        // unregisterReceiver throws if the receiver was never registered. onCreate registers it on
        // every path that can reach this point.
        this.unregisterReceiver(callStateReceiver);
        DTCall call = this.getCurrentCall();
        if (call != null) {
            call.removeCallListener(this);
        }
        
        if (promoteDialog != null) {
        	promoteDialog.dismiss();
        	promoteDialog = null;
        }
        
        if (badQualityPopup != null) {
        	badQualityPopup.dismiss();
        }
        
        if (statusPopup != null) {
        	statusPopup.dismiss();
        }
        destroyed2 = true;
        
        PttManager.getInstance().stopAll();
        // Clears typed digits and shows nameText again, undoing any keypad state that was left
        // behind.
        if(keypadNumText != null)
        {
        	keypadNumText.setVisibility(View.GONE);
        	keypadNumText.setText("");
        }
        
        if(nameText != null)
        {
        	nameText.setVisibility(View.VISIBLE);
        }
        
        releaseSoundPlayer();
    }

    /**
     * Chooses the bottom bar from the state at creation: INCOMING gets answer and decline, and
     * every other state gets the single end button. With no call neither bar is inflated;
     * setCallType can inflate the end bar later.
     */
    private void initBottomLayout() {
        DTCall dtCall = this.getCurrentCall();
        DTLog.d(TAG, "initBottomLayout dtCall = " + dtCall);
        if (dtCall != null) {
            DTLog.d(TAG, "initBottomLayout call state  " + dtCall.getCallState());
            if (dtCall.getCallState() == CallState.INCOMING) {
                inflateInEndLayout();
            } else {
                inflateOutEndLayout();
            }
        }
    }

    /**
     * Resolves the caller's name and number for an incoming call. Inbound calls match the sender's
     * phone number against device contacts. Other calls first search the cached followers by
     * sender id, then fall back to a contact lookup and finally to the unknown string. The method
     * ends by applying the IN layout.
     */
    private void showIncomingCall(DTCall dtCall) {

        LinearLayout callStatusLayout = (LinearLayout) findViewById(R.id.call_top_status_layout);
        if (callStatusLayout != null) {
            callStatusLayout.setVisibility(View.VISIBLE);
        }

        // Read before the branch because both the inbound checks and the number formatting below
        // need it. getIncomingCallMsg and its sender info are used here without null checks.
        String strIncomingPrivatePhoneNumber = dtCall.getIncomingCallMsg().getMessageSenderInfo().getPhoneNumber();
        if (dtCall.isInboundCall()) {
            // try to find the contact name 
            Preconditions.checkNotNull("incomingPhoneNumber should not be null", strIncomingPrivatePhoneNumber);
            // A null number is still handled by leaving displayName empty. The inbound block
            // further down then shows the unknown-number label for it.
            if (strIncomingPrivatePhoneNumber != null) {
                ContactManager cm = ContactManager.getInstance();
                ContactListItemModel contactListModel = cm.getContactByPhone(strIncomingPrivatePhoneNumber);
                if (contactListModel != null) {
                    displayName = contactListModel.getContactNameForUI();
                    nameText.setText(displayName);
                    DTLog.d(TAG, "found the contact name = " + displayName);
                } else {
                    // An empty string, not null, marks "no contact found". The inbound block below
                    // then uses the formatted number as the name.
                    displayName = "";
                }
            } else {
                displayName = "";
            }
        } else {
            // A linear scan over the cached followers. The first follower whose user id equals the
            // sender id gives the name, and the loop stops there.
            ArrayList<DTFollowerInfo> followers = FollowerCache.getInstance().getFollowers();
            if (!followers.isEmpty()) {
                for (DTFollowerInfo f: followers) {
                    if (Long.valueOf(dtCall.getIncomingCallMsg().getSenderId()) == f.getUserID()) {
                        displayName = f.getDisplayName();
                        break;
                    }
                }
            }

            // if not Registered User, find contact name.
            if (displayName == null) {
                // Reached only while displayName is still null, that is, when no follower matched
                // and no "Name" extra was passed. A missing contact gives the unknown string.
                DTContact senderContact = ContactLookup.findContactById(Long.valueOf(dtCall.getIncomingCallMsg().getSenderId()));
                Preconditions.checkNotNull("contact should not be null", senderContact);
                if (senderContact == null) {
                    displayName = this.getString(R.string.unknown);
                } else {
                    displayName = ContactNameUtil.getDisplayName(senderContact.getUserId());
                }
            }

            // Covers ContactNameUtil returning null, so nameText never receives a null name.
            if (displayName == null) {
                DTLog.e(TAG, "strName is null");
                displayName = this.getString(R.string.unknown);
            }
            nameText.setText(displayName);
        }

        // Only a non-empty sender number replaces phoneNumber. Otherwise the "Num" extra stays,
        // and that is what the IN layout shows as status.
        if (strIncomingPrivatePhoneNumber != null && !strIncomingPrivatePhoneNumber.isEmpty()) {
            phoneNumber = dtCall.getIncomingCallMsg().getMessageSenderInfo().getPhoneNumber();
            //format the phone number
            phoneNumber = DtUtil.getFormatedPhoneNumber(strIncomingPrivatePhoneNumber);
        }

        // Adjustments for inbound calls only. A null sender number, or one equal to the literal
        // below, gets the unknown-number label. A number with no contact match becomes the name
        // itself. Both cases hide the status row, and inbound calls always hide the settings
        // button.
        if (dtCall.isInboundCall()) {
            DTLog.d(TAG, "incomingPhoneNumber " + strIncomingPrivatePhoneNumber);
            if (strIncomingPrivatePhoneNumber == null ||
                    "99999999999".equals(strIncomingPrivatePhoneNumber)) {
                displayName = this.getString(R.string.unknown_phone_number);
                nameText.setText(displayName);
                setStatusLayoutVisibility(View.GONE);
            } else if (displayName.isEmpty()) {
                //use the formatted phone number as the name
                nameText.setText(displayName = phoneNumber);
                setStatusLayoutVisibility(View.GONE);
            }
            settingButton.setVisibility(View.GONE);
        }

        // Applied last, after the names are set. setCallType(IN) may then move on to the
        // voicemail-transfer view through changeToTransferToVoiceMailStateIfNecessary.
        setCallType(CallType.IN);
    }
    
    /**
     * Handles the two request codes started from this screen: 5100 from openAddMembers and 5200
     * from the status settings button. Results other than RESULT_OK are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 5100:
                    // A missing "ID" extra gives 0. A user who is already in the call is not
                    // dialled a second time.
                    long id = data.getLongExtra("ID", 0);
                    DTLog.d(TAG, String.format("select user(%d) to call", id));
                    DTCall call = this.getCurrentCall();
                    if (call != null) {
                    	if(!call.isUserInCall(id))
                    		callUser2(id);
                    }
                    break;
                    
                case 5200:
                {
                    // Coming back from CallSettingActivity closes the status popup that launched
                    // it. The popup object is kept and reused on the next open.
                    if (statusPopup != null && statusPopup.isShowing()) {
                        statusPopup.dismiss();
                    }                    
                }
                    break;
                
                default:
                    break;
            }
        }
    }
    
    /**
     * Package-visible. Reapplies the listener, in-another-call, speaker and mute visuals for a
     * CONNECTED call; for any other state, or with no call, it does nothing.
     */
    final void restoreCallUiState() {
    	DTCall dtCall = this.getCurrentCall();
        if (dtCall != null) {
        	DTLog.d(TAG, "restoreCallUiState call state = " + dtCall.getCallState());
        	if (dtCall.getCallState() == CallState.CONNECTED) {
            	if (dtCall.isUserMuted(Long.valueOf(UserManager.getInstance().getUserId()))) {
            		onBecomeListener(dtCall);
            	}
            	
            	if (dtCall.isRemoteUserInAnotherCall()) {
            		showInAnotherCallHint(true);
            	}
            	

            	if (dtCall.getCallState() == CallState.ONHOLD) {
            		setMuteBackground(true);
            	}
            	
            	if (dtCall.isSpeakerOpen()) {
            		setSpeakerOnBackground();
            	}

            	if (dtCall.isMuted()) {
            		setMuteBackground(true);
            	}
        	}
        }
    }
    
    /**
     * Switches an inbound call to the voicemail-transfer view only when the dialled number is
     * found among the user's private phones and both its use-voicemail and voicemail-status values
     * equal 1.
     */
    private void changeToTransferToVoiceMailStateIfNecessary() {
        DTLog.d(TAG, "changeToTransferToVoiceMailStateIfNecessary");
        DTCall inboundCall = getCurrentCall();
        if (inboundCall != null && inboundCall.isInboundCall()) {
            String inboundPhoneNumber = inboundCall.getIncomingCallMsg().getTargetPhoneNumber();
            PrivatePhoneItemOfMine privatePhone = null;
            if (inboundPhoneNumber != null) {
                privatePhone = PrivatePhoneManager.getInstance().findByPhone(inboundPhoneNumber);
            }
            if (privatePhone != null) {
                if (privatePhone.getUseVoicemail() == 1) {
                    if (privatePhone.getVoicemailStatus() == 1) {
                        this.setViewForVoicemailTransfer();    
                    }
                }
            }
        }   
    }

    /**
     * Must run before setSettingTouchListener and before any setCallType call, because both use
     * settingButton and nameText without null checks.
     */
    private void findTopViews() {
        nameText = (AlwaysMarqueeTextView) findViewById(R.id.call_top_name);
        nameText.setEllipsize(TextUtils.TruncateAt.END);
        // Marquee scrolling needs the view to be selected. With END ellipsis a long name is cut
        // off until onUserJoined switches to MARQUEE once more than two users are in the call.
        nameText.setSelected(true);
        keypadNumText = (EditText) findViewById(R.id.call_top_keypad_num);
        statusText = (TextView) findViewById(R.id.call_top_status);
        
        displayNameText = (TextView) findViewById(R.id.call_top_display_name);
        displayNameText.setVisibility(View.GONE);
        
        inAnotherCallHint = (TextView) findViewById(R.id.call_top_in_another_call_hint);
        inAnotherCallHint.setVisibility(View.GONE);
        
        settingButton = (ImageView) findViewById(R.id.call_setting_dialog);
        // A starting icon only. updateCallQuality and setCallType later replace it with a
        // signal-strength icon.
        settingButton.setImageResource(R.drawable.icon_keypad_sms_little);
        settingButton.setScaleType(ImageView.ScaleType.FIT_START);
    }

    /**
     * Caches the main menu views. It is called only from inflateControlPanel, which runs it once
     * while menuLayout is null. Until then every menu field is null, so the enable and disable
     * helpers do nothing.
     */
    private void findControlPanelViews() {
    	DTLog.d(TAG, "begin findCallControlPanelSubViews");
        incomingBackground = (ImageView) findViewById(R.id.incoming_call_bg);
    	menuLayout = (RelativeLayout) findViewById(R.id.call_menu);
        menuMain = (LinearLayout) findViewById(R.id.call_menu_main);
        menuContainer = (FrameLayout) findViewById(R.id.call_menu_container);
        
        muteLayout = (LinearLayout) findViewById(R.id.call_mute_layout);
        muteImage = (ImageView) findViewById(R.id.call_mute_image);
        muteText = (TextView) findViewById(R.id.call_mute_text);
        
        keypadLayout = (LinearLayout) findViewById(R.id.call_keypad_layout);
        keypadImage = (ImageView) findViewById(R.id.call_keypad_image);
        keypadText = (TextView) findViewById(R.id.call_keypad_text);
        
        speakerLayout = (LinearLayout) findViewById(R.id.call_speaker_layout);
        speakerImage = (ImageView) findViewById(R.id.call_speaker_image);
        speakerText = (TextView) findViewById(R.id.call_speaker_text);
        
        addLayout = (LinearLayout) findViewById(R.id.call_add_layout);
        addImage = (ImageView) findViewById(R.id.call_add_image);
        addText = (TextView) findViewById(R.id.call_add_text);
        
        contactsLayout = (LinearLayout) findViewById(R.id.call_contacts_layout); 
        contactsImage = (ImageView) findViewById(R.id.call_contacts_image);
        contactsText = (TextView) findViewById(R.id.call_contacts_text);
        
        messageLayout = (LinearLayout) findViewById(R.id.call_message_layout);
        messageImage = (ImageView) findViewById(R.id.call_message_image);
        messageText = (TextView) findViewById(R.id.call_message_text);

        wantToSpeakLayout = (LinearLayout) findViewById(R.id.call_wantospeak_layout);
		redPoint = (ImageView) findViewById(R.id.iv_red_point);
		// Hidden at first. onRestart shows it when the peer's chat has unread messages.
		redPoint.setVisibility(View.GONE);
        
        DTLog.d(TAG, "end findCallControlPanelSubViews");
    }
    
    private void setSettingTouchListener() {
    	settingButton.setOnTouchListener(new SettingTouchListener(this));
    }

    /**
     * Must run first in onCreate, because every getCurrentCall lookup depends on callId. A missing
     * extra leaves its field null.
     */
    private void readIntentExtras() {
    	Intent intent = getIntent();
        displayName = intent.getStringExtra("Name");
        phoneNumber = intent.getStringExtra("Num");
        callId = intent.getStringExtra("CallId");
    }
    
    /**
     * The fade-in animation starts before the view is made visible. With menuLayout still null,
     * before the control panel is found, nothing happens.
     */
    private void showMenuFadeIn() {
    	if (menuLayout != null) {
    		Animation animationFadeIn = AnimationUtils.loadAnimation(this, 
    				R.anim.fadein);
    		menuLayout.startAnimation(animationFadeIn);
    		menuLayout.setVisibility(View.VISIBLE);
    	}
    }
    
    /**
     * Package-visible and run-once: the menuLayout null check ensures the view lookups and the
     * click listeners are set up a single time, even if the method is called repeatedly.
     */
    final void inflateControlPanel() {
    	DTLog.d(TAG, "begin inflateControlPanelLayout" );
    	if (menuLayout == null) {
    		DTLog.d(TAG, "end inflateControlPanelLayout" );
    		findControlPanelViews();
	        
	    	if (muteLayout != null) {
	    		muteLayout.setOnClickListener(this);
	    	}
	    	
	    	if (keypadLayout != null) {
	    		keypadLayout.setOnClickListener(this);
	    	}
	    	
	    	if (speakerLayout != null) {
	    		speakerLayout.setOnClickListener(this);
	    	}
	    	
	    	if (addLayout != null) {
	    		addLayout.setOnClickListener(this);
	    	}
	    	
	    	if (contactsLayout != null) {
	    		contactsLayout.setOnClickListener(this);
	    	}
	    	
	    	if (messageLayout != null) {
	    		messageLayout.setOnClickListener(this);
	    	}
	    	
	    	if (wantToSpeakLayout != null) {
	    		wantToSpeakLayout.setOnClickListener(this);
	    	}
    	}
    }
 
    /**
     * Inflates the keypad grid into menuContainer on first use only; a non-null keypadMenu marks
     * it as done. It needs menuContainer, so it does nothing before findControlPanelViews.
     */
    private void inflateKeypadMenu() {
    	if (menuContainer != null && keypadMenu == null) {
            this.getLayoutInflater().inflate(R.layout.activity_call_menu_keypad, menuContainer);
            keypadMenu = (LinearLayout) findViewById(R.id.call_menu_keypad); 
            
            keypadOneLayout = (LinearLayout) findViewById(R.id.call_menu_keypad_one_layout);
            keypadTwoLayout = (LinearLayout) findViewById(R.id.call_menu_keypad_two_layout);
            keypadThreeLayout = (LinearLayout) findViewById(R.id.call_menu_keypad_three_layout);
            keypadFourLayout = (LinearLayout) findViewById(R.id.call_menu_keypad_four_layout);
            keypadFiveLayout = (LinearLayout) findViewById(R.id.call_menu_keypad_five_layout);
            keypadSixLayout = (LinearLayout) findViewById(R.id.call_menu_keypad_six_layout);
            keypadSevenLayout = (LinearLayout) findViewById(R.id.call_menu_keypad_seven_layout);
            keypadEightLayout = (LinearLayout) findViewById(R.id.call_menu_keypad_eight_layout);
            keypadNineLayout = (LinearLayout) findViewById(R.id.call_menu_keypad_nine_layout);
            // The ten and eleven keys send "*" and "#" in onClick, and the zero key sends "0".
            keypadTenLayout = (LinearLayout) findViewById(R.id.call_menu_keypad_ten_layout);
            keypadZeroLayout = (LinearLayout) findViewById(R.id.call_menu_keypad_zero_layout);
            keypadElevenLayout = (LinearLayout) findViewById(R.id.call_menu_keypad_eleven_layout);
            
            keypadOneLayout.setOnClickListener(this);
            keypadTwoLayout.setOnClickListener(this);
            keypadThreeLayout.setOnClickListener(this);
            keypadFourLayout.setOnClickListener(this);
            keypadFiveLayout.setOnClickListener(this);
            keypadSixLayout.setOnClickListener(this);
            keypadSevenLayout.setOnClickListener(this);
            keypadEightLayout.setOnClickListener(this);
            keypadNineLayout.setOnClickListener(this);
            keypadTenLayout.setOnClickListener(this);
            keypadZeroLayout.setOnClickListener(this);
            keypadElevenLayout.setOnClickListener(this);
    	}
    }
    
    /**
     * Inflated into the root layout rather than into menuContainer, but it still waits for
     * menuContainer to exist. Both the panel and its image get this listener, yet onClick only
     * reacts to the image's id.
     */
    private void inflateVoicemailTransferMenu() {
    	if (menuContainer != null && voicemailTransferLayout == null) {
            RelativeLayout layoutRoot = (RelativeLayout) findViewById(R.id.call_layout_root);
            this.getLayoutInflater().inflate(R.layout.activity_call_menu_voicemail_transfer, layoutRoot);
            voicemailTransferLayout = (LinearLayout) findViewById(R.id.call_menu_voicemail_transfer);
            transferImage = (ImageView) findViewById(R.id.call_transfer_image);
            voicemailTransferLayout.setOnClickListener(this);
            transferImage.setOnClickListener(this);
    	}
    }
    
    /**
     * Same pattern as the transfer menu. In onClick the speaker cell goes to toggleSpeaker and the
     * message cell opens SMS to the caller.
     */
    private void inflateVoicemailGreetingMenu() {
    	if (menuContainer != null && voicemailGreetingLayout == null) {
    	    RelativeLayout layoutRoot = (RelativeLayout) findViewById(R.id.call_layout_root);
            this.getLayoutInflater().inflate(R.layout.activity_call_menu_voicemail_greeting, layoutRoot);
            voicemailGreetingLayout = (RelativeLayout) findViewById(R.id.call_menu_voicemail_greeting);
            voicemailSpeakerLayout = (LinearLayout) findViewById(R.id.call_menu_voicemail_speaker); 
            voicemailMessageLayout = (LinearLayout) findViewById(R.id.call_menu_voicemail_message);
            voicemailLoopingImage = (ImageView) findViewById(R.id.voicemail_lopping_anim_imageview);
            voicemailMessageLayout.setOnClickListener(this);
            voicemailSpeakerLayout.setOnClickListener(this);
    	}
    }
    
    /**
     * Adds the single end button to the bottom bar once. outEndText holds the label that
     * updateEndButtonText switches between ending the call and ending the group call.
     */
    private void inflateOutEndLayout() {
    	DTLog.d(TAG, "begin inflateCallOutEndLayout");
    	if (outEndLayout == null) {
    		RelativeLayout callBottomLayout = (RelativeLayout) findViewById(R.id.call_bottom);
    		this.getLayoutInflater().inflate(R.layout.call_out_end, callBottomLayout);
    		DTLog.d(TAG, "end inflateCallOutEndLayout");
    		outEndLayout = (LinearLayout) findViewById(R.id.call_out_end);
    		outEndText = (TextView) findViewById(R.id.call_out_text);
    		
    		if (outEndLayout != null) {
    			outEndLayout.setOnClickListener(this);
    		}
    	}
    }
    
    /**
     * Adds answer and decline once. This bar can exist at the same time as the out-end bar, for
     * example in ANSWERING, so callers set the visibility of both.
     */
    private void inflateInEndLayout() {
    	DTLog.d(TAG, "Begin inflateCallInEndLayout");
    	if (inLayout == null) {
    		RelativeLayout callBottomLayout = (RelativeLayout) findViewById(R.id.call_bottom);
    		this.getLayoutInflater().inflate(R.layout.call_in_bottom, callBottomLayout);
    		
    		inLayout = (LinearLayout) findViewById(R.id.call_in_layout);
            inAnswerLayout = (LinearLayout) findViewById(R.id.call_in_answer);
            inEndLayout = (LinearLayout) findViewById(R.id.call_in_end);
            inAcceptText = (TextView)findViewById(R.id.call_in_accept_text);
            
            if (inAnswerLayout != null) {
            	inAnswerLayout.setOnClickListener(this);
            }
            
            if (inEndLayout != null) {
            	inEndLayout.setOnClickListener(this);
            }
            DTLog.d(TAG, "End inflateCallInEndLayout");
    	}
    }
    
    /**
     * A third bottom-bar variant with end and hide buttons, used while the keypad is open. A
     * non-null keypadBottomButton marks it as inflated.
     */
    private void inflateKeypadEndLayout() {
    	DTLog.d(TAG, "begin inflateKeypadEndLayout");
    	if (keypadBottomButton == null) {
    		RelativeLayout callBottomLayout = (RelativeLayout) findViewById(R.id.call_bottom);
    		this.getLayoutInflater().inflate(R.layout.call_pstn_keypad_bottom, callBottomLayout);
    		keypadBottomButton = (LinearLayout) findViewById(R.id.call_keypad_btoom_btn);
    		keypadEndLayout = (LinearLayout) findViewById(R.id.call_keypad_end);
    		keypadHideLayout = (LinearLayout) findViewById(R.id.call_keypad_hide);
    		
    		keypadEndLayout.setOnClickListener(this);
    		keypadHideLayout.setOnClickListener(this);
    		DTLog.d(TAG, "end inflateKeypadEndLayout");
    	}
    }
    
    /**
     * Adds the host hint overlay once, hidden. updateGroupHint makes it visible, and tapping it
     * goes to GroupHintClickListener.
     */
    private void inflateGroupControlHint()
    {
    	DTLog.d(TAG, "begin inflateGroupControlHintLayout" );
    	
    	if (groupHintLayout == null) {
            RelativeLayout layoutRoot = (RelativeLayout) findViewById(R.id.call_layout_root);
            this.getLayoutInflater().inflate(R.layout.group_call_control_hint, layoutRoot);
            
            groupHintLayout = (LinearLayout) findViewById(R.id.call_group_owner_pop_layout);
            groupHintLayout.setVisibility(View.GONE);
            groupHintLayout.setOnClickListener(new GroupHintClickListener(this));
    	}
    	
    	DTLog.d(TAG, "end inflateGroupControlHintLayout" );
    }
    
    private void updateGroupHint()
    {
    	DTCall call = this.getCurrentCall();
    	// For a group-call host, the hint appears only while the stored hint state is 0 and the
    	// call is CONNECTED. For everyone else an existing hint is hidden. Called from
    	// onCallStarted and onUserJoined.
    	if((call != null && call.isGroupCall() && call.isGroupCallHost()))
    	{
    		// the group host sees the hint at most three times
    		if(UserManager.getInstance().getGroupHintState() == 0 && call.getCallState() == CallState.CONNECTED
    				&& UserManager.getInstance().getGroupHintCount()< 3)
    		{
    			inflateGroupControlHint();
    			// Only the change from GONE to VISIBLE is counted, so repeated calls while the
    			// hint is already showing do not use up the count. For example, a count of 2
    			// becomes 3, and after that the check above stops the hint from appearing.
    			if(groupHintLayout.getVisibility() == View.GONE)
    			{
    				groupHintLayout.setVisibility(View.VISIBLE);
    				
    				int count = UserManager.getInstance().getGroupHintCount();
    				count++;
    				UserManager.getInstance().setGroupHintCount(count);
    				
    				CreditsUtil.onGroupHintShown();
    			}
    		}
    	}
    	else
    	{
    		if(groupHintLayout != null)
    		{
    			groupHintLayout.setVisibility(View.GONE);
    		}
    	}
    }
    
    /**
     * Package-visible. Shows the user's own number for call type 1 and the dialled number for call
     * type 2. Type 0, no call, or an empty result leave the row untouched.
     */
    final void updateCallerNumber() {
        DTCall call = getCurrentCall();
        if (call == null || call.getCallType() == 0) {
            return;
        }

        String number = "";
        if (call.getCallType() == 1) {
            number = UserManager.getInstance().getSelfPhoneNumber();
            PstnCall pstnCall = PstnCallManager.getInstance().getCurrentPstnCall();
            if (pstnCall != null) {
                String numberInCall = pstnCall.getPhoneNumber();
                // The PSTN number has every non-digit removed, so "+1 (555) 010-2000" becomes
                // "15550102000". A number equal to the literal compared here shows the anonymous
                // label instead.
                number = ("9|" + "9999999999").equals(numberInCall)
                    ? getString(R.string.anonymous)
                    : numberInCall.replaceAll("[^\\d]*", "");
            }
        } else if (call.getCallType() == 2) {
            String numberInCall = call.getIncomingCallMsg().getTargetPhoneNumber();
            if (numberInCall != null && !numberInCall.isEmpty()) {
                number = numberInCall;
            }
        }

        DTLog.d(TAG, "caller number = " + number);

        if (number == null || "".equals(number)) {
            return;
        }

        // The caller-number row is found once in the root layout and made visible. Later calls
        // only refresh its text.
        if (callerNumberLayout == null) {
            RelativeLayout layoutRoot = (RelativeLayout) findViewById(R.id.call_layout_root);
            callerNumberLayout = (LinearLayout) layoutRoot.findViewById(R.id.call_caller_number);
            callerNumberLayout.setVisibility(View.VISIBLE);
            callerNumberText = (TextView) callerNumberLayout.findViewById(R.id.call_caller_number_text);
            ViewTreeObserver viewTreeObserver = callerNumberLayout.getViewTreeObserver();
        }

        if (call.getCallType() == 1) {
            // Type 1 uses the caller-number string and type 2 the callee-number string; both
            // format the number as a private phone number first.
            callerNumberText.setText(getString(R.string.call_caller_number, DtUtil.getFormatedPrivatePhoneNumber(number)));
            
        } else
        if (call.getCallType() == 2) {
            callerNumberText.setText(getString(R.string.call_callee_number, DtUtil.getFormatedPrivatePhoneNumber(number)));
        }
    }
    
    /**
     * Package-visible. Builds the focusable status popup once and caches its value views;
     * updateCallQuality only fills them while the popup is showing. The route list gets its
     * adapter here, and that adapter is later fed from routeInfoList.
     */
    final void inflateStatusDialog() {
        if (statusPopup == null) {
            
            View view = this.getLayoutInflater().inflate(R.layout.call_status_dialog, null);
            callQualityValue = (TextView) view.findViewById(R.id.call_status_call_quality_value);
            cpuValue = (TextView) view.findViewById(R.id.call_status_cpu_value);
            cloudNodeValue = (TextView) view.findViewById(R.id.call_status_cloud_node_value);
            roundTripValue = (TextView) view.findViewById(R.id.call_status_roundtrip_value);
            packetLossValue = (TextView) view.findViewById(R.id.call_status_packet_loss_value);
            packetDeliveryValue = (TextView) view.findViewById(R.id.call_status_packet_delivery_value);
            overallDelayValue = (TextView) view.findViewById(R.id.call_status_overall_delay_value);
            waitTimeValue = (TextView) view.findViewById(R.id.call_status_wait_time_value);
            audioModeValue = (TextView) view.findViewById(R.id.call_status_audio_mode_value);
            rudpValue = (TextView) view.findViewById(R.id.call_status_rudp);
            vadValue = (TextView) view.findViewById(R.id.call_status_vad);
            secureSocketValue = (TextView) view.findViewById(R.id.call_status_securesocket);
            forceTcpValue = (TextView)view.findViewById(R.id.call_status_forceusetcp);
            pgsNameValue = (TextView)view.findViewById(R.id.call_status_pgsname);
            providerValue = (TextView)view.findViewById(R.id.call_status_provider);
            use44kSampleValue = (TextView)view.findViewById(R.id.tv_use44ksample_status);
            staticNoiseLimitValue = (TextView)view.findViewById(R.id.tv_staticnoise_limit);
            statusSettingsButton = (Button)view.findViewById(R.id.call_status_settings_button);
            
            routePathList = (ListView)view.findViewById(R.id.lv_routepath);
            routePathList.setDivider(null);
            routePathAdapter = new RoutePathAdapter();
            routePathList.setAdapter(routePathAdapter);
            
            statusSettingsButton.setOnClickListener(this);
            
            statusPopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            statusPopup.setFocusable(true); 
            statusPopup.setBackgroundDrawable(new ColorDrawable(0));
        }
    }    

    /**
     * Created non-focusable, so showing the hint does not take key focus away from the call
     * screen.
     */
    private void inflateBadQualityHint() {
        if (badQualityPopup == null) {
            View view = this.getLayoutInflater().inflate(R.layout.call_bad_quality_hint, null);
            badQualityPopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            badQualityPopup.setFocusable(false);
            badQualityPopup.setBackgroundDrawable(new ColorDrawable(0));
        }
    }
    
    /**
     * Package-visible. On every call it refreshes the signal icon and the bad-quality hint; the
     * full statistics are refreshed only while the status popup is open. After onDestroy it only
     * logs and returns.
     */
    final void updateCallQuality() {
        if(destroyed2)
        {
        	DTLog.e(TAG, String.format("Call change status when activity is destoryed"));
        	return;
        }
        // Both inflate methods do nothing after their first run. After them statusPopup is never
        // null, which the isShowing check below relies on.
        inflateStatusDialog();
        inflateBadQualityHint();
        
        // Stays "--" for quality values outside 0 to 2, and in that case the icon and the hint are
        // left as they were.
        String quality = "--";
        CallQuality cq = CallQualityManager.getInstance().getCurrentQuality();
        int qualityInt = cq.getQuality();
        // For example, quality 2 gives the label "bad" and the bad-signal icon, and shows the hint
        // under the settings button if the app is in the foreground. Quality 0 or 1 dismisses the
        // hint.
        if (qualityInt >= 0 && qualityInt <= 2) {
            quality = qualityLabels[qualityInt];
            settingButton.setImageDrawable(getResources().getDrawable(signalIcons[qualityInt]));
            
            if(qualityInt == 2)
            {
            	if(!DTApplication.getInstance().isInBackground())
            	{
            		inflateBadQualityHint();
            		if(badQualityPopup != null)
            		{
            			View view = findViewById(R.id.call_setting_dialog);
            			if(view != null)
            			{
            				badQualityPopup.showAsDropDown(view, 0, 0);
            			}
            		}
            	}
            }
            else
            {
            	if(badQualityPopup != null) {
                    badQualityPopup.dismiss();
                }
            }
        } 
        
        if(statusPopup.isShowing()) {
            callQualityValue.setText(quality);
            cpuValue.setText(cq.getCpu_usage());
            cloudNodeValue.setText(cq.getCloud_node());
            roundTripValue.setText(cq.getRoudtrip());
            packetLossValue.setText(cq.getPacketloss());
            packetDeliveryValue.setText(cq.getPackey_delivery());
            overallDelayValue.setText(cq.getOveralldelay());
            waitTimeValue.setText(cq.getWait_time());
            
            // Boolean settings are shown as digits: when use44kSample is true the field shows "1",
            // otherwise "0".
            int use44kSampleStatus = 0;
            if (CallSettings.getInstance().isUse44kSample()) {
                use44kSampleStatus = 1;
            }
            use44kSampleValue.setText(String.valueOf(use44kSampleStatus));
            staticNoiseLimitValue.setText("" + CallSettings.getInstance().getStaticNoiseLimit());
            
            // Audio method mode 0 shows "0", and every other mode shows "1".
            if (TpClient.getAudioMethodMode() == 0) {
                audioModeValue.setText("0");
            } else {
                audioModeValue.setText("1");
            }
            
            // An empty route list keeps whatever the adapter showed before. onRoutePathUpdated
            // also ignores empty updates, so the last non-empty routes stay on screen.
            if (routeInfoList != null && routeInfoList.size() > 0) {
            	routePathAdapter.updateRoutes(routeInfoList);
            	routePathAdapter.notifyDataSetChanged();
            }
            
            if(TpClient.getInstance().isClientMcsRUDPEnabled()) {
                rudpValue.setText("1");
            } else {
                rudpValue.setText("0");
            }
            
            if(TpClient.getInstance().isClientSecureSocketEnabled()) {
                secureSocketValue.setText("1");
            } else {
                secureSocketValue.setText("0");
            }
            
            DTCall dtCall = getCurrentCall();
            if (dtCall != null) {
            	vadValue.setText("" + dtCall.getVADStatus());
            	forceTcpValue.setText("" + dtCall.isForceUsingTcp());
            	// The PGS name and provider are filled only for call type 1 when a current PSTN
            	// call and its detail exist; otherwise these fields keep their earlier text.
            	if (dtCall.getCallType() == 1)
            	{
            		PstnCall pstnCall = PstnCallManager.getInstance().getCurrentPstnCall();
            		if (pstnCall != null) {
            			PstnCallDetail pstnDetail = pstnCall.getDetail();
                    	if(pstnDetail != null) {
                    		pgsNameValue.setText(pstnDetail.getPgsName());
                    		providerValue.setText("" + pstnDetail.getProvider());
                    	}
            		}
            	}
            }
        }
    }
    /**
     * Hides the menu, the incoming background, the main menu, the keypad and the greeting, and
     * shows only the transfer panel. The answer and decline bar below is left as it is.
     */
    private void setViewForVoicemailTransfer() {
        DTLog.d(TAG, "setViewForVoicemailTransfer is called!!!!");
        this.inflateVoicemailTransferMenu();

        if (menuLayout != null) {
            menuLayout.setVisibility(View.GONE);
        }

        if (incomingBackground != null) {
            incomingBackground.setVisibility(View.GONE);
        }

        if (menuMain != null) {
            menuMain.setVisibility(View.INVISIBLE);
        }

        if (keypadMenu != null) {
            keypadMenu.setVisibility(View.GONE);
        }

        if (voicemailTransferLayout != null) {
            voicemailTransferLayout.setVisibility(View.VISIBLE);
        }

        if (voicemailGreetingLayout != null) {
            voicemailGreetingLayout.setVisibility(View.GONE);

        }
        
    }

    /**
     * The greeting view is shown before the transfer request is made, and the status then reads
     * answering. Both analytics events are logged even when there is no call.
     */
    private void onTransferVoicemailClicked() {
        DTLog.d(TAG, "\tonTransferVoicemailClicked() is called!!!!");
        setViewForVoicemailGreeting();
        DTCall dtCall = getCurrentCall();
        if (dtCall != null ) {
            dtCall.transferToVoiceMail();
            statusText.setText(R.string.call_answering);
        }
        AnalyticsTracker.getInstance().logEvent("private_phone", "private_phone_voicemail_transfer_click", null, 0L);
        AnalyticsTracker.getInstance().logSimpleEvent("PrivatePhone", "private_phone_voicemail_transfer_click", 0L);
    }

    /**
     * Shows the greeting panel with the speaker highlight cleared and starts the looping
     * animation. It replaces the bottom bar with answer and decline, with the accept label changed
     * to pick up; onClick then sends answer to pickUpClicked while the call reports that it is
     * transferring.
     */
    private void setViewForVoicemailGreeting() {
        DTLog.d(TAG, "\tsetViewForVoicemailGreeting is called!!!!");
        this.inflateVoicemailGreetingMenu();

        if (menuLayout != null) {
            menuLayout.setVisibility(View.GONE);
        }

        if (incomingBackground != null) {
            incomingBackground.setVisibility(View.GONE);
        }

        if (menuMain != null) {
            menuMain.setVisibility(View.INVISIBLE);
        }

        if (keypadMenu != null) {
            keypadMenu.setVisibility(View.GONE);
        }

        if (voicemailTransferLayout != null) {
            voicemailTransferLayout.setVisibility(View.GONE);
        }

        if (voicemailGreetingLayout != null) {
            voicemailGreetingLayout.setVisibility(View.VISIBLE);
        }
        
        // Only the visuals are reset here. The call's own speaker flag and the audio route are not
        // changed.
        setSpeakerOffBackground();

        if(voicemailSpeakerLayout != null) {
            voicemailSpeakerLayout.setEnabled(true);
        }

        // The AnimationDrawable is taken from the image background the first time and kept in
        // voicemailAnimation, so later calls reuse it instead of setting the background again.
        if (voicemailAnimation == null && voicemailLoopingImage != null) {
            voicemailLoopingImage.setBackgroundResource(R.anim.anim_voice_from);
            voicemailAnimation = (AnimationDrawable) voicemailLoopingImage
                    .getBackground();
        }

        if (voicemailAnimation != null) {
            // Starting the animation is handed to runOnUiThread through AnimStartRunnable instead
            // of being called directly.
            runOnUiThread(new AnimStartRunnable(this));
        }

        this.inflateInEndLayout();
        if (this.inLayout != null) {
            inLayout.setVisibility(View.VISIBLE);
            DTLog.d(TAG, " set text to pick up");
            inAcceptText.setText(R.string.call_in_pickup);
        }

        if (outEndLayout != null) {
            outEndLayout.setVisibility(View.GONE);
        }

        setStatusLayoutVisibility(View.VISIBLE);
        
        if (statusText != null) {
            statusText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes the call back from voicemail. It asks the call to pick up, switches to CONNECTED, then
     * shows the main menu and the single end button and hides both voicemail panels and the answer
     * bar. If setCallType still sees the transfer flag and shows the greeting again, the lines
     * after it hide it.
     */
    private void pickUpClicked() {
        DTCall call = this.getCurrentCall();
        if (call != null) {
            DTLog.d(TAG, "pick up clicked");
            call.pickupCall();
            this.setCallType(CallType.CONNECTED);
            
            if (menuMain != null) {
                menuMain.setVisibility(View.VISIBLE);
                showMenuFadeIn();
            }
            if (this.voicemailTransferLayout != null) {
                voicemailTransferLayout.setVisibility(View.GONE);
            }

            if (voicemailGreetingLayout != null) {
                voicemailGreetingLayout.setVisibility(View.GONE);
            }

            if (outEndLayout != null) {
                outEndLayout.setVisibility(View.VISIBLE);
            }
            
            if (inLayout != null) {
                inLayout.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Each disable helper greys out one cell: it turns it off, gives it the plain background, the
     * inactive icon and gray text. The enable helpers reverse this, and some of them set the click
     * listener again. All of them do nothing until findControlPanelViews has run.
     */
    private void disableMuteLayout() {
        if (muteLayout != null) {
        	muteLayout.setEnabled(false);
        	muteLayout.setBackgroundResource(R.drawable.call_menu_bg);
        	muteImage.setImageResource(R.drawable.icon_call_mute);
        	muteText.setTextColor(getResources().getColor(R.color.gray));
    	}
    }

    private void enableMuteLayout() {
    	if (muteLayout != null) {
    		muteLayout.setEnabled(true);
    		muteLayout.setOnClickListener(this);
    		muteLayout.setBackgroundResource(R.drawable.call_menu_top_left_xml);
        	muteImage.setImageResource(R.drawable.icon_call_mute_on);
        	muteText.setTextColor(getResources().getColor(R.color.blue_light));
    	}
    }
    
    private void disableKeypadLayout() {
    	if (keypadLayout != null) {
    		keypadLayout.setEnabled(false);
    		keypadLayout.setBackgroundResource(R.drawable.call_menu_bg);
        	keypadImage.setImageResource(R.drawable.icon_call_keypad);
        	keypadText.setTextColor(getResources().getColor(R.color.gray));
    	}
    }

    /**
     * Unlike mute and speaker, this cell is not given the listener again here; it relies on the
     * one set in inflateControlPanel.
     */
    private void enableKeypadLayout() {
    	if (keypadLayout != null) {
    		keypadLayout.setEnabled(true);
    		keypadLayout.setBackgroundResource(R.drawable.call_menu_top_left_xml);
        	keypadImage.setImageResource(R.drawable.icon_call_keypad_on);
        	keypadText.setTextColor(getResources().getColor(R.color.blue_light));
    	}
    }
    
    private void disableSpeakerLayout() {
    	if (speakerLayout != null) {
    		speakerLayout.setEnabled(false);
    		speakerLayout.setBackgroundResource(R.drawable.call_menu_bg);
        	speakerImage.setImageResource(R.drawable.icon_call_speaker);
        	speakerText.setTextColor(getResources().getColor(R.color.gray));
    	}
    }

    private void enableSpeakerLayout() {
    	if (speakerLayout != null) {
    		DTLog.d(TAG, "setSpeakerLayoutEnable ");
    		speakerLayout.setEnabled(true);
    		speakerLayout.setOnClickListener(this);
    		speakerLayout.setBackgroundResource(R.drawable.call_menu_top_left_xml);
        	speakerImage.setImageResource(R.drawable.icon_call_speaker_on);
        	speakerText.setTextColor(getResources().getColor(R.color.blue_light));
    	}
    }
    
    private void disableAddLayout() {
    	if (addLayout != null) {
    		addLayout.setEnabled(false);
    		addLayout.setBackgroundResource(R.drawable.call_menu_bg);
        	addImage.setImageResource(R.drawable.icon_call_add);
        	addText.setTextColor(getResources().getColor(R.color.gray));
    	}
    }

    private void enableAddLayout() {
    	if (addLayout != null) {
    		addLayout.setEnabled(true);
    		addLayout.setOnClickListener(this);
    		addLayout.setBackgroundResource(R.drawable.call_menu_top_left_xml);
        	addImage.setImageResource(R.drawable.icon_call_add_on);
        	addText.setTextColor(getResources().getColor(R.color.blue_light));
    	}
    }
    
    private void disableContactsLayout() {
    	if (contactsLayout != null) {
    		contactsLayout.setEnabled(false);
    		contactsLayout.setBackgroundResource(R.drawable.call_menu_bg);
        	contactsImage.setImageResource(R.drawable.icon_call_contact);
        	contactsText.setTextColor(getResources().getColor(R.color.gray));
    	}
    }

    private void enableContactsLayout() {
    	if (contactsLayout != null) {
	    	contactsLayout.setEnabled(true);
	    	contactsLayout.setOnClickListener(this);
	    	contactsLayout.setBackgroundResource(R.drawable.call_menu_top_left_xml);
	    	contactsImage.setImageResource(R.drawable.icon_call_contact_on);
	    	contactsText.setTextColor(getResources().getColor(R.color.blue_light));
    	}
    }
    
    /**
     * The message cell is also the record control. For calls returned by getMessageCall it shows
     * record or stop in gray; for other calls it shows the plain message icon and label.
     */
    private void disableMessageLayout() {
    	if (messageLayout != null) {
    		messageLayout.setEnabled(false);
    		messageLayout.setBackgroundResource(R.drawable.call_menu_bg);
    		
    		DTCall call = this.getMessageCall();
    		if (call != null) {
    			this.updateRecordState(false, call);
    		} else {
    	    	messageImage.setImageResource(R.drawable.icon_call_message);
    	    	messageText.setText(R.string.call_message);
    	    	messageText.setTextColor(getResources().getColor(R.color.gray));
    		}
    		
    	}
    }

    /**
     * Package-visible counterpart of disableMessageLayout. It uses the blue active variants and
     * the same record-or-message choice.
     */
    final void enableMessageLayout() {
    	if (messageLayout != null) {
    		messageLayout.setEnabled(true);
    		messageLayout.setOnClickListener(this);
    		messageLayout.setBackgroundResource(R.drawable.call_menu_top_left_xml);
    		
    		DTCall call = this.getMessageCall();
    		if (call != null) {
    			updateRecordState(true, call);
        	} else {   	
        		messageImage.setImageResource(R.drawable.icon_call_message_on);
            	messageText.setText(R.string.call_message);
    			messageText.setTextColor(getResources().getColor(R.color.blue_light));
        	}
    	}
    }

    /**
     * Package-visible. Returns the call only for PSTN or inbound calls, the two kinds whose
     * message cell records. A null result means the cell opens the chat instead.
     */
    final DTCall getMessageCall() {    
    	DTCall call = this.getCurrentCall();
    	if (call == null) {
    		return null;
    	}
    	
    	if (call.isPstnCall() || call.isInboundCall()) {
    		return call;
    	} else {
    		return null;
    	}
    }
    
    /**
     * While recording, the cell offers stop; otherwise it offers record. enable chooses between
     * the blue active look and the gray inactive look.
     */
    private void updateRecordState(boolean enable, DTCall call) {
    	if (call != null) {
    		if (call.isRecording()) {
    			showStopState(enable);
    		} else {
    			showRecordState(enable);
    		}
    	}
    }
    
    private void showRecordState(boolean enable) {
    	if (messageImage != null && messageText != null) {
	    	if (enable) {
		    	messageImage.setImageResource(R.drawable.icon_call_record_on);
		    	messageText.setTextColor(getResources().getColor(R.color.blue_light));
	    	} else {
	    		messageImage.setImageResource(R.drawable.icon_call_record);
		    	messageText.setTextColor(getResources().getColor(R.color.gray));
	    	}
	    	
	    	messageText.setText(R.string.recording);
    	}
    }
    
    private void showStopState(boolean enable) {
    	if (messageImage != null && messageText != null) {
    		if (enable) {
		    	messageImage.setImageResource(R.drawable.icon_call_stop_on);
		    	messageText.setTextColor(getResources().getColor(R.color.blue_light));
	    	} else {
	    		messageImage.setImageResource(R.drawable.icon_call_stop);
		    	messageText.setTextColor(getResources().getColor(R.color.gray));
	    	}
	    	
	    	messageText.setText(R.string.stop);
    	}
    }
    
    /**
     * Brings back the normal menu and the single end button, and hides the keypad, both voicemail
     * panels and the keypad bottom bar.
     */
    private void showMenuMain() {
    	if (menuMain != null) {
    		DTLog.d(TAG, "setMenuMainVisible ");
    		menuMain.setVisibility(View.VISIBLE);
    	}
    	
    	if (keypadMenu != null) {
    		keypadMenu.setVisibility(View.GONE);
    	}
    	
    	if (voicemailTransferLayout != null) {
    		voicemailTransferLayout.setVisibility(View.GONE);
    	}

        if (voicemailGreetingLayout != null) {
            voicemailGreetingLayout.setVisibility(View.GONE);

        }
    	
    	if (keypadBottomButton != null) {
    		keypadBottomButton.setVisibility(View.GONE);
    	}
    	
    	if (outEndLayout != null) {
    		outEndLayout.setVisibility(View.VISIBLE);
    	}
    }

    /**
     * Shows the keypad and its end/hide bar and hides every other panel and bottom bar.
     * keypadShown stops setCallType(CONNECTED) from showing the end button over the keypad bar.
     * The sound player is created here, and the digit handlers in onClick need it to exist.
     */
    private void showKeypadMenu() {
    	if (menuMain != null) {
    		menuMain.setVisibility(View.INVISIBLE);
    	}
    	
    	if (keypadMenu != null) {
    		keypadMenu.setVisibility(View.VISIBLE);
    	}
    	
    	if (voicemailTransferLayout != null) {
    		voicemailTransferLayout.setVisibility(View.GONE);
    	}

        if (voicemailGreetingLayout != null) {
            voicemailGreetingLayout.setVisibility(View.GONE);

        }

        if (inLayout != null) {
            inLayout.setVisibility(View.GONE);
        }

        if (outEndLayout != null) {
            outEndLayout.setVisibility(View.GONE);
        }
    	
    	if (keypadBottomButton != null) {
    		keypadBottomButton.setVisibility(View.VISIBLE);
    	}
    	
    	keypadShown = true;
    	
    	this.initSoundPlayer();
    }
    
    /**
     * Position 1 shows the main menu and any other value shows the keypad; after that the
     * container slides up. In onClick and hideKeypad this is followed by showKeypadMenu or
     * showMenuMain, which set the final visibility.
     */
    private void changeMenuView(int position) {    	    	
    	// Records the container's center. For example, a 720 by 400 container gives 360 and 200.
    	pivotX = menuContainer.getWidth() / 2;
        pivotY = menuContainer.getHeight() / 2;
         
    	DTLog.d("Anim", "changeMenuView...position=" + position);
    	if (position == 1) {
            if (keypadMenu != null) {
                keypadMenu.setVisibility(View.GONE);
            }

            if (menuMain != null) {
                menuMain.setVisibility(View.VISIBLE);
            }

            if (voicemailTransferLayout != null) {
                voicemailTransferLayout.setVisibility(View.GONE);
            }

            if (voicemailGreetingLayout != null) {
                voicemailGreetingLayout.setVisibility(View.GONE);
            }

            if (menuMain != null) {
                menuMain.requestFocus();
            }
        } else {
            if (menuMain != null) {
                menuMain.setVisibility(View.INVISIBLE);
            }

            if (keypadMenu != null) {
                keypadMenu.setVisibility(View.VISIBLE);
            }

            if (voicemailTransferLayout != null) {
                voicemailTransferLayout.setVisibility(View.GONE);
            }

            if (voicemailGreetingLayout != null) {
                voicemailGreetingLayout.setVisibility(View.GONE);

            }
            
            if (keypadMenu != null) {
                keypadMenu.requestFocus();
            }
        }

        startMenuAnimation();
    }
    
    // slides the menu container up from its own height
    private void startMenuAnimation() {     
        AnimationSet animationSet = new AnimationSet(true);
        // Y moves from 1.0 to 0.0 of the container's own height over 300 ms, so a 400 px container
        // starts 400 px lower and ends in place; X stays at 0.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(300);
        animationSet.addAnimation(translateAnimation);
        menuContainer.startAnimation(animationSet);
    }

    /**
     * Dispatches by view id for every view that registered this activity as its listener. Ids not
     * listed here fall through and do nothing.
     */
    @Override
    public void onClick(View v) {
    	int id = v.getId();
        if (id == R.id.call_mute_layout) {
            toggleMute();
        } else if (id == R.id.call_keypad_layout) {
            // The keypad and its bottom bar are inflated on the first tap, then the screen
            // switches to keypad mode.
            inflateKeypadMenu();
            inflateKeypadEndLayout();
            
            changeMenuView(1);
            showKeypadMenu();
        } else if (id == R.id.call_speaker_layout) {
            toggleSpeaker();
        } else if (id == R.id.call_menu_voicemail_speaker) {
            toggleSpeaker();
        } else if (id == R.id.call_add_layout) {
            openAddMembers();
        } else if (id == R.id.call_contacts_layout) {
            openContacts();
        } else if (id == R.id.call_message_layout) {
        	// For PSTN and inbound calls the message cell starts or stops recording; for other
        	// calls it opens the chat and leaves the call screen.
        	DTCall call = getCurrentCall();
            if (call != null) {
	        	if (call.isPstnCall() || call.isInboundCall()) {
					toggleRecording(call);
				} else {
	            	openMessage(call);
	        	}
            }
        } else if (id == R.id.call_menu_voicemail_message) {
            DTCall dtCall = this.getCurrentCall();
            if (dtCall == null || dtCall.getIncomingCallMsg() == null || dtCall.getIncomingCallMsg().getMessageSenderInfo() == null) {
                //do nothing as current states are not proper
            } else {
                // to send message to current contact who initiated the inbound call
                SmsHelper.openSms(this, dtCall.getIncomingCallMsg().getMessageSenderInfo().getPhoneNumber());
            }
        } else if (id == R.id.call_transfer_image) {
            this.onTransferVoicemailClicked();
        } else if (id == R.id.call_in_answer) {
            // While the call is being transferred to voicemail, answer means taking the call back
            // and decline means ending the call. Otherwise they answer or decline in the normal
            // way.
            DTCall dtCall = getCurrentCall();
            if(dtCall != null && dtCall.isTransferingToVoiceMail()) {
                this.pickUpClicked();
            } else {
    			answerCall();
            }
    	} else if (id == R.id.call_in_end) {
            DTCall dtCall = getCurrentCall();
            if(dtCall != null && dtCall.isTransferingToVoiceMail()) {
                onClickEndCall();
            } else {
    			declineCall();
            }
    	} else if (id == R.id.call_out_end || id == R.id.call_keypad_end) {
    		onClickEndCall();
    	} else if (id == R.id.call_keypad_hide) {
    		hideKeypad();
    	} else if (id == R.id.call_status_settings_button) {
    		Intent intent = new Intent(this, CallSettingActivity.class);
    		// Passes the current quality-manager settings to the settings screen. Request code
    		// 5200 brings the result back to onActivityResult.
    		intent.putExtra("call_setting_lossless", CallQualityManager.losslessSetting);
			intent.putExtra("call_setting_connection", CallQualityManager.connectionSetting);
      		this.startActivityForResult(intent, 5200);
      		
    	} else if(id == R.id.call_top_name){
    		openGroupControl();
    	} else if(id == R.id.call_wantospeak_layout) {
    		requestSpeak();
    	}
    	
    	// keypad 
    	else if (id == R.id.call_menu_keypad_one_layout) {
    		// Each key plays its tone and then sends the matching DTMF string. Tone index 10 goes
    		// with "*" and 11 with "#".
    		keypadSoundPlayer.play(1);
    		this.sendDtmf("1");
    	} else if (id == R.id.call_menu_keypad_two_layout) {
    		keypadSoundPlayer.play(2);
    		this.sendDtmf("2");
    	} else if (id == R.id.call_menu_keypad_three_layout) {
    		keypadSoundPlayer.play(3);
    		this.sendDtmf("3");
    	} else if (id == R.id.call_menu_keypad_four_layout) {
    		keypadSoundPlayer.play(4);
    		this.sendDtmf("4");
    	} else if (id == R.id.call_menu_keypad_five_layout) {
    		keypadSoundPlayer.play(5);
    		this.sendDtmf("5");
    	} else if (id == R.id.call_menu_keypad_six_layout) {
    		keypadSoundPlayer.play(6);
    		this.sendDtmf("6");
    	} else if (id == R.id.call_menu_keypad_seven_layout) {
    		keypadSoundPlayer.play(7);
    		this.sendDtmf("7");
    	} else if (id == R.id.call_menu_keypad_eight_layout) {
    		keypadSoundPlayer.play(8);
    		this.sendDtmf("8");
    	} else if (id == R.id.call_menu_keypad_nine_layout) {
    		keypadSoundPlayer.play(9);
    		this.sendDtmf("9");
    	} else if (id == R.id.call_menu_keypad_ten_layout) {
    		keypadSoundPlayer.play(10);
    		this.sendDtmf("*");
    	} else if (id == R.id.call_menu_keypad_zero_layout) {
    		keypadSoundPlayer.play(0);
    		this.sendDtmf("0");
    	} else if (id == R.id.call_menu_keypad_eleven_layout) {
    		keypadSoundPlayer.play(11);
    		this.sendDtmf("#");
    	}
    }
    
    /**
     * Leaves keypad mode. It brings back the main menu, clears the typed digits and puts the call
     * title back into nameText, undoing what appendDtmf changed.
     */
    private void hideKeypad() {
    	changeMenuView(2);
    	showMenuMain();
    	keypadShown = false;
    	
        nameText.setVisibility(View.VISIBLE);
        keypadNumText.setVisibility(View.GONE);
        keypadNumText.setText("");
    	setTitle(this.getCallTitle());
    }
             
    /**
     * The central switch from state to UI. It stores the type first, even when no call exists, and
     * then for each type sets which panels and bottom bars are visible and which menu cells are
     * enabled. Fields that lazy inflation has not filled yet are skipped.
     */
    private void setCallType(CallType callType) {
    	DTLog.d(TAG, "setCallType callType = " + callType);
    	this.callType = callType; 
        DTCall dtCall = this.getCurrentCall();
    	
    	if (dtCall == null) {
    		DTLog.e(TAG, "setCallType dtCall is null");
    		return;
    	}
    	
    	if (this.callType == null) {
    		return;
    	}
    	
        switch (this.callType) {
        // Outgoing: mute, keypad and add stay off until the call connects, while speaker, contacts
        // and message stay usable.
        case OUT:
        {
            DTLog.d(TAG, "setCallType OUT state");
            
            if (incomingBackground != null) {
                incomingBackground.setVisibility(View.GONE);
            }
            
            setStatusLayoutVisibility(View.VISIBLE);
            settingButton.setVisibility(View.VISIBLE);
            settingButton.setImageResource(R.drawable.icon_signal_strongle);
            
            if(menuLayout != null && menuLayout.getVisibility() != View.VISIBLE) {
                this.showMenuFadeIn();
            }

            if (outEndLayout != null) {
            	outEndLayout.setVisibility(View.VISIBLE);
            }
            
            statusText.setText(R.string.call_calling);
            
            disableMuteLayout();
            disableKeypadLayout();
            disableAddLayout();
            enableSpeakerLayout();

            enableContactsLayout();
            enableMessageLayout();

            updateEndButtonText();
            
            updateSpeakerUi();
        }
            break;
            
        // Incoming: the menu is hidden but keeps its space (INVISIBLE), the status shows the
        // caller's number, and the accept label is reset to answer. The voicemail check at the end
        // may then replace this view.
        case IN:
        {
            if (incomingBackground != null) {
                incomingBackground.setVisibility(View.VISIBLE);
            }
            if (menuLayout != null) {
                menuLayout.setVisibility(View.INVISIBLE);
            }

            if (outEndLayout != null) {
            	outEndLayout.setVisibility(View.GONE);
            }
            
    		statusText.setText(phoneNumber);
    		
    		if (inLayout != null) {
            	inLayout.setVisibility(View.VISIBLE);
    		}

            if (inAcceptText != null) {
                DTLog.d(TAG, " set text to answer");
                inAcceptText.setText(R.string.call_in_answer);
            }
    		
            this.changeToTransferToVoiceMailStateIfNecessary();
            DTLog.d(TAG, "reset answer&pickup method is called");
        }
            break;
            
        // Both bottom bars may exist at this point. The voicemail-transfer flag decides whether
        // the end button or the decline button is visible.
        case ANSWERING:
        	if (incomingBackground != null) {
                incomingBackground.setVisibility(View.GONE);
            }
        	setStatusLayoutVisibility(View.VISIBLE);
        	settingButton.setVisibility(View.VISIBLE);
            settingButton.setImageResource(R.drawable.icon_signal_strongle);
        	
            this.inflateOutEndLayout();
        	if (menuLayout != null && menuLayout.getVisibility() != View.VISIBLE) {
        		this.showMenuFadeIn();
        	}
        	
        	if (!dtCall.isTransferingToVoiceMail()) {
	        	if (outEndLayout != null) {
	            	outEndLayout.setVisibility(View.VISIBLE);
	            }

	            if (inEndLayout != null) {
	                inEndLayout.setVisibility(View.GONE);
	            }
	        	statusText.setText(R.string.call_answering);
        	} else {
        	    if (outEndLayout != null) {
                    outEndLayout.setVisibility(View.GONE);
                }
                
                if (inEndLayout != null) {
                    inEndLayout.setVisibility(View.VISIBLE);
                }
                statusText.setText(R.string.call_in_pickup);
        	}
        	
            disableMuteLayout();
            disableKeypadLayout();
            disableAddLayout();
            
            enableSpeakerLayout();
            enableContactsLayout();
            enableMessageLayout();
            
            updateSpeakerUi();
            if (dtCall != null && dtCall.isInboundCall()) {
	 	         setTitle(getInboundTitle());
            }
        	break;
        	
        // Connected turns on mute and, depending on the call kind, either keypad or add. PSTN and
        // inbound calls get the keypad and no add. Other calls get add only when canShowAddButton
        // allows it, and never the keypad.
        case CONNECTED:
        	if (incomingBackground != null) {
                incomingBackground.setVisibility(View.GONE);
            }
        	setStatusLayoutVisibility(View.VISIBLE);
        	
        	settingButton.setVisibility(View.VISIBLE);
        	statusText.setVisibility(View.VISIBLE);
        	setTitle(getCallTitle());
        	
        	settingButton.setImageResource(R.drawable.icon_signal_strongle);
        	
        	if(menuLayout != null && menuLayout.getVisibility() != View.VISIBLE) {
                this.showMenuFadeIn();
            }
        	
        	this.inflateOutEndLayout();
            // While the keypad is open its own bottom bar stays in place, so the end and decline
            // bars are left alone.
            if (!keypadShown) {
                if (!dtCall.isTransferingToVoiceMail()) {
                    if (outEndLayout != null) {
                        outEndLayout.setVisibility(View.VISIBLE);
                    }
                    
                    if (inEndLayout != null) {
                        inEndLayout.setVisibility(View.GONE);
                    }
                    
                } else {
                    setViewForVoicemailGreeting();
                    if (outEndLayout != null) {
                        outEndLayout.setVisibility(View.GONE);
                    }
                    
                    if (inEndLayout != null) {
                        inEndLayout.setVisibility(View.VISIBLE);
                    }
                }	
            }

            enableSpeakerLayout();
            // enableSpeakerLayout resets the background, so the speaker highlight is put back
            // afterwards if the call has the speaker on.
            if (dtCall != null && dtCall.isSpeakerOpen()) {
                setSpeakerOnBackground();
            }
            
            enableContactsLayout();
            enableMuteLayout();
            
            enableMessageLayout();
            
            if (dtCall != null && dtCall.isPstnCall()) {  
                disableAddLayout();
                enableKeypadLayout();
            } else if (dtCall != null && dtCall.isInboundCall()) {
                disableAddLayout();
                enableKeypadLayout();
            } else {
	        	if (canShowAddButton()) {
		        	enableAddLayout();
		        } else {
		        	disableAddLayout();
		        }
	            disableKeypadLayout();
            }
        	
        	updateEndButtonText();
            
        	updateSpeakerUi();
        	break;
        	
        // Unlike the other branches, the menu is forced visible and faded in every time. An open
        // keypad is closed, because the keypad cell is disabled in this state.
        case RECONNECTING:
        	if (incomingBackground != null) {
                incomingBackground.setVisibility(View.GONE);
            }
        	
        	setStatusLayoutVisibility(View.VISIBLE);
        	settingButton.setVisibility(View.VISIBLE);
        	settingButton.setImageResource(R.drawable.icon_signal_strongle);
            
        	if (menuLayout != null) {
                menuLayout.setVisibility(View.VISIBLE);
            	this.showMenuFadeIn();
            }
        	
        	if (outEndLayout != null) {
            	outEndLayout.setVisibility(View.VISIBLE);
            }
        	
        	disableMuteLayout();
            disableKeypadLayout();
            disableAddLayout();
            enableSpeakerLayout();
            enableContactsLayout();
            enableMessageLayout();
            
            updateSpeakerUi();
            
            if (keypadShown) {
            	hideKeypad();
            }
        	break;
        default:
            break;
        }
        
    }
    
    /**
     * Looks up the status row on every call instead of caching it, so it works before and after
     * the top views change.
     */
    private void setStatusLayoutVisibility(int visibility) {
       LinearLayout statusLayout = (LinearLayout) findViewById(R.id.call_top_status_layout);
	   if (statusLayout != null) {
	       statusLayout.setVisibility(visibility);
	   }
    }
    
    // Answer an incoming call.
    public void answerCall() {
        // Hides the answer button and both voicemail panels before joining. ANSWERING then swaps
        // the bottom bar to the end button.
        if(menuMain != null)
        {
        	menuMain.setVisibility(View.VISIBLE);
        }
    	
    	if (voicemailTransferLayout != null) {
    		voicemailTransferLayout.setVisibility(View.GONE);
    	}

        if (voicemailGreetingLayout != null) {
            voicemailGreetingLayout.setVisibility(View.GONE);

        }
        
        if (inAnswerLayout != null) {
            inAnswerLayout.setVisibility(View.GONE);
        }
    	        
        DTCall call = getCurrentCall();
        Preconditions.checkNotNull("answerCall callObject should not be null", call);
        if (call != null) {
            call.joinCall();
            
            setCallType(CallType.ANSWERING);
        } else {
        	DTLog.e(TAG, "CallActivity answerCall dtCall is null");
        }
    }
    
    public void endCall() {        
    	DTCall call = this.getCurrentCall();
    	// The assert only runs when assertions are enabled, so the null check below still guards
    	// the normal path.
    	assert call != null: "dtCall should not be null";
    	
    	// In OUT mode the call is cancelled; otherwise the local user leaves through
    	// endCallByUser. This method does not finish the activity itself.
    	if (call != null) {
    		if (this.callType == CallType.OUT) {
    			call.cancelCall(false);
    		} else {
    			call.endCallByUser(Long.valueOf(UserManager.getInstance().getUserId()));
    		}
    	}
    }
    
    /**
     * Finishes first and then declines. It looks the call up by callId directly instead of through
     * getCurrentCall.
     */
    public void declineCall() {
    	CallActivity.this.finish();
        DTCall dtCall = CallManager.getInstance().getCall(callId);
        if(dtCall!= null) {
        	dtCall.declineCall();
        }
    }
    
    /**
     * Calls that are not group calls, and group id 0, always allow adding. Group type 1 allows it
     * when the group is found locally, type 6 only when the current user owns the group, and any
     * other type allows it. With no call the answer is false.
     */
    private boolean canShowAddButton() {
    	DTCall dtCall = getCurrentCall();
    	
    	if (dtCall != null) {
    		if (dtCall.isGroupCall() && dtCall.getGroupId() != 0) {
        		int groupType = GroupTypeHelper.getGroupType(dtCall.getGroupId());
        		if (1 == groupType) {
        			if (ContactLookup.findGroupById(dtCall.getGroupId()) != null) {
        				return true;
        			} else {
        				return false;
        			}
        		} else if(6 == groupType) {
        			GroupModel groupModel = ContactManager.getInstance().getGroupModel(dtCall.getGroupId());
        			if (groupModel != null && groupModel.getGroupOwnerId() == Long.valueOf(UserManager.getInstance().getUserId()).longValue()) {
        				return true;
        			} else {
        				return false;
        			}
        		}
        	}
    		return true;
    	} else {
    		return false;
    	}
    }
    
    /**
     * Dials one more user into the current call and goes back to the OUT layout with the calling
     * title. It expects the call to exist, which onActivityResult has already checked.
     */
    private void callUser2(long id) {
        this.getCurrentCall().callUser(id);
        setTitle(this.getCallingTitle());
        this.setCallType(CallType.OUT);
    }
    
    /**
     * Lists the users being called, joined with ", ", or uses the PSTN display name. The call is
     * used without a null check.
     */
    private String getCallingTitle() {
    	DTCall dtCall = getCurrentCall();
    	
    	if (!dtCall.isPstnCall()) {
    		return DtUtil.getTitleByUsersWithSplit(dtCall.getCallingUsers(), ", ");
    	} else {
    		return dtCall.getPstnCallDisplayName();
    	}
    }
    
    /**
     * Returns "" when there is no call or the call is not inbound. Otherwise it returns the
     * contact's name, the unknown-number label for a null number or the literal below, or the
     * formatted number.
     */
    private String getInboundTitle() {
    	DTCall dtCall = this.getCurrentCall();
    	
    	String title = "";
    	if (dtCall == null) {
    		return title;
    	}
    	
    	// not inbound call, do nothing here
    	if (!dtCall.isInboundCall()) {
    		return title;
    	}
    	
    	String phoneNumber = dtCall.getIncomingCallMsg().getMessageSenderInfo().getPhoneNumber();
    	if (phoneNumber != null) {
    		ContactManager cm = ContactManager.getInstance();
        	ContactListItemModel contactListModel = cm.getContactByPhone(phoneNumber);
        	if (contactListModel != null) {
				title = contactListModel.getContactNameForUI();
				DTLog.d(TAG, "found the contact name = " + displayName);
        	} else {
	        	if ("99999999999".equals(phoneNumber)) {
	        		title = this.getString(R.string.unknown_phone_number);
	            } else {
	                //format the phone number
	            	title = DtUtil.getFormatedPhoneNumber(phoneNumber);
	            }
        	}
    	} else {
    		title = this.getString(R.string.unknown_phone_number);
    	}
    	
    	return title;
    }
    
    /**
     * PSTN calls use their display name, inbound calls use getInboundTitle, and other calls list
     * the users in the call joined with ", ". With no call it returns "".
     */
    private String getCallTitle() {
    	DTCall dtCall = getCurrentCall();
    	
    	String title = "";
    	if (dtCall == null) {
    		return title;
    	}
    	
    	if (!dtCall.isPstnCall()) {
    		if (dtCall.isInboundCall()) {
    	    	title =  getInboundTitle();
	    	} else {
	    		title = DtUtil.getTitleByUsersWithSplit(dtCall.getUsersInCall(), ", ");
	    	}

	        DTLog.d(TAG, String.format("title %s", title));   
    	} else {
    		title = dtCall.getPstnCallDisplayName();
    	}
    	
    	return title;
    }

    /**
     * Package-visible. No call reference is kept in a field, so every caller gets whatever
     * CallManager returns for callId at that moment and has to handle null.
     */
    final DTCall getCurrentCall() {
    	DTLog.d(TAG, "getCurrentCall mCallId = " + callId + CallManager.getInstance().getCurrentCallId());
		return CallManager.getInstance().getCall(callId);
	}
    
    /**
     * For String arguments this private overload is chosen over Activity.setTitle(CharSequence),
     * so it writes nameText, not the window title. A null title only changes the text for a group
     * host, who sees the no-one-in-call string.
     */
    private void setTitle(String title) {
        DTCall dtCall = CallManager.getInstance().getCall(callId);
        
    	if (title == null) {
    		if (dtCall.isGroupCall() && dtCall.isGroupCallHost()) {
    			nameText.setText(R.string.call_no_one_in_the_call);
    		}
    	} else {
    		nameText.setText(title);
    	}
    }
    
    /**
     * A group host in a call that is neither CALLING nor in OUT mode, with more than two users,
     * must confirm ending it for everyone. For example, 3 users shows the dialog and 2 users ends
     * the call directly. With no call the screen simply closes.
     */
    private void onClickEndCall() {
    	DTLog.i(TAG, "Click end call button");
    	DTCall call = this.getCurrentCall();
    	
    	if(call == null){
    		DTLog.e(TAG, "onClickEndCallButton object is null");
    		CallActivity.this.finish();
    		return;
    	}
    	
    	if (call.isGroupCallHost() && 
                call.isGroupCall() && 
                call.getCallState() != CallState.CALLING &&
                this.callType != CallType.OUT &&
                call.getUserCountInCall() > 2) {
		  this.showEndGroupCallDialog();
        } else {
            if (call.isPstnCall()) {
                AnalyticsTracker.getInstance()
	                .logEvent("pstn_call", "pstn_call_event_positive_end_call", null, 0L);
            }

            this.endCall();
        }
    }
    
    /**
     * The highlight, the audio route and the call's speaker flag change together. onChangeSpeaker
     * can also set the highlight when the change comes from the call.
     */
    private void toggleSpeaker() {
    	DTCall call = this.getCurrentCall();
    	if (call != null) {
	        if (call.isSpeakerOpen()) {
	        	this.setSpeakerOffBackground();
	            AudioRouteUtil.routeToReceiver();
	            call.setSpeakerOpened(false);
	        } else {
	            this.setSpeakerOnBackground();
	            AudioRouteUtil.routeToSpeaker();
	            call.setSpeakerOpened(true);
	        }
    	}
    }

    private void setSpeakerOnBackground() {
        if (speakerLayout != null) {
            speakerLayout.setBackgroundColor(DTApplication.getInstance().getResources().getColor(R.color.keypad_blue_light));
        }
        if (voicemailSpeakerLayout != null) {
            voicemailSpeakerLayout.setBackgroundColor(DTApplication.getInstance().getResources().getColor(R.color.keypad_blue_light));
        }
    }
    
    private void setSpeakerOffBackground() {
        if (speakerLayout != null) {
            speakerLayout.setBackgroundResource(R.drawable.call_menu_top_left_xml);
        }
        if (voicemailSpeakerLayout != null) {
            voicemailSpeakerLayout.setBackgroundResource(R.drawable.call_menu_top_left_xml);
        }
    }

    /**
     * Has no effect while the call is ONHOLD. Otherwise the background changes before the call is
     * muted or unmuted.
     */
    private void toggleMute() {
    	DTCall call = CallManager.getInstance().getCall(callId);
    	if (call != null && call.getCallState() != CallState.ONHOLD) {
	        if (call.isMuted()) {
	        	this.setMuteBackground(false);
	            call.unmute();
	        } else {
	        	this.setMuteBackground(true);
	            call.mute();
	        }
    	}
    }
    
    private void setMuteBackground(boolean mute) {
    	if (muteLayout != null) {
    		if (mute) {
    			muteLayout.setBackgroundColor(DTApplication.getInstance().getResources().getColor(R.color.keypad_blue_light));
    		} else {
    			muteLayout.setBackgroundResource(R.drawable.call_menu_top_left_xml);
    		}
    	}
    }
    
    /**
     * Current participants are excluded from the picker. The chosen id comes back in the "ID"
     * extra under request 5100.
     */
    private void openAddMembers() {
    	Intent intent = new Intent(CallActivity.this, ContactAddGroupMembersActivity.class);
        intent.putExtra("Type", ContactAddGroupMembersActivity.TYPE.ADD_CALL);
        DTCall call = this.getCurrentCall();
        if (call != null) {
        	intent.putExtra("ExcludeContactList", call.getUsersInCall());
            this.startActivityForResult(intent, 5100);
        }
    }
    
    /**
     * Leaves the call screen for the contacts screen. onDestroy then removes this screen's call
     * listener.
     */
    private void openContacts() {
    	Intent intent = new Intent(CallActivity.this, ActivityRouter.contactsActivity);
        CallActivity.this.startActivity(intent);
        CallActivity.this.finish();
    }

    /**
     * The recording flag, the recorder and the timer change together. Without recording permission
     * a dialog is shown and nothing else changes.
     */
    private void toggleRecording(DTCall call) {
        if (call != null) {
            if (UserManager.getInstance().isRecordingAllowed()) {
                if (call.isRecording()) {
                    call.setRecording(false);
                    CallRecordingHelper.stopRecording(call);
                    cancelRecordingTimer();
                } else {
                    call.setRecording(true);
                    CallRecordingHelper.startRecording(call);
                    startRecordingTimer();
                }
                updateRecordState(true, call);
            } else {
                RecordingDialogs.show(this, call);
            }
        }
    }

    /**
     * Package-visible. Any earlier timer is cancelled first, so only one recording timer exists at
     * a time.
     */
    final void startRecordingTimer() {
        cancelRecordingTimer();
        recordingTimer = new DTTimer(
                5000L,
                false,
                new RecordingTimeoutCallback(this));
        recordingTimer.start();
    }

    /**
     * Package-visible. Setting the field to null after stopping lets the next start begin from a
     * clean state.
     */
    final void cancelRecordingTimer() {
        if (recordingTimer != null) {
            recordingTimer.stop();
            recordingTimer = null;
        }
    }

    /**
     * Opens the chat with the peer and closes the call screen. A null or empty user id does
     * nothing.
     */
    private void openMessage(DTCall dtCall) {
    	if (dtCall == null || dtCall.getUserId() == null || dtCall.getUserId().equals("")) {
    		return;
    	}
    	
    	MessageManager.getInstance().openChat(dtCall.getUserId(), this);
    	this.finish();
    }
    
    /**
     * Asks to become an active speaker only when a host is in the call; otherwise a short toast is
     * shown.
     */
    private void requestSpeak() {
    	DTCall call = this.getCurrentCall();
    	if (call != null) {
    		if(call.isHostInCall()) {
    			call.RequestToBeActiveSpeaker();
    		} else {
    			Toast.makeText(this, R.string.call_reqeust_speaker_nohost, Toast.LENGTH_SHORT).show();
    		}
    	}
    }
    
    /**
     * Host only. It hides the hint, records that group control was opened, and opens
     * GroupCallControlActivity with the current call id.
     */
    private void openGroupControl() {
    	DTCall call = getCurrentCall();
     	if (call != null && call.isGroupCall() && call.isGroupCallHost()) {
 			if(groupHintLayout != null) {
				groupHintLayout.setVisibility(View.GONE);
			}
 			
 			UserManager.getInstance().setGroupControlOpened(1);
 			CreditsUtil.onGroupControlOpened();
 			
	        Intent intent = new Intent(CallActivity.this, GroupCallControlActivity.class);
	        intent.putExtra("callId", callId);		        
	        CallActivity.this.startActivity(intent);
     	}
     	
    }
    
    /**
     * For the host of a connected group call outside OUT mode, the label changes to the group-end
     * text once 3 or more users are in; with fewer users it is left as it was. In every other case
     * it is reset to the plain end label.
     */
    private void updateEndButtonText() {
    	DTCall dtCall = getCurrentCall();
    	
    	if (dtCall != null) {
	    	if (dtCall.isGroupCall() &&
	    			dtCall.isGroupCallHost() &&
	    			dtCall.isCallConnected() &&
	    			this.callType != CallType.OUT) {
	    		
	    		if (dtCall.getUserCountInCall() >= 3) {
	    			if (outEndText != null) {
	    				 outEndText.setText(R.string.call_end_group_call);
	    			}
	    	    }
	        } else {
	            if (outEndText != null) {
		             outEndText.setText(R.string.call_out_end);
	            }
	        }   
    	}
    }
    
    /**
     * Replaces any earlier promote dialog. It is skipped while the app is in the background or has
     * no current activity. The left button is for listening only and the right button accepts.
     */
    private void showPromoteSpeakerDialog() {
    	if (promoteDialog != null) {
			if (promoteDialog.isShowing()) {
				promoteDialog.dismiss();
			}
			promoteDialog = null;
		}
    	
    	if(DTApplication.getInstance().isInBackground())
    		return;
    	
    	if (DTApplication.getInstance().getCurrentActivity() == null) {
    		return;
    	}
    	
    	AlertDialogBuilder builder = new AlertDialogBuilder(DTApplication.getInstance().getCurrentActivity());	
		builder.setMessage(R.string.call_promote_speaker_alert);
		builder.setLeftButton(R.string.call_listen_only, new PromoteListenListener(this));
		builder.setRightButton(R.string.ok, new PromoteOkListener(this)); 
		promoteDialog = builder.create();
		promoteDialog.show();
    }
    
    /**
     * OK is on the left and cancel on the right. When the app is in the background or has no
     * current activity the method returns, so the end tap does nothing.
     */
    private void showEndGroupCallDialog() {
    	if (DTApplication.getInstance().isInBackground()) {
    		return;
    	}
    	
    	if (DTApplication.getInstance().getCurrentActivity() == null) {
    		return;
    	}
    	
    	final AlertDialogBuilder builder = new AlertDialogBuilder(DTApplication.getInstance().getCurrentActivity());	
		builder.setTitle(R.string.call_end_group_call);
		builder.setMessage(R.string.call_end_group_call_confirm);
		builder.setLeftButton(R.string.ok, new EndGroupOkListener(this));
		builder.setRightButton(R.string.cancel, new EndGroupCancelListener(this));
		AppAlertDialog dialog = builder.create();
		dialog.show();
    }
    
    /**
     * Shows the user's name in the secondary line, and the disconnected string, formatted with an
     * empty argument, as the status.
     */
    private void showUserDisconnected(long userId) {
		String name = ContactNameUtil.getUserName(Long.valueOf(userId));
		String disonnectedText = this.getString(R.string.call_user_disconnected);
		
		displayNameText.setVisibility(View.VISIBLE);
		displayNameText.setText(name);
		
        String status = String.format(disonnectedText, "");
        statusText.setText(status);
	}
    
    /**
     * Showing the hint hides only the status text; hiding it brings back both the name and the
     * status.
     */
    private void showInAnotherCallHint(boolean showHint) {
    	if (showHint) {
    		statusText.setVisibility(View.GONE);
    		inAnotherCallHint.setVisibility(View.VISIBLE);
    		String inAnotherCallHintText = String.format(this.getString(R.string.call_in_another_call_hint), "");
    		inAnotherCallHint.setText(inAnotherCallHintText);
    	} else {
    		nameText.setVisibility(View.VISIBLE);
    		statusText.setVisibility(View.VISIBLE);
    		inAnotherCallHint.setVisibility(View.GONE);
    	}
    }
    
    /**
     * Puts the digit field in place of nameText. If the field still holds the call title, the
     * first digit replaces it; otherwise digits are appended, so "12" plus "3" gives "123". The
     * cursor is then moved to the end.
     */
    private void appendDtmf(String dtmf) {
    	nameText.setVisibility(View.GONE);
    	keypadNumText.setVisibility(View.VISIBLE);
    	
    	String name = this.getCallTitle();
    	String keypadStr = keypadNumText.getText().toString().trim();
    	if (keypadStr == null || !keypadStr.equals(name)) {
    		keypadNumText.setText(String.format("%s%s", keypadStr, dtmf));
    	} else {
    		keypadNumText.setText(dtmf);
    	}
    	
    	Editable editText = keypadNumText.getText();
    	if(editText instanceof Spannable) {
    		Selection.setSelection((Spannable)editText, editText.length());
    	}
    }
    
    /**
     * Listeners lose the add and mute cells and get the want-to-speak cell; showSpeakerUi below
     * does the reverse.
     */
    private void showListenerUi() {
    	if(addLayout != null) {
    		addLayout.setVisibility(View.GONE);
    	}
    	
    	if(wantToSpeakLayout != null) {
    		wantToSpeakLayout.setVisibility(View.VISIBLE);
    	}
    	
    	this.disableMuteLayout();
    }
    
    private void showSpeakerUi() {
    	if(addLayout != null) {
    		addLayout.setVisibility(View.VISIBLE);
    	}
    	
    	if(wantToSpeakLayout != null) {
    		wantToSpeakLayout.setVisibility(View.GONE);
    	}
    	
    	this.enableMuteLayout();
    }
    
    /**
     * With no call it only writes a Crashlytics log line and leaves the cells as they are.
     */
    private void updateSpeakerUi() {
    	DTCall call = getCurrentCall();
    	if(call != null) {
    		if(call.isSpeaker()) {
    			this.showSpeakerUi();
    		}
    		else {
    			this.showListenerUi();
    		}
    	} else {
    		Crashlytics.log("showSpeakerOrListenerUIState dtCall is null");
    	}
    }
    
    
    /**
     * Shows the digit on screen and then sends it as a DTMF message in the peer's conversation.
     * PSTN calls take the transaction id from the current PSTN call; other calls use 1. The early
     * returns, including a missing PSTN call, leave the keypad text unchanged and send nothing.
     */
    private void sendDtmf(final String digit) {
        DTCall dtCall = this.getCurrentCall();
        
        Preconditions.checkNotNull("dtCall is null", dtCall);
        
        if (dtCall == null) {
            return;
        }
        
        if (dtCall.isFreeElraniaCall()) {
            return;
        }

        long transactionId = 1;
        if (dtCall.isPstnCall()) {
            PstnCall pstnCall = PstnCallManager.getInstance().getCurrentPstnCall();
            if (pstnCall == null) { return; }
            transactionId = pstnCall.getTransactionId();
        }
        this.appendDtmf(digit);

        DtPstnCallDTMFMessage message = new DtPstnCallDTMFMessage();
        message.setSenderId(UserManager.getInstance().getUserId());
        message.setConversationUserId(dtCall.getUserId());
        message.setGroupChat(false);

        // Each DTMF message gets a new message id from TpClient.
        message.setMsgId(String.valueOf(TpClient.getInstance().allocMessageId()));
        message.setEventList(digit);
        message.setTransactionId(transactionId);

        TpClient.getInstance().sendMessage(message);
        DTLog.d(TAG, "send Dtmf notification msg = " + message.toString());
    }
    
    /**
     * Created only once; the same player then serves every keypad open until onDestroy releases
     * it.
     */
    private void initSoundPlayer() {
        if (keypadSoundPlayer == null) {
            keypadSoundPlayer = new KeypadSoundPlayer(this);
        }
    }
    
    private void releaseSoundPlayer() {
        if (keypadSoundPlayer != null) {
            keypadSoundPlayer.release();
            keypadSoundPlayer = null;
        }
    }
    
    // Volume keys stop the ringtone of an incoming call, otherwise they change the call stream volume.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for both volume keys, so they are consumed here. Other keys return false
        // without calling super.
        boolean handled;
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            AudioManager audioManager = (AudioManager) DTApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
            if (getCurrentCall() != null && getCurrentCall().getCallState() == CallState.INCOMING) {
                getCurrentCall().stopAudioPlayer();
                handled = true;
            } else {
                // Raises the volume of the call stream by one step and shows the system volume
                // panel through FLAG_SHOW_UI.
                int volume = audioManager.getStreamVolume(TpClient.getVolumeMode());
                audioManager.getStreamMaxVolume(TpClient.getVolumeMode());
                audioManager.setStreamVolume(TpClient.getVolumeMode(), volume + 1, AudioManager.FLAG_SHOW_UI);
                handled = true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (getCurrentCall() != null && getCurrentCall().getCallState() == CallState.INCOMING) {
                getCurrentCall().stopAudioPlayer();
                handled = true;
            } else {
                AudioManager audioManager = (AudioManager) DTApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
                int volume = audioManager.getStreamVolume(TpClient.getVolumeMode());
                audioManager.getStreamMaxVolume(TpClient.getVolumeMode());
                audioManager.setStreamVolume(TpClient.getVolumeMode(), volume - 1, AudioManager.FLAG_SHOW_UI);
                handled = true;
            }
        } else {
            handled = false;
        }
        return handled;
    }
    
    private int animDuration = 300;
    private float pivotX = 0f;
    private float pivotY = 0f;
    /**
     * True between showKeypadMenu and hideKeypad. setCallType checks it to keep the keypad bar and
     * to close the keypad when reconnecting.
     */
    private boolean keypadShown = false;
    private FrameLayout menuContainer = null;
    
    private LinearLayout addLayout;
    private LinearLayout menuMain;
    private LinearLayout keypadMenu;
    private LinearLayout voicemailTransferLayout;
    private LinearLayout muteLayout;
    private LinearLayout keypadLayout;
    private LinearLayout speakerLayout;
    private LinearLayout contactsLayout;
    private LinearLayout messageLayout;
	private LinearLayout voicemailSpeakerLayout;
	private LinearLayout voicemailMessageLayout;

	private LinearLayout wantToSpeakLayout;
	
    private LinearLayout inLayout;
    private LinearLayout inAnswerLayout;
    private LinearLayout inEndLayout;
    private LinearLayout outEndLayout;
    private TextView outEndText;
    private TextView inAcceptText;
    
    private ImageView addImage;
    private ImageView muteImage;
    private ImageView keypadImage;
    private ImageView speakerImage;
    private ImageView contactsImage;
    private ImageView messageImage;
    
    private TextView addText;
    private TextView muteText;
    private TextView keypadText;
    private TextView speakerText;
    private TextView contactsText;
    private TextView messageText;
    
    private TextView audioModeValue;
    private TextView rudpValue;
    private TextView vadValue;
    private TextView secureSocketValue;
    private TextView forceTcpValue;
    private TextView pgsNameValue;
    private TextView providerValue;
    
    private TextView use44kSampleValue;
    private TextView staticNoiseLimitValue;
    private Button statusSettingsButton;
    
    //keypad related
    private LinearLayout keypadOneLayout;
    private LinearLayout keypadTwoLayout;
    private LinearLayout keypadThreeLayout;
    private LinearLayout keypadFourLayout;
    private LinearLayout keypadFiveLayout;
    private LinearLayout keypadSixLayout;
    private LinearLayout keypadSevenLayout;
    private LinearLayout keypadEightLayout;
    private LinearLayout keypadNineLayout;
    private LinearLayout keypadTenLayout;
    private LinearLayout keypadZeroLayout;
    private LinearLayout keypadElevenLayout;
    private KeypadSoundPlayer keypadSoundPlayer;
    
    // route path related
    private ListView routePathList;
    private RoutePathAdapter routePathAdapter;
	/**
	 * The activity's own copy of the latest non-empty route update. updateCallQuality passes it to
	 * routePathAdapter.
	 */
	private ArrayList<CallInfo> routeInfoList = new ArrayList<CallInfo>(); 
	
	LinearLayout groupHintLayout;
	
	//Bottom button
	private LinearLayout keypadBottomButton;
	private LinearLayout keypadEndLayout;
	private LinearLayout keypadHideLayout;
	
	private LinearLayout callerNumberLayout;
	private TextView callerNumberText;
	
    AlwaysMarqueeTextView nameText;
    private TextView statusText;
	private EditText keypadNumText;
	private TextView displayNameText;
	private TextView inAnotherCallHint;
	
	ImageView redPoint;
	private ImageView settingButton;
	PopupWindow statusPopup;
    private RelativeLayout menuLayout;
    private ImageView incomingBackground;
    private RelativeLayout voicemailGreetingLayout;
    private ImageView voicemailLoopingImage;
    AnimationDrawable voicemailAnimation;
    private ImageView transferImage;
    private TextView callQualityValue;
    private TextView cpuValue;
    private TextView cloudNodeValue;
    private TextView roundTripValue;
    private TextView packetLossValue;
    private TextView packetDeliveryValue;
    private TextView overallDelayValue;
    private TextView waitTimeValue;

    /**
     * At most one promote dialog is kept. showPromoteSpeakerDialog dismisses the old one and
     * onDestroy clears it.
     */
    AppAlertDialog promoteDialog;
    private boolean destroyed2 = false;
    /**
     * Non-null from startRecordingTimer until cancelRecordingTimer stops it and sets it to null.
     */
    private DTTimer recordingTimer;

	/**
	 * The status is reset to "00:00" before switching to CONNECTED, and onCallTimeUpdate updates
	 * it from then on.
	 */
	@Override
	public void onCallStarted(DTCall dtCall, long userId) {
    	statusText.setText("00:00");
        this.setCallType(CallType.CONNECTED);
        updateGroupHint();
	}
	
	/**
	 * The first join switches to CONNECTED; later joins only refresh the title. With more than two
	 * users the name marquee-scrolls, and onUserLeft goes back to END ellipsis at two users or
	 * fewer.
	 */
	@Override
	public void onUserJoined(DTCall dtCall, long userId) {
		if (dtCall == null) {
    		DTLog.e(TAG, "onUserJoined dtCall object is null");
    		return;
    	}
    	
    	if (this.callType != CallType.CONNECTED) {
			this.setCallType(CallType.CONNECTED);
		} else {
			this.setTitle(this.getCallTitle());
		}
    	
    	this.updateEndButtonText();
    	
    	if(dtCall.isGroupCall() && dtCall.isGroupCallHost()) {
    		nameText.setOnClickListener(this);
    	}
    	
    	if(dtCall.getUserCountInCall() > 2) {
    		nameText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
    	}
    	
    	if (!dtCall.isGroupCall()) {
    		displayNameText.setVisibility(View.GONE);
    	} else {
    		showInAnotherCallHint(false);
    	}
    	updateGroupHint();
	}

	/**
	 * The timer text is written only in CONNECTED mode and not once the call is WILL_END, so a
	 * final status message is not overwritten by a late tick.
	 */
	@Override
	public void onCallTimeUpdate(DTCall dtCall, int duration) {
		if (dtCall.getCallState() != CallState.WILL_END && callType == CallType.CONNECTED) {
            String elapsedTime = DtUtil.secondsToCallTimeFormat(duration);
            statusText.setText(elapsedTime);
		}
	}

	/**
	 * Closes the screen; onDestroy then removes the listener and the receiver.
	 */
	@Override
	public void onCallEnded(DTCall dtCall) {
		this.finish();
	}

	@Override
	public void onChangeSpeaker(DTCall dtCall, boolean isSpeakerOn) {
		if (isSpeakerOn) {
			setSpeakerOnBackground();
		} else {
			setSpeakerOffBackground();
		}
	}

	@Override
	public void onCallBusy(DTCall dtCall) {
		statusText.setText(R.string.call_busy);
	}

	@Override
	public void onUserLeft(DTCall dtCall, long userId) {
		String name = getCallTitle();
		if(dtCall.getUserCountInCall() <= 2)
		{
			nameText.setEllipsize(TextUtils.TruncateAt.END);
		}
		setTitle(name);
	}

	/**
	 * Cancelling invitations in a connected call returns to CONNECTED only when no other user is
	 * still being called.
	 */
	@Override
	public void onCallCanceled(DTCall dtCall, ArrayList<Long> userIds) {
		DTLog.d(TAG, String.format("onCallCanceled"));
		if(dtCall.isCallConnected() && !dtCall.isCallingUser()) {
			this.setCallType(CallType.CONNECTED);
		}
	}

	@Override
	public void onCallConnected(DTCall dtCall) {
		this.setCallType(CallType.CONNECTED);		
	}

	@Override
	public void onCalling(DTCall dtCall) {
		DTLog.d(TAG, "onCalling ");
		this.setCallType(CallType.OUT);	
	}

	@Override
	public void onCallFailed(DTCall dtCall) {
		this.finish();
	}
	
	@Override
	public void onUserRejected(DTCall dtCall, long userId) {
	}

	@Override
	public void onInviteCall(DTCall dtCall, String inviteCode) {
		
	}

	@Override
	public void onCallHold(DTCall dtCall) {
		
	}

	@Override
	public void onCallUnhold(DTCall dtCall) {
	
	}

	@Override
	public void onCallRinging(DTCall dtCall) {
		
	}

	/**
	 * Takes the call's current id, so later getCurrentCall lookups keep finding this call.
	 */
	@Override
	public void onCallPropertyChanged(DTCall dtCall) {
		DTLog.d(TAG, "onCallPropertyChanged callid = " + callId);
		callId = dtCall.getCallId();
		DTLog.d(TAG, "onCallPropertyChanged after callid = " + callId);
	}

	/**
	 * The speaker UI is applied whether on is true or false; only true shows the promote dialog.
	 */
	@Override
	public void onBecomeSpeaker(DTCall dtCall, boolean on) {
		if (on) {
			showPromoteSpeakerDialog();
		}
		showSpeakerUi();
	}

	@Override
	public void onBecomeListener(DTCall dtCall) {
		showListenerUi();
	}

	/**
	 * Ignored while the call is still CALLING; otherwise it shows the disconnected text and the
	 * reconnecting layout.
	 */
	@Override
	public void onCallDisconnected(DTCall dtCall) {
		if (dtCall.getCallState() != CallState.CALLING) {
			statusText.setText(R.string.call_disconnected);
			this.setCallType(CallType.RECONNECTING);
		}
	}

	@Override
	public void onReconnectFailed(DTCall dtCall) {
		statusText.setText(R.string.call_reconnecting_failed);
	}

	@Override
	public void onReconnected(DTCall dtCall) {
		
	}

	@Override
	public void onUserDisconnected(DTCall dtCall, long userId) {
		showUserDisconnected(userId);
	}

	@Override
	public void onUserInvited(DTCall dtCall, long userId) {
		this.setTitle(this.getCallingTitle());
        this.setCallType(CallType.OUT);
	}

	@Override
	public void onCallTransferred(DTCall dtCall) {

	}

	@Override
	public void onRemoteUserInAnotherCall(boolean inAnotherCall) {
		showInAnotherCallHint(inAnotherCall);
	}

	@Override
	public void onVoicemailStarted(DTCall dtCall) {
		
	}

	/**
	 * Only the visuals change here; the call's mute state is already set.
	 */
	@Override
	public void onMuted(DTCall dtCall) {
		this.setMuteBackground(true);
	}

	@Override
	public void onUnmuted(DTCall dtCall) {
		this.setMuteBackground(false);
	}

	/**
	 * Shows the given message as the status, and onCallTimeUpdate stops ticking once the call is
	 * WILL_END.
	 */
	@Override
	public void onPstnCallEnded(String message) {
		statusText.setText(message);
        AnalyticsTracker.getInstance().logEvent("pstn_call", "pstn_call_event_negetive_end_call", null, 0L);
	}

	/**
	 * Greys out every menu cell at once. The message cell keeps its record or stop wording for
	 * calls that getMessageCall returns.
	 */
	@Override
	public void onDisableCallMenu(DTCall dtCall) {
		disableKeypadLayout();
		disableSpeakerLayout();
		disableMuteLayout();
		disableAddLayout();
		disableContactsLayout();
		disableMessageLayout();
	}

	/**
	 * Copies the routes into the activity's list, ignoring null or empty updates, and then sends
	 * msgCallUi to handler instead of touching views here.
	 */
	@Override
	public void onRoutePathUpdated(ArrayList<CallInfo> routes) {
		if (routes != null && routes.size() > 0) {
			routeInfoList.clear();
			routeInfoList.addAll(routes);
		}
		Message msg = Message.obtain();
		msg.what = msgCallUi;
		handler.sendMessage(msg);
	}

}
