/*
 * Shows a newly bought private number and sends the user on to the next screen with a Continue
 * button and a Back button. onCreate reads the number and the flags from the launching intent,
 * then fills the views and wires the listeners. If the number or the intent is missing, it goes
 * straight to the number manager screen instead. Continue runs checkPrivatePhoneItem, which goes
 * to the keypad, opens settings for the matching owned number, or falls back to the manager
 * screen, and each path finishes this activity. A receiver registered in onCreate and removed in
 * onDestroy closes the screen through mHandler when the get-phone-success broadcast arrives.
 */
package me.elrania.app.im.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.call.DTCallManager;
import me.elrania.app.im.core.R;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDataMgr;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.DtUtil;
import me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.log.TZLog;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;

import me.elrania.app.im.tracker.EventTracker;

public class PrivatePhoneNumberGuideAfterPurchasedActivity extends DTActivity {
	/**
	 * Used both as the log tag and as the screen and action name given to EventTracker.
	 */
	private static String tag = "PrivatePhoneNumberGuideAfterPurchasedActivity";
	public static final String INTENT_PRIVATE_PHONE_NUM = "PrivatePhoneNum";
	
	private String privatePhoneNum;
	
	private LinearLayout mBackLayout;
	private Button mContinueBtn;

	private PrivatePhoneItemOfMine itemOfMine;
	private PrivatePhoneInfoCanApply itemApply;
	
	/**
	 * Read from the intent in onCreate and passed on unchanged to the settings screen under the
	 * same "from_phone_expired_dialog" key.
	 */
	private boolean mIsfromExpiedDialog = false;
	
	/**
	 * The keypad check runs first and wins over any match. Otherwise the owned numbers are walked
	 * in sorted order and the first one whose number equals privatePhoneNum is opened. For
	 * example, with a sorted list [A, B] and privatePhoneNum equal to B's number, settings opens
	 * with position 1. A null list or no match ends at the manager screen.
	 */
	private void checkPrivatePhoneItem() {

        // Both conditions must hold: the call manager asks for the keypad, and a last-called
        // number exists. The return stops a second screen from being opened after finish.
        if (DTCallManager.getInstance().isShouldGoToKeyPad() && !StringUtils.isEmpty(DTCallManager.getInstance().getLastCallPhoneNumber())) {
            DialogUtil.gotoKeyPadForUnbindUserIfNeed(this);
            finish();
            return;
        }

        ArrayList<PrivatePhoneItemOfMine> privatePhoneItemList = PrivatePhoneDataMgr.getInstance().getSortedPrivatePhoneList();
        if (privatePhoneItemList != null){
        	int privatePhoneSize = privatePhoneItemList.size();
        	for(int i = 0;i< privatePhoneSize;i++){
        		PrivatePhoneItemOfMine privatePhoneItem = privatePhoneItemList.get(i);
        		if(privatePhoneItem != null && privatePhoneItem.getPhoneNumber().equals(privatePhoneNum)){
        			this.gotoPrivatePhoneSettingActivity(privatePhoneItem,i);
        			return;
        		}
        	}
        }

        gotoPrivatePhoneMgrView();
    }
	
	/**
	 * The position is the index in the sorted list that checkPrivatePhoneItem walked, not in any
	 * other ordering. Finishing here means Back from settings does not come back to this guide.
	 */
	private void gotoPrivatePhoneSettingActivity(PrivatePhoneItemOfMine item, int position){
		Intent intent = new Intent(this, PrivatePhoneSettingActivity.class);
        intent.putExtra("PrivatePhoneItemOfMine", item);
        intent.putExtra("position", position);
        intent.putExtra("FromManagerGetView", true);
        intent.putExtra("from_phone_expired_dialog", mIsfromExpiedDialog);
        startActivity(intent);
        finish();
	}

    public static void onContinueClick(PrivatePhoneNumberGuideAfterPurchasedActivity tempActivity) {
		tempActivity.checkPrivatePhoneItem();
	}

