/*
 * Abstract base activity for a profile editor with avatar, name, gender, age, city and country
 * items; subclasses supply the layout, change detection and extra fields. onCreate inflates the
 * subclass layout and calls initView, which registers for EventBus upload events, adds keyboard
 * detection and wires the items. A new avatar goes from onClick through the chooser and crop
 * results in onActivityResult to onPhotoPicked, which reads the bytes and uploads them; the
 * complete and cancel events then clear mPhotoChanged. saveProfile writes the edited fields into
 * MyProfileMgr's profile, sends them through ContactManager, and either finishes or waits for a
 * pending photo upload. The shared isKeyBoardShow flag, kept current by the layout listener,
 * decides whether focus changes show or hide the soft keyboard.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import java.io.File;
import java.lang.ref.WeakReference;

import me.elrania.app.im.core.R;
import me.elrania.app.im.event.ImageUploaderCancelEvent;
import me.elrania.app.im.event.ImageUploaderCompleteEvent;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.CameraPhotoManager;
import me.elrania.app.im.manager.ContactManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.MyProfileMgr;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.Global;
import me.elrania.app.im.util.ScreenUtils;
import me.elrania.app.im.util.SpecialCharacterUtil;
import me.elrania.app.im.util.ToastUtil;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.util.ToolsForCountryCode;
import me.elrania.app.im.view.item.ItemProfileAge;
import me.elrania.app.im.view.item.ItemProfileAvatar;
import me.elrania.app.im.view.item.ItemProfileBase;
import me.elrania.app.im.view.item.ItemProfileClick;
import me.elrania.app.im.view.item.ItemProfileGender;
import me.elrania.app.im.view.item.ItemProfileNormal;
import me.syvovik.app.im.log.TZLog;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class ProfileBaseActivity extends DTActivity implements View.OnClickListener, ItemProfileBase.OnItemProfileFocusListener {
    /**
     * Message codes read by MyHandler; callers always post them with a 200 ms delay, so the
     * keyboard toggles after the current focus or dialog change settles.
     */
    protected static final int MSG_WHAT_SHOW_SOFT_INPUT = 0;
    protected static final int MSG_WHAT_HIDE_SOFT_INPUT = 1;

    private final static String tag = "ProfileBaseActivity";
    protected static int mFlag;

    public static final int PROFILE_CONTACT_TYPE = 1;
    public static final int PROFILE_MORE_TYPE = 2;
    public static final int WALLET_TASK_TYPE = 3;
    /**
     * Passed to SelectCountryActivity.start and matched in onActivityResult, so it must stay
     * distinct from the literal codes 6020, 6021 and 6022 handled there.
     */
    private static final int REQUEST_CODE_SELECT_COUNTRY = 1;


    protected DTActivity mActivity;

    /**
     * True from onPhotoPicked until an upload completes or the cancel event arrives; saveProfile
     * reads it to decide between uploading again and finishing.
     */
    protected boolean mPhotoChanged;
    /**
     * Bytes of the cropped avatar; on successful upload the same array is assigned to
     * Global.userPhoto.
     */
    protected byte[] mPhoto;

    /**
     * Posts delayed keyboard messages; onDestroy removes every pending message so none runs after
     * teardown.
     */
    protected final MyHandler handler = new MyHandler(this);

    protected ItemProfileAvatar itemProfileAvatar;
    protected ItemProfileNormal itemProfileName;
    protected ItemProfileGender itemProfileGender;
    protected ItemProfileAge itemProfileAge;
    protected ItemProfileNormal itemProfileCity;
    protected ItemProfileClick itemProfileCountry;

    // page adjust and softkeyboard change relative
    protected boolean isKeyBoardShow;//软键盘是否显示
    /**
     * Looked up in addKeyBordStateListener; the city focus branch scrolls it to the bottom.
     */
    private ScrollView svContent;
    /**
     * Layout listener target; the listener is added only when this is non-null, and onDestroy
     * removes it under the same check.
     */
    private View activityRootView;

    /**
     * Holds the activity weakly, so delayed messages still queued do not keep a destroyed activity
     * reachable; once it is gone, messages are dropped.
     */
    public static class MyHandler extends Handler {
        private final WeakReference<Activity> currentActivity;

        private MyHandler(Activity activity) {
            currentActivity = new WeakReference<Activity>(activity);
        }


        @Override
        public void handleMessage(Message msg) {
            final Activity activity = currentActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case MSG_WHAT_SHOW_SOFT_INPUT:
                        ToolsForAll.ShowInputMethod(activity);
                        break;
                    case MSG_WHAT_HIDE_SOFT_INPUT:
                        ToolsForAll.hideSoftInputMethod(activity);
                        break;
                }

            }
        }
    }

    public void addKeyBordStateListener() {
        svContent = (ScrollView) findViewById(R.id.scrollView_content);
        activityRootView = findViewById(R.id.ll_adjust_pan_container);

        if (activityRootView != null) {
            activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    /**
     * Infers the keyboard from how much of the root view the visible frame leaves uncovered: with
     * a 1920 px root and a frame from 0 to 1100, heightDiff is 820, which exceeds 200 dp if that
     * converts to 600 px, so isKeyBoardShow becomes true.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {

            Rect r = new Rect();

            activityRootView.getWindowVisibleDisplayFrame(r);

            int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - r.top);

            int keyBoardHeight = ScreenUtils.convertDip2Px(200.0F);
            TZLog.d(tag, "User Profile heightDiff: " + heightDiff + " keyBoardHeight: " + keyBoardHeight);
            //若超过系统的软件盘(200dp)高度，则可推测可能有键盘弹出了
            if (heightDiff > keyBoardHeight) {
                isKeyBoardShow = true;
            } else {
                isKeyBoardShow = false;
            }

        }

    };

    /**
     * Upload failed: clears mPhotoChanged, so a later saveProfile finishes instead of retrying the
     * upload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleImageUploaderCancelEvent(ImageUploaderCancelEvent imageUploaderCancelEvent) {
        TZLog.i(tag, "User Profile, ImageUploaderCancelEvent image upload failed");
        dismissWaitingDialog();
        Toast.makeText(this, getResources().getString(R.string.upload_profile_hdimage_fail), Toast.LENGTH_SHORT).show();
        mPhotoChanged = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleImageUploaderCompleteEvent(ImageUploaderCompleteEvent imageUploaderCompleteEvent) {
        // A canceled completion only closes the dialog and leaves mPhotoChanged set, so the next
        // saveProfile uploads the photo again.
        if (imageUploaderCompleteEvent.isCanceled()) {
            TZLog.i(tag, "User Profile, ImageUploaderCompleteEvent image uploaded cancel");
            dismissWaitingDialog();
        } else {
            dismissWaitingDialog();
            TZLog.i(tag, "User Profile, ImageUploaderCompleteEvent image uploaded successfully");
            Toast.makeText(this, getResources().getString(R.string.upload_profile_hdimage_succ), Toast.LENGTH_SHORT).show();
            // Refreshes the avatar only when the item and its image view exist, using the current
            // user's ID and full name.
            if (itemProfileAvatar != null && itemProfileAvatar.getIvAvatar() != null) {
                HeadImgMgr.getInstance().displayHeadImage(MyProfileMgr.getMyProfile().getUserID(), HeadImgMgr.HeaderType.Elrania, itemProfileAvatar.getIvAvatar(), MyProfileMgr.getMyProfile().getFullName());
            }
            mPhotoChanged = false;
            Global.userPhoto = mPhoto;
            DtAppInfo.getInstance().setPhotoChanged(true);
        }
    }

    /**
     * Must run after setContentView and after mActivity is set, because it finds views by id and
     * the text watchers' constructor formats its message through mActivity.
     */
    public void initView() {

        EventBus.getDefault().register(this);

        addKeyBordStateListener();

        ((LinearLayout) findViewById(R.id.ll_right)).setOnClickListener(this);
        itemProfileAvatar = (ItemProfileAvatar) findViewById(R.id.view_item_avatar);
        itemProfileName = (ItemProfileNormal) findViewById(R.id.view_item_name);
        itemProfileGender = (ItemProfileGender) findViewById(R.id.view_item_gender);
        itemProfileAge = (ItemProfileAge) findViewById(R.id.view_item_age);
        itemProfileCity = (ItemProfileNormal) findViewById(R.id.view_item_city);
        itemProfileCountry = (ItemProfileClick) findViewById(R.id.view_item_country);

        itemProfileAvatar.setOnClickListener(this);
        itemProfileCountry.setOnClickListener(this);

        // Each item reports focus with its own id, which onItemProfileFocus uses to route keyboard
        // and focus changes.
        itemProfileGender.setOnItemProfileFocusListener(this, R.id.view_item_gender);
        itemProfileName.setOnItemProfileFocusListener(this, R.id.view_item_name);
        itemProfileAge.setOnItemProfileFocusListener(this, R.id.view_item_age);
        itemProfileCity.setOnItemProfileFocusListener(this, R.id.view_item_city);

        // Limits are 64 for the name, 3 for the age and 24 for the city; each hint string fills
        // the limit message shown when the limit is exceeded.
        itemProfileName.getEdtText().addTextChangedListener(new SpecialCharacterTextChangeListener(itemProfileName.getEdtText(), 64, getString(R.string.profile_company_hint)));
        itemProfileAge.getEdtText().addTextChangedListener(new SpecialCharacterTextChangeListener(itemProfileAge.getEdtText(), 3, getString(R.string.facebook_age)));
        itemProfileCity.getEdtText().addTextChangedListener(new SpecialCharacterTextChangeListener(itemProfileCity.getEdtText(), 24, getString(R.string.profile_city)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        TZLog.i(tag, "User Profile, onActivityResult");

        // Any result other than RESULT_OK, including a user cancel, is ignored for every request
        // code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // Camera capture finished; the captured photo goes to the crop step, whose result
            // comes back as 6022.
            case 6020:
                TZLog.i(tag, "User Profile, onActivityResult, GET_IMAGE_FROM_CAMERA");
                CameraPhotoManager.getInstance().startClipCapturePhoto(mActivity);
                break;

            case 6021:
                TZLog.i(tag, "User Profile, onActivityResult, GET_IMAGE_FROM_FILE");
                // A picked file also goes to cropping; without a URI, nothing further happens.
                if (data != null && data.getData() != null) {
                    CameraPhotoManager.getInstance().startClipPhoto(mActivity, data.getData(), data.getData().getPath());
                } else {
                    TZLog.i(tag, "User Profile, onActivityResult, GET_IMAGE_FROM_FILE, data is null");
                }
                break;

            case 6022:
                TZLog.i(tag, "User Profile, onActivityResult, CROP_BIG_PICTURE");

                // Crop result: the clipped file path becomes a file URI for onPhotoPicked, which
                // reads and uploads it.
                String clipImagePath = data.getStringExtra("clipImagePath");
                if (clipImagePath != null) {
                    onPhotoPicked(Uri.fromFile(new File(clipImagePath)));
                }
                break;

            case REQUEST_CODE_SELECT_COUNTRY:
                String countryName = data.getStringExtra("CountryName");
                String countryCode = data.getStringExtra("CountryCode");
                // The ISO code is only logged; only the country name is shown in the item.
                String isoCode = ToolsForCountryCode.GetIsoCodeForCountryName(countryName);

                TZLog.i(tag, "User Profile, onActivityResult countryName = " + countryName + " countryCode = " + countryCode + " isoCode = " + isoCode);

                if (itemProfileCountry != null) {
                    itemProfileCountry.setText(countryName);
                }

                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.view_item_avatar) {
            // Dropping focus first (id 0) takes the else branch unless a subclass counts 0 as an
            // input item: gender loses focus, text items lose focus, and a shown keyboard is
            // hidden.
            onItemProfileFocus();
            DTApplication.getInstance().setScreenLabel("profile");
            CameraPhotoManager.getInstance().createChoosePhotoView(mActivity);
        } else if (id == R.id.view_item_country) {
            onItemProfileFocus();
            // The current country text preselects the list; the pick returns through
            // onActivityResult with REQUEST_CODE_SELECT_COUNTRY.
            SelectCountryActivity.start(this, itemProfileCountry.getText(), REQUEST_CODE_SELECT_COUNTRY, true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutRes());

        adjustResize(this);

        // Set before initView because the text watchers created there use mActivity in their
        // constructor.
        mActivity = this;
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters only when registered, since initView may not have reached registration.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        handler.removeCallbacksAndMessages(null);

        if (activityRootView != null && globalLayoutListener != null) {
            activityRootView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    public void onItemProfileFocus() {
        onItemProfileFocus(0, true);
    }

    @Override
    public void onItemProfileFocus(final int id, boolean b) {
        // Focus loss (b false) needs no handling here.
        if (b) { //获得焦点
            /**
             * 如果软键盘弹出，且查看城市edit text
             */
            if (id == R.id.view_item_city && isKeyBoardShow) {
                // Posted so the scroll runs after the pending layout pass caused by the keyboard,
                // letting the city field end up visible.
                svContent.post(new Runnable() {
                    public void run() {
                        TZLog.d(tag, "User Profile, scroll view focus down");
                        svContent.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }

            if (isItemProfileNormal(id)) { //选中项是输入项
                // Shows the keyboard only when the layout listener has not yet detected it, and
                // clears gender focus since a text item took over.
                if (!isKeyBoardShow) { //显示软键盘
                    handler.sendEmptyMessageDelayed(MSG_WHAT_SHOW_SOFT_INPUT, 200);
                }
                itemProfileGender.focusChange(false);
            } else {
                // Gender uses no keyboard, so text items lose focus and a shown keyboard is
                // hidden.
                if (id == R.id.view_item_gender) {
                    itemProfileNormalLoseFocus();
                    if (isKeyBoardShow) {
                        handler.sendEmptyMessageDelayed(MSG_WHAT_HIDE_SOFT_INPUT, 200);
                    }
                } else {
                    itemProfileGender.focusChange(false);
                    itemProfileNormalLoseFocus();
                    if (isKeyBoardShow) {
                        handler.sendEmptyMessageDelayed(MSG_WHAT_HIDE_SOFT_INPUT, 200);
                    }
                }
            }
        }
    }

    /**
     * A null URI clears mPhotoChanged and shows a toast, so saveProfile will not try an upload.
     */
    public void onPhotoPicked(Uri uri) {
        TZLog.i(tag, "User Profile, onPhotoPicked");
        if (uri != null) {
            mPhoto = ToolsForAll.getPhotoFromURI(uri);
            mPhotoChanged = true;
            // The temporary capture file is deleted once its bytes are in mPhoto; the upload
            // result arrives later as an EventBus event.
            CameraPhotoManager.getInstance().deleteTakePhotoFile();
            uploadHeadImg();
        } else {
            mPhotoChanged = false;
            String text = "Save photo image failed!";
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
        }
    }

    public void saveProfile() {
        TZLog.i(tag, "User Profile, saveProfile - begin");
        // Focus leaves the input items before isProfileChanged and uploadMyProfile read their
        // values.
        itemProfileNormalLoseFocus();
        if (isProfileChanged()) {
            TZLog.i(tag, "User Profile, saveProfile - isProfileChanged true");
            // Offline: shows the failure toast and closes, discarding both the text edits and any
            // photo.
            if (!AppConnectionManager.getInstance().isAppLogined()) {
                TZLog.i(tag, "User Profile, saveProfile - isAppLogined false finish activity");
                showDialogFailed();
                finish();
                return;
            }
            uploadMyProfile();
        }

        // Still true here if an earlier upload has not reported success or came back canceled, so
        // the photo is sent again and the activity stays open until the events arrive.
        if (mPhotoChanged) {
            TZLog.i(tag, "User Profile, saveProfile - mPhotoChanged true");
            DtAppInfo.getInstance().setPhotoChanged(true);
            if (!AppConnectionManager.getInstance().isAppLogined()) {
                showDialogFailed();
                finish();
                return;
            }
            showUploadProfileProgressDialog();
            TZLog.d(tag, "User Profile, click back upload image");
            uploadHeadImg();
        } else {
            TZLog.i(tag, "User Profile, uploadMyProfile - finish activity");
            DtAppInfo.getInstance().setPhotoChanged(false);
            finish();
        }
    }

    public void showDialogFailed() {
        ToastUtil.showMessage(this, R.string.myprofile_upload_failed, Toast.LENGTH_LONG);
    }

    public void showUploadProfileProgressDialog() {
        // After 30000 ms without dismissal, a failure toast is shown.
        showWaitingDialog(30000, R.string.update_profile, new OnTimeoutListener() {
            @Override
            public void onTimeout() {
                String text = "Upload My Profile failed!";
                Toast.makeText(mActivity, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void uploadHeadImg() {
        showWaitingDialog(R.string.uploading_hdimage);
        CameraPhotoManager.getInstance().uploadHeadImg(mPhoto);
    }

    public void uploadMyProfile() {
        TZLog.i(tag, "User Profile, uploadMyProfile - begin");
        showUploadProfileProgressDialog();

        // Values are written directly into the shared profile object before
        // ContactManager.UpdateMyProfile sends it.
        String fullName = itemProfileName.getText();
        // fullName is stored only when it is not empty (StringUtils.isEmpty). Otherwise the
        // previous name is kept.
        if (!StringUtils.isEmpty(fullName)) {
            MyProfileMgr.getMyProfile().fullName = fullName;
        }

        MyProfileMgr.getMyProfile().gender = itemProfileGender.getGender();
        int age = itemProfileAge.getAge();
        // An age of 0 keeps the stored age, just as an empty name keeps the old name.
        if (age != 0) {
            MyProfileMgr.getMyProfile().age = age;
        }
        // City and country are always overwritten, even with empty text.
        MyProfileMgr.getMyProfile().address_city = itemProfileCity.getText();
        MyProfileMgr.getMyProfile().address_country = itemProfileCountry.getText();

        // The subclass adds its own fields before the single update call, so they go out in the
        // same update.
        uploadMyProfileExtra();

        ContactManager.UpdateMyProfile();
    }

    /**
     * 如果输入性文本有获得焦点的item，则触发失去焦点事件
     */
    public abstract void itemProfileNormalLoseFocus();

    /**
     * Tells whether an id belongs to a text input item; onItemProfileFocus uses it to decide
     * whether to show or hide the keyboard.
     */
    public abstract boolean isItemProfileNormal(int id);

    public abstract int getLayoutRes();

    public abstract void uploadMyProfileExtra();

    public abstract boolean isProfileChanged();

    /**
     * Inner class, so it can reach mActivity, handler and the profile items of the enclosing
     * activity.
     */
    public class SpecialCharacterTextChangeListener implements TextWatcher {

        protected EditText editText;
        protected int limitLength;

        /**
         * Keeps a reference to itself so the dialog callback can remove and re-add this same
         * watcher.
         */
        private SpecialCharacterTextChangeListener listener;
        private String message;

        /**
         * @param hint        如果输入的字符超过字符长度(按照utf-8编码后的字节数)时，作为提示信息显示
         */
        public SpecialCharacterTextChangeListener(EditText editText, int limitLength, String hint) {

            this.editText = editText;
            this.limitLength = limitLength;
            this.message = String.format(mActivity.getString(R.string.more_myprofile_character_limited), hint, limitLength + "");
            this.listener = this;
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            // The check uses trimmed text; on confirm, special characters are removed from the
            // just-inserted range (start, count) and the text is reset, which runs this watcher
            // again on the cleaned string.
            if (SpecialCharacterUtil.isContainsSpecialCharacters(s.toString().trim())) {

                DialogUtil.showContainsSpeicalCharDialog(mActivity, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        String str = SpecialCharacterUtil.getStrForDeleteSpecialCharacters(s.toString(), start, count);
                        editText.setText(str);
                        editText.setSelection(str.length());
                        // Restores resize mode so the layout shrinks again when the keyboard
                        // reappears 200 ms later.
                        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        handler.sendEmptyMessageDelayed(MSG_WHAT_SHOW_SOFT_INPUT, 200);
                    }
                });
                // Skips the city and country check below for this change, as the text is about to
                // be replaced.
                return;
            } else if (limitLength > 0 && SpecialCharacterUtil.isGreatThanNumbyte(s.toString().trim(), limitLength)) { //是否超过字节数限制
                // Detached while the dialog is open, so further edits do not open more dialogs; it
                // is re-attached before setText, so the shortened text is checked again.
                editText.removeTextChangedListener(listener);
                DialogUtil.showGreatThanNumbyteDialog(mActivity, message, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        editText.addTextChangedListener(listener);
                        try {
                            String str = SpecialCharacterUtil.getUtf8String(s.toString(), limitLength);
                            editText.setText(str);
                            editText.setSelection(str.length());
                        } catch (Exception e) {
                            // If shortening fails, the error is logged and the over-long text
                            // stays in the field.
                            TZLog.e(tag, "User Profile, exception e " + org.apache.commons.lang.exception.ExceptionUtils.getStackTrace(e));
                        }
                        handler.sendEmptyMessageDelayed(MSG_WHAT_SHOW_SOFT_INPUT, 200);
                    }
                });
            }

            // Shown for any of the three watched fields: once the city has non-blank text while
            // the country item is hidden, the country item is revealed and the city's divider is
            // updated.
            if (itemProfileCountry != null && itemProfileCountry.getVisibility() == View.GONE && itemProfileCity.getId() == R.id.view_item_city) {
                String cityStr = itemProfileCity.getEdtText().getText().toString().trim();
                if (!StringUtils.isEmpty(cityStr)) {
                    itemProfileCountry.setVisibility(View.VISIBLE);
                    itemProfileCity.updateDivide(1);
                }
            }


        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
