package me.elrania.app.im.entity;

/**
 * Sent as JSON to followers when a friend unbinds the linked email (message type 4099): the md5 digests of the
 * main number (frist), the second number and the email.
 */
public class UnbindEmailEntity {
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
