/*
 * Shows the entry screen for getting a private number, swapping pages inside one activity instead
 * of starting new ones. Each page is added with Tools.AddPageView, becomes welcomeLayout and is
 * recorded in the static Tools.PrivatePhoneBuyMap, and the back key steps back through those
 * records. The choice page lists US/CA, GV and UK rows, narrowed by initType. Picking US or UK
 * sets selectedRegion and then either opens the next activity at once or shows the get page, whose
 * continue button opens the UK application or the number chooser. GV opens the transfer screen,
 * and a PRIVATE_PHONE_GET_ACTION broadcast finishes this screen.
 */
package me.elrania.app.im.activity;

import me.elrania.app.im.core.R;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.TransferGVManager;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDialog;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.analytics.AnalyticsTracker;
import me.elrania.app.im.util.BroadcastActions;
import me.elrania.app.im.util.CurrencyUtil;
import me.elrania.app.im.util.Tools;

/*
 * 私密电话 获取界面 欢迎界面 
 */
public class PrivatePhoneGetActivity extends DTActivity implements View.OnClickListener {
    static String logTag = "PrivatePhoneGetActivity"; 

	// enter tags
	public static String initKeyExtra = "init_key";
	/**
	 * Values for init_key. startWithType maps anything outside 0 to 3 to TYPE_ALL, and
	 * initChoiceLayout uses the others to leave a single row.
	 */
	public static int TYPE_ALL = 0;
	public static int TYPE_US = 1;
	public static int TYPE_UK = 2;
	public static int TYPE_GV = 3;
	
    // uis
	private LinearLayout welcomeLayout;
	
    private LinearLayout backLayout;
    private Button continueButton;

    private TextView titleView;
	
    // us/ca ui
    private LinearLayout usLayout;
	// gv ui
    private LinearLayout gvLayout;
	// uk ui
    private LinearLayout ukLayout;

    /**
     * Set by a choice row before the get page appears; initMainTips and the get page's continue
     * button read it.
     */
    int selectedRegion; // 0 - US/CA  1 - GV  2 - UK
    
    // ui
    int uiType = 1; //1：主端注册    2：通话结束  3：获取文本号码页面
    private int initType = TYPE_ALL;
    
    Activity activity;
    private final int pageLimit = 9;
    
	public Handler handler = new Handler(){ 
		@Override  
		public void handleMessage(Message msg) {  
			super.handleMessage(msg);  
		}
		
	};
	
	/**
	 * Registered in onCreate and unregistered in onDestroy, so for this activity's lifetime the
	 * broadcast can finish it from elsewhere.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver(){  
	    @Override  
	    public void onReceive(Context context, Intent intent) {  
	        String action = intent.getAction();  	       
            if(BroadcastActions.PRIVATE_PHONE_GET_ACTION.equals(action)){
            	finish();   
            }
	    }  
	};  
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DTLog.i(logTag, "onCreate...");
		
        setContentView(R.layout.activity_private_phone_welcome);
        activity = this;
        
        IntentFilter intentFilter = new IntentFilter();  
        intentFilter.addAction(BroadcastActions.PRIVATE_PHONE_GET_ACTION);  
        registerReceiver(receiver, intentFilter);  
        
        Intent intent = getIntent();
        if(intent != null){
            // Without extras, uiType stays 1 and initType stays TYPE_ALL.
            uiType = intent.getIntExtra("TypeUI", 1);
            initType = intent.getIntExtra(initKeyExtra, TYPE_ALL);
            
            DTLog.i(logTag, "onCreate typeUI = " + uiType);
        }

        AnalyticsTracker.getInstance().sendView("private_phone_get");
        AnalyticsTracker.getInstance().sendEvent("private_phone", "private_phone_get_view", "typeUI", uiType);

        AnalyticsTracker.getInstance().sendEventWithType("PrivatePhone", "private_phone_get_view", String.valueOf(uiType));
        
        // uiType 3 skips the choice page and shows the get page with selectedRegion still 0, so
        // continue opens the number chooser.
        if (uiType == 3) {
            initGetLayout();
        } else {
            initChoiceLayout();
        }    
        
	}
	
    public static void start(Activity activity) {
    	startWithType(activity, TYPE_ALL);
    }

    /**
     * Opened from another screen; the entry ("" or a code such as "7") is only logged.
     */
    public static void startActivity(Activity activity, String from) {
        DTLog.i("PrivatePhoneGetActivity", "startActivity from " + from);
        start(activity);
    }

    /**
     * Offered once after a call ended.
     */
    public static void startEndCallActivity(Activity activity) {
        // Sets only TypeUI, so initType stays TYPE_ALL and the choice page is not narrowed.
        Intent intent = new Intent(activity, PrivatePhoneGetActivity.class);
        intent.putExtra("TypeUI", 2);
        activity.startActivity(intent);
    }

