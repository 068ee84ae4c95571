/*
 * Holds the current user's profile in one static field that all callers share, and builds it on
 * demand. getMyProfile runs initMyProfileForDTApplication when the field is null; that method
 * reads the user and Elrania IDs from DtAppInfo, loads the matching profile through
 * DBContactManager, and falls back to a profile that holds only the activation country. The
 * activation methods fill the cached profile after an account is activated; the device and email
 * ones also save it to the database and queue an upload task. UploadMyProfileWhenLastUploadFailed
 * retries the upload when a stored failure flag is set. isProfileCompletely and hasSetHeadImg
 * report how complete the profile is.
 */
package me.elrania.app.im.manager;

import android.text.TextUtils;

import java.io.File;

import me.elrania.app.im.database.DBContactManager;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.headimg.HeadImgMgr.HeaderType;
import me.elrania.app.im.task.DTTaskManager;
import me.elrania.app.im.task.UploadMyProfileTask;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.ToolsForCountryCode;
import me.syvovik.app.im.datatype.DTUserProfileInfo;
import me.syvovik.app.im.log.TZLog;

public class MyProfileMgr {

    static final String LOG_TAG = "MyProfileMgr";

    /**
     * Continues only when readMyProfileUploadFailedFlag() returns true, the user ID is non-empty,
     * and it parses as a long.
     */
    public static void UploadMyProfileWhenLastUploadFailed() {
        if (!SharedPreferencesUtil.readMyProfileUploadFailedFlag()) {
            return;
        }


        // Get my userId from DtAppInfo
        TZLog.i(LOG_TAG, "upload myprofile when last upload my profile failed.");
        String myUserId = DtAppInfo.getInstance().getUserID();
        if (TextUtils.isEmpty(myUserId)) {
            TZLog.e(LOG_TAG, "UploadMyProfileWhenLastUploadFailed: userId is null or empty");
            return;
        }

        // Parse userId from string to long
        long userId = 0;
        try {
            userId = Long.parseLong(myUserId);
        } catch (NumberFormatException e) {
            TZLog.e(LOG_TAG, "UploadMyProfileWhenLastUploadFailed: Failed to parse userId. userId="+myUserId);
            return;
        }

        // If no stored profile exists for this ID, nothing is pushed and the failure flag stays
        // set, so a later call tries again. Otherwise the stored profile becomes the cached one
        // before ContactManager.UpdateMyProfile runs, and the flag is cleared afterwards.
        DTUserProfileInfo profileInfo = DBContactManager.getDTUserProfileByUserId(userId);
        if (profileInfo != null) {
            TZLog.i(LOG_TAG, "upload myprofile = " + profileInfo.toString());
            setMyProfile(profileInfo);
            ContactManager.UpdateMyProfile();
            SharedPreferencesUtil.saveMyProfileUploadFailedFlag(false);
        }
    }

    private static DTUserProfileInfo MyProfile;

    public static DTUserProfileInfo getMyProfile() {
        // A null cache triggers a rebuild from DtAppInfo and the database. The rebuild assigns the
        // field first, then replaces it with the loaded or fallback profile.
        if (null == MyProfile) initMyProfileForDTApplication();
        return MyProfile;
    }

    public static boolean hasSetHeadImg() {
        if (getMyProfile() == null) {
            return false;
        }
        // A positive hdHeadImgVersion counts as a head image. Otherwise the answer depends on
        // whether the local head-image file that HeadImgMgr builds for this user exists on disk.
        if (getMyProfile().hdHeadImgVersion > 0) {
            return true;
        } else {
            String iconPath = HeadImgMgr.getInstance().generateDstFile(HeaderType.Elrania, DtAppInfo.getInstance().getMyUserIdAsLong(), 2).getAbsolutePath();
            File iconPathFile = new File(iconPath);

            return iconPathFile.exists();
        }
    }

