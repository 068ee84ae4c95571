/*
 * Shows the account's activated devices, newest login first. onCreate displays the list cached in
 * PttManager at once, then requests a fresh one; the 1027 reply replaces both the cache and the
 * display. When DeactivateManager reports that a single device was deactivated, the adapter's
 * selected device is removed from the held list, the list is redrawn and the manager is told which
 * id went.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import me.elrania.app.im.adapter.DeviceListAdapter;
import me.elrania.app.im.analytics.AnalyticsTracker;
import me.syvovik.app.im.datatype.DTDeviceElement;
import me.elrania.app.im.datatype.DTGetDeviceListResponse;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.DeactivateDeviceListener;
import me.elrania.app.im.manager.DeactivateManager;
import me.elrania.app.im.manager.EventCenter;
import me.elrania.app.im.manager.PttManager;
import me.elrania.app.im.manager.ResponseListener;
import me.elrania.app.im.tp.TpClient;

public class MoreMyDevicesActivity extends DTActivity implements
		OnClickListener, DeactivateDeviceListener, ResponseListener {
	private static String logTag = "MoreMyDevicesActivity";
	private LinearLayout backLayout;
	private ListView devicesListView;
	
	private DeviceListAdapter deviceAdapter;
	private ArrayList<DTDeviceElement> deviceList;

	/**
	 * Orders by last login time, descending: times 100 and 200 sort as 200 then 100, and equal
	 * times keep their relative order because Collections.sort is stable.
	 */
	private Comparator<DTDeviceElement> deviceComparator = new Comparator<DTDeviceElement>() {
	    @Override
        public int compare(DTDeviceElement obj1, DTDeviceElement obj2) {
	        if(obj1.getDeviceLastLoginTime() < obj2.getDeviceLastLoginTime()) {
	            return 1;
	        }
	        if(obj1.getDeviceLastLoginTime() > obj2.getDeviceLastLoginTime()) {
	            return -1;
	        }
	        
	        return 0;
	    }
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AnalyticsTracker.getInstance().trackScreen("my_device");
		setContentView(R.layout.more_myaccount_mydevice);
		applyStoredLanguage();
		// The cached list is shown before the network request, so the screen has content while the
		// reply is pending.
		ArrayList<DTDeviceElement> list = PttManager.getInstance().getDeviceList();
		deviceList = list;
		updateDeviceList(list);
		
		// The listener is registered before the request is sent, so the reply cannot arrive
		// unheard.
		EventCenter.getInstance().registerEventListener(Integer.valueOf(1027), this);
		TpClient.getInstance().getDeviceList();

		DeactivateManager.getInstance().addListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DeactivateManager.getInstance().removeListener(this);
		EventCenter.getInstance().unregisterEventListener(this);
		DTLog.i(logTag, "onDestory...");
	}

	private void applyStoredLanguage() {
		backLayout = (LinearLayout) findViewById(R.id.more_myaccount_device_back);
		devicesListView = (ListView) findViewById(R.id.more_myaccount_devices);
	}
	
	private void updateDeviceList(ArrayList<DTDeviceElement> list) {	    
		// Reattached on every refresh; setOnClickListener replaces the previous listener, so this
		// has no cumulative effect.
		backLayout.setOnClickListener(this);
		// Sorts the passed list in place before it reaches the adapter.
		Collections.sort(list, deviceComparator);
		if (deviceAdapter == null) {
			deviceAdapter = new DeviceListAdapter(this);
			deviceAdapter.setDevices(list);
			devicesListView.setAdapter(deviceAdapter);
		} else {
			deviceAdapter.setDevices(list);
			deviceAdapter.notifyDataSetChanged();
		}
		
		// Zero or one entry shows the two extra rows; two or more hide them.
		if (deviceAdapter.getCount() < 2) {
			findViewById(R.id.more_myaccount_mydevice_rela_1).setVisibility(View.VISIBLE);
			findViewById(R.id.more_myaccount_mydevice_rela_2).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.more_myaccount_mydevice_rela_1).setVisibility(View.GONE);
			findViewById(R.id.more_myaccount_mydevice_rela_2).setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.more_myaccount_device_back) {
			finish();
		}
	}

	@Override
	public void handleEvent(int eventType, Object data) {
		DTLog.i(logTag, "handleEvent");
		switch (eventType)
        {
            case 1027:
                DTGetDeviceListResponse deviceListResponse = (DTGetDeviceListResponse) data;
                // A null list leaves the cache and display unchanged, but the field then holds
                // null, and a later removal skips the list.
                this.deviceList = deviceListResponse.getaDevicesAlreadyActived();
                if (this.deviceList != null) 
                {
                	DTLog.i(logTag, "size:" + this.deviceList.size());
                	// Writes the fresh list back to PttManager, so the next opening starts from
                	// it.
                	PttManager.getInstance().setDeviceList(this.deviceList);
                	updateDeviceList(this.deviceList);
                }
                break;
            default:
                break;
        }
		
	}

	@Override
	public void handleSecondaryEvent(int eventType, Object data) {
	}

	@Override
	public void onDeactivateSpecifiedDeviceResult(boolean isSuccessful) {
		DTLog.i(logTag, "onDeactivateSpecifiedDeviceResult, isSuccessful:" + isSuccessful);
		if (isSuccessful) {
			// The adapter's selected id names the device just deactivated; a null id stops all
			// further work.
			String deviceId = deviceAdapter.getSelectedDeviceId();
			if (deviceId != null) {
				if (deviceList != null) {
	                for (DTDeviceElement element : deviceList) {
	                    if(deviceId.equals(element.getDeviceId())) {
	                        // The break right after remove stops the for-each from continuing over
	                        // the modified ArrayList, which would throw
	                        // ConcurrentModificationException.
	                        deviceList.remove(element);
	                        break;
	                    }   
	                }
				}
				
				if (deviceList != null) {
					updateDeviceList(deviceList);
				}
				if (deviceId != null) {
                    // DeactivateManager is told even when no list entry matched the id.
                    DeactivateManager.getInstance().onSpecifiedDeviceDeactivated(deviceId);
                }
			}
		}
	}
}
