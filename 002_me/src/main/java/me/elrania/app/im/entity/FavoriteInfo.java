package me.elrania.app.im.entity;

/**
 * A favorite: the app user's id, or the phone numbers of a contact (a row of dt_favorite).
 */
public class FavoriteInfo {
    private long elraniaId;
    private String phoneNum1;
    private String phoneNum2;

    public long getElraniaId() {
        return elraniaId;
    }

    public void setElraniaId(long elraniaId) {
        this.elraniaId = elraniaId;
    }

    public String getPhoneNum1() {
        return phoneNum1;
    }

    public void setPhoneNum1(String phoneNum1) {
        this.phoneNum1 = phoneNum1;
    }

    public String getPhoneNum2() {
        return phoneNum2;
    }

    public void setPhoneNum2(String phoneNum2) {
        this.phoneNum2 = phoneNum2;
    }
}
