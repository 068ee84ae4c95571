/*
 * Models one member of a hybrid group on top of ContactListItemModel. It stores a raw id and raw
 * type, membership status, type and flag, a suspension flag, an app level and several optional
 * names, mostly through plain accessors. The real logic is in getDisplayName. It tries a chain of
 * sources in a fixed order and returns the first non-empty name: alias, cached contact, profile
 * name, then a label chosen by raw type, then the inherited contact name. getContactNum is
 * overridden to return the raw id, so callers that ask a member for its contact number receive
 * that raw id.
 */
package me.elrania.app.im.group;

import me.elrania.app.im.core.R;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.DtUtil;

public class HybridGroupMember extends ContactListItemModel {
    /**
     * getDisplayName reads this id according to mRawType: type 1 treats it as a numeric user id,
     * and types 2 and 3 treat it as a phone number.
     */
    private String mRawId;
    private int mRawType;
    private int mMemberStatus;
    private int mMemberType;
    private long mMemberFlag;
    private boolean mIsSuspend;
    private String mAliasName;
    private String mNameInOwnerAddressBook;
    private String mProfileName;
    private int mAppLevel;

    public boolean IsSuspend() {
        return mIsSuspend;
    }

    public String getAliasName() {
        return mAliasName;
    }

    public int getAppLevel() {
        return mAppLevel;
    }

    @Override
    public String getContactNum() {
        return getRawId();
    }

    @Override
    public String getDisplayName() {
        // Each step returns the first non-empty name it finds. A non-empty alias therefore always
        // wins over the address book, profile and raw-id based names.
        long userId = getUserId();

        if (mAliasName != null && !"".equals(mAliasName)) {
            return mAliasName;
        }

        // With no user id set and raw type 1, the raw id is parsed as the user id, so rawId "1234"
        // gives 1234. A null or non-numeric rawId here makes Long.valueOf throw
        // NumberFormatException.
        if (userId == 0) {
            if (getRawType() == 1) {
                userId = Long.valueOf(getRawId());
            }
        }

        // item stays in scope on purpose: the raw type 1 branch below falls back to its Elrania id
        // when this member has no contact name.
        ContactListItemModel item = ContactDataMgr.getInstance().getElraniaItemFromMap(userId);
        if (item != null) {
            String contactsName = item.getContactNameForUI();
            if ((contactsName != null) && (!("".equals(contactsName)))) {
                return contactsName;
            }
        }

        if (mProfileName != null && !"".equals(mProfileName)) {
            return mProfileName;
        }


        if (getRawId() != null && !"".equals(getRawId())) {
            // Raw types 2 and 3 return from this block in every case. The result is the system
            // contact's name when the number is in the address book, otherwise the formatted
            // number.
            if (getRawType() == 2
                    || getRawType() == 3) {
                String phone = getRawId();
                ContactListItemModel phoneItem = ContactDataMgr.getInstance().getSystemContactByPhoneNumber(getRawId());
                if (phoneItem != null) {
                    return phoneItem.getDisplayName();
                } else {
                    return DtUtil.getFormatedPhoneNumber(getRawId());
                }
            } else if (getRawType() == 1) {
                if (this.getContactName() != null && !"".equals(this.getContactName())) {
                    return this.getContactName();
                } else if (item != null) {
                    // Reached only when the contact name is empty and the cached item was found.
                    // Otherwise control drops to the final check below.
                    return DTApplication.getInstance().getString(R.string.elrania_id) + " " +
                            item.getElraniaId();
                }
            }
        }

        // Covers any other raw type, an empty raw id, and raw type 1 with no cached item. If none
        // of these yields a name, the method returns an empty string.
        if (this.getContactName() != null && !"".equals(this.getContactName())) {
            return this.getContactName();
        }
        return "";
    }

    public long getMemberFlag() {
        return mMemberFlag;
    }

    public int getMemberStatus() {
        return mMemberStatus;
    }

    public int getMemberType() {
        return mMemberType;
    }

    public String getNameInOwnerAddressBook() {
        return mNameInOwnerAddressBook;
    }

    public String getProfileName() {
        return mProfileName;
    }

    public String getRawId() {
        return mRawId;
    }

    public int getRawType() {
        return mRawType;
    }

    public void setAliasName(String aliasName) {
        mAliasName = aliasName;
    }

    public void setAppLevel(int appLevel) {
        this.mAppLevel = appLevel;
    }

    public void setIsSuspend(boolean isSuspend) {
        this.mIsSuspend = isSuspend;
    }

    public void setMemberFlag(long memberFlag) {
        this.mMemberFlag = memberFlag;
    }

    public void setMemberStatus(int memberStatus) {
        this.mMemberStatus = memberStatus;
    }

    public void setMemberType(int memberType) {
        this.mMemberType = memberType;
    }

    public void setNameInOwnerAddressBook(String contactName) {
        this.mNameInOwnerAddressBook = contactName;
    }

    public void setProfileName(String name) {
        mProfileName = name;
    }

    public void setRawId(String rawId) {
        this.mRawId = rawId;
    }

    public void setRawType(int rawType) {
        this.mRawType = rawType;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // The address-book name is printed under the label contactName, not the inherited
        // getContactName value.
        sb.append(" rawId = ").append(mRawId)
                .append(" rawType = ").append(mRawType)
                .append(" memberStatus = ").append(mMemberStatus)
                .append(" memberType = ").append(mMemberType)
                .append(" memberFlag = ").append(mMemberFlag)
                .append(" isSuspend = ").append(mIsSuspend)
                .append(" aliasName = ").append(mAliasName)
                .append(" contactName = ").append(mNameInOwnerAddressBook)
                .append(" profileName = ").append(mProfileName)
                .append(" userId = ").append(getUserId())
                .append(" appLevel = ").append(mAppLevel);
        return sb.toString();
    }
}
