/*
 * Shows the account's registered devices as list rows and lets the user deactivate any device
 * other than the one the app runs on. initArrayList turns device records into data_item rows with
 * the current device first, and getView binds each row and wires its remove button. A click stores
 * the row's device id in deactivateDeviceID and opens a yes/no prompt. Its yes opens a second
 * confirmation, and that confirmation's yes passes the stored id to DeactivateMgr.
 */
package me.elrania.app.im.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.tracker.EventTracker;
import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DeactivateMgr;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.datatype.DTDeviceElement;
import me.syvovik.app.im.log.TZLog;

public class MoreDeviceAdapter extends BaseAdapter{
	
	/**
	 * The log tag
	 */
	private static final String tag = "MoreDeviceAdapter";

	/**
	 * Holds the id of the device whose remove button was clicked last. Each click overwrites it
	 * and a cancelled prompt leaves it set, so getDeactivateDeviceID returns the last clicked id,
	 * not necessarily one that was deactivated.
	 */
	private String deactivateDeviceID;
	
	public String getDeactivateDeviceID() {
		return deactivateDeviceID;
	}
	
	@Override
	public int getCount() {
		return m_listDeviceContent.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return m_listDeviceContent.get(position);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder holder = null; 
		if(convertView == null)
		{ 	
			view = LayoutInflater.from(mContext).inflate(R.layout.more_myaccount_device_item, null);
			holder = new ViewHolder();
			holder.content = (TextView)view.findViewById(R.id.more_my_account_device_content);
			holder.name = (TextView)view.findViewById(R.id.more_my_account_device_name);
			holder.deactiveButton = (RelativeLayout)view.findViewById(R.id.more_my_account_device_remove);
			holder.diliveLine = view.findViewById(R.id.more_my_account_divide);
			view.setTag(holder);
		}
		else
		{
			view = convertView;
			holder = (ViewHolder)convertView.getTag();
		}
		
		if((this.getCount() == 1))
		{
			holder.name.setText(mContext.getResources().getString(R.string.more_myaccount_mydevice_item_name));
		}
		
		// Only the last row loses its divider. The else branch is needed because a recycled view
		// keeps the visibility set for its earlier position.
		if(position == (this.getCount() - 1))
		{
			holder.diliveLine.setVisibility(View.GONE);
		}
		else
		{
			holder.diliveLine.setVisibility(View.VISIBLE);
		}
		
		data_item myData = m_listDeviceContent.get(position);
		final String deviceContent = myData.getContent();
		final String deviceId = myData.getDeviceID();
		holder.name.setText(myData.getName());
		holder.content.setText(deviceContent);
		// The current device's button is made INVISIBLE rather than GONE, so the row keeps its
		// layout but offers no way to deactivate the phone in use.
		if(deviceId.equals(TpClient.getInstance().getDeviceId()))
		{
			holder.deactiveButton.setVisibility(View.INVISIBLE);
		}
		else
		{
			holder.deactiveButton.setVisibility(View.VISIBLE);
		}
		
		// A new listener is set on every bind, so a recycled view acts on the id and content
		// captured for its current position.
		holder.deactiveButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {

				deactivateDeviceID = deviceId; 
				showDialogBeforConfirm(deviceContent);	
			}});
		
		return view;
	}

	/**
	 * With every row disabled, the list itself ignores row taps, and only the remove button inside
	 * a row handles clicks.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	/**
	 * mContext must be set before initArrayList, which reads string resources from it. The list
	 * field already exists here because field initializers run before the constructor body, so the
	 * adapter starts with one row for the current device.
	 */
	public MoreDeviceAdapter(Context context) {
		super();
		this.mContext = context;
		this.initArrayList(null);
	}	
	
	/**
	 * Rebuilds all rows and leaves redrawing to the caller. Null, zero or one record gives a
	 * single row whose id is this device's, so its button stays hidden. Its text is the record's
	 * deviceName, or else the app's device name, then the model, then "current phone". With more
	 * records, the current device's row goes first and the others are numbered by one-based input
	 * position. For example, three records with the current device at index 1 give the rows
	 * current, "... 1: ", "... 3: ".
	 */
	public void initArrayList(ArrayList<DTDeviceElement> result)
	{
		data_item myData = null;
		m_listDeviceContent.clear();
		
		if(result ==null || result.size()==0 || result.size() == 1)
		{	
			myData = new data_item();	
			myData.setDeviceID(TpClient.getInstance().getDeviceId());
			myData.setName(mContext.getResources().getString(R.string.more_myaccount_mydevice_item_name));
			if((null != result) && (result.size() == 1))
			{
				myData.setContent(result.get(0).deviceName);
			}
			else
			{
				if(!DtAppInfo.getInstance().getDeviceName().isEmpty())
				{
					myData.setContent(DtAppInfo.getInstance().getDeviceName());
				}
				else if(!DtAppInfo.getInstance().getDeviceModel().isEmpty())
				{
					myData.setContent(DtAppInfo.getInstance().getDeviceModel());
				}
				else
				{
					myData.setContent("current phone");
				}
			}
			m_listDeviceContent.add(myData);
		}
		else if(result.size() >1)
		{
		  
	    	// Rows are built from a shallow copy of the caller's list.
	    	ArrayList<DTDeviceElement> resultList = new ArrayList<DTDeviceElement>();
	    	resultList.addAll(result);
	    	for(int i=0; i<resultList.size(); i++)
	    	{
	    		myData = new data_item();
	    		myData.setDeviceID(resultList.get(i).deviceId);
		    	if(resultList.get(i).deviceId.equals(TpClient.getInstance().getDeviceId()))
		    	{	 	
					myData.setName(mContext.getResources().getString(R.string.more_myaccount_mydevice_item_name));
					myData.setContent(resultList.get(i).deviceName);
					m_listDeviceContent.add(0, myData);
		    	}
		    	else
		    	{
		    		myData.setName(mContext.getResources().getString(R.string.more_myaccount_mydevice_item)+" "+(i+1)+": ");		
		    		myData.setContent(resultList.get(i).deviceName);
		    		m_listDeviceContent.add(myData);
		    	}
	    	}
	    	
		}
	}
	
	/**
	 * Holds one row's label, its displayed device name, and the device id that is compared with
	 * the current device to decide whether deactivation is offered.
	 */
	public class data_item
	{
		String name;
		String content;
		String deviceID;
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getContent() {
			return content;
		}
		public void setContent(String content) {
			this.content = content;
		}
		public String getDeviceID() {
			return deviceID;
		}
		public void setDeviceID(String deviceID) {
			this.deviceID = deviceID;
		}
		
	}
	
	public class ViewHolder
	{
		TextView name;
		TextView content;
		RelativeLayout deactiveButton;
		View diliveLine;
	}
	
	private Context mContext;
	private ArrayList<data_item> m_listDeviceContent = new ArrayList<data_item>();
	
	/**
	 * A request is sent only for a non-null, non-empty id. The returned flag is always false, and
	 * its one caller ignores it.
	 */
	private boolean deactivateDeviceByDeviceID()
	{
		if(deactivateDeviceID != null && !"".equals(deactivateDeviceID))
		{
			DeactivateMgr.getInstance().deactivateSpecifiedDevice(deactivateDeviceID);
		}
		
		return false;
	}
	
    /**
     * This is the first of two prompts and does nothing while the app is in the background. Yes
     * dismisses it and opens showDialogForConfirm, and each choice sends its own tracking event.
     */
    private void showDialogBeforConfirm(String deviceName) {
		
		if (DTApplication.getInstance().isAppInBackground()) {
			return;
		}
		
		TZLog.w(tag,
				"showBindPhoneWrongAccessCodeDialogInSignUp");
		
    	CustomAlertDialog.showCustomAlertDialog(mContext,
				mContext.getResources().getString(R.string.deactivate_by_deviceid),
				mContext.getResources().getString(R.string.deactivate_by_deviceid_hint, deviceName),
				null,
				mContext.getResources().getString(R.string.yes),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						showDialogForConfirm();
			    		
			    		EventTracker.getInstance().sendEvent("deactivate", "deactivate_specified_device_tip_yes", null, 0L);
					}
				},
				mContext.getResources().getString(R.string.no),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
			    		
			    		EventTracker.getInstance().sendEvent("deactivate", "deactivate_specified_device_tip_cancel", null, 0L);
					}
				});
    	
	}
    
    
    /**
     * This is the second prompt. Only its yes triggers deactivation of deactivateDeviceID, which
     * still holds the id clicked before the first prompt.
     */
    private void showDialogForConfirm() {
		
		if (DTApplication.getInstance().isAppInBackground()) {
			return;
		}
		
		TZLog.w(tag,
				"showBindPhoneWrongAccessCodeDialogInSignUp");
		
    	CustomAlertDialog.showCustomAlertDialog(mContext,
				mContext.getResources().getString(R.string.deactivate_confirm),
				mContext.getResources().getString(R.string.deactivate_confirm_hint),
				mContext.getResources().getString(R.string.deactivate_confirm_note),
	    		mContext.getResources().getString(R.string.yes),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
			    		
						deactivateDeviceByDeviceID();
						
			    		EventTracker.getInstance().sendEvent("deactivate", "deactivate_specified_device_confirm_yes", null, 0L);
					}
				},
				mContext.getResources().getString(R.string.no),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
			    		
			    		EventTracker.getInstance().sendEvent("deactivate", "deactivate_specified_device_confirm_cancel", null, 0L);
					}
				});
    	
	}
	
}
