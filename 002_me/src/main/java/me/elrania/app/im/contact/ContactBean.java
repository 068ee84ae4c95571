/*
 * Holds one contact's name parts, work details, birthday and note as plain strings, plus six lists
 * of detail lines in which each line is a map from key strings to values. The getters and setters
 * hand over the list objects themselves, so a caller that edits a returned list edits this bean.
 * getPhoneNumberAt is the one method with logic: it bounds-checks the phone list before reading
 * one key of one line. Because the class is Serializable, every map placed in a list must be
 * serializable too.
 */
package me.elrania.app.im.contact;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * The details of one contact as shown and edited in the contact screens, and as sent in a contact
 * message (JSON). Each detail list holds maps keyed by {@link ContactMapKey}.
 */
public class ContactBean implements Serializable {
    /**
     * A single name string, set independently of the separate first, middle and last name fields;
     * nothing here derives one from the others.
     */
    private String displayName;
    private String userId;
    private String image;
    private String kind;
    private String prefix;
    private String firstName;
    private String middlename;
    private String lastname;
    private String suffix;
    private String nickname;
    private String firstnamePhonetic;
    private String lastnamePhonetic;
    private String organization;
    private String department;
    private String jobtitle;
    /**
     * Kept as text; this class neither parses nor checks its format.
     */
    private String birthday;
    private String note;
    /**
     * One map per phone line; getPhoneNumberAt reads the PersonPhone value of the line at a given
     * position.
     */
    private ArrayList<Map<String, String>> phoneArray;
    private ArrayList<Map<String, String>> emailArray;
    private ArrayList<Map<String, String>> addressArray;
    private ArrayList<Map<String, String>> urlArray;
    private ArrayList<Map<String, String>> dateArray;
    /**
     * Like the other detail lists, this stays null when never set; only getPhoneNumberAt guards
     * against that, and the plain getters return the null as it is.
     */
    private ArrayList<Map<String, String>> imArray;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMiddlename() {
        return middlename;
    }

    public void setMiddlename(String middlename) {
        this.middlename = middlename;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFirstnamePhonetic() {
        return firstnamePhonetic;
    }

    public void setFirstnamePhonetic(String firstnamePhonetic) {
        this.firstnamePhonetic = firstnamePhonetic;
    }

    public String getLastnamePhonetic() {
        return lastnamePhonetic;
    }

    public void setLastnamePhonetic(String lastnamePhonetic) {
        this.lastnamePhonetic = lastnamePhonetic;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getJobtitle() {
        return jobtitle;
    }

    public void setJobtitle(String jobtitle) {
        this.jobtitle = jobtitle;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Returns the stored list, not a copy; adding or removing lines through it changes this
     * contact.
     */
    public ArrayList<Map<String, String>> getPhoneArray() {
        return phoneArray;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setPhoneArray(ArrayList<Map<String, String>> phoneArray) {
        this.phoneArray = phoneArray;
    }

    public ArrayList<Map<String, String>> getEmailArray() {
        return emailArray;
    }

    public void setEmailArray(ArrayList<Map<String, String>> emailArray) {
        this.emailArray = emailArray;
    }

    public ArrayList<Map<String, String>> getAddressArray() {
        return addressArray;
    }

    public void setAddressArray(ArrayList<Map<String, String>> addressArray) {
        this.addressArray = addressArray;
    }

    public ArrayList<Map<String, String>> getUrlArray() {
        return urlArray;
    }

    public void setUrlArray(ArrayList<Map<String, String>> urlArray) {
        this.urlArray = urlArray;
    }

    public ArrayList<Map<String, String>> getDateArray() {
        return dateArray;
    }

    public void setDateArray(ArrayList<Map<String, String>> dateArray) {
        this.dateArray = dateArray;
    }

    public ArrayList<Map<String, String>> getImArray() {
        return imArray;
    }

    public void setImArray(ArrayList<Map<String, String>> imArray) {
        this.imArray = imArray;
    }

    /**
     * The number of the index-th phone line, or null when there is none.
     */
    public String getPhoneNumberAt(int index) {
        // A null list, a negative index or one past the end gives null instead of an exception;
        // with two phone lines, index 2 returns null.
        if (phoneArray == null || index < 0 || index >= phoneArray.size()) {
            return null;
        }
        // Map.get also returns null when the line has no PersonPhone key, so a null result does
        // not prove the line is missing: with lines [{PersonPhone=100}, {PersonPhoneLabel=home}],
        // index 0 gives "100" and index 1 gives null.
        return phoneArray.get(index).get(ContactMapKey.PersonPhone);
    }
}
