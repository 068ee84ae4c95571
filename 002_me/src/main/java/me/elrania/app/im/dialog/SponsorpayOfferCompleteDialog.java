/*
 * Shows a five-option feedback dialog for an offer-wall item, where tapping a row acts as a radio
 * choice and the OK button stays disabled until a row is picked. Pressing OK maps the offer type,
 * the package name and the chosen row to one follow-up: a further dialog, an analytics event, a
 * floating reminder window, or launching the app. For type 1 offers, picking the fifth row
 * switches the same dialog into a give-up mode with new wording instead of closing it. The state
 * that carries between taps is mPositin and isGiveUpSelection.
 */
package me.elrania.app.im.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.service.RemindAppInstallService;
import me.elrania.app.im.service.RemindAppOpenService;
import me.elrania.app.im.superofferwall.DTSuperOfferWallObject;
import me.elrania.app.im.util.DialogUtilSponsorpay;
import me.elrania.app.im.view.window.FloatWindowManager;
import me.elrania.app.im.view.window.FloatWindowViewRemind;

import me.elrania.app.im.tracker.EventTracker;

public class SponsorpayOfferCompleteDialog extends Dialog implements android.view.View.OnClickListener {
	
	private static String TAG = "SponsorpayOfferCompleteDialog";
	private Activity mActivity;
	/**
	 * -1 means nothing is chosen, and 0 to 4 is the index of the checked row.
	 */
	private int mPositin = -1;
	private Button okBtn;
	/**
	 * 1 selects the app wording and the app-specific OK handling; other values get survey wording
	 * and OK simply dismisses.
	 */
	private int type;
	private TextView textText, oneText, twoText, threeText, fourText, fiveText;
	private DTSuperOfferWallObject offerItem;
	/**
	 * Set only when the give-up action fires, and never cleared afterwards, so later OK presses
	 * take the delete-tips branch.
	 */
	private boolean isGiveUpSelection = false;
	
	public SponsorpayOfferCompleteDialog(Activity activity, DTSuperOfferWallObject item) {
		super(activity, R.style.dialog_new);
		this.mActivity = activity;
		this.type = item.getOffertype();
		this.offerItem = item;
		// Taps outside the dialog do not close it.
		setCanceledOnTouchOutside(false);
	}

	private void initView() {
		okBtn = (Button)this.findViewById(R.id.btn_ok);
		textText = (TextView)this.findViewById(R.id.dialog_text);
		oneText = (TextView)this.findViewById(R.id.tv_one);
		twoText = (TextView)this.findViewById(R.id.tv_two);
		threeText = (TextView)this.findViewById(R.id.tv_three);
		fourText = (TextView)this.findViewById(R.id.tv_four);
		fiveText = (TextView)this.findViewById(R.id.tv_five);
	}
	
	/**
	 * Checks only the radio at the given index. -1 clears every radio, disables OK and drops its
	 * background alpha to 100; for example, 2 checks the third radio and enables OK at alpha 255.
	 */
	private void setChecked(int position) {
		((RadioButton)this.findViewById(R.id.rb_one)).setChecked(position == 0 ? true : false);
		((RadioButton)this.findViewById(R.id.rb_two)).setChecked(position == 1 ? true : false);
		((RadioButton)this.findViewById(R.id.rb_three)).setChecked(position == 2 ? true : false);
		((RadioButton)this.findViewById(R.id.rb_four)).setChecked(position == 3 ? true : false);
		((RadioButton)this.findViewById(R.id.rb_five)).setChecked(position == 4 ? true : false);
		
		okBtn.setEnabled(position != -1 ? true : false);
		okBtn.getBackground().setAlpha(position != -1 ? 255 : 100);
		
		mPositin = position;
	}
	
	/**
	 * Listeners go on the whole rows rather than the radios, so a tap anywhere in a row selects
	 * it.
	 */
	private void setListener() {
		((Button)this.findViewById(R.id.btn_ok)).setOnClickListener(this);;
		this.findViewById(R.id.ll_one).setOnClickListener(this);;
		this.findViewById(R.id.ll_two).setOnClickListener(this);;
		this.findViewById(R.id.ll_three).setOnClickListener(this);;
		this.findViewById(R.id.ll_four).setOnClickListener(this);;
		this.findViewById(R.id.ll_five).setOnClickListener(this);;
	}
	