    /**
     * An existing full name is kept. It is filled from the activated email name only when it is
     * null or empty and that email name is non-empty. The country is always overwritten from the
     * activation ISO code, and then the profile is saved and queued for upload.
     */
    public static void initMyProfileForActivateDevice(long userId, long elraniaId, short gender) {
        if (MyProfile == null)
            MyProfile = new DTUserProfileInfo();
        MyProfile.userID = userId;
        MyProfile.elraniaID = elraniaId;
        if (MyProfile.getFullName() ==null || "".equals(MyProfile.getFullName())) {
            String emailName = DtAppInfo.getInstance().getActivatedEmailName();
            if (emailName !=null && !"".equals(emailName)) {
                MyProfile.fullName = emailName;
            }
        }
        String countryName = ToolsForCountryCode.GetCountryNameForIsoCode(DtAppInfo.getInstance().getActivateCountryIsoCode());
        MyProfile.address_country = countryName;
        saveAndUploadMyProfile();
    }

    /**
     * Follows the same steps as initMyProfileForActivateDevice, including the save and upload.
     */
    public static void initMyProfileForActivateEmail(long userId, long elraniaId, short gender) {
        if (MyProfile == null)
            MyProfile = new DTUserProfileInfo();
        MyProfile.userID = userId;
        MyProfile.elraniaID = elraniaId;
        if (MyProfile.getFullName() ==null || "".equals(MyProfile.getFullName())) {
            String emailName = DtAppInfo.getInstance().getActivatedEmailName();
            if (emailName !=null && !"".equals(emailName)) {
                MyProfile.fullName = emailName;
            }
        }
        String countryName = ToolsForCountryCode.GetCountryNameForIsoCode(DtAppInfo.getInstance().getActivateCountryIsoCode());
        MyProfile.address_country = countryName;
        saveAndUploadMyProfile();
    }

    /**
     * Unlike the device and email paths, this one sets only the IDs and the country. It leaves the
     * name untouched and neither saves nor uploads the profile. The password, phone number and
     * WeChat methods below behave the same way.
     */
    public static void initMyProfileForActivateFacebook(long userId, long elraniaId, short gender) {
        if (MyProfile == null)
            MyProfile = new DTUserProfileInfo();
        MyProfile.userID = userId;
        MyProfile.elraniaID = elraniaId;

        String countryName = ToolsForCountryCode.GetCountryNameForIsoCode(DtAppInfo.getInstance().getActivateCountryIsoCode());
        MyProfile.address_country = countryName;
    }

    public static void initMyProfileForActivatePassword(long userId, long elraniaId, short gender) {
        if (MyProfile == null)
            MyProfile = new DTUserProfileInfo();
        MyProfile.userID = userId;
        MyProfile.elraniaID = elraniaId;
        String countryName = ToolsForCountryCode.GetCountryNameForIsoCode(DtAppInfo.getInstance().getActivateCountryIsoCode());
        MyProfile.address_country = countryName;
    }

    public static void initMyProfileForActivatePhoneNumber(long userId, long elraniaId, short gender) {
        if (MyProfile == null)
            MyProfile = new DTUserProfileInfo();
        MyProfile.userID = userId;
        MyProfile.elraniaID = elraniaId;
        String countryName = ToolsForCountryCode.GetCountryNameForIsoCode(DtAppInfo.getInstance().getActivateCountryIsoCode());
        MyProfile.address_country = countryName;
    }

    public static void initMyProfileForActivateWeChat(long userId, long elraniaId, short gender) {
        if (MyProfile == null)
            MyProfile = new DTUserProfileInfo();
        MyProfile.userID = userId;
        MyProfile.elraniaID = elraniaId;
        String countryName = ToolsForCountryCode.GetCountryNameForIsoCode(DtAppInfo.getInstance().getActivateCountryIsoCode());
        MyProfile.address_country = countryName;
    }

