/*
 * Edits the global chat settings: font size, four media toggles and the chat background image.
 * layoutStatus is saved with the instance state, and on restore the background page is rebuilt if
 * it was showing. A background can come from the preset picker (request 3091), the camera (3022),
 * which writes to FileUtil.tempImageUri, or the gallery (3021). Camera and gallery images are
 * scaled, written to a time-stamped path from ChatSettingMgr and recorded in DtAppInfo. After an
 * OK result, onActivityResult calls SharedPreferencesUtil.SaveAllSettingForChat.
 */
package me.elrania.app.im.activity;

import me.elrania.app.im.core.R;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.ChatSettingMgr;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.util.ToolsForImage;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.FileUtil;
import me.elrania.app.im.util.Global;
import me.elrania.app.im.util.Tools;
import me.elrania.app.im.util.SharedPreferenceUtilVariousStatus;
import me.elrania.app.im.analytics.AnalyticsTracker;
import me.elrania.app.im.tracker.EventTracker;

/**
 * One activity hosts two pages: the main chat settings and the background picker. Each page is
 * inflated into place by Tools.AddPageView. layoutStatus records which page is showing.
 */
public class MoreSettingsGlobalChatSettingActivity extends DTActivity implements View.OnClickListener {

    private DTActivity activity;
    private Resources resources;
    /**
     * Root of whichever page is current; initBackgroundLayout and the MoveMap call both reassign
     * it.
     */
    private LinearLayout firstLayout;
    /**
     * While the background page shows, this points to that page's back row; the two back rows have
     * different ids, so onClick can tell them apart.
     */
    private LinearLayout backButton;

    private RelativeLayout setBackgroundButton;
    private RelativeLayout fontSizeLayout;
    private ToggleButton landscapingToggle;

    private RelativeLayout selectBgLayout;
    private RelativeLayout newBgLayout;
    private RelativeLayout existBgLayout;
    Context context;

    /**
     * Read once in onCreate. The camera writes its picture here, and the 3022 result reads it back
     * from this field.
     */
    private Uri imageCaptureUri;

    String fontSizeNormalLabel;
    String fontSizeMiddleLabel;
    String fontSizeLargeLabel;
    TextView fontSizeText;
    /**
     * The last value read by updateFontSizeText; the font-size dialog uses it to choose the
     * preselected item.
     */
    float fontSize;

    private ImageView selectedBgImage;

    private RelativeLayout applyToGroupLayout;
    private ToggleButton applyToGroupToggle;
    private TextView applyToGroupText;

    ToggleButton highQualityPhotoToggle;
    ToggleButton autoSaveMediaToggle;
    ToggleButton autoDownload3gToggle;
    ToggleButton clearAutoDeleteToggle;