	/**
	 * Type 1 tints the third row with the poor-quality colour, and any other type resets it to
	 * black.
	 */
	private void setViewText() {
		
		textText.setText(R.string.sponsorpay_balance_no_changed_dialog_text);
		
		if (type == 1) {
			
			oneText.setText(R.string.sponsorpay_balance_no_changed_dialog_text1);
			twoText.setText(R.string.sponsorpay_balance_no_changed_dialog_text2);
			threeText.setText(R.string.sponsorpay_balance_no_changed_dialog_text3);
			threeText.setTextColor(mActivity.getResources().getColor(R.color.call_quality_feedback_poor));
			
			fourText.setText(R.string.sponsorpay_balance_no_changed_dialog_text4);
			fiveText.setText(R.string.sponsorpay_balance_no_changed_dialog_text5);
		} else {
			oneText.setText(R.string.sponsorpay_balance_no_changed_survey_dialog_text1);
			twoText.setText(R.string.sponsorpay_balance_no_changed_survey_dialog_text2);
			threeText.setText(R.string.sponsorpay_balance_no_changed_survey_dialog_text3);
			threeText.setTextColor(mActivity.getResources().getColor(R.color.black));
			
			fourText.setText(R.string.sponsorpay_balance_no_changed_survey_dialog_text4);
			fiveText.setText(R.string.sponsorpay_balance_no_changed_survey_dialog_text5);
		}
		
	}
	
	/**
	 * Acts only for type 1 in give-up mode, relabelling the header and all five rows in place.
	 */
	private void setViewTextGiveUp() {
		
		if (type == 1 && isGiveUpSelection) {
			
			textText.setText(R.string.sponsorpay_balance_no_changed_dialog_give_up_text);
			
			oneText.setText(R.string.sponsorpay_balance_no_changed_dialog_give_up_text1);
			twoText.setText(R.string.sponsorpay_balance_no_changed_dialog_give_up_text2);
			threeText.setText(R.string.sponsorpay_balance_no_changed_dialog_give_up_text3);
			threeText.setTextColor(mActivity.getResources().getColor(R.color.call_quality_feedback_poor));
			
			fourText.setText(R.string.sponsorpay_balance_no_changed_dialog_give_up_text4);
			fiveText.setText(R.string.sponsorpay_balance_no_changed_dialog_give_up_text5);
		}
	}