    public static void startWithType(Activity activity, int type) {
    	// An out-of-range type such as 5 or -1 falls back to TYPE_ALL.
    	if ((type < 0) || (type > 3)) {
    		type = TYPE_ALL;
    	}
    	Intent intent = new Intent(activity, PrivatePhoneGetActivity.class);
        intent.putExtra(initKeyExtra, type);
        activity.startActivity(intent);
    }

	@Override
	protected void onStart() {

		super.onStart();
	}
	
	@Override
	protected void onRestart() {

		super.onRestart();
		// Rebinds the click listeners of whichever page welcomeLayout holds when the activity
		// returns to the foreground.
		dispatchLayoutBinding();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	    // PrivatePhoneBuyMap is a static field on Tools, so it is cleared here; otherwise its page
	    // records would outlive this activity.
	    DTLog.i(logTag, "onDestory...");
	    // 清除缓冲
	    Tools.PrivatePhoneBuyMap.clear();
	    if (receiver != null)  
	        unregisterReceiver(receiver);  
	}

	// open get layout 
    private void initGetLayout(){
        // set content view
    	Tools.AddPageView(this, R.id.private_welcome_get, R.layout.activity_private_phone_get);
    	
    	// The get page is added first, then its content area is filled by uiType: 1 gets the main
    	// tips, 2 the end-call tips, 3 the send-text title.
    	welcomeLayout = (LinearLayout)findViewById(R.id.private_welcome_get);
    	// record
    	Tools.PutMap(Tools.PrivatePhoneBuyMap, welcomeLayout);
    	
    	// ui
        backLayout = (LinearLayout)findViewById(R.id.private_get_back);
        continueButton = (Button)findViewById(R.id.private_get_continue);
        titleView = (TextView)findViewById(R.id.private_get_title);
        
    	if (uiType == 1) {
    	    Tools.AddPageView(this,R.id.private_get_content_layout, R.layout.activity_private_phone_get_main);
    	    
    	    // tips
    	    initMainTips();
    	} else if (uiType == 2) {
            Tools.AddPageView(this, R.id.private_get_content_layout, R.layout.activity_private_phone_get_end_call);
            
            // tips
            initEndCallTips();
    	} else if (uiType == 3) {
            Tools.AddPageView(this, R.id.private_get_content_layout, R.layout.activity_private_phone_get_msg);
            setSendTextTitle();
        }
        // bind buttons
        bindGetButtons();
    }
    
    private void setSendTextTitle() {
        titleView.setText(R.string.send_text_to_any);
    }
    
    /**
     * Tip one names the region from selectedRegion, 2 for the UK and 0 for US/CA, with the
     * matching banner. The phone tip depends on whether getDeviceType reports "Phone".
     */
    private void initMainTips() {
        // tip one
        ImageView imageView = (ImageView)findViewById(R.id.tip_banner_image);
        TextView textView = (TextView)findViewById(R.id.tip_banner_text);
        String region = "";
        if (selectedRegion == 2) { // 选中是英国
            region = activity.getResources().getString(R.string.united_kingdom_abb);
            imageView.setImageResource(R.drawable.img_getanumber_uk);
        } else if (selectedRegion == 0) { // 选中是美国
            region = activity.getResources().getString(R.string.apply_number_entrance_us_ca);
            imageView.setImageResource(R.drawable.img_getanumber_us);
        }
        textView.setText(activity.getResources().getString(R.string.private_phone_welcome_tip_one, region));
        // tip three
        ImageView imageViewTwo = (ImageView)findViewById(R.id.tip_phone_image);
        TextView textViewTwo = (TextView)findViewById(R.id.tip_phone_text);
        if ("Phone".equals(CurrencyUtil.getDeviceType(this))) {
            imageViewTwo.setImageResource(R.drawable.img_getanumber_4);
            textViewTwo.setText(R.string.private_phone_welcome_tip_three);
        } else {
            imageViewTwo.setImageResource(R.drawable.img_getanumber_2);
            textViewTwo.setText(R.string.private_phone_welcome_tip_four);
        }
        titleView.setText(R.string.private_phone_get_a_phone_num);
    }
    
    private void initEndCallTips() {
        // tip three
        ImageView imageViewTwo = (ImageView)findViewById(R.id.end_call_tip_phone_image);
        TextView textViewTwo = (TextView)findViewById(R.id.end_call_tip_phone_text);
        if ("Phone".equals(CurrencyUtil.getDeviceType(this))) {
            imageViewTwo.setImageResource(R.drawable.img_getanumber_4);
            textViewTwo.setText(R.string.private_phone_welcome_end_call_tip_phone);
        } else {
            imageViewTwo.setImageResource(R.drawable.img_getanumber_2);
            textViewTwo.setText(R.string.private_phone_welcome_end_call_tip_pad);
        }
        titleView.setText(R.string.private_phone_get_a_phone_num);
    }
    
