/*
 * Holds one user id through a setter and getter; it is 0 until set.
 */
package me.elrania.app.im.event;

public class UpdateUIAfterInviteElraniaUserEvent {
    private long userId;
    public long getUserId() {
        return userId;
    }
    public void setUserId(long userId) {
        this.userId = userId;
    }
}
