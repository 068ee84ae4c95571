/*
 * Runs the call-history tab of the host activity as a pull-to-refresh list. A segmented radio
 * group switches the list between the full history adapter and a recent-contacts adapter. Banners
 * above the list ask the user to link a phone number or an email. rebindListeners is the one
 * refresh point: it reloads the current adapter, picks which of the progress bar, empty view and
 * list is shown, and re-attaches click handlers; tab switches, deletions, pull-to-refresh and
 * initHistoryData all funnel into it. Item taps and long-press menu choices reach per-action
 * methods through static relay helpers, and those methods branch on the record's call type. The
 * constructor registers with EventBus, which unregisterEventBus undoes, and bus events merge new
 * items into HistoryMgr on the main thread.
 */
package me.elrania.app.im.layouts;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import me.elrania.app.im.tracker.EventTracker;
import grouptype.GroupTypeChecker;
import me.elrania.app.im.activity.BlockedCallsActivity;
import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.activity.InviteFirstActivity;
import me.elrania.app.im.activity.LinkSecondPhoneActivity;
import me.elrania.app.im.activity.MainElrania;
import me.elrania.app.im.activity.MoreBindEmailActivity;
import me.elrania.app.im.activity.MoreCallSettingActivity;
import me.elrania.app.im.activity.PrivatePhoneChooseActivity;
import me.elrania.app.im.activity.PrivatePhoneSearchActivity;
import me.elrania.app.im.activity.PurchaseActivity;
import me.elrania.app.im.adapter.ContactRecentCallAdapter;
import me.elrania.app.im.adapter.HistoryListAdapter;
import me.elrania.app.im.call.CallUtil;
import me.elrania.app.im.call.DTCallManager;
import me.elrania.app.im.call.PSTNCallManager;
import me.elrania.app.im.call.PreCallTestMgr;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBContactManager;
import me.elrania.app.im.database.DBThread;
import me.elrania.app.im.database.DatabaseManager;
import me.elrania.app.im.datatype.BOOL;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.dialog.PrivatePhoneExpiredDialog;
import me.elrania.app.im.dialog.phone.PhoneNumberVerifyHelper;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.event.FavoriteCallHistoryReadedEvent;
import me.elrania.app.im.event.UpdateCallHistoryEvent;
import me.elrania.app.im.history.CallRecord;
import me.elrania.app.im.history.HistoryCallItem;
import me.elrania.app.im.history.HistoryMgr;
import me.elrania.app.im.invite.InviteFriendUtil;
import me.elrania.app.im.manager.AdControlManager;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.CountryAppAuthConfigManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DTBlockCallManager;
import me.elrania.app.im.manager.DTDeactiveUserMgr;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.MyProfileMgr;
import me.elrania.app.im.manager.PreCheckActionsCallbackWrapper;
import me.elrania.app.im.manager.ServiceMgr;
import me.elrania.app.im.phonenumber.buy.CountryListOfPhoneNumberActivity;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.sms.SMSUtil;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.SharedPreferencesUtilForCallerId;
import me.elrania.app.im.util.ToolsForConnect;
import me.elrania.app.im.view.SegmentedGroup;
import me.elrania.app.im.view.pulltorefresh.PullToRefreshBaseView;
import me.elrania.app.im.view.pulltorefresh.PullToRefreshListView;
import me.tz.trackerservice.EventParamsBuilder;
import me.tz.trackerservice.TrackerEvents;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.ErrorReporter;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * View references are looked up inside the ViewGroup passed to the constructor; the host activity
 * reference (mMainElrania) is held in the base layout and used for every dialog, resource string
 * and activity launch.
 */
public class LayoutHistory extends MyBaseLayout implements Layout, View.OnClickListener {
	
	/**
	 * Log tag passed to every TZLog call in this class.
	 */
	private String tag = "LayoutHistory";
	
	private LinearLayout mCurrentLayout;	
	/**
	 * Created once in initAllListForHistoryFirst; the null checks elsewhere keep bus events and
	 * lifecycle calls harmless if they arrive before that.
	 */
	private HistoryListAdapter mAllAdapter;
    private ContactRecentCallAdapter mFavoritesAdapter;
	private ListView mListView;
	/**
	 * false selects mAllAdapter. getCurrentAdatper, the branch in rebindListeners and the
	 * long-click guard all read this flag, so it must be set before rebindListeners runs.
	 */
	private Boolean isFavoriteView = false;	
	private RadioButton mAllRadio;
	private RadioButton mMissedRadio;
	private LinearLayout mSettingLayout;
	private LinearLayout mNoHistory;
	private ProgressBar mProgressBar;
	private LinearLayout mListViewLayout;
    private PullToRefreshListView mHistoryPullToRefreshListView;
    /**
     * Banner that asks the user to link a phone number. checkShowBindPhoneView sets its
     * visibility, and checkShowBindEmailView reads that visibility to decide whether to hide the
     * email banner.
     */
    private LinearLayout mBindPhoneLayout;
    
    /**
     * Email-link banner; checkShowBindEmailView shows it, and onBindEmailSuccess hides it.
     */
    private View mBindEmailLayout;
    private TextView mTvBindEmail;
    
