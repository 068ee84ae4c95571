/*
 * Shows and edits the signed-in user's own profile. onCreate reads the profile type from the
 * intent, builds the views, fills them from MyProfileMgr's stored profile, then asks for a fresh
 * download whose reply comes back through handleEvent as event 276 and refills the screen. Taps on
 * name, feeling and cover open editor screens under request codes 1, 2 and 6, and onActivityResult
 * applies what they return. A broadcast and an image-upload event redraw the head image. For
 * profile type 1 a credit tip is shown, and leaving with an incomplete profile asks for
 * confirmation first.
 */
package me.elrania.app.im.newprofile.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.event.ImageUploaderCompleteEvent;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.manager.ContactManager;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.Event;
import me.elrania.app.im.manager.HdImageManager;
import me.elrania.app.im.manager.MyProfileMgr;
import me.elrania.app.im.manager.UIMgr;
import me.elrania.app.im.newprofile.Utils;
import me.elrania.app.im.newprofile.manager.CoverManager;
import me.elrania.app.im.newprofile.view.ProfileCoverViewFlipper;
import me.elrania.app.im.util.AppSeeUtil;
import me.elrania.app.im.util.CommonUtil;
import me.elrania.app.im.util.ToastUtil;
import me.elrania.app.im.utils.LocalDebugConfig;
import me.syvovik.app.im.datatype.DTDownloadProfileResponse;
import me.syvovik.app.im.datatype.DTUploadMyProfileResponse;
import me.syvovik.app.im.datatype.DTUserProfileInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.elrania.app.im.tracker.EventTracker;

public class NewProfileActivity extends NewProfileBaseActivity implements View.OnClickListener, Event {
    /**
     * Indexed by the profile's gender value, so 0, 1 and 2 pick the three labels; refreshUserInfo
     * skips any value outside 0 to 2.
     */
    public static int[] FENDER_STRING_RES = {R.string.male, R.string.female, R.string.calling_rates_type_Other};

    /**
     * Time in milliseconds of the last accepted cover tap; onClick ignores taps that come within
     * 500 ms of it.
     */
    private long mLastClickCoverTime;
    private View mActiveTimeLayout;
    private TextView mActiveTimeTextView;

    private ImageView mCoverImg;
    private ProfileCoverViewFlipper mCoverFlipper;
    private ImageView mCoverGuideArrow;

    private TextView mNameTextView;
    private TextView mFeelingTextView;


    private View mGetCreditTipsLayout;

    /**
     * Built once in onCreate and used both as the tip text and as the confirm dialog message, so
     * it must be set before initView runs.
     */
    private String mCreditTipStr;


    /**
     * Registered in onCreate and unregistered in onDestroy; a broadcast with this action makes the
     * screen redraw the head image.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("refresh_my_profile_head_img".equals(intent.getAction())) {
                refreshHeadImage(NewProfileActivity.this);
            }
        }
    };

    /**
     * Does nothing when no profile is loaded, because the screen reads MyProfileMgr.getMyProfile()
     * without null checks; the result comes back under request code 5030.
     */
    public static void start(Activity activity, int profileType) {
        if (MyProfileMgr.getMyProfile() == null) {
            return;
        }
        Intent intent = new Intent(activity, NewProfileActivity.class);
        intent.putExtra("profile_type", profileType);
        activity.startActivityForResult(intent, 5030);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_new_profile_credit;
    }


