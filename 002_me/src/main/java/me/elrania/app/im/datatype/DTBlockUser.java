/*
 * Blocked-user entry holding a user ID, a second numeric ID and a display name; it can be built
 * empty or with all three values.
 */
package me.elrania.app.im.datatype;

public class DTBlockUser {
    public String displayName;
    public long elraniaID;
    public long userID;
    /**
     * userID is a boxed Long unboxed into a primitive long, so passing null throws
     * NullPointerException.
     */
    public DTBlockUser(Long userID, long elraniaID, String displayName) {
        this.userID = userID;
        this.elraniaID = elraniaID;
        this.displayName = displayName;
    }
    public DTBlockUser() {
    }
}
