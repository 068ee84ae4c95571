/*
 * Completes the profile after a Facebook sign-up and returns RESULT_OK to the caller that started
 * it for a result. initData prefills name, gender, age and avatar from the facebookJsonInfo JSON
 * in the shared profile, and fills in an email from device accounts when one is found. The
 * ll_right click clears focus, checks that email if one was prefilled, and calls saveProfile.
 * saveProfile copies the fields into MyProfileMgr, calls ContactManager.UpdateMyProfile and
 * finishes. The back key does nothing, so that click is the way forward.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import me.elrania.app.im.tracker.EventTracker;

import me.elrania.app.im.core.R;
import me.elrania.app.im.headimg.FacebookHeadImageFetcher;
import me.elrania.app.im.manager.ContactManager;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.MyProfileMgr;
import me.elrania.app.im.util.AccountUtils;
import me.elrania.app.im.util.EmailUtil;
import me.elrania.app.im.view.item.ItemProfileNormal;
import me.syvovik.app.im.log.TZLog;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileFacebookActivity extends ProfileBaseActivity {
    private static final String TAG = "ProfileFacebookActivity";

    private ItemProfileNormal itemProfileEmail;
    /**
     * Set in initData from AccountUtils; non-empty makes the email item visible and enables its
     * checks and saving.
     */
    private String localEmail;

    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ProfileFacebookActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_profile_facebook;
    }

    @Override
    public void initView() {
        super.initView();
        itemProfileEmail = (ItemProfileNormal) findViewById(R.id.view_item_email);
        itemProfileEmail.setOnItemProfileFocusListener(this, R.id.view_item_email);
        initData();
    }

    @Override
    public boolean isProfileChanged() {
        return true;
    }

    /**
     * Name, age and city always count as normal items. Once a local email was found, the email
     * item counts too, and every other id still gives false.
     */
    @Override
    public boolean isItemProfileNormal(int viewId) {
        boolean isItem = false;
        if (viewId == R.id.view_item_name || viewId == R.id.view_item_age || viewId == R.id.view_item_city) {
            isItem = true;
        }
        // The email item is only shown when a local email was found
        if (!StringUtils.isEmpty(localEmail)) {
            if (isItem || viewId == R.id.view_item_email) {
                isItem = true;
            } else {
                isItem = false;
            }
        }
        return isItem;
    }

    @Override
    public void itemProfileNormalLoseFocus() {
        itemProfileName.focusChange(false);
        itemProfileAge.focusChange(false);
        itemProfileCity.focusChange(false);
        if (!StringUtils.isEmpty(localEmail)) {
            itemProfileEmail.focusChange(false);
        }
    }

    private void initData() {
        localEmail = AccountUtils.getSuitEmail(this);
        TZLog.i(TAG, "User Profile, get facebook register get local email: " + localEmail);
        if (!StringUtils.isEmpty(localEmail)) {
            itemProfileEmail.setVisibility(View.VISIBLE);
            itemProfileEmail.setText(localEmail);
        }
        String facebookInfo = MyProfileMgr.getMyProfile().facebookJsonInfo;
        TZLog.i(TAG, "User Profile, facebook json info: " + facebookInfo);
        TZLog.i(TAG, "User Profile, user id: " + DtAppInfo.getInstance().getMyUserIdAsLong());
        if (!StringUtils.isEmpty(facebookInfo)) {
            // Name, gender and age_range.min are all read before anything is set. A missing key
            // among them throws JSONException, which is caught and logged, and no field is filled.
            // If only "picture" is missing, name, gender and age are already set and just the
            // avatar is skipped.
            try {
                JSONObject jsonObject = new JSONObject(facebookInfo);
                String fullName = jsonObject.getString("name");
                String gender = jsonObject.getString("gender");
                JSONObject ageRange = jsonObject.getJSONObject("age_range");
                String age = ageRange.getString("min");
                itemProfileName.setText(fullName);
                // "male" maps to 0 and "female" to 1; any other value leaves the gender item
                // unchanged.
                if (gender.equals("male")) {
                    itemProfileGender.setGender(0);
                } else if (gender.equals("female")) {
                    itemProfileGender.setGender(1);
                }
                itemProfileAge.setText(age);
                JSONObject objectPhoto = jsonObject.getJSONObject("picture");
                JSONObject objectData = objectPhoto.getJSONObject("data");
                String url = objectData.getString("url");
                if (!StringUtils.isEmpty(url)) {
                    FacebookHeadImageFetcher.displayImage(url, itemProfileAvatar.getIvAvatar());
                }
            } catch (JSONException e) {
                TZLog.e(TAG, " initData exception e " + ExceptionUtils.getStackTrace(e));
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_right) {
            itemProfileNormalLoseFocus();
            // When an email was prefilled, saving happens only if CheckIsValidEmailAddress accepts
            // the edited text; with no local email, saving goes ahead directly.
            if (!StringUtils.isEmpty(localEmail)) {
                if (EmailUtil.CheckIsValidEmailAddress(itemProfileEmail.getText(), this)) {
                    saveProfile();
                }
            } else {
                saveProfile();
            }
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventTracker.getInstance().trackScreen(TAG);
        TZLog.i(TAG, "User Profile, profile detail: " + MyProfileMgr.getMyProfile().toString());
    }

    @Override
    public void saveProfile() {
        TZLog.i(TAG, "User Profile, save and local update profile, finish activity");
        uploadMyProfile();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void uploadMyProfile() {
        String name = itemProfileName.getText();
        if (!StringUtils.isEmpty(name)) {
            MyProfileMgr.getMyProfile().fullName = name;
        }
        MyProfileMgr.getMyProfile().gender = itemProfileGender.getGender();
        int age = itemProfileAge.getAge();
        if (age != 0) {
            MyProfileMgr.getMyProfile().age = age;
        }
        MyProfileMgr.getMyProfile().address_city = itemProfileCity.getText();
        MyProfileMgr.getMyProfile().address_country = itemProfileCountry.getText();
        uploadMyProfileExtra();
        if (!StringUtils.isEmpty(MyProfileMgr.getMyProfile().address_city)) {
            EventTracker.getInstance().trackEvent("UserProfile", "ProfileFacebook", "City");
        }
        if (!StringUtils.isEmpty(MyProfileMgr.getMyProfile().address_country)) {
            EventTracker.getInstance().trackEvent("UserProfile", "ProfileFacebook", "Country");
        }
        if (!StringUtils.isEmpty(localEmail)) {
            EventTracker.getInstance().trackEvent("UserProfile", "ProfileFacebook", "EmailAuto");
        }
        ContactManager.UpdateMyProfile();
    }

    @Override
    public void uploadMyProfileExtra() {
        if (!StringUtils.isEmpty(localEmail)) {
            MyProfileMgr.getMyProfile().emailUnverified = itemProfileEmail.getText();
            MyProfileMgr.getMyProfile().emailLocal = localEmail;
            DtAppInfo.getInstance().setAndSaveUnverifiedEmail(itemProfileEmail.getText());
        }
    }
}
