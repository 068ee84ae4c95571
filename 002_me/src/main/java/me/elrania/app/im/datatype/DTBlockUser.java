package me.elrania.app.im.datatype;

public class DTBlockUser {
    public String displayName;
    public int elraniaID;
    public long userID;
    public DTBlockUser(Long p0, long p1, String p2) {
    }
    public DTBlockUser() {
    }
}
