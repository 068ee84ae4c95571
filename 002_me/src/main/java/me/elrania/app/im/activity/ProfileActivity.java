/*
 * Shows the user's own profile for editing, filling its rows from the shared MyProfileMgr profile
 * and reporting whether the edits differ from it. onCreate registers mBroadcastReceiver for two
 * actions. initView binds the about row and then calls initData. The back button and the back key
 * both go to saveProfile. When REFRESH_PROFILE arrives, the receiver either uploads a changed
 * photo, using the mPhotoChanged flag it shares with the base class, or closes the screen with
 * RESULT_OK.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import me.elrania.app.im.core.R;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.MyProfileMgr;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.CommonUtil;
import me.elrania.app.im.util.ToolsForCountryCode;
import me.elrania.app.im.view.item.ItemProfileAbout;
import me.syvovik.app.im.log.TZLog;

import org.apache.commons.lang.StringUtils;

import me.elrania.app.im.tracker.EventTracker;

public class ProfileActivity extends ProfileBaseActivity {
    private static final String tag = "ProfileActivity";
    private ItemProfileAbout itemProfileAbout;

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            TZLog.i(tag, "User Profile, BroadcastReceiver action: " + intent.getAction() + " mPhotoChanged: " + mPhotoChanged);
            if (intent.getAction().equals(BroadcastAction.REFRESH_PROFILE)) {
                // A pending photo is uploaded first, and the flag is cleared. A later
                // REFRESH_PROFILE then takes the else branch and closes the screen.
                if (mPhotoChanged) {
                    DtAppInfo.getInstance().setPhotoChanged(true);
                    uploadHeadImg();
                    mPhotoChanged = false;
                } else {
                    dismissWaitingDialog();
                    mActivity.setResult(Activity.RESULT_OK);
                    finish();
                }
            } else if (intent.getAction().equals(BroadcastAction.UPLOAD_HEAD_IMAGE)) {
                dismissWaitingDialog();
                mActivity.setResult(Activity.RESULT_OK);
            }
        }
    };

    /**
     * Reads MyProfileMgr.getMyProfile() afresh for each field, so it shows whatever the shared
     * profile holds when initView runs.
     */
    private void initData() {
        HeadImgMgr.getInstance().displayHeadImage(MyProfileMgr.getMyProfile().getUserID(), HeadImgMgr.HeaderType.Elrania,
                itemProfileAvatar.getIvAvatar(), MyProfileMgr.getMyProfile().getFullName());

        String name = MyProfileMgr.getMyProfile().getFullName();
        if (!StringUtils.isEmpty(name)) {
            itemProfileName.setText(name);
        }
        itemProfileGender.setGender(MyProfileMgr.getMyProfile().gender);
        int age = MyProfileMgr.getMyProfile().age;
        String birth = MyProfileMgr.getMyProfile().birthday;
        // A positive stored age wins over the birthday. For example, age 0 with a birthday set
        // shows an age worked out from the birthday; if both are missing, the row is left
        // untouched.
        if (age > 0) {
            itemProfileAge.setText("" + age);
        } else if (!StringUtils.isEmpty(birth)) {
            itemProfileAge.setAgeByBirth(birth);
        }
        String city = MyProfileMgr.getMyProfile().address_city;
        // The country row is shown only when a city is set, and the city row's divider mode
        // follows it: 1 with a city, 0 without.
        if (!StringUtils.isEmpty(city)) {
            itemProfileCity.setText(city);
            itemProfileCity.updateDivide(1);
            itemProfileCountry.setVisibility(View.VISIBLE);
        } else {
            itemProfileCity.updateDivide(0);
            itemProfileCountry.setVisibility(View.GONE);
        }
        String countryName = MyProfileMgr.getMyProfile().address_country;
        TZLog.i(tag, "profileCountry = " + countryName);
        // With no stored country, the name is looked up from the ISO code the app was activated
        // with.
        if (StringUtils.isEmpty(countryName)){
            countryName = ToolsForCountryCode.GetCountryNameForIsoCode(DtAppInfo.getInstance().getActivateCountryIsoCode());
            itemProfileCountry.setText(countryName);
        }else{
            itemProfileCountry.setText(countryName);
        }
        itemProfileAbout.setText(MyProfileMgr.getMyProfile().aboutme);
    }

    /**
     * Static accessor that lets the inner AboutTextChangeListener reach this activity's about row.
     */
    public static ItemProfileAbout getItemProfileAbout(ProfileActivity profileActivity) {
        return profileActivity.itemProfileAbout;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_my_profile;
    }

    @Override
    public void initView() {
        super.initView();
        LinearLayout llBack = (LinearLayout) findViewById(R.id.profile_back);
        llBack.setOnClickListener(this);
        itemProfileAbout = (ItemProfileAbout) findViewById(R.id.view_item_about);
        // The about text is limited to 128 characters, and the listener reports the remaining
        // count back to the row.
        itemProfileAbout.getEdtText().addTextChangedListener(new AboutTextChangeListener(
                itemProfileAbout.getEdtText(), 128, getString(R.string.profile_about_me)));

        // Must run after itemProfileAbout is bound above, since initData writes into it.
        initData();
    }

    /**
     * Name, age and city are the same three rows whose focus itemProfileNormalLoseFocus clears.
     */
    @Override
    public boolean isItemProfileNormal(int id) {
        if (id == R.id.view_item_name ||
                id == R.id.view_item_age ||
                id == R.id.view_item_city) {
            return true;
        }
        return false;
    }

    /**
     * An empty name counts as unchanged. A non-empty name that differs from the stored full name
     * always returns true. Otherwise all five other rows must equal their stored values to return
     * false. For example, name "" with every other row matching gives false.
     */
    @Override
    public boolean isProfileChanged() {
        boolean needToUpload = true;
        String name = itemProfileName.getText();
        if (StringUtils.isEmpty(name) || name.equals(MyProfileMgr.getMyProfile().getFullName()))  { //ignore an empty or unchanged name
            if (itemProfileGender.getGender() == MyProfileMgr.getMyProfile().gender &&
                    itemProfileAge.getAge() == MyProfileMgr.getMyProfile().age &&
                    itemProfileCity.getText().equals(MyProfileMgr.getMyProfile().address_city) &&
                    itemProfileCountry.getText().equals(MyProfileMgr.getMyProfile().address_country) &&
                    itemProfileAbout.getText().equals(MyProfileMgr.getMyProfile().aboutme)) {
                needToUpload = false;
            }
        }
        TZLog.i(tag, "User Profile, needToUpload: " + needToUpload);
        return needToUpload;
    }

    @Override
    public void itemProfileNormalLoseFocus() {
        itemProfileName.focusChange(false);
        itemProfileAge.focusChange(false);
        itemProfileCity.focusChange(false);
    }

    @Override
    public void uploadMyProfileExtra() {
        // Writes the about text straight into the shared profile object.
        MyProfileMgr.getMyProfile().aboutme = itemProfileAbout.getText();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventTracker.getInstance().trackPage("ProfileActivity");
        TZLog.i(tag, "User Profile, profile detail: " + MyProfileMgr.getMyProfile().toString());
        // The same receiver is registered twice, once for each action, and is unregistered once in
        // onDestroy.
        registerReceiver(mBroadcastReceiver, new IntentFilter(BroadcastAction.REFRESH_PROFILE));
        registerReceiver(mBroadcastReceiver, new IntentFilter(BroadcastAction.UPLOAD_HEAD_IMAGE));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so leaving by the back key depends entirely on saveProfile.
        saveProfile();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.profile_back) {
            saveProfile();
        } else if (id == R.id.ll_right) {
            // developer shortcuts, triggered by special text in the about field
            if ((itemProfileAbout.getEdtText() != null) && CommonUtil.isDevMode() && "@tengzhan_adconfig".equals(itemProfileAbout.getEdtText().getText().toString())) {
                Intent intent = new Intent(this, ConfigActivity.class);
                intent.putExtra("Title", "Client Console");
                startActivity(intent);
                return;
            }
            if ((itemProfileAbout.getEdtText() != null) && CommonUtil.isDevMode() && "@tengzhan_user_wakeup".equals(itemProfileAbout.getEdtText().getText().toString())) {
                startActivity(new Intent(this, UserWakeupTestActivity.class));
                return;
            }
            // The normal right-button action when no shortcut text matched.
            Intent intent = new Intent(mActivity, MoreMyAccountActivity.class);
            mActivity.startActivity(intent);
        } else {
            super.onClick(view);
        }
    }

    /**
     * Adds a remaining-character counter on top of the special-character handling of its
     * superclass.
     */
    public class AboutTextChangeListener extends SpecialCharacterTextChangeListener {

        public AboutTextChangeListener(EditText editText, int limitLength, String toastName) {
            super(editText, limitLength, toastName);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            super.onTextChanged(s, start, before, count);
            int curTextNum = editText.getText().length();
            // The count is clamped at zero. With a limit of 128, a length of 100 gives 28, and a
            // length of 130 gives 0.
            int rest = limitLength - curTextNum > 0 ? limitLength - curTextNum : 0;
            getItemProfileAbout(ProfileActivity.this).setLimitText(String.valueOf(rest));
        }
    }

    /**
     * Does nothing if there is no profile yet. mFlag is static and is set before launch, so the
     * new activity can read it. The caller gets the result under request code 5030.
     */
    public static void start(Activity activity, int flag) {
        if (MyProfileMgr.getMyProfile() == null) {
            return;
        }
        mFlag = flag;
        Intent intent = new Intent(activity, ProfileActivity.class);
        activity.startActivityForResult(intent, 5030);
    }
}
