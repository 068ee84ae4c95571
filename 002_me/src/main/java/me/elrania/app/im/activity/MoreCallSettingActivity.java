/*
 * Runs the call settings screen, which has a main menu and in-place sub-pages for caller ID and
 * calling type. A sub-page is inflated into dynamicViewLayout while the menu is hidden, and the
 * layout's tag records which sub-page is open so that handleBack can save and broadcast that
 * page's choice before returning to the menu. Voicemail, forwarding and call-block rows act on the
 * user's active private numbers: none gives a dialog, exactly one opens its settings directly, and
 * more than one opens MoreCallSettingNumberListActivity. A receiver registered in onCreate and
 * removed in onDestroy listens for call-setting refresh broadcasts.
 */
package me.elrania.app.im.activity;

import me.elrania.app.im.core.R;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.adapter.BindPhoneAdapter;
import me.elrania.app.im.adapter.PrivatePhoneAdapter;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.elrania.app.im.dialog.MessageDialog;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDataMgr;
import me.elrania.app.im.util.BroadcastActions;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.ToolsForListView;

public class MoreCallSettingActivity extends DTActivity implements View.OnClickListener{

	/**
	 * Holds this activity and is used as the context for the intents and the dialog started below.
	 */
	Activity hostActivity;
	private Resources resources;

	private LinearLayout contentLayout;
	/**
	 * Container for the sub-page being shown; its tag is null before any sub-page has opened, a
	 * layout id while one is open, and 0 after returning to the menu.
	 */
	LinearLayout dynamicViewLayout;

	private TextView titleView;
	private LinearLayout callerIdLayout;
	private RelativeLayout typeLayout;
	private RelativeLayout learnLayout;
	private RelativeLayout voicemailLayout;
	private RelativeLayout unwantCallLayout;
	private RelativeLayout forwardingLayout;
	private LinearLayout backLayout;

	private LinearLayout privatePhoneLayout;
	private LinearLayout bindPhoneLayout;
	private LinearLayout anonymousLayout;
	private ListView privatePhoneListView;
	private ListView bindPhoneListView;
	BindPhoneAdapter bindPhoneAdapter;
	PrivatePhoneAdapter privatePhoneAdapter;
	private ImageView anonymousImage;
	
	private LinearLayout typeAndChooseLayout;
	
	private final String tag = "MoreCallSettingActivity"; 
	