    private final int FINISH_ACTIVITY = 9;
    /**
     * Built as a field on the thread that creates the activity, so handleMessage runs on that
     * thread's looper; the receiver only posts FINISH_ACTIVITY and lets the handler do the finish.
     */
    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case FINISH_ACTIVITY:
                    PrivatePhoneNumberGuideAfterPurchasedActivity.this.finish();
                    break;
            }
        }

    };
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BroadcastAction.GET_PHONE_SUCCESS_GOTOCHAT)) {
                mHandler.sendEmptyMessage(FINISH_ACTIVITY);
            }
        }
    };

	/**
	 * The title is formatted with the app name, and the number is shown through DtUtil's
	 * private-number formatting, so privatePhoneNum must already be set when this runs.
	 */
	private void initView(){
		TextView dectriptionText = (TextView)findViewById(R.id.tv_title_phone_number);
		dectriptionText.setText(getString(R.string.private_number_optimize_number, getString(R.string.app_name)));
		TextView phoneNumberText = (TextView) findViewById(R.id.tv_phone_number);
		phoneNumberText.setText(DtUtil.getFormatedPrivatePhoneNumber(privatePhoneNum));
		
		mBackLayout = (LinearLayout)findViewById(R.id.private_mgr_get_back);
		mContinueBtn = (Button)findViewById(R.id.private_mgr_get_continue_btn);
	}
	
	private void setListener(){
		mContinueBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                EventTracker.getInstance().trackAction(tag, "Continue");
				onContinueClick(PrivatePhoneNumberGuideAfterPurchasedActivity.this);
			}
		});
		
		mBackLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                EventTracker.getInstance().trackAction(tag, "Back");
				DialogUtil.gotoKeyPadForUnbindUserIfNeed(PrivatePhoneNumberGuideAfterPurchasedActivity.this);
				finish();
			}
		});
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TZLog.i(tag, "onCreate...");
        EventTracker.getInstance().trackScreen(tag);
		Intent intent = this.getIntent();
		setContentView(R.layout.activity_private_phone_mgr_get);
		// Registered before the intent is checked, so the receiver exists even on the fallback
		// paths; onDestroy unregisters it.
		registerReceiver(mReceiver, new IntentFilter(BroadcastAction.GET_PHONE_SUCCESS_GOTOCHAT));
		
    	EventTracker.getInstance().sendEvent("private_phone", "private_phone_get_view", null, 0L);
    	
    	if(intent != null){
    		privatePhoneNum = intent.getStringExtra(INTENT_PRIVATE_PHONE_NUM);
    		itemOfMine = (PrivatePhoneItemOfMine)intent.getSerializableExtra("PrivatePhoneItemOfMine");
    		itemApply = (PrivatePhoneInfoCanApply)intent.getSerializableExtra("PrivatePhoneInfoCanApply");
    		mIsfromExpiedDialog = intent.getBooleanExtra("from_phone_expired_dialog", false);
    		// The views and listeners are set up only when a number arrived, because initView
    		// formats privatePhoneNum.
    		if(privatePhoneNum != null){
    			this.initView();
        		this.setListener();
    		}else{
    			TZLog.e(tag, "onCreate PrivatePhoneItemOfMine == null");
    			gotoPrivatePhoneMgrView();
    		}
    	}else{
    		TZLog.e(tag, "onCreate intent == null");
    		gotoPrivatePhoneMgrView();
    	}
		EventBus.getDefault().register(this);
	}
	
	/**
	 * Finishing right after starting the manager screen takes this guide off the back stack on
	 * every fallback path.
	 */
	public void gotoPrivatePhoneMgrView(){
		Intent intent = new Intent(this,PrivatePhoneMgrActivity.class);
		startActivity(intent);
		finish();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		TZLog.i(tag, "onStart...");
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		TZLog.i(tag, "onDestory...");
		if(mReceiver != null){
			unregisterReceiver(mReceiver);
		}
		EventBus.getDefault().unregister(this);
	}
}
