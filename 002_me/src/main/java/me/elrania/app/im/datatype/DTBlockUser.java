package me.elrania.app.im.datatype;

public class DTBlockUser {
    public String displayName;
    public long elraniaID;
    public long userID;
    public DTBlockUser(Long p0, long p1, String p2) {
        this.userID = p0;
        this.elraniaID = p1;
        this.displayName = p2;
    }
    public DTBlockUser() {
    }
}
