/*
 * Feeds a list of call records to a ListView. It keeps its own copy of the caller's records,
 * sorted with SortByTimeOfCallRecords, and caches each row's views in a ViewHolder. For each row,
 * getView picks the remote number from the call direction and looks it up in local contacts. That
 * lookup chooses the label and whether the add-contact button shows. getView then formats time,
 * duration, rate and cost with the current creditExchangeRatio and marks fees with stars. Callback
 * calls get tappable rate and cost areas that open tip dialogs, and a few number patterns hide
 * both action buttons.
 */
package me.elrania.app.im.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import me.elrania.app.im.call.PreCallTestMgr;
import me.elrania.app.im.comparator.SortByTimeOfCallRecords;
import me.elrania.app.im.contact.ContactBean;
import me.elrania.app.im.contact.ContactMapKey;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBContactManager;
import me.elrania.app.im.dialog.SimpleTipWhiteDialog;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.newprofile.activity.SystemContactProfileActivity;
import me.elrania.app.im.resource.Resources;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.GlobalForContactType;
import me.elrania.app.im.util.ToolsForCallRate;
import me.elrania.app.im.util.ToolsForTime;
import me.syvovik.app.im.datatype.PSTNCallRecord;
import me.syvovik.app.im.log.TZLog;
import me.elrania.app.im.tracker.EventTracker;

public class CallRecordsAdapter extends BaseAdapter{
	private static final String tag = "CallRecordsAdapter";
    private Activity mActivity;
    /**
     * setListData copies the caller's records into this list, so later changes to the caller's
     * list itself do not show here until setListData is called again.
     */
    private ArrayList<PSTNCallRecord> mList = new ArrayList<PSTNCallRecord>();
    /**
     * Read by getView each time a row is bound, to turn rate and cost into credit strings.
     */
    private float creditExchangeRatio;
    
    public CallRecordsAdapter(Activity activity, ArrayList<PSTNCallRecord> list, float ratio){
    	mActivity = activity;
    	creditExchangeRatio = ratio;
    	setListData(list);
    }
    
    /**
     * Reached only through the cost area's listener, which getView sets on callback-call rows;
     * showRateTipDialog is the rate area's counterpart.
     */
    private void showCostTipDialog() {
        SimpleTipWhiteDialog dialog = new SimpleTipWhiteDialog(mActivity, 2);
        dialog.show();
    }

    private void showRateTipDialog() {
        SimpleTipWhiteDialog dialog = new SimpleTipWhiteDialog(mActivity, 1);
        dialog.show();
    }
    
    /**
     * Does not call notifyDataSetChanged, so rows already on screen keep the old figures until the
     * caller refreshes the list.
     */
    public void setCreditExchangeRatio(float creditExchangeRatio) {
		this.creditExchangeRatio = creditExchangeRatio;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	/**
	 * list must not be null, because the NullPointerException from addAll is not caught. An
	 * ArrayIndexOutOfBoundsException from copying or sorting is reported to the tracker with the
	 * thread id instead of being thrown. No refresh is triggered here.
	 */
	public void setListData(ArrayList<PSTNCallRecord> list){
		try {
			mList.clear();
			mList.addAll(list);
			Collections.sort(mList, new SortByTimeOfCallRecords());
		} catch (ArrayIndexOutOfBoundsException e) {
			EventTracker.getInstance().sendException("CallRecordsAdapter...setListData...ArrayIndexOutOfBoundsException...Thread id =" + Thread.currentThread().getId(), false);
		}
	}
	
	@Override
	public PSTNCallRecord getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids change whenever setListData re-sorts the records.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Row views are inflated once and cached in a ViewHolder kept as the view's tag. Recycled
		// rows reuse it, so every visibility, text and listener below has to be set on each bind.
		if(convertView == null){
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.activity_call_records_item, null);
			holder = new ViewHolder();
			holder.callNum = (TextView)convertView.findViewById(R.id.call_records_item_num);
			holder.callStarttime = (TextView)convertView.findViewById(R.id.call_records_item_starttime);
			holder.callDuration = (TextView)convertView.findViewById(R.id.call_records_item_duration);
			holder.callRate = (TextView)convertView.findViewById(R.id.call_records_item_rate);
			holder.callCost = (TextView)convertView.findViewById(R.id.call_records_item_cost);
			holder.callStar = (TextView)convertView.findViewById(R.id.call_records_item_star);
			holder.callAdd = (LinearLayout) convertView.findViewById(R.id.call_records_item_add_user);
			holder.callCall = (LinearLayout) convertView.findViewById(R.id.call_records_item_call_pstn);
			holder.llRate = (LinearLayout) convertView.findViewById(R.id.call_records_item_rate_ll);
			holder.llCost = (LinearLayout) convertView.findViewById(R.id.call_records_item_cost_ll);
			convertView.setTag(holder);
		}else{
			holder =(ViewHolder) convertView.getTag();
		}
		
		final PSTNCallRecord item = mList.get(position);
		
