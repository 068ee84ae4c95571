/*
 * Lets the user change one conversation's chat settings: font size, background image and media
 * toggles, and for group owners whether the background is pushed to all members. onCreate looks up
 * the conversation from the id extra through ConversationMgr and finishes if it is missing. It
 * then builds the main page with applyStoredLanguage and wires it with bindSettingListeners.
 * Tapping the background row pushes a second page through initBgLayout and bindBgListeners; that
 * page's back row returns with Tools.MoveMap and saves the conversation through DatabaseManager.
 * New backgrounds come from the camera, the gallery or MessageChatSettingSelectBgActivity, and
 * onActivityResult stores them in the conversation. When the owner's apply-to-all flag is "1", it
 * also uploads the file with S3FileUploader and sends the returned name as the group background
 * URL.
 */
package me.elrania.app.im.activity;

import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.core.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.elrania.app.im.analytics.AnalyticsTracker;
import me.elrania.app.im.cdn.S3FileUploader;
import me.elrania.app.im.conversation.DTConversation;
import me.elrania.app.im.conversation.ConversationMgr;
import me.elrania.app.im.database.DatabaseManager;
import me.elrania.app.im.datatype.DTSetGroupBackgroudImageUrlCmd;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.entity.GroupModel;
import me.elrania.app.im.group.HybridGroupManager;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.ChatSettingMgr;
import me.elrania.app.im.manager.ContactManager;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.ToolsForImage;
import me.elrania.app.im.util.FileUtil;
import me.elrania.app.im.util.Global;
import me.elrania.app.im.util.Tools;
import me.elrania.app.im.util.SharedPreferenceUtilVariousStatus;
import me.elrania.app.im.util.ToolsForToggleButton;

/**
 * Settings screen for one conversation. A main settings layout and a background layout are stacked
 * on the shared Tools.ChatSettingMap, and layoutStatus records which one is on top.
 */
public class MessageChatSettingActivity extends DTActivity implements View.OnClickListener {

	private static String DTAG = "MessageChatSettingActivity";
	private RelativeLayout bgLayout;
	private RelativeLayout fontSizeLayout;
	ToggleButton landscapingToggle;
	private Button applyToAllButton;
	
	ToggleButton highQualityToggle;
	ToggleButton autoSaveMediaToggle;
	ToggleButton autoDownload3gToggle;
	ToggleButton autoDeleteToggle;

	private LinearLayout
		backLayout,
		contentLayout;

	TextView fontSizeText;
	String normalFontSizeText;
	String middleFontSizeText;
	String largeFontSizeText;
	/**
	 * Current font size, filled by updateFontSizeDisplay; 0 from the conversation means unset, and
	 * the app-wide size is used instead.
	 */
	float fontSize;

	private Resources resources;
	DTActivity activity;

	/**
	 * Kept so the conversation can be fetched again after the select-background page returns under
	 * request 3091.
	 */
	private String conversationId;
	DTConversation conversation;

	// Which of the two stacked layouts is shown: the main settings or the background settings
	private int statusNormal = 0;
	private int statusBackground = 1;

	/**
	 * Saved in onSaveInstanceState and read back in onRestoreInstanceState, so the background page
	 * can be rebuilt after the activity is recreated.
	 */
	private int layoutStatus = statusNormal;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DTLog.d(DTAG, "onCreate...");
		setContentView(R.layout.activity_chat_menu_setting);
		activity = this;
		resources = activity.getResources();
		normalFontSizeText = resources.getString(R.string.messages_chat_menu_setting_fontsize_normal);
		middleFontSizeText = resources.getString(R.string.messages_chat_menu_setting_fontsize_middle);
		largeFontSizeText = resources.getString(R.string.messages_chat_menu_setting_fontsize_large);
		imageUri = FileUtil.tempImageUri;	

		// Cleared before any page is pushed, so the map holds only this screen's pages; onDestroy
		// clears it again.
		Tools.ChatSettingMap.clear();

