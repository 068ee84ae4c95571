package me.syvovik.app.im.datatype;

public class DTGroupContact {
    public long contactId;
    public String displayName;
    public int elraniaID;
    public long userID;
}
