/*
 * Lists the user's private phone numbers that are neither expired nor suspended so that one can be
 * picked for voicemail, call blocking or call forwarding setup, with the mode taken from boolean
 * intent extras. The adapter shows each number with status icons for the active mode, and a row
 * tap goes through onClickDoneButton, which opens the matching settings screen with the chosen
 * item. The list is reloaded from PrivatePhoneDataMgr in onRestart and whenever the
 * GET_PRIVATE_NUMBER_LIST_SUCCESS broadcast arrives; the broadcast is routed through mHandler. The
 * receiver is registered in onCreate and unregistered in onDestroy, which also drops pending
 * refresh messages.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDataMgr;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.Global;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.tracker.EventTracker;

public class MoreCallSettingNumberListActivity extends DTActivity {
    /**
     * Used both as the tracked screen name and as the log tag in the receiver.
     */
    private static String tag = "MoreCallSettingNumberListActivity";
    
    private LinearLayout mBackLayout;
    private TextView mTitle;
    /**
     * Exactly one of these three flags is expected to be set; if several are true, voicemail wins
     * over block and block over forward, both for the title and for the screen opened on tap.
     */
    private boolean mSetVoicemail;
    private boolean mSetBlockCall;
    private boolean mSetCallForward;
    private TextView mTip;
    
    private PrivatePhoneNumberListAdapter mAdapter;
    private ListView mListView;
    private Activity mActivity;
    
    /**
     * Message codes for mHandler; only REFRESH_LIST_UI is posted in this file, by the broadcast
     * receiver.
     */
    private final int REFRESH_SAVE_OK = 6;
    private final int REFRESH_SAVE_ERROR = 7;
    private final int REFRESH_LIST_UI = 1;
    
    
    /**
     * Created with no looper argument, so it binds to the thread that builds the activity, and
     * list refreshes run there instead of on the broadcast callback.
     */
    public Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case REFRESH_SAVE_OK:
                // The toast uses the application context but reads its text through the activity.
                Toast.makeText(DTApplication.getInstance().getApplicationContext(), getActivity(MoreCallSettingNumberListActivity.this).getString(R.string.private_phone_dialog_setting_save_ok_text), Toast.LENGTH_SHORT).show();
                break;
            case REFRESH_SAVE_ERROR:
                Toast.makeText(DTApplication.getInstance().getApplicationContext(), getActivity(MoreCallSettingNumberListActivity.this).getString(R.string.private_phone_dialog_setting_save_failed_text), Toast.LENGTH_SHORT).show();
                break;
            case REFRESH_LIST_UI:
                refreshPhoneNumberList();
                break;
            }
        }
        
    };
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_call_setting_private_phone_list);
        mActivity = this;
        EventTracker.getInstance().trackScreen(tag);
        
        Intent intent = getIntent();
        if(intent != null) {
            // A missing extra reads as false, so with no extras none of the modes is active: the
            // title and tip keep their layout defaults, and a tap just finishes the screen.
            mSetVoicemail = intent.getBooleanExtra("AutoSetVoiceMail", false);
            mSetBlockCall = intent.getBooleanExtra("AutoSetBlockCall", false);
            mSetCallForward = intent.getBooleanExtra("AutoSetCallForward", false);
        }
        
        // The receiver is registered before mAdapter exists, but refreshPhoneNumberList checks
        // mAdapter for null before using it.
        IntentFilter filter = new IntentFilter(BroadcastAction.GET_PRIVATE_NUMBER_LIST_SUCCESS);
        registerReceiver(mReceiver, filter);
        
        mBackLayout = (LinearLayout) findViewById(R.id.select_pn_back);
        mTitle = (TextView) findViewById(R.id.select_pn_title);
        mTip = (TextView) findViewById(R.id.more_call_setting_tip);
        
        mAdapter = new PrivatePhoneNumberListAdapter();
        // Initial snapshot of the list, set before setAdapter, so no notifyDataSetChanged is
        // needed here.
        mAdapter.setPrivatePhoneNumberList(PrivatePhoneDataMgr.getInstance().getNotExpiredNoSuspendPrivatePhoneItemList());
        mListView = (ListView) findViewById(R.id.private_phone_number_listview);
        
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes straight into the adapter's list, because the list view has
                // no header rows.
                mAdapter.onItemClicked(view, position);
            }
        });
        
        mBackLayout.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        // The same else-if order as onClickDoneButton, so the title always matches the screen that
        // a tap will open.
        if(mSetVoicemail) {
            mTitle.setText(R.string.more_setup_call_voicemail);
            mTip.setText(R.string.more_setup_call_apply_tip_voicemail);
        }else if(mSetBlockCall) {
            mTitle.setText(R.string.more_setup_call_block);
            mTip.setText(R.string.more_setup_call_apply_tip_block);
        }else if(mSetCallForward) {
            mTitle.setText(R.string.more_setup_call_forwarding);
            mTip.setText(R.string.more_setup_call_apply_tip_callforwarding);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any queued refresh so that no list refresh runs after the activity is destroyed.
        mHandler.removeMessages(REFRESH_LIST_UI);
        if(mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }
    
    @Override
    public void onRestart() {
        super.onRestart();
        // Reloads the list when the user comes back from the settings screen, so icons reflect any
        // changes made there.
        refreshPhoneNumberList();
    }
    
    /**
     * A null item does nothing. With no mode flag set, no intent is built and the activity
     * finishes instead of opening a screen. The value 2 for VoicemailType and IncomingType is
     * passed as given; the chosen item travels in the PrivatePhoneItemOfMine extra.
     */
    private void onClickDoneButton(PrivatePhoneItemOfMine phoneItem) {
        if(phoneItem != null) {
            Intent intent = null;
            if(mSetVoicemail) {
                intent = new Intent(mActivity, PrivatePhoneVoiceMailActivity.class);
                intent.putExtra("VoicemailType", 2);
            }else if(mSetBlockCall) {
                intent = new Intent(mActivity, PrivatePhoneSettingMuteActivity.class);
                intent.putExtra("IncomingType", 2);
            }else if(mSetCallForward) {
                intent = new Intent(mActivity, PrivatePhoneSettingActivity.class);
            }
            
            if(intent != null) {
                intent.putExtra("PrivatePhoneItemOfMine", phoneItem);
                mActivity.startActivity(intent);
            }else {
                finish();
            }
        }
    }
    
    /**
     * Keeps its own ArrayList, so changes to the manager's list show up only after
     * setPrivatePhoneNumberList and notifyDataSetChanged.
     */
    public class PrivatePhoneNumberListAdapter extends BaseAdapter{
        private ArrayList<PrivatePhoneItemOfMine> mPrivatePhoneNumberList = new ArrayList<PrivatePhoneItemOfMine>();
        public class ViewHolder {
            public TextView mPrivatePhoneNumberTv;
            public LinearLayout mLineShapeLong;
            public LinearLayout mLineShape;
            public LinearLayout mIconLayout;
        }
        
        @Override
        public int getCount() {
            return mPrivatePhoneNumberList.size();
        }
        
        @Override
        public Object getItem(int position) {
            return mPrivatePhoneNumberList.get(position);
        }
        
        @Override
        public long getItemId(int position) {
            // The row id is just the position, so ids are not stable across refreshes.
            return position;
        }
        
        public void onItemClicked(View view, int position) {
            PrivatePhoneItemOfMine phoneItem = mPrivatePhoneNumberList.get(position);
            onClickDoneButton(phoneItem);
        }
        
        public void setPrivatePhoneNumberList(
                ArrayList<PrivatePhoneItemOfMine> privatePhoneItemList) {
            // Replaces the contents rather than the list object. Callers must call
            // notifyDataSetChanged afterwards, as refreshPhoneNumberList does, or the list view
            // shows stale rows.
            mPrivatePhoneNumberList.clear();
            mPrivatePhoneNumberList.addAll(privatePhoneItemList);
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder holder;
            // Standard view-holder reuse: views are looked up once per inflated row and cached in
            // the row's tag.
            if(convertView == null) {
                view = LayoutInflater.from(MoreCallSettingNumberListActivity.getActivity(MoreCallSettingNumberListActivity.this)).inflate(R.layout.more_call_setting_private_number_list_item, null);
                holder = new ViewHolder();
                holder.mPrivatePhoneNumberTv = (TextView) view.findViewById(R.id.private_pn_tv);
                holder.mLineShape = (LinearLayout) view.findViewById(R.id.delimiter_line);
                holder.mLineShapeLong = (LinearLayout) view.findViewById(R.id.delimiter_line_longer);
                holder.mIconLayout = (LinearLayout) view.findViewById(R.id.item_icon_layout);
                view.setTag(holder);
            }else {
                holder = (ViewHolder) view.getTag();
            }
            
            PrivatePhoneItemOfMine privatePhoneItem = mPrivatePhoneNumberList.get(position);
            // Recycled rows still hold the icons of the number they showed before, so they are
            // cleared before the icons are rebuilt; without this, icons would pile up while
            // scrolling.
            holder.mIconLayout.removeAllViews();

            ArrayList<Integer> resIDList = new ArrayList<Integer>();
            // The row text is the formatted number followed by whatever findDisplayInMap returns
            // for that number.
            String privatePhoneNumber = DtUtil.getFormatedPrivatePhoneNumber(privatePhoneItem.getPhoneNumber()) + PrivatePhoneDataMgr.getInstance().findDisplayInMap(privatePhoneItem.getPhoneNumber());
            
            holder.mPrivatePhoneNumberTv.setText(privatePhoneNumber);
            
            if(isSetVoicemail(MoreCallSettingNumberListActivity.this)) {
                // The voicemail icon shows when useVoicemail is 1 and status is 1, or when
                // voicemailType is 3, status is 0 and useVoicemail is 1; for example, type 3 with
                // status 0 and use 1 shows it, while use 0 never does.
                if ((privatePhoneItem.getUseVoicemail() == 1 && privatePhoneItem.getVoicemailStatus() == 1) ||
                    (privatePhoneItem.voicemailType == 3  && privatePhoneItem.getVoicemailStatus() == 0 && privatePhoneItem.getUseVoicemail() == 1)) {
                    resIDList.add(R.drawable.icon_phonenumber_voicemail);
                }
            } else if(isSetBlockCall(MoreCallSettingNumberListActivity.this)) {
                // Reject needs handle 3 and setting 1, and silent needs handle 2 and any nonzero
                // setting, so a number gets at most one of the two block icons.
                if(privatePhoneItem.getCallBlockHandle() == 3
                        && privatePhoneItem.getCallBlockSetting() == 1) {
                    resIDList.add(R.drawable.icon_phonenumber_rejectcalls);
                }
                
                if(privatePhoneItem.getCallBlockSetting() != 0
                        && privatePhoneItem.getCallBlockHandle() == 2) {
                    resIDList.add(R.drawable.icon_phonenumber_silent);
                }
                
            } else if(isSetCallForward(MoreCallSettingNumberListActivity.this)) {
                // The forwarding icon shows only when a non-empty forward number is set.
                if(privatePhoneItem.getForwardNumber()!=null && privatePhoneItem.getForwardNumber().length()>0) {
                    resIDList.add(R.drawable.icon_phonenumber_forwarding);
                }
            }
            
            for(Integer resID: resIDList) {
                addIconDisplay(holder.mIconLayout, resID);
            }
            
            // Only the last row gets the long divider; with three numbers, position 2 shows the
            // long line and positions 0 and 1 show the short one.
            if(position == mPrivatePhoneNumberList.size() - 1) {
                holder.mLineShapeLong.setVisibility(View.VISIBLE);
                holder.mLineShape.setVisibility(View.GONE);
            }else {
                holder.mLineShapeLong.setVisibility(View.GONE);
                holder.mLineShape.setVisibility(View.VISIBLE);
            }
            return view;
        }
        
        private void addIconDisplay(LinearLayout iconLayout, int resId) {
            ImageView imageview = new ImageView(MoreCallSettingNumberListActivity.getActivity(MoreCallSettingNumberListActivity.this));
            imageview.setImageResource(resId);
            // Icons are 24 by 24 units scaled by Global.ScaledDensity, with 3-unit side margins;
            // at a factor of 2.0 that gives 48 px squares with 6 px margins, and the int casts
            // truncate any fraction.
            int deviceWidth = (int) (24 * Global.ScaledDensity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(deviceWidth, deviceWidth);
            int margin = (int) (3 * Global.ScaledDensity);
            params.setMargins(margin, 0, margin, 0);
            iconLayout.addView(imageview, params);
        }
    }
    
    private void refreshPhoneNumberList() {
        if(mAdapter != null) {
            // Fetches a fresh list from the manager on every refresh rather than reusing the
            // adapter's copy.
            ArrayList<PrivatePhoneItemOfMine> list = PrivatePhoneDataMgr.getInstance().getNotExpiredNoSuspendPrivatePhoneItemList();
            mAdapter.setPrivatePhoneNumberList(list);
            mAdapter.notifyDataSetChanged();
        }
    }
    
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only this action, and the check repeats it before a refresh is
            // queued.
            if(intent.getAction().equals(BroadcastAction.GET_PRIVATE_NUMBER_LIST_SUCCESS)) {
                TZLog.d(tag, "onReceive, intent action:" + intent.getAction());
                mHandler.sendEmptyMessage(REFRESH_LIST_UI);
            } 
        }
    };
    
    /**
     * Static accessors that expose the activity's private state and methods to code holding an
     * instance; getView and addIconDisplay use getActivity and the isSet flags.
     */
    public static PrivatePhoneNumberListAdapter getAdapter(MoreCallSettingNumberListActivity activity) {
        return activity.mAdapter;
    }
    
    public static Activity getActivity(MoreCallSettingNumberListActivity activity) {
        return activity.mActivity;
    }
    
    public static String getTag() {
        return tag;
    }
    
    /**
     * Forwards to onClickDoneButton, so a null item is ignored and the mode flags pick the target
     * screen.
     */
    public static void dispatchDoneClick(MoreCallSettingNumberListActivity activity, PrivatePhoneItemOfMine phoneItem) {
        activity.onClickDoneButton(phoneItem);
    }
    
    public static void refreshPhoneNumbers(MoreCallSettingNumberListActivity activity) {
        activity.refreshPhoneNumberList();
    }
    
    public static boolean isSetVoicemail(MoreCallSettingNumberListActivity activity) {
        return activity.mSetVoicemail;
    }
    
    public static boolean isSetBlockCall(MoreCallSettingNumberListActivity activity) {
        return activity.mSetBlockCall;
    }
    
    public static boolean isSetCallForward(MoreCallSettingNumberListActivity activity) {
        return activity.mSetCallForward;
    }
}