		String number = "";
		// Inbound calls, VoIP or PSTN, show the caller's number. Every other call type shows the
		// dialed target number.
		if (item.callType == PSTNCallRecord.CALL_TYPE_INBOUND_CALL_VOIP || item.callType == PSTNCallRecord.CALL_TYPE_INBOUND_CALL_PSTN) {
			number = item.callerPhoneNumber;
		} else {
			number = item.targetPhoneNum;
		}
		final String phoneNumArray = number;
		// The contact lookup runs on every bind. Its first match supplies the display name here
		// and the model later passed to the call flow.
		final ArrayList<ContactListItemModel> contactList = DBContactManager.getLocalContactListByPhoneNumber(number);
		if (contactList != null && contactList.size() > 0) {
			String name = contactList.get(0).getContactNameForUI();
			// A matched contact with a null or empty name shows the number twice, so number N
			// gives "N(N)". A named contact gives "Name(N)".
			if (name != null && !"".equals(name)) {
				holder.callNum.setText(String.format("%s(%s)",
						name,
						DtUtil.getFormatedPhoneNumber(number)));
			} else {
				holder.callNum.setText(String.format("%s(%s)",
						DtUtil.getFormatedPhoneNumber(number),
						DtUtil.getFormatedPhoneNumber(number)));
			}
			// The number already belongs to a contact, so adding it again is not offered.
			holder.callAdd.setVisibility(View.GONE);
			holder.callAdd.setEnabled(false);
		} else {
			holder.callNum.setText(DtUtil.getFormatedPhoneNumber(number));
			holder.callAdd.setVisibility(View.VISIBLE);
			holder.callAdd.setEnabled(true);
		}
		
		holder.callStarttime.setText(ToolsForTime.GetCallStartTimeToString(item.startTime));
		holder.callDuration.setText(ToolsForTime.GetCallDurationToString(item.duration));
		
		String callRate = ToolsForCallRate.GetCreditStrForCallRate(item.rate, creditExchangeRatio);
		holder.callRate.setText(callRate);
		// Only callback calls get tappable rate and cost areas. Other rows clear both listeners so
		// that a recycled row does not keep a dialog from an earlier callback row.
		if (PSTNCallRecord.CALL_TYPE_CALLBACK_CALL == item.callType) {
			TZLog.d(tag, "getcalltype: " + item.callType);
			holder.llRate.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showRateTipDialog();
				}
			});
			
			holder.llCost.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showCostTipDialog();
				}
			});
		} else {
			holder.llRate.setOnClickListener(null);
			holder.llCost.setOnClickListener(null);
		}
		holder.callCost.setText(ToolsForCallRate.GetCreditStrForCallRate(item.cost, this.creditExchangeRatio));
		// The star is hidden first and the checks run in order, so the last matching one wins. A
		// call with a connection fee that was also aborted shows "**", and a voicemail with
		// voicemailType 3 shows "***" over both. Nothing is starred unless
		// Resources.SHOW_CONNECTION_FEE is set.
		holder.callStar.setVisibility(View.GONE);
		if (Resources.SHOW_CONNECTION_FEE) {
			if (item.connectFee > 0.0f) {
				holder.callStar.setVisibility(View.VISIBLE);
				holder.callStar.setText("*");
			}
			if (item.bAborted > 0) {
				holder.callStar.setVisibility(View.VISIBLE);
				holder.callStar.setText("**");
			}
			if (item.isVoiceMail > 0 && item.voicemailType == 3) {
				holder.callStar.setVisibility(View.VISIBLE);
				holder.callStar.setText("***");
			}
		}
		// Rows whose number matches these values lose both action buttons. All other rows show the
		// call button and get fresh listeners, while the add button keeps the visibility chosen by
		// the contact lookup.
		if (phoneNumArray.contains("999999999") || phoneNumArray.equals("anonymous") || phoneNumArray.equals("99999999999")) {
		    holder.callAdd.setVisibility(View.GONE);
		    holder.callCall.setVisibility(View.GONE);
		} else {
		    holder.callCall.setVisibility(View.VISIBLE);
		    holder.callAdd.setOnClickListener(new View.OnClickListener() {
    
                @Override
                public void onClick(View v) {
                    // Builds a ContactBean with one phone entry, labelled with the string for
                    // phone type 1, and opens the profile screen with it.
                    ContactBean contactBean = new ContactBean();
                    ArrayList<Map<String, String>> phonesArray = new ArrayList<Map<String, String>>();
                    String label = mActivity.getString(GlobalForContactType.getResourceIdByPhoneType(1));
                    Map<String, String> map = new HashMap<String, String>();
                    map.put(ContactMapKey.PersonPhoneLabel, label);
                    map.put(ContactMapKey.PersonPhone, phoneNumArray);
                    phonesArray.add(map);
                    contactBean.setPhoneArray(phonesArray);
                    
                    SystemContactProfileActivity.start(mActivity, contactBean);
                }
            });
		    holder.callCall.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // The first matching local contact, or null when the number has none, is
                    // passed with the number to PreCallTestMgr after the tracking event is sent.
                    ContactListItemModel item = null;
                    if (contactList != null && contactList.size() > 0) {
                        item = contactList.get(0);
                    }
                    
                    EventTracker.getInstance().sendEvent("pstn_call", "pstn_call_entrance_call_records",null,0L);
                    PreCallTestMgr.ClickedCheapCall(mActivity, phoneNumArray, item);
                }
            });
		}
		
		return convertView;
	}
	
	/**
	 * Caches one row's child views so recycled rows skip findViewById.
	 */
	public static class ViewHolder {
		TextView callNum;
		TextView callStarttime;
		TextView callDuration;
		TextView callRate;
		TextView callCost;
		TextView callStar;
		LinearLayout callAdd;
		LinearLayout callCall;
		LinearLayout llRate;
		LinearLayout llCost;
	}
	
}
