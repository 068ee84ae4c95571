/*
 * Lists blocked calls grouped by day in an expandable list, and lets the user clear the record or
 * call a blocked caller back. onCreate registers a broadcast receiver and calls inflateViews,
 * which reads the records from the database on a background task. When the task finishes it posts
 * REFRESH_LIST to mHandler, and inflateListView then groups whatever list DTBlockCallManager holds
 * into groupList and childList for the adapter. Clearing shows a waiting dialog and asks the
 * manager to clear the database. The activity only dismisses the dialog and finishes when the
 * completion broadcast arrives. onDestroy sets the manager's list to null.
 */
package me.elrania.app.im.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

import me.elrania.app.im.adapter.BlockedCallsAdapter;
import me.elrania.app.im.call.PSTNCallManager;
import me.elrania.app.im.call.PreCallTestMgr;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBContactManager;
import me.elrania.app.im.datatype.DTBlockCallType;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.manager.DTBlockCallManager;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDataMgr;
import me.elrania.app.im.uikit.DTAlert;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.ToolsForTime;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.AsyncTask;

import me.elrania.app.im.tracker.EventTracker;

public class BlockedCallsActivity extends DTActivity implements View.OnClickListener {

    private static final String TAG = "BlockedCallsActivity";
    private DTActivity mActivity;
    private LinearLayout mBackLayout;
    
    private LinearLayout mClearLayout;
    
    private LinearLayout mLoadingLayout;
    
    private ExpandableListView mListView;
    
    private BlockedCallsAdapter mAdapter;
    
    /**
     * Message code posted by inflateViews and the only code mHandler acts on.
     */
    private final int REFRESH_LIST = 1;
    
    /**
     * Only used on the first bind. If there are 5 or fewer day groups, every group opens expanded.
     * With 6 or more, every group starts collapsed.
     */
    private final int DEFAULT_EXPANDED_DAYS = 5;
    
    /**
     * Parallel to childList: groupList.get(i) is the day label for the calls in childList.get(i).
     * Both objects are passed to the adapter when it is created. Later refreshes clear and refill
     * them in place instead of replacing them.
     */
    public List<String> groupList = new ArrayList<String>();
    
    public List<List<DTBlockCallType>> childList = new ArrayList<List<DTBlockCallType>>();
    
