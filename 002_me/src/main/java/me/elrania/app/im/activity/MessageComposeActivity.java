/*
 * Hosts a compose screen with two recipient tabs, Elrania and SMS, switched by a radio group. Each
 * tab is a MessageComposeView that is inflated from its ViewStub only on first use; afterwards a
 * switch shows one tab, hides the other and resets the hidden one. onCreate wires the views and
 * listeners, leaves for the splash screen when the app is not activated, rejects unsupported share
 * intents, then picks the starting tab. The tab picked on exit is saved in onDestroy and restored
 * on the next launch.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.util.ArrayList;

import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.newuserguide.MongolianLayerGuideDialog;
import me.elrania.app.im.newuserguide.NewUserGuideManager;
import me.elrania.app.im.newuserguide.NewUserGuideTracker;
import me.elrania.app.im.resource.Resources;
import me.elrania.app.im.sms.SMSManager;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.util.DTSystemContext;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.view.MessageComposeElraniaView;
import me.elrania.app.im.view.MessageComposeView;
import me.syvovik.app.im.log.TZLog;

import org.greenrobot.eventbus.EventBus;

import me.elrania.app.im.tracker.EventTracker;

/**
 * message compose activity 
 * including sms/elrania message
 */
public class MessageComposeActivity extends DTActivity implements View.OnClickListener{
    private final static String tag = "MessageComposeActivity";
    /**
     * Value of the INTENT_SWITCH_TO_SMS extra that makes onCreate open the SMS tab; no other value
     * is acted on.
     */
    public static final String SWITCH_TO_SMS = "switch_to_sms";
    public static final String INTENT_SWITCH_TO_SMS = "intent_switch_to_sms";
    
    public static final String EXTRA_KEY_SHOW_GUIDE = "show_guide";
    
    private RadioGroup mTopbarGroup = null;
    private RadioButton mElraniaRB = null;
    private RadioButton mContactsRB = null;
    private Button cancelBtn = null;
    
    /**
     * Both tab fields stay null until their ViewStub is inflated, so every reader other than
     * handleClickSMS and setListenerForElrania checks for null first.
     */
    private MessageComposeView mElraniaTabLayout = null;
    private MessageComposeView mSmsTabLayout = null;
    private MessageComposeActivity activity;
    private String mIntentAction;
    
    /**
     * A refresh broadcast only reloads the Elrania list if that tab has already been inflated.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (BroadcastAction.ELRANIA_REFRESH_COMPLETE.equals(action)) {
				updateElraniaList();
			}
		}
	};
    
    /**
     * Returns the instance that onCreate stored in its own field, so it is null if called before
     * onCreate has set it.
     */
    public static MessageComposeActivity getActivity(MessageComposeActivity activity){    	
    	return activity.activity;
    }
    
    public static MessageComposeView getElraniaTabLayout(MessageComposeActivity activity){    	
    	return activity.mElraniaTabLayout;
    }
    
    public static MessageComposeView getSmsTabLayout(MessageComposeActivity activity){
    	return activity.mSmsTabLayout;
    }
    
    public static void switchToSms(MessageComposeActivity activity) {
        activity.handleClickSMS();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messages_compose);
        EventTracker.getInstance().trackActivity(tag);
        // The receiver and the EventBus registration both happen before any early return, so the
        // unconditional unregister calls in onDestroy always have something to remove.
        registerReceiver(mBroadcastReceiver, new IntentFilter(BroadcastAction.ELRANIA_REFRESH_COMPLETE));
        
        DTApplication.getInstance().setCurrentActivity(this);
        
        Intent intent = getIntent();
        String type = null;
        String action = null;
        if (intent != null) {
            type = intent.getType();
            action = intent.getAction();
            String smsString = intent.getStringExtra(INTENT_SWITCH_TO_SMS);
            // An empty extra is treated like a missing one, which matches start() leaving the
            // extra out for an empty action.
            if (smsString != null && !smsString.isEmpty()) {
                mIntentAction = smsString;
            }
        }
        
        // This must come before initUIForCompose, which looks up views through this field and
        // would fail on null.
        activity = this;
        
        // initUIForCompose() must run before any early return, since onDestroy() always reads
        // mElraniaRB to save the last tab.
        initUIForCompose();
        setListenerForCompose();
        EventBus.getDefault().register(this);
        if (null != intent) {
            showGuideViewIfNeeded(intent);
        }
        
        //if not activated, switch to splash activity
        if(!DtAppInfo.getInstance().isActivated()){
        	Intent intentSplash = new Intent(this, Resources.SPLASH_ACTIVITY_CLAZZ);             
            this.startActivity(intentSplash); 
            finish();
            return;
        }
        