    private int defaultLayoutStatus = 0;
    private int backgroundLayoutStatus = 1;
    /**
     * 0 means the main page is showing and 1 the background page; onSaveInstanceState keeps this
     * value across recreation.
     */
    private int layoutStatus = defaultLayoutStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_settings_chat_settings);

        activity = this;
        resources = activity.getResources();
        // The labels must be loaded before setListeners, because setListeners calls
        // updateFontSizeText, which uses them.
        fontSizeNormalLabel = resources.getString(R.string.messages_chat_menu_setting_fontsize_normal);
        fontSizeMiddleLabel = resources.getString(R.string.messages_chat_menu_setting_fontsize_middle);
        fontSizeLargeLabel = resources.getString(R.string.messages_chat_menu_setting_fontsize_large);

        imageCaptureUri = FileUtil.tempImageUri;

        // This must run before setListeners, which uses the views it binds.
        applyStoredLanguage();
        setListeners();

        context = getBaseContext();
    }

    /**
     * Inflates the main settings page and binds its views. It also sets the four media toggles
     * from SharedPreferenceUtilVariousStatus.
     */
    public void applyStoredLanguage() {
        final EventTracker tracker = AnalyticsTracker.getInstance();
        tracker.trackEvent("contact_setting");

        // Tools.AddPageView inflates the given layout into the container with the given id.
        Tools.AddPageView(this, R.id.more_settings_chat_setting_first, R.layout.more_settings_global_chat_setting);
        firstLayout = (LinearLayout) this.findViewById(R.id.more_settings_chat_setting_first);
        // The page is kept in the static Tools.MoreSettingChatSettingsMap. The background page's back button
        // hands that cache to switchLayout, and onDestroy clears it.
        Tools.PutMap(Tools.MoreSettingChatSettingsMap, firstLayout);
        backButton = (LinearLayout) firstLayout.findViewById(R.id.more_settings_chat_setting_back);
        setBackgroundButton = (RelativeLayout) firstLayout.findViewById(R.id.more_settings_chat_setting_setbackground);
        fontSizeLayout = (RelativeLayout) firstLayout.findViewById(R.id.more_settings_chat_setting_fontsize_layout);
        fontSizeText = (TextView) firstLayout.findViewById(R.id.more_settings_chat_setting_fontsize_text);
        landscapingToggle = (ToggleButton) firstLayout.findViewById(R.id.more_settings_chat_setting_landscaping_toggleButton);
        highQualityPhotoToggle = (ToggleButton) firstLayout.findViewById(R.id.more_settings_set_highquality_photo_toggleButton);
        autoSaveMediaToggle = (ToggleButton) firstLayout.findViewById(R.id.more_settings_auto_save_media_toggleButton);
        autoDownload3gToggle = (ToggleButton) firstLayout.findViewById(R.id.more_settings_auto_download_3g_toggleButton);
        clearAutoDeleteToggle = (ToggleButton) firstLayout.findViewById(R.id.more_settings_clear_auto_delete_toggleButton);

        // The toggles are set before setListeners attaches their listeners, so these initial
        // values do not reach the listeners.
        highQualityPhotoToggle.setChecked(SharedPreferenceUtilVariousStatus.getHighQualityPhotosStatus());
        autoSaveMediaToggle.setChecked(SharedPreferenceUtilVariousStatus.getAutoSaveIncomingMediaStatus());
        autoDownload3gToggle.setChecked(SharedPreferenceUtilVariousStatus.getAutoDownloadVideoOn3GStatus());
        clearAutoDeleteToggle.setChecked(SharedPreferenceUtilVariousStatus.getAutoDeleteVideoVoiceStatus());

    }

    public void setListeners() {
        // Runs both at creation and on return from the background page, so a later state save
        // records the main page.
        layoutStatus = defaultLayoutStatus;
        backButton.setOnClickListener(this);
        setBackgroundButton.setOnClickListener(this);
        fontSizeLayout.setOnClickListener(this);

        landscapingToggle.setVisibility(View.GONE);
        updateFontSizeText();

        highQualityPhotoToggle.setOnCheckedChangeListener(new HighQualityToggleListener(this));
        autoSaveMediaToggle.setOnCheckedChangeListener(new AutoSaveMediaListener(this));
        autoDownload3gToggle.setOnCheckedChangeListener(new AutoDownload3gListener(this));
        clearAutoDeleteToggle.setOnCheckedChangeListener(new ClearAutoDeleteListener(this));
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate has built the main page. A saved status of 1 rebuilds the
        // background page over it, and getInt gives 0 when the key is missing.
        layoutStatus = savedInstanceState.getInt("layoutStatus");
        DTLog.d("MoreSettingsGlobalChatSettingActivity", "onRestoreInstanceState...layoutStatus" + layoutStatus);
        if (backgroundLayoutStatus == layoutStatus) {
            initBackgroundLayout();
            setBackgroundListeners();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        DTLog.d("MoreSettingsGlobalChatSettingActivity", "onSaveInstanceState...layoutStatus" + layoutStatus);
        outState.putInt("layoutStatus", layoutStatus);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DTLog.d("MoreSettingsGlobalChatSettingActivity", String.format("onDestroy "));
        // The map is static, so it is cleared here to stop it holding this activity's pages after
        // destroy.
        Tools.MoreSettingChatSettingsMap.clear();
    }

    private void updateFontSizeText() {
        DTLog.d("MoreSettingsGlobalChatSettingActivity", "updateDisplayFontSize, fontSize:" + fontSize);
        // fontSize is compared with == against the ChatSettingMgr constants; a value that matches
        // none of them leaves the text unchanged.
        fontSize = DtAppInfo.getInstance().getSettingFontSize();
        if (fontSize == ChatSettingMgr.SizeNormal) {
            fontSizeText.setText(fontSizeNormalLabel);
        } else if (fontSize == ChatSettingMgr.SizeMiddle) {
            fontSizeText.setText(fontSizeMiddleLabel);
        } else if (fontSize == ChatSettingMgr.SizeLarge) {
            fontSizeText.setText(fontSizeLargeLabel);
        }
    }

    public void initBackgroundLayout() {
        // The status is set first, so a state save made while this page shows records 1.
        layoutStatus = backgroundLayoutStatus;
        Tools.AddPageView(this, R.id.more_settings_chat_setting_bg_first, R.layout.chat_menu_setting_bg);
        // firstLayout and backButton now point into the background page; the main page's
        // references are restored through MoveMap.
        firstLayout = (LinearLayout) this.findViewById(R.id.more_settings_chat_setting_bg_first);
        Tools.PutMap(Tools.MoreSettingChatSettingsMap, firstLayout);
        backButton = (LinearLayout) firstLayout.findViewById(R.id.chat_setting_bg_back);

        selectBgLayout = (RelativeLayout) firstLayout.findViewById(R.id.chat_setting_bg_select_layout);
        newBgLayout = (RelativeLayout) firstLayout.findViewById(R.id.chat_setting_bg_new_layout);
        existBgLayout = (RelativeLayout) firstLayout.findViewById(R.id.chat_setting_bg_exist_layout);
        selectedBgImage = (ImageView) firstLayout.findViewById(R.id.chat_setting_bg_selected_img);

        applyToGroupLayout = (RelativeLayout) firstLayout.findViewById(R.id.chat_setting_apply_to_group_member_layout);
        applyToGroupToggle = (ToggleButton) firstLayout.findViewById(R.id.chat_setting_apply_to_group_member_toggle_button);
        applyToGroupText = (TextView) firstLayout.findViewById(R.id.chat_setting_apply_to_group_member_text);
    }

    public void setBackgroundListeners() {
        backButton.setOnClickListener(this);
        selectBgLayout.setOnClickListener(this);
        newBgLayout.setOnClickListener(this);
        existBgLayout.setOnClickListener(this);
        // The apply-to-group row and its text are hidden on this page.
        applyToGroupLayout.setVisibility(View.GONE);
        applyToGroupText.setVisibility(View.GONE);

        refreshBackgroundImage();
    }

    public void refreshBackgroundImage() {
        final String chatBackground = null;
        String filePath = null;
        if (chatBackground != null && !"".equals(chatBackground)) {
            filePath = chatBackground;
        } else {
            filePath = DtAppInfo.getInstance().getSettingBgPath();
        }
        // selectedBgImage is bound only by initBackgroundLayout, so before the background page has
        // been shown this returns without touching any view.
        if (selectedBgImage == null) {
            return;
        }
        // An empty path, or a file that fails to decode, clears the preview.
        if (filePath != null && !"".equals(filePath)) {
            Bitmap bitmap = ToolsForImage.GetPicFromFile(filePath);
            if (bitmap != null) {
                selectedBgImage.setImageBitmap(bitmap);
            } else {
                selectedBgImage.setImageBitmap(null);
            }
        } else {
            selectedBgImage.setImageBitmap(null);
        }
    }

    protected void openCamera() {
        if (imageCaptureUri == null) {
            DTLog.e("MoreSettingsGlobalChatSettingActivity", "MoreSettingsGlobalChatSettingActivity...image uri can't be null");
        }

        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
            // With EXTRA_OUTPUT the camera writes the image to the uri, which is why the 3022 case
            // ignores the returned intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageCaptureUri);
            startActivityForResult(intent, 3022);
        } catch (ActivityNotFoundException e) {
            // With no camera app, the failure is only tracked; the user sees nothing.
            AnalyticsTracker.getInstance().trackEvent("MoreSettingsGlobalChatSettingActivity...ACTION_IMAGE_CAPTURE...ActivityNotFoundException", false);
        }
    }

    protected void openGallery() {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
            intent.setType("image/*");
            startActivityForResult(intent, 3021);
        } catch (ActivityNotFoundException e) {
            AnalyticsTracker.getInstance().trackEvent("MoreSettingsGlobalChatSettingActivity...ACTION_GET_CONTENT...ActivityNotFoundException", false);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On cancel or failure nothing is saved and SaveAllSettingForChat is not called.
        if (resultCode != RESULT_OK) {
            return;
        }
        Uri uri;

        switch (requestCode) {
        case 3021:
            // A gallery result with no intent returns before SaveAllSettingForChat. An intent with
            // a null uri still breaks out and reaches it.
            if (data != null) {
                uri = data.getData();
                if (uri != null) {
                    saveExistImage(uri);
                }
            } else {
                return;
            }
            break;
        case 3022:
            if (imageCaptureUri != null) {
                uri = imageCaptureUri;
                saveNewImage(uri);
            }
            break;
        case 3091:
            // The preset picker started from onClick changes the setting itself; here the preview
            // is only reloaded from DtAppInfo.
            refreshBackgroundImage();
            break;

        }
        // Reached for every OK result except a gallery result with no intent, including unknown
        // request codes.
        SharedPreferencesUtil.SaveAllSettingForChat();
    }

    /**
     * Copies the picked image, scaled within Global.WidthPixels by Global.HeightPixels, to a
     * time-stamped file. The copy becomes the chat background and is shown in the preview.
     */
    private void saveExistImage(Uri uri) {
        String uriPath = ToolsForImage.getFilePathFromURI(this, uri);
        DTLog.d("MoreSettingsGlobalChatSettingActivity", "saveImageForExistCompress photo uriPath:" + uriPath);
        // A uri that cannot be resolved to a path changes nothing.
        if (uriPath == null || uriPath.isEmpty()) {
            return;
        }
        Date date = new Date(System.currentTimeMillis());
        // The stamp has one-second resolution, so two saves in the same second pass the same stamp
        // to getChatBgSaveFilePath.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMdd_HHmmss");
        String timeFolder = simpleDateFormat.format(date);
        String chatBackPath = ChatSettingMgr.getInstance().getChatBgSaveFilePath(timeFolder);
        Bitmap bm = ToolsForImage.GetPicFromFile(uriPath);
        if (bm != null) {
            try {
                boolean isSave = ToolsForImage.ReSizeBitmapForChatBg(chatBackPath, bm, Global.WidthPixels, Global.HeightPixels);
                if (isSave == true) {
                    // Position and path are updated only after ReSizeBitmapForChatBg returns true,
                    // so a failed write keeps the previous background.
                    DtAppInfo.getInstance().setSettingBgPosition(-1);
                    DtAppInfo.getInstance().setSettingBgPath(chatBackPath);
                    // The preview is decoded from the written file, so it shows the scaled result
                    // rather than the source image.
                    Bitmap img = ToolsForImage.GetPicFromFile(chatBackPath);
                    if (img != null) {
                        selectedBgImage.setImageBitmap(img);
                    } else {
                        DTLog.e("MoreSettingsGlobalChatSettingActivity", "saveImageForExist...img == null...");
                    }
                } else {
                    DTLog.e("MoreSettingsGlobalChatSettingActivity", "saveImageForExist...isSave = false...");
                }
            } catch (Exception e) {
                DTLog.e("MoreSettingsGlobalChatSettingActivity", "ReSizeBitmapForChatBg...fail...");
                e.printStackTrace();
            }
        } else {
            DTLog.e("MoreSettingsGlobalChatSettingActivity", "saveImageForExist...bitmap == null...");
        }

    }

    /**
     * Same flow as saveExistImage, with one extra step. The bitmap is first rotated by the degree
     * ToolsForImage.getBitmapDegree reports for the file.
     */
    private void saveNewImage(Uri uri) {
        String uriPath = ToolsForImage.getFilePathFromURI(this, uri);
        DTLog.d("MoreSettingsGlobalChatSettingActivity", "saveImageForNewCompress photo uriPath:" + uriPath);
        if (uriPath == null || uriPath.isEmpty()) {
            return;
        }

        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMdd_HHmmss");
        String timeFolder = simpleDateFormat.format(date);
        String chatBackPath = ChatSettingMgr.getInstance().getChatBgSaveFilePath(timeFolder);
        Bitmap bm = ToolsForImage.GetPicFromFile(uriPath);
        Bitmap img = null;
        if (bm != null) {
            try {
                int rotate = ToolsForImage.getBitmapDegree(uriPath);
                DTLog.d("MoreSettingsGlobalChatSettingActivity", "uriPath degree:" + rotate);
                img = ToolsForImage.rotateBitmapByDegree(bm, rotate);

                // The rotated bitmap is the one that is scaled and written, so the stored file
                // carries the rotation.
                boolean isSave = ToolsForImage.ReSizeBitmapForChatBg(chatBackPath, img, Global.WidthPixels, Global.HeightPixels);
                if (isSave == true) {
                    // img is reused to hold the preview, decoded from the saved file.
                    img = ToolsForImage.GetPicFromFile(chatBackPath);
                    DtAppInfo.getInstance().setSettingBgPosition(-1);
                    DtAppInfo.getInstance().setSettingBgPath(chatBackPath);
                    if (img != null) {
                        selectedBgImage.setImageBitmap(img);
                    } else {
                        DTLog.e("MoreSettingsGlobalChatSettingActivity", "saveImageForNewCompress...bitmap != null...");
                    }
                }
            } catch (Exception e) {
                DTLog.e("MoreSettingsGlobalChatSettingActivity", "ReSizeBitmapForChatBg...fail != null...");
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.more_settings_chat_setting_back) {
            finish();
        } else if (id == R.id.more_settings_chat_setting_setbackground) {
            initBackgroundLayout();
            setBackgroundListeners();
        } else if (id == R.id.chat_setting_bg_back) {
            // MoveMap is given the cache filled by PutMap, and the layout it returns becomes
            // firstLayout again. setListeners then rebinds the handlers and resets layoutStatus to
            // 0.
            firstLayout = Tools.MoveMap(Tools.MoreSettingChatSettingsMap, firstLayout, activity);
            setListeners();
        } else if (id == R.id.chat_setting_bg_select_layout) {
            // The 3091 result refreshes the preview in onActivityResult.
            MoreSettingsChatSettingSelectBgActivity.start(activity, 3091);
        } else if (id == R.id.chat_setting_bg_new_layout) {
            openCamera();
        } else if (id == R.id.chat_setting_bg_exist_layout) {
            openGallery();
        } else if (id == R.id.more_settings_chat_setting_fontsize_layout) {
            // The label order sets the item indices 0, 1 and 2 used for the preselection below.
            String[] fontSizeLabels = new String[] { fontSizeNormalLabel, fontSizeMiddleLabel, fontSizeLargeLabel };
            // If fontSize matches none of the constants, Normal is preselected.
            int defaultSelectFontSizeIndex = 0;
            if (fontSize == ChatSettingMgr.SizeNormal) {
                defaultSelectFontSizeIndex = 0;
            } else if (fontSize == ChatSettingMgr.SizeMiddle) {
                defaultSelectFontSizeIndex = 1;
            } else if (fontSize == ChatSettingMgr.SizeLarge) {
                defaultSelectFontSizeIndex = 2;
            }
            Dialog dlg = new CustomAlertDialog.Builder(this).setTitle(getResources()
                    .getString(R.string.messages_chat_menu_setting_fontsize)).setSingleChoiceItems(fontSizeLabels, defaultSelectFontSizeIndex, new FontSizeSelectListener(this))
                    .create();
            // The dialog can be dismissed with back or by a tap outside it.
            dlg.setCancelable(true);
            dlg.setCanceledOnTouchOutside(true);
            dlg.show();
        }

    }
}
