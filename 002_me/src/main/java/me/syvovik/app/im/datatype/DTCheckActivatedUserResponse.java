/*
 * Users found activated, each ActivatedUser giving user id, elraniaId, display name and app type.
 */
package me.syvovik.app.im.datatype;

public class DTCheckActivatedUserResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public java.util.ArrayList<me.syvovik.app.im.datatype.DTCheckActivatedUserResponse.ActivatedUser> activatedUserList;
    /**
     * A static nested class, so it can be built without an outer response.
     */
    public static class ActivatedUser {
        public int appType;
        public String displayName;
        public int elraniaId;
        public long userID;
        public int getElraniaId() {
            return elraniaId;
        }
        public String getDisplayName() {
            return displayName;
        }
    }
}