        // Share handling applies only when the intent carries both a MIME type and an action.
        // Anything other than image or video is refused. A multi-item share of 10 or more streams
        // is also refused, while 9 is accepted.
        if (type != null && action != null) {
            if (!type.startsWith("image/") && !type.startsWith("video/")) {
                Toast.makeText(MessageComposeActivity.this, getString(R.string.sms_unsupport_share), Toast.LENGTH_LONG).show();
                finish();
                return;
            } else if (action.equals(Intent.ACTION_SEND_MULTIPLE)) {
                ArrayList<Parcelable> list = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                
                if (list.size() > 9) {
                    Toast.makeText(MessageComposeActivity.this, getString(R.string.sms_unsupport_more_files), Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }
            }
        }
        
        int countryCode = DTSystemContext.getCountryCode();
        // On the first visit from a US/CA or UK country code, the SMS tab is forced once and the
        // flag is saved. This path leaves the soft input mode unchanged.
        if ((countryCode == PrivatePhoneNumberManager.COUNTRY_CODE_US_CA || countryCode == PrivatePhoneNumberManager.COUNTRY_CODE_UK)
        		&& !DtAppInfo.getInstance().hasEnteredMsgTab()) {
        	DtAppInfo.getInstance().setHasEnteredMsgTab(true);
        	// setChecked fires the group listener installed in setListenerForCompose when the
        	// button's state changes, and that listener inflates the SMS tab before handleClickSMS
        	// touches it. setListenerForCompose must therefore run before this line.
        	mContactsRB.setChecked(true);
        	handleClickSMS();
        } else {
        	if (mIntentAction != null && mIntentAction.equals(SWITCH_TO_SMS)) {
        		mContactsRB.setChecked(true);
        		handleClickSMS();
        	} else if (DtAppInfo.getInstance().getLastMsgReceiverTab() == 0) {
        		mElraniaRB.setChecked(true);
        		// Calling this again after the listener has fired is harmless, because inflation
        		// is guarded by the null check.
        		initUIForElrania();
        		setListenerForElrania();
        		
        	} else {
        		mContactsRB.setChecked(true);
        		handleClickSMS();
        	}
        	
        	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }
    
    private void showGuideViewIfNeeded(Intent intent) {
        boolean showGuide = intent.getBooleanExtra(EXTRA_KEY_SHOW_GUIDE, false);
        TZLog.i(tag, "showGuide = " + showGuide);
        if (showGuide) {
            // This flag is cleared again in onDestroy, so it only lasts while this screen exists.
            NewUserGuideManager.INSTANCE.setShowGuideViewInChatPage(true);
            new MongolianLayerGuideDialog(this).setHint(R.string.first_contact_guide).show();
            NewUserGuideTracker.Companion.trackGuideViewShowInSmsContactPage();
        } 
    }
    
    public static void start(Activity activity , String action) {
        Intent intent = new Intent(activity, MessageComposeActivity.class);
        // Null and empty actions both leave the extra unset.
        if (!TextUtils.isEmpty(action)) {
            intent.putExtra(INTENT_SWITCH_TO_SMS, action);
        }
        activity.startActivity(intent);
    }

    
    public void setListenerForCompose() {     
    	mTopbarGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
    		@Override
    		public void onCheckedChanged(RadioGroup group, int checkedId) {
    			// For either tab, the handler first inflates the tab if it is absent, then gives
    			// its text field focus, then collapses the soft keyboard for that field.
    			if (checkedId == R.id.messages_compose_elrania_rb) {
    				TZLog.d(tag, "checkedRadioButtonId, elrania");
    				if (getElraniaTabLayout(activity) == null){
    					initUIForElrania();
    				}
    				getElraniaTabLayout(activity).getEtText().setFocusable(true);
    				getElraniaTabLayout(activity).getEtText().setFocusableInTouchMode(true);
    				getElraniaTabLayout(activity).getEtText().requestFocus();
    				ToolsForAll.CollapseSoftInputMethod(getActivity(activity), getElraniaTabLayout(activity).getEtText());
    				setListenerForElrania();
    			}
    			else if (checkedId == R.id.messages_compose_all_rb) {
    				TZLog.d(tag, "checkedRadioButtonId, phone book");
    				if (getSmsTabLayout(activity) == null){
    					initUIForAll();
    				}
    				getSmsTabLayout(activity).getEtText().setFocusable(true);
    				getSmsTabLayout(activity).getEtText().setFocusableInTouchMode(true);
    				getSmsTabLayout(activity).getEtText().requestFocus();
    				ToolsForAll.CollapseSoftInputMethod(getActivity(activity), getSmsTabLayout(activity).getEtText());
    				// This routes through handleClickSMS, which repeats the visibility change made
    				// by initUIForAll and additionally resets the Elrania tab.
    				MessageComposeActivity.switchToSms(activity);
    			}
    		}
    	});
    	
