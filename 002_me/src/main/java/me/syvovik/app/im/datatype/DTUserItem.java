/*
 * Wraps one user id; the no-argument constructor leaves it at 0.
 */
package me.syvovik.app.im.datatype;

public class DTUserItem {
    public long userID;
    public DTUserItem(long p0, long p1, String p2) {
        this.userID = p0;
    }
    public DTUserItem() {
    }
}