	/**
	 * The views are looked up before text is set and selection is cleared, since both use the
	 * fields; starting at -1 leaves OK disabled.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_sponsorpay_offer_completed);
		initView();
		setViewText();
		setChecked(-1);
		setListener();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_close) {
			dismiss();
		} else if (id == R.id.ll_one) {
			setChecked(0);
		} else if (id == R.id.ll_two) {
			setChecked(1);
		} else if (id == R.id.ll_three) {
			setChecked(2);
		} else if (id == R.id.ll_four) {
			setChecked(3);
		} else if (id == R.id.ll_five) {
			setChecked(4);
		} else if (id == R.id.btn_ok) {
			// Names the follow-up for a package-backed type 1 offer; it stays null when no
			// follow-up applies.
			String action = null ;

			// In give-up mode, rows 0 and 1 open the delete-tips dialog, and any other row just
			// dismisses.
			if (isGiveUpSelection) {
				//弹出删除提示框
				
				if (mPositin == 0 || mPositin == 1) {
					DialogUtilSponsorpay.showDialogForDeleteTips(mActivity, offerItem);
				}
				
			} else if (type == 1) {
				
				// Without a package name no install checks are possible, so only an event is
				// tracked: row 0 opens the completed dialog, rows 1 and 2 the restart dialog, and
				// rows 3 and 4 do nothing more.
				if (TextUtils.isEmpty(offerItem.getPackageName())) {
					EventTracker.getInstance().trackEvent("super_offerwall", "feed_back", "package_name_is_null type=" + type, 0L);
					if (mPositin == 0) {
						DialogUtilSponsorpay.ShowDialogForOfferCompleted(mActivity, type);
					} else if (mPositin == 1 || mPositin == 2) {
						DialogUtilSponsorpay.ShowDialogForRestartOffer(mActivity, type, offerItem);
					}
				} else {
					
					// Row 3 yields no action. Rows 0 and 1 depend on the device: if the app is not
					// installed, remind_install; if it is installed but not running, row 0 gives
					// remind_open and row 1 gives auto_open; if it is installed and running, no
					// action.
					if (4 == mPositin) { //give up offer
						action = "give_up_offer";
					} else if (3 == mPositin) {
						
					} else if (2 == mPositin) { //didn't downloaded app.
						action = "remind_not_dowload";
					} else if (mPositin == 0 || 1 == mPositin) {
						
						if(!RemindAppInstallService.isPackageInstalled(offerItem.getPackageName())) {
							action = "remind_install";
						} else if (!RemindAppOpenService.isAppRunning(offerItem.getPackageName())) {
							if (0 == mPositin) { //didn't opedn the app. 手动open app
								action = "remind_open";
							} else { //can't open the app. 自动open app
								action = "auto_open";
							}
						}
					}
					
					// Each non-null action is tracked once before it is carried out.
					if (action != null) {
						EventTracker.getInstance().trackEvent("super_offerwall", "feed_back", action, 0L);
						
						// Returns before dismiss, so the dialog stays open with new text and no
						// selection, and OK stays disabled until a row is picked again.
						if ("give_up_offer".equals(action)) {
							isGiveUpSelection = true;
							setViewTextGiveUp();
							setChecked(-1);
							return;	
						}
						
						// remind_open passes true as the second argument to the window, while
						// remind_install and remind_not_dowload both pass false.
						if ("auto_open".equals(action)) {
							String packageName = offerItem.getPackageName();
							startApplicationWithPackageName(packageName);
						} else if ("remind_open".equals(action)) {
							FloatWindowManager.getInstance().showWindow(new FloatWindowViewRemind(offerItem.getPackageName(), true, "offer_feedback_", true)); //显示悬浮框
						} else if ("remind_install".equals(action)) {
							//显示悬浮框
							FloatWindowManager.getInstance().showWindow(new FloatWindowViewRemind(offerItem.getPackageName(), false, "offer_feedback_", true));
						} else if ("remind_not_dowload".equals(action)) {
							FloatWindowManager.getInstance().showWindow(new FloatWindowViewRemind(offerItem.getPackageName(), false, "offer_feedback_", true));
						}
					}
				}
				
			}
			
			// Reached by every OK path except the switch into give-up mode.
			dismiss();
		}
	}
	
	/**
	 * Starts the package's launcher activity. An empty name, an unknown package or
	 * any failure while launching returns without starting anything.
	 */
	private void startApplicationWithPackageName(String packagename) {
   	
    	if (TextUtils.isEmpty(packagename)) {
    		return;
    	}
    	
    	  // Uses the application context, so the launch below does not depend on this dialog's
    	  // activity.
    	  PackageManager packageManager = DTApplication.getInstance().getApplicationContext().getPackageManager();
        if (packageManager == null)
            return;
        PackageInfo packageInfo=null;
        try
        {
        	// A name that is not found leaves packageInfo null, which makes the check below
        	// return.
        	packageInfo = packageManager.getPackageInfo(packagename, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        if (packageInfo == null)
            return ;
        
        // Asks only for launcher entry points inside that package, and the first match is the one
        // started.
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(packageInfo.packageName);
        
        try {
        	// No launcher activity throws here, and the catch below absorbs it.
        	ActivityInfo activityInfo = packageManager.queryIntentActivities(resolveIntent, 0).iterator().next().activityInfo;
        	String launcherPackageName = activityInfo.packageName;
        	String className = activityInfo.name;
        	
        	Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK is needed because the activity is started from the application context,
            // which is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName cn = new ComponentName(launcherPackageName, className);
            intent.setComponent(cn);
            DTApplication.getInstance().startActivity(intent);
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }
	
}
