/*
 * Lets the user edit the profile feeling text, limited to 101 characters, with a counter of
 * characters left. The text passed to start is both the initial content and the baseline that
 * hasEdited compares against. hasEdited also stores the trimmed text in mEditedFeeling, which
 * uploadInfo sends, uploadInfoSuccessed writes into the cached profile and returns, and
 * isProfileCompletely checks, so hasEdited must run before those. The upload carries a fresh
 * cookie and asks for the completion bonus when complementBonus() allows it.
 */
package me.elrania.app.im.newprofile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import me.elrania.app.im.activity.ConfigActivity;
import me.elrania.app.im.activity.UserWakeupTestActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTUploadMyProfileCmd;
import me.elrania.app.im.manager.MyProfileMgr;
import me.elrania.app.im.newprofile.view.MaxTextLengthFilter;
import me.elrania.app.im.newprofile.view.PasteEditText;
import me.elrania.app.im.task.DTTask;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.CommonUtil;
import me.syvovik.app.im.datatype.DTUserProfileInfo;

import me.elrania.app.im.tracker.EventTracker;

public class FeelingEditActivity extends ProfileInfoEditBaseActivity implements TextWatcher {
    private TextView mTextCount;
    private PasteEditText mFeelingEditText;
    private String mDefaultFeeling;
    private String mEditedFeeling;

    public static void start(Activity activity, int requestCode, String feeling, int profileType) {
        Intent intent = new Intent();
        intent.setClass(activity, FeelingEditActivity.class);
        // Same key as the result extra, so the caller reads both input and output under one name.
        intent.putExtra("extra_feeling", feeling);
        intent.putExtra("profile_type", profileType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_profile_info_edit_feeling;
    }


    @Override
    public boolean hasEdited() {
        // Trims before comparing: with a default of "hi", the text " hi " gives "hi" and counts as
        // unchanged.
        mEditedFeeling = mFeelingEditText.getText() != null ? mFeelingEditText.getText().toString().trim() : null;
        // With no default, only non-empty text counts as an edit; with one, clearing the text to
        // empty also counts.
        if (mDefaultFeeling != null) {
            return !mDefaultFeeling.equals(mEditedFeeling);
        } else {
            return !TextUtils.isEmpty(mEditedFeeling);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleView.setCenterText(R.string.feeling_status);
        mFeelingEditText = (PasteEditText) findViewById(R.id.feeling_edit);
        mTextCount = (TextView) findViewById(R.id.text_count);
        // The filter caps input at 101 characters and carries the message shown at the limit,
        // built with that same value.
        mFeelingEditText.setLocalFilter(new MaxTextLengthFilter(getApplicationContext(), 101, getString(R.string.feeling_info_limit_info, String.valueOf(101))));
        mDefaultFeeling = getIntent().getStringExtra("extra_feeling");
        // A null extra leaves the field empty.
        mFeelingEditText.setText(mDefaultFeeling);
        if (mDefaultFeeling != null) {
            mFeelingEditText.setSelection(mFeelingEditText.length());
            // Counts the untrimmed default, so a 20-character feeling shows 81.
            mTextCount.setText(String.valueOf(101 - mDefaultFeeling.length()));
        } else {
            mTextCount.setText(String.valueOf(101));
        }

        // Added after the initial setText, so loading the default does not fire afterTextChanged.
        mFeelingEditText.addTextChangedListener(this);
        EventTracker.getInstance().trackEvent("edit_profile_info", "edit_feeling", null, 0L);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String editable = s.toString();
        // Uses the untrimmed length, so spaces count: 3 typed characters show 98.
        mTextCount.setText(String.valueOf(101 - editable.length()));
        // Hidden developer shortcuts, only active in dev mode
        if (CommonUtil.isDevMode() && "@jdoe_adconfig".equals(s.toString())) {
            Intent intent = new Intent(this, ConfigActivity.class);
            intent.putExtra("Title", "Client Console");
            startActivity(intent);
        }
        if (CommonUtil.isDevMode() && "@jdoe_user_wakeup".equals(s.toString())) {
            Intent intent = new Intent(this, UserWakeupTestActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void uploadInfo() {
        DTUploadMyProfileCmd uploadMyProfileCmd = new DTUploadMyProfileCmd();
        uploadMyProfileCmd.myProfile = new DTUserProfileInfo();
        // Only the feeling is filled in; the other fields of the new DTUserProfileInfo keep their
        // defaults.
        uploadMyProfileCmd.myProfile.feeling = mEditedFeeling;
        uploadMyProfileCmd.myProfile.updateFlag = 1;
        // A fresh task id per upload, kept in the inherited mEditCommandCookie as well as set on
        // the command.
        mEditCommandCookie = DTTask.allocateTaskId();
        uploadMyProfileCmd.setCommandCookie(mEditCommandCookie);
        if (complementBonus()) {
            uploadMyProfileCmd.myProfile.complementBonus = 1;
        }
        TpClient.getInstance().uploadMyProfileNew(uploadMyProfileCmd);
    }

    @Override
    public void uploadInfoSuccessed() {
        // The cached profile is written only here, after the upload reports success, so a failed
        // upload leaves it as it was.
        MyProfileMgr.getMyProfile().feeling = mEditedFeeling;
        Intent intent = new Intent();
        intent.putExtra("extra_feeling", mEditedFeeling);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean isProfileCompletely() {
        //签名
        if (TextUtils.isEmpty(mEditedFeeling)) {
            return false;
        }
        if (TextUtils.isEmpty(MyProfileMgr.getMyProfile().bgPhotoList)) {
            return false;
        }
        //头像
        if (!MyProfileMgr.hasSetHeadImg()) {
            return false;
        }
        //名字
        if (TextUtils.isEmpty(MyProfileMgr.getMyProfile().fullName)) {
            return false;
        }
        //性别
        if (MyProfileMgr.getMyProfile().gender == -1) {
            return false;
        }
        //生日
        if (TextUtils.isEmpty(MyProfileMgr.getMyProfile().birthday)) {
            return false;
        }
        //所在地
        if (TextUtils.isEmpty(MyProfileMgr.getMyProfile().address_city)) {
            return false;
        }
        //出生地
        if (TextUtils.isEmpty(MyProfileMgr.getMyProfile().fromAddr)) {
            return false;
        }
        //情感状态
        if (MyProfileMgr.getMyProfile().marital <= 0) {
            return false;
        }
        return true;
    }


}