    /**
     * Only hides the tip and never shows it again: it is called after each edit and removes the
     * credit tip once a type 1 profile counts as complete.
     */
    @Override
    public void checkGetCreditTipShouldShow() {
        if (mProfileType == 1 && MyProfileMgr.isProfileCompletely()) {
            mGetCreditTipsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Type 1 shows the credit reward text unless it was closed today, and routes the title's back
     * arrow to this activity. Other types show a plain completion hint, without the coin icon,
     * only when the profile is incomplete and the hint was not closed today. In every other case
     * the whole tip layout is hidden.
     */
    private void checkShowTips() {
        ImageView imgGetCreditsIcon = (ImageView) findViewById(R.id.get_credits_money_icon);
        ImageView imgGetCreditsDel = (ImageView) findViewById(R.id.get_credits_del_icon);
        imgGetCreditsDel.setOnClickListener(this);
        TextView textTips = (TextView) findViewById(R.id.get_credits_tips_text);
        if (mProfileType == 1) {
            if (!Utils.hasCloseGetCreditTipsToday(this)) {
                mTitleView.setOnLeftClick(this);
                textTips.setText(mCreditTipStr);
                EventTracker.getInstance().trackEvent("edit_profile_info", "show_complete_profile_alert[bonus]", null, 0L);
            } else {
                mGetCreditTipsLayout.setVisibility(View.GONE);
            }
        } else {
            if (!MyProfileMgr.isProfileCompletely()) {
                if (!Utils.hasCloseTipsToday(this)) {
                    imgGetCreditsIcon.setVisibility(View.GONE);
                    textTips.setText(R.string.complete_the_information);
                    EventTracker.getInstance().trackEvent("edit_profile_info", "show_complete_profile_alert[onBonus]", null, 0L);
                } else {
                    mGetCreditTipsLayout.setVisibility(View.GONE);
                }
            } else {
                mGetCreditTipsLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Records the close time under a separate key for each type, so checkShowTips keeps the tip
     * hidden for the rest of that day.
     */
    private void onClickCloseGetCreditTips() {
        mGetCreditTipsLayout.setVisibility(View.GONE);
        if (mProfileType == 1) {
            Utils.saveCloseGetCreditTipsShowTime(this);
        } else {
            Utils.saveCloseTipsShowTime(this);
        }
    }

    /**
     * The order matters here: the tip layout and the cover views must be found before
     * checkShowTips and refreshUserInfo touch them.
     */
    private void initView() {
        mTitleView.hideRightView();
        mTitleView.setLeftImage(R.drawable.bg_profile_navigation_back);


        TextView txtElraniaId = (TextView) findViewById(R.id.elrania_id);
        txtElraniaId.setText(DtAppInfo.getInstance().getElraniaID());
        findViewById(R.id.iv_copy).setOnClickListener(this);
        mHeadImage = (ImageView) findViewById(R.id.contact_head_img);
        showHeadImage();

        mNameTextView = (TextView) findViewById(R.id.name_text);
        mFeelingTextView = (TextView) findViewById(R.id.feeling_text);

        mGetCreditTipsLayout = findViewById(R.id.get_credits_tips_layout);

        mCoverImg = (ImageView) findViewById(R.id.cover_img);
        mCoverFlipper = (ProfileCoverViewFlipper) findViewById(R.id.cover_flipper);
        mCoverGuideArrow = (ImageView) findViewById(R.id.cover_img_guide_arrow);
        mActiveTimeLayout = findViewById(R.id.active_time_layout);
        mActiveTimeTextView = (TextView) findViewById(R.id.active_time_text);

        mActiveTimeLayout.setOnClickListener(this);
        mCoverImg.setOnClickListener(this);
        mCoverFlipper.setOnClickListener(this);
        mCoverGuideArrow.setOnClickListener(null);

        checkShowTips();

        // Set again because checkShowTips only sets it when the tip was not closed today, so a
        // type 1 screen always handles the back arrow itself.
        if (mProfileType == 1) {
            mTitleView.setOnLeftClick(this);
        }

        refreshUserInfo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 when the caller passes no type; in this class only the value 1 changes
        // behaviour.
        mProfileType = getIntent().getIntExtra("profile_type", 0);

        // Fills the format string's two placeholders with the bonus amount "5" and the credits
        // label.
        Object[] mes = {"5", getString(R.string.more_get_credits_credits)};
        mCreditTipStr = String.format(getString(R.string.facebook_complete_info), mes);

        initView();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh_my_profile_head_img");
        registerReceiver(mReceiver, intentFilter);

        // Subscribes to the download reply before the download below starts, so the reply reaches
        // handleEvent.
        UIMgr.getInstance().registerActivityEvent(276, this);

        ContactManager.downloadProfileInfo(DtAppInfo.getInstance().getMyUserIdAsLong());
        AppSeeUtil.addProfileEditEvent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    /**
     * Each field replaces its text and switches to the dark color only when the stored value is
     * present or in range; a missing value leaves that view as it was. A loaded profile is
     * assumed.
     */
    private void refreshUserInfo() {
        mName = MyProfileMgr.getMyProfile().getFullName();
        if (!TextUtils.isEmpty(mName)) {
            mNameTextView.setText(mName);
            mNameTextView.setTextColor(getResources().getColor(R.color.color_gray_222222));
        }

        mFeeling = MyProfileMgr.getMyProfile().feeling;
        if (!TextUtils.isEmpty(mFeeling)) {
            mFeelingTextView.setText(mFeeling);
            mFeelingTextView.setTextColor(getResources().getColor(R.color.color_gray_222222));
        }

        mGender = MyProfileMgr.getMyProfile().gender;
        if (mGender >= 0 && mGender < FENDER_STRING_RES.length) {
            mGenderText.setText(FENDER_STRING_RES[mGender]);
            mGenderText.setTextColor(getResources().getColor(R.color.color_gray_222222));
        }

        // Age prefers the birthday: if it parses to a calendar, the age is computed from it;
        // otherwise the stored age is shown only when it is above 0.
        mCurrentSelectedDay = Utils.getCalendar(MyProfileMgr.getMyProfile().birthday);
        if (mCurrentSelectedDay != null) {
            mAge = Utils.getAge(mCurrentSelectedDay.getTime());
            mAgeText.setText(String.valueOf(mAge));
            mAgeText.setTextColor(getResources().getColor(R.color.color_gray_222222));
        } else {
            mAge = MyProfileMgr.getMyProfile().age;
            if (mAge > 0) {
                mAgeText.setText(String.valueOf(mAge));
                mAgeText.setTextColor(getResources().getColor(R.color.color_gray_222222));
            }
        }

        String city = MyProfileMgr.getMyProfile().address_city;
        if (!TextUtils.isEmpty(city)) {
            mAddressText.setText(city);
            mAddressText.setTextColor(getResources().getColor(R.color.color_gray_222222));
        }

        String countryCode = MyProfileMgr.getMyProfile().fromAddr;
        if (!TextUtils.isEmpty(countryCode)) {
            mFromText.setText(countryCode);
            mFromText.setTextColor(getResources().getColor(R.color.color_gray_222222));
        }

        mMaritalType = MyProfileMgr.getMyProfile().marital;
        // Marital values 1 to 4 map to MARITAL_STRING indexes 0 to 3, so a value of 2 shows
        // MARITAL_STRING[1]; 0 and any other value leave the text unchanged.
        if (mMaritalType > 0 && mMaritalType <= 4) {
            mMaritalText.setText(MARITAL_STRING[mMaritalType - 1]);
            mMaritalText.setTextColor(getResources().getColor(R.color.color_gray_222222));
        }

        setCoverImg();
        setActiveTime();
    }

    /**
     * Hides the join-date row when there is no profile, when the timestamp is 0 or negative, or
     * when it formats to an empty string.
     */
    private void setActiveTime() {
        if (MyProfileMgr.getMyProfile() == null || MyProfileMgr.getMyProfile().activeTime <= 0) {
            mActiveTimeLayout.setVisibility(View.GONE);
            return;
        }
        String date = Utils.getDateFromTimestmap(MyProfileMgr.getMyProfile().activeTime);
        if (!TextUtils.isEmpty(date)) {
            mActiveTimeTextView.setText(getString(R.string.profile_join_date, date));
            mActiveTimeLayout.setVisibility(View.VISIBLE);
        } else {
            mActiveTimeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * With one or more covers, the flipper shows them and the static image is hidden, and the
     * guide arrow appears only when there are at least two. With none, the default cover picture
     * is shown instead.
     */
    private void setCoverImg() {
        List<CoverManager.CoverItem> coverItemList = CoverManager.getInstance().getCoverItemList();
        if (coverItemList != null && coverItemList.size() > 0) {
            if (coverItemList.size() == 1) {
                mCoverGuideArrow.setVisibility(View.GONE);
            } else {
                mCoverGuideArrow.setVisibility(View.VISIBLE);
            }
            mCoverFlipper.onBindActivity(coverItemList);
            mCoverImg.setVisibility(View.GONE);
        } else {
            mCoverFlipper.setVisibility(View.GONE);
            mCoverGuideArrow.setVisibility(View.GONE);
            mCoverImg.setImageResource(R.drawable.profile_cover_default);
            mCoverImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Non-OK results return before reaching super; an OK one is passed on as this screen's result. Codes 1 and 2 update name and feeling, codes 3
     * to 5 only recheck the tip, and code 6 also reloads covers.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        // an edit was confirmed: the screen that opened the profile (the More tab) shows it again
        setResult(RESULT_OK);

        switch (requestCode) {
            case 1:
                // The name is shown exactly as returned, with no hint fallback for an empty value,
                // unlike feeling below.
                mName = data.getStringExtra("extra_name");
                mNameTextView.setText(mName);
                mNameTextView.setTextColor(getResources().getColor(R.color.color_gray_222222));

                break;
            case 2:
                mFeeling = data.getStringExtra("extra_feeling");
                // An empty feeling brings back the grey hint text instead of showing a blank line.
                if (TextUtils.isEmpty(mFeeling)) {
                    mFeelingTextView.setText(R.string.feeling_info_introduce);
                    mFeelingTextView.setTextColor(getResources().getColor(R.color.color_gray_AAAAAA));
                } else {
                    mFeelingTextView.setText(mFeeling);
                    mFeelingTextView.setTextColor(getResources().getColor(R.color.color_gray_222222));
                }
                checkGetCreditTipShouldShow();
                break;
            case 3:
            case 4:
            case 5:
                checkGetCreditTipShouldShow();
                break;
            case 6:
                setCoverImg();
                checkGetCreditTipShouldShow();
                break;
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Sends the hardware back key through the same incomplete-profile check as the title's back
     * arrow.
     */
    @Override
    public void onBackPressed() {
        onClickBackBtn();
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.get_credits_del_icon) {
            onClickCloseGetCreditTips();
        } else if (vid == R.id.cover_img || vid == R.id.cover_flipper) {
            // For example, taps at 1000 ms and 1300 ms open the editor once, because 300 is not
            // over 500; a tap at 1600 ms opens it again.
            long now = System.currentTimeMillis();
            if (now - mLastClickCoverTime > 500) {
                mLastClickCoverTime = now;
                // Passes the index of the cover being shown; the editor's result returns under
                // request code 6.
                CoverEditActivity.start(NewProfileActivity.this, 6,
                        mCoverFlipper.getDisplayedChild(), mProfileType);
            }
        } else if (vid == mTitleView.getLeftView().getId()) {
            // Reached only when the back arrow's listener is this activity, which is set up for
            // type 1.
            onClickBackBtn();
        } else if (vid == R.id.active_time_layout) {
            // Only in local debug mode does this row open the activity named below; if it cannot
            // start, the exception is printed and the tap does nothing.
            if (LocalDebugConfig.isLocalDebug) {
                try {
                    Intent localTestIntent = new Intent();
                    localTestIntent.setComponent(new ComponentName(this, "com.dt.testlib.TestMainActivity"));
                    startActivity(localTestIntent);
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if(vid == R.id.iv_copy) {
            // The toast appears only when the copy reports success.
            if(CommonUtil.copy(DtAppInfo.getInstance().getElraniaID(), this)) {
                ToastUtil.showMessage(this, getString(R.string.id_copied, getString(R.string.title_activity_main)));
            }
        }
    }

    public void onClickName(View view) {
        // Request code 1; onActivityResult reads the edited value back from extra_name.
        NameEditActivity.start(this, 1, mName, mProfileType);
    }

    public void onClickFeeling(View view) {
        // Request code 2; onActivityResult reads the edited value back from extra_feeling.
        FeelingEditActivity.start(this, 2, mFeeling, mProfileType);
    }

    /**
     * Only a type 1 screen with an incomplete profile is stopped; every other case leaves
     * normally.
     */
    private void onClickBackBtn() {
        if (mProfileType == 1 && !MyProfileMgr.isProfileCompletely()) {
            showConfirmDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Back logs Skip and finishes the screen without any further check; Continue logs Continue and
     * only closes the dialog, so the user stays on the screen.
     */
    private void showConfirmDialog() {
        CustomAlertDialog.showCustomAlertDialog(this, getString(R.string.warning), mCreditTipStr,
                null, getString(R.string.back), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventTracker.getInstance().sendEvent("UserProfile", "CreditProfile", "Skip");
                        dialog.dismiss();
                        finish();
                    }
                }, getString(R.string.btn_continue), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventTracker.getInstance().sendEvent("UserProfile", "CreditProfile", "Continue");
                        dialog.dismiss();
                    }
                }
        );
    }


    /**
     * Static entry used by the receiver and the upload callback to redraw the head image of a
     * given instance.
     */
    public static void refreshHeadImage(NewProfileActivity activity) {
        activity.showHeadImage();
    }


    /**
     * Loads the avatar for the stored user id, passing mName as well; a loaded profile is assumed.
     */
    private void showHeadImage() {
        HeadImgMgr.getInstance().displayHeadImage(
                MyProfileMgr.getMyProfile().getUserID(),
                HeadImgMgr.HeaderType.Elrania,
                mHeadImage,
                mName);
    }

    @Override
    public void handleRefreshUI(int eventCode, final Object data) {

    }

    @Override
    public void handleEvent(int eventCode, final Object data) {
        // Refreshes only on a reply with error code 0 about the signed-in user and ignores replies
        // about other users, then starts fetching the HD head image URL.
        if (276 == eventCode) {
            DTDownloadProfileResponse downloadResp = (DTDownloadProfileResponse) data;
            if (downloadResp.getErrCode() == 0) {
                DTUserProfileInfo profile = downloadResp.profileInfo;
                if (profile != null && (profile.getUserID() == DtAppInfo.getInstance().getMyUserIdAsLong())) {
                    refreshUserInfo();
                    setActiveTime();
                    HdImageManager.getInstance().startGetMyHdImageUrlTask();
                }
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleImageUploaderCompleteEvent(ImageUploaderCompleteEvent event) {
        super.handleImageUploaderCompleteEvent(event);
        // After an upload that was not cancelled, it waits 300 ms and then shows the newest local
        // avatar file.
        if (!event.isCanceled() && mHeadImage != null) {
            mHeadImage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    long userId = MyProfileMgr.getMyProfile().getUserID();

                    File f = HeadImgMgr.getInstance().generateDstFile(HeadImgMgr.HeaderType.Elrania, userId, 2);
                    String tmpPath = HeadImgMgr.getInstance().generateTmpDstFilePathStr(HeadImgMgr.HeaderType.Elrania, userId, 2);
                    File tmpF = null;
                    if (tmpPath != null) {
                        tmpF = new File(tmpPath);
                    }

                    // Prefers the final file, falls back to the temporary one, and leaves f null
                    // when neither exists.
                    if (f == null || !f.exists()) {
                        if (tmpF != null && tmpF.exists()) {
                            f = tmpF;
                        } else {
                            f = null;
                        }
                    }

                    Bitmap b = null;
                    if (f != null) {
                        b = BitmapFactory.decodeFile(f.getAbsolutePath());
                    }
                    // When no file could be decoded, it falls back to the normal head image
                    // loader.
                    if (b != null) {
                        mHeadImage.setImageBitmap(b);
                    } else {
                        refreshHeadImage(NewProfileActivity.this);
                    }
                }
            }, 300);
        }
    }

    @Override
    public void onUploadMyProfileResponse(DTUploadMyProfileResponse response) {
        super.onUploadMyProfileResponse(response);
        // Rechecks the tip after the upload reply, so a type 1 profile that is now complete hides
        // it.
        checkGetCreditTipShouldShow();
    }

}
