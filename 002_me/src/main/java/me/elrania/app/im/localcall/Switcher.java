/*
 * Shows the current call mode in a label and, on click, offers a three-item menu for switching
 * between internet calling and a local mode that is either dial-in or callback. setMode picks the
 * icon and label the local mode uses. setCallStatus and the menu choices set the internet flag,
 * and applyResource writes that flag into the shared DtAppInfo instance before updating the label.
 * Switching to local mode needs a main phone number; without one a verify dialog is shown instead.
 * When dial-in is unsupported, the user then picks which registered number receives callbacks. A
 * registered MyActionListener hears about help and about successful switches.
 */
package me.elrania.app.im.localcall;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDataMgr;
import me.elrania.app.im.uikit.DTAlert;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.Global;
import me.syvovik.app.im.log.TZLog;

public class Switcher extends LinearLayout implements View.OnClickListener {
	private final static String tag = "Switcher";
	private final static int IMG_DINCALL = R.drawable.icon_localcall;
	private final static int IMG_CALLBACK = R.drawable.icon_keypad_callback;
	private final static int IMG_INTERNET = R.drawable.icon_internetcall;
	private final static int STR_DINCALL = R.string.keypad_localcall;
	private final static int STR_CALLBACK = R.string.keypad_callback;
	private final static int STR_INTERNET = R.string.keypad_internet;
	private final static int STR_HELP = R.string.keypad_help;

	/**
	 * Named values for the argument of setCallStatus.
	 */
	public final static boolean STATUS_IS_INTERNET_Call = true;
	public final static boolean STATUS_NOT_INTERNET_Call = false;
	private TextView modeLabel;
	private boolean isInternetCallStatus;
	private boolean isDialInNumAvail;
	private MyActionListener myActionListener;
	/**
	 * Drawable and string ids for the local mode, filled in by setMode; they stay 0 until it runs,
	 * so setMode should run before onClick or before any applyResource in local mode.
	 */
	private int LOCAL_IMG_SOURCEID;
	private int LOCAL_STR_SOURCEID;
	private Context mContext;

	public Switcher(Context context, AttributeSet attrs) {
		super(context, attrs);

		// set layout
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.ls_switcherlayout, this);

		// get id
		modeLabel = (TextView) findViewById(R.id.textview_1_switch);
		// Caps the label at 28% of the screen width; for example, 1080 px gives 302.4, which the
		// cast truncates to 302 px.
		modeLabel.setMaxWidth((int) (Global.WidthPixels * 0.28)); // fraction of screen width