    /**
     * The button is looked up again only if the field is null. If either the continue button or
     * the back area cannot be found, the activity finishes.
     */
    private void bindGetButtons() {
        // 获取按钮
    	if (continueButton == null) {
    		continueButton = (Button)findViewById(R.id.private_get_continue);
    	}
        if (continueButton != null) {
            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	// Continue proceeds to the application for the selected region.
                	if (selectedRegion == 2) {
                		openUkApply();
                	} else {
                		openChooseNumber();
                	}
                }
            });
        } else {
            PrivatePhoneGetActivity.this.finish();
        }
        // backLayout
        if (backLayout != null) {
            backLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    PrivatePhoneGetActivity.this.finish();
                }
            });
        } else {
            PrivatePhoneGetActivity.this.finish();
        }
    }
    
    // open why layout
    final void initWhyLayout() {
    	// Adds the why page and fills both tips by device type; its listeners are set only by
    	// bindWhyButtons.
    	Tools.AddPageView(this, R.id.private_welcome_why, R.layout.activity_private_phone_get_why);
    	
    	welcomeLayout = (LinearLayout)findViewById(R.id.private_welcome_why);
    	// record
    	Tools.PutMap(Tools.PrivatePhoneBuyMap, welcomeLayout);

    	// ui
        backLayout = (LinearLayout)findViewById(R.id.private_why_back);
        continueButton = (Button)findViewById(R.id.private_why_continue);
        // tip one
        ImageView imageView = (ImageView)findViewById(R.id.tip_one_image);
        TextView textView = (TextView)findViewById(R.id.tip_one_text);
        TextView textViewTwo = (TextView)findViewById(R.id.tip_two_text);
        // tip one
        if ("Phone".equals(CurrencyUtil.getDeviceType(this))) {
            imageView.setImageResource(R.drawable.img_getanumber_4);
            textView.setText(R.string.private_phone_why_tip_one_phone);
        } else {
            imageView.setImageResource(R.drawable.img_getanumber_2);
            textView.setText(R.string.private_phone_why_tip_one_pad);
        }
        // tip two
        if ("Phone".equals(CurrencyUtil.getDeviceType(this))) {
            textViewTwo.setText(R.string.private_phone_why_tip_two_phone);
        } else {
            textViewTwo.setText(R.string.private_phone_why_tip_two_pad);
        }
    }

    /**
     * Continue adds the choice page on top, while back finishes the whole activity rather than
     * stepping back one page.
     */
    final void bindWhyButtons() {
    	if (continueButton == null) {
    		continueButton = (Button)findViewById(R.id.private_why_continue);
    	}
    	if (backLayout == null) {
    		backLayout = (LinearLayout)findViewById(R.id.private_why_back);
    	}
        if (continueButton != null) {
        	continueButton.setOnClickListener(new View.OnClickListener() {
		        @Override
		        public void onClick(View v) {
		    		initChoiceLayout();
		        }
		    });
        } else {
        	PrivatePhoneGetActivity.this.finish();
        }	

        if (backLayout != null) {
        	backLayout.setOnClickListener(new View.OnClickListener() {

		        @Override
		        public void onClick(View v) {
		        	PrivatePhoneGetActivity.this.finish();
		        }
		    });
        } else {
        	PrivatePhoneGetActivity.this.finish();
        }
    }
    
    // open choice layout
    final void initChoiceLayout() {
    	Tools.AddPageView(this, R.id.private_welcome_choice, R.layout.activity_gv_or_private_phone_choice);
    	
    	welcomeLayout = (LinearLayout)findViewById(R.id.private_welcome_choice);
    	// record
    	Tools.PutMap(Tools.PrivatePhoneBuyMap, welcomeLayout);
    	
    	backLayout = (LinearLayout)findViewById(R.id.private_gv_back);
        usLayout = (LinearLayout)findViewById(R.id.apply_number_us_layout);
        gvLayout = (LinearLayout)findViewById(R.id.apply_number_gv_layout);
        ukLayout = (LinearLayout)findViewById(R.id.apply_number_uk_layout);
        
        // The GV row is visible only when porting is possible; the initType checks below can hide
        // it too but never show it.
        if (TransferGVManager.getInstance().canPortGoogleVoice()) {
            gvLayout.setVisibility(View.VISIBLE);
        }
        else {
            gvLayout.setVisibility(View.GONE);
        }
        
        // Each non-ALL type hides the other two rows; under TYPE_GV the GV row still depends on
        // the port check above.
        if (initType == TYPE_US) {
            gvLayout.setVisibility(View.GONE);
            ukLayout.setVisibility(View.GONE);
        } else if (initType == TYPE_UK) {
            gvLayout.setVisibility(View.GONE);
            usLayout.setVisibility(View.GONE);
        } else if (initType == TYPE_GV) {
            ukLayout.setVisibility(View.GONE);
            usLayout.setVisibility(View.GONE);
        }
        
        bindChoiceButtons();
    }
    
    private void bindChoiceButtons() {
        // Any failure here, such as a row missing from the layout, is logged to the crash reporter
        // and the activity finishes.
        try {
            backLayout.setOnClickListener(this);
            usLayout.setOnClickListener(this);
            gvLayout.setOnClickListener(this);
            ukLayout.setOnClickListener(this);
        } catch (Exception e) {
            Crashlytics.logException(e);

            PrivatePhoneGetActivity.this.finish();
        }
    }
    
    final void openChooseNumber() {
    	Intent intent = new Intent(this, PrivatePhoneChooseActivity.class);
    	activity.startActivity(intent);
    }
    
    final void openUkApply() {
        Intent intent = new Intent(this, ApplyUKPrivatePhoneActivity.class);
        activity.startActivity(intent);
    }
    
    private void openGvTransfer() {
        Intent intent = new Intent(this, TransferGVNumberActivity.class);
        // Request code 100 is matched in onActivityResult, where RESULT_OK opens the phone manager
        // and finishes this screen.
        startActivityForResult(intent, 100);
    }
    
    private void openPhoneMgr() {
        Intent intent = new Intent(this, PrivatePhoneMgrActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            case 100:
                openPhoneMgr();
                break;
            default:
                break;
            }
        }
    }

    // 上一个界面
    final void showPreviousLayout() {
    	// MoveMap returns the previous recorded page, whose listeners are then rebound.
    	welcomeLayout = Tools.MoveMap(Tools.PrivatePhoneBuyMap, welcomeLayout, this);
    	
    	dispatchLayoutBinding();
    }
    
    private void dispatchLayoutBinding() {
    	if (welcomeLayout != null) {
    		int id = welcomeLayout.getId();
    		if (id == R.id.private_welcome_get) {
    			bindGetButtons();
    		} else if (id == R.id.private_welcome_why) {
    			bindWhyButtons();
    		} else if (id == R.id.private_welcome_choice) {
    			bindChoiceButtons();
    		}
    	}
    }
    
    // listener
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
		    DTLog.d(logTag, "--- : " + Tools.PrivatePhoneBuyMap.size());
    		// More than one recorded page means there is a page to return to; with one or none,
    		// back finishes the activity. Returning true consumes the back key either way.
    		if (Tools.PrivatePhoneBuyMap.size() > 1) {
    			showPreviousLayout();
    		} else {
    			PrivatePhoneGetActivity.this.finish();
    		}
    		return true;
    	}
        // Keys other than back go to the default handling.
        return super.onKeyDown(keyCode, event);
    }
    
    // check
    private boolean checkCanApply() {
        // When offline it returns false with no message; at the maximum number count a dialog
        // explains the refusal instead.
        if (!AppConnectionManager.getInstance().isConnected()) {
            return false;
        }
        
        if (!PrivatePhoneNumberManager.getInstance().isCanGetNewPrivatePhoneForMaxNum()) {
            PrivatePhoneDialog.ShowDialogForCannotApplyNewNumber(activity);
            return false;
        }
        
        return true;
    }
    
	// implement onclick listener
	@Override
	public void onClick(View v) {
	    int id = v.getId();
	    
		if (id == R.id.apply_number_us_layout) {
			// selectedRegion is set only after the checks pass. With uiType 3 the next activity
			// opens directly; otherwise the get page is added on top.
			if (checkCanApply()) {
    			selectedRegion = 0;
    			if (uiType == 3) {
    				openChooseNumber();
    			} else {
    				initGetLayout();
    			}
			}
		} else if (id == R.id.apply_number_gv_layout) {
			if (checkCanApply()) {
        		selectedRegion = 1;
                AnalyticsTracker.getInstance().sendEvent("google_voice_number", "google_voice_number_enter_enter_apply", null, 0L);
                openGvTransfer();
			}
		} else if (id == R.id.apply_number_uk_layout) {
			if (checkCanApply()) {
        		selectedRegion = 2;
        		if (uiType == 3) {
        			openUkApply();
        		} else {
        			initGetLayout();
        		}
        	}
		}else if (id == R.id.private_gv_back) {
			activity.finish();
		}
	}
}
