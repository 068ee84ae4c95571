/*
 * Shows an Android screen listing PSTN call records for one month, optionally narrowed to one
 * phone number and call type passed in the launch intent. Each month is loaded by
 * prepareQueryPstnCallRecord, either from the local database or by sending a query through
 * TpClient; the reply comes back in handleEvent, is cached with insertDB, filtered into
 * callRecordsListData and drawn by refreshList on mHandler's thread. A date-picker popup changes
 * the month, and long-pressing a row offers add-contact, call, SMS and delete actions. When both a
 * phone number and a private number are given, a bottom bar offers SMS and block/unblock, and it
 * is refreshed from PrivatePhoneNumberManager on resume and after settings broadcasts.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import me.elrania.app.im.adapter.CallRecordsAdapter;
import me.elrania.app.im.call.PreCallTestMgr;
import me.elrania.app.im.contact.ContactBean;
import me.elrania.app.im.contact.ContactMapKey;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBContactManager;
import me.elrania.app.im.database.DBPstnCallRecordsUtil;
import me.elrania.app.im.database.DatabaseManager;
import me.elrania.app.im.datatype.DTDeletePstnCallRecordCmd;
import me.elrania.app.im.datatype.DTQueryPSTNCallRecordCmd;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.Event;
import me.elrania.app.im.manager.UIMgr;
import me.elrania.app.im.newprofile.activity.SystemContactProfileActivity;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDataMgr;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneUtil;
import me.elrania.app.im.resource.Resources;
import me.elrania.app.im.sms.SMSManager;
import me.elrania.app.im.sms.SMSUtil;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.GlobalForContactType;
import me.elrania.app.im.util.PstnCallRecordsUtil;
import me.elrania.app.im.util.RTLUtil;
import me.elrania.app.im.util.ToolsForConnect;
import me.elrania.app.im.util.ToolsForTime;
import me.elrania.app.im.view.datepicker.DatePickerNoDay;
import me.syvovik.app.im.datatype.DTQueryPSTNCallRecordResponse;
import me.syvovik.app.im.datatype.PSTNCallRecord;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.datatype.QueryPSTNCallRecordParam;
import me.syvovik.app.im.datatype.QueryPSTNCallRecordResponse;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.tracker.EventTracker;

/**
 * Registers with UIMgr for event types 1032 and 786 in onCreate and unregisters in onDestroy; only
 * type 1032 is acted on in handleEvent.
 */
public class CallRecordsActivity extends DTActivity implements Event, View.OnClickListener{
	
	private static String tag = "CallRecordsActivity";
	/**
	 * Intent extra keys read in onCreate; PHONE_NUMBER and CALL_TYPE narrow the list, and
	 * PRIVATE_NUMBER together with PHONE_NUMBER enables the bottom bar.
	 */
	public static final String PHONE_NUMBER = "RawPhoneNum";
	public static final String CALL_TYPE = "callType";
	public static final String PRIVATE_NUMBER = "private_number";
	public static final String THIS_MONTH_OR_LAST_MONTH = "this_month_or_last_month";
	public static final String QUERY_MONTH = "QueryMonth";
	/**
	 * Values for activityStatus, which callbacks check so toasts and dialogs are skipped once
	 * onDestroy has run.
	 */
	public static final int START = 0;
	public static final int DESTROY = 1;
	private LinearLayout mBackLayout;
	private LinearLayout mDateLayout;
	private ListView mListView;
	private LinearLayout noListText;
	private PopupWindow mDatePickWindow;
	private TextView dateText;
	private CallRecordsAdapter mAdapter;
	private String rawPhoneNum = null;
	private int callType;
	private Activity mActivity;
	/**
	 * Read from THIS_MONTH_OR_LAST_MONTH; onStart uses it only when no QueryMonth extra was
	 * supplied, and false makes the first query target the previous month.
	 */
	private boolean isUsageThisMonth = true;
	private LinearLayout bottomLayout;
	private Button bottomSmsBtn;
	private Button bottomBlockBtn;
	private String toPrivateNumberString;
	/**
	 * Refreshed from PrivatePhoneNumberManager in onCreate, refreshBlockUI and the block click,
	 * and passed to SMSManager after a successful settings broadcast.
	 */
	private PrivatePhoneItemOfMine item;
	private PrivatePhoneItemOfMine newItem;
	private DatePickerNoDay mDatePicker;
	
