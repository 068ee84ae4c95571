/*
 * Lets the user pick a chat background from a grid and returns RESULT_OK once a choice is
 * confirmed. A grid tap either selects an entry at once or asks for confirmation and then runs
 * SettingPrepareTask in the background. The task and a delayed timeout both report through
 * mHandler, which updates the adapter's highlighted item on the main thread. currentID holds the
 * pending choice and lastID the one to fall back to if the download fails. Only the Done button
 * writes the choice into DtAppInfo.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.io.InputStream;

import me.elrania.app.im.adapter.MoreSettingsChatSettingSelectBgAdapter;
import me.elrania.app.im.conversation.DTConversation;
import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.manager.ChatSettingMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.Global;
import me.elrania.app.im.util.ToolsForImage;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.AsyncTask;

import me.elrania.app.im.tracker.EventTracker;

public class MoreSettingsChatSettingSelectBgActivity extends DTActivity implements View.OnClickListener {
	
	private final static String tag = "MoreSettingsChatSettingSelectBgActivity";
	
	private final int TIME_OUT = 1;
	private final int DOWN_OK = 2;
	private final int DOWN_START = 3;
	public static final int START = 0;
	public static final int DESTROY = 1;
	/**
	 * Set in onStart and onDestroy so that the TIME_OUT case touches views and shows a dialog only
	 * while the screen has not been destroyed.
	 */
	private int activityStatus = START;

	private GridView gridview;
	private MoreSettingsChatSettingSelectBgAdapter mAdapter;
	private LinearLayout backBtn;
	private LinearLayout doneBtn;
	
	/**
	 * -1 means no background (grid position 0); any other value is an index into ChatSettingMgr's
	 * background map, one less than the grid position.
	 */
	private int currentID = -1;
	/**
	 * Saved just before a download starts, so that a timeout or failure can put the highlight
	 * back.
	 */
	private int lastID = -1;
	
	private DTConversation conversation;
	private SettingPrepareTask prepareTask;
	private DTActivity activity;
	
	/**
	 * 打开聊天背景选择页面
	 */
	public static void start(Activity cxt, int requestCode) {
		ChatSettingMgr.getInstance();
		TZLog.d(tag, "start function");
		Intent myIntent = new Intent(cxt,MoreSettingsChatSettingSelectBgActivity.class);
		cxt.startActivityForResult(myIntent, requestCode);
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_menu_setting_bg_select);
		activity = this;
		EventTracker.getInstance().sendView("MoreSettingsChatSettingSelectBgActivity");
		
		initUI();
		setListener();		
	}

	@Override
    public void onStart() {
		activityStatus = START;
		TZLog.d(tag, "onStart...activityStatus=" + activityStatus);
		super.onStart();
    }
	
	@Override
	public void onDestroy() {
		activityStatus = DESTROY;
		TZLog.d(tag, "onDestroy...activityStatus=" + activityStatus);
		if (null != prepareTask && prepareTask.getStatus() != AsyncTask.Status.FINISHED) {
			prepareTask.cancel(true);
		}
		super.onDestroy();
		// Drops a timeout that is still pending from the delayed post made when a download began.
		mHandler.removeMessages(TIME_OUT);
	}

	/**
	 * Created on the main thread, so messages sent from SettingPrepareTask's background thread are
	 * handled here on the UI thread, where adapter changes are made.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			
			switch (msg.what) {
			case TIME_OUT:
				TZLog.d(tag, "TIME_OUT...activityStatus=" + activityStatus);
				mHandler.removeMessages(TIME_OUT);
				// Failure and timeout share this case: the selection reverts to lastID, and the UI
				// is refreshed only while activityStatus is still START.
				currentID = lastID;
				if (activityStatus == START) {
					mAdapter.setCurrentID(currentID);
					mAdapter.notifyDataSetChanged();
					DialogUtil.ShowDialogForDownChatBgFailed(activity);
				}
				break;
			
			case DOWN_OK:
				TZLog.d(tag, "DOWN_OK...");
				// Cancelling the delayed TIME_OUT keeps a later timeout from undoing a download
				// that has already succeeded.
				mHandler.removeMessages(TIME_OUT);
				mAdapter.setCurrentID(currentID);
				mAdapter.notifyDataSetChanged();
				break;
				
			case DOWN_START:
				mAdapter.setCurrentID(currentID);
				mAdapter.notifyDataSetChanged();
				break;
				
			default:
				break;
			}

			super.handleMessage(msg);
		}

	};

	public void initUI() {
		backBtn = (LinearLayout) findViewById(R.id.chat_setting_bg_select_back);
		doneBtn = (LinearLayout) findViewById(R.id.chat_setting_bg_select_done);
		
		gridview = (GridView) findViewById(R.id.chat_setting_bg_select_gridView);
		
	}

	public void setListener() {
		backBtn.setOnClickListener(this);
		doneBtn.setOnClickListener(this);
		
		// The starting highlight comes from the position stored by the last Done.
		currentID = DtAppInfo.getInstance().getSettingBgPosition();
		mAdapter = new MoreSettingsChatSettingSelectBgAdapter(activity);
		mAdapter.setCurrentID(currentID);
		gridview.setAdapter(mAdapter);
		gridview.setOnItemClickListener(gridviewListener);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.chat_setting_bg_select_back) {
			// Back saves ChatSettingMgr's file but leaves DtAppInfo unchanged and sets no result.
			ChatSettingMgr.getInstance().saveFileForChatSettingMgr();
			finish();
		} else if (id == R.id.chat_setting_bg_select_done) {
			TZLog.d(tag, "done...currentID="+currentID);
			TZLog.d(tag, "done...path="+ChatSettingMgr.getInstance().getBgImgPathFormMap(currentID));
			
			ChatSettingMgr.getInstance().saveFileForChatSettingMgr();
			DtAppInfo dtAppInfo = DtAppInfo.getInstance();
			dtAppInfo.setSettingBgPosition(currentID);
			dtAppInfo.setSettingBgPath(ChatSettingMgr.getInstance().getBgImgPathFormMap(currentID));
			setResult(RESULT_OK, new Intent());
			finish();
		}
	}
	
	
	private AdapterView.OnItemClickListener gridviewListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int position, final long id) {
			doneBtn.setEnabled(true);
			// Grid position 0 is the "no background" cell and needs no download.
			if (position == 0) {
				currentID = -1;
				mAdapter.setCurrentID(currentID);
				mAdapter.notifyDataSetChanged();
				return;
			}
			
			// The remaining cells are shifted by one: tapping grid position 3 looks up map index
			// 2.
			final int pos = position - 1;
			String imgPath = ChatSettingMgr.getInstance().getBgImgPathFormMap(pos);
			// A non-empty path outside defaultPath is selected immediately; a missing, empty or
			// default-path entry goes through the download dialog.
			if (null != imgPath && !imgPath.isEmpty() 
					&& !imgPath.startsWith(ChatSettingMgr.getInstance().defaultPath)) {
				
				currentID = pos;
				mAdapter.setCurrentID(currentID);
				mAdapter.notifyDataSetChanged();
				return;
			}
			
			final CustomAlertDialog dialog = DialogUtil.ShowDialogForDownChatBg(activity);
			if (null == dialog) {
				return;
			}
			dialog.getBuilder().getPositiveButton()
			.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					
					boolean isNetAvailble = DTApplication
							.getInstance().getNetworkMonitor().isNetworkAvailable();
					// Without a network the download is not started and the current selection is
					// kept.
					if (!isNetAvailble) {
						doneBtn.setEnabled(true);
						DialogUtil.ShowDialogForDownChatBgFailed(activity);
					} else{
						// Order matters: lastID must take the old value before currentID changes,
						// and DOWN_START highlights the new cell before the timeout is armed.
						lastID = currentID;
						currentID = pos;
						mHandler.sendEmptyMessage(DOWN_START);
						mHandler.sendEmptyMessageDelayed(TIME_OUT,Global.TimeOut);
						
						prepareTask = new SettingPrepareTask();
						// The position travels as a string and is parsed back in doInBackground;
						// the two null slots are not read.
						prepareTask.execute(new String[]{""+pos, null, null});
						
					}
				}
			});
			
			dialog.getBuilder().getNegativeButton()
			.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					doneBtn.setEnabled(true);
				}
			});

			// Done stays disabled while the dialog is open, and after a confirmed download it
			// stays disabled until onPostExecute; the other dialog outcomes re-enable it.
			doneBtn.setEnabled(false);
		}
	};
	
	public class SettingPrepareTask extends AsyncTask<String, Void, Void> {

		@Override
		public Void doInBackground(String... params) {
			try {
				
				int position = Integer.parseInt(params[0]);
				// The boolean from downloadChatBg picks DOWN_OK or TIME_OUT, so a false result is
				// handled like a timeout.
				mHandler.sendEmptyMessage(ChatSettingMgr.getInstance().downloadChatBg(position) ? DOWN_OK : TIME_OUT);
			} catch (Exception e) {
				TZLog.d(tag, "SettingPrepareTask...Exception...");
				e.printStackTrace();
				mHandler.sendEmptyMessage(TIME_OUT);
			} catch (OutOfMemoryError e) {
				TZLog.e(tag, "SettingPrepareTask...OutOfMemoryError...");
				e.printStackTrace();
			}
			TZLog.d(tag, "SettingPrepareTask...exit");
			return null;
		}

		@Override
		public void onPostExecute(Void result) {
			super.onPostExecute(result);
			doneBtn.setEnabled(true);
		}
	}

}