	/**
	 * Set only when the launch intent asks for the secretary caller-ID flow; it is passed on to
	 * the bound-phone adapter.
	 */
	boolean secretaryChinaMode = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_call_setting);

		hostActivity = this;
		resources = getResources();
		
		contentLayout = (LinearLayout)findViewById(R.id.ll_call_setting);
		dynamicViewLayout = (LinearLayout)findViewById(R.id.ll_dynatic_view);
		titleView = (TextView)findViewById(R.id.call_setting_title);
		callerIdLayout = (LinearLayout)findViewById(R.id.call_setting_callerid);
		typeLayout = (RelativeLayout)findViewById(R.id.call_setting_type);
		learnLayout = (RelativeLayout)findViewById(R.id.call_setting_learn);
		voicemailLayout = (RelativeLayout)findViewById(R.id.call_setting_voicemail);
		unwantCallLayout = (RelativeLayout)findViewById(R.id.call_setting_unwant_call);
		forwardingLayout = (RelativeLayout)findViewById(R.id.call_setting_forwarding);
		
		typeAndChooseLayout = (LinearLayout)findViewById(R.id.calling_type_and_choose_ll);
		
		backLayout = (LinearLayout)findViewById(R.id.call_setting_back);
		
		Intent intent = getIntent();
		if(intent != null)
		{
			String param = intent.getStringExtra("secretary_china");
			// In secretary mode the caller-ID page opens at once. The China caller-ID flag is
			// cleared first and the shown count is recorded, which takes place before the receiver
			// and the menu listeners are set up.
			if("secretary_china".equals(param))
			{
				secretaryChinaMode = true;
				DtAppInfo.getInstance().setmCalleridChina(false);
				SharedPreferencesUtil.SaveCalleridChinaPostSecretaryTimes();
				showCallerIdSetting();
			}
		}
		
		// Must stay paired with the unregisterReceiver call in onDestroy, which does not check for
		// null.
		IntentFilter intentFilter = new IntentFilter(BroadcastActions.ACTION_REFRESH_CALL_SETTING);
		registerReceiver(receiver, intentFilter);

		applyStoredLanguage();
		
		// Decides once, at creation, whether the calling type row is shown; the receiver may also
		// call updateTypeLayoutVisibility later.
		updateTypeLayoutVisibility();
	}
	
	/**
	 * Only wires the menu rows to onClick, so any new menu row must be added here and handled in
	 * onClick.
	 */
	private void applyStoredLanguage() {
		callerIdLayout.setOnClickListener(this);
		typeLayout.setOnClickListener(this);
		learnLayout.setOnClickListener(this);
		voicemailLayout.setOnClickListener(this);
		unwantCallLayout.setOnClickListener(this);
		forwardingLayout.setOnClickListener(this);
		backLayout.setOnClickListener(this);		
	}

	/**
	 * Back goes through handleBack, so an open sub-page is closed before the activity finishes.
	 * Only the back key is consumed; other keys are passed to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	/**
	 * Example: after the calling type page opens, the tag is R.layout.call_setting_type, so Back
	 * saves the type and broadcasts either the default or the other calling type action. The menu
	 * is hidden, so it is shown again and the tag reset to 0. A second Back matches no layout id
	 * while the menu is visible, so the activity finishes.
	 */
	private void handleBack() {	
		// The tag tells which sub page is currently shown
		Object flag = dynamicViewLayout.getTag();
		if(flag != null)
        {
               // The tag was stored as a boxed int through setTag, so this cast holds for every
               // value the class stores.
               if(((Integer)flag).intValue() == R.layout.call_setting_type)
               {
                    SharedPreferencesUtil.SaveCallSettingType();
                    // Type 0 counts as the default calling type; any other value sends the
                    // other-type broadcast so listeners elsewhere can react.
                    if(DtAppInfo.getInstance().getCallSettingType() == 0) {
                           Intent intent = new Intent(BroadcastActions.ACTION_DEFAULT_CALLING_TYPE);
                           DTApplication.getInstance().sendBroadcast(intent);
                    }
                    else {
                           Intent intent = new Intent(BroadcastActions.ACTION_OTHER_CALLING_TYPE);
                           DTApplication.getInstance().sendBroadcast(intent);
                    }
               }else if(((Integer)flag).intValue() == R.layout.call_setting_callerid)
               {
                    // The caller-ID choice has already been applied in memory by
                    // applyCallerIdSetting, so Back only persists it and notifies listeners.
                    SharedPreferencesUtil.SaveCalleridPhoneNumber();
                    DTApplication.getInstance().sendBroadcast(new Intent(BroadcastActions.CALLER_ID_CHINA));
               }
        }
		
		// A hidden menu means a sub-page is open, so Back returns to the menu rather than leaving
		// the screen.
		if(contentLayout.getVisibility() == View.GONE)
		{
			setContentVisible(true);
            titleView.setText(getString(R.string.more_call_settings_title));
            
		}
		else
		{
			finish();
		}
	}
	
	/**
	 * Builds the caller-ID page: an anonymous option, a list of active private numbers, and up to
	 * two bound phone numbers, with the current choice read from DtAppInfo.
	 */
	final void showCallerIdSetting() {
		setContentVisible(false);
		
		LayoutInflater inflater = LayoutInflater.from(this);

		LinearLayout rootView = (LinearLayout)inflater.inflate(R.layout.activity_callerid_setting, null);
		dynamicViewLayout.addView(rootView);
		// The tag uses the call_setting_callerid id rather than the inflated layout's own id,
		// because handleBack compares against that value.
		dynamicViewLayout.setTag(R.layout.call_setting_callerid);
		
		privatePhoneListView = (ListView)rootView.findViewById(R.id.callerid_setting_private_phone_listview);
		bindPhoneListView = (ListView)rootView.findViewById(R.id.callerid_setting_bind_phone_listview);		
		
		privatePhoneLayout = (LinearLayout)rootView.findViewById(R.id.callerid_setting_private_phone_layout);
		bindPhoneLayout = (LinearLayout)rootView.findViewById(R.id.callerid_setting_bind_phone_layout);
		anonymousLayout = (LinearLayout)rootView.findViewById(R.id.callerid_setting_anonymous);
		anonymousLayout.setOnClickListener(this);
		anonymousImage = (ImageView)rootView.findViewById(R.id.callerid_setting_anonymous_image);
		
		
		// The icon resource id is also kept as the image's tag so that onClickedAnonymous can tell
		// whether the option is already selected.
		String choice = DtAppInfo.getInstance().getCalleridPhoneNumber();
		if("anonymous".equals(choice))
		{
			anonymousImage.setTag(R.drawable.icon_sel);
			anonymousImage.setImageResource(R.drawable.icon_sel);
		}
		else
		{
			anonymousImage.setTag(R.drawable.icon_sel_no);
			anonymousImage.setImageResource(R.drawable.icon_sel_no);
		}
		
		
		titleView.setText(getString(R.string.callerid_title));
		
		// The private number section is shown only when at least one number is neither expired nor
		// suspended; otherwise its adapter stays null.
		if(PrivatePhoneDataMgr.getInstance().getNotExpiredNoSuspendPrivatePhoneItemList().size() > 0)
		{
			privatePhoneLayout.setVisibility(View.VISIBLE);
			privatePhoneAdapter = new PrivatePhoneAdapter(this, PrivatePhoneDataMgr.getInstance().getNotExpiredNoSuspendPrivatePhoneItemList());
			privatePhoneListView.setAdapter(privatePhoneAdapter);
			privatePhoneListView.setOnItemClickListener(new PrivatePhoneItemClickListener(this));
			ToolsForListView.SetListViewHeightBasedOnChildren(privatePhoneListView);
		}
		else
		{
			privatePhoneLayout.setVisibility(View.GONE);
		}
		
		//get mine and add
		String phone = DtAppInfo.getInstance().getMainWholePhoneNum();
		// Without a main number the bound section is hidden and the method returns, leaving
		// bindPhoneAdapter unset, so later code must null-check it.
		if(phone == null || phone.isEmpty())
		{
			bindPhoneLayout.setVisibility(View.GONE);
			return;
		}
		else
		{
			bindPhoneLayout.setVisibility(View.VISIBLE);
		}
		// The list holds the main number and, if present, the second number, so it always has one
		// or two entries.
		ArrayList<String> list = new ArrayList<String>();
		list.add(phone);
		phone = DtAppInfo.getInstance().getSecondWholePhoneNum();
		if(phone != null && !phone.isEmpty())
			list.add(phone);
		bindPhoneAdapter = new BindPhoneAdapter(this, list);  
		bindPhoneAdapter.setSecretaryChinaMode(secretaryChinaMode);
		bindPhoneListView.setAdapter(bindPhoneAdapter);
		ToolsForListView.SetListViewHeightBasedOnChildren(bindPhoneListView);  
		bindPhoneListView.setOnItemClickListener(new BindPhoneItemClickListener(this));
		ToolsForListView.SetListViewHeightBasedOnChildren(bindPhoneListView);
		
	}
	
	/**
	 * Opens the calling type page, checks the radio that matches the stored internet-call flag,
	 * and gives both rows listeners that hold both radios.
	 */
	private void showCallTypeSetting() {
		setContentVisible(false);

		LayoutInflater inflater = LayoutInflater.from(this);
		LinearLayout rootView = (LinearLayout)inflater.inflate(R.layout.call_setting_type, null);
		dynamicViewLayout.addView(rootView);
		dynamicViewLayout.setTag(R.layout.call_setting_type);
		
		titleView.setText(this.getString(R.string.callingtype_title));

		RadioButton internetCallRadio = (RadioButton)dynamicViewLayout.findViewById(R.id.internet_call_radio);
		RadioButton localCallRadio = (RadioButton)dynamicViewLayout.findViewById(R.id.local_call_radio);
		TextView callbackText = (TextView)dynamicViewLayout.findViewById(R.id.callback_text);
			
		RelativeLayout internetCallLayout = (RelativeLayout)dynamicViewLayout.findViewById(R.id.internet_call_layout);
		RelativeLayout localCallLayout = (RelativeLayout)dynamicViewLayout.findViewById(R.id.local_call_layout);
       
        if(DtAppInfo.getInstance().getIsInternetCall()) {
               internetCallRadio.setChecked(true);
               localCallRadio.setChecked(false);
        }
        else {
               internetCallRadio.setChecked(false);
               localCallRadio.setChecked(true);
        }
        
        // The label for the non-internet option reads as local dial-in when dial-in is supported
        // and as call back otherwise.
        if(DtAppInfo.getInstance().isDialInSupported())
        {
        	callbackText.setText(this.getString(R.string.more_call_type_local_dialin));
        }
        else
        {
        	callbackText.setText(this.getString(R.string.more_call_type_call_back));
        }
        
        internetCallLayout.setOnClickListener(new InternetCallClickListener(this,internetCallRadio,localCallRadio));
        
        localCallLayout.setOnClickListener(new LocalCallClickListener(this,internetCallRadio,localCallRadio));
	}
	
	/**
	 * Switches between the menu and the sub-page container; showing the menu also clears the
	 * sub-page views and resets the tag.
	 */
	private void setContentVisible(boolean isContentVisible)
	{
		if(isContentVisible)
		{
			contentLayout.setVisibility(View.VISIBLE);
			dynamicViewLayout.setVisibility(View.GONE);
			// A tag of 0 matches no layout id, so handleBack saves nothing while the menu is
			// shown.
			dynamicViewLayout.setTag(0);
			dynamicViewLayout.removeAllViews();
		}
		else
		{
			contentLayout.setVisibility(View.GONE);
			dynamicViewLayout.setVisibility(View.VISIBLE);
		}
	}

	
	/**
	 * Selecting anonymous only turns it on; tapping it while it is already selected does nothing,
	 * and choosing a phone number is what turns it off.
	 */
	public void onClickedAnonymous()
	{
		if(anonymousImage != null)
		{
			// The tag is always set in showCallerIdSetting before this row can be tapped, so
			// unboxing it here does not meet a null.
			int tag = (Integer)anonymousImage.getTag();

			if(tag != R.drawable.icon_sel)
			{
				anonymousImage.setImageResource(R.drawable.icon_sel);
				anonymousImage.setTag( R.drawable.icon_sel);
				applyCallerIdSetting(false,"anonymous");
			}
		}
	}
	
	/**
	 * Stores the secretary flag and the chosen caller-ID number, then redraws and re-measures
	 * whichever number lists exist so their selection marks update.
	 */
	void applyCallerIdSetting(boolean isSecretaryOn ,String phoneNumber)
	{
		DtAppInfo.getInstance().setSecretaryOn(isSecretaryOn);
		DtAppInfo.getInstance().setCalleridPhoneNumber(phoneNumber);
		
		if(bindPhoneAdapter != null)
		{
			bindPhoneAdapter.notifyDataSetChanged();
			ToolsForListView.SetListViewHeightBasedOnChildren(bindPhoneListView);
		}
		
		if(privatePhoneAdapter != null)
		{
			privatePhoneAdapter.notifyDataSetChanged();
			ToolsForListView.SetListViewHeightBasedOnChildren(privatePhoneListView);
		}
		
		// Any choice other than anonymous clears the anonymous icon and its tag together.
		if(!"anonymous".equals(phoneNumber) && anonymousImage != null)
		{
			anonymousImage.setImageResource(R.drawable.icon_sel_no);
			anonymousImage.setTag(R.drawable.icon_sel_no);
		}
	}
	
	/**
	 * Shows a one-button dialog with the given title and message, using a continue label and
	 * DialogClickListener for the button.
	 */
	private void showNoPhoneNumberDialog(int textID1, int textID2)
	{
		String title = resources.getString(textID1);
		String msg = resources.getString(textID2);
		String buttonText = resources.getString(R.string.btn_continue);

		MessageDialog.showDialog(hostActivity, title, msg, null,
				buttonText, new DialogClickListener(this));
	}
	
	/**
	 * Created when the instance is built, so it exists before onCreate registers it.
	 */
	private BroadcastReceiver receiver = new CallSettingRefreshReceiver(this);
	
	/**
	 * Safe to call before onCreate looks up the layout, because a null container is skipped.
	 */
	void updateTypeLayoutVisibility() {
		if (typeAndChooseLayout != null) {
			if (shouldShowTypeLayout()) {
				typeAndChooseLayout.setVisibility(View.VISIBLE);
			} else {
				typeAndChooseLayout.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Example: with country code 1 or 44 the row always shows; with any other code it shows only
	 * when a main phone number is bound and not empty.
	 */
	private boolean shouldShowTypeLayout() {
		int countryCode = DtUtil.getADCountryCode();
		// Outside the US and UK a bound phone number is required
		if (countryCode != 1 && countryCode != 44) {
			String phoneNumber = DtAppInfo.getInstance().getMainWholePhoneNum();
			 if (phoneNumber == null || phoneNumber.isEmpty()) {
				 return false;
			 }
		}

		return true;
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.call_setting_back)
		{
			handleBack();
		}
		else if(v.getId() == R.id.call_setting_callerid)
		{
			showCallerIdSetting();
		}
		else if(v.getId() == R.id.call_setting_type)
		{	

			showCallTypeSetting();
		}
		else if(v.getId() == R.id.call_setting_learn)
		{
			Intent intent = new Intent(this, IntroducingLocalCallCallActivity.class);
			startActivity(intent);
		}
		else if(v.getId() == R.id.callerid_setting_anonymous)
		{
			onClickedAnonymous();
		}
		else if(v.getId() == R.id.call_setting_voicemail)
		{
			// A null list does nothing. With 0 numbers a dialog appears, with 1 that number's
			// voicemail page opens with type 2, and with more the picker opens in voicemail mode.
			ArrayList<PrivatePhoneItemOfMine> list = PrivatePhoneDataMgr.getInstance().getNotExpiredNoSuspendPrivatePhoneItemList();
			if(list != null)
			{
				boolean bCanSendIntent = false;
				if(list.size() == 0) {
					showNoPhoneNumberDialog(R.string.more_setup_call_voicemail,R.string.more_setup_call_voicemail_no_phone_number);
				}
				else if(list.size() == 1) {
					bCanSendIntent = true;
				}
				else if(list.size() > 1) {
					Intent listPhoneNumIntent = new Intent(hostActivity,MoreCallSettingNumberListActivity.class);
					listPhoneNumIntent.putExtra("AutoSetVoiceMail", true);
					hostActivity.startActivity(listPhoneNumIntent);
				}

				if(bCanSendIntent) {
					PrivatePhoneItemOfMine phone = list.get(0);
					Intent intent = new Intent(hostActivity,PrivatePhoneVoiceMailActivity.class);
					intent.putExtra("PrivatePhoneItemOfMine", phone);
					intent.putExtra("VoicemailType", 2);
					hostActivity.startActivity(intent);
				}
			}
		}
		else if(v.getId() == R.id.call_setting_forwarding)
		{
			// Same branching as voicemail: one number opens its forwarding page directly, several
			// open the picker with the forwarding flag.
			ArrayList<PrivatePhoneItemOfMine> list = PrivatePhoneDataMgr.getInstance().getNotExpiredNoSuspendPrivatePhoneItemList();
			if(list != null)
			{
				boolean bCanSendIntent = false;
				if(list.size() == 0) {
					showNoPhoneNumberDialog(R.string.more_setup_call_forwarding,R.string.more_setup_call_forwarding_no_phone_number);
				}
				else if(list.size() == 1) {
					bCanSendIntent = true;
				}
				else if(list.size() > 1) {
					Intent listPhoneNumIntent = new Intent(hostActivity,MoreCallSettingNumberListActivity.class);
					listPhoneNumIntent.putExtra("AutoSetCallForward", true);
					hostActivity.startActivity(listPhoneNumIntent);
				}

				if(bCanSendIntent) {
					PrivatePhoneItemOfMine phone = list.get(0);
					Intent intent = new Intent(hostActivity,PrivatePhoneSettingActivity.class);
					intent.putExtra("PrivatePhoneItemOfMine", phone);
					hostActivity.startActivity(intent);
				}
			}
		}
		else if(v.getId() == R.id.call_setting_unwant_call)
		{
			// Same branching again: one number opens its mute page with incoming type 2, several
			// open the picker with the block flag.
			ArrayList<PrivatePhoneItemOfMine> list = PrivatePhoneDataMgr.getInstance().getNotExpiredNoSuspendPrivatePhoneItemList();
			if(list != null)
			{
				boolean bCanSendIntent = false;
				if(list.size() == 0) {
					showNoPhoneNumberDialog(R.string.more_setup_call_block,R.string.more_setup_call_block_no_phone_number);
				}
				else if(list.size() == 1) {
					bCanSendIntent = true;
				}
				else if(list.size() > 1) {
					Intent listPhoneNumIntent = new Intent(hostActivity,MoreCallSettingNumberListActivity.class);
					listPhoneNumIntent.putExtra("AutoSetBlockCall", true);
					hostActivity.startActivity(listPhoneNumIntent);
				}

				if(bCanSendIntent) {
					PrivatePhoneItemOfMine phone = list.get(0);
					Intent intent = new Intent(hostActivity,PrivatePhoneSettingMuteActivity.class);
					intent.putExtra("PrivatePhoneItemOfMine", phone);
					intent.putExtra("IncomingType", 2);
					hostActivity.startActivity(intent);
				}
			}
		}
	}
}
