/*
 * An abstract base activity for editing the signed-in user's profile. It shows gender, age,
 * address, origin and marital status from MyProfileMgr, lets the user change them through dialogs
 * and a date picker, and sends each change to TpClient as a DTUploadMyProfileCmd tagged with a
 * fresh command cookie. onUploadMyProfileResponse matches the returned cookie to decide which
 * pending value to commit to the profile and its label. A new head image goes from picker or
 * camera, through crop, to CameraPhotoManager, and EventBus events report the outcome. A
 * ProfileHdImgUploadCompletedEvent with a positive version then uploads the new version number.
 */
package me.elrania.app.im.newprofile.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

import kotlin.Unit;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.activity.ImageCropActivity;
import me.elrania.app.im.activity.PhotoLookImageActivity;
import me.elrania.app.im.config.AppConfigClientHelper;
import me.elrania.app.im.config.model.ConfigData;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTUploadMyProfileCmd;
import me.elrania.app.im.event.ImageUploaderCancelEvent;
import me.elrania.app.im.event.ImageUploaderCompleteEvent;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.manager.CameraPhotoManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.MyProfileMgr;
import me.elrania.app.im.newprofile.ProfileHdImgUploadCompletedEvent;
import me.elrania.app.im.newprofile.TakePhotoContract;
import me.elrania.app.im.newprofile.Utils;
import me.elrania.app.im.newprofile.manager.NewProfileMgr;
import me.elrania.app.im.newprofile.manager.ToastMgr;
import me.elrania.app.im.newprofile.view.CommonTitleView;
import me.elrania.app.im.pet.PetController;
import me.elrania.app.im.task.DTTask;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.uikit.DTAlert;
import me.elrania.app.im.util.Global;
import me.elrania.app.im.util.SDCardUtil;
import me.elrania.app.im.util.ToastUtil;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.permission.PermissionHelper;
import me.syvovik.app.im.datatype.DTUploadMyProfileResponse;
import me.syvovik.app.im.datatype.DTUserProfileInfo;
import me.syvovik.app.im.log.TZLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.elrania.app.im.tracker.EventTracker;

/**
 * 我的资料页
 */
public abstract class NewProfileBaseActivity extends DTActivity implements NewProfileMgr.UploadProfileCallback {

    private static final String TAG = "NewProfileBaseActivity";
    /**
     * Pending values picked in a dialog but not yet confirmed. They are written to MyProfileMgr
     * only when the matching upload response succeeds, or at once for TYPE_FACEBOOK.
     */
    private int mEditGender;
    private int mEditAge;
    private String mEditBirthday;
    /**
     * 我的资料从哪进入的类型
     * 0 基础(默认）
     * 1 credit(积分墙)
     * 2 Wallet
     * 4 Facbook
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_CREDIT = 1;
    public static final int TYPE_WALLET = 2;
    /**
     * Under TYPE_FACEBOOK, gender and birthday choices go straight into the local profile and
     * label and are never uploaded; every other type uploads them and waits for the response.
     */
    public static final int TYPE_FACEBOOK = 4;

    /**
     * Intent extra keys. handleActivityResult reads EXTRA_ADDRESS and EXTRA_FROM from the data
     * returned by the address editor.
     */
    public static final String EXTRA_NAME = "extra_name";
    public static final String EXTRA_FEELING = "extra_feeling";
    public static final String EXTRA_ADDRESS = "extra_address";
    public static final String EXTRA_FROM = "extra_from";
    public static final String EXTRA_PROFILE_TYPE = "profile_type";

    /**
     * Request codes. REQUEST_ADDRESS and REQUEST_FROM are passed to AddressEditActivity and also
     * tell handleActivityResult which label to update.
     */
    protected static final int REQUEST_NAME = 1;
    protected static final int REQUEST_FEELING = 2;
    protected static final int REQUEST_ADDRESS = 3;
    protected static final int REQUEST_FROM = 4;
    protected static final int REQUEST_MARITAL = 5;
    protected static final int REQUEST_COVER = 6;

    /**
     * Indexed directly by the gender value, so the gender dialog's item index is the stored
     * gender: 0 male, 1 female, 2 other.
     */
    protected static int[] GENDER_STRING_RES = new int[]{R.string.male, R.string.female, R.string.calling_rates_type_Other};
    /**
     * Indexed by marital - 1, because stored marital values run 1..4 and values of 0 or less mean
     * unset. For example, marital 3 shows index 2, the married label.
     */
    protected static int[] MARITAL_STRING = new int[]{R.string.marital_status_single, R.string.marital_status_inLove,
            R.string.marital_status_married, R.string.marital_status_secrecy};

    protected String mName = "";

    protected String mFeeling;
    protected int mProfileType;
    protected CommonTitleView mTitleView;
    protected ImageView mHeadImage;

