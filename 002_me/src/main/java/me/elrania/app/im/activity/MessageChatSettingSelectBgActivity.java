/*
 * Shows the chat background choices in a grid for one conversation and returns the pick to
 * MessageChatSettingActivity. onCreate looks up the conversation from the id extra and finishes
 * when it is missing. bindListeners then preselects the conversation's background position, or the
 * app-wide one when the conversation has no path. Tapping a background whose file is missing or
 * still at ChatSettingMgr.defaultPath offers a download, run in DownloadBgTask, which selects it
 * once it is saved. Done writes currentBgId and its path into the conversation and returns
 * RESULT_OK, while back leaves the conversation untouched.
 */
package me.elrania.app.im.activity;

import me.elrania.app.im.core.R;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import me.elrania.app.im.adapter.MoreSettingsChatSettingSelectBgAdapter;
import me.elrania.app.im.conversation.DTConversation;
import me.elrania.app.im.conversation.ConversationMgr;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.ChatSettingMgr;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.util.DialogUtil;

public class MessageChatSettingSelectBgActivity extends DTActivity implements View.OnClickListener {

	private static String DTAG = "MessageChatSettingSelectBgActivity";
	
	DTActivity activity;
	private LinearLayout backLayout;
	
	private GridView bgGridView;
	MoreSettingsChatSettingSelectBgAdapter bgAdapter;
	
	LinearLayout doneLayout;
	
	private String conversationId;
	private DTConversation conversation;
		
	/**
	 * 0 while the activity is started and 1 after onDestroy; DownloadBgTask ignores its result
	 * unless this is 0.
	 */
	int activityStatus = 0;
	/**
	 * -1 stands for the grid's first cell, which the click listener maps to no background.
	 */
	int currentBgId = -1;
	int savedBgId = currentBgId;
	
	BgLoadTask loadTask;
	
	private final int messageTypeOne = 1;
	private final int messageTypeTwo = 2;
	private final int messageTypeThree = 3;
	
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case messageTypeOne:
				bgAdapter.notifyDataSetChanged();
				break;
			case messageTypeTwo:
				
				break;	
			case messageTypeThree:
				
				break;
				
