/*
 * Lets a user review details imported from Facebook before continuing. onCreate fixes profile type
 * 4, finds the views, then fills name, age, gender and head image from the profile's stored
 * Facebook JSON. The name can be edited on another screen under request code 1. Tapping the
 * title's Continue stores the local email, logs events, uploads the profile and finishes with
 * RESULT_OK, while the back key does nothing.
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
import me.elrania.app.im.headimg.FacebookHeadImageFetcher;
import me.elrania.app.im.manager.ContactManager;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.MyProfileMgr;
import me.elrania.app.im.util.AccountUtils;
import me.syvovik.app.im.log.TZLog;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.json.JSONException;
import org.json.JSONObject;

import me.elrania.app.im.tracker.EventTracker;

public class NewProfileFacebookActivity extends NewProfileBaseActivity implements View.OnClickListener {
    private static final String TAG = "NewProfileFacebookActivity";

    private TextView mNameText;

    /**
     * Email returned by AccountUtils.getSuitEmail; it is put on the profile in uploadMyProfile
     * only when it is non-empty.
     */
    private String mLocalEmail;

    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, NewProfileFacebookActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_new_profile_facebook;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate and before initData, so all later code sees type 4.
        mProfileType = 4;
        initView();
        initData();
    }


    private void initData() {
        mLocalEmail = AccountUtils.getSuitEmail(this);
        TZLog.i(TAG, "mLocalEmail: " + mLocalEmail);
        // A loaded profile is assumed; an empty JSON string leaves every field at its layout
        // default.
        String jsonInfo = MyProfileMgr.getMyProfile().facebookJsonInfo;
        TZLog.i(TAG, "User Profile, facebook json info: " + jsonInfo);
        TZLog.i(TAG, "User Profile, user id: " + DtAppInfo.getInstance().getMyUserIdAsLong());
        if (StringUtils.isEmpty(jsonInfo)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonInfo);
            // optString with a null default gives null for a missing key, so absent fields are
            // skipped below.
            String fbFullName = jsonObject.optString("name", null);
            String fbGender = jsonObject.optString("gender", null);
            JSONObject fbAgeRangeObj = jsonObject.optJSONObject("age_range");
            String fbAge = null;
            if (fbAgeRangeObj != null) {
                // Only the lower bound of the age range is used; for example, {"min":21} shows age
                // 21.
                fbAge = fbAgeRangeObj.optString("min", null);
            }
            if (!TextUtils.isEmpty(fbFullName)) {
                mName = fbFullName;
                mNameText.setText(mName);
                mNameText.setTextColor(getResources().getColor(R.color.color_gray_222222));
            }
            if (!TextUtils.isEmpty(fbAge)) {
                mAge = Integer.parseInt(fbAge);
                mAgeText.setText(fbAge);
                mAgeText.setTextColor(getResources().getColor(R.color.color_gray_222222));
            }

            // "male" becomes 0 and "female" becomes 1, matching the gender label order used by
            // NewProfileActivity; any other value stores -1 and leaves the label untouched.
            if ("male".equals(fbGender)) {
                mGender = 0;
                mGenderText.setText(R.string.male);
                mGenderText.setTextColor(getResources().getColor(R.color.color_gray_222222));
            } else if ("female".equals(fbGender)) {
                mGender = 1;
                mGenderText.setText(R.string.female);
                mGenderText.setTextColor(getResources().getColor(R.color.color_gray_222222));
            } else {
                mGender = -1;
            }

            // Unlike the fields above, these use getJSONObject and getString, so a missing picture
            // key throws and is caught below, while the fields set earlier stay shown.
            JSONObject fbUserId = jsonObject.getJSONObject("picture");
            JSONObject data = fbUserId.getJSONObject("data");
            String fbHeaderImgUrl = data.getString("url");
            if (!StringUtils.isEmpty(fbHeaderImgUrl)) {
                FacebookHeadImageFetcher.displayImage(fbHeaderImgUrl, mHeadImage);
            } else {
                mHeadImage.setImageResource(R.drawable.new_profile_default_hd_img);
            }
        } catch (JSONException e) {
            TZLog.e(TAG, " initData exception e " + ExceptionUtils.getStackTrace(e));
        }
    }

    private void initView() {
        mTitleView.setCenterText(R.string.edit_profile_title);
        mTitleView.showRightText(R.string.btn_continue);
        // With the left view hidden and onBackPressed doing nothing, the right-side Continue
        // button is how this screen finishes.
        mTitleView.hideLeftView();
        mTitleView.setOnRightClick(this);

        mHeadImage = (ImageView) findViewById(R.id.head_img);

        mNameText = (TextView) findViewById(R.id.name_text);
    }


    @Override
    public void onBackPressed() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }

        // Only the name editor's result is handled here.
        switch (requestCode) {
            case 1:
                mName = data.getStringExtra("extra_name");
                mNameText.setText(mName);
                mNameText.setTextColor(getResources().getColor(R.color.color_gray_222222));
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == mTitleView.getRightView().getId()) {
            // The upload is called before RESULT_OK is set and the screen finishes.
            uploadMyProfile();
            setResult(RESULT_OK);
            finish();
        }
    }

    public void onClickName(View view) {
        NameEditActivity.start(this, 1, mName, mProfileType);
    }

    private void uploadMyProfile() {
        // A non-empty email is set as both the unverified and the local email, and saved through
        // DtAppInfo, before UpdateMyProfile is called.
        if (!TextUtils.isEmpty(mLocalEmail)) {
            MyProfileMgr.getMyProfile().emailUnverified = mLocalEmail;
            MyProfileMgr.getMyProfile().emailLocal = mLocalEmail;
            DtAppInfo.getInstance().setAndSaveUnverifiedEmail(mLocalEmail);
        }
        if (!StringUtils.isEmpty(MyProfileMgr.getMyProfile().address_city)) {
            EventTracker.getInstance().logEvent("UserProfile", "ProfileFacebook", "City");
        }
        if (!StringUtils.isEmpty(mLocalEmail)) {
            EventTracker.getInstance().logEvent("UserProfile", "ProfileFacebook", "EmailAuto");
        }
        ContactManager.UpdateMyProfile();
    }
}
