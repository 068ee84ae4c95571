/*
 * Holds one row of the contact lists as a mutable, serializable bean. Name and photo getters fall
 * back in fixed orders, so even a partly filled entry yields something to show. The name order is
 * display name, nickname, contact name, shown number, raw number; the photo order is user photo,
 * then address-book photo. Numbers and emails are kept as two ContactDataEntry lists; callers see
 * and search them as one list, numbers first, matched by md5. The two copy methods duplicate an
 * entry, giving it new lists that still point to the same entry objects and photo arrays.
 */
package me.elrania.app.im.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import me.syvovik.app.im.entity.HilightType;

/**
 * One entry of the contact lists: an app user, a contact of the phone's address book, or both
 * when a contact's number belongs to an app user. An address book contact has its contact id and
 * numbers; an app user has its user id and profile.
 */
public class ContactListItemModel implements Cloneable, Serializable {

    /**
     * One number or email of a contact: the text as in the address book, the form it was parsed
     * to, its md5 as sent to the server, its label type and which kind of data it is.
     */
    public static class ContactDataEntry implements Serializable {
        private String data;
        private String mOriginalData;
        private String md5Data;
        private int type;
        private int dataType;
        private boolean savedToLocal;

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getmOriginalData() {
            return mOriginalData;
        }

        public void setmOriginalData(String originalData) {
            this.mOriginalData = originalData;
        }

        public String getMd5Data() {
            return md5Data;
        }

        public void setMd5Data(String md5Data) {
            this.md5Data = md5Data;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getDataType() {
            return dataType;
        }

        public void setDataType(int dataType) {
            this.dataType = dataType;
        }

        public boolean isSavedToLocal() {
            return savedToLocal;
        }

        public void setSavedToLocal(boolean savedToLocal) {
            this.savedToLocal = savedToLocal;
        }

        /**
         * Whether the entry holds its parsed form: only then does it have an md5.
         */
        public boolean hasParsed() {
            // Setting the md5 back to null makes the entry count as unparsed again, whatever the
            // other fields hold.
            return md5Data != null;
        }
    }

    /**
     * Public and read or written directly, so it is copied by copy(other) like the private fields.
     */
    public boolean bSelected;
    public String elraniaName;

