/*
 * Shows the signed-in user's private phone numbers and routes each tapped number to the screen
 * that fits its state. onCreate registers broadcast receivers and UI events, asks the server for
 * the number list and builds the list with a footer for getting more numbers. Broadcasts, and the
 * onStart bind check, post message codes to mHandler, which runs the refresh on the main thread.
 * refreshList always reads the current sorted list from PrivatePhoneDataMgr, creating the adapter
 * once and then swapping its data. activityStatus and mContext let callbacks that arrive after
 * onDestroy see that the screen is gone.
 */
package me.elrania.app.im.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.elrania.app.im.adapter.PrivatePhoneMgrAdapter;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTGetPrivateNumberListCmd;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.event.LayoutNumberRefreshView;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.Event;
import me.elrania.app.im.manager.UIMgr;
import me.elrania.app.im.phonenumber.buy.CountryListOfPhoneNumberActivity;
import me.elrania.app.im.phonenumber.buy.model.PhoneNumberOptimizeConfigHelper;
import me.elrania.app.im.phonenumber.country.CountryData;
import me.elrania.app.im.phonenumber.country.PhoneNumberCountryExtendHelper;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDataMgr;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.BindType;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.ScreenUtils;
import me.elrania.app.im.util.ToolsForConnect;
import me.syvovik.app.im.datatype.DTGetPrivateNumberListResponse;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.log.TZLog;

import org.greenrobot.eventbus.EventBus;

import me.elrania.app.im.tracker.EventTracker;

public class PrivatePhoneMgrActivity extends DTActivity implements Event,View.OnClickListener {

	private static String tag = "PrivatePhoneMgrActivity";
	public final static String INTENT_TYPE = "IntentType";
	public final static int INTENT_TYPE_SETTING = 1;
	public final static int REQUEST_NUMBER_SETTING_CODE = 0;
	public final static int INTENT_TYPE_DELETE_PRIVATE_NUMBER = 2;
	private int intentType = 0;
	private ListView mListView;
	private PrivatePhoneMgrAdapter mAdapter;
	private TextView mTvManageSubscription;
	private LinearLayout mBackLayout;
	private PrivatePhoneItemOfMine item;
	private TextView mTvPhoneNumberCount;
	private Timer provisionTimer;
	public static final int START = 0;
	public static final int DESTROY = 1;
	private int activityStatus = START;
	private DTActivity mContext = null;
	
	/**
	 * Login and disconnect broadcasts queue a connection-state refresh. List-success, upload-OK
	 * and port-failure broadcasts queue a list rebuild. Other actions reaching this receiver are
	 * ignored.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			if(intent.getAction().equals(BroadcastAction.APP_LOGIN_SUCCESS)){
				mHandler.sendEmptyMessage(REFRESH_CONNECT_UI);
			}else if(intent.getAction().equals(BroadcastAction.APP_DISCONNECTED)){
				mHandler.sendEmptyMessage(REFRESH_CONNECT_UI);
			} else if (intent.getAction().equals(BroadcastAction.GET_PRIVATE_NUMBER_LIST_SUCCESS) ||
					intent.getAction().equals(BroadcastAction.UPLOAD_PRIVATE_PHONE_LIST_OK) ||
					intent.getAction().equals(BroadcastAction.PORT_GOOGLE_VOICE_FAIL)) {
				TZLog.d(PrivatePhoneMgrActivity.getLogTag(), "onReceive, intent action:" + intent.getAction());
				mHandler.sendEmptyMessage(REFRESH_LIST_UI);
			}
		};
	};
		
	/**
	 * Message codes for mHandler. Codes without a case in handleMessage fall to default and do
	 * nothing.
	 */
	private final int REFRESH_LIST_UI = 3;
	private final int REFRESH_CONNECT_UI = 5;
	private final int REFRESH_SAVE_OK = 6;
	private final int REFRESH_SAVE_ERROR = 7;
	private final int REFRESH_LIST_AUTOSUSPEND = 8;
	/**
	 * Created during field initialisation on the activity's thread, so it is bound to the main
	 * looper and every refresh it runs touches views on that thread.
	 */
	public Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case REFRESH_LIST_UI:
				refreshList();
				break;