    	cancelBtn.setOnClickListener(this);
    }
    
    public void initUIForCompose(){    	
    	mTopbarGroup = (RadioGroup)activity.findViewById(R.id.messages_compose_radio_group);
    	mElraniaRB = (RadioButton)activity.findViewById(R.id.messages_compose_elrania_rb);
    	mContactsRB = (RadioButton)activity.findViewById(R.id.messages_compose_all_rb);
    	cancelBtn = (Button)activity.findViewById(R.id.messages_compose_cancel);
    }
    
    public void initUIForElrania(){
		if (mElraniaTabLayout == null) {
			// A ViewStub can only be inflated once, which is why the inflated view is kept and
			// checked for null instead of inflating again.
			ViewStub elraniaTabStub = (ViewStub)findViewById(R.id.msg_compose_elrania_tab_layout);
            mElraniaTabLayout = (MessageComposeView) elraniaTabStub.inflate();
		}
		
		mElraniaTabLayout.setVisibility(View.VISIBLE);
		
		if (mSmsTabLayout != null) {
			mSmsTabLayout.setVisibility(View.GONE);
		}
	}
    
    public void initUIForAll(){
    	TZLog.d(tag, "initUIForAll ");
		if (mSmsTabLayout == null) {
			// Same one-time ViewStub inflation as the Elrania tab; later calls only toggle
			// visibility.
			ViewStub smsTabStub = (ViewStub)findViewById(R.id.msg_compose_sms_tab_layout);
			mSmsTabLayout = (MessageComposeView) smsTabStub.inflate();
		}
		
		mSmsTabLayout.setVisibility(View.VISIBLE);
		
		if (mElraniaTabLayout != null) {
			mElraniaTabLayout.setVisibility(View.GONE);
		}
	}
    
    /**
     * The cast assumes the Elrania stub inflates a MessageComposeElraniaView.
     */
    public void updateElraniaList() {
    	if (mElraniaTabLayout != null) {
        	((MessageComposeElraniaView)mElraniaTabLayout).initElraniaData();
    	}
    }
    
    /**
     * Assumes the Elrania tab is already inflated. Both callers run after initUIForElrania, either
     * directly or through the checked-change listener.
     */
    public void setListenerForElrania(){
		mElraniaTabLayout.setVisibility(View.VISIBLE);
		
		if (mSmsTabLayout != null) {
			mSmsTabLayout.setVisibility(View.GONE);
			// Only the tab being hidden is reset; the visible Elrania tab keeps its state.
			mSmsTabLayout.reset();
		}
	}
    
    private void handleClickSMS(){
    	// Dereferences the SMS tab without a null check, so callers must inflate it first through
    	// initUIForAll.
    	mSmsTabLayout.setVisibility(View.VISIBLE);

		if (mElraniaTabLayout != null) {
	    	mElraniaTabLayout.setVisibility(View.GONE);
			// The hidden Elrania tab is reset for the same reason when the SMS tab is shown.
			mElraniaTabLayout.reset();			
		}    
    }

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		if (vId == R.id.messages_compose_cancel) {
			finish();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Stores the tab that onCreate() restores: 0 for Elrania, 1 for anything else.
		if (mElraniaRB.isChecked()) {
			DtAppInfo.getInstance().setLastMsgReceiverTab(0);
		} else {
			DtAppInfo.getInstance().setLastMsgReceiverTab(1);
		}
		unregisterReceiver(mBroadcastReceiver);
		SMSManager.getInstance().dissmissIndicator();
		// Clearing the gateway listener drops the shared SMSManager's reference to this screen's
		// listener once the screen is destroyed.
		SMSManager.getInstance().setOnQuerySMSGatewayListner(null);
		// The SMS tab only receives onFinished if it was ever inflated.
		if (mSmsTabLayout != null) {
			mSmsTabLayout.onFinished();
		}
		NewUserGuideManager.INSTANCE.setShowGuideViewInChatPage(false);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Canceled or failed results are ignored. Request codes 7000 and 7001 both close this
		// screen, and any other code is ignored.
		if(resultCode != Activity.RESULT_OK){
			return;
		}
		
		switch(requestCode){
		case 7000:
			finish();
			break;
		case 7001:
			finish();
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The resume callback is forwarded only when the SMS tab is the one on screen. A hidden or
		// never-inflated SMS tab is skipped.
		if(mSmsTabLayout != null && mSmsTabLayout.getVisibility() == View.VISIBLE){
			mSmsTabLayout.onResume();
		}
	}
}
