/*
 * Shows the signed-in user's call recordings in a list and keeps it in step with the shared
 * CallRecordingDataMgr store. It also drives each recording through a chain of three async
 * preparation tasks. Playback and processing broadcasts, server responses routed through
 * handleEvent, and event-bus download notices are all turned into row updates, mostly by posting
 * messages to mHandler. Preparation runs one recording at a time: parseURLForTask starts the M3U8
 * task, its callback starts the key task, that callback starts the MP3 download, and each end
 * point calls toNextParseURLForTask to pick the next waiting recording. activityStatus gates
 * dialogs and the pipeline, and both stop once onDestroy has run.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import me.elrania.app.im.tracker.EventTracker;
import me.elrania.app.im.adapter.CallRecordingsAdapter;
import me.elrania.app.im.call.recording.CallRecordDialog;
import me.elrania.app.im.call.recording.CallRecordingDataMgr;
import me.elrania.app.im.call.recording.CallRecordingItem;
import me.elrania.app.im.call.recording.CallRecordingMgr;
import me.elrania.app.im.call.recording.CallRecordingPlayMgr;
import me.elrania.app.im.call.recording.DBPstnCallRecordingsUtil;
import me.elrania.app.im.call.recording.ProcessingTimeOutMgr;
import me.elrania.app.im.call.recording.RecordingModel;
import me.elrania.app.im.call.recording.RecordingUtil;
import me.elrania.app.im.call.recording.SortByVoicePositionId;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTForwardCallRecordingCmd;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.event.CallRecordingDownloadFailedEvent;
import me.elrania.app.im.event.CallRecordingDownloadedEvent;
import me.elrania.app.im.history.HistoryMgr;
import me.elrania.app.im.manager.Event;
import me.elrania.app.im.manager.UIMgr;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.phonenumberadbuy.event.PackageNumberTracker;
import me.elrania.app.im.phonenumberadbuy.manager.AdBuyPhoneNumberManager;
import me.elrania.app.im.phonenumberadbuy.numberpackage.PackagePurchaseActivity;
import me.elrania.app.im.secretary.UtilSecretary;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.CallRecordingDownloadPool;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.Tools;
import me.elrania.app.im.util.ToolsForCallRate;
import me.elrania.app.im.util.ToolsForConnect;
import me.syvovik.app.im.datatype.DTBuyUserCallRecordingResponse;
import me.syvovik.app.im.datatype.DTCallRecording;
import me.syvovik.app.im.datatype.DTGetUserCallRecordingsResponse;
import me.syvovik.app.im.datatype.DTResignCallRecordingURLResponse;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.ErrorReporter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CallRecordingsActivity extends DTActivity 
implements Event, View.OnClickListener, CallRecordingMgr.CallRecordingParseM3U8TaskCallback,
CallRecordingMgr.CallRecordingParseKeyTaskCallback, CallRecordingMgr.CallRecordingDownMP3TaskCallback{
	/**
	 * Log tag, also sent to EventTracker in onCreate as the screen name.
	 */
	private static String tag = "CallRecordingsActivity";
	
	private LinearLayout mBackLayout;
	/**
	 * Set to this in onCreate; the long-click listener uses it for resources and for the dialog
	 * builder.
	 */
	private Activity mActivity;
	private LinearLayout noDataLayout;	
	private RelativeLayout mListLayout;
	private CallRecordingsAdapter adapter;
	private ListView listView;
	/**
	 * Menu info saved when the context menu is built, used by onContextItemSelected when the
	 * selected MenuItem carries none.
	 */
	private AdapterView.AdapterContextMenuInfo selectedMenuInfo = null;
	/**
	 * Starts at 0, which equals START, so calls made in onCreate before onStart already pass START
	 * checks. onStart sets START and onDestroy sets DESTROY, and onStop leaves it as it is.
	 */
	private int activityStatus = 0; //0://start  1://destroy
	public final static int START = 0;
	public final static int DESTROY = 1;
	/**
	 * Request code for the forward screen; onActivityResult acts only on results with this code
	 * and RESULT_OK.
	 */
	public final static int FORWARD_REQUEST_CODE = 123;
	/**
	 * Bundle key for the update kind carried by REFRESH_LIST_ITEM messages.
	 */
	private final static String TYPE = "Type";
	
	/**
	 * Receives the eight broadcasts registered in onCreate and mostly hands them to mHandler
	 * rather than touching rows directly; a missing ItemId extra defaults to 0.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(BroadcastAction.CALL_RECORDING_REFRESH_PROGRESS) ||
					intent.getAction().equals(BroadcastAction.CALL_RECORDING_REFRESH_PROGRESS_PREPARE_NEXT)) {
				// Both progress actions share this path and end in refreshProgress, which clamps
				// the value to the recording length.
				int progress = intent.getIntExtra("Progress", 0);
				long itemId = intent.getLongExtra("ItemId", 0);
				
				Bundle bundle = new Bundle();
				bundle.putInt("Progress", progress);
	     		bundle.putLong("ItemId", itemId);
	     		
	     		Message message = new Message();
	     		message.setData(bundle);
	     		message.what = REFRESH_PROGRESS_UI;
	     		
	     		mHandler.sendMessage(message);
			}
			else if (intent.getAction().equals(BroadcastAction.CALL_RECORDING_REFRESH_PLAY_END)) {
				long itemId = intent.getLongExtra("ItemId", 0);
				sendMessageForHandler(itemId, TYPE_PLAY_END);
			}
			else if (intent.getAction().equals(BroadcastAction.CALL_RECORDING_REFRESH_OLD_PLAY_STOP)) {
				long itemId = intent.getLongExtra("ItemId", 0);
				sendMessageForHandler(itemId, TYPE_OLD_PLAY_STOP);
			}
			else if (intent.getAction().equals(BroadcastAction.READ_RECORDING_DB_INIT)) {
				TZLog.i(tag, "mBroadcastReceiver...READ_RECORDING_DB_INIT");
				
				setListenerForList();
			}
			else if (intent.getAction().equals(BroadcastAction.READ_RECORDING_DB_REREAD)) {
				TZLog.i(tag, "mBroadcastReceiver...READ_RECORDING_DB_REREAD");
				
				dismissWaitProgressDialog();
				
				mHandler.sendEmptyMessage(REFRESH_LIST_UI);
	     		
			}
			else if (intent.getAction().equals(BroadcastAction.CALL_RECORDING_PROCESSING_TIMEOUT)) {
				long itemId = intent.getLongExtra("ItemId", 0);
				sendMessageForHandler(itemId, TYPE_BUY_OR_SIGN);
			}
			else if (intent.getAction().equals(BroadcastAction.CALL_RECORDING_PROCESSING_CAN_PLAY)) {
				long itemId = intent.getLongExtra("ItemId", 0);
				// The recording leaves the time-out watch before its row is marked playable and
				// preparation starts.
				ProcessingTimeOutMgr.RemoveTimeOutList(String.valueOf(itemId));
				sendMessageForHandler(itemId, TYPE_PROCESSING_CAN_PLAY);
			}
		}
	   };
	
	/**
	 * Update kinds for REFRESH_LIST_ITEM messages; refreshForListItem switches on the first four,
	 * and TYPE_RESUME only leads to a redraw of the row.
	 */
	private final static int TYPE_PROCESSING_CAN_PLAY = 0;
	private final static int TYPE_PLAY_END = 1;
	private final static int TYPE_OLD_PLAY_STOP = 2;
	private final static int TYPE_BUY_OR_SIGN = 3;
	private final static int TYPE_RESUME = 4;
	
	/**
	 * Message codes for mHandler; onDestroy removes the same codes so queued updates do not run
	 * after the screen is gone.
	 */
	private final int REFRESH_LIST_UI = 2;
	private final int REFRESH_LIST_ITEM = 3;
	private final int REFRESH_PROGRESS_UI = 5;    
    /**
     * Single entry point for list changes posted from broadcasts, server responses and deletes;
     * each message reads its extras from the Bundle built by sendMessageForHandler or by the
     * receiver.
     */
    public Handler mHandler = new Handler(){
	    	@Override
	        public void handleMessage(Message msg) {
	            super.handleMessage(msg);
	            
	            switch (msg.what) {
					case REFRESH_LIST_UI:
						setListenerForList();			
						break;
					case REFRESH_LIST_ITEM:
						{
				        	Bundle bundle = msg.getData();
				        	if (bundle != null) {
				        		long itemId = bundle.getLong("ItemId");
					        	int type = bundle.getInt(TYPE);
				        		refreshForListItem(itemId, type);
				        	}
						}
						break;
					case REFRESH_PROGRESS_UI:
						{
				        	Bundle bundle = msg.getData();
				        	if (bundle != null) {
				        		int progress = bundle.getInt("Progress");
				        		long itemId = bundle.getLong("ItemId");
				        	
				        		refreshProgress(itemId, progress);
				        	}
						}
						break;        				
	            }
	    	}
    };
	   
    /**
     * Offers the plan guide dialog only when all five checks pass: a primary private number
     * exists, the recording list is empty, that number is a US new free number per
     * AdBuyPhoneNumberManager, subscription billing is supported, and no unlimited plan is
     * subscribed. Cancel dismisses and tracks the click; Get now opens PackagePurchaseActivity and
     * tracks the click without dismissing here.
     */
    private void checkGuidePurchase() {
        PrivatePhoneItemOfMine privatePhoneItem = PrivatePhoneNumberManager.getInstance().getPrimaryPrivatePhone();
        if (null != privatePhoneItem 
                && CallRecordingDataMgr.getInstance().getListData().size() == 0
                && AdBuyPhoneNumberManager.getInstance().isUSNewFreeNumber(privatePhoneItem.phoneNumber)
                && AdBuyPhoneNumberManager.getInstance().isGPSubBillingSupport()
                && !AdBuyPhoneNumberManager.getInstance().isUnlimitedPlanSubscribed()) {
            PackageNumberTracker.INSTANCE.trackPackageGuideDialogShow(3);
            CustomAlertDialog.showCustomAlertDialog(
                    CallRecordingsActivity.this, 
                    getString(R.string.callrecording_plan_guide), 
                    getString(R.string.callrecording_plan_guide_des), 
                    null, 
                    getString(R.string.cancel), 
                    new DialogInterface.OnClickListener() {
                        
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            PackageNumberTracker.INSTANCE.trackPackageGuideDialogClick(3, false);
                        } 
                    }, 
                    getString(R.string.get_now),
                    new DialogInterface.OnClickListener() {
                        
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PackagePurchaseActivity.start(CallRecordingsActivity.this, true);
                            PackageNumberTracker.INSTANCE.trackPackageGuideDialogClick(3, true);
                        }
                    });
        }
    }
    
    /**
     * Does nothing when the network check fails. Otherwise the local database row is removed
     * first, then the in-memory item, then a list refresh is queued. Only after that are the data
     * manager and the call history told, keyed by recording id and transaction id respectively.
     */
    private void deletePstnCallRecording(CallRecordingItem item) {	        
		if (ToolsForConnect.CheckNetworkStatusForLogined(this)) {
	    	String id = String.valueOf(item.recordingId);
			DBPstnCallRecordingsUtil.DeletePSTNCallRecording(id);
			
			CallRecordingDataMgr.getInstance().removeToList(item);
			
			mHandler.sendEmptyMessage(REFRESH_LIST_UI);
			
			CallRecordingDataMgr.getInstance().deletePstnCallRecord(id);
			HistoryMgr.getInstance().updateCallRecordByDeleteRecroding(String.valueOf(item.transactionId));
		}
	}
    
	private void goneNoDataLayout() {
		noDataLayout.setVisibility(View.GONE);
	}
	
    private void initView() {
         mBackLayout = (LinearLayout) this.findViewById(R.id.recordings_back);
         noDataLayout = (LinearLayout) this.findViewById(R.id.recordings_no_data_layout);
         mListLayout = (RelativeLayout) this.findViewById(R.id.recordings_list_layout);
         listView = (ListView) this.findViewById(R.id.recordings_list);
	}
	    
    /**
     * Marks a row playable by writing status 1 to the item, to the database by id and to the map
     * copy if one exists; if the map lacks the id, the item is added to the shared list instead.
     * parseURLForTask then starts preparation, and it accepts only nonzero status, so the status
     * must be set before the call.
     */
    private void refreshCanPlay(CallRecordingItem item) {
    	item.status = 1;
    	
    	String id = String.valueOf(item.recordingId);
    	DBPstnCallRecordingsUtil.UpdatePSTNCallRecording(id);
    	
    	DTCallRecording callRecording = CallRecordingDataMgr.getInstance().getItemFromMap(id);
    	if (callRecording != null) {
    		callRecording.status = 1;
    	}
    	else {
    		CallRecordingDataMgr.getInstance().addToList(item);
    	}
    	
    	parseURLForTask(item);
    }
    
    /**
     * Finds the row by recording id; pos -1 means the adapter does not hold it, and nothing
     * happens. An IndexOutOfBoundsException from getItem is swallowed. Each type that reaches the
     * switch, including TYPE_RESUME which matches no case, ends in refreshViewItem, so the row is
     * always redrawn.
     */
    private void refreshForListItem(long itemId, int type) {
    	if (adapter == null) {
    		return;
    	}
    	
    	int pos = adapter.getItemPosition(itemId);
    	
    	if (pos > -1) {
    		try {
    			CallRecordingItem item = adapter.getItem(pos);
    			if (item != null) {
    				switch (type) {
    					case TYPE_PROCESSING_CAN_PLAY:
    						{
    							refreshCanPlay(item);
    						}
    						break;
    					case TYPE_BUY_OR_SIGN:
    						{
    							item.setProgress(0);
            					item.setPlaying(false);
    						}
    						break;				
    					case TYPE_OLD_PLAY_STOP:
    						{
    							// Resets the shared play position so the next play starts from 0.
    							CallRecordingPlayMgr.getInstance().setCurPlayPosition(0);
    							
    							item.setProgress(0);
    							item.setPlaying(false);
    						}
    						break;
    					case TYPE_PLAY_END:
    						{
    							refreshForPlayEnd(item, itemId);
    						}
    						break;
    				}
    				
    				refreshViewItem(pos);
    			}
    		}
    		catch (IndexOutOfBoundsException e) {
    			return;
    		}
    	}
    }
    
    /**
     * Sets where the progress bar rests after playback ends. Paid recordings fill the bar to their
     * duration. Unpaid ones longer than 60 stop at 60 and, while START, trigger a purchase prompt
     * showing the formatted price. For example, an unpaid recording with duration 95 gets progress
     * 60 and the dialog, while duration 45 gets progress 45 and no dialog.
     */
    private void refreshForPlayEnd(CallRecordingItem item, long itemId) {
    	CallRecordingPlayMgr.getInstance().setCurPlayPosition(0);
	     
    	// Duration is truncated to int; progress uses the same unit.
    	int totalTime = (int)item.duration;
    	
	     if (item.isPaid) {
	    	 item.setProgress(totalTime);
	     }
	     else {
	    	 // unpaid recordings only play the first 60 seconds
	    	 if (totalTime > 60) {
	    		 item.setProgress(60);		    			
	    		 String price = ToolsForCallRate.GetPriceForCallRecording(item.price);
	    		 if (activityStatus == START) {
	    			 CallRecordDialog.ShowDialogForPurchaseRecord(this, price, String.valueOf(itemId));
	    		 }
	    	 }
	    	 else {
	    		 item.setProgress(totalTime);
	    	 }
	     }
	     
	     item.setPlaying(false);
    }
    
    /**
     * Updates one row's progress bar, clamping values above the duration: progress 130 on an item
     * with duration 120 is stored as 120. Values at or below the duration pass through unchanged.
     */
    private void refreshProgress(long itemId, int progress) {
    	if (adapter == null) {
    		return;
    	}
    	
    	int pos = adapter.getItemPosition(itemId);
    	if (pos > -1) {
    		try {
    			CallRecordingItem item = adapter.getItem(pos);
    			if (item != null) {
    				int totalTime = (int)item.duration;
    				if (progress > totalTime) {
    					progress = totalTime;
    				}
   					
   					item.setProgress(progress);
    				
    				refreshViewItem(pos);
    			}
    		}
    		catch (IndexOutOfBoundsException e) {
    			return;
    		}
    	}
	}
    	
    /**
     * Packs an item id and an update kind into a REFRESH_LIST_ITEM message so that
     * refreshForListItem runs from the handler.
     */
    private void sendMessageForHandler(long itemId, int type) {
    	Bundle bundle = new Bundle();
		bundle.putLong("ItemId", itemId);
		bundle.putInt(TYPE, type);
		
		Message message = new Message();
		message.setData(bundle);
		message.what = REFRESH_LIST_ITEM;
		
		mHandler.sendMessage(message);
    }
    
    private void setListener() {
        mBackLayout.setOnClickListener(this);
    }
	
	/**
	 * Rebuilds the list from the shared store: null or empty data shows the no-data page,
	 * otherwise the adapter is filled. Each recording that RecordingUtil.isShowBtnLayout rejects
	 * is removed from ProcessingTimeOutMgr and then added back by its string id.
	 * parseRecordingUrl(0) runs in both cases.
	 */
	private void setListenerForList() {		
		ArrayList<CallRecordingItem> listData = CallRecordingDataMgr.getInstance().getListData();		
		if (listData == null || listData.size() <= 0) {
			TZLog.i(tag, "setListenerForList...NoData");
			
			mListLayout.setVisibility(View.GONE);			
			showNoDataLayout();
		}
		else {
			TZLog.i(tag, "setListenerForList...listData=" + listData.size());

			goneNoDataLayout();
			
			showOfferList(listData);
			
			int size = listData.size();
			for (int index = 0; index < size; index++) {
				CallRecordingItem item = listData.get(index);
				if (!RecordingUtil.isShowBtnLayout(item)) {
					String id = String.valueOf(item.recordingId);
					TZLog.d(tag, "timeout...i=" + index + "; id=" + item.recordingId);
					ProcessingTimeOutMgr.RemoveTimeOutList(id);
					ProcessingTimeOutMgr.AddTimeOutList(id);
				}
				else {
					TZLog.d(tag, "timeout...no...i=" + index + "; id=" + item.recordingId);
				}
			}
		}
		
		CallRecordingMgr.getInstance().parseRecordingUrl(0);
	}
    
    /**
     * Builds the empty-state page. AddPageView is called for the no-data container before its
     * three text views are looked up. With a French default locale, each text size drops 6 px
     * below its current size. The how-to header is then shown and the record header hidden.
     */
    private void showNoDataLayout() {
    	mListLayout.setVisibility(View.GONE);
    	Tools.AddPageView(this, R.id.recordings_no_data_layout, R.layout.activity_call_recordings_no_data);
		
		TextView tapPlaceView = (TextView) noDataLayout.findViewById(R.id.no_data_tap_place);
		TextView tapView = (TextView) noDataLayout.findViewById(R.id.no_data_tap);
		TextView tapListenView = (TextView) noDataLayout.findViewById(R.id.no_data_tap_listen);
		
		String language = Locale.getDefault().getLanguage();
		if(language.equalsIgnoreCase("fr")){
			tapPlaceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
					tapPlaceView.getTextSize() - 6);
			tapView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
					tapView.getTextSize() - 6);
			tapListenView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
					tapListenView.getTextSize() - 6);
		}
		
		noDataLayout.setVisibility(View.VISIBLE);
		LinearLayout howLayout = (LinearLayout) this.findViewById(R.id.no_data_top_how);
		LinearLayout placeLayout = (LinearLayout) this.findViewById(R.id.no_data_top_record);
		howLayout.setVisibility(View.VISIBLE);
		placeLayout.setVisibility(View.GONE);
	}
    
    /**
     * Public wrapper over the base class waiting dialog, called from broadcasts and server
     * responses.
     */
    public void dismissWaitProgressDialog() {
		dismissWaitingDialog();
	}
	    
    /**
     * Replaces a recording with fresh server data. The old database row is deleted and a new one
     * is inserted with the current time, and the stale in-memory item is swapped for a newly built
     * one. A list refresh is queued and preparation starts for the new item. The tag parameter
     * only prefixes the log line; it shadows the static tag, which is why the log call qualifies
     * CallRecordingsActivity.tag.
     */
    public void downloadNewMP3(DTCallRecording callRecording, long userId, String tag) {
    	long createTime = System.currentTimeMillis();
    	String id = String.valueOf(callRecording.recordingId);
    	TZLog.i(CallRecordingsActivity.tag, tag + "...downloadNewMP3...RecordingId=" + id);
    	
    	DBPstnCallRecordingsUtil.DeletePSTNCallRecording(id);
    	CallRecordingDataMgr.getInstance().insertDB(callRecording, userId, createTime);
    	
    	CallRecordingItem item = CallRecordingDataMgr.getInstance().getItemFromMap(id);
    	if (item != null) {
    		CallRecordingDataMgr.getInstance().removeToList(item);
    	}
    	
    	item = CallRecordingDataMgr.getInstance().createCallRecordingItem(callRecording, userId, createTime);
    	CallRecordingDataMgr.getInstance().addToList(item);
    	
    	mHandler.sendEmptyMessage(REFRESH_LIST_UI);
    	
    	parseURLForTask(item);
	}
	
	/**
	 * On a failed download the item is looked up by id and the pool is told to continue with the
	 * next download, the same hand-off the success path makes.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)  
	public void handleCallRecordingDownloadFailedEvent(CallRecordingDownloadFailedEvent event){
		CallRecordingItem callRecording = CallRecordingDataMgr.getInstance().getItemFromMap(String.valueOf(event.getRecordingId()));
		CallRecordingDownloadPool.notifyDownloadNext(callRecording);
	}
	
	/**
	 * A downloaded recording is taken off the processing time-out list. The row is redrawn only
	 * while START, but the download pool is told to continue either way.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)  
	public void handleCallRecordingDownloadedEvent(CallRecordingDownloadedEvent event){
		long recordingId = event.getRecordingId();
		ProcessingTimeOutMgr.RemoveTimeOutList(String.valueOf(recordingId));
		if (adapter != null) {
			 if (activityStatus == START) {
		    	int pos = adapter.getItemPosition(recordingId);
		    	TZLog.i(tag, "DownMP3Task...exit...pos=" + pos);
		    	if (pos > -1) {
		    		refreshViewItem(pos);
		    	}
			 }
	    }
		CallRecordingItem callRecording = CallRecordingDataMgr.getInstance().getItemFromMap(String.valueOf(event.getRecordingId()));
		CallRecordingDownloadPool.notifyDownloadNext(callRecording);
	}

    /**
     * Required by the Event interface; this screen does nothing with UI refresh events.
     */
    @Override
    public void handleRefreshUI(int eventType, Object data) {
        
    }
    
	/**
	 * Handles the three server responses registered in onCreate. For 1536 the wait dialog is
	 * closed and the plan guide check runs whatever the result. For 1537 and 1538, a successful
	 * record becomes a local update or a fresh download, and failures are tracked.
	 */
	@Override
	public void handleEvent(int eventType, Object data) {
		
		switch (eventType) {
		case 1536: { // user call recording list response
	    		EventTracker.getInstance().sendEvent("call_recordings", "call_recordings_get_list_response", null, 0);
	    		
	    		dismissWaitProgressDialog();
	    		
	 			DTGetUserCallRecordingsResponse response = (DTGetUserCallRecordingsResponse) data;		
	 			if (response != null && response.getErrCode() == 0) {
	 				// Only a successful response whose recordings field is null queues a list
	 				// rebuild from the store; a non-null field leads to no further work in this
	 				// method.
	 				if (response.recordings == null) {
	 					TZLog.i(tag, "ListResponse...lists == null");
	 					
	 					dismissWaitProgressDialog();
	 					Message message = new Message();
			     		message.what = REFRESH_LIST_UI;
				     	mHandler.sendMessage(message);
	 				}
	 			} else {
	 				dismissWaitProgressDialog();
	 			}

                checkGuidePurchase();
			}break;

	 		case 1537: { // buy call recording response
	    		EventTracker.getInstance().sendEvent("call_recordings", "call_recordings_buy_record_response", null, 0);
	    		
	    		dismissWaitProgressDialog();
	    		
	 			DTBuyUserCallRecordingResponse response = (DTBuyUserCallRecordingResponse) data;		
	 			if (response != null) {
	 				TZLog.i(tag, "BuyResponse...result=" + response.result + "; errCode=" + response.getErrCode());
	 				
	 				// A result of 1 is the success path; anything else is tracked with the error
	 				// code.
	 				if (response.result == 1) {
	 					DTCallRecording recordInfo = response.recordInfo;	
	 					if (recordInfo != null && recordInfo.isPaid) {
	 						// Recordings of 60 or less keep their prepared segments and are only
	 						// updated; longer ones are downloaded again. For example, duration 50
	 						// goes to updateForBuy and 90 goes to downloadNewMP3.
	 						if (recordInfo.duration <= 60) {
	 							updateForBuy(recordInfo, response.userId, "BuyResponse");
	 						}
	 						else {
	 							downloadNewMP3(recordInfo, response.userId, "BuyResponse");
	 						}
	 						
	 						// The confirmation dialog and the secretary notice are both skipped
	 						// once the screen is destroyed.
	 						if (activityStatus == START) {
	 							CallRecordDialog.ShowDialogForPurchaseOk(this);		
	 							
	 							UtilSecretary.sendSecretaryForDeductedCredits(String.valueOf(recordInfo.recordingId));
	 						}
	 					}
	 					else {
	 						TZLog.i(tag, "BuyResponse...recordInfo == null");
	 					}
	 				}
	 				else {
	 					int errCode = response.getErrCode();
	 					EventTracker.getInstance().sendEvent("call_recordings", "call_recordings_error", "Buy ErrCode", errCode);
	 					
	 					// Failure dialogs appear only while START; error 431 gets its own dialog
	 					// and every other code the generic one.
	 					if (activityStatus == START) {
	 						// 431: not enough credits
	 						if (errCode == 431) {
	 							CallRecordDialog.ShowDialogForLowBalance(this);	
	 						}
	 						else {
	 							CallRecordDialog.ShowDialogForPurchaseError(this);
	 						}
	 					}
	 				}
	 			} 
			}break;

			case 1538: { // resign call recording URL response
				EventTracker.getInstance().sendEvent("call_recordings", "call_recordings_resign_url_response", null, 0);
				
				DTResignCallRecordingURLResponse response = (DTResignCallRecordingURLResponse) data;
				if (response != null) {
		 			TZLog.i(tag, "ResignResponse result=" + response.result + "; errCode=" + response.getErrCode());
		 					
		 			// A successful re-sign with a record present always leads to a fresh download
		 			// of that recording.
		 			if (response.result == 1) {						
		 				DTCallRecording recordInfo = response.recordInfo;
		 				if (recordInfo != null) {
		 					TZLog.i(tag, "ResignResponse...id=" + recordInfo.recordingId + "; status=" + recordInfo.status);
		 							
		 					downloadNewMP3(recordInfo, response.userId, "ResignResponse");
		 				}
		 				else {
		 					TZLog.i(tag, "ResignResponse...recordInfo == null");
		 				}
		 			}
		 			else {
		 				int errCode = response.getErrCode();
	 					EventTracker.getInstance().sendEvent("call_recordings", "call_recordings_error", "Resign ErrCode", errCode);
		 			}
				}
			}break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		TZLog.i(tag,"onActivityResult...requestCode="+requestCode+"; resultCode="+resultCode);

		// Forward results carry the record id, recipients, title and body as string extras;
		// requestForwardCallRecording drops the request if any of them is empty.
		if(requestCode == FORWARD_REQUEST_CODE && resultCode == RESULT_OK)
		{
			String recordID = data.getStringExtra("recordID");
			String mails = data.getStringExtra("mails");
			String title = data.getStringExtra("title");
			String content = data.getStringExtra("content");
			requestForwardCallRecording(recordID,mails,title,content);
		}
	}

	@Override
	public void onClick(View v) {            
		if (v.getId() == R.id.recordings_back) {
			finish();
		}
	}

	/**
	 * Last step of the pipeline. If the item now passes isShowBtnLayout, it leaves the time-out
	 * watch, its segments are sorted, its progress is reset, and its row is redrawn while START.
	 * Its anchors are then saved. In every case toNextParseURLForTask moves on to the next
	 * recording.
	 */
	@Override
	public void onCompleteForDownMP3Task(CallRecordingItem item) {	
		if (item == null) {
			return;
		}
		
		if (RecordingUtil.isShowBtnLayout(item)) {
			ProcessingTimeOutMgr.RemoveTimeOutList(String.valueOf(item.recordingId));
			
			// Sorted before insertDBCallRecordingAnchorsData, so the anchors are stored in
			// SortByVoicePositionId order.
			Collections.sort(item.getModelList(), new SortByVoicePositionId());
			
			item.setProgress(0);
			
	    	if (adapter != null) {
	    		 if (activityStatus == START) {
			    	int pos = adapter.getItemPosition(item.recordingId);
			    	TZLog.i(tag, "DownMP3Task...exit...pos=" + pos);
			    	if (pos > -1) {
			    		refreshViewItem(pos);
			    	}
	    		 }
		    }
	    	
			DBPstnCallRecordingsUtil.insertDBCallRecordingAnchorsData(item.getModelList(), item.recordingId);
			
			TZLog.i(tag, "DownMP3Task...exit...id=" + item.recordingId);
		}
		else {
			TZLog.i(tag, "DownMP3Task...isShowBtnLayout() = false...id=" + item.recordingId);
		}
		
		toNextParseURLForTask(item.recordingId);
	}

	/**
	 * Second step. With segments present, the MP3 download task starts with this activity as its
	 * callback; a null or empty segment list skips the item and the pipeline moves on.
	 */
	@Override
	public void onCompleteForParseKeyTask(CallRecordingItem item) {
		if (item == null) {
			return;
		}
		
		List<RecordingModel> lists = item.getModelList();
		if (lists != null && lists.size() > 0) {
			CallRecordingMgr.getInstance().DoCallRecordingDownMP3Task(item, this);
		}
		else {
			TZLog.i(tag, "ParseKeyTask...lists=null...id=" + item.recordingId);
			
			toNextParseURLForTask(item.recordingId);
		}
	}

	/**
	 * First step's callback. After the M3U8 parse, a non-empty segment list leads to the key task;
	 * otherwise the item is skipped in the same way.
	 */
	@Override
	public void onCompleteForParseM3U8Task(CallRecordingItem item) {
		if (item == null) {
			return;
		}
		
		List<RecordingModel> lists = item.getModelList();
		if (lists != null && lists.size() > 0) {
			CallRecordingMgr.getInstance().DoCallRecordingParseKeyTask(item, this);
		}
		else {
			TZLog.i(tag, "ParseM3U8...lists=null...id=" + item.recordingId);
			
			toNextParseURLForTask(item.recordingId);
		}
	}
	
	/**
	 * Handles the context menu built in showOfferList, whose items have ids 1 (delete) and 2
	 * (cancel). Delete is refused with a dialog while the item is playing; cancel only consumes
	 * the selection.
	 */
	@Override  
	public boolean onContextItemSelected(MenuItem item) {  
		 AdapterView.AdapterContextMenuInfo itemInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo(); 
		 if (itemInfo == null) {
			 // When the selected item carries no menu info, the info saved in onCreateContextMenu
			 // is used instead.
			 itemInfo = selectedMenuInfo;
			 TZLog.i(tag, "onContextItemSelected...itemInfo=null");
		 }
		 
	    switch (item.getItemId()) {
	    case 1:
		    {
		    	 if (itemInfo != null) {
		    		 CallRecordingItem callRecordingItem = adapter.getItem(itemInfo.position);
		    		 
		    		 TZLog.i(tag, "onContextItemSelected...position=" + itemInfo.position);
		    		 
		    		 if (callRecordingItem != null) {
		    			 if(callRecordingItem.isPlaying())
		    			 {
		    				 if (activityStatus == START) {
		    					 CallRecordDialog.ShowDialogForDeleteError();
		    				 }
			    		 }
		    			 else{
		    				 deletePstnCallRecording(callRecordingItem);
		    			 }
		    		 }
		    	 }
		    	 else {
		    		 TZLog.i(tag, "onContextItemSelected...itemInfo=null...");
		    	 }
		    	
		    	 return true;	 
		    }
	    case 2:
		    {
		    	return true;
		    }
	    default:
	        return super.onContextItemSelected(item);
	    }
	}
	
	/**
	 * The three server events are registered before requestCallRecordingList sends the request, so
	 * the response can reach handleEvent. The stored list is read and a media player is created
	 * before the request goes out.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TZLog.i(tag, "onCreate...");
		
		this.setContentView(R.layout.activity_call_recordings);
		adjustResize(this);
		mActivity = this;	
		
		EventTracker.getInstance().sendView(tag);
		EventTracker.getInstance().sendEvent("call_recordings", "call_recordings_view", null, 0);
		
		UIMgr.getInstance().registerActivityEvent(1536, this);
		UIMgr.getInstance().registerActivityEvent(1537, this);
		UIMgr.getInstance().registerActivityEvent(1538, this);
		
		// One receiver is registered under eight filters, and the single unregisterReceiver call
		// in onDestroy removes all of them.
		registerReceiver(mBroadcastReceiver, new IntentFilter(BroadcastAction.CALL_RECORDING_REFRESH_PROGRESS));
		registerReceiver(mBroadcastReceiver, new IntentFilter(BroadcastAction.CALL_RECORDING_REFRESH_PROGRESS_PREPARE_NEXT));
		registerReceiver(mBroadcastReceiver, new IntentFilter(BroadcastAction.CALL_RECORDING_REFRESH_OLD_PLAY_STOP));
		registerReceiver(mBroadcastReceiver, new IntentFilter(BroadcastAction.CALL_RECORDING_REFRESH_PLAY_END));
		registerReceiver(mBroadcastReceiver, new IntentFilter(BroadcastAction.CALL_RECORDING_PROCESSING_TIMEOUT));
		registerReceiver(mBroadcastReceiver, new IntentFilter(BroadcastAction.CALL_RECORDING_PROCESSING_CAN_PLAY));
		registerReceiver(mBroadcastReceiver, new IntentFilter(BroadcastAction.READ_RECORDING_DB_INIT));
		registerReceiver(mBroadcastReceiver, new IntentFilter(BroadcastAction.READ_RECORDING_DB_REREAD));
		
		initView();		
		CallRecordingDataMgr.getInstance().readTable(1);
        
		CallRecordingPlayMgr.getInstance().newMediaPlayer();
		requestCallRecordingList();
		
		EventBus.getDefault().register(this);
	}
	
	/**
	 * Sets DESTROY first, so callbacks that check the status skip dialogs and pipeline work. Then
	 * the player, receiver, queued messages, event registrations and the shared list are released.
	 * Clearing the shared list means the next onCreate starts again from readTable.
	 */
	@Override
	public void onDestroy() {
		activityStatus = DESTROY;
		super.onDestroy();
		
		TZLog.i(tag, "onDestory...");
		
		CallRecordingPlayMgr.getInstance().destroyPlayer();
		
		unregisterReceiver(mBroadcastReceiver);
    		
		mHandler.removeMessages(REFRESH_LIST_UI);
		mHandler.removeMessages(REFRESH_LIST_ITEM);
		mHandler.removeMessages(REFRESH_PROGRESS_UI);
		
		UIMgr.getInstance().unregisterActivityEvent(this);
		
		CallRecordingDataMgr.getInstance().clearForList();
		
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * Pauses playback before the base class pauses.
	 */
	public void onPause() {
        CallRecordingPlayMgr.getInstance().pausePlayer();
        
        super.onPause();
        
        TZLog.i(tag, "onPause...");
	 }
	 
	 /**
	  * If the player has a current recording, its row is redrawn; TYPE_RESUME leaves the item's
	  * state unchanged.
	  */
	 public void onResume() {
		super.onResume();
		TZLog.i(tag, "onResume...");

		DTCallRecording item = CallRecordingPlayMgr.getInstance().getCurItem();
		if (item != null) {
			sendMessageForHandler(item.recordingId, TYPE_RESUME);
		}
		
	 }
	 
	 /**
	  * START is set before super, so anything the base onStart triggers already sees it; the
	  * back-button listener is set again on every start.
	  */
	 @Override 
	 public void onStart() {
		 activityStatus = START;
		 super.onStart();
		 	
		 TZLog.i(tag, "onStart...");
			    
		 setListener();
	 }

	 /**
	  * Stops playback, rather than pausing it, once the screen is hidden; activityStatus stays
	  * START.
	  */
	 @Override
	 public void onStop() {
		 super.onStop();
		 TZLog.i(tag, "onStop...");
			    
		 CallRecordingPlayMgr.getInstance().stopPlayer();
	 }
	 

	/**
	 * Gate for the pipeline: returns true only when the first task was started. A null item,
	 * status 0, or an item rejected by CallRecordingDataMgr.IsCanSignForSignLifeTime returns
	 * false, and toNextParseURLForTask then keeps searching.
	 */
	public boolean parseURLForTask(CallRecordingItem item) {
		if (item == null) {
			return false;
		}
		
		if (item.status == 0) {
			return false;
		}
		
		 if (CallRecordingDataMgr.IsCanSignForSignLifeTime(item)) {
			TZLog.d(tag, "parseURLForTask...id=" + item.recordingId);
			
			CallRecordingMgr.getInstance().DoCallRecordingParseM3U8Task(item, this);
			return true;
		}
		 else {
			 return false;
		}
	}

	/**
	 * Redraws one visible row without rebuilding the list. ListView children are indexed from the
	 * first visible row, so pos 12 with first visible 10 uses child 2. An off-screen row gives
	 * null and is skipped, and a negative pos refreshes the whole adapter instead.
	 */
	public void refreshViewItem(int pos) {
		if (adapter == null || listView == null) {
			return;
		}
		
		if (pos > -1) {
	        int firstItemPos = listView.getFirstVisiblePosition();
	        int index = pos - firstItemPos;
	        
	        View view = listView.getChildAt(index);
	        if (view != null) {
	    	    adapter.refreshViewItem(view, null, pos);
	        }
		}
		else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Skipped once destroyed; before onStart, the initial 0 status already counts as START. With
	 * network, it shows the wait dialog and asks the server for the list. Any exception is logged
	 * and reported through ErrorReporter.
	 */
	public void requestCallRecordingList() {
		if(this.activityStatus != START)
		{
			TZLog.d(tag,"requestCallRecordingList activity is finishing");
			return;
		}
		if (ToolsForConnect.CheckNetworkStatusForLogined(this)) {
			try {
				showWaitProgressDialog();
				EventTracker.getInstance().sendEvent("call_recordings", "call_recordings_get_list", null, 0);
				
				TZLog.i(tag, "request user call recordings");
				TpClient.getInstance().getUserCallRecordings();
			} catch (Exception e) {
				ErrorReporter.assertTrue("requestCallRecordingList Exception occured", false);
				
				TZLog.e(tag, "requestCallRecordingList exception = " + org.apache.commons.lang.exception.ExceptionUtils.getStackTrace(e));
			}
		}
	}

	/**
	 * Each of the four fields must be non-empty, or the request is dropped with a log line. The
	 * body gets two string resources appended, separated by blank lines. Every newline becomes
	 * <br>, and the result is URL-encoded as UTF-8, so "Hi" becomes "Hi<br><br>", then the first
	 * resource, "<br><br>" and the second before encoding. If encoding fails, the unencoded text
	 * is used. Nothing is sent without network.
	 */
	public void requestForwardCallRecording(String recordID,String mails,String title,String content){
		if(null == recordID || recordID.isEmpty())
		{
			TZLog.i(tag,"requestForwardCallRecording...recordID == null");
			return;
		}
		if(null == mails || mails.isEmpty())
		{
			TZLog.i(tag,"requestForwardCallRecording...mails == null");
			return;
		}
		if(null == title || title.isEmpty())
		{
			TZLog.i(tag,"requestForwardCallRecording...title == null");
			return;
		}
		if(null == content || content.isEmpty())
		{
			TZLog.i(tag,"requestForwardCallRecording...content == null");
			return;
		}
		content = String.format("%s\n\n%s\n\n%s",content,getString(R.string.record_forward_best),getString(R.string.record_forward_disclaimer)).replaceAll("\n", "<br>");
		try
		{
			content = URLEncoder.encode(content,"utf-8");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		if (ToolsForConnect.CheckNetworkStatusForLogined(this)) {
			TZLog.i(tag, "requestForwardCallRecording...start");

			EventTracker.getInstance().sendEvent("call_recordings","call_recordings_forward",null,0);

			DTForwardCallRecordingCmd cmd = new DTForwardCallRecordingCmd();
			cmd.recordID = recordID;
			cmd.mails = mails;
			cmd.title = title;
			cmd.content = content;
			TpClient.getInstance().forwardCallRecording(cmd);

			if (activityStatus == START) {
				CallRecordDialog.ShowDialogForForwarding(this);
			}
		}
	}

	/**
	 * Sets up the list: the adapter is created once and later handed the new data, and both item
	 * listeners are installed again on every call. Null or empty data only hides the list.
	 */
	public void showOfferList(ArrayList<CallRecordingItem> listData) {
		if (listData != null && listData.size() > 0) {
        	mListLayout.setVisibility(View.VISIBLE);		        	
        	
	         if (adapter == null) {
	        	 adapter = new CallRecordingsAdapter(this, listData);
	        	 listView.setAdapter(adapter);
	         }
	         else {
	        	 adapter.setListData(listData);
		         adapter.notifyDataSetChanged();
	         }
    		
		    // A long press opens a dialog titled with the contact name and offering Delete and
		    // Cancel. Cancel just dismisses; Delete uses the same playing check as the context
		    // menu.
		    listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
		    	   
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view,
						int position, long id) {
					 final String deleteLabel = 
							 mActivity.getResources().getString(R.string.delete);
					 final String cancelLabel = 
							 mActivity.getResources().getString(R.string.cancel);
					 final String items[] = new String[] {
							 deleteLabel,
							 cancelLabel
					 };
					 
					final CallRecordingItem itemRecording = adapter.getItem(position);
			        if (itemRecording == null) {
			            return true;
			        }
			        
			        String CallName = RecordingUtil.GetNameForCallRecording(itemRecording.getUserId(), itemRecording.phoneNum);
			        
					CustomAlertDialog.Builder dialogRecordingActions = 
					new CustomAlertDialog.Builder(mActivity)
			    	.setTitle(CallName)
			    	.setItems(items,
			    	new DialogInterface.OnClickListener() {
			            @Override
			            public void onClick(DialogInterface dialog, int which) {
			                // The choice is matched by its label text, since the items array holds
			                // only labels.
			                final String selectedAction = items[which];
			                dialog.dismiss();
			                if (deleteLabel.equals(selectedAction)) {
								if (itemRecording != null) {
					    			 if(itemRecording.isPlaying())
					    			 {
					    				 if (activityStatus == START) {
					    					 CallRecordDialog.ShowDialogForDeleteError();
					    				 }
						    		 }
				    			 else{
				    				 deletePstnCallRecording(itemRecording);
				    			 }
				    		 }
			                }
			            }
			        });
			        dialogRecordingActions.show().setCanceledOnTouchOutside(true);

				   return true;
				}        	   
		       });
		    
		    // Adds menu items 1 and 2 and saves the menu info for onContextItemSelected.
		    listView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {

				@Override
				public void onCreateContextMenu(ContextMenu menu, View v,
						ContextMenu.ContextMenuInfo menuInfo) {
					menu.add(0, 1, 0, R.string.delete);  
					menu.add(0, 2, 0, R.string.cancel);  
					
					selectedMenuInfo = (AdapterView.AdapterContextMenuInfo)menuInfo;
				}
		    });
		}
		else {
			mListLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Shown only while START; on timeout a network error dialog appears, again only if the screen
	 * is still START.
	 */
	public void showWaitProgressDialog() {
		if (activityStatus == START) {
			showWaitingDialog(30000, R.string.wait, new OnTimeoutListener() {
				
				@Override
				public void onTimeout() {
					if (activityStatus == START) {
						DialogUtil.ShowDialogForNetworkException();
					}
				}
			});
		}	
	}
    
	/**
	 * Picks the next recording to prepare after recordingId finishes or is skipped. It iterates a
	 * snapshot copy of the shared list and passes over items that already show buttons, the given
	 * id itself, and status 0. It stops at the first item that parseURLForTask starts. After
	 * DESTROY it does nothing, which ends the chain.
	 */
	public void toNextParseURLForTask(long recordingId) {
		if (activityStatus != START) {
			return;
		}
		
		TZLog.i(tag, "toNextParseURLForTask...recordingId=" + recordingId);
		
		int i = 0;
		int size = 0;
		
		ArrayList<CallRecordingItem> lists = new ArrayList<CallRecordingItem>();
		lists.addAll(CallRecordingDataMgr.getInstance().getListData());
		
		size = lists.size();
		TZLog.i(tag, "toNextParseURLForTask...listData=" + lists.size());
		
		for (i=0; i<size; i++) {
			CallRecordingItem callRecording = lists.get(i);
			if (!RecordingUtil.isShowBtnLayout(callRecording) && recordingId != callRecording.recordingId) {
				TZLog.i(tag, "toNextParseURLForTask...status=" + callRecording.status);
				
				if (callRecording.status > 0) {				
					TZLog.i(tag, "toNextParseURLForTask...id=" + callRecording.recordingId);
					
					if (parseURLForTask(callRecording)) {
						return;
					}
				}
			}
		}
	}

	/**
	 * Used for purchased recordings of 60 or less. The database row is updated in place, then the
	 * in-memory item is rebuilt from the server data, carrying over segments, progress, playing
	 * and time-out flags from the old item. If the map has no item for the id, only the database
	 * changes. Preparation restarts only when the old item was not yet showing buttons.
	 */
	public void updateForBuy(DTCallRecording callRecording, long userId, String tag) {
		long createTime = System.currentTimeMillis();
		String id = String.valueOf(callRecording.recordingId);
		
		TZLog.i(CallRecordingsActivity.tag, tag + "...updateForBuy...RecordingId=" + id);
		
		DBPstnCallRecordingsUtil.UpdatePSTNCallRecording(callRecording, userId, createTime);	
		
		CallRecordingItem oldItem = CallRecordingDataMgr.getInstance().getItemFromMap(id);
		if (oldItem == null) {
			return;
		}
		CallRecordingItem newItem = null;
		
    	newItem = CallRecordingDataMgr.getInstance().createCallRecordingItem(callRecording, userId, createTime);    	
    	
    	newItem.setModelList(oldItem.getModelList());
    	newItem.setProgress(oldItem.getProgress());
    	newItem.setPlaying(oldItem.isPlaying());
    	newItem.setProcessingTimeOut(oldItem.isProcessingTimeOut());
    	
    	CallRecordingDataMgr.getInstance().removeToList(oldItem);
    	CallRecordingDataMgr.getInstance().addToList(newItem);
    	
    	mHandler.sendEmptyMessage(REFRESH_LIST_UI);
    	
    	if (!RecordingUtil.isShowBtnLayout(oldItem)) {
    		parseURLForTask(newItem);
    	}
	}
}
