/*
 * Lets the user edit the profile full name, with a 36-character counter and a delete button that
 * shows only when there is text. The name given to start fills the field cut to 36 characters, but
 * stays whole as the baseline for hasEdited. hasEdited stores the trimmed text in mEditedName,
 * which uploadInfo sends, uploadInfoSuccessed writes into the cached profile and returns under the
 * same "extra_name" key, and isProfileCompletely checks, so hasEdited must run first.
 * PasteEditText reports each change to onTextChanged, which redraws the counter and the button.
 */
package me.elrania.app.im.newprofile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTUploadMyProfileCmd;
import me.elrania.app.im.manager.MyProfileMgr;
import me.elrania.app.im.newprofile.view.PasteEditText;
import me.elrania.app.im.task.DTTask;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.datatype.DTUserProfileInfo;

import me.elrania.app.im.tracker.EventTracker;

public class NameEditActivity extends ProfileInfoEditBaseActivity implements PasteEditText.OnTextChangeListener {
    private PasteEditText mNameEditText;
    private ImageView mDelBtn;
    private TextView mCharCountText;
    private String mDefaultName;
    private String mEditedName;

    public static void start(Activity activity, int requestCode, String name, int profileType) {
        Intent intent = new Intent();
        intent.setClass(activity, NameEditActivity.class);
        intent.putExtra("extra_name", name);
        intent.putExtra("profile_type", profileType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_profile_info_edit_name;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleView.setCenterText(R.string.welcome_bind_email_name);
        mNameEditText = (PasteEditText) findViewById(R.id.name_edit);
        mCharCountText = (TextView) findViewById(R.id.char_count);

        mDefaultName = getIntent().getStringExtra("extra_name");
        // Only the shown text is cut to 36 characters; the default name stays whole
        String name = mDefaultName;
        // Because the baseline is kept whole, a 40-character name shown as 36 characters makes
        // hasEdited return true even without typing.
        if (name != null && name.length() > 36) {
            name = name.substring(0, 36);
        }
        mNameEditText.setText(name);
        if (name != null) {
            mNameEditText.setSelection(name.length());
        }

        // Set after setText, so the initial text is drawn by the explicit refreshUI call below
        // instead.
        mNameEditText.setOnTextChangeListener(this);
        mDelBtn = (ImageView) findViewById(R.id.name_edit_del);
        // Must follow the lookup of mDelBtn, which refreshUI uses.
        refreshUI(name);
        EventTracker.getInstance().trackEvent("edit_profile_info", "edit_fullname", null, 0L);
    }

    private void refreshUI(String content) {
        if (TextUtils.isEmpty(content)) {
            // With no text the button shows nothing and ignores clicks.
            mDelBtn.setImageDrawable(null);
            mDelBtn.setClickable(false);
            mCharCountText.setText(String.valueOf(36));
        } else {
            mDelBtn.setImageResource(R.drawable.profile_name_edit_del);
            mDelBtn.setClickable(true);
            int count = 36 - content.length();
            // Clamped so a name longer than the limit shows 0, never a negative count: 40
            // characters gives 36 - 40 = -4, shown as 0.
            if (count < 0) {
                count = 0;
            }
            mCharCountText.setText(String.valueOf(count));
        }
    }


    @Override
    public void onTextChanged(final String source) {
        refreshUI(source);
    }

    @Override
    public boolean hasEdited() {
        mEditedName = mNameEditText.getText() != null ? mNameEditText.getText().toString().trim() : null;
        // Empty or whitespace-only names never count as an edit, so clearing the name cannot be
        // saved; any other trimmed text that differs from the default does count.
        return !TextUtils.isEmpty(mEditedName) && !mEditedName.equals(mDefaultName);
    }

    public void onClickDelImg(View view) {
        // Empties the field, which leaves hasEdited false until new text is typed.
        mNameEditText.setText("");
    }

    @Override
    public void uploadInfo() {
        DTUploadMyProfileCmd uploadMyProfileCmd = new DTUploadMyProfileCmd();
        uploadMyProfileCmd.myProfile = new DTUserProfileInfo();
        // Only fullName is set on a fresh profile object; updateFlag 1 and a new cookie go with
        // it, as in the feeling editor.
        uploadMyProfileCmd.myProfile.fullName = mEditedName;
        uploadMyProfileCmd.myProfile.updateFlag = 1;
        mEditCommandCookie = DTTask.allocateTaskId();
        uploadMyProfileCmd.setCommandCookie(mEditCommandCookie);
        if (complementBonus()) {
            uploadMyProfileCmd.myProfile.complementBonus = 1;
        }
        TpClient.getInstance().uploadMyProfileNew(uploadMyProfileCmd);
    }

    @Override
    public void uploadInfoSuccessed() {
        // The cached profile is written only here, after the upload succeeds.
        MyProfileMgr.getMyProfile().fullName = mEditedName;
        Intent intent = new Intent();
        intent.putExtra("extra_name", mEditedName);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean isProfileCompletely() {
        //名字
        if (TextUtils.isEmpty(mEditedName)) {
            return false;
        }
        if (TextUtils.isEmpty(MyProfileMgr.getMyProfile().bgPhotoList)) {
            return false;
        }
        //头像
        if (!MyProfileMgr.hasSetHeadImg()) {
            return false;
        }
        //签名
        if (TextUtils.isEmpty(MyProfileMgr.getMyProfile().feeling)) {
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