    private long userId;
    private long contactId;
    private long elraniaId;
    private long socialID;
    private String contactName;
    private String contactNum;
    private String contactShowNumString;
    private boolean needShowNum;
    private String nickName;
    private String displayName;
    private String pingyinName;
    private String photoUrl;
    /**
     * When set, this takes priority over localPhoto in getPhoto.
     */
    private byte[] photo;
    private byte[] localPhoto;
    private String additionalInfo;
    private int versionCode;
    private int queryState;
    private int flag;
    private int callCount;
    private int msgCount;
    private int phoneCount;
    private int dataType;
    /** The contact's index in the full list, for a search result. */
    public int oldPosition;
    private int dataDesc;
    private boolean isGroup;
    /**
     * Java serialization skips this field, so a deserialized entry has a null hilightType;
     * copy(other) keeps it.
     */
    private transient HilightType hilightType;
    /**
     * May be null; the combined list, md5 lookup and hasPhoneNumber all treat null as empty.
     */
    private ArrayList<ContactDataEntry> phoneNumberArray;
    private ArrayList<ContactDataEntry> emailArray;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getContactId() {
        return contactId;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public long getElraniaId() {
        return elraniaId;
    }

    public void setElraniaId(long elraniaId) {
        this.elraniaId = elraniaId;
    }

    public long getSocialID() {
        return socialID;
    }

    public void setSocialID(long socialID) {
        this.socialID = socialID;
    }

    /**
     * The name as kept, or "" when there is none.
     */
    public String getContactName() {
        // Use getContactNameRaw when a missing name must be told apart from an empty one.
        return contactName == null ? "" : contactName;
    }

    public String getContactNameRaw() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    /**
     * The name a list shows: the name the user gave (nickname), else the contact's name, else the number.
     */
    public String getContactNameForUI() {
        // TextUtils.isEmpty treats null and "" alike, so an empty nickname falls through. Example:
        // nickName "" and contactName "Ann" give "Ann".
        if (!TextUtils.isEmpty(nickName)) {
            return nickName;
        }
        if (!TextUtils.isEmpty(contactName)) {
            return contactName;
        }
        if (!TextUtils.isEmpty(contactShowNumString)) {
            return contactShowNumString;
        }
        // The last fallback maps null to "", so this method never returns null.
        return contactNum == null ? "" : contactNum;
    }

    public String getContactNum() {
        return contactNum;
    }

    public void setContactNum(String contactNum) {
        this.contactNum = contactNum;
    }

    public String getContactShowNumString() {
        return contactShowNumString;
    }

    public void setContactShowNumString(String contactShowNumString) {
        this.contactShowNumString = contactShowNumString;
    }

    public boolean isNeedShowNum() {
        return needShowNum;
    }

    public void setNeedShowNum(boolean needShowNum) {
        this.needShowNum = needShowNum;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * The name set for display, else the name a list shows.
     */
    public String getDisplayName() {
        // Because getContactNameForUI never returns null, neither does this.
        return !TextUtils.isEmpty(displayName) ? displayName : getContactNameForUI();
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getPingyinName() {
        return pingyinName;
    }

    public void setPingyinName(String pingyinName) {
        this.pingyinName = pingyinName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    /**
     * The user's photo, else the photo of the address book contact.
     */
    public byte[] getPhoto() {
        // Only null falls back; a zero-length photo array is still returned in place of
        // localPhoto.
        return photo != null ? photo : localPhoto;
    }

    public void setPhoto(byte[] photo) {
        this.photo = photo;
    }

    public byte[] getLocalPhoto() {
        return localPhoto;
    }

    public void setLocalPhoto(byte[] localPhoto) {
        this.localPhoto = localPhoto;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getQueryState() {
        return queryState;
    }

    public void setQueryState(int queryState) {
        this.queryState = queryState;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getCallCount() {
        return callCount;
    }

    public void setCallCount(int callCount) {
        this.callCount = callCount;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public int getPhoneCount() {
        return phoneCount;
    }

    public void setPhoneCount(int phoneCount) {
        this.phoneCount = phoneCount;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getDataDesc() {
        return dataDesc;
    }

    public void setDataDesc(int dataDesc) {
        this.dataDesc = dataDesc;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setIsGroup(boolean isGroup) {
        this.isGroup = isGroup;
    }

    public HilightType getHilightType() {
        return hilightType;
    }

    public void setHilightType(HilightType hilightType) {
        this.hilightType = hilightType;
    }

    public ArrayList<ContactDataEntry> getPhoneNumberArray() {
        return phoneNumberArray;
    }

    public void setPhoneNumberArray(ArrayList<ContactDataEntry> phoneNumberArray) {
        this.phoneNumberArray = phoneNumberArray;
    }

    public ArrayList<ContactDataEntry> getEmailArray() {
        return emailArray;
    }

    public void setEmailArray(ArrayList<ContactDataEntry> emailArray) {
        this.emailArray = emailArray;
    }

    /**
     * The numbers and then the emails.
     */
    public ArrayList<ContactDataEntry> getAllContactDataEntryList() {
        // A new list is built on each call, so adding to or removing from it leaves the entry's
        // own lists unchanged. Its elements are the same objects, though, so editing one does
        // change the entry.
        ArrayList<ContactDataEntry> list = new ArrayList<>();
        if (phoneNumberArray != null) {
            list.addAll(phoneNumberArray);
        }
        if (emailArray != null) {
            list.addAll(emailArray);
        }
        return list;
    }

    /**
     * The number or email whose md5 is md5, or null.
     */
    public ContactDataEntry getDataEntryByMd5(String md5) {
        // Numbers are searched before emails, so when a number and an email share an md5, the
        // number is returned.
        for (ContactDataEntry entry : getAllContactDataEntryList()) {
            // A null md5 matches nothing, not even entries whose md5 is null; the result is then
            // null.
            if (md5 != null && md5.equals(entry.getMd5Data())) {
                return entry;
            }
        }
        return null;
    }

    public boolean hasPhoneNumber() {
        // True when either source has something: a non-empty contactNum or a non-empty number
        // list, even if that list holds entries with empty data.
        return !TextUtils.isEmpty(contactNum) || (phoneNumberArray != null && !phoneNumberArray.isEmpty());
    }

    /**
     * Takes over every value of another entry.
     */
    public void copy(ContactListItemModel other) {
        // other must not be null. Photo arrays and the transient hilightType are shared with
        // other, not duplicated.
        bSelected = other.bSelected;
        elraniaName = other.elraniaName;
        userId = other.userId;
        contactId = other.contactId;
        elraniaId = other.elraniaId;
        socialID = other.socialID;
        contactName = other.contactName;
        contactNum = other.contactNum;
        contactShowNumString = other.contactShowNumString;
        needShowNum = other.needShowNum;
        nickName = other.nickName;
        displayName = other.displayName;
        pingyinName = other.pingyinName;
        photoUrl = other.photoUrl;
        photo = other.photo;
        localPhoto = other.localPhoto;
        additionalInfo = other.additionalInfo;
        versionCode = other.versionCode;
        queryState = other.queryState;
        flag = other.flag;
        callCount = other.callCount;
        msgCount = other.msgCount;
        phoneCount = other.phoneCount;
        dataType = other.dataType;
        dataDesc = other.dataDesc;
        isGroup = other.isGroup;
        hilightType = other.hilightType;
        // Fresh lists, so adding or removing on one model does not affect the other. The
        // ContactDataEntry objects are still shared, so changing one entry through either model
        // shows in both.
        phoneNumberArray = other.phoneNumberArray == null ? null : new ArrayList<>(other.phoneNumberArray);
        emailArray = other.emailArray == null ? null : new ArrayList<>(other.emailArray);
    }

    /**
     * A copy of this entry, of the same class.
     */
    public Object copy() {
        try {
            // super.clone() keeps the runtime class, so a subclass stays a subclass. copy(this)
            // then swaps the shallow-copied lists for new ones.
            ContactListItemModel copy = (ContactListItemModel) super.clone();
            copy.copy(this);
            return copy;
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, and subclasses inherit that, so clone cannot throw
            // here and this line is never reached.
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        // Only ids, name and number are printed; photos and the number and email lists are left
        // out.
        return "ContactListItemModel{userId=" + userId + ", contactId=" + contactId + ", name=" + contactName
                + ", num=" + contactNum + "}";
    }
}
