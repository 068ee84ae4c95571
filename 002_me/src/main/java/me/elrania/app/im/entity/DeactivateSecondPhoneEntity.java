package me.elrania.app.im.entity;

/**
 * Sent as JSON to followers when a friend unbinds the second phone number (message type 287): the md5 digests of the
 * main number (frist), the second number and the email.
 */
public class DeactivateSecondPhoneEntity {
    private String frist;
    private String second;
    private String email;

    public String getFrist() {
        return frist;
    }

    public void setFrist(String frist) {
        this.frist = frist;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
