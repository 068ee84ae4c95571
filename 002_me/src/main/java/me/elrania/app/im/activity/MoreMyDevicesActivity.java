/*
 * Shows the account's activated devices and runs deactivation of this device. On create it shows
 * the list cached in ServiceMgr, then asks the server for a fresh one; replies come back through
 * handleEvent as device-list or deactivate responses. Tapping the footer row requests the device
 * list again with a flag set, and the reply then continues into deactivateCurrentDevice. With no
 * other devices the balance is fetched first and the confirm screen is opened; otherwise a warning
 * leads to the deactivate request. The flags startGetBalance, getBalanceBack and
 * mGetDeviceListForDeactiveSelf carry this flow across the asynchronous replies and broadcasts.
 */
package me.elrania.app.im.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import me.elrania.app.im.activity.deactive.DeactiveSelfConfirmActivity;
import me.elrania.app.im.adapter.MoreDeviceAdapter;
import me.elrania.app.im.call.DTCallManager;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTDeactiveSelf;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.manager.DeactivateMgr;
import me.elrania.app.im.manager.DeactivateMgrListener;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.Event;
import me.elrania.app.im.manager.ServiceMgr;
import me.elrania.app.im.manager.UIMgr;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.ToolsForCallRate;
import me.elrania.app.im.util.ToolsForConnect;
import me.syvovik.app.im.datatype.DTDeactivResponse;
import me.syvovik.app.im.datatype.DTDeviceElement;
import me.elrania.app.im.datatype.DTGetDeviceListResponse;
import me.syvovik.app.im.log.TZLog;

import org.greenrobot.eventbus.EventBus;

import me.elrania.app.im.tracker.EventTracker;

/**
 * Handle the activity "My Device" in the "My Account" page of "More".
 */
public class MoreMyDevicesActivity extends DTActivity implements View.OnClickListener,Event,DeactivateMgrListener {
    /**
     * Used as the log tag and as the screen name sent to EventTracker in onCreate.
     */
    private static String tag = "MoreMyDevicesActivity";
    private LinearLayout mBackLayout;
    private ListView devicesListView;
    private LinearLayout mDeactivateSelfLayout;
    private LinearLayout mFootView;
    /**
     * Created in the constructor and then cleared and refilled in place, so the adapter and
     * ServiceMgr can be handed the same list object.
     */
    private ArrayList<DTDeviceElement> devicesAlreadyActived;
    private MoreDeviceAdapter devicesAdapter;
    /**
     * Set once a balance broadcast has been handled, so a later deactivate attempt skips fetching
     * the balance again.
     */
    private boolean  getBalanceBack = false;
    /**
     * True only while a balance request started by deactivateCurrentDevice is pending; the
     * receiver ignores balance broadcasts otherwise.
     */
    private boolean startGetBalance = false;
    /**
     * Marks that the next successful device-list reply should continue into deactivating this
     * device rather than only refreshing the list.
     */
    private boolean mGetDeviceListForDeactiveSelf = false;
    
    public MoreMyDevicesActivity(){
        devicesAlreadyActived = new ArrayList<DTDeviceElement>();
    }
    
    /**
     * Does nothing when the network check fails. Otherwise it shows a progress dialog before
     * sending, and the outcome comes back as event 512 to handleDeactiveResponse.
     */
    private void deactiveDevice() {
        if (ToolsForConnect.CheckNetworkStatus(this)) {
            TZLog.i(tag , "Deactive device");
            // The int cast drops the fraction. For example, with 3 devices and a credit of 12.7,
            // the tracker label reads "3-12-" followed by the Elrania ID.
            int realBalance = (int) ToolsForCallRate.GetCreditForFloat(DtAppInfo
                    .getInstance().getBalance());
            TZLog.i(tag , "Deactive device balance = " + realBalance + " devicecount = "+ devicesAlreadyActived.size());
            
            EventTracker.getInstance().sendEvent(
                    "deactivate",
                    "deactive_self_request",
                    devicesAlreadyActived.size() + "-" + realBalance + "-"
                            + DtAppInfo.getInstance().getElraniaID(), 0);
          
            showWaitingDeactiveProgressDialog();
            DTDeactiveSelf deactiveSelf = new DTDeactiveSelf();
            TpClient.getInstance().deactiveSelf(deactiveSelf);
        }
    }
    