		Intent intent = getIntent();
		// The key "ChatSettingModel" must match the one written by start here and by launchForResult in
		// MessageChatSettingSelectBgActivity.
		conversationId = intent.getStringExtra("ChatSettingModel");

		if (conversationId == null || conversationId.isEmpty()) {
			DTLog.e(DTAG, "onStart conId is null or isEmpty");
			this.finish();
			return;
		}

		// The conversation must already be in ConversationMgr's map; an id it does not know closes
		// the screen.
		conversation = ConversationMgr.getInstance().getConversationFromMap(conversationId);

		if (conversation == null) {
			DTLog.e(DTAG, "onStart conversaiton is null");
			this.finish();
			return;
		}
		// Order matters: applyStoredLanguage finds the views that bindSettingListeners then wires,
		// and both rely on the conversation checked above.
		applyStoredLanguage();
		bindSettingListeners();
		// Group data is looked up for every conversation type except 3; initGroupModel itself
		// fills groupModel only when isGroup() is true.
		if(conversation.getConversationType() != 3) { 
			initGroupModel();
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		DTLog.d(DTAG, "onStart...layoutStatus" + layoutStatus);
		
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// onCreate has already pushed the main page, so when the saved state was the background
		// page, that page is pushed again on top and rewired.
		layoutStatus = savedInstanceState.getInt("layoutStatus");
		DTLog.d(DTAG, "onRestoreInstanceState...layoutStatus" + layoutStatus);
		if (statusBackground == layoutStatus) {
			initBgLayout();
			bindBgListeners();
		}	
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        DTLog.d(DTAG, "onResume...layoutStatus" + layoutStatus);
    }

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		DTLog.d(DTAG, "onSaveInstanceState...layoutStatus" + layoutStatus);
		// The key must match the one read in onRestoreInstanceState.
		outState.putInt("layoutStatus", layoutStatus);
		super.onSaveInstanceState(outState);

	}

	@Override
	protected void onPause() {
		super.onPause();
		DTLog.d(DTAG, "onPause...layoutStatus" + layoutStatus);
	}

	@Override
	protected void onStop() {
		super.onStop();
		DTLog.d(DTAG, "onStop...layoutStatus" + layoutStatus);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DTLog.d(DTAG, "onDestroy...layoutStatus" + layoutStatus);	
		// Empties the shared static map so the next settings screen starts with no pages from this
		// one.
		Tools.ChatSettingMap.clear();
	}

	/**
	 * Builds the main layout and pushes it. The four media toggles are set from SharedPreferenceUtilVariousStatus
	 * here, before bindSettingListeners attaches their listeners.
	 */
	public void applyStoredLanguage() {			
		// Marks the main page as current, so state saved from here restores only the main page.
		layoutStatus = statusNormal;
		AnalyticsTracker.getInstance().track("contact_setting");
		// AddPageView places the chat_menu_setting layout under chat_setting_first, and PutMap
		// records the page in ChatSettingMap, which MoveMap uses on the background page's back row
		// to return here.
		Tools.AddPageView(this, R.id.chat_setting_first, R.layout.chat_menu_setting);
		contentLayout = (LinearLayout)this.findViewById(R.id.chat_setting_first);
		Tools.PutMap(Tools.ChatSettingMap, contentLayout);

		// Every lookup goes through contentLayout, so the ids are searched within this page only.
		backLayout = (LinearLayout) contentLayout.findViewById(R.id.chat_setting_back);
		bgLayout = (RelativeLayout) contentLayout.findViewById(R.id.chat_setting_bg_layout);
		fontSizeLayout = (RelativeLayout) contentLayout.findViewById(R.id.chat_setting_fontsize_layout);
		fontSizeText = (TextView) contentLayout.findViewById(R.id.chat_setting_fontsize_text);
		landscapingToggle = (ToggleButton) contentLayout.findViewById(R.id.chat_setting_landscaping_toggleButton);		
		applyToAllButton = (Button) contentLayout.findViewById(R.id.chat_setting_apply_to_all);
		
		
		highQualityToggle = (ToggleButton) contentLayout.findViewById(R.id.set_highquality_photo_toggleButton);
		autoSaveMediaToggle = (ToggleButton) contentLayout.findViewById(R.id.auto_save_media_toggleButton);
		autoDownload3gToggle = (ToggleButton) contentLayout.findViewById(R.id.auto_download_3g_toggleButton);
		autoDeleteToggle = (ToggleButton) contentLayout.findViewById(R.id.auto_delete_toggleButton);

		highQualityToggle.setChecked(me.elrania.app.im.util.SharedPreferenceUtilVariousStatus.getHighQualityPhotosStatus());
		autoSaveMediaToggle.setChecked(me.elrania.app.im.util.SharedPreferenceUtilVariousStatus.getAutoSaveIncomingMediaStatus());
		autoDownload3gToggle.setChecked(me.elrania.app.im.util.SharedPreferenceUtilVariousStatus.getAutoDownloadVideoOn3GStatus());
		autoDeleteToggle.setChecked(me.elrania.app.im.util.SharedPreferenceUtilVariousStatus.getAutoDeleteVideoVoiceStatus());
	}

	/**
	 * Reads the conversation's font size, falls back to DtAppInfo's app-wide size when it is 0,
	 * and shows the matching label. For example, a conversation value of 0 and an app value equal
	 * to ChatSettingMgr.SizeMiddle show middleFontSizeText. A value that matches none of the three
	 * constants leaves the label as it was, and fontSize keeps that value for the chooser in
	 * onClick.
	 */
	private void updateFontSizeDisplay() {
		// With no conversation, the last fontSize is kept.
		if (conversation != null) {
			fontSize = conversation.getSettingFontSize();
		}
		DTLog.d(DTAG, "updateDisplayFontSize, fontSize:" + fontSize);	

		if (fontSize == 0) {
			fontSize = DtAppInfo.getInstance().getSettingFontSize();
		}

		if (fontSize == ChatSettingMgr.SizeNormal) {
			fontSizeText.setText(normalFontSizeText);
		} else if (fontSize == ChatSettingMgr.SizeMiddle) {
			fontSizeText.setText(middleFontSizeText);
		} else if (fontSize == ChatSettingMgr.SizeLarge) {
			fontSizeText.setText(largeFontSizeText);
		}

	}

	/**
	 * Wires the main page and refreshes its font label; called from onCreate and again after
	 * returning from the background page.
	 */
	public void bindSettingListeners() {
		backLayout.setOnClickListener(this);
		bgLayout.setOnClickListener(this);
		applyToAllButton.setOnClickListener(this);
		fontSizeLayout.setOnClickListener(this);

		updateFontSizeDisplay();

		// The landscaping toggle starts unchecked; setToggleChecked then only adjusts its padding
		// to match.
		landscapingToggle.setChecked(false);
		setToggleChecked(landscapingToggle, false);
		// Listeners are attached after the checked states are set, here and in
		// applyStoredLanguage, so those initial setChecked calls do not fire them.
		landscapingToggle.setOnCheckedChangeListener(new LandscapingCheckListener(this));
		highQualityToggle.setOnCheckedChangeListener(new HighQualityCheckListener(this));
		autoSaveMediaToggle.setOnCheckedChangeListener(new AutoSaveCheckListener(this));
		autoDownload3gToggle.setOnCheckedChangeListener(new AutoDownload3gCheckListener(this));
		autoDeleteToggle.setOnCheckedChangeListener(new AutoDeleteCheckListener(this));
	}

	private RelativeLayout bgSelectLayout;
	private RelativeLayout bgNewLayout;
	private RelativeLayout bgExistLayout;
	private ImageView selectedBgImage;

	private RelativeLayout applyToGroupMemberLayout;
	ToggleButton applyToGroupMemberToggle;
	private TextView applyToGroupMemberText;
	/**
	 * Set by updateApplyToGroupVisibility; true when either the conversation or the app has a
	 * background path.
	 */
	private boolean hasBackground = false;
	
	
	/**
	 * Pushes the background page on top of the main page and points contentLayout and backLayout
	 * at it. The apply-to-members toggle starts unchecked and is checked only when groupModel's
	 * flag is exactly "1"; a null groupModel or any other flag leaves it off. Called from the
	 * background row click and from onRestoreInstanceState.
	 */
	public void initBgLayout() {				
		layoutStatus = statusBackground;
		Tools.AddPageView(this, R.id.chat_setting_bg_first, R.layout.chat_menu_setting_bg);
		contentLayout = (LinearLayout)this.findViewById(R.id.chat_setting_bg_first);
		Tools.PutMap(Tools.ChatSettingMap, contentLayout);

		backLayout = (LinearLayout) contentLayout.findViewById(R.id.chat_setting_bg_back);
		bgSelectLayout = (RelativeLayout) contentLayout.findViewById(R.id.chat_setting_bg_select_layout);
		bgNewLayout = (RelativeLayout) contentLayout.findViewById(R.id.chat_setting_bg_new_layout);
		bgExistLayout = (RelativeLayout) contentLayout.findViewById(R.id.chat_setting_bg_exist_layout);
		selectedBgImage = (ImageView) contentLayout.findViewById(R.id.chat_setting_bg_selected_img);	
		applyToGroupMemberLayout = (RelativeLayout) contentLayout.findViewById(R.id.chat_setting_apply_to_group_member_layout);
		applyToGroupMemberToggle = (ToggleButton) contentLayout.findViewById(R.id.chat_setting_apply_to_group_member_toggle_button);
		applyToGroupMemberText = (TextView) contentLayout.findViewById(R.id.chat_setting_apply_to_group_member_text);
		applyToGroupMemberToggle.setChecked(false);
		
		
		if (groupModel != null) {
			String flag = groupModel.getApplyToAllMemberFlag();
			if (flag != null && flag.equals("1")) {
				applyToGroupMemberToggle.setChecked(true);
			}
		}
	}

	/**
	 * The toggle listener is attached after initBgLayout set the checked state, so that setup does
	 * not fire it; the row's visibility and the preview are then refreshed from the current paths.
	 */
	public void bindBgListeners() {
		backLayout.setOnClickListener(this);
		bgSelectLayout.setOnClickListener(this);
		bgNewLayout.setOnClickListener(this);
		bgExistLayout.setOnClickListener(this);
		applyToGroupMemberToggle.setOnCheckedChangeListener(new ApplyToMemberCheckListener(this));
		updateApplyToGroupVisibility();
		updateBackgroundImage();
	}

	/**
	 * True only when groupModel was found, its owner id equals the local user id and its group
	 * type is not 2. It decides whether the apply-to-members row is shown and whether a new
	 * background is uploaded.
	 */
	private boolean isGroupOwner;
	GroupModel groupModel;
	
	
	/**
	 * Finds the group in one of two places depending on conversation type: HybridGroupManager for
	 * type 5, ContactDataMgr for the rest. Both parse getConversationUserId with Long.valueOf,
	 * which throws NumberFormatException for a non-numeric id.
	 */
	private void initGroupModel() {
		isGroupOwner = false;
		groupModel = null;		
		DTLog.d(DTAG, "InitGroupModel");
		if(conversation != null) {
			DTLog.d(DTAG, "conversation isgroup:"+conversation.isGroup() + " " );
			if(conversation.isGroup()) {
				if (5 == conversation.getConversationType()) {
					groupModel = HybridGroupManager.getInstance().getGroupById(Long.valueOf(conversation.getConversationUserId()));
				} else {
					long groupId = Long.valueOf(conversation.getConversationUserId());
					groupModel = ContactDataMgr.getInstance().getGroupModelByGroupId(groupId);					
				}
				
				if(groupModel != null) {
					DTLog.d(DTAG, "mGroupModel ownerId:" + groupModel.getGroupOwnerId() + "  MyuserId:" + DtAppInfo.getInstance().getMyUserIdAsLong());
					if(groupModel.getGroupOwnerId() == DtAppInfo.getInstance().getMyUserIdAsLong()) {
						DTLog.d(DTAG, "mGroupModel.getGroupType():" + groupModel.getGroupType() + " " );
						if (groupModel.getGroupType() != 2) {
							isGroupOwner = true;
						}
					}
				}
			}
		}

	}
	
	
	/**
	 * Sends an empty URL through the same path an uploaded file name takes.
	 */
	public void clearGroupBackground() {
		setGroupBackgroundUrl("");
	}
	
	/**
	 * Uploads the conversation's background file, or the app-wide one when the conversation has
	 * none, and returns false without uploading when neither path is set. True means only that an
	 * upload started; the group URL is set later, in the uploader callback.
	 */
	public boolean uploadCurrentBackground()
	{
		String strPath = conversation.getSettingBgPath();
		int position = conversation.getSettingBgPosition();
		DTLog.d("shine2", "pos:" + position);
		if (strPath == null || strPath.isEmpty())
		{
			strPath = DtAppInfo.getInstance().getSettingBgPath();
			if (strPath == null || strPath.isEmpty()) {
				return false;
			}		
		}		
		uploadFileToS3(strPath);
		return true;
	}
	
	/**
	 * Does nothing without groupModel. Groups of type 7 are updated through HybridGroupManager;
	 * every other type sends a DTSetGroupBackgroudImageUrlCmd through TpClient with the group id
	 * and URL.
	 */
	private void setGroupBackgroundUrl(String url) {
		if(groupModel != null) {
			if(7 == groupModel.getGroupType()) {
				DTLog.d(DTAG, "uploadFileToS3 onComplete hybrid gorup upload");
				HybridGroupManager.getInstance().updateGroupBackground(groupModel.getGroupId(), url);				
			} else {
				DTSetGroupBackgroudImageUrlCmd cmd = new DTSetGroupBackgroudImageUrlCmd();
				cmd.setGroupId(groupModel.getGroupId());
				cmd.setBackgroundImageUrl(url);
				TpClient.getInstance().setGroupBackgrounImageUrl(cmd);
			}			
		}
	}
	
	/**
	 * 30000 ms gives a 30 second wait. On timeout, the group background is cleared with an empty
	 * URL.
	 */
	private void showUploadProgress() {
		showWaitingDialog(30000, R.string.wait, new OnTimeoutListener() {
           @Override
           public void onTimeout() {
           	DTLog.d(DTAG, "uploadFileToS3 onTimeout");
           	setGroupBackgroundUrl("");
           }
       });
	}
	
	/**
	 * Shows the wait dialog, then uploads the file under a timestamped name and, on completion,
	 * sets the returned name as the group background URL. The name is "Android_" followed by the
	 * current time as yyyy-MM-dd-HH-mm-ss with Locale.US digits, so two uploads in the same second
	 * get the same name.
	 */
	private void uploadFileToS3(String path) {
		if(path == null || path.isEmpty()) {
			DTLog.e(DTAG, "uploadFileToS3...path == null || path.isEmpty()");
			return;
		}
		
		// The part after the last '/' is used as the file name. For "a/b/bg.jpg" it is "bg.jpg"; a
		// path with no '/' gives lastIndexOf -1, so the whole path is used.
		String name = path.substring(path.lastIndexOf("/") + 1);
		DTLog.i(DTAG, "uploadFileToS3...name=" + name);
		showUploadProgress();

		File file = new File(path);
		if (file != null) {
			DTLog.i(DTAG, "uploadFileToS3...upload file size=" + (file.length() / 1024)  + "K");
		}
		S3FileUploader fileUploader = new S3FileUploader(path, true);
		fileUploader.setObjectDomain(8); 
		fileUploader.setObjectLifecycle(4);
		
		String uploadName = "Android_" +new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(new Date());
		fileUploader.setS3FileName(uploadName);
		
		fileUploader.SetS3FileUploaderListener(new S3FileUploader.I_S3FileUploaderListener() {
			public void onCompleted(String strS3FileName) {
				DTLog.d(DTAG, "uploadFileToS3 onComplete");
				// Dismissing also stops the wait's timeout, which would clear the background.
				dismissWaitingDialog();
				setGroupBackgroundUrl(strS3FileName);
			}
			public void onProgress(int progress)
			{
			}
			// Cancellation only logs; the wait dialog stays up until its timeout, which then
			// clears the group background.
			public void onCanceled()
			{
				DTLog.e(DTAG, "uploadFileToS3 onFaile");
			}
		});

		fileUploader.startUpload();
	}
	
	/**
	 * Recomputes hasBackground from the conversation path, falling back to the app path, and shows
	 * the apply-to-members row and its text only to a group owner who has a background. For
	 * example, an owner whose conversation path and app path are both empty sees both views GONE.
	 */
	private void updateApplyToGroupVisibility() {
		hasBackground = true;
		String path = "";
		if(conversation != null) {
			path = conversation.getSettingBgPath();
		}
		if(path == null || "".equals(path)) {
			path = DtAppInfo.getInstance().getSettingBgPath();
		}
		if(path == null || "".equals(path)) {
			hasBackground = false;
		}
		
		if(isGroupOwner && hasBackground) {
			applyToGroupMemberLayout.setVisibility(View.VISIBLE);
			applyToGroupMemberText.setVisibility(View.VISIBLE);
		} else {
			applyToGroupMemberLayout.setVisibility(View.GONE);
			applyToGroupMemberText.setVisibility(View.GONE);
		}

	}
	
	/**
	 * Shows the conversation's background in the preview, or the app-wide one when the
	 * conversation path is null or empty. An unreadable file or no path at all clears the preview.
	 * Does nothing until initBgLayout has set selectedBgImage.
	 */
	public void updateBackgroundImage() {
		String strPath = null;
		int position = 0;
		if (conversation != null) {
			strPath = conversation.getSettingBgPath();
			position =  conversation.getSettingBgPosition();
		}
		DTLog.d("SettingBg", "...setImageForUI...strPath=" + strPath + ", position = " + position);
		if (strPath == null || "".equals(strPath)) {
			strPath = DtAppInfo.getInstance().getSettingBgPath();
		}		

		if (selectedBgImage != null)
		{
			if (strPath != null && !"".equals(strPath))
			{
				Bitmap bitmap = ToolsForImage.GetPicFromFile(strPath);		
				if (bitmap != null)
				{
					selectedBgImage.setImageBitmap(bitmap);
				}
				else
				{					
					selectedBgImage.setImageBitmap(null);
				}		
			}
			else
			{
				selectedBgImage.setImageBitmap(null);
			}		
		}	
	}
	
	/**
	 * One handler serves both pages; the clicked view's id tells them apart.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.chat_setting_back) {
			// Saves the conversation's edited settings before leaving.
			DatabaseManager.getInstance().updateConversation(conversation);
			this.finish();
		} else if (id == R.id.chat_setting_bg_layout) {
			initBgLayout();
			bindBgListeners();
		} else if (id == R.id.chat_setting_apply_to_all) {
			ConversationMgr.getInstance().setChatSettingForApplyToAll(conversation);
		} else if (id == R.id.chat_setting_bg_back) {
			layoutStatus = statusNormal;
			// MoveMap returns the page beneath the background page, which becomes contentLayout
			// again; its listeners and font label are then rebound.
			contentLayout = Tools.MoveMap(Tools.ChatSettingMap, contentLayout, activity);
			bindSettingListeners();
			if (conversation != null) {
				DatabaseManager.getInstance().updateConversation(conversation);
			}
		} else if (id == R.id.chat_setting_bg_select_layout) {
			// 3091 is the request code that onActivityResult uses to reload the conversation the
			// other page changed.
			MessageChatSettingSelectBgActivity.launchForResult(activity, conversationId, 3091);
		} else if (id == R.id.chat_setting_bg_new_layout) {
			takePhoto();
		} else if (id == R.id.chat_setting_bg_exist_layout) {
			pickImageFromGallery();
		} else if (id == R.id.chat_setting_fontsize_layout) {
			// Preselects the current size in the chooser. For example, SizeLarge selects index 2
			// and any unmatched value selects index 0, so fontSizeArray must stay in the order
			// normal, middle, large.
			int sel = 0;
			String[] fontSizeArray = {
					normalFontSizeText, 
					middleFontSizeText, 
					largeFontSizeText
			};
			if (fontSize == ChatSettingMgr.SizeNormal) {
				sel = 0;
			} else if (fontSize == ChatSettingMgr.SizeMiddle) {
				sel = 1;
			} else if (fontSize == ChatSettingMgr.SizeLarge) {
				sel = 2;
			} else {
				sel = 0;
			}

			Dialog dialog = new CustomAlertDialog.Builder(this).setTitle(getResources()
					.getString(R.string.messages_chat_menu_setting_fontsize))
					.setSingleChoiceItems(fontSizeArray, sel, new FontSizeItemListener(this))					
					.create();
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		}
	}
	
	/**
	 * Passes the state to ToolsForToggleButton.SetToggleButtonPadding; it does not call setChecked
	 * itself.
	 */
	public void setToggleChecked(ToggleButton toggle, boolean isChecked) {
		ToolsForToggleButton.SetToggleButtonPadding(resources, toggle, isChecked);	
	}

	/**
	 * The extra key matches the one onCreate reads; a missing or empty id makes the screen close
	 * at once.
	 */
	public static void start(Activity activity, String conversationId, int requestCode) {
        Intent intent = new Intent(activity,
        		MessageChatSettingActivity.class);
        intent.putExtra("ChatSettingModel",conversationId);
        activity.startActivityForResult(intent, requestCode);
    }
	
	//#region file launcher
    private Uri imageUri;

    /**
     * Asks the camera to write to imageUri under request 3022; when no camera app handles the
     * intent, only an analytics event is recorded.
     */
    protected void takePhoto() {

        if (imageUri == null) {
            DTLog.e(DTAG, "MessageChatSettingActivity...image uri can't be null");
        }

        try {
            Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
            i.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(i, 3022);
        } catch (ActivityNotFoundException e) {
            AnalyticsTracker.getInstance().trackEvent("MessageChatSettingActivity...ACTION_IMAGE_CAPTURE...ActivityNotFoundException", false);
        }
    }

    /**
     * Opens any image picker under request 3021; the chosen Uri arrives in onActivityResult as
     * data.getData().
     */
    protected void pickImageFromGallery() {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
            intent.setType("image/*");
            startActivityForResult(intent, 3021);
        } catch (ActivityNotFoundException e) {
            AnalyticsTracker.getInstance().trackEvent("MessageChatSettingActivity...ACTION_GET_CONTENT...ActivityNotFoundException", false);
        }

    }
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 3021:
				// A gallery result without data returns early, which also skips the visibility
				// refresh and upload below.
				if (data == null) {
					return;
				}
				Uri photo = data.getData();
				if (photo != null) {
	                saveGalleryImage(photo);
	            }	
				break;
			case 3022:
				if (imageUri != null) {
                    saveCameraImage(imageUri);
                }
				
				break;
			case 3091:	
				// The select page edits the conversation held by ConversationMgr, so it is fetched
				// again before the preview is refreshed.
				conversation = ConversationMgr.getInstance().getConversationFromMap(conversationId);
				if (conversation == null) {
					DTLog.e(DTAG, "onStart conversaiton is null");
					this.finish();
					break;
				}
				updateBackgroundImage();
				break;
			default:
			break;
			}
			
			// Runs after every OK result, so hasBackground reflects the new background before the
			// upload check reads it.
			updateApplyToGroupVisibility();
			if(isGroupOwner && hasBackground && groupModel != null && "1".equals(groupModel.getApplyToAllMemberFlag())) {
				uploadCurrentBackground();
			}
		}
	}
	
	/**
	 * Copies the picked image into the chat background folder. It resolves the Uri to a file path
	 * and names the target from the current time, formatted yyMMdd_HHmmss, through
	 * getChatBgSaveFilePath. It then scales and saves the image, and on success sets the
	 * conversation's path, position -1 and the preview. A path that cannot be resolved, an
	 * unreadable image or a failed save leaves the conversation unchanged.
	 */
	private void saveGalleryImage(Uri photo) {
		String uriPath = ToolsForImage.getFilePathFromURI(this, photo);
        DTLog.d(DTAG, "saveImageForExistCompress photo uriPath:" + uriPath);
        if (uriPath == null || uriPath.isEmpty()) {	
			return;
		}	
		
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMdd_HHmmss");
		String number = dateFormat.format(date);
		
		
		String strPath = ChatSettingMgr.getInstance().getChatBgSaveFilePath(number);
		Bitmap bitmap = ToolsForImage.GetPicFromFile(uriPath);
		if (bitmap != null) {
			try {
				// Scaled to the screen size (Global), then decoded again so the conversation is
				// only updated if the saved file is readable.
				boolean isSave = ToolsForImage.ReSizeBitmapForChatBg(strPath, bitmap, Global.WidthPixels, Global.HeightPixels);
				
				if (isSave) {
					Bitmap img = ToolsForImage.GetPicFromFile(strPath);
					if (img != null) {	
						conversation.setSettingBgPosition(-1);
						conversation.setSettingBgPath(strPath);
						selectedBgImage.setImageBitmap(img);
					} else {
						DTLog.e(DTAG, "saveImageForExist...img == null...");
					}
				} else {
					DTLog.e(DTAG, "saveImageForExist...isSave = false...");
				}
			} catch (Exception e) {
				DTLog.e(DTAG, "ReSizeBitmapForChatBg...fail...");
				e.printStackTrace();
			}
		} else {
			DTLog.e(DTAG, "saveImageForExist...bitmap == null...");
		}
	}
	
	
	/**
	 * Works like saveGalleryImage on the temporary photo the camera wrote to imageUri, but rotates
	 * it before scaling. A failed save leaves the conversation unchanged without a log line.
	 */
	private void saveCameraImage(Uri photo) {
		String uriPath = ToolsForImage.getFilePathFromURI(this, photo);
        DTLog.d(DTAG, "saveImageForNewCompress photo uriPath:" + uriPath);
        if (uriPath == null || uriPath.isEmpty()) {	
			return;
		}	
		
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMdd_HHmmss");
		String dataString = dateFormat.format(date);
		
		
		String strPath = ChatSettingMgr.getInstance().getChatBgSaveFilePath(dataString);
		Bitmap bitmap = ToolsForImage.GetPicFromFile(uriPath);
		if (bitmap != null) {
			try {
				// The photo is rotated by the degree ToolsForImage.getBitmapDegree reports before it is
				// scaled and saved.
				int degree = ToolsForImage.getBitmapDegree(uriPath);
				DTLog.d(DTAG, "uriPath degree:" + degree);
				Bitmap rotate = ToolsForImage.rotateBitmapByDegree(bitmap, degree);
				boolean isSave = ToolsForImage.ReSizeBitmapForChatBg(strPath, rotate, Global.WidthPixels, Global.HeightPixels);
				
				if (isSave) {
					Bitmap img = ToolsForImage.GetPicFromFile(strPath);
					if (img != null) {	
						conversation.setSettingBgPosition(-1);
						conversation.setSettingBgPath(strPath);
						selectedBgImage.setImageBitmap(img);
					} else {
						DTLog.e(DTAG, "saveImageForNewCompress...bitmap != null...");
					}
				}
			} catch (Exception e) {
				DTLog.e(DTAG, "ReSizeBitmapForChatBg...fail != null...");
				e.printStackTrace();
			}
		}
	}
		
	//#endregion
}