			case REFRESH_CONNECT_UI:
				refreshConnectUI();
				break;
			// Runs once per onStart. A bound account has all its private numbers unsuspended, and
			// an unbound one has them suspended through the activity context.
			case REFRESH_LIST_AUTOSUSPEND:
			{
				int bindState = DtAppInfo.getInstance().getBindState();
				if (bindState == BindType.BINDED) {
					TZLog.i(getLogTag(), "bind REFRESH_LIST_AUTOSUSPEND");
					DtUtil.unSuspendAllPrivateNumberWhenBinded();
				} else {
					TZLog.i(getLogTag(), "unbind REFRESH_LIST_AUTOSUSPEND");
                    DtUtil.suspendPrivateNumberWhenNotBind(PrivatePhoneMgrActivity.getActivityContext(PrivatePhoneMgrActivity.this));
				}
			}
				break;
			default:
				break;
			}
		}
	};
		
	private void setContinueBtnEnabled(){

	}

	private void setContinueBtnDisabled(){

	}
	
	/**
	 * Shows a wait dialog with a 30000 ms timeout, but only while the activity is started. The
	 * status is checked again on timeout because the activity may have been destroyed while the
	 * dialog was up, and the network-error dialog must not appear then.
	 */
	private void showWaitProgressDialog() {	
		if (PrivatePhoneMgrActivity.getActivityStatus(PrivatePhoneMgrActivity.this) == START) {
			showWaitingDialog(30000,R.string.wait,  new DTActivity.OnTimeoutListener(){
				public void onTimeout() {
					if (PrivatePhoneMgrActivity.getActivityStatus(PrivatePhoneMgrActivity.this) == START) {
						DialogUtil.ShowDialogForNetworkException();
					}
				}
			});
		}
	}
	
	/**
	 * Sends the list request only when the network and login check passes. The reply arrives as
	 * event 2051 in handleEvent, and the refreshed data as the GET_PRIVATE_NUMBER_LIST_SUCCESS
	 * broadcast.
	 */
	private void getPrivateNumberList(){
		//请求获取私有号码列表
		if(ToolsForConnect.CheckNetworkStatusForLoginedNoDialog()){
			DTGetPrivateNumberListCmd cmd = new DTGetPrivateNumberListCmd();
			TpClient.getInstance().GetPrivateNumberList(cmd);
		}
	}
		
	private void initManageSubscriptionView() {
		mTvManageSubscription.setVisibility(View.GONE);
	}

	/**
	 * Runs before refreshList first sets the adapter, so the footer is already on the list when
	 * the adapter is attached.
	 */
	private void initView(){
		mBackLayout = (LinearLayout)findViewById(R.id.private_mgr_back);
		mTvPhoneNumberCount = (TextView) findViewById(R.id.private_mgr_hint_text);
		mTvManageSubscription = (TextView) findViewById(R.id.tv_manage_subscription);
		mListView = (ListView) findViewById(R.id.private_mgr_listview);
		initManageSubscriptionView();
		addFooterView();
	}
	
	/**
	 * Called from every onResume, so returning from a settings or purchase screen redraws the list
	 * with current data.
	 */
	private void setListener(){
		mBackLayout.setOnClickListener(this);
		refreshList();
	}

	/**
	 * The TimerTask runs on the Timer's own thread, so it only posts REFRESH_LIST_UI to mHandler.
	 * The first run is 30 s after scheduling and then every 30 s.
	 */
	private void refreshProvision(){
		//定时获取
		provisionTimer = new Timer();
		TimerTask task = new TimerTask(){
			public void run(){
				PrivatePhoneMgrActivity.this.mHandler.sendEmptyMessage(REFRESH_LIST_UI);
			}
		};
		provisionTimer.schedule(task, 30000L, 30000L);
	}
	
	private void refreshConnectUI() {
		if(ToolsForConnect.CheckNetworkStatusForLoginedNoDialog()){
			this.setContinueBtnEnabled();
		}else{
			this.setContinueBtnDisabled();
		}
	}

	/**
	 * A non-empty list sets the count text, for example 3 numbers gives phone_number_count
	 * formatted with 3, and shows the list. An empty or null list clears the text and hides the
	 * list view. The footer is hidden with it.
	 */
	private void refreshList(){
		
		if (mListView == null) {
			TZLog.e(tag, "refreshList...mListView == null");
			return;
		}
		
		ArrayList<PrivatePhoneItemOfMine> arrayList = PrivatePhoneDataMgr.getInstance().getAllSortedPrivatePhoneList();
		if(arrayList != null && arrayList.size() > 0){
			mTvPhoneNumberCount.setText(getString(R.string.phone_number_count, arrayList.size()));
			mListView.setVisibility(View.VISIBLE);
			if(mAdapter == null){
				mAdapter = new PrivatePhoneMgrAdapter(this, arrayList);
				mListView.setAdapter(mAdapter);
			}
			else{
				mAdapter.setListData(arrayList);
				mAdapter.notifyDataSetChanged();
			}
			
			
			// Replaced on every refresh, so the listener always reads from the current mAdapter.
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Footer rows come after the adapter's items, so their positions are at least
                    // getCount(). They are ignored here because the footer's "more number" view
                    // has its own click handler.
                    if (position >= mAdapter.getCount()) {
                        return;
                    }

					PrivatePhoneItemOfMine item = (PrivatePhoneItemOfMine)mAdapter.getItem(position);

					// The checks run in order and only the first match acts. An unsupported number
					// shows a dialog. A ported-out number opens the buy screen with TypeUI 14. An
					// expired number (getIsExpire() == 1) is locked and sent to purchase. A number
					// in the GV state opens the transfer screen. Any other number opens its
					// settings together with its list position.
					if(item != null){
						if (!PrivatePhoneNumberManager.getInstance().isSupportedPirvatePhone(item)) {
							DialogUtil.showUnsupportPrivatePhone(PrivatePhoneMgrActivity.getActivityContext(PrivatePhoneMgrActivity.this), item.getPhoneNumber());
						} else if (item.portouted) { //port to google voice
							Intent intent = new Intent(PrivatePhoneMgrActivity.this,PrivatePhoneBuyActivity.class);
							intent.putExtra("TypeUI", 14);
							intent.putExtra("PrivatePhoneItemOfMine", item);
							PrivatePhoneMgrActivity.this.startActivity(intent);
						} else if(item.getIsExpire() == 1) {
							PrivatePhoneNumberManager.getInstance().lockNumberAndGotoPurchase(PrivatePhoneMgrActivity.this, item);
						}else {
							
							TZLog.d(getLogTag(), "getPortStatus:" + item.getPortStatus());
					
							if(isEnterGVState(PrivatePhoneMgrActivity.this, item)){
								//进入google voice状态转化界面
								Intent intent = new Intent(PrivatePhoneMgrActivity.this, TransferGVNumberStateActivity.class);
								intent.putExtra("PrivatePhoneItemOfMine", item);
								PrivatePhoneMgrActivity.this.startActivity(intent);
							}else{
								Intent intent = new Intent(PrivatePhoneMgrActivity.this, PrivatePhoneSettingActivity.class);
								intent.putExtra("position",position);
								intent.putExtra("PrivatePhoneItemOfMine",item);
								PrivatePhoneMgrActivity.this.startActivity(intent);							
							}
						}
					}
				}
			});
		} else {
			mTvPhoneNumberCount.setText("");
			mListView.setVisibility(View.GONE);
		}
	}

	public static boolean isEnterGVState(PrivatePhoneMgrActivity activity, PrivatePhoneItemOfMine item) {
		return activity.enterGVState(item);
	}

	/**
	 * True only when the pay type is 7 and the port status is 0 or 2. For example, pay type 7 with
	 * port status 1 returns false, and so does any other pay type, whatever its port status.
	 */
	private boolean enterGVState(PrivatePhoneItemOfMine item) {
	
		TZLog.d(tag, "enterGVState, isShowedPortSucceed:" + DtAppInfo.getInstance().isShowedPortSucceed());
		
		if (item.getPayType() != 7) {
			return false;
		}
		
		if (item.getPortStatus() == 2 || 
				item.getPortStatus() == 0) {
			return true;
		}
		
		return false;
	}
	
	
	/**
	 * These static accessors take the activity explicitly and return its private state or run its
	 * private refreshes. mContext is null until the end of onCreate and again after onDestroy.
	 */
	public static DTActivity getActivityContext(PrivatePhoneMgrActivity activity) {
		return activity.mContext;
	}
	
	public static String getLogTag() {
		return tag;
	}
	
	public static int getActivityStatus(PrivatePhoneMgrActivity activity) {
		return activity.activityStatus;
	}
	
	public static PrivatePhoneMgrAdapter getAdapter(PrivatePhoneMgrActivity activity) {
		return activity.mAdapter;
	}
	
	public static void triggerRefreshList(PrivatePhoneMgrActivity activity) {
		activity.refreshList();
	}
	
	public static void triggerRefreshConnectUI(PrivatePhoneMgrActivity activity) {
		activity.refreshConnectUI();
	}

	@Override
	public void handleEvent(int eventType, final Object data) {
		// Only logs the reply to the list request. A non-zero error code is also tracked, with the
		// code as the event value. A null response and any other event type do nothing here. The
		// list itself is redrawn through the broadcast path.
		if(eventType == 2051){
			TZLog.i(tag, "GET_PRIVATE_NUMBER_LIST...");
			DTGetPrivateNumberListResponse response = (DTGetPrivateNumberListResponse) data;
			if (response != null && response.getErrCode() == 0){
				TZLog.i(tag, "GET_PRIVATE_NUMBER_LIST...ok");
			} else if (response != null) {
				TZLog.i(tag, "GET_PRIVATE_NUMBER_LIST...errCode=" + response.getErrCode());
				EventTracker.getInstance().trackEvent("private_phone",
						"private_phone_mgr_get_list_error",
						"Error",
						response.getErrCode());
			}
		}
	}

	@Override
	public void handleRefreshUI(int eventType, final Object data) {
	}

    private void addFooterView() {
        LayoutInflater mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the footer's own layout parameters come from the list once
        // it is added.
        View relativeLayout = mInflater.inflate(R.layout.item_layout_choose_country, null, false);
        LinearLayout moreNumberLayout = (LinearLayout) relativeLayout.findViewById(R.id.more_private_phone_new);
        moreNumberLayout.setOnClickListener(this);
        LinearLayout shrinkLayout = (LinearLayout) relativeLayout.findViewById(R.id.more_private_phone_new_country_shrink);

        List<CountryData> grayCountryDataList = PhoneNumberCountryExtendHelper.INSTANCE.getGrayscaleCountryDataList();

        // With no grayscale countries, the country icons are skipped, but the "more number" entry
        // is still shown.
        if (grayCountryDataList == null || grayCountryDataList.size() == 0) {
            shrinkLayout.setVisibility(View.GONE);
            // With no grayscale countries the country icons are skipped, but the "more number"
            // entry is still shown.
            mListView.addFooterView(relativeLayout);
            return;
        } else {
            // Cleared first so the row holds only the icons added below.
            shrinkLayout.removeAllViews();
            shrinkLayout.setVisibility(View.VISIBLE);
        }

        // UNSPECIFIED specs let a sample icon item measure to its natural width, which sets how
        // many icons fit in one row.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);

        View imageViewItem = View.inflate(this, R.layout.layout_number_country_image_item, null);
        imageViewItem.measure(w, h);
        int itemWidth = imageViewItem.getMeasuredWidth();
        // This is the usable width, the screen minus 15 dp of padding on each side, divided by one
        // item's width. For example, a 1080 px screen at density 3 gives 1080 − 90 = 990 px, and
        // with 110 px items that is 9 slots.
        int maxItemCount = (ScreenUtils.getScreenWidth(DTApplication.getInstance()) - ScreenUtils.convertDip2Px(15) * 2) / itemWidth;
        boolean isExceedMaxItemCount = maxItemCount < grayCountryDataList.size();
        // With 12 countries and 9 slots, 9 items are drawn. The last slot then holds the "etc"
        // icon, so 8 country icons are shown.
        int realItemCount = isExceedMaxItemCount ? maxItemCount : grayCountryDataList.size();

        for (int i = 0; i < realItemCount; i++) {
            View countryImageItem = View.inflate(this, R.layout.layout_number_country_image_item, null);
            ImageView countryImageView = (ImageView) countryImageItem.findViewById(R.id.iv_number_country_item_icon);
            countryImageView.setVisibility(View.VISIBLE);
            if (i == realItemCount - 1 && isExceedMaxItemCount) {
                countryImageView.setImageResource(R.drawable.ic_country_etc);
            } else {
                PhoneNumberCountryExtendHelper.INSTANCE.setCountryIcon(this, countryImageView, grayCountryDataList.get(i));
            }
            shrinkLayout.addView(countryImageItem);
        }

        mListView.addFooterView(relativeLayout);
    }

    public void onClick(View v) {
        if (v.getId() == R.id.private_mgr_back) {
            finish();
        } else if (v.getId() == R.id.more_private_phone_new) {
            // Without a working logged-in connection, the tap does nothing further.
            if (!ToolsForConnect.CheckNetworkStatusForLogined(this)) {
                return;
            }

            // At the number limit, a dialog explains it using the count of numbers that have not
            // expired. Cancel only dismisses it, and Report opens feedback with a preset title and
            // the code "102". Otherwise a config flag picks between the newer country-list
            // purchase flow and the older get-number screen.
            if (!PrivatePhoneNumberManager.getInstance().isCanGetNewPrivatePhoneForMaxNum()) {
                int canUsedPhoneCount = PrivatePhoneDataMgr.getInstance().getNotExpiredPrivatePhoneList().size();

                CustomAlertDialog.showCustomAlertDialog(mContext,
                        this.mContext.getString(R.string.tips),
                        this.mContext.getString(R.string.unable_to_apply_for_a_new_number_key, "" + canUsedPhoneCount),
                        null,
                        this.mContext.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, this.mContext.getString(R.string.report), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Context context = PrivatePhoneMgrActivity.getActivityContext(PrivatePhoneMgrActivity.this);
                        String title = context.getString(R.string.number_limit_twenty_feedback);
                        FeedbackForMoreActivity.launch(context, title, "102");
                    }
                });

            } else {
                if (PhoneNumberOptimizeConfigHelper.INSTANCE.enableNewMethodWhenBuyPhoneNumber()) {
                    CountryListOfPhoneNumberActivity.start(this);
                } else {
                    PrivatePhoneGetActivity.startActivity(this, "7");
                }
            }

        }
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_private_phone_mgr);
		EventTracker.getInstance().trackView(tag);
		EventTracker.getInstance().trackEvent("private_phone",
				"private_phone_mgr_view",
				null,0L);
		// One receiver is registered under five separate filters. The single unregisterReceiver
		// call in onDestroy removes all of them.
		this.registerReceiver(mReceiver, new IntentFilter(BroadcastAction.APP_LOGIN_SUCCESS));
		this.registerReceiver(mReceiver, new IntentFilter(BroadcastAction.APP_DISCONNECTED));
		this.registerReceiver(mReceiver, new IntentFilter(BroadcastAction.GET_PRIVATE_NUMBER_LIST_SUCCESS));
		this.registerReceiver(mReceiver, new IntentFilter(BroadcastAction.UPLOAD_PRIVATE_PHONE_LIST_OK));
		this.registerReceiver(mReceiver, new IntentFilter(BroadcastAction.PORT_GOOGLE_VOICE_FAIL));	
		// Events 2051 and 2052 are delivered to handleEvent and handleRefreshUI until onDestroy
		// unregisters this activity.
		UIMgr.getInstance().registerActivityEvent(2051, this);
		UIMgr.getInstance().registerActivityEvent(2052, this);
		this.getPrivateNumberList();
		initView();
		// Assigned after the views are built. Code that reads mContext, such as the footer's
		// dialog and the item routing, runs only after onCreate has returned.
		mContext = this;
	}
	
	@Override
	public void onDestroy() {
		// Set before teardown so that pending wait-dialog timeouts see DESTROY and do not show
		// dialogs.
		activityStatus = DESTROY;
		super.onDestroy();
		// Drops queued list refreshes so that refreshList does not run on a destroyed activity.
		mHandler.removeMessages(REFRESH_LIST_UI);
		if(mReceiver != null) {
			this.unregisterReceiver(mReceiver);
		}
		UIMgr.getInstance().unregisterActivityEvent(this);
		mContext = null;
	}
	
	@Override
	public void onRestart(){
		super.onRestart();
	}
	
	@Override
	public void onResume() {
		// With no numbers left, for example after the last one is deleted, the screen closes and
		// posts LayoutNumberRefreshView so other views can update. super.onResume and setListener
		// still run in that call.
		if (PrivatePhoneDataMgr.getInstance().getListSize() == 0) {		
			finish();
			EventBus.getDefault().post(new LayoutNumberRefreshView());
		}

		super.onResume();
		this.setListener();
	}
	
	@Override
	public void onStart() {
		// Reset on every start so the status checks in the wait dialog pass again after the
		// activity comes back to the foreground.
		activityStatus = START;
		super.onStart();
		mHandler.sendEmptyMessage(REFRESH_LIST_AUTOSUSPEND);
	}

}