    public static void initMyProfileForDTApplication() {
        try {

            if (MyProfile == null) MyProfile = new DTUserProfileInfo();
            String sUserId = DtAppInfo.getInstance().getUserID();
            String sElraniaId = DtAppInfo.getInstance().getElraniaID();
            // With a missing user ID or Elrania ID, any earlier profile is discarded and replaced
            // by one that holds only the activation country.
            if (TextUtils.isEmpty(sUserId) || TextUtils.isEmpty(sElraniaId)) {
                TZLog.e(LOG_TAG, "initMyProfileForDTApplication: userId or elraniaId is null or empty. userId="+sUserId+", elraniaId="+sElraniaId);
                String countryName = ToolsForCountryCode.GetCountryNameForIsoCode(DtAppInfo.getInstance().getActivateCountryIsoCode());
                MyProfile = new DTUserProfileInfo();
                MyProfile.address_country = countryName;

                setMyProfile(MyProfile);
                return;
            }
            // Both IDs must parse as longs. If either one fails, the same country-only fallback as
            // above replaces the profile.
            long userId = 0;
            long elraniaId = 0;
            try {
                userId = Long.parseLong(sUserId);
                elraniaId = Long.parseLong(sElraniaId);
            } catch (NumberFormatException e) {
                TZLog.e(LOG_TAG, "initMyProfileForDTApplication: Failed to parse userId or elraniaId. userId="+sUserId+", elraniaId="+sElraniaId);
                String countryName = ToolsForCountryCode.GetCountryNameForIsoCode(DtAppInfo.getInstance().getActivateCountryIsoCode());
                MyProfile = new DTUserProfileInfo();
                MyProfile.address_country = countryName;

                setMyProfile(MyProfile);
                return;
            }

            // A stored profile is reused when found; otherwise a new one holding only the
            // activation country is made. In both cases the IDs from DtAppInfo overwrite whatever
            // the stored record held.
            DTUserProfileInfo profileInfo = DBContactManager.getDTUserProfileByUserId(userId);
            if (profileInfo == null) {
                String countryName = ToolsForCountryCode.GetCountryNameForIsoCode(DtAppInfo.getInstance().getActivateCountryIsoCode());
                profileInfo = new DTUserProfileInfo();
                profileInfo.address_country = countryName;
            }
            MyProfile = profileInfo;
            MyProfile.userID = userId;
            MyProfile.elraniaID = elraniaId;

            setMyProfile(MyProfile);
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
    }

    public static boolean isProfileCompletely() {
        DTUserProfileInfo info = getMyProfile();
        if (info == null) {
            return false;
        }
        TZLog.i(LOG_TAG, "hasSetHeadImg = " + hasSetHeadImg());
        // Every check must pass. Background photos, head image, name, feeling, birthday, city and
        // fromAddr must all be non-empty, gender must not be -1, and marital must be positive. For
        // example, a profile with every text field and a head image set but marital 0 counts as
        // incomplete.
        boolean bValid = !TextUtils.isEmpty(getMyProfile().bgPhotoList) && (hasSetHeadImg()) && !TextUtils.isEmpty(getMyProfile().fullName) && !TextUtils.isEmpty
                (getMyProfile().feeling) && getMyProfile().gender != -1 && !TextUtils.isEmpty(getMyProfile().birthday) && !TextUtils.isEmpty
                (getMyProfile().address_city) && !TextUtils.isEmpty(getMyProfile().fromAddr) && getMyProfile().marital > 0;
        return bValid;
    }

    public static void saveAndUploadMyProfile() {
        TZLog.i(LOG_TAG, "saveAndUploadMyProfile function is invoked.");
        // getMyProfile builds the cache if it is still null, so the profile written to the
        // database is the same one logged below. The upload itself runs later, as a task queued on
        // DTTaskManager.
        DBContactManager.saveDTUserProfile(MyProfileMgr.getMyProfile());
        TZLog.i(LOG_TAG, "start to upload my profile. MyProfile = " + MyProfile.toString());
        UploadMyProfileTask uploadMyProfileTask = new UploadMyProfileTask();
        DTTaskManager.getInstance().addTask(uploadMyProfileTask);
    }

    public static void setMyProfile(DTUserProfileInfo MyProfile) {
        // The parameter shadows the static field, so the class name is needed to assign the field.
        // Callers replace the shared reference, not its contents.
        MyProfileMgr.MyProfile = MyProfile;
    }
}