    /**
     * Close control on the phone banner; a tap hides the banner and clears the persisted "need to
     * show" flag.
     */
    private LinearLayout mBindPhoneClearLayout;;
	/**
	 * Bound to the thread that builds this layout. It has two roles: DB results are posted through
	 * it to get back onto the UI thread, and the empty message sent 500 ms after a pull starts
	 * ends the refresh animation.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The pull view's scroll offset is read before onRefreshComplete runs; the inner list
			// is then smooth-scrolled by that same amount.
			int scrollY = mHistoryPullToRefreshListView.getScrollY();
			mHistoryPullToRefreshListView.onRefreshComplete();
			mListView.smoothScrollBy(scrollY, 0);
			super.handleMessage(msg);
		}
	};
	/**
	 * Observer of the bottom loading row; its global-layout callback keeps the refreshing height
	 * equal to that row's height.
	 */
	private ViewTreeObserver mViewTreeObserver;
	/**
	 * Stays false until initHistoryData runs. While false, an empty adapter keeps the no-history
	 * view hidden and leaves the progress bar as it is, instead of showing the empty state.
	 */
	private boolean inited = false;
    
	
	/**
	 * Registration comes before initView. Events that arrive first find mAllAdapter null and are
	 * ignored rather than failing.
	 */
	public LayoutHistory(MainElrania mMainElrania,
			LayoutKeypadManager mLayoutKeypadManager,
			ViewGroup layoutHistoryAdapter) {

		EventBus.getDefault().register(this);
		
        TZLog.i("LayoutHistory","LayoutHistory resetFluNativeAD");
		// Must be assigned before initView, because initAllListForHistoryFirst passes mMainElrania
		// to both adapter constructors.
		this.mMainElrania = mMainElrania;

		initView(mMainElrania, layoutHistoryAdapter);
		
		// Asks listeners of the unread-count broadcast to recount; the same broadcast is sent
		// again after deletes and refreshes.
		DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.REFRESH_UNREAD_NUM));
		
		// Builds HistoryMgr's favorite list once the views and adapters exist.
		HistoryMgr.getInstance().createHistoryFavoriteList();
	}
	
	private void initView(MainElrania mMainElrania,
			ViewGroup layoutHistoryAdapter) {
		// Every other view in this class is found inside this container, so it has to be resolved
		// before initAllListForHistoryFirst runs.
		mCurrentLayout = (LinearLayout) layoutHistoryAdapter.findViewById(R.id.keypad_histroy_vg);
		
		this.initAllListForHistoryFirst();
	}
	

    /**
     * Pairs with the registration in the constructor; without it the bus keeps a reference to this
     * layout and keeps delivering events to it.
     */
    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

	/**
	 * Delivered on the main thread. Each incoming item goes into HistoryMgr's map, and then
	 * initArrayList rebuilds the full-history adapter from that map. A null item list, or a
	 * missing adapter, leaves everything unchanged. The empty-state views are not recalculated
	 * here; rebindListeners does that.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUpdateCallHistoryEvent(final UpdateCallHistoryEvent event) {
		
		if(mAllAdapter != null){
			ArrayList<HistoryCallItem> callItems = event.getCallItems();
			if(callItems != null) {
				for(HistoryCallItem item : callItems){
					HistoryMgr.getInstance().addHistoryCallItemToMap(item);
				}
				
				mAllAdapter.initArrayList();
				mAllAdapter.notifyDataSetChanged();
			}
		}
	}

    /**
     * Reloads only the favorites adapter; the full-history adapter is untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleFavoriteCallHistoryReadedEvent(final FavoriteCallHistoryReadedEvent event) {
        if (mFavoritesAdapter != null) {
            mFavoritesAdapter.resetData();
            mFavoritesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Central refresh, used after tab switches, deletes, pull-to-refresh merges and
     * initHistoryData. It reloads the adapter for the current tab, decides from its count whether
     * the empty state shows, refreshes the bind banners, and re-attaches the click listeners.
     */
    @Override
    public void rebindListeners() {
		if (isFavoriteView) {
            mFavoritesAdapter.resetData();
			mFavoritesAdapter.notifyDataSetChanged();
			// In the favorites tab the list-level item listeners are removed, so a ListView row
			// tap there does nothing at this level.
			mListView.setOnItemClickListener(null);
			mListView.setOnItemLongClickListener(null);
			// A count of 0 selects the empty state. Example: a reloaded favorites adapter with 0
			// rows hides the list, and also shows the no-history view once inited is true.
			seSettingBtnListener(mFavoritesAdapter.getCount() == 0);
		}
		else{
			mAllAdapter.initArrayList();
			mAllAdapter.notifyDataSetChanged();
			seSettingBtnListener(mAllAdapter.getCount() == 0);
			// New listener objects are created on each rebind. ItemClickCall always reads from
			// mAllAdapter, which is why it is only attached in the full-history tab.
			mListView.setOnItemClickListener(new ItemClickCall());
			mListView.setOnItemLongClickListener(new ItemLongClickListener());
			
		}
        // Runs after the adapter reload because checkShowBindPhoneView scans mAllAdapter's current
        // rows.
        checkIfToShowBind();
        HistoryMgr.getInstance().updateHistoryName();
		// Setting the same listener again on every rebind is harmless and keeps the banners
		// clickable.
		mBindPhoneLayout.setOnClickListener(this);
		mTvBindEmail.setOnClickListener(this);
		mBindPhoneClearLayout.setOnClickListener(this);
	}
	
	/**
	 * Row tap in the full-history tab; the row item is taken straight from mAllAdapter by position
	 * and sent down the call path.
	 */
	public class ItemClickCall implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			HistoryCallItem item = (HistoryCallItem) mAllAdapter.getItem(position);
			onClickForCall(item);		
			}		
	}
	
	/**
	 * Returns true even when the flag check skips the menu, so the long press is always consumed
	 * and no tap follows it.
	 */
	public class ItemLongClickListener implements AdapterView.OnItemLongClickListener{

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				final int position, long id) {
			if(!isFavoriteView){
				onLongClickHistoryItem(position);
			}			
			return true;
		}
		
	}
	
	/**
	 * Builds a context menu whose entries depend on the record's call type and shows it with the
	 * row title. A chosen entry is matched by its text, not its index, so the menu can hold
	 * different subsets per type.
	 */
	private void onLongClickHistoryItem(final int position) {		
		final HistoryCallItem item = (HistoryCallItem) getCurrentAdatper().getItem(position);
		
		// type 1 is an ad banner item
		if(item.getType() == 1) {
			return;
		}
		
		final CallRecord callRecord = item.getCallRecord();
		
		String popupTitle = item.getTitle();
		
		final String menuCall = mMainElrania.getResources().getString(R.string.menu_call);
		final String menuMsg = mMainElrania.getResources().getString(R.string.menu_msg);
		final String menuTalk = mMainElrania.getResources().getString(R.string.menu_talk);
		final String menuDelete = mMainElrania.getResources().getString(R.string.menu_delete);
		
		final String[] menuItems;
		// Call type 0: a deactivated user gets only Delete; otherwise the user gets Call, Message,
		// Talk and Delete. Type 2 gets Call and Delete, type 5 gets Delete alone, and every other
		// type gets Call, Message and Delete.
		if(callRecord.getCallType() == 0) {
			if (DTDeactiveUserMgr.getInstance().isDeactiveUser(callRecord.getCallId())) {
				menuItems = new String[]{menuDelete};
			}
			else {
				menuItems = new String[]{menuCall, menuMsg, menuTalk, menuDelete};
			}
		}
		else if(callRecord.getCallType() == 2) {
			menuItems = new String[]{menuCall, menuDelete};
		}
		else if(callRecord.getCallType() == 5) {
			menuItems = new String[]{menuDelete};
		}
		else{
			menuItems = new String[]{menuCall, menuMsg, menuDelete};
		}
		
		// Tapping outside the dialog closes it without choosing an item.
		new CustomAlertDialog.Builder(mMainElrania)
	    .setTitle(popupTitle)
	    .setItems(menuItems, new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	            // The 'which' argument contains the index position
	            // of the selected item
	        	String menu = menuItems[which];
	            if(menu.equals(menuCall)) {
	            	LayoutHistory.invokeClickForCall(LayoutHistory.this, item);
				}
				else if(menu.equals(menuMsg)) {
					LayoutHistory.invokeClickForChat(LayoutHistory.this, item);
				}
				else if(menu.equals(menuTalk)) {
					LayoutHistory.invokeClickForMenuTalk(LayoutHistory.this, item);
				}
				else if(menu.equals(menuDelete)) {
					LayoutHistory.invokeClickForMenuDelete(LayoutHistory.this, item, position);
				}
	        }}).show().setCanceledOnTouchOutside(true);
	}	

    /**
     * With no main phone number, the subscription or credit pre-check runs first, and the call
     * goes ahead only when it reports false. A true result means the user was sent to a subscribe
     * or purchase screen, so the call is dropped.
     */
    private void onClickForCall(final HistoryCallItem item) {
        if(DtAppInfo.getInstance().getMainWholePhoneNum().isEmpty()){
            whetherFirstToSubOrCredits(new CountryAppAuthConfigManager.ResultCallback() {
                @Override
                public void onResult(boolean bReturn) {
                    if(!bReturn) {
                        onClickForCallImp(item);
                    }
                }
            });
        } else {
            onClickForCallImp(item);
        }
    }

	/**
	 * Picks the action for a tapped history row by its record. Blocked-calls entries open their
	 * own screen, voice messages open a chat, call types 1, 4 and 6 go through the private-number
	 * checks, and the remaining types start a local, callback or free call.
	 */
	private void onClickForCallImp(final HistoryCallItem item) {
		if(item == null) {
			return;
		}

		if(item.getType() == 1) {
			return;
		}
		
		// A true return means the helper showed its own verification dialog, so the call stops
		// here.
		if (PhoneNumberVerifyHelper.INSTANCE.inAppShowPhoneNumberAdBuyVerifyDialog(mMainElrania, null)) {
			return;
		}
		
		// call type 5 is the blocked calls entry
		if (item.getCallRecord().getCallType() == 5) {
			Intent intent = new Intent(mMainElrania, BlockedCallsActivity.class);
			mMainElrania.startActivity(intent);
			return;
		}
		// For a voice message the target is the conversation's user id rather than the record's
		// call id; isPhoneNumber false routes it to the chat branch at the end.
		String phoneNumber = null;
		boolean isPhoneNumber = true;
		if(!item.isVoiceMessage()){
			phoneNumber = item.getCallRecord().getCallId();
		}else{
			phoneNumber = item.getDtMessage().getConversationUserId();
			isPhoneNumber = false;
		}		
		if(isPhoneNumber && (item.getCallRecord().getCallType() == 1||item.getCallRecord().getCallType() == 4||item.getCallRecord().getCallType() == 6)){
			TZLog.i(tag,"CALL_RECORD_PHONE_TYPE_PSTN************************");
			// The call id is compared with the fixed string "99999999999"; an exact match gets the
			// call-failed, invalid-number dialog instead of a call.
			if (!phoneNumber.equals("99999999999")) {
				
				final String kPhoneNumber = phoneNumber;				
				final ContactListItemModel callingContact = DBContactManager.getLocalContactByPhoneNumber(phoneNumber);
				
				String toPrivatePhoneNumber = item.getCallRecord().getToPrivatePhoneNumber();
				final String mainPrivatePhone = DtAppInfo.getInstance().getMainWholePhoneNum();
				final String secondPrivatePhone = DtAppInfo.getInstance().getSecondWholePhoneNum();
				
				// finded is true when the record's destination private number equals the current
				// main or second number. Such numbers skip the expiry and suspension checks below.
				boolean finded = false;
				
				final PrivatePhoneItemOfMine tempFoundItem = PrivatePhoneNumberManager.getInstance().getItemFromList(item.getCallRecord().getToPrivatePhoneNumber());
				if (mainPrivatePhone != null && mainPrivatePhone.equals(toPrivatePhoneNumber)) {
					finded = true;
				}
				
				if (secondPrivatePhone != null && secondPrivatePhone.equals(toPrivatePhoneNumber)) {
					finded = true;
				}
				
				boolean isExpired = false; 
				// Example: a destination number found in the manager with expire flag 1, which is
				// neither main nor second, is treated as expired. With flag 0 and the suspend flag
				// set, the suspension warning shows instead.
				if (tempFoundItem != null && tempFoundItem.getIsExpire() == 1 && !finded) {
					isExpired = true;
				}
				
				if(tempFoundItem != null && tempFoundItem.getIsExpire() == 0 && tempFoundItem.isSuspendFlag() && !finded) {
					Object[] objs;
					objs = new Object[] {DtUtil.getFormatedPrivatePhoneNumber(tempFoundItem.getPhoneNumber())};
		       	 	CustomAlertDialog.showCustomAlertDialog(
							   mMainElrania,
							   mMainElrania.getString(R.string.warning),
							   mMainElrania.getString(R.string.cannot_make_phone_call_cause_phone_number_suspend, objs), 
							   null, mMainElrania.getString(R.string.ok),
							   new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(final DialogInterface dialog, final int which) {
									dialog.dismiss();
								}
							});
		       	 // A suspended number blocks the call outright; the warning only offers OK.
		       	 return;
				}
				
				if (isExpired) { 
					final PrivatePhoneExpiredDialog dialog = new PrivatePhoneExpiredDialog(mMainElrania, R.style.KeyPadWarningDialog);
					
					String string = DtUtil.getFormatedPhoneNumber(item.getCallRecord().getToPrivatePhoneNumber());
					
					String dialogString = "";
					String btnString = "";
					final int countryCode = tempFoundItem.getCountryCode();
					
					// Other valid private numbers with the same country code decide the wording.
					// If there are any, the dialog lists them and offers a new number; if there
					// are none, it offers to continue and get one.
					ArrayList<PrivatePhoneItemOfMine> list = PrivatePhoneNumberManager.getInstance().getListForValidSameCountryCodePrivatePhone(countryCode);
					if (list != null && list.size() > 0) {
						dialogString = mMainElrania.getResources().getString(R.string.private_phone_expired_when_call_another, string);
						btnString = mMainElrania.getResources().getString(R.string.get_new_private_phone_number);
					}
					else {
						dialogString = mMainElrania.getResources().getString(R.string.private_phone_expired_when_call_new, string);
						btnString = mMainElrania.getResources().getString(R.string.btn_continue);
					}
					final ArrayList<String> numberList = new ArrayList<String>();
					for (PrivatePhoneItemOfMine number : list) {
						numberList.add(number.getPhoneNumber());
					}
					
					dialog.setPrivatePhoneNumberList(numberList);
					
					dialog.setDescriptText(dialogString);
					dialog.show();
					dialog.getCloseButton().setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					
					dialog.getContinueBT().setText(btnString);
					// The launch only happens when the network check passes, but the dialog is
					// dismissed in every case. Country code 1 opens the choose screen and every
					// other code opens the search screen; both are flagged as coming from this
					// dialog.
					dialog.getContinueBT().setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(ToolsForConnect.CheckNetworkStatusForLogined(mMainElrania)){
								if (countryCode == 1) {
									Intent intent = new Intent(mMainElrania, PrivatePhoneChooseActivity.class);
									intent.putExtra("from_phone_expired_dialog", true);
									mMainElrania.startActivity(intent);
								}
								else {
									Intent intent = new Intent(mMainElrania, PrivatePhoneSearchActivity.class);
									intent.putExtra("from_phone_expired_dialog", true);
									mMainElrania.startActivity(intent);
								}
								
							}
							dialog.dismiss();
						}
					});
					
					dialog.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// The chosen number is set as caller ID only for the duration of
							// ClickedCheapCall, then reset to null so later calls do not inherit
							// it.
							PSTNCallManager.getInstance().setCurrentCallerId(numberList.get(position));
							EventTracker.getInstance().logEvent("pstn_call", "pstn_call_entrance_history", null, 0L);
							PreCallTestMgr.ClickedCheapCall(mMainElrania, kPhoneNumber, callingContact);
							PSTNCallManager.getInstance().setCurrentCallerId(null);
							dialog.dismiss();
						}
					});
					
					
				}else {
					// Same bracket as in the expired dialog: the record's own destination private
					// number becomes the caller ID while the call starts, then is cleared.
					PSTNCallManager.getInstance().setCurrentCallerId(item.getCallRecord().getToPrivatePhoneNumber());
					EventTracker.getInstance().logEvent("pstn_call", "pstn_call_entrance_history", null, 0L);
					PreCallTestMgr.ClickedCheapCall(mMainElrania, phoneNumber, callingContact);
					PSTNCallManager.getInstance().setCurrentCallerId(null);
				}
			}
			else {
				showAnonymousDialog(mMainElrania.getResources().getString(R.string.call_failed),
					mMainElrania.getResources().getString(R.string.call_failed_invalid_number));
			}
			
			// Call types 1, 4 and 6 end here whatever happened above; the branches that follow
			// never see them.
			return;
		}
		

		if (!phoneNumber.isEmpty() && isPhoneNumber) {
			// For a group record the call id is parsed as a group id. A group whose type is not 2
			// and which has 0 sub users gets a warning and no call; the warning is shown only
			// while the app is in the foreground.
			if (item.getCallRecord().isGroupCall()) {
				String groupId = item.getCallRecord().getCallId();
				if((GroupTypeChecker.getGroupType(Long.valueOf(groupId).longValue())!=2)&&(ContactDataMgr.getInstance().getSubUserCountByGId(Long.valueOf(groupId)) == 0)) {
					if (!DTApplication.getInstance().isAppInBackground()) {
						CustomAlertDialog.showCustomAlertDialog(
							mMainElrania,
							mMainElrania.getResources().getString(
								R.string.warning),
							mMainElrania
								.getResources()
								.getString(
								R.string.history_warning_nogroup_member),
							null,
							mMainElrania.getResources().getString(
								R.string.ok),
							new DialogInterface.OnClickListener() {
									
								@Override
								public void onClick(
									final DialogInterface dialog,
									final int which) {
									dialog.dismiss();
								}
							});
					}
					return;
				}
					
			}
				
			// A deactivated one-to-one contact gets the same warn-and-return treatment; the return
			// happens even when the app is in the background and no dialog is shown.
			if (!item.getCallRecord().isGroupCall()&&DTDeactiveUserMgr.getInstance().isDeactiveUser(phoneNumber)) {
				if (!DTApplication.getInstance().isAppInBackground()) {
					CustomAlertDialog.showCustomAlertDialog(mMainElrania, mMainElrania.getResources()
						.getString(R.string.warning), mMainElrania
						.getResources().getString(R.string.history_item_warning_no_elrania),
						null, mMainElrania.getResources()
								.getString(R.string.ok),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
										final DialogInterface dialog,
										final int which) {
										dialog.dismiss();
									}
									
					});
				}
				return;
			}
			else if(item.getCallRecord().getCallType() == 2) {
				// Type 2 starts a local call with a balance check, passing the record's
				// destination private number.
				CallUtil.StartLocalCallWithBlanceCheck(item.getCallRecord().getCallId(), null, item.getCallRecord().getToPrivatePhoneNumber());
			}
			else if(item.getCallRecord().getCallType() == 3) {
				TZLog.i(tag,"CALL_RECORD_PHONE_TYPE_CALLBACK************************");
				// Type 3 starts a callback call, with the same destination private number.
				CallUtil.StartCallbackCall(item.getCallRecord().getCallId(), item.getCallRecord().getToPrivatePhoneNumber());
			}
			else {				
				// The regex lets only strings of 1 to 19 digits reach Long.valueOf. Example:
				// "12345" passes, while "+1555" or a 20-digit id is silently ignored.
				if(phoneNumber.matches("^\\d{1,19}$") && DTCallManager.getInstance().canCallUser(Long.valueOf(phoneNumber))) {
					TZLog.i(tag, "canCallUser(dtUser)-------" + phoneNumber);
					PreCallTestMgr.CheckNetworkQualityBeforeStartFreeElraniaCall(mMainElrania, Long.valueOf(phoneNumber));
					CallRecord record = item.getCallRecord();
					// After a free call starts, the record is marked read and the item's last-read
					// missed count is set to its unread count. The read state is then saved to the
					// database so the unread badge can drop.
					record.setIsRead(1);
					item.setLastReadMissedCallNum(item.getUnreadCount());
					DatabaseManager.getInstance().updateHistoryCallIsRead(record);
				}
			}
		}
		else if(!phoneNumber.isEmpty() && !isPhoneNumber) {
			// Voice-message rows open the chat with the conversation user instead of calling.
			ChatMgr.getInstance().chanageViewToChat(phoneNumber, mMainElrania);
		}
	}
	
	/**
	 * Type 0 opens the in-app chat by call id. Types 1 to 4 open an SMS conversation unless the id
	 * is the fixed "99999999999" string, which gets a send-failed dialog. Types 5 and 6 do
	 * nothing.
	 */
	private void onClickForChat(final HistoryCallItem item) {
		CallRecord callRecord = item.getCallRecord();
		
		if (callRecord.getCallType() == 0) { 
			ChatMgr.getInstance().chanageViewToChat(callRecord.getCallId(), mMainElrania);
		}
		else if (callRecord.getCallType() == 1 || callRecord.getCallType() == 4 || callRecord.getCallType() == 2 || callRecord.getCallType() == 3) {
			if (!callRecord.getCallId().equals("99999999999")) {
				SMSUtil.startSMSChatWithPhoneNumber(mMainElrania, callRecord.getCallId());
			}
			else {
				showAnonymousDialog(mMainElrania.getResources().getString(R.string.send_failed),
					mMainElrania.getResources().getString(R.string.sms_failed_sms_provider_number_anonymous));
			}
		}
	}


	/**
	 * One-button dialog whose OK only dismisses it; both failure cases above use it.
	 */
	private void showAnonymousDialog(String title, String message) {		
		CustomAlertDialog.showCustomAlertDialog(mMainElrania,
				title, message,
				null,
				mMainElrania.getResources().getString(R.string.ok),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(final DialogInterface dialog,
							final int which) {
						dialog.dismiss();
						
					}
					
		});
	}
		
	/**
	 * Types 0 to 4 and 6 delete the item's single-day records through HistoryMgr. position is
	 * passed in but the deletion works from the item alone.
	 */
	private void onClickForMenuDelete(final HistoryCallItem item, final int position) {
		CallRecord callRecord = item.getCallRecord();
		if (callRecord.getCallType() == 0 || callRecord.getCallType() == 1 
				|| callRecord.getCallType() == 2 || callRecord.getCallType() == 3 || callRecord.getCallType() == 4
				|| callRecord.getCallType() == 6) {
				try {
					HistoryMgr.getInstance().deleteOneDayCallRecord(item, false);
					DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.REFRESH_UNREAD_NUM));
					// Caller-id records keyed by the call id are cleared for every deleted type
					// except 4.
					if (callRecord.getCallType() != 4) {
						SharedPreferencesUtilForCallerId.clearCallerIdRecord(callRecord.getCallId(),true);
					}
                    
				} catch (IndexOutOfBoundsException e) {
					ErrorReporter.reportError(
						"onClickForMenuDelete exceptoin = "
								+ ExceptionUtils.getStackTrace(e), false);
				}
			
			rebindListeners();
		}
		else if(callRecord.getCallType() == 5) {
			// The blocked-calls entry is removed by clearing all blocked calls from the database;
			// the list is not rebound on this path.
			EventTracker.getInstance().trackEvent("blocked_calls", "blocked_calls_item_delete", null, 0L);
			DTBlockCallManager.getInstance().clearBlockedCallsToDB();
		}
	}
	
	/**
	 * Only call type 0 starts push-to-talk, using the call id as a numeric user or group id along
	 * with the record's group flag. When the app is not logged in, a network-error dialog appears
	 * instead, and only if a foreground activity exists.
	 */
	private void onClickForMenuTalk(final HistoryCallItem item) {
		CallRecord callRecord = item.getCallRecord();
		if (callRecord.getCallType() == 0) {
			if (AppConnectionManager.getInstance().isAppLogined()) {
				ServiceMgr
						.getInstance()
						.startPushToTalkWithUser(
								Long.valueOf(callRecord.getCallId()),
								callRecord.isGroupCall(),
								mMainElrania);
			} else {
				if (!DTApplication.getInstance().isAppInBackground() &&
						DTApplication.getInstance().getCurrentActivity() != null) {
					DialogUtil.ShowDialogForNetworkError(DTApplication
							.getInstance().getCurrentActivity());
				}
			}

		}
	}
		
	/**
	 * Back from this tab sends the whole task to the background and marks the app as backgrounded.
	 * Returning true tells the caller the back press was handled.
	 */
	@Override
	public boolean backView() {		
		DTApplication.getInstance().setAppInBackground(true);
		mMainElrania.moveTaskToBack(true);
		return true;
	}
	
	
	/************************************************************************/
	/*  listview for all and missed history
	 *                                                                      */
	/************************************************************************/
	private static void invokeClickForCall(final LayoutHistory captured,
			final HistoryCallItem item) {
		captured.onClickForCall(item);
	}
	
	static void invokeClickForChat(final LayoutHistory captured,
			final HistoryCallItem item) {
		captured.onClickForChat(item);
	}
	
	private static void invokeClickForMenuDelete(final LayoutHistory captured, final HistoryCallItem item, final int position) {
		captured.onClickForMenuDelete(item, position);		
	}
	
	static void invokeClickForMenuTalk(final LayoutHistory captured,
			final HistoryCallItem item) {
		captured.onClickForMenuTalk(item);
	}
	
	/**
	 * Runs the country pre-check with argument 2 and maps its four outcomes onto the boolean
	 * callback. Subscribe and buy-coin report true once the user is sent to the country list or
	 * the purchase screen; next-action and error report false, which lets the call proceed.
	 */
	private static void whetherFirstToSubOrCredits(final CountryAppAuthConfigManager.ResultCallback callback) {
		CountryAppAuthConfigManager.whetherFirstToSubOrCredits(2
				, new PreCheckActionsCallbackWrapper() {
			@Override
			public void onSubscribe()
			{
				Activity activity = DTApplication.getInstance().getCurrentActivity();
				// With a live current activity, a dialog that cannot be closed by tapping outside
				// is shown, and the result is reported only from its button. Without one, the
				// screen is opened directly and true is reported at once.
				if(activity != null && !activity.isFinishing()) {
					CustomAlertDialog.showCustomAlertDialog(activity,
							activity.getString(R.string.need_sub_title),
							activity.getString(R.string.need_sub_context),
							null,
							activity.getString(R.string.need_sub_btn),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(final DialogInterface dialog,
													final int which) {
									dialog.dismiss();
									CountryListOfPhoneNumberActivity.start(activity);
									callback.onResult(true);
								}
							}).setCanceledOnTouchOutside(false);
				}else{
					CountryListOfPhoneNumberActivity.start(activity);
					callback.onResult(true);
				}
			}
			@Override
			public void onBuyCoin()
			{
				DTActivity activity = DTApplication.getInstance().getCurrentActivity();
				if(activity != null && !activity.isFinishing()) {
					CustomAlertDialog.showCustomAlertDialog(activity,
							activity.getString(R.string.need_credit_title),
							activity.getString(R.string.need_credit_context),
							null,
							activity.getString(R.string.need_credit_btn),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(final DialogInterface dialog,
													final int which) {
									dialog.dismiss();
									// The purchase screen is started from whichever activity is
									// current when the button is pressed, which may differ from
									// the one that showed the dialog.
									Intent purchacing_activity = new Intent(DTApplication.getInstance().getCurrentActivity(), PurchaseActivity.class);
									DTApplication.getInstance().getCurrentActivity().startActivity(purchacing_activity);
									callback.onResult(true);
								}
							}).setCanceledOnTouchOutside(false);
				}else{
					Intent purchacing_activity = new Intent(DTApplication.getInstance().getCurrentActivity(), PurchaseActivity.class);
					DTApplication.getInstance().getCurrentActivity().startActivity(purchacing_activity);
					callback.onResult(true);
				}
			}
			@Override
			public void onNextAction()
			{
				callback.onResult(false);
			}
			@Override
			public void onError()
			{
				callback.onResult(false);
			}
		});
	}

    /**
     * Accessors used by the anonymous refresh and layout listeners to reach these private fields.
     */
    private static PullToRefreshListView getHistoryPullToRefreshListView(final LayoutHistory captured){
        return captured.mHistoryPullToRefreshListView;
    }
    
    private static Handler getHandler(final LayoutHistory captured){
    	return captured.mHandler;
    }
	
	
	/**
	 * Resolves all views, wires the tab switch, the empty-state texts and the pull-to-refresh
	 * loader, and creates both adapters. The list and the empty view start hidden with the
	 * progress bar showing, until seSettingBtnListener decides otherwise.
	 */
	public void initAllListForHistoryFirst() {
		SegmentedGroup radioGroup = (SegmentedGroup) mCurrentLayout.findViewById(R.id.history_first_radio_group);
		mAllRadio = (RadioButton) mCurrentLayout.findViewById(R.id.history_first_all_rb);
		mMissedRadio = (RadioButton) mCurrentLayout.findViewById(R.id.history_first_missed_rb);
		mProgressBar = (ProgressBar) mCurrentLayout.findViewById(R.id.history_loading);
		mProgressBar.setVisibility(View.VISIBLE);
		
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The "missed" radio button selects the favorites adapter, not a filtered
				// missed-call list.
				if(checkedId == R.id.history_first_all_rb) {
					LayoutHistory.this.switchAllCallView(false);
				}
				else if(checkedId == R.id.history_first_missed_rb) {
					LayoutHistory.this.switchFavoriteCallView();
				}
			}
		});
		
		mSettingLayout = (LinearLayout) mCurrentLayout.findViewById(R.id.history_first_setting);
		
		mBindPhoneLayout = (LinearLayout) mCurrentLayout.findViewById(R.id.history_list_layout_bind_phone);
        
        mBindEmailLayout = mCurrentLayout.findViewById(R.id.rl_link_email);
        mTvBindEmail = (TextView) mCurrentLayout.findViewById(R.id.tv_go_link_email);
		
		mBindPhoneClearLayout = (LinearLayout) mCurrentLayout.findViewById(R.id.histroy_list_layout_bind_phone_clear_layout);

		mListViewLayout = (LinearLayout) mCurrentLayout.findViewById(R.id.history_list_layout);
		mHistoryPullToRefreshListView = (PullToRefreshListView) mCurrentLayout.findViewById(R.id.history_all_listview);

		// After this the pull view answers to the temporary id, so lookups by history_all_listview
		// no longer find it.
		mHistoryPullToRefreshListView.setId(R.id.temp_id_for_history_listview);
		final LinearLayout layout = (LinearLayout) mHistoryPullToRefreshListView.findViewById(R.id.refresh_loading_bottom);
        if(layout != null){
        	mViewTreeObserver = layout.getViewTreeObserver();
        	
        	// Each layout pass copies the bottom loading row's current height into the refreshing
        	// height, so the value follows any change in the row's size.
        	mViewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				
				@Override
				public void onGlobalLayout() {
					int layoutHeight = layout.getHeight();
					getHistoryPullToRefreshListView(LayoutHistory.this).setRefreshingHeight(layoutHeight);
				}
			});
        }
		
		mListViewLayout.setVisibility(View.GONE);
		
		mNoHistory = (LinearLayout) mCurrentLayout.findViewById(R.id.ll_no_history);
		mNoHistory.setVisibility(View.GONE);
		
		TextView tvNoHistory = (TextView) mCurrentLayout.findViewById(R.id.no_history_tips);
		// The title and the tips text are joined with a single space into one line.
		String noHistoryTitle = mCurrentLayout.getResources().getString(R.string.no_history_title);
		noHistoryTitle += " ";
		noHistoryTitle += mCurrentLayout.getResources().getString(R.string.no_history_tips);
		tvNoHistory.setText(noHistoryTitle);
		
		TextView tvNoHistoryTips = (TextView) mCurrentLayout.findViewById(R.id.no_history_tips_invite);
		tvNoHistoryTips.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tvNoHistoryTips.getPaint().setAntiAlias(true);
		
		tvNoHistoryTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutHistory.invokeClickInviteLinks(LayoutHistory.this);
            }
        });
		
		// The history adapter gets this layout as its last argument; the favorites adapter is
		// built from the activity alone.
		mAllAdapter = new HistoryListAdapter(mMainElrania, false, this);
		mFavoritesAdapter = new ContactRecentCallAdapter(mMainElrania);
		
		mSettingLayout.setOnClickListener(this);
		
		mListView = mHistoryPullToRefreshListView.getRefreshableView();
		// The list starts on the full-history adapter, which matches isFavoriteView's initial
		// false.
		mListView.setAdapter(mAllAdapter);
		mHistoryPullToRefreshListView.setOnRefreshListener(new PullToRefreshBaseView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Each pull loads the next batch on the DB thread. Once HistoryMgr reports
				// everything loaded, pull-up is disabled so no further loads are requested. The
				// loaded map is merged into HistoryMgr on the UI thread before rebinding, so the
				// adapters never see a half-merged map.
				DBThread.getInstance().post(new Runnable() {
					
					@Override
					public void run() {
						final HashMap map = HistoryMgr.getInstance().loadHistoryDataFromDB();
						if (HistoryMgr.getInstance().isLoadCompeleted()) {
							getHistoryPullToRefreshListView(LayoutHistory.this).setPullUpEnable(false);
						}
						getHandler(LayoutHistory.this).post(new Runnable() {
							
							@Override
							public void run() {
								HistoryMgr.getInstance().addHistoryCallMap(map);
								
								rebindListeners();
								DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.REFRESH_UNREAD_NUM));
								
							}
						});
					}
				});
				// The refresh animation is ended 500 ms after the pull whether or not the DB load
				// has finished.
				getHandler(LayoutHistory.this).sendEmptyMessageDelayed(0, 500);
			}
			
		});

	}
	
	private static void invokeClickInviteLinks(
			final LayoutHistory captured) {
		captured.onClickInviteLinks();
	}
	/**
	 * A user with an empty profile name is asked for a name first, and the invite screen opens
	 * only from that dialog's continue; otherwise it opens straight away. Both paths log the same
	 * page event.
	 */
	private void onClickInviteLinks(){
		if(MyProfileMgr.getMyProfile().getFullName().isEmpty()) {
			InviteFriendUtil.createMyprofileInputNameDialog(mMainElrania, new IContinueListener() {
				@Override
				public void onContinue() {
					EventTracker.getInstance().trackPageEvent("InviteFirstActivity","[6]","[NoBonus]");
					InviteFirstActivity.start(mMainElrania,false);
				}
			});
		} else {
			EventTracker.getInstance().trackPageEvent("InviteFirstActivity","[6]","[NoBonus]");
			InviteFirstActivity.start(mMainElrania,false);
		}
	}

	/**
	 * inited is set before rebinding so that an empty history now shows the no-history view and
	 * hides the progress bar. When everything is already loaded, pull-up is disabled.
	 */
	public void initHistoryData() {
		inited = true;
		rebindListeners();
    	if (HistoryMgr.getInstance().isLoadCompeleted()) {
    		getHistoryPullToRefreshListView(LayoutHistory.this).setPullUpEnable(false);
    	}
	}

	/**
	 * b means the current adapter is empty. Empty before initHistoryData: the list and the empty
	 * view are hidden and the progress bar stays. Empty after it: the progress bar is hidden and
	 * the empty view is shown. Non-empty: only the list is visible.
	 */
	private void seSettingBtnListener(boolean b) {
		if (b) {
			if (!inited) {
				mNoHistory.setVisibility(View.GONE);
			}
			else {
				mProgressBar.setVisibility(View.GONE);
				mNoHistory.setVisibility(View.VISIBLE);
				
				
			}
			mListViewLayout.setVisibility(View.GONE);
		}
		else {
			mProgressBar.setVisibility(View.GONE);
			mListViewLayout.setVisibility(View.VISIBLE);
			 
			mNoHistory.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Adapter matching the current tab; used by long-press lookups so positions map to the list
	 * actually shown.
	 */
	public BaseAdapter getCurrentAdatper(){
		if(isFavoriteView){
			return mFavoritesAdapter;
		}
		return mAllAdapter;
	}


	/**
	 * The flag must change before rebindListeners, which branches on it. The auto argument does
	 * not affect anything here.
	 */
	public void switchAllCallView(final boolean auto) {
		isFavoriteView = false;
		mListView.setAdapter(mAllAdapter);
		rebindListeners();
	}
	
	/**
	 * Logs the tab event first, then swaps to the favorites adapter, whose rebind removes the item
	 * listeners.
	 */
	public void switchFavoriteCallView(){
		EventTracker.getInstance().trackEvent("historyTabView", "FavoriteBtn", null, 0L);
		isFavoriteView = true;
		mListView.setAdapter(mFavoritesAdapter);		
		rebindListeners();
	}

	/**
	 * Returning false leaves touch events unconsumed, so the views below still receive them.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}


	/**
	 * Ad loading is allowed only while this tab is visible. On showing, a recent-call ad is
	 * pre-cached when both the app config flag and the ad cache check allow it.
	 */
	@Override
	public void setVisible(int visible) {
		mCurrentLayout.setVisibility(visible);
		if (visible != View.VISIBLE) {
			
			AdControlManager.getInstance().setCanLoaderAdForAppLife(false);

		} else {
			AdControlManager.getInstance().setCanLoaderAdForAppLife(true);	
			if (AppConfig.getInstance().getAppCommonConfig().canOpenAdState == BOOL.TRUE && AdControlManager.canShowAdBannerForAdCache()) {		
				AdControlManager.getInstance().preCacheAdForCallRecent();
			}
		}
	}
	
	/**
	 * Reports the container's visibility, which setVisible controls.
	 */
	public int getVisibility(){
		return mCurrentLayout.getVisibility();
	}
	
	/**
	 * Forwarded to the full-history adapter; this is a no-op before that adapter exists.
	 */
	public void setIsFromCall(final boolean isFromCall){
		if(mAllAdapter != null){
			mAllAdapter.setIsFromCall(isFromCall);
		}
		
	}
	
	
	/**
	 * Lifecycle hooks forwarded to the full-history adapter only.
	 */
	public void onResume() {
		if(mAllAdapter != null) {
			mAllAdapter.onResume();
		}
	}
	
	public void onStop() {
		if(mAllAdapter != null) {
			mAllAdapter.onStop();
		}
	}

	/**
    检查是否需要显示手机验证：
     (1)如果手机号码为空，判断当前拨号历史中是否存在手机呼叫的历史，如果存在，则按首次和第二次提示的时间决定是否显示验证界面。
     (2)如果手机号码不为空，那么隐藏控件
    之后检查是否需要显示邮箱绑定。
     * */
	public void checkIfToShowBind(){
        // The phone banner is decided first, using the email banner's visibility from the previous
        // pass. The email check then hides itself whenever the phone banner ended up visible, so
        // at most one stays shown after these two calls.
        TZLog.i(tag, "checkIfToShowBind");
        if(mAllAdapter == null){
        	return;
        }
        checkShowBindPhoneView();
        
        checkShowBindEmailView();
        
        
    }
	
	/**
	 * If the phone banner is visible, the email banner is hidden. Otherwise it is shown when a
	 * private number exists and no activated email is set. The else branch only records an event
	 * and leaves the banner's visibility as it was.
	 */
	public void checkShowBindEmailView() {
		if (mBindPhoneLayout.getVisibility() == View.VISIBLE) {
    		mBindEmailLayout.setVisibility(View.GONE);
    		return;
    	}

		if (PrivatePhoneNumberManager.getInstance().hasPrivatePhoneNumber()
				&& TextUtils.isEmpty(DtAppInfo.getInstance().getActivatedEmail())) {
			mBindEmailLayout.setVisibility(View.VISIBLE);
			mTvBindEmail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			TrackerEvents.INSTANCE.trackEvent("call_history_page_show", new EventParamsBuilder().addParam("is_email_bind", "false"));
		} else {
			TrackerEvents.INSTANCE.trackEvent("call_history_page_show", new EventParamsBuilder().addParam("is_email_bind", "true"));
		}
	}
	
	/**
	 * Shows the phone banner only when the history holds a type 0 row whose record has call type 1
	 * or 4 and no main phone number exists. Two persisted timestamps and a need-to-show flag limit
	 * it to a first display day and a second display day.
	 */
	public void checkShowBindPhoneView() {
		if (mBindPhoneLayout == null) return;

		if(mBindEmailLayout.getVisibility() == View.VISIBLE) {
			mBindPhoneLayout.setVisibility(View.GONE);
			return;
		}

		boolean isHavePstnCall = false;
		// Rows of type 1 are skipped, and the scan stops at the first matching row.
		for(int i = 0; i < mAllAdapter.getCount(); i++){
			HistoryCallItem item = (HistoryCallItem) mAllAdapter.getItem(i);
			if(item.getType() == 1){
				TZLog.i(tag, "checkIfToShowBind is AdBanner");
			}else{
				if(item.getType() == 0 && item.getCallRecord() != null){
					if(item.getCallRecord().getCallType() == 1|| item.getCallRecord().getCallType() == 4){
    					TZLog.i(tag,"HAVE_CALL_RECORD_PHONE_TYPE_PSTN************************");
    					isHavePstnCall = true;
    					break;
    				}
				}
				
			}
		}
		TZLog.i(tag, "checkIfToShowBind UI");
        
		if(isHavePstnCall && (DtAppInfo.getInstance().getMainWholePhoneNum() == null || DtAppInfo.getInstance().getMainWholePhoneNum().isEmpty())){
			TZLog.i(tag, "checkIfToShowBind in UI");
			
            // First sighting: the current time is saved as the first display time and the banner
            // is shown.
            if(DtAppInfo.getInstance().getHistroyFirstShowBindTime() == 0){
                DtAppInfo.getInstance().setAndSaveHistroyFirstShowBindTime(System.currentTimeMillis());                
                mBindPhoneLayout.setVisibility(View.VISIBLE);
            }else if(DtUtil.daysBetween(System.currentTimeMillis(), DtAppInfo.getInstance().getHistroyFirstShowBindTime()) == 0 || System.currentTimeMillis() <= DtAppInfo.getInstance().getHistroyFirstShowBindTime()){
                if(DtUtil.daysBetween(System.currentTimeMillis(), DtAppInfo.getInstance().getHistroyFirstShowBindTime()) == 0){
                    if(DtAppInfo.getInstance().isHistroyFirstShowBindNeedToShow()){
                        mBindPhoneLayout.setVisibility(View.VISIBLE);
                    }else{
                        mBindPhoneLayout.setVisibility(View.GONE);
                    }
                }
            }else{
                // Example: first shown on day A, closed on day A; on the next visit where
                // daysBetween is non-zero, the second time is saved, the flag is reset to true and
                // the banner shows again. After that second day it stays hidden.
                if(DtAppInfo.getInstance().getHistroySecondShowBindTime() == 0){
                    DtAppInfo.getInstance().setAndSaveHistroySecondShowBindTime(System.currentTimeMillis());
                    DtAppInfo.getInstance().setAndSaveHistroyFirstShowBindNeedToShow(true);
                    mBindPhoneLayout.setVisibility(View.VISIBLE);
                }else if(DtUtil.daysBetween(System.currentTimeMillis(), DtAppInfo.getInstance().getHistroySecondShowBindTime()) == 0){
                    if(DtAppInfo.getInstance().isHistroyFirstShowBindNeedToShow()){
                        mBindPhoneLayout.setVisibility(View.VISIBLE);
                    }else{
                        mBindPhoneLayout.setVisibility(View.GONE);
                    }
                }else{
                    mBindPhoneLayout.setVisibility(View.GONE);
                }
            }
		}else{
			// With no qualifying row, or with a main number already set, the banner is always
			// hidden.
			mBindPhoneLayout.setVisibility(View.GONE);
		}
		
		
	}

	@Override
	public void onClick(View v) {
		// Dispatch by view id for the settings row, the phone banner, its close control and the
		// email link.
		int id = v.getId();
		if (id == R.id.history_first_setting) {
			Intent intent = new Intent(mMainElrania,MoreCallSettingActivity.class);
			mMainElrania.startActivity(intent);
		}
		else if (id == R.id.history_list_layout_bind_phone) {
			// Opens the phone-link screen with link type 1 and the host activity's class name. It
			// also hides the banner and clears the persisted flag, so the banner does not return
			// on the same display day.
			Bundle bundle = new Bundle();
    		bundle.putInt("TypeLinkPhone", 1);
			Intent intent = new Intent(mMainElrania, LinkSecondPhoneActivity.class);
			intent.putExtras(bundle);
            intent.putExtra("from_activity_name", mMainElrania.getClass().getSimpleName());
			mMainElrania.startActivity(intent);
			mBindPhoneLayout.setVisibility(View.GONE);
			DtAppInfo.getInstance().setAndSaveHistroyFirstShowBindNeedToShow(false);
		}
		else if (id == R.id.histroy_list_layout_bind_phone_clear_layout) {
			// Same hide-and-clear-flag as the banner tap, without opening any screen.
			mBindPhoneLayout.setVisibility(View.GONE);
			DtAppInfo.getInstance().setAndSaveHistroyFirstShowBindNeedToShow(false);
		}
		else if (id == R.id.tv_go_link_email) {
			// Records the email-link click event, then opens the email binding screen with an
			// empty bundle.
			TrackerEvents.INSTANCE.sentEvent("call_history_bind_email_click");
			MoreBindEmailActivity.start(mMainElrania, new Bundle());
		}
		
	}


    /**
     * Hides the email banner when it is showing; it only changes visibility and leaves the phone
     * banner alone.
     */
    public void onBindEmailSuccess() {
        if(mBindEmailLayout != null && mBindEmailLayout.getVisibility() == View.VISIBLE){
            mBindEmailLayout.setVisibility(View.GONE);
        }
    }


}