	/**
	 * Builds the long-press action menu for a record row and runs the chosen action on that row's
	 * number.
	 */
	public class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
		
	        @Override
	        public boolean onItemLongClick(AdapterView<?> parent, View view,
	                int position, long id) {
	        	
	        	
	            // Inbound VoIP records keep the other party in callerPhoneNumber, while all other
	            // call types keep it in targetPhoneNum, so the number to act on is picked per
	            // type.
	            final PSTNCallRecord item = (PSTNCallRecord)parent.getAdapter().getItem(position);
	            String title = ((TextView)view.findViewById(R.id.call_records_item_num)).getText().toString();
	            final String phoneNumber;
	            if (item.callType == PSTNCallRecord.CALL_TYPE_INBOUND_CALL_VOIP) {
	            	phoneNumber = item.callerPhoneNumber;
	            } else {
	            	phoneNumber = item.targetPhoneNum;
	            }

	            LinearLayout parentView = (LinearLayout) view.findViewById(R.id.call_records_item_add_user);
	            
	            final String addContactString = getActivity(CallRecordsActivity.this).getResources().getString(R.string.contact_info_create);
	            final String callButtonString = getActivity(CallRecordsActivity.this).getResources().getString(R.string.menu_call);
	            final String smsButtonString = getActivity(CallRecordsActivity.this).getResources().getString(R.string.menu_msg);
	            final String deleteButtonString = getActivity(CallRecordsActivity.this).getResources().getString(R.string.menu_delete);
	            
	            String[] menuItem;
	            // The add-contact entry is offered only while the row's add-user view is visible,
	            // so the menu has three or four entries.
	            if (parentView.getVisibility() == View.VISIBLE) {
	            	menuItem = new String[]{addContactString, callButtonString, smsButtonString, deleteButtonString};
	            } else {
	            	menuItem = new String[]{callButtonString, smsButtonString, deleteButtonString};
	            }
	            
	            final String[] menuItems = menuItem;
	            DialogInterface.OnClickListener menuListener =
                		new DialogInterface.OnClickListener() {
                			
    						@Override
    						public void onClick(DialogInterface dialog, int which) {
    							// The choice is matched by its text rather than by index because
    							// the index of call, SMS and delete moves by one depending on
    							// whether add-contact is present.
    							String menuItem =  menuItems[which];
    							
    							if (menuItem.equals(addContactString)) {
    								clickAddContact(phoneNumber);
    								
    							} else if(menuItem.equals(callButtonString)) {
    								
    				                ArrayList<ContactListItemModel> records = DBContactManager.getLocalContactListByPhoneNumber(phoneNumber);  
    								ContactListItemModel contactListItemModel = null;
    								// The first local contact matching the number, if any, is
    								// handed to the call flow; with no match a null model is
    								// passed.
    								if (records != null && records.size() > 0) {
    									contactListItemModel = records.get(0);
    								}									
    								
            						EventTracker.getInstance().trackEvent("pstn_call", "pstn_call_entrance_call_records_long_click", null, 0L);
    								PreCallTestMgr.ClickedCheapCall(getActivity(CallRecordsActivity.this), phoneNumber, contactListItemModel);
    							} else if (menuItem.equals(smsButtonString)) {
    								SMSUtil.startSMSChatWithPhoneNumber(getActivity(CallRecordsActivity.this), phoneNumber);
    							} else if (menuItem.equals(deleteButtonString)) {
    								if (item != null) {
        								CallRecordsActivity.this.deletePstnCallRecord(item);
    								}
    							}
    							
    						}
    					};
	            
	            new CustomAlertDialog.Builder(getActivity(CallRecordsActivity.this))
							.setTitle(title)
							.setItems(menuItems, menuListener).show().setCanceledOnTouchOutside(true);

	            // Returning true consumes the long press, so no ordinary item click follows it.
	            return true;
	      }
	
	}
	/**
	 * Opens the system contact profile screen prefilled with one phone entry, the given number,
	 * labelled with the string for phone type 1.
	 */
	private void clickAddContact(String phoneNum) {

		ContactBean bean = new ContactBean();
		
		ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();
		
		String label = mActivity.getString(GlobalForContactType.getResourceIdByPhoneType(1));
		Map<String,String> m = new HashMap<String, String>();
		
		m.put(ContactMapKey.PersonPhoneLabel, label);
		m.put(ContactMapKey.PersonPhone, phoneNum);
		list.add(m);
		
		bean.setPhoneArray(list);
		SystemContactProfileActivity.start(mActivity, bean);
	}
	
	/**
	 * Backing list shared with the adapter; it is cleared and refilled in place so the adapter
	 * keeps a reference to the same list.
	 */
	private ArrayList<PSTNCallRecord> callRecordsListData = new ArrayList<PSTNCallRecord>();
	/**
	 * Passed to CallRecordsAdapter on every refresh; a value of 0 with no records is treated by
	 * prepareQueryPstnCallRecord as an empty cache entry.
	 */
	private float creditExchangeRatio;
	/**
	 * Month formatted as year-month without zero padding, e.g. a year followed by "-5"; all month
	 * comparisons in this class are plain string equality, so another source's month matches only
	 * if formatted identically.
	 */
	private String monthCurrent;//current month
	private String monthQuery; // query month
	/**
	 * Set only in onStart when no month came from the intent; handleEvent uses them to decide
	 * whether a non-current month is old enough to cache.
	 */
	private int yearC;
	private int monthC;
	private AdapterView.AdapterContextMenuInfo selectedMenuInfo = null;
	private int activityStatus = START;
	private final int REFRESH_LIST_UI = 3;

	private final int REFRESH_SAVE_OK = 22;
	private final int REFRESH_SAVE_ERROR = 23;
	/**
	 * Built with the no-argument constructor while the activity is being created, so messages run
	 * on the thread that created it, letting handleEvent hand list redraws over to that thread.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			switch(msg.what) {
			case REFRESH_LIST_UI:
				CallRecordsActivity.this.refreshList();
				break;
			case REFRESH_SAVE_OK:
				// Save results only re-attach listeners and show a toast while the activity has
				// not been destroyed.
				if (CallRecordsActivity.this.getActivityStatus() == START) {
					CallRecordsActivity.this.setListener();
					PrivatePhoneUtil.ShowToastForSaveSetting(CallRecordsActivity.this, true);
				}
				
				break;
				
			case REFRESH_SAVE_ERROR:	
				if (CallRecordsActivity.this.getActivityStatus() == START) {
					CallRecordsActivity.this.setListener();
					PrivatePhoneUtil.ShowToastForSaveSetting(CallRecordsActivity.this, false);
				}
				
				break;
			}
		}
	};
	
	/**
	 * Redraws the list from callRecordsListData and closes the waiting dialog; with no records it
	 * shows the empty view instead.
	 */
	private void refreshList() {
		TZLog.i(tag, "refreshList ");
		
		dismissWaitingDialog();
		
		boolean allNumberIsSame = true;
		
		if (callRecordsListData != null && callRecordsListData.size() > 0) {
			TZLog.i(tag, "refreshList callRecordsListData size = " + callRecordsListData.size());
			noListText.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			
			// The adapter and the optional footer are created only on the first non-empty refresh,
			// so the footer is added once; later refreshes push the new ratio and data into the
			// existing adapter.
			if (mAdapter == null) {
				mAdapter = new CallRecordsAdapter(CallRecordsActivity.this, callRecordsListData, creditExchangeRatio);
				
				mListView.setAdapter(mAdapter);
				
				if (Resources.SHOW_CONNECTION_FEE) {
					LayoutInflater mLayoutInflater = LayoutInflater.from(CallRecordsActivity.this);
					View footer = mLayoutInflater.inflate(R.layout.call_records_footer_view, null);
					
					mListView.addFooterView(footer);
					footer.setOnClickListener(null);
				}
			} else {
				
				mAdapter.setCreditExchangeRatio(creditExchangeRatio);
				mAdapter.setListData(callRecordsListData);
				
				mAdapter.notifyDataSetChanged();
			}
			
			mListView.setOnItemLongClickListener(new ItemLongClickListener());					
			
			// the title shows the number only when every record goes to the same number
			String currentPhone = "";		
			// allNumberIsSame stays true only when every record with a non-null target has
			// callType 6 or 7 and all those targets are equal; for example targets A, A, B turn it
			// false at the third record because currentPhone is already A.
			for (PSTNCallRecord record : callRecordsListData) {
				
				if (record.targetPhoneNum != null) {
					if (!(record.callType >= 6 && record.callType <= 7)) {
						allNumberIsSame = false;
					}
					
					if (!record.targetPhoneNum.equals(currentPhone) && currentPhone.length() > 0) {
						allNumberIsSame = false;
					}
					
					currentPhone = record.targetPhoneNum;
				}
			}
			
			
			// When the check holds, the date title is replaced by the formatted number of the last
			// record seen.
			if (allNumberIsSame) {
				String phoneNumber = currentPhone;
				RTLUtil.INSTANCE.setTextViewDirectionAndAlignmentForPhoneText(dateText, DtUtil.getFormatedPhoneNumber(phoneNumber));
			}
			
		} else {
			noListText.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		}
	}
	/**
	 * Reacts to private-number settings broadcasts: on success it pushes the current item to
	 * SMSManager, refreshes the block button and shows a success toast; on failure it shows a
	 * failure toast. Both paths close the waiting dialog.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			
			String action = intent.getAction();
			if (BroadcastAction.GET_PRIVATE_NUMBER_LIST_SUCCESS.equals(action)) {
				if(CallRecordsActivity.this.item != null) {
					SMSManager.getInstance().notifyPrivatePhoneNumberSettingChangedToPgs(CallRecordsActivity.this.item.getPhoneNumber(), 8, CallRecordsActivity.this.item);
				}
				
				dismissWaitingDialog();
				refreshBlockUI();
				PrivatePhoneUtil.ShowToastForSaveSetting(CallRecordsActivity.this, true);
			} else if (BroadcastAction.SAVE_PRIVATE_NUMBER_SETTING_FAILED.equals(action)) {
				dismissWaitingDialog();
				PrivatePhoneUtil.ShowToastForSaveSetting(CallRecordsActivity.this, false);
			} 
			
		}
	};
	
	/**
	 * Extras are read before initUI and setListener because setListener decides from rawPhoneNum
	 * and toPrivateNumberString whether the bottom bar is shown; initUI must run before
	 * setListener, which uses the views it looks up.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_call_records);
		adjustResize(this);
		mActivity = this;
		

        EventTracker.getInstance().trackScreen(tag);
		
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			rawPhoneNum = this.getIntent().getStringExtra(PHONE_NUMBER);
			callType = this.getIntent().getIntExtra(CALL_TYPE, 0);
			toPrivateNumberString = this.getIntent().getStringExtra(PRIVATE_NUMBER);
			this.item = PrivatePhoneNumberManager.getInstance().getItemFromList(this.toPrivateNumberString);
			
			isUsageThisMonth = this.getIntent().getBooleanExtra(THIS_MONTH_OR_LAST_MONTH, true);
			// A non-empty QueryMonth extra replaces the month onStart would compute, so the screen
			// opens on that month.
			monthCurrent = this.getIntent().getStringExtra(QUERY_MONTH);
		
			TZLog.i(tag, "onCreate rawPhoneNum = " + rawPhoneNum + " callType = " + callType + " toPrivateNumberString = " + toPrivateNumberString + 
					" isUsageThisMonth = " + isUsageThisMonth + " monthCurrent = " + monthCurrent);
		}
		
		UIMgr.getInstance().registerActivityEvent(1032, this);
		UIMgr.getInstance().registerActivityEvent(786, this);
		IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastAction.GET_PRIVATE_NUMBER_LIST_SUCCESS);
        filter.addAction(BroadcastAction.SAVE_PRIVATE_NUMBER_SETTING_FAILED);
        // Paired with unregisterReceiver in onDestroy.
        this.registerReceiver(mReceiver, filter);
		
		initUI();
		setListener();
		
			
	}
	
	
	

	/**
	 * Handles the reply to queryPSTNCallRecord, delivered as type 1032 with a
	 * DTQueryPSTNCallRecordResponse; a null response or non-zero error code only closes the
	 * waiting dialog.
	 */
	@Override
	public void handleEvent(int type, Object message) {
		
		if (type == 1032) {
			dismissWaitingDialog();
			
			DTQueryPSTNCallRecordResponse response = (DTQueryPSTNCallRecordResponse)message;
			if (response != null && response.getErrCode() == 0) {
				
				final QueryPSTNCallRecordResponse queryRecordResponse = response.queryInfo;
				TZLog.i(tag, "response:" + response.toString());
				if (queryRecordResponse != null) {
					String monthResponse = queryRecordResponse.month;
					TZLog.i(tag, "handleEvent monthResponse = " + monthResponse + " monthCurrent:" + monthCurrent);
					// Replies for the current month are always cached; other months are cached
					// only if strictly earlier than yearC-monthC. With monthC 5, month 3 of the
					// same year is cached and month 7 is not, as is any later year.
					if (!monthResponse.equals(monthCurrent)) {
						String[] elements = monthResponse.split("-");
						int year = Integer.parseInt(elements[0]);
						int month = Integer.parseInt(elements[1]);
						if (year < yearC) {
							insertDB(queryRecordResponse);
						} else {
							if (year == yearC && month < monthC) {
								insertDB(queryRecordResponse);
							}
						}
						
					} else {
						insertDB(queryRecordResponse);
					}
					
					// The visible list is replaced only when the reply is for the month currently
					// selected, so a late reply for a month the user has since left is cached but
					// not shown.
					if (monthResponse.equals(monthQuery)) {
						TZLog.i(tag, "rawPhone number = " + this.rawPhoneNum);
						// PstnCallRecordsUtil filters the reply by rawPhoneNum and callType; a
						// null result leaves the previous list untouched.
						ArrayList<PSTNCallRecord> returnList = PstnCallRecordsUtil.GetCallRecordsList(rawPhoneNum, queryRecordResponse.callRecordList, callType);
						
						if (returnList != null) {
							callRecordsListData.clear();
							callRecordsListData.addAll(returnList);
							creditExchangeRatio = queryRecordResponse.creditExchangeRatio;
							
							
						} else {
							TZLog.i(tag, "REFRESH_LIST_UI record == null");
						}
					}
					
					// A redraw is posted whether or not the list changed, which also closes the
					// waiting dialog through refreshList.
					Message callRecordMsgRet = new Message();
					callRecordMsgRet.what = REFRESH_LIST_UI;
			    	mHandler.sendMessage(callRecordMsgRet);
				} else {
					TZLog.i(tag, "handleEvent QueryPSTNCallRecordResponse == null");
					dismissWaitingDialog();
				}
			
			} else {
				dismissWaitingDialog();
			}
		}
		
	}

	@Override
	public void handleRefreshUI(int type, Object message) {
		
	}
	
	
	/**
	 * Stores a whole month reply through DatabaseManager so prepareQueryPstnCallRecord can later
	 * read it back.
	 */
	private void insertDB(QueryPSTNCallRecordResponse queryRecordResponse) {
		DatabaseManager.getInstance().insertDBCallRecordsData(queryRecordResponse);
	}

	/**
	 * Runs each time the activity starts, so every return to the screen triggers a fresh load of
	 * the selected month through updateDate.
	 */
	@Override
	public void onStart() {
		super.onStart();
		activityStatus = START;
		
		if (monthCurrent != null && !monthCurrent.isEmpty()) {
			updateDate(monthCurrent);
		}  else {
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(System.currentTimeMillis());
			yearC = c.get(Calendar.YEAR); 
			// Calendar.MONTH counts from 0, hence the +1.
			monthC = c.get(Calendar.MONTH) + 1;
			monthCurrent = String.format(ToolsForTime.getArabicNumeralLocale(), "%d-%d", yearC, monthC);
			TZLog.d(tag, "monthCurrent =" + monthCurrent);
			
			if (!isUsageThisMonth) {
				// Calendar.add rolls the year back as needed, so in month 1 the previous month is
				// month 12 of the year before.
				c.add(Calendar.MONTH, -1);
				updateDate(String.format(ToolsForTime.getArabicNumeralLocale(), "%d-%d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1));
			} else {
				updateDate(monthCurrent);
			}
		}
		
	}

	@Override
	public void onResume() {
		super.onResume();
		
		refreshBlockUI();
	}
	
	/**
	 * Updates the bottom bar from the latest private-number state; unlike setListener it neither
	 * attaches click listeners nor hides the bar when its conditions fail.
	 */
	private void refreshBlockUI() {
		
		TZLog.i(tag, "refreshBlockUI");
		item = PrivatePhoneNumberManager.getInstance().getItemFromList(this.toPrivateNumberString);
		if (this.rawPhoneNum != null && !this.rawPhoneNum.isEmpty() && this.toPrivateNumberString != null && !this.toPrivateNumberString.isEmpty()) {
			bottomLayout.setVisibility(View.VISIBLE);
			
			
			if (!isPrivatePhone()) {
				bottomBlockBtn.setVisibility(View.GONE);
			} else {
				// The label offers the opposite of the current state: "unblock" when
				// PrivatePhoneUtil reports the number blocked, "block" otherwise.
				if(isBlockOrUnblock()) {
					//item is blocked
					bottomBlockBtn.setText(R.string.private_phone_mute_unblock);
				} else {
					//item is Unblocked
					bottomBlockBtn.setText(R.string.private_phone_mute_block);
					
				}
			}
			
		}

		
	}
	
	/**
	 * True only when toPrivateNumberString appears in PrivatePhoneDataMgr's valid private phone
	 * list, checked by a linear scan.
	 */
	private boolean isPrivatePhone() {
		if(toPrivateNumberString == null) {
			return false;
		}
		
        for (String phoneNumber : PrivatePhoneDataMgr.getInstance().getValidPrivatePhoneList()) {
        	if (toPrivateNumberString.equals(phoneNumber)) {
        		return true;
        	}
        }
        
        return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		activityStatus = DESTROY;
		TZLog.d(tag, "onDestory...");
		// Closing the dialog and removing pending redraws keeps queued work from touching views
		// after destruction.
		dismissWaitingDialog();
		mHandler.removeMessages(REFRESH_LIST_UI);
		UIMgr.getInstance().unregisterActivityEvent(this);
		this.unregisterReceiver(mReceiver);
	}

	/**
	 * Sends a month query to the server; the reply arrives in handleEvent, and the waiting dialog
	 * closes there or after its 30 second timeout.
	 */
	public void queryPSTNCallRecord(String month) {
		//show progress dialog
		showWaitingProgressDialog();
		
		TimeZone tz = TimeZone.getDefault();
		// Passing false asks for the standard-time short name, so the zone name sent does not
		// switch during daylight saving time.
		String timeZoneIdString = tz.getDisplayName(false, TimeZone.SHORT, Locale.US);
		TZLog.i(tag, "timezone id =" + timeZoneIdString);
		
		
		QueryPSTNCallRecordParam queryPSTNCallRecordParam = new QueryPSTNCallRecordParam();
		queryPSTNCallRecordParam.month = month;
		queryPSTNCallRecordParam.timezone = timeZoneIdString;
		
		DTQueryPSTNCallRecordCmd cmd = new DTQueryPSTNCallRecordCmd();
		cmd.queryPSTNCallRecordParam = queryPSTNCallRecordParam;		
		TpClient.getInstance().queryPSTNCallRecord(cmd);	
	}
	
	/**
	 * Deletes from the local database first, then rebuilds the in-memory list without that
	 * transaction and posts a redraw, so the row disappears even when the server is unreachable.
	 */
	private void deletePstnCallRecord(PSTNCallRecord record) {
		TZLog.i(tag, "deletePstnCallRecord");
		long transactionId = record.transactionId;
		DBPstnCallRecordsUtil.DeletePSTNCallRecord(transactionId);
		
		ArrayList<PSTNCallRecord> returnList = PstnCallRecordsUtil.RefreshCallRecordsListForDelete(transactionId, callRecordsListData);
		if (returnList != null) {
			callRecordsListData.clear();
			callRecordsListData.addAll(returnList);
		} else {
			TZLog.i(tag, "deletePstnCallRecord REFRESH_LIST_UI returnList == null");
		}
		
		Message callRecordMsgRet = new Message();
		callRecordMsgRet.what = REFRESH_LIST_UI;
		mHandler.sendMessage(callRecordMsgRet);
		
		// the server copy is only deleted while connected
		if (AppConnectionManager.getInstance().isAppConnectedWithServer()) {
			deletePstnCallRecord(transactionId);
		}
	}
	
	/**
	 * Wraps the single transaction ID in a list because the command carries a list of IDs.
	 */
	private void deletePstnCallRecord(long transactionId) {
		DTDeletePstnCallRecordCmd cmd = new DTDeletePstnCallRecordCmd();
		ArrayList<Long> recordIdList = new ArrayList<Long>();
		recordIdList.add(transactionId);
		
		cmd.cdrTransactionIdList = recordIdList;
		TpClient.getInstance().deletePstnCallRecord(cmd);	
	}
	
	private void initUI() {
		mBackLayout = (LinearLayout)findViewById(R.id.call_records_back);
		mDateLayout = (LinearLayout)findViewById(R.id.call_records_date);

		mListView = (ListView)findViewById(R.id.call_records_listview);
		noListText = (LinearLayout)findViewById(R.id.call_records_no_data);
		dateText = (TextView)findViewById(R.id.call_records_date_text);
		creatDatePickView();
		
		bottomLayout = (LinearLayout)findViewById(R.id.call_records_listview_bottom_layout);
		bottomSmsBtn = (Button) findViewById(R.id.call_records_listview_bottom_sms);
		bottomBlockBtn = (Button) findViewById(R.id.call_records_listview_bottom_block);
	}
	/**
	 * Returns the activity stored in onCreate; the inner listener classes use it as their context,
	 * so it is null before onCreate runs.
	 */
	public static Activity getActivity(CallRecordsActivity activity) {
		return activity.mActivity;
	}
	
	
	private int getActivityStatus() {
		return activityStatus;
	}
	
	/**
	 * Shows the wait dialog for up to 30000 ms; on timeout the network error dialog appears only
	 * if the activity is still started.
	 */
	private void showWaitingProgressDialog() {
		showWaitingDialog(30000, R.string.wait, new  DTActivity.OnTimeoutListener() {				
			@Override
			public void onTimeout() {
				if (CallRecordsActivity.this.getActivityStatus() == START) {
					DialogUtil.ShowDialogForNetworkException();
				}
			}
		});
	}
	
	/**
	 * Builds the month picker as a full-screen focusable popup; its Done and Cancel buttons are
	 * routed to this activity's onClick, and ColorDrawable(0) gives it a transparent background.
	 */
	private void creatDatePickView() {
		View view = getLayoutInflater().inflate(R.layout.date_pick_dialog_no_day, null);
		Button btnDone = (Button) view.findViewById(R.id.btn_done);
		Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
		btnDone.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		
		mDatePicker = new DatePickerNoDay(view.findViewById(R.id.no_day_timePicker), R.id.no_day_year, R.id.no_day_month);
		mDatePickWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mDatePickWindow.setOutsideTouchable(false);
		mDatePickWindow.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0);
		mDatePickWindow.setBackgroundDrawable(dw);
	}
	
	/**
	 * monthQuery is set before the query so that handleEvent can recognise the reply for the month
	 * now shown.
	 */
	private void updateDate(String time) {
		TZLog.i(tag, "current time =" + time);
		monthQuery = time;
		dateText.setText(time);
		
		prepareQueryPstnCallRecord(monthQuery);

	}
	/**
	 * Clears the list and shows the empty state first, so old rows never stay visible under a
	 * different month while loading.
	 */
	public void prepareQueryPstnCallRecord(String monthQuery) {
		
		TZLog.i(tag, "prepareQueryPstnCallRecord month = " + monthQuery + " rawPhoneNum = " + rawPhoneNum);
		
		callRecordsListData.clear();
		refreshList();
		
		//show progress dialog
		showWaitingProgressDialog();
		
		// Past months are served from the database and fetched from the server only when the cache
		// holds nothing, meaning no record or a ratio of 0 with no calls; without a network the
		// dialog is just closed.
		if (!monthQuery.equals(monthCurrent)) {
			TZLog.i(tag, "prepareQueryPstnCallRecord is not current month");
			QueryPSTNCallRecordResponse record = DBPstnCallRecordsUtil.QueryPstnCallRecordsFromDB(monthQuery, rawPhoneNum);
			
			
			if (record != null && (record.creditExchangeRatio != 0 || (record.callRecordList != null && record.callRecordList.size() > 0) )) {
				
				if (record.callRecordList != null) {
					TZLog.i(tag, "prepareQueryPstnCallRecord callRecordList size = " + record.callRecordList.size());
					callRecordsListData.clear();
					callRecordsListData.addAll(record.callRecordList);
					
				}
				
				creditExchangeRatio = record.creditExchangeRatio;
				refreshList();
							
				
			} else {
				TZLog.i(tag, "prepareQueryPstnCallRecord record is null");
				if (ToolsForConnect.CheckNetworkStatus(this)) {
					queryPSTNCallRecord(monthQuery); 
				} else {
					dismissWaitingDialog();
				}
			
			}
		} else {
			// The current month prefers the server, since its records can still change, and falls
			// back to the database only when offline.
			TZLog.i(tag, "prepareQueryPstnCallRecord is current month");
			
			if (ToolsForConnect.CheckNetworkStatus(this)) {
				queryPSTNCallRecord(monthQuery); 
			} else {
				QueryPSTNCallRecordResponse record = DBPstnCallRecordsUtil.QueryPstnCallRecordsFromDB(monthQuery, rawPhoneNum);
				if (record != null) {
					
					if (record.callRecordList != null) {
						TZLog.i(tag, "prepareQueryPstnCallRecord callRecordList size = " + record.callRecordList.size());
						callRecordsListData.clear();
						callRecordsListData.addAll(record.callRecordList);
						
					}
					creditExchangeRatio = record.creditExchangeRatio;
					refreshList();
				} else {
					dismissWaitingDialog();
				}
			}
			
		}
	}
	/**
	 * Attaches the header click handlers, draws the list, and sets up the bottom bar, which is
	 * shown only when both rawPhoneNum and toPrivateNumberString are non-empty.
	 */
	private void setListener() {

		mBackLayout.setOnClickListener(this);
		mDateLayout.setOnClickListener(this);
		
		refreshList();
		
		if (this.rawPhoneNum != null && !this.rawPhoneNum.isEmpty() && this.toPrivateNumberString != null && !this.toPrivateNumberString.isEmpty()) {
			bottomLayout.setVisibility(View.VISIBLE);
			bottomSmsBtn.setOnClickListener(this);
			bottomBlockBtn.setOnClickListener(this);
			
			
			if (!isPrivatePhone()) {
				bottomBlockBtn.setVisibility(View.GONE);
			} else {
				if(isBlockOrUnblock()) {
					//item is blocked
					bottomBlockBtn.setText(R.string.private_phone_mute_unblock);
				} else {
					//item is Unblocked
					bottomBlockBtn.setText(R.string.private_phone_mute_block);
					
				}
			}
			
			// With no private item found for the number, the block button is greyed and disabled
			// while SMS stays usable.
			if (PrivatePhoneNumberManager.getInstance().getPrivateItemByPrivateNumber(this.toPrivateNumberString) == null) {
				bottomBlockBtn.setBackgroundResource(R.drawable.ellipse_bg_gray_addfriends);
				bottomBlockBtn.setEnabled(false);
			}
		} else {
			bottomLayout.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.call_records_back) {
			finish();
		} else if (id == R.id.call_records_date) {
			// Opens the month picker anchored to the bottom of the window; Done or Cancel dismiss
			// it.
			mDatePickWindow.showAtLocation(mDateLayout, Gravity.BOTTOM, 0, 0);
		} else if (id == R.id.btn_cancel) {
			mDatePickWindow.dismiss();
		} else if (id == R.id.btn_done) {
			// The picker's text becomes the new selected month and triggers a reload through
			// updateDate.
			String strDate = mDatePicker.getTime();
			updateDate(strDate);
			mDatePickWindow.dismiss();
		} else if (id == R.id.call_records_listview_bottom_sms) {
			String phoneNumber = rawPhoneNum;
			
			SMSUtil.startSMSChatWithPhoneNumber(this, phoneNumber);
		} else if (id == R.id.call_records_listview_bottom_block) {
			// The item is reloaded before the check so the toggle acts on the latest blocked state
			// rather than the one seen when the screen was drawn.
			this.item = PrivatePhoneNumberManager.getInstance().getItemFromList(this.toPrivateNumberString);
			if (isBlockOrUnblock()) {
				gotoPrivatePhoneNumUnblock();
			} else {
				gotoPrivatePhoneNumBlock();
			}
		}
	}
	
	
	
	private void gotoPrivatePhoneNumBlock() {
		
		PrivatePhoneUtil.gotoPrivatePhoneSettingBlock(CallRecordsActivity.this, toPrivateNumberString, rawPhoneNum);
	}
	
	private void gotoPrivatePhoneNumUnblock() {
		PrivatePhoneUtil.unblockPhoneNumber(CallRecordsActivity.this, toPrivateNumberString, rawPhoneNum);
	}
	
	/**
	 * True when the pair of private number and rawPhoneNum is currently blocked according to
	 * PrivatePhoneUtil.
	 */
	private boolean isBlockOrUnblock() {
		return PrivatePhoneUtil.isPhoneBlocked(toPrivateNumberString, rawPhoneNum);
	}
	


	@Override
	public void onActivityResult(final int requestCode, int resultCode, final Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		
		
		// Only request code 4101 with RESULT_OK refreshes the block button; other results are
		// ignored here.
		if (resultCode == Activity.RESULT_OK && requestCode == 4101) {
			refreshBlockUI();
		}

	}
}
