/*
 * Collects gender, age, city, country and, while no email is activated, an email, so the user's
 * profile can be completed for the credit bonus. initView registers for events, binds the item
 * views and calls initData, which fills each field from the shared MyProfileMgr profile, falling
 * back to DtAppInfo and device accounts. Both the header back button and the system back key lead
 * to saveProfile. saveProfile checks completeness and the email, then shows a skip/continue
 * dialog, finishes if the app is not logged in, or calls uploadMyProfile. uploadMyProfile marks
 * complementBonus, copies the fields into the shared profile and calls ContactManager; a
 * ProfileCreditEvent with command tag 1 then settles the bonus and closes the screen.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.elrania.app.im.tracker.EventTracker;

import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBContactManager;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.event.ProfileCreditEvent;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.ContactManager;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.MyProfileMgr;
import me.elrania.app.im.util.AccountUtils;
import me.elrania.app.im.util.EmailUtil;
import me.elrania.app.im.util.LogAesUtil;
import me.elrania.app.im.util.ToolsForCountryCode;
import me.elrania.app.im.view.item.ItemProfileAge;
import me.elrania.app.im.view.item.ItemProfileClick;
import me.elrania.app.im.view.item.ItemProfileGender;
import me.elrania.app.im.view.item.ItemProfileNormal;
import me.syvovik.app.im.log.TZLog;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileCreditActivity extends ProfileBaseActivity {
    private final static String tag = "ProfileCreditActivity";
    /**
     * Formatted in initView and reused as the dialog message whenever saveProfile finds an empty
     * required field.
     */
    private String tip;
    /**
     * Read in initData from DtAppInfo; empty (or still null before initData) means the email item
     * is shown, checked and saved, while a non-empty value hides it and skips every email step.
     */
    private String activatedEmail;
    private ItemProfileNormal itemProfileEmail;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ProfileCreditActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_profile_credit;
    }

    /**
     * Only command tag 1 is acted on, and either outcome closes the screen. On a non-zero error
     * code, the complementBonus of 1 set in uploadMyProfile is reset to 0 and the profile is saved
     * to the database. On success, genderTemp and ageTemp go back to -1 and 0, the "unset" values
     * initData tests, so stale draft values are not restored later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleProfileCreditEvent(ProfileCreditEvent event) {
        TZLog.i(tag, "User Profile, ProfileCreditEvent event.getCommandTag(): " + event.getCommandTag() + " event.getErrorCode(): " + event.getErrorCode());
        if (event.getCommandTag() == 1) {
            if (event.getErrorCode() != 0) {
                MyProfileMgr.getMyProfile().complementBonus = 0;
                DBContactManager.saveDTUserProfile(MyProfileMgr.getMyProfile());
            } else {
                EventTracker.getInstance().trackResultEvent("UserProfile", "CreditProfile", "Earn");
                MyProfileMgr.getMyProfile().genderTemp = -1;
                MyProfileMgr.getMyProfile().ageTemp = 0;
            }
            finish();
        }
    }

    @Override
    public void initView() {
        // Needed so handleProfileCreditEvent receives the upload result on the main thread.
        EventBus.getDefault().register(this);
        addKeyBordStateListener();
        ((LinearLayout) findViewById(R.id.profile_back)).setOnClickListener(this);
        TextView tvTip = (TextView) findViewById(R.id.tv_tip);
        itemProfileGender = (ItemProfileGender) findViewById(R.id.view_item_gender);
        itemProfileAge = (ItemProfileAge) findViewById(R.id.view_item_age);
        itemProfileCity = (ItemProfileNormal) findViewById(R.id.view_item_city);
        itemProfileCountry = (ItemProfileClick) findViewById(R.id.view_item_country);
        itemProfileEmail = (ItemProfileNormal) findViewById(R.id.view_item_email);
        String creditTip = getString(R.string.facebook_complete_info);
        String messageId = String.valueOf(5);
        String messageCredit = getString(R.string.more_get_credits_credits);
        // The tip template is filled in order with the text "5" and the credits string.
        tip = String.format(creditTip, messageId, messageCredit);
        tvTip.setText(tip);
        itemProfileCountry.setOnClickListener(this);
        itemProfileGender.setOnItemProfileFocusListener(this, R.id.view_item_gender);
        itemProfileAge.setOnItemProfileFocusListener(this, R.id.view_item_age);
        itemProfileCity.setOnItemProfileFocusListener(this, R.id.view_item_city);
        itemProfileAge.getEdtText().addTextChangedListener(new SpecialCharacterTextChangeListener(itemProfileAge.getEdtText(), 3, getString(R.string.facebook_age)));
        itemProfileCity.getEdtText().addTextChangedListener(new SpecialCharacterTextChangeListener(itemProfileCity.getEdtText(), 24, getString(R.string.profile_city)));
        itemProfileEmail.setOnItemProfileFocusListener(this, R.id.view_item_email);
        initData();
    }

    @Override
    public boolean isProfileChanged() {
        return false;
    }

    /**
     * Age and city always count as normal items. While no email is activated, the email item
     * counts too and every other id gives false. For example, view_item_email gives true when
     * activatedEmail is empty and false once an email is activated.
     */
    @Override
    public boolean isItemProfileNormal(int viewId) {
        boolean isItem = false;
        if (viewId == R.id.view_item_age || viewId == R.id.view_item_city) {
            isItem = true;
        }
        // The email item is only editable while no email has been activated
        if (StringUtils.isEmpty(activatedEmail)) {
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
        itemProfileAge.focusChange(false);
        itemProfileCity.focusChange(false);
        if (StringUtils.isEmpty(activatedEmail)) {
            itemProfileEmail.focusChange(false);
        }
    }

    @Override
    public void uploadMyProfileExtra() {

    }

    /**
     * gender -1 and age 0 mean unset. In that case the draft genderTemp/ageTemp stored by
     * updateLocalProfile on an earlier skip is shown instead.
     */
    private void initData() {
        if (MyProfileMgr.getMyProfile().gender == -1) {
            if (MyProfileMgr.getMyProfile().genderTemp != -1) {
                itemProfileGender.setGender(MyProfileMgr.getMyProfile().genderTemp);
            }
        } else {
            itemProfileGender.setGender(MyProfileMgr.getMyProfile().gender);
        }
        if (MyProfileMgr.getMyProfile().age == 0) {
            if (MyProfileMgr.getMyProfile().ageTemp != 0) {
                itemProfileAge.setText(MyProfileMgr.getMyProfile().ageTemp + "");
            }
        } else {
            int age = MyProfileMgr.getMyProfile().age;
            String birthday = MyProfileMgr.getMyProfile().birthday;
            // age is non-zero here, so a negative value falls through to deriving the age from the
            // birthday string.
            if (age > 0) {
                itemProfileAge.setText(age + "");
            } else if (!StringUtils.isEmpty(birthday)) {
                itemProfileAge.setAgeByBirth(birthday);
            }
        }
        String city = MyProfileMgr.getMyProfile().address_city;
        // The country item is shown only when a city is already known; with no city it stays GONE
        // until something else changes it.
        if (!StringUtils.isEmpty(city)) {
            itemProfileCity.setText(city);
            itemProfileCity.updateDivide(1);
            itemProfileCountry.setVisibility(View.VISIBLE);
        } else {
            itemProfileCity.updateDivide(0);
            itemProfileCountry.setVisibility(View.GONE);
        }
        String country = MyProfileMgr.getMyProfile().address_country;
        // With no saved country, the name for the ISO code of the activation country is shown.
        if (StringUtils.isEmpty(country)) {
            itemProfileCountry.setText(ToolsForCountryCode.GetCountryNameForIsoCode(DtAppInfo.getInstance().getActivateCountryIsoCode()));
        } else {
            itemProfileCountry.setText(country);
        }
        activatedEmail = DtAppInfo.getInstance().getActivatedEmail();
        // Email source order: the profile's emailUnverified, then DtAppInfo's unverified email,
        // then a device account email. Only that last one is also stored in emailLocal, and it is
        // logged encrypted through LogAesUtil.
        if (StringUtils.isEmpty(activatedEmail)) {
            String facebookEmail = MyProfileMgr.getMyProfile().emailUnverified;
            String localEmail = DtAppInfo.getInstance().getUnverifiedEmail();
            if (!StringUtils.isEmpty(facebookEmail)) {
                itemProfileEmail.setText(facebookEmail);
            } else if (!StringUtils.isEmpty(localEmail)) {
                itemProfileEmail.setText(localEmail);
            } else {
                String email = AccountUtils.getSuitEmail(this);
                TZLog.i(tag, "User Profile, email not activated, get get local email: " + LogAesUtil.encryptData(email));
                if (!StringUtils.isEmpty(email)) {
                    MyProfileMgr.getMyProfile().emailLocal = email;
                    itemProfileEmail.setText(email);
                }
            }
        } else {
            itemProfileEmail.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The header back button takes the same save path as the system back key instead of
        // closing directly.
        if (id == R.id.profile_back) {
            saveProfile();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onBackPressed() {
        saveProfile();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventTracker.getInstance().trackScreen(tag);
        TZLog.i(tag, "User Profile, profile detail: " + MyProfileMgr.getMyProfile().toString());
    }

    /**
     * Every field is checked rather than stopping at the first empty one, so each empty field gets
     * its warning colour and its own tracking event. Gender -1 and age 0 count as empty, and email
     * is checked only while none is activated.
     */
    private boolean isProfileCompletely() {
        boolean isProfileCompletely = true;
        int gender = itemProfileGender.getGender();
        if (gender == -1) {
            itemProfileGender.updateTextWarnColor(true);
            isProfileCompletely = false;
            EventTracker.getInstance().trackEventWithValue("UserProfile", "CreditProfile", "Gender", "Empty");
        }
        if (itemProfileAge.getAge() == 0) {
            itemProfileAge.updateTextWarnColor(true);
            isProfileCompletely = false;
            EventTracker.getInstance().trackEventWithValue("UserProfile", "CreditProfile", "Age", "Empty");
        }
        if (StringUtils.isEmpty(itemProfileCity.getText())) {
            itemProfileCity.updateTextWarnColor(true);
            isProfileCompletely = false;
            EventTracker.getInstance().trackEventWithValue("UserProfile", "CreditProfile", "City", "Empty");
        }
        if (StringUtils.isEmpty(itemProfileCountry.getText())) {
            itemProfileCountry.updateTextWarnColor(true);
            isProfileCompletely = false;
            EventTracker.getInstance().trackEventWithValue("UserProfile", "CreditProfile", "Country", "Empty");
        }
        if (StringUtils.isEmpty(activatedEmail)) {
            if (StringUtils.isEmpty(itemProfileEmail.getText())) {
                itemProfileEmail.updateTextWarnColor(true);
                isProfileCompletely = false;
                EventTracker.getInstance().trackEventWithValue("UserProfile", "CreditProfile", "Email", "Empty");
            }
        }
        return isProfileCompletely;
    }

    @Override
    public void saveProfile() {
        TZLog.i(tag, "User Profile, saveProfile - begin");
        itemProfileNormalLoseFocus();
        boolean isProfileCompletely = isProfileCompletely();
        TZLog.i(tag, "User Profile, saveProfile - isProfileCompletely: " + isProfileCompletely);
        if (!isProfileCompletely) {
            showConfirmDialog(tip);
            return;
        } else {
            String email = itemProfileEmail.getText();
            if (StringUtils.isEmpty(activatedEmail)) {
                if (!EmailUtil.isValidateEmail(email)) {
                    itemProfileEmail.updateTextWarnColor(true);
                    EventTracker.getInstance().trackEventWithValue("UserProfile", "CreditProfile", "Email", "Invalid");
                    showConfirmDialog(mActivity.getString(R.string.facebook_email_invalid));
                    return;
                }
            }
            TZLog.i(tag, "User Profile, saveProfile - profile is completely");
            // Without a login the entries are neither uploaded nor stored locally; the screen
            // shows a failure dialog and closes.
            if (!AppConnectionManager.getInstance().isAppLogined()) {
                TZLog.i(tag, "User Profile, saveProfile - isAppLogined false finish activity");
                showDialogFailed();
                finish();
            } else {
                uploadMyProfile();
            }
        }
    }

    @Override
    public void uploadMyProfile() {
        TZLog.i(tag, "User Profile, uploadMyProfile - begin, profile is completely");
        showUploadProfileProgressDialog();
        MyProfileMgr.getMyProfile().complementBonus = 1;
        updateLocalProfile();
        MyProfileMgr.getMyProfile().gender = itemProfileGender.getGender();
        MyProfileMgr.getMyProfile().age = itemProfileAge.getAge();
        if (StringUtils.isEmpty(activatedEmail)) {
            MyProfileMgr.getMyProfile().emailUnverified = itemProfileEmail.getText();
        }
        ContactManager.UpdateMyProfileForCredit();
    }

    /**
     * Saves the entries as drafts (genderTemp/ageTemp), which initData restores when gender/age
     * are unset. City and country are written straight into the profile. A typed email is
     * persisted through DtAppInfo only if it passes EmailUtil's format check.
     */
    private void updateLocalProfile() {
        TZLog.i(tag, "User Profile, updateLocalProfile");
        MyProfileMgr.getMyProfile().genderTemp = itemProfileGender.getGender();
        MyProfileMgr.getMyProfile().ageTemp = itemProfileAge.getAge();
        MyProfileMgr.getMyProfile().address_city = itemProfileCity.getText();
        MyProfileMgr.getMyProfile().address_country = itemProfileCountry.getText();
        if (StringUtils.isEmpty(activatedEmail)) {
            String email = itemProfileEmail.getText();
            if (EmailUtil.isValidateEmail(email)) {
                DtAppInfo.getInstance().setAndSaveUnverifiedEmail(email);
            }
        }
    }

    /**
     * Static wrapper through which the dialog's anonymous listener reaches the private
     * updateLocalProfile.
     */
    public static void refreshLocalProfile(ProfileCreditActivity profileCreditActivity) {
        profileCreditActivity.updateLocalProfile();
    }

    /**
     * "Skip" keeps the current entries locally through updateLocalProfile and closes the screen
     * without uploading. "Continue" only dismisses the dialog so the user can keep editing.
     */
    private void showConfirmDialog(String tip) {
        CustomAlertDialog.showCustomAlertDialog(mActivity, mActivity.getString(R.string.conference_call_notify), tip, null, mActivity.getString(R.string.skip), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                refreshLocalProfile(ProfileCreditActivity.this);
                EventTracker.getInstance().trackActionEvent("UserProfile", "CreditProfile", "Skip");
                dialog.dismiss();
                mActivity.finish();
            }
        }, mActivity.getString(R.string.btn_continue), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EventTracker.getInstance().trackActionEvent("UserProfile", "CreditProfile", "Continue");
                dialog.dismiss();
            }
        });
    }
}