			default:
				break;
			}
		}	
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_menu_setting_bg_select);
		activity = this;
		Intent intent = getIntent();
		conversationId = intent.getStringExtra("ChatSettingModel");

		if (conversationId == null || conversationId.isEmpty()) {
			DTLog.e(DTAG, "onStart conId is null or isEmpty");
			this.finish();
			return;
		}

		conversation = ConversationMgr.getInstance().getConversationFromMap(conversationId);

		if (conversation == null) {
			DTLog.e(DTAG, "onStart conversaiton is null");
			this.finish();
			return;
		}
		
		applyStoredLanguage();
		bindListeners();
	}
	
	@Override
	protected void onStart() {
		activityStatus = 0;
		DTLog.d(DTAG, "onStart...activityStatus=" + activityStatus);
		super.onStart();
	}
	
	@Override
	protected void onDestroy() {
		activityStatus = 1;
		DTLog.d(DTAG, "onDestroy...activityStatus=" + activityStatus);
		if (loadTask != null)
		{
			if (loadTask.getStatus() != AsyncTask.Status.FINISHED)
			{
				loadTask.cancel(true);
			}
		}
		super.onDestroy();		
		handler.removeMessages(messageTypeOne);
	}

	public void applyStoredLanguage() {	
		backLayout = (LinearLayout) this.findViewById(R.id.chat_setting_bg_select_back);
		doneLayout = (LinearLayout) this.findViewById(R.id.chat_setting_bg_select_done);
		bgGridView = (GridView) this.findViewById(R.id.chat_setting_bg_select_gridView);
	}

	/**
	 * Uses the app-wide position when the conversation's path is null or empty, otherwise the
	 * conversation's own position. The adapter gets that position before it is set on the grid.
	 */
	public void bindListeners() {
		backLayout.setOnClickListener(this);
		doneLayout.setOnClickListener(this);
		
		String strPath = conversation.getSettingBgPath();
		conversation.getSettingBgPosition();		
		if (strPath == null || strPath.isEmpty()) {
			currentBgId = DtAppInfo.getInstance().getSettingBgPosition();
		}
		
		if (strPath != null) {
			if (!strPath.isEmpty())
			{
				currentBgId = conversation.getSettingBgPosition();	
			}			
		}
		
		bgAdapter = new MoreSettingsChatSettingSelectBgAdapter(activity);
		bgAdapter.setCurrentID(currentBgId);
		
		bgGridView.setAdapter(bgAdapter);
		bgGridView.setOnItemClickListener(itemClickListener);
		
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.chat_setting_bg_select_back) {
			// Back saves ChatSettingMgr's state but sets no result, so the caller reloads nothing.
			ChatSettingMgr.getInstance().saveFileForChatSettingMgr();
			this.finish();
		} else if (id == R.id.chat_setting_bg_select_done) {
			DTLog.d(DTAG, "done...currentID=" + currentBgId);
			
			ChatSettingMgr.getInstance().saveFileForChatSettingMgr();
			// The caller fetches this same conversation from ConversationMgr on RESULT_OK, so
			// these in-memory changes are what it shows.
			conversation.setSettingBgPosition(currentBgId);
			String bgPath = ChatSettingMgr.getInstance().getBgImgPathFormMap(currentBgId);
			conversation.setSettingBgPath(bgPath);
			
			setResult(Activity.RESULT_OK, new Intent());
			this.finish();
		}
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			// As on the global page: grid position 0 is no background (-1), position n the background n - 1; one
			// with no file here yet is downloaded first and used once it is saved.
			final int pos = position - 1;
			String imgPath = ChatSettingMgr.getInstance().getBgImgPathFormMap(pos);
			if (pos >= 0 && (imgPath == null || imgPath.isEmpty() || imgPath.startsWith(ChatSettingMgr.defaultPath))) {
				final CustomAlertDialog dialog = DialogUtil.ShowDialogForDownChatBg(activity);
				if (dialog != null) {
					dialog.getBuilder().getPositiveButton().setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							new DownloadBgTask().execute(pos);
						}
					});
				}
				return;
			}
			currentBgId = pos;
			bgAdapter.setCurrentID(pos);
			bgAdapter.notifyDataSetChanged();
		}
	};

	/**
	 * Downloads background pos and saves it, as the global page does.
	 */
	private class DownloadBgTask extends me.syvovik.app.im.util.AsyncTask<Integer, Void, Integer> {
		/**
		 * Runs off the main thread and returns pos when downloadChatBg reports success, otherwise
		 * null, so an exception and a false result end the same way.
		 */
		@Override
		protected Integer doInBackground(Integer... params) {
			int pos = params[0];
			try {
				return ChatSettingMgr.getInstance().downloadChatBg(pos) ? pos : null;
			} catch (Exception e) {
				DTLog.e(DTAG, "download background " + pos + " " + e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Integer pos) {
			// The activity may be destroyed before the download finishes; the result is then
			// dropped.
			if (activityStatus != 0) {
				return;
			}
			if (pos == null) {
				DialogUtil.ShowDialogForDownChatBgFailed(activity);
				return;
			}
			currentBgId = pos;
			bgAdapter.setCurrentID(pos);
			bgAdapter.notifyDataSetChanged();
		}
	}
	
	public static void launchForResult(Activity activity, String conversationId, int requestCode) {
		ChatSettingMgr.getInstance();
        Intent intent = new Intent(activity,
        		MessageChatSettingSelectBgActivity.class);
        // The extra key matches the one onCreate reads, and it is the same key
        // MessageChatSettingActivity uses.
        intent.putExtra("ChatSettingModel",conversationId);
        activity.startActivityForResult(intent, requestCode);
    }
}