    protected TextView mGenderText;
    protected TextView mAgeText;
    protected TextView mAddressText;
    protected TextView mFromText;
    protected TextView mMaritalText;
    /**
     * Date preselected in the birthday picker. It is taken from the stored birthday when it
     * parses.
     */
    protected Calendar mCurrentSelectedDay;
    protected int mGender;
    protected int mAge;
    protected int mMaritalType;
    protected byte[] mPhoto;

    /**
     * A zero cookie means no upload of that kind has been sent. onUploadMyProfileResponse compares
     * the gender, birthday and marital cookies with the response cookie to route the result.
     */
    private int mGenderCommandCookie;
    private int mBirthdayCommandCookie;
    private int mMaritalCommandCookie;
    private int mHdVersionCommandCookie;
    /**
     * Earliest date the birthday picker allows; set in initView.
     */
    private Calendar mStartDate;

    /**
     * The layout must contain the view ids that initView looks up. It is inflated in onCreate
     * before initView runs.
     */
    public abstract int getLayoutRes();

    /**
     * Labels are colored dark only when the profile holds a value, so unset fields keep the
     * layout's default text and color.
     */
    private void initView() {
        mTitleView = findViewById(R.id.title_view);
        mGenderText = findViewById(R.id.gender_text);
        mAgeText = findViewById(R.id.age_text);
        mAddressText = findViewById(R.id.address_text);
        mFromText = findViewById(R.id.from_text);
        mMaritalText = findViewById(R.id.marital_text);

        String city = MyProfileMgr.getMyProfile().address_city;
        if (!TextUtils.isEmpty(city)) {
            mAddressText.setText(city);
            mAddressText.setTextColor(getResources().getColor(R.color.color_gray_222222));
        }

        String fromAddr = MyProfileMgr.getMyProfile().fromAddr;
        if (!TextUtils.isEmpty(fromAddr)) {
            mFromText.setText(fromAddr);
            mFromText.setTextColor(getResources().getColor(R.color.color_gray_222222));
        }

        int marital = MyProfileMgr.getMyProfile().marital;
        mMaritalType = marital;
        // The range check keeps MARITAL_STRING[marital - 1] in bounds. A stored 0, meaning unset,
        // or a value above 4 leaves the label untouched, while mMaritalType still takes the raw
        // value.
        if (marital > 0 && marital <= MARITAL_STRING.length) {
            mMaritalText.setText(MARITAL_STRING[marital - 1]);
            mMaritalText.setTextColor(getResources().getColor(R.color.color_gray_222222));
        }
        mStartDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 0 is January. The time of day stays at the
        // current time.
        mStartDate.set(1900, 0, 1);
        // Age is computed from the birthday when it parses. Otherwise the stored age is shown, but
        // only if it is positive.
        mCurrentSelectedDay = Utils.getCalendar(MyProfileMgr.getMyProfile().birthday);
        if (mCurrentSelectedDay != null) {
            int age = Utils.getAge(mCurrentSelectedDay.getTime());
            mAge = age;
            mAgeText.setText(String.valueOf(age));
            mAgeText.setTextColor(getResources().getColor(R.color.color_gray_222222));
        } else {
            int age = MyProfileMgr.getMyProfile().age;
            mAge = age;
            if (age > 0) {
                mAgeText.setText(String.valueOf(age));
                mAgeText.setTextColor(getResources().getColor(R.color.color_gray_222222));
            }
        }
        PetController.INSTANCE.initMyProfilePetLayout(findViewById(R.id.pet_layout));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before initView, because initView finds views in this layout.
        setContentView(getLayoutRes());
        DTApplication.getInstance().setCurrentActivity(this);
        initView();
        // Registering makes the @Subscribe handlers below receive upload events, and the
        // NewProfileMgr callback delivers onUploadMyProfileResponse. Both are undone in onDestroy,
        // so a destroyed screen stops getting them.
        EventBus.getDefault().register(this);
        NewProfileMgr.getInstance().registerUploadProfileCallback(this);
        EventTracker.getInstance().sendEvent("edit_profile_info", "showed_profile_edit_page", null, 0L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        NewProfileMgr.getInstance().unregisterUploadProfileCallback(this);
    }

    public void onClickHeadImage(View view) {
        DTApplication.getInstance().setScreenLabel("profile");
        // The "view image" option is offered only if this head image file already exists on disk.
        File originalHeadImage = HeadImgMgr.getInstance().generateDstFile(HeadImgMgr.HeaderType.Elrania, MyProfileMgr.getMyProfile().getUserID(), 2);
        boolean bHasHeadImage = false;
        if (originalHeadImage != null && originalHeadImage.exists()) {
            bHasHeadImage = true;
        }
        createNewProfileChoosePhotoView(this, bHasHeadImage);
        //analytics
        EventTracker.getInstance().sendEvent("edit_profile_info", "edit_header", null, 0L);
    }

    /**
     * Items are matched by their text rather than by index, because the list shifts when there is
     * no head image. In that case index 0 is "choose existing" instead of "view".
     */
    public void createNewProfileChoosePhotoView(final DTActivity activity, boolean bHasHeadImage) {
        String viewImage = activity.getString(R.string.connect_top_point_toast_action);
        String choseImage = activity.getString(R.string.messages_chat_choose_exist);
        String takePhoto = activity.getString(R.string.messages_chat_choose_photo_new);

        final String[] items;
        if (bHasHeadImage) {
            items = new String[]{viewImage, choseImage, takePhoto};
        } else {
            items = new String[]{choseImage, takePhoto};
        }

        DTAlert.showAlert(activity, null, null, items, null, new DTAlert.OnAlertSelectId() {
            @Override
            public void onClick(int id) {
                // Ignores an index past the end of the list, so items[id] cannot throw.
                if (id >= items.length) {
                    return;
                }
                String select = items[id];
                if (select.equals(viewImage)) {
                    PhotoLookImageActivity.start(activity, DtAppInfo.getInstance().getMyUserIdAsLong());
                } else if (select.equals(choseImage)) {
                    NewProfileBaseActivity.this.startBrowsePhotos(activity);
                } else if (select.equals(takePhoto)) {
                    callStartCapturePhotos(NewProfileBaseActivity.this, activity);
                }
            }
        });
    }

    /**
     * The chosen index is stored as the pending gender before it is compared. Picking the current
     * gender does nothing.
     */
    public void onClickGender(View view) {
        final String item1 = getString(GENDER_STRING_RES[0]);
        final String item2 = getString(GENDER_STRING_RES[1]);
        final String item3 = getString(GENDER_STRING_RES[2]);

        final String[] items = new String[]{item1, item2, item3};

        DTAlert.OnAlertSelectId listener = new DTAlert.OnAlertSelectId() {
            @Override
            public void onClick(int which) {
                // For types other than Facebook, the label and profile change only later in
                // onUploadMyProfileResponse.
                setEditGender(NewProfileBaseActivity.this, which);
                if (which != mGender) {
                    if (mProfileType == TYPE_FACEBOOK) {
                        mGender = which;
                        MyProfileMgr.getMyProfile().gender = getEditGender(NewProfileBaseActivity.this);
                        mGenderText.setText(GENDER_STRING_RES[MyProfileMgr.getMyProfile().gender]);
                        mGenderText.setTextColor(getResources().getColor(R.color.color_gray_222222));
                    } else {
                        callUpdateGenderInfo(NewProfileBaseActivity.this);
                    }
                }
            }
        };
        DTAlert.showAlert(this, null, null, items, null, getString(R.string.cancel), listener, null, null);
        EventTracker.getInstance().sendEvent("edit_profile_info", "edit_gender", null, 0L);
    }

    /**
     * Uploads only the pending gender with updateFlag 1. The cookie is kept so the response can be
     * matched. complementBonus is set for the credit entry when every other required field,
     * birthday excepted, is already filled.
     */
    private void updateGenderInfo() {
        showUploadProfileProgressDialog();
        DTUploadMyProfileCmd cmd = new DTUploadMyProfileCmd();
        DTUserProfileInfo info = new DTUserProfileInfo();
        info.gender = getEditGender(NewProfileBaseActivity.this);
        info.updateFlag = 1;
        cmd.myProfile = info;
        mGenderCommandCookie = DTTask.allocateTaskId();
        cmd.setCommandCookie(mGenderCommandCookie);
        if (mProfileType == TYPE_CREDIT && isProfileCompletelyExceptGender()) {
            // 满足积分墙奖励, 补全条件
            cmd.myProfile.complementBonus = 1;
        }
        TpClient.getInstance().uploadMyProfileNew(cmd);
    }


    /**
     * With no SD card, a toast is shown and nothing else happens. From Android versions where
     * storage permission is not required, only CAMERA is requested.
     */
    private void startCapturePhotos(DTActivity activity) {
        if (!SDCardUtil.hasSDCard()) {
            Toast.makeText(activity, activity.getResources().getString(R.string.no_sdcard), Toast.LENGTH_SHORT).show();
        } else {
            String[] permission;
            if (PermissionHelper.isStoragePermissionNotRequired()) {
                permission = new String[]{
                        Manifest.permission.CAMERA,
                };
            } else {
                permission = new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                };
            }

            // When runWithPermission returns false, this call stops. The success callback
            // re-enters this method through callStartCapturePhotos to try again, and a denial does
            // nothing.
            if (!runWithPermission("pick_photo", true, permission,
                    new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onSuccess(PermissionHelper.PermissionResult result) {
                            callStartCapturePhotos(NewProfileBaseActivity.this, NewProfileBaseActivity.this);
                        }

                        @Override
                        public void onFail(PermissionHelper.PermissionResult result, boolean foreverDenied) {

                        }
                    })) return;
            // The camera result arrives in takePhotoLauncher's callback.
            takePhotoLauncher.launch(Unit.INSTANCE);
        }
    }

    /**
     * 更新生日
     */
    private void updateBirthdayInfo() {
        // The minimum age defaults to 13 and is replaced by the configured value when common
        // config is present. A limit outside 1..99 turns the check off entirely.
        int minAgeLimit = 13;
        ConfigData configData = AppConfigClientHelper.INSTANCE.getCommonConfig();
        if (configData != null) {
            minAgeLimit = configData.getUserLimitConfig().getUserMinAgeLimit();
        }
        if (minAgeLimit > 0 && minAgeLimit < 100) {
            // For example, with a limit of 18 and a picked age of 16, a formatted toast is shown
            // and nothing is uploaded, so the profile keeps its old birthday.
            if (mEditAge < minAgeLimit) {
                String ageLimitReminder = this.getString(R.string.dingtong_min_age_limit);
                ageLimitReminder = String.format(ageLimitReminder, minAgeLimit);
                ToastUtil.showMessage(this, ageLimitReminder);
                return;
            }
        }
        showUploadProfileProgressDialog();
        DTUploadMyProfileCmd cmd = new DTUploadMyProfileCmd();
        DTUserProfileInfo info = new DTUserProfileInfo();
        // Sends the pending birthday string. The pending age is stored locally on success, not
        // uploaded.
        info.birthday = mEditBirthday;
        info.updateFlag = 1;
        cmd.myProfile = info;
        mBirthdayCommandCookie = DTTask.allocateTaskId();
        cmd.setCommandCookie(mBirthdayCommandCookie);

        if (mProfileType == TYPE_CREDIT && isProfileCompletelyExceptBirthday()) {
            // 满足积分墙奖励, 补全条件
            cmd.myProfile.complementBonus = 1;
        }
        TpClient.getInstance().uploadMyProfileNew(cmd);
    }

    /**
     * 更新头像version
     */
    private void updateImageHeadVersionInfo() {
        // Unlike the other updates, this shows no progress dialog. It sends the version already
        // held in the local profile.
        DTUploadMyProfileCmd cmd = new DTUploadMyProfileCmd();
        DTUserProfileInfo info = new DTUserProfileInfo();
        info.hdHeadImgVersion = MyProfileMgr.getMyProfile().hdHeadImgVersion;
        info.updateFlag = 1;
        cmd.myProfile = info;
        mHdVersionCommandCookie = DTTask.allocateTaskId();
        cmd.setCommandCookie(mHdVersionCommandCookie);
        if (mProfileType == TYPE_CREDIT && isProfileCompletelyExceptHeadImage()) {
            cmd.myProfile.complementBonus = 1;
        }
        TpClient.getInstance().uploadMyProfileNew(cmd);
    }

    /**
     * mMaritalType was already set to the new choice by the marital dialog before this runs.
     */
    private void updateMaritalInfo() {
        showUploadProfileProgressDialog();
        DTUploadMyProfileCmd cmd = new DTUploadMyProfileCmd();
        DTUserProfileInfo info = new DTUserProfileInfo();
        info.marital = mMaritalType;
        info.updateFlag = 1;
        cmd.myProfile = info;
        mMaritalCommandCookie = DTTask.allocateTaskId();
        cmd.setCommandCookie(mMaritalCommandCookie);
        if (mProfileType == TYPE_CREDIT && isProfileCompletelyExceptMarital()) {
            cmd.myProfile.complementBonus = 1;
        }
        TpClient.getInstance().uploadMyProfileNew(cmd);
    }

    /**
     * The launchers are field initializers, so they are registered while the activity is
     * constructed, as the Activity Result API requires before it starts. Only RESULT_OK with
     * non-null data is forwarded.
     */
    ActivityResultLauncher<Intent> startAddressEditActivityLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                        handleActivityResult(REQUEST_ADDRESS, result.getData());
                    }
                }
            }
    );
    ActivityResultLauncher<Intent> startFromEditActivityLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                        handleActivityResult(REQUEST_FROM, result.getData());
                    }
                }
            }
    );

    /**
     * Only the label changes here. An empty value shows the "not filled" text in light gray. The
     * subclass hook is called after either request.
     */
    public void handleActivityResult(int requestCode, Intent data) {
        if (requestCode == REQUEST_ADDRESS) {
            String address = data.getStringExtra(EXTRA_ADDRESS);
            if (TextUtils.isEmpty(address)) {
                mAddressText.setText(R.string.facebook_nofilled);
                mAddressText.setTextColor(getResources().getColor(R.color.color_gray_AAAAAA));
            } else {
                mAddressText.setText(address);
                mAddressText.setTextColor(getResources().getColor(R.color.color_gray_222222));
            }
            checkGetCreditTipShouldShow();
        } else if (requestCode == REQUEST_FROM) {
            String fromAddr = data.getStringExtra(EXTRA_FROM);
            if (TextUtils.isEmpty(fromAddr)) {
                mFromText.setText(R.string.facebook_nofilled);
                mFromText.setTextColor(getResources().getColor(R.color.color_gray_AAAAAA));
            } else {
                mFromText.setText(fromAddr);
                mFromText.setTextColor(getResources().getColor(R.color.color_gray_222222));
            }
            checkGetCreditTipShouldShow();
        }
    }

    /**
     * An empty hook for subclasses, called after an address or origin edit returns.
     */
    public void checkGetCreditTipShouldShow() {
    }

    public void onClickAddress(View view) {
        // Both the current city and origin are passed to the editor, along with the entry type.
        Intent intent = AddressEditActivity.getStartIntent(this, REQUEST_ADDRESS, MyProfileMgr.getMyProfile().address_city, MyProfileMgr.getMyProfile().fromAddr, mProfileType);
        startAddressEditActivityLauncher.launch(intent);
    }

    public void onClickFrom(View view) {
        // Both text arguments passed here are the stored origin.
        Intent intent = AddressEditActivity.getStartIntent(this, REQUEST_FROM, MyProfileMgr.getMyProfile().fromAddr, MyProfileMgr.getMyProfile().fromAddr, mProfileType);
        startFromEditActivityLauncher.launch(intent);
    }

    /**
     * Item index 0..3 maps to marital value index + 1, which is 1..4 in MARITAL_STRING order.
     * Choosing the current value does nothing. Any exception while building the dialog is only
     * printed.
     */
    public void onClickMarital(View view) {
        try {
            final String item1 = getString(R.string.marital_status_single);
            final String item2 = getString(R.string.marital_status_inLove);
            final String item3 = getString(R.string.marital_status_married);
            final String item4 = getString(R.string.marital_status_secrecy);
            final String[] items = new String[]{item1, item2, item3, item4};

            DTAlert.OnAlertSelectId listener = new DTAlert.OnAlertSelectId() {
                @Override
                public void onClick(int which) {
                    if (mMaritalType != which + 1) {
                        mMaritalType = which + 1;
                        callUpdateMaritalInfo(NewProfileBaseActivity.this);
                    }
                }
            };
            DTAlert.showAlert(this, getString(R.string.secrecy_introduce_info), null, items, null, getString(R.string.cancel), listener, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static entry points like this one let the anonymous listeners and other activities reach the
     * private update and capture methods.
     */
    public static void callStartCapturePhotos(NewProfileBaseActivity activity, DTActivity dtActivity) {
        activity.startCapturePhotos(dtActivity);
    }

    /**
     * TakePhotoContract takes no input and returns a Uri. A null result is ignored, and a Uri with
     * an empty path is logged and dropped. Both the Uri string and its path go to the crop screen
     * along with CameraPhotoManager.mClipPicPath.
     */
    ActivityResultLauncher<Unit> takePhotoLauncher = registerForActivityResult(
            new TakePhotoContract(),
            new ActivityResultCallback<Uri>() {
                @Override
                public void onActivityResult(Uri data) {
                    if (data != null) {
                        if (TextUtils.isEmpty(data.getPath())){
                            TZLog.e(TAG, " startClipPhoto failed : path is empty");
                            return;
                        }
                        String uriPath = data.toString();
                        String filePath = data.getPath();
                        Intent intent = ImageCropActivity.getIntent(NewProfileBaseActivity.this, uriPath, filePath, CameraPhotoManager.mClipPicPath);
                        clipPhotoLauncher.launch(intent);
                    }
                }
            }
    );

    /**
     * Camera and gallery both end here. The cropped file path comes back in the "clipImagePath"
     * extra and is turned into a file Uri for onPhotoPicked. A missing path does nothing, and a
     * failed result is only logged.
     */
    ActivityResultLauncher<Intent> clipPhotoLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                        TZLog.i(TAG, "User Profile, onActivityResult, CROP_BIG_PICTURE");
                        String clipImagePath = result.getData().getStringExtra("clipImagePath");
                        if (clipImagePath != null) {
                            Uri outputUri = Uri.fromFile(new File(clipImagePath));
                            onPhotoPicked(outputUri);
                        }
                    } else {
                        TZLog.e(TAG, "User Profile, onActivityResult, CROP_BIG_PICTURE. result error code = " + result.getResultCode());
                    }
                }
            }
    );

    /**
     * The system photo picker, limited to images. It applies the same empty-path check as the
     * camera result before cropping.
     */
    ActivityResultLauncher<PickVisualMediaRequest> pickExitPhoto = registerForActivityResult(
            new ActivityResultContracts.PickVisualMedia(),
            new ActivityResultCallback<Uri>() {
        @Override
        public void onActivityResult(Uri uri) {
            TZLog.i(TAG, "User Profile, onActivityResult, GET_IMAGE_FROM_FILE");
            if (uri != null) {
                if (TextUtils.isEmpty(uri.getPath())) {
                    TZLog.e(TAG, " startClipPhoto failed : path is empty");
                    return;
                }
                String uriPath = uri.toString();
                String filePath = uri.getPath();
                Intent intent = ImageCropActivity.getIntent(NewProfileBaseActivity.this, uriPath, filePath, CameraPhotoManager.mClipPicPath);
                clipPhotoLauncher.launch(intent);
            }
            else {
                TZLog.i(TAG, "User Profile, onActivityResult, GET_IMAGE_FROM_FILE, data is null");
            }
        }
    }
    );
    /**
     * The SD card check applies here too, even though the picker itself needs no storage path.
     */
    public void startBrowsePhotos(DTActivity activity) {
        if (!SDCardUtil.hasSDCard()) {
            Toast.makeText(activity, activity.getResources().getString(R.string.no_sdcard), Toast.LENGTH_SHORT).show();
        } else {
            pickExitPhoto.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
        }
    }

    /**
     * A cancelled upload closes the waiting dialog opened by uploadHeadImg and shows a failure
     * toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleImageUploaderCancelEvent(ImageUploaderCancelEvent cancelEvent) {
        TZLog.i(TAG, "User Profile, ImageUploaderCancelEvent image upload failed");
        dismissWaitingDialog();
        ToastMgr.getInstance().showProfileCommonToast(NewProfileBaseActivity.this, R.string.upload_profile_hdimage_fail);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleImageUploaderCompleteEvent(ImageUploaderCompleteEvent completeEvent) {
        // A cancelled completion only closes the dialog. On success, the head image is redrawn
        // into mHeadImage and the uploaded bytes are published through Global.userPhoto and the
        // photo-changed flag.
        if (completeEvent.isCanceled()) {
            TZLog.i(TAG, "User Profile, ImageUploaderCompleteEvent image uploaded cancel");
            dismissWaitingDialog();
        } else {
            dismissWaitingDialog();
            TZLog.i(TAG, "User Profile, ImageUploaderCompleteEvent image uploaded successfully");
            ToastMgr.getInstance().showProfileCommonToast(NewProfileBaseActivity.this, R.string.upload_profile_hdimage_succ);
            HeadImgMgr headMgr = HeadImgMgr.getInstance();
            headMgr.displayHeadImage(MyProfileMgr.getMyProfile().getUserID(),
                    HeadImgMgr.HeaderType.Elrania, mHeadImage, MyProfileMgr.getMyProfile().getFullName());
            Global.userPhoto = mPhoto;
            DtAppInfo.getInstance().setPhotoChanged(true);
        }
    }

    /**
     * 处理上传我的资料头像完成事件，将hdVersion上传
     * {@link #updateImageHeadVersionInfo()}
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleProfileHeadImageUploadCompleted(ProfileHdImgUploadCompletedEvent event) {
        // A version of 0 or less is ignored. Otherwise the profile's current version is uploaded.
        if (event.getVersion() > 0) {
            updateImageHeadVersionInfo();
        }
    }


    /**
     * The bytes are read from the cropped file into mPhoto first. The captured photo file is
     * deleted only after that, and then the upload starts. A null Uri only shows a toast.
     */
    public void onPhotoPicked(Uri outputUri) {
        TZLog.i(TAG, "User Profile, onPhotoPicked");
        if (outputUri != null) {
            mPhoto = ToolsForAll.getPhotoFromURI(outputUri);
            CameraPhotoManager.getInstance().deleteTakePhotoFile();
            uploadHeadImg();
        } else {
            ToastMgr.getInstance().showProfileCommonToast(NewProfileBaseActivity.this, "Save photo image failed!");
        }
    }

    /**
     * The waiting dialog opened here is closed by the uploader cancel or complete event handlers.
     */
    public void uploadHeadImg() {
        showWaitingDialog(R.string.uploading_hdimage);
        CameraPhotoManager.getInstance().uploadHeadImg(mPhoto);
    }

    /**
     * The dialog is closed for every response, even one matching no cookie. Each nonzero cookie is
     * checked against the response. On error code 0 the pending value is committed to MyProfileMgr
     * and its label; otherwise a busy toast is shown and the profile is left as it was.
     */
    @Override
    public void onUploadMyProfileResponse(DTUploadMyProfileResponse response) {
        dismissWaitingDialog();
        if (mGenderCommandCookie != 0 && mGenderCommandCookie == response.getCommandCookie()) {
            if (response.getErrCode() == 0) {
                // For example, a pending gender of 1 becomes the stored gender, and the label
                // shows GENDER_STRING_RES[1].
                mGender = getEditGender(NewProfileBaseActivity.this);
                MyProfileMgr.getMyProfile().gender = getEditGender(NewProfileBaseActivity.this);
                mGenderText.setText(GENDER_STRING_RES[MyProfileMgr.getMyProfile().gender]);
                mGenderText.setTextColor(getResources().getColor(R.color.color_gray_222222));
            } else {
                ToastMgr.getInstance().showProfileCommonToast(NewProfileBaseActivity.this, R.string.server_busy_try_later);
            }
        }
        if (mBirthdayCommandCookie != 0 && mBirthdayCommandCookie == response.getCommandCookie()) {
            if (response.getErrCode() == 0) {
                MyProfileMgr.getMyProfile().birthday = mEditBirthday;
                MyProfileMgr.getMyProfile().age = mEditAge;
                mAgeText.setText(String.valueOf(mEditAge));
                mAgeText.setTextColor(getResources().getColor(R.color.color_gray_222222));
            } else {
                ToastMgr.getInstance().showProfileCommonToast(NewProfileBaseActivity.this, R.string.server_busy_try_later);
            }
        }
        if (mMaritalCommandCookie != 0 && mMaritalCommandCookie == response.getCommandCookie()) {
            if (response.getErrCode() == 0) {
                MyProfileMgr.getMyProfile().marital = mMaritalType;
                // Marital values are 1-based, so the index is shifted down by one.
                mMaritalText.setText(MARITAL_STRING[MyProfileMgr.getMyProfile().marital - 1]);
                mMaritalText.setTextColor(getResources().getColor(R.color.color_gray_222222));
            } else {
                ToastMgr.getInstance().showProfileCommonToast(NewProfileBaseActivity.this, R.string.server_busy_try_later);
            }
        }
    }

    public void showUploadProfileProgressDialog() {
        // The dialog times out after 30000 ms, that is 30 seconds, and shows the busy toast if no
        // response has closed it.
        showWaitingDialog(30000, R.string.update_profile, new OnTimeoutListener() {
            @Override
            public void onTimeout() {
                ToastMgr.getInstance().showProfileCommonToast(NewProfileBaseActivity.this, R.string.server_busy_try_later);
            }
        });
    }

    /**
     * The picker opens on the stored birthday, or on today when none parses.
     */
    public void onClickAge(View v) {
        mCurrentSelectedDay = Utils.getCalendar(MyProfileMgr.getMyProfile().birthday);
        if (mCurrentSelectedDay == null) {
            mCurrentSelectedDay = Calendar.getInstance();
        }
        // Converts the pixel dimension to the picker's units and rounds by adding 0.5 before
        // truncating. For example, 40 px at density 3.0 gives 13.33 + 0.5 = 13.83, which becomes
        // 13.
        int textSize = (int) (getResources().getDimensionPixelSize(R.dimen.Text_TextView_B) / getResources().getDisplayMetrics().density + 0.5);
        new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new com.bigkoo.pickerview.listener.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The pending age is computed only when the date yields a birthday string. The
                // upload path may still reject it through the minimum age check.
                setEditBirthday(NewProfileBaseActivity.this, Utils.getBirthdayStr(date));
                if (getEditBirthday(NewProfileBaseActivity.this) != null) {
                    setEditAge(NewProfileBaseActivity.this, Utils.getAge(date));
                    if (mProfileType == TYPE_FACEBOOK) {
                        MyProfileMgr.getMyProfile().birthday = getEditBirthday(NewProfileBaseActivity.this);
                        MyProfileMgr.getMyProfile().age = getEditAge(NewProfileBaseActivity.this);
                        mAgeText.setText(String.valueOf(MyProfileMgr.getMyProfile().age));
                        mAgeText.setTextColor(getResources().getColor(R.color.color_gray_222222));
                    } else {
                        callUpdateBirthdayInfo(NewProfileBaseActivity.this);
                    }
                }
            }
        })
                .setDate(mCurrentSelectedDay)//4 注意：年月日时分秒 ，设置选中的时间,不设置即默认为当前时间;
                .setType(new boolean[]{true, true, true, false, false, false})//5 注意：默认全部显示;是否显示“年月日时分秒”;
                .setCancelText(getString(R.string.cancel))
                .setSubmitText(getString(R.string.confirm))
                .setContentTextSize(textSize)
                .setSubCalSize(textSize)
                .setSubmitColor(getResources().getColor(R.color.app_theme_base_blue))
                .setCancelColor(getResources().getColor(R.color.app_theme_base_blue))
                .setTextColorOut(getResources().getColor(R.color.color_gray_555555))
                .setTextColorCenter(getResources().getColor(R.color.color_gray_222222))
                .setRangDate(mStartDate, Calendar.getInstance())
                .setLabel("", "", "", "", "", "")
                .build()
                .show();
        // The picker shows only year, month and day, limited from mStartDate to today.
        EventTracker.getInstance().sendEvent("edit_profile_info", "edit_birthday", null, 0L);
    }

    // 当修改了生日以后，其他所有项都在，除了生日
    private boolean isProfileCompletelyExceptBirthday() {
        // 判断是否完全除了生日外其他都已经完成
        if (TextUtils.isEmpty(MyProfileMgr.getMyProfile().bgPhotoList)
                || !MyProfileMgr.hasSetHeadImg()
                || TextUtils.isEmpty(MyProfileMgr.getMyProfile().fullName)
                || TextUtils.isEmpty(MyProfileMgr.getMyProfile().feeling)
                || MyProfileMgr.getMyProfile().gender == -1
                || TextUtils.isEmpty(MyProfileMgr.getMyProfile().address_city)
                || TextUtils.isEmpty(MyProfileMgr.getMyProfile().fromAddr)
                || MyProfileMgr.getMyProfile().marital <= 0) {
            // 有一项存在，有一项不存在，不满足条件
            return false;
        }
        // Reached only when background photos, head image, name, feeling, gender (not -1), city,
        // origin and a positive marital status are all present. Birthday is the one field left
        // out.
        return true;
    }

    // 当修改了婚姻状况以后，其他所有项都在，除了婚姻状况
    private boolean isProfileCompletelyExceptMarital() {
        // The same field set as the birthday check, except that birthday is required and marital
        // status is not checked.
        if (TextUtils.isEmpty(MyProfileMgr.getMyProfile().bgPhotoList)
                || !MyProfileMgr.hasSetHeadImg()
                || TextUtils.isEmpty(MyProfileMgr.getMyProfile().fullName)
                || TextUtils.isEmpty(MyProfileMgr.getMyProfile().feeling)
                || MyProfileMgr.getMyProfile().gender == -1
                || TextUtils.isEmpty(MyProfileMgr.getMyProfile().birthday)
                || TextUtils.isEmpty(MyProfileMgr.getMyProfile().address_city)
                || TextUtils.isEmpty(MyProfileMgr.getMyProfile().fromAddr)
                ) {
            // 有一项存在，有一项不存在，不满足条件
            return false;
        }
        return true;
    }

    // 当修改了性别以后，其他项都在，除了性别（不检查生日）
    private boolean isProfileCompletelyExceptGender() {
        // Neither gender nor birthday is checked here. Every other field from the birthday check
        // must be present.
        if (TextUtils.isEmpty(MyProfileMgr.getMyProfile().bgPhotoList)
                || !MyProfileMgr.hasSetHeadImg()
                || TextUtils.isEmpty(MyProfileMgr.getMyProfile().fullName)
                || TextUtils.isEmpty(MyProfileMgr.getMyProfile().feeling)
                || TextUtils.isEmpty(MyProfileMgr.getMyProfile().address_city)
                || TextUtils.isEmpty(MyProfileMgr.getMyProfile().fromAddr)
                || MyProfileMgr.getMyProfile().marital <= 0
                ) {
            // 有一项存在，有一项不存在，不满足条件
            return false;
        }
        return true;
    }

    /**
     * Requires every field except the head image, including birthday and a set gender.
     */
    private boolean isProfileCompletelyExceptHeadImage() {
        //判断是否完全除了头像外其他项都已完成
        if (TextUtils.isEmpty(MyProfileMgr.getMyProfile().bgPhotoList)
                || TextUtils.isEmpty(MyProfileMgr.getMyProfile().fullName)
                || TextUtils.isEmpty(MyProfileMgr.getMyProfile().feeling)
                || MyProfileMgr.getMyProfile().gender == -1
                || TextUtils.isEmpty(MyProfileMgr.getMyProfile().birthday)
                || TextUtils.isEmpty(MyProfileMgr.getMyProfile().address_city)
                || TextUtils.isEmpty(MyProfileMgr.getMyProfile().fromAddr)
                || MyProfileMgr.getMyProfile().marital <= 0
                ) {
            return false;
        }
        return true;
    }

    /**
     * Lets the date-picker listener trigger the private birthday upload.
     */
    public static void callUpdateBirthdayInfo(NewProfileBaseActivity activity) {
        activity.updateBirthdayInfo();
    }

    public static void callUpdateMaritalInfo(NewProfileBaseActivity activity) {
        activity.updateMaritalInfo();
    }

    public static void callUpdateGenderInfo(NewProfileBaseActivity activity) {
        activity.updateGenderInfo();
    }

    /**
     * Static accessors for the pending edit fields, used from the anonymous dialog and picker
     * listeners.
     */
    public static void setEditAge(NewProfileBaseActivity activity, int age) {
        activity.mEditAge = age;
    }

    public static int getEditAge(NewProfileBaseActivity activity) {
        return activity.mEditAge;
    }

    public static void setEditBirthday(NewProfileBaseActivity activity, String birthday) {
        activity.mEditBirthday = birthday;
    }

    public static String getEditBirthday(NewProfileBaseActivity activity) {
        return activity.mEditBirthday;
    }

    public static int getEditGender(NewProfileBaseActivity activity) {
        return activity.mEditGender;
    }

    public static void setEditGender(NewProfileBaseActivity activity, int alert_gender) {
        activity.mEditGender = alert_gender;
    }
}
