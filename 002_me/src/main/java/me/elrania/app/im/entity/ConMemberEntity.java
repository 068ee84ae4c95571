package me.elrania.app.im.entity;

/**
 * One member of a group in the member list a group's devices sync to each other (JSON).
 */
public class ConMemberEntity {
    private long contactUserId;
    private String contactDisplayName;
    private long elraniaId;

    public long getContactUserId() {
        return contactUserId;
    }

    public String getContactDisplayName() {
        return contactDisplayName;
    }

    public long getElraniaId() {
        return elraniaId;
    }
}