		mContext = context;
		setClickable(true);
	}

	/**
	 * onActionHelp fires for menu item 0, and onActionSwitch fires only after the menu has
	 * actually changed the mode.
	 */
	public interface MyActionListener {
		public void onActionHelp();

		public void onActionSwitch();
	}

	/**
	 * Publishes the flag to DtAppInfo first so other readers see the same mode as the label; local
	 * mode shows the label id chosen by setMode.
	 */
	private void applyResource() {
		DtAppInfo.getInstance().setIsInternetCall(isInternetCallStatus);
		TZLog.d(tag, "isInterner??" + DtAppInfo.getInstance().getIsInternetCall());
		if (!isInternetCallStatus) {
			modeLabel.setText(LOCAL_STR_SOURCEID);
		} else {
			modeLabel.setText(STR_INTERNET);
		}
	}

	/**
	 * Builds the list from the main and second numbers, skipping null or empty ones, so count
	 * always equals items.size(). With both numbers present, a chooser saves the tapped one; with
	 * one or none, the main number is saved directly even if it is null or empty.
	 */
	private void showCallBackNumberSelectorDialog(){
		int count = 0 ;
		List<String> items = new ArrayList<String>();

		String mainNumber = DtAppInfo.getInstance().getMainWholePhoneNum();
		if(mainNumber!=null&&!mainNumber.isEmpty()){
			items.add(mainNumber);
			count++;
		}
		String subNumber = DtAppInfo.getInstance().getSecondWholePhoneNum();
		if(subNumber!=null&&!subNumber.isEmpty()){
			count++;
			items.add(subNumber);
		}
		
		final String[] phone = new String[items.size()];
		final String[] displayPhoneNumber = new String[items.size()];
		for(int i=0; i<items.size(); i++){
			phone[i] = items.get(i);
			// Each shown entry is the formatted number followed by the display text
			// PrivatePhoneDataMgr maps to it, while phone keeps the raw number at the same index
			// so whichButton maps back to it.
			displayPhoneNumber[i] = DtUtil.getFormatedPrivatePhoneNumber(items.get(i))+PrivatePhoneDataMgr.getInstance().findDisplayInMap(items.get(i));
		}

		if(count>=2){
			DTAlert.showAlert(mContext, mContext.getResources().getString(R.string.callback_phone_number_select_tip), 
					null, displayPhoneNumber, null, null, new DTAlert.OnAlertSelectId() {
				@Override
				public void onClick(int whichButton) {
					DtAppInfo.getInstance().setAndSaveCallbackCallerWholePhoneNum(phone[whichButton]);
					TZLog.d(tag, "callback phone number...."+DtAppInfo.getInstance().getCallbackCallerWholePhoneNum());
				}
			}, new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					// Cancelling keeps an already saved callback number and falls back to the main
					// number only when none has been saved yet.
					String num = DtAppInfo.getInstance().getCallbackCallerWholePhoneNum();
					if(num==null||num.isEmpty()){
						DtAppInfo.getInstance().setAndSaveCallbackCallerWholePhoneNum(DtAppInfo.getInstance().getMainWholePhoneNum());
					}
					dialog.dismiss();
				}
			});
		}else{
			DtAppInfo.getInstance().setAndSaveCallbackCallerWholePhoneNum(DtAppInfo.getInstance().getMainWholePhoneNum());
		}
	}

	/**
	 * Returns the flag from setMode: true when the local mode is dial-in, false when it is
	 * callback.
	 */
	public boolean getIsDinMode() {
		return isDialInNumAvail;
	}

	public boolean getIsInternetCallStatus() {
		return isInternetCallStatus;
	}

	@Override
	public void onClick(View v) {
		String[] items = new String[]{
				mContext.getResources().getString(STR_HELP),
				mContext.getResources().getString(STR_INTERNET),
				mContext.getResources().getString(LOCAL_STR_SOURCEID)
		};
		int[] ids = new int[]{
				R.drawable.icon_keypad_help,
				IMG_INTERNET,
				LOCAL_IMG_SOURCEID
		};  
		// The menu order is help, internet, local, and whichButton indexes it, so both arrays and
		// the branches below must keep the same order.
		DTAlert.showAlert(mContext, null, null, items, ids, null, new DTAlert.OnAlertSelectId() {

			@Override
			public void onClick(int whichButton) {
				if(whichButton==0){
					// help
					if(myActionListener!=null)
						myActionListener.onActionHelp();
				}else if(whichButton==1){
					// to internet call
					isInternetCallStatus = true;
					applyResource();
					if(myActionListener!=null)
						myActionListener.onActionSwitch();
				}else if(whichButton==2){
					// to local/callback call
					if(DtAppInfo.getInstance().getMainWholePhoneNum()==null||DtAppInfo.getInstance().getMainWholePhoneNum().isEmpty()){
						if(isDialInNumAvail){
							DialogUtil.isShowDialogFOrKeypadVerifyLocalDailIn(mContext);
						}else{
							DialogUtil.isShowDialogFOrKeypadVerifyCallback(mContext);
						}
					}else{
						isInternetCallStatus = false;
						applyResource();
						if(myActionListener!=null)
							myActionListener.onActionSwitch();
						// The user picks a callback number only when dial-in is unsupported.
						if(!DtAppInfo.getInstance().isDialInSupported()){
							showCallBackNumberSelectorDialog();
						}
					}
				}				
			}
		}, null);
	}

	/**
	 * Without a main number the argument is ignored and internet mode is forced; for example,
	 * setCallStatus(false) with an empty main number still shows the internet label. Returns this
	 * so it can chain with setMode.
	 */
	public Switcher setCallStatus(boolean isInternet) {
		if(DtAppInfo.getInstance().getMainWholePhoneNum()==null||DtAppInfo.getInstance().getMainWholePhoneNum().isEmpty()){
			isInternetCallStatus = true;
		}else{
			this.isInternetCallStatus = isInternet;
		}
		applyResource();
		return this;
	}

	/**
	 * Only records the local mode and its resource ids and does not refresh the label, so the
	 * change shows after a later setCallStatus or menu choice.
	 */
	public Switcher setMode(boolean isDinModeOrCallBackMode) {
		TZLog.i(tag, "setMode local dialin is available " + isDinModeOrCallBackMode);
		this.isDialInNumAvail = isDinModeOrCallBackMode;
		if (isDinModeOrCallBackMode) {
			LOCAL_IMG_SOURCEID = IMG_DINCALL;
			LOCAL_STR_SOURCEID = STR_DINCALL;
		} else {
			LOCAL_IMG_SOURCEID = IMG_CALLBACK;
			LOCAL_STR_SOURCEID = STR_CALLBACK;
		}
		return this;
	}

	public void setMyActionListener(MyActionListener myActionListener) {
		this.myActionListener = myActionListener;
	}

	@Override
	public void setOnClickListener(android.view.View.OnClickListener l) {
		super.setOnClickListener(l);
	}
}
