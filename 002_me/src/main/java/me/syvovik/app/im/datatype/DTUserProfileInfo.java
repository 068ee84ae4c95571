/*
 * Profile record of one user, with personal, address, contact and version fields. Age and gender
 * start at -1, and every other field starts at its Java default.
 */
package me.syvovik.app.im.datatype;

public class DTUserProfileInfo {
    public String aboutme;
    public long activeTime;
    public String address_city;
    public String address_country;
    public String address_state;
    /**
     * Starts at -1 instead of 0. Gson builds this class through its implicit no-argument
     * constructor, so JSON that lacks age leaves the value at -1.
     */
    public int age = -1;
    public int ageTemp;
    public String bgPhotoList;
    public String birthday;
    public String company;
    public int complementBonus;
    public long elraniaID;
    public String emailLocal;
    public String emailUnverified;
    public String facebookJsonInfo;
    public String facebookName;
    public String feeling;
    public String fromAddr;
    public String fullName;
    /**
     * Starts at -1 for the same reason as age.
     */
    public int gender = -1;
    public int genderTemp;
    public int hdHeadImgVersion;
    public int marital;
    public String phone;
    public int profileVerCode;
    public String school;
    public int updateFlag;
    public long userID;
    public long getUserID() {
        return userID;
    }
    public String getFullName() {
        return fullName;
    }
    /** A profile the server has: it names its user. */
    public boolean isValid() {
        // A new profile has userID 0 and so is invalid; an id of 42 is valid and -5 is not.
        return userID > 0;
    }
}