    /**
     * Closes whatever waiting dialog is up (balance or device-list wait) before moving on to the
     * confirm screen.
     */
    private void deactivateSingleDevice() {
        dismissWaitingDialog();
        DeactiveSelfConfirmActivity.start(this);
    }

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(BroadcastAction.GET_BALANCE_SUCCESS.equals(action)) {
				TZLog.i(tag, " receive get balance notification startGetBalance " + startGetBalance);
				// Clearing the flag before acting means a second balance broadcast cannot open the
				// confirm screen twice.
				if(startGetBalance) {
					startGetBalance = false;
					getBalanceBack = true;
					deactivateSingleDevice();
				}
			}
		}
    };
    
    /**
     * Uses the device count from DtAppInfo, not the list size: the number of the account's other
     * devices, so this one makes one more. With one device the balance is fetched first unless it
     * was already received. With more than one, a warning is shown first.
     */
    private void deactivateCurrentDevice() {
		dismissWaitingDialog();
    	// Example: if getDeviceCounts returns 2, devicecount is 3 and the warning dialog is shown;
    	// a result of 0 gives 1 and the single-device path.
    	int devicecount = DtAppInfo.getInstance().getDeviceCounts() + 1;
    	TZLog.i(tag, "deactivateCurrentDevice device count" + devicecount + " get balance back " + getBalanceBack);
		if (devicecount == 1) {
			if(!getBalanceBack) {
				TpClient.getInstance().getMyBalance();
				startGetBalance = true;
				// The balance reply arrives as a broadcast, not through handleEvent; this dialog
				// waits for it.
				showWaitingDialog(R.string.wait, new OnTimeoutListener() {
		
					@Override
					public void onTimeout() {
						TZLog.i(tag, " get balance time out");
						// Clearing the flag here makes a balance broadcast that arrives after the
						// timeout be ignored.
						startGetBalance = false;
						DeactivateMgr.ShowDialogForDeactivateFailed();
					}					
				});
			} else {
				deactivateSingleDevice();
			}
		} else if (devicecount > 1) {
			createDeactiveDialogNotLastDevice();
		}
    }
    
    /**
     * Cancel only closes the dialog; OK logs the choice and sends the deactivate request.
     */
    private void createDeactiveDialogNotLastDevice() {
        CustomAlertDialog.showCustomAlertDialog(
                this,
                getString(R.string.warning),
                getString(R.string.deactive_not_last_content),
                null,
                getString(R.string.cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, getString(R.string.ok),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                   
                        EventTracker.getInstance().sendEvent("deactivate",
                                "deactive_not_last_device",
                                DtAppInfo.getInstance().getElraniaID(), 0);

                        deactiveDevice();
                    }
                });
    }
    
    private void showWaitingDeactiveProgressDialog() {
        // Times out after 30000 ms; the timeout dialog's positive button is rewired to retry the
        // whole request through deactiveDevice.
        showWaitingDialog(30000, R.string.deactivating, new OnTimeoutListener() {
            
            @Override
            public void onTimeout() {
                //show error dialog
                CustomAlertDialog dialog = DeactivateMgr.ShowDialogForDeactivateTimeout();
                // The manager may return no dialog, in which case no retry is offered.
                if(dialog != null){
                    dialog.getBuilder().getPositiveButton().setOnClickListener(new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            deactiveDevice();
                        }
                    });
                }

            }
        });
    }
    
    /**
     * Shows nothing when the network check fails; Yes logs the choice and sends the deactivate
     * request.
     */
    private void deactivateConfirm() {
        if (ToolsForConnect.CheckNetworkStatus(this)) {
            CustomAlertDialog.showCustomAlertDialog(
                    MoreMyDevicesActivity.this, getString(R.string.more_warning_deactivate_confirm_title),
                    getString(R.string.more_warning_deactivate_confirm),
                    null, getString(R.string.no),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, getString(R.string.yes),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                           

                            EventTracker.getInstance().sendEvent("deactivate",
                                    "deactive_last_device", null, 0);

                            deactiveDevice();
                        }
                    });
        }
    }
    /**
     * The balance is passed as a format argument to the deactive_no_content string.
     */
    private void showNoDeacviteDialog(float realBalance) {
        CustomAlertDialog.showCustomAlertDialog(
                MoreMyDevicesActivity.this, getString(R.string.deactive_no_title),
                getString(R.string.deactive_no_content, realBalance),
                null, getString(R.string.ok),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }
    
    /**
     * Orders by activatedTime ascending, so the earliest activated device is listed first. Equal
     * times compare as 0.
     */
    private Comparator<DTDeviceElement> mComparatorDevice = new Comparator<DTDeviceElement>() {
        
        @Override
        public int compare(DTDeviceElement device1, DTDeviceElement device2) {
            // The Long objects are unboxed for the greater-than test, while equals compares their
            // values. Example: times 100 and 200 give -1, so the device with 100 is listed first.
            Long time1 = Long.valueOf(device1.activatedTime);
            Long time2 = Long.valueOf(device2.activatedTime);
            if (time1 > time2) {
                return 1;
            } else if (time1.equals(time2)) {
                return 0;
            } else {
                return -1;
            }
        }
    };
    
    /**
     * The waiting dialog is closed first on both paths. An error code of 0 hands off to
     * DeactivateMgr.DeactivateMyself; any other code only logs and shows the failure dialog.
     */
    private void handleDeactiveResponse(DTDeactivResponse response){
        TZLog.i(tag, "handleDeactiveResponse errorCode " + response.getErrCode());
        EventTracker.getInstance().sendEvent("deactivate",
                "deactive_self_response",
                "" + response.getErrCode(), 0);
        dismissWaitingDialog();
        if(response.getErrCode() == 0){
            DeactivateMgr.DeactivateMyself();
        }else{
            TZLog.e(tag, String.format("deactive failed!, errorCode=%d", response.getErrCode()));
            DeactivateMgr.ShowDialogForDeactivateFailed();
        }
    }

    /**
     * On success the local list is replaced only when the reply carries a list; a null list keeps
     * the previous contents. The result is cached in ServiceMgr, shown, and, if the footer tap set
     * the flag, deactivation continues. A non-zero error code is only logged.
     */
    private void handleGetDeviceListResponse(DTGetDeviceListResponse response){
        dismissWaitingDialog();
        int errorCode = response.getErrCode();
        if(errorCode == 0) {
            if (null != response.aDevicesAlreadyActived) {
                devicesAlreadyActived.clear();
                devicesAlreadyActived.addAll(response.aDevicesAlreadyActived);
            }
            
            if (null != devicesAlreadyActived) {
            	TZLog.i(tag, "handleGetDeviceListResponse device count = " + devicesAlreadyActived.size() + " is deactiving device " + mGetDeviceListForDeactiveSelf);
                ServiceMgr.getInstance().setLastDevicesAlreadyActived(devicesAlreadyActived);
                setListenerForMyDevice(devicesAlreadyActived);
                
                if(mGetDeviceListForDeactiveSelf) {
                	TZLog.i(tag, "handleGetDeviceListResponse is deactiving current device");
                	deactivateCurrentDevice();
                	// The flag is cleared after the call, so it holds for only one reply.
                	mGetDeviceListForDeactiveSelf = false;
                }
            }
        }
        else {
        	TZLog.e(tag, "handleGetDeviceListResponse failed " + errorCode + " errorReason " + response.getReason());
        }
        
        return;
    }
    
    /**
     * The header is added as non-selectable. The footer holds the deactivate-self row, whose click
     * is handled in onClick.
     */
    private void initMoreMyDevice() {
        mBackLayout = (LinearLayout) findViewById(R.id.more_myaccount_device_back);

        devicesListView = (ListView) findViewById(R.id.more_myaccount_devices);
        devicesListView.addHeaderView(getHeaderView(), null, false);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        mFootView = (LinearLayout) layoutInflater.inflate(
                R.layout.more_myaccount_mydevice_lv_footview, null);
        devicesListView.addFooterView(mFootView);
        mDeactivateSelfLayout = (LinearLayout) mFootView.findViewById(R.id.more_myaccount_mydevice_deactivate_self_layout);
        mDeactivateSelfLayout.setOnClickListener(this);
    }


    /**
     * Sorts the given list in place, so the caller's list (the ServiceMgr cache in onCreate) is
     * reordered too. The adapter is built once and afterwards only refilled and notified. The
     * footer row rela_1 is hidden when the adapter reports two or more items and shown for zero or
     * one.
     */
    private void setListenerForMyDevice(ArrayList<DTDeviceElement> devicesActived) {
        mBackLayout.setOnClickListener(this);
        Collections.sort(devicesActived, mComparatorDevice);
        if (devicesAdapter == null) {
            devicesAdapter = new MoreDeviceAdapter(this);
            devicesAdapter.initArrayList(devicesActived);
            devicesListView.setAdapter(devicesAdapter);
        } else {
            devicesAdapter.initArrayList(devicesActived);
            devicesAdapter.notifyDataSetChanged();

        }
        if(devicesAdapter.getCount() >= 2){
            mFootView.findViewById(R.id.more_myaccount_mydevice_rela_1).setVisibility(View.GONE);
        }else{
            mFootView.findViewById(R.id.more_myaccount_mydevice_rela_1).setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Inflates the fixed info text shown above the device list.
     */
    public View getHeaderView()
    {
        LinearLayout headerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.sample_text_view, null);
        TextView headText = (TextView) headerView.findViewById(R.id.textview);
        headText.setText(R.string.more_myaccount_mydevice_info);
        return headerView;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventTracker.getInstance().sendView(tag);
        setContentView(R.layout.more_myaccount_mydevice);
        initMoreMyDevice();
        // The cached list is shown at once, before the server reply to getDeviceList replaces it.
        setListenerForMyDevice(ServiceMgr.getInstance().getLastDevicesAlreadyActived());
        // 1027: device list response, 512: deactivate response
        UIMgr.getInstance().registerActivityEvent(1027, this);
        // Both events are registered before the device-list request goes out, so its reply can
        // reach handleEvent.
        UIMgr.getInstance().registerActivityEvent(512, this);
        
        TpClient.getInstance().getDeviceList();
        DeactivateMgr.getInstance().addListener(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastAction.GET_BALANCE_SUCCESS);
        registerReceiver(mBroadcastReceiver, filter);
        EventBus.getDefault().register(this);
    }

    /**
     * Undoes each registration made in onCreate: manager listener, UI events, EventBus and the
     * broadcast receiver.
     */
    @Override
    public void onDestroy () {
        super.onDestroy();
        DeactivateMgr.getInstance().removeListener(this);
        UIMgr.getInstance().unregisterActivityEvent(this);
        EventBus.getDefault().unregister(this);
        unregisterReceiver(mBroadcastReceiver);
        TZLog.i(tag, "onDestory...");
    }

    @Override
    public void handleEvent(int op, Object result) {
        int whatIs = op;
        switch (whatIs) {
	        case 512:
	            handleDeactiveResponse((DTDeactivResponse)result);
	            break;
	        case 1027:
	            handleGetDeviceListResponse((DTGetDeviceListResponse)result);
	            break;
	        default:
	            break;
        }
    }
    
    /**
     * The back row closes the screen. The deactivate row requires a network connection and no
     * active call. It then sets the flag and requests a fresh device list, so the device count
     * used by deactivateCurrentDevice is current.
     */
    @Override
    public void onClick(View v) {
        int whatIs = v.getId();
        
        if (whatIs == R.id.more_myaccount_device_back) {
            finish();
        } else if (whatIs == R.id.more_myaccount_mydevice_deactivate_self_layout) {
            if (!ToolsForConnect.CheckNetworkStatus(this)) {
            	return;
            }
            
			if (DTCallManager.getInstance().getCurrentCall() != null) {
				DeactivateMgr.ShowDialogInCallForDeactivateMyself(this);
			} else {
				TZLog.d(tag, " getDeviceList more account");
				
	            EventTracker.getInstance().sendEvent("deactivate", "click_deactive_self", null, 0);
	            
	            mGetDeviceListForDeactiveSelf = true;
	            TpClient.getInstance().getDeviceList();
	            
	            showWaitingDialog(R.string.wait, new OnTimeoutListener() {
	
					@Override
					public void onTimeout() {
						// Clearing the flag here stops a late device-list reply from starting
						// deactivation.
						mGetDeviceListForDeactiveSelf = false;
						
						TZLog.i(tag, "getDeviceList onTimeout");
						DeactivateMgr.ShowDialogForDeactivateFailed();
					}
	            	
	            });
			}
        }
    }
    
    /**
     * OK leads on to the second confirmation in deactivateConfirm; Cancel only closes the dialog.
     */
    private void showDeactivateWarningTip() {
        CustomAlertDialog.showCustomAlertDialog(
                MoreMyDevicesActivity.this, getString(R.string.warning),
                getString(R.string.more_warning_deactivate),
                null, getString(R.string.cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, getString(R.string.ok),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deactivateConfirm();
                    }
                });
    }

	@Override
	public void handleRefreshUI(int op, Object result) {
	}

	/**
	 * Runs when DeactivateMgr reports the result of deactivating another device. On success it
	 * drops the device whose ID the adapter remembered, refreshes the list and informs the server.
	 * If no server list has been loaded, the local list is first seeded from the ServiceMgr cache.
	 */
	@Override
	public void onDeactivateSpecifiedDeviceResult(boolean isSuccessful) {
		TZLog.i(tag, "onDeactivateSpecifiedDeviceResult, isSuccessful:" + isSuccessful);
		if (isSuccessful) {
			String deactivateDeviceID = devicesAdapter.getDeactivateDeviceID();
			if (null != deactivateDeviceID) {
				if (devicesAlreadyActived.isEmpty()) {
					devicesAlreadyActived.addAll(ServiceMgr.getInstance().getLastDevicesAlreadyActived());
				}
				if (null != devicesAlreadyActived) {
					for (DTDeviceElement device : devicesAlreadyActived) {
						if (deactivateDeviceID.equals(device.deviceId)) {
							devicesAlreadyActived.remove(device);
							// Breaking right after the removal stops the for-each from advancing
							// over the changed list, which would otherwise throw a
							// ConcurrentModificationException.
							break;
						}
					}
				}
				if (null != devicesAlreadyActived) {
					setListenerForMyDevice(devicesAlreadyActived);
				}
				TpClient.getInstance().informMySpecificDeviceDeactivation(deactivateDeviceID);
			}
		}
	}
  
}