    /**
     * Created without an explicit Looper, so it uses the looper of the thread that builds the
     * activity. That keeps inflateListView on that thread, not on the background task's thread.
     */
    private Handler mHandler = new Handler() {
        
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == REFRESH_LIST) {
                inflateListView();
            }
        }
    };
    
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        
        @Override
        public void onReceive(Context context, Intent intent) {
            
            if (intent == null) {
                return ;
            }

            // Another part of the app asks for a refresh, so the records are read again from the
            // database and the list is rebuilt.
            if (BroadcastAction.REFRESH_BLOCKED_CALLS_RECORD.equals(intent.getAction())) {
                inflateViews();
            } else if (BroadcastAction.CLEAR_BLOCKED_CALLS_RECORD_COMPLETE.equals(intent.getAction())) {
                dismissWaitingDialog();
                finish();
            }
            
        }
    };
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blocked_calls_activity);
        mActivity = this;
        
        EventTracker.getInstance().trackView(TAG);
        
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastAction.REFRESH_BLOCKED_CALLS_RECORD);
        filter.addAction(BroadcastAction.CLEAR_BLOCKED_CALLS_RECORD_COMPLETE);
        
        // Registered in onCreate and unregistered in onDestroy, so both actions are handled for
        // the whole life of the activity.
        registerReceiver(broadcastReceiver, filter);
        
        initViews();
        setListeners();
        
        inflateViews();
        
        EventTracker.getInstance().sendEvent("blocked_calls", "blocked_calls_detail_page", null, 0L);
        
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        mActivity = null;
        unregisterReceiver(broadcastReceiver);
        
        // Drops the manager's list. The next time this screen opens, it works only from a fresh
        // database read.
        DTBlockCallManager.getInstance().setBlockedCallsList(null);
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.blocked_calls_back) {
            finish();
        } else if (id == R.id.blocked_calls_clear) {
            clickOnClear();
        }
    }
    
    private void initViews() {
        mBackLayout = (LinearLayout) findViewById(R.id.blocked_calls_back);
        mClearLayout = (LinearLayout) findViewById(R.id.blocked_calls_clear);
        mLoadingLayout = (LinearLayout) findViewById(R.id.blocked_calls_loading);
        mListView = (ExpandableListView) findViewById(R.id.blocked_calls_listview);
    }
    
    private void setListeners() {
        mBackLayout.setOnClickListener(this);
        mClearLayout.setOnClickListener(this);
    }
    
    /**
     * Asks for confirmation first. Only the "yes" button reaches handleClear, and "no" just closes
     * the dialog.
     */
    private void clickOnClear() {
        CustomAlertDialog.showCustomAlertDialog(mActivity, mActivity.getString(R.string.clear_blocked_calls_record_title), mActivity.getString(R.string.clear_blocked_calls_record_tip), null, mActivity.getString(R.string.yes), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                handleClear();
            }
        }, mActivity.getString(R.string.no), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }
    
    private void handleClear() {
        EventTracker.getInstance().sendEvent("blocked_calls", "blocked_calls_detail_clear",null, 0L);
        // The activity stays open behind this dialog until the CLEAR_BLOCKED_CALLS_RECORD_COMPLETE
        // broadcast finishes it.
        showWaitingDialog(R.string.wait);
        DTBlockCallManager.getInstance().clearBlockedCallsToDB();
    }
    
    /**
     * Turns the manager's flat list into day groups and binds them to the list view. It runs on
     * every REFRESH_LIST message.
     */
    private void inflateListView() {
        ArrayList<DTBlockCallType> blockedCallList = DTBlockCallManager.getInstance().getBlockedCallsList();
        
        // Keyed by day string. Groups follow the order in which days first appear in
        // blockedCallList. Within a day, calls keep their list order.
        Map<String, List<DTBlockCallType>> blockedCallListMap = new LinkedHashMap<String, List<DTBlockCallType>>();
        
        // A null or empty list leaves the map empty. The loop below then adds no groups, and the
        // list view is shown with nothing in it.
        if (blockedCallList != null && blockedCallList.size() > 0) {
            
            Iterator<DTBlockCallType> iter = blockedCallList.iterator();
            while(iter.hasNext()) {
                DTBlockCallType blockedCall = iter.next();
                long callTime = blockedCall.getCallTime();
                Date date = new Date(callTime);
                
                // Calls that format to the same day string share a group. For example, calls c1 on
                // day A, c2 on day B and c3 on day A give groups [A, B] and children [[c1, c3],
                // [c2]].
                String systemDate = ToolsForTime.getSystemDate(date);
                if (blockedCallListMap.containsKey(systemDate)) {
                    List<DTBlockCallType> list = blockedCallListMap.get(systemDate);
                    list.add(blockedCall);
                } else {
                    List<DTBlockCallType> list = new ArrayList<DTBlockCallType>();
                    list.add(blockedCall);
                    blockedCallListMap.put(systemDate, list);
                }
            }
            
        }
        
        // Cleared before refilling so that repeated refreshes don't add the same days twice.
        groupList.clear();
        childList.clear();
        
        Set<Entry<String, List<DTBlockCallType>>> blockedCallListMapSet = blockedCallListMap.entrySet();
        if (blockedCallListMapSet.size() > 0) {
            Iterator<Entry<String, List<DTBlockCallType>>> iter = blockedCallListMapSet.iterator();
            while(iter.hasNext()) {
                Entry<String, List<DTBlockCallType>> entry = iter.next();
                String key = entry.getKey();
                groupList.add(key);
                List<DTBlockCallType> list = entry.getValue();
                childList.add(list);
            }
        }
        
        // The loading view is hidden even when there are no groups.
        mLoadingLayout.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        
        // First bind: the adapter is built once and kept for later refreshes.
        if (mAdapter == null) {
            mAdapter = new BlockedCallsAdapter(this, groupList, childList);
            mListView.setAdapter(mAdapter);
            
            if (groupList.size() <= DEFAULT_EXPANDED_DAYS) {
                for (int i = 0; i< groupList.size(); i++) {
                    mListView.expandGroup(i);
                }
            }
            
        } else {
            // Later refreshes reuse the adapter and only notify it that the shared lists have
            // changed.
            mAdapter.notifyDataSetChanged();
            
            if (groupList.size() > 0) {
                // Only the first group is checked. It is expanded if it holds exactly one call,
                // and other groups keep their current expanded or collapsed state.
                int childCount = mAdapter.getChildrenCount(0);
                if (childCount == 1) {
                    mListView.expandGroup(0);
                }
            }
        }
        
        // Set again on every refresh, replacing the previous listener. The click handling does not
        // depend on when the list was last built.
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                    int childPosition, long id) {
                TZLog.i(TAG, "onChildClick");
                // Reads the call through the adapter, using the group and child positions of the
                // tapped row.
                DTBlockCallType dtBlockCallType = (DTBlockCallType) parent.getExpandableListAdapter().getChild(groupPosition, childPosition);
                if (dtBlockCallType != null) {
                    EventTracker.getInstance().sendEvent("blocked_calls", "blocked_calls_detail_click", null, 0L);
                    String phoneNumber = dtBlockCallType.getCallerNumber();
                    // Taps on this exact caller number are consumed without offering a call.
                    if ("99999999999".equals(phoneNumber)) {
                        return true;
                    }
                    // The local contact found for the number is passed on together with the number
                    // to start the call.
                    ContactListItemModel contactListItem = DBContactManager.getLocalContactByPhoneNumber(phoneNumber);
                    clickOnItem(phoneNumber, contactListItem);
                }
                return true;
            }
        });
    }
    
    /**
     * Builds the list of numbers the user could call from: valid private phones first, then the
     * main and second numbers when they are not empty. The user then picks one before the call
     * starts.
     */
    private void clickOnItem(String callerId, ContactListItemModel callingContact) {
        TZLog.i(TAG, "clickOnItem");
        final ArrayList<String> calleridList = new ArrayList<String>();
        List<String> privatephoneList = PrivatePhoneDataMgr.getInstance().getValidPrivatePhoneList();
        calleridList.addAll(privatephoneList);
        
        String firstFreePhone = DtAppInfo.getInstance().getMainWholePhoneNum();
        if (!StringUtils.isEmpty(firstFreePhone)) {
            calleridList.add(firstFreePhone);
        }
        
        String secondFreePhone = DtAppInfo.getInstance().getSecondWholePhoneNum();
        if (!StringUtils.isEmpty(secondFreePhone)) {
            calleridList.add(secondFreePhone);
        }
       
        
        // If no caller id, show the bind number guide dialog.
        if (calleridList.isEmpty()) {
            DialogUtil.showBindNumberGuideDialog(mActivity);
            return;
        }
        
        // AlertDialog list to select the callerid to use to call
        final String[] callerItems = new String[calleridList.size()];
        for (int i = 0; i < calleridList.size(); ++i) {
            // Only the text shown in the dialog is formatted. calleridList keeps the raw numbers
            // at the same index, so the chosen position maps straight back to the number to use.
            callerItems[i] = DtUtil.getFormatedPrivatePhoneNumber(calleridList.get(i));
            
        }
        
        DTAlert.showAlert(mActivity, mActivity.getResources().getString(R.string.callerid_title), mActivity.getResources().getString(R.string.which_number_to_see), callerItems, null, new DTAlert.OnAlertSelectId() {

            @Override
            public void onClick(int which) {
                
                // Guards the index before it is used to look up calleridList.
                if (which < callerItems.length) {
                    String myCallerID = calleridList.get(which);
                    // The chosen caller id is set only while ClickedCheapCall runs. It is reset to
                    // null right after, so later calls don't inherit it.
                    PSTNCallManager.getInstance().setCurrentCallerId(myCallerID);
                    PreCallTestMgr.ClickedCheapCall(mActivity, callerId, callingContact);
                    PSTNCallManager.getInstance().setCurrentCallerId(null);
                }
            }
        });
    }
    
    /**
     * Reads the database off the calling thread. onPostExecute posts REFRESH_LIST instead of
     * rebuilding the list directly, so inflateListView runs through mHandler.
     */
    private void inflateViews() {
        new AsyncTask<Void, Void, Void>() {

            @Override
            public Void doInBackground(Void... params) {
                DTBlockCallManager.getInstance().readBlockedCallsListFromDB();
                return null;
            }
            
            @Override
            public void onPostExecute(Void result) {
                mHandler.sendEmptyMessage(REFRESH_LIST);
            }
            
        }.execute();
    }
    
}
