/*
 * Response with a total user count, total credits typed as Object and a list of GameTopUser,
 * exposed through getters only.
 */
package me.elrania.app.im.datatype;

public class DTGameQueryPrizeStatisticResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    private int totalUser;
    private Object totalCredits;
    private java.util.List<me.elrania.app.im.game.models.GameTopUser> topUsers;
    public int getTotalUser() {
        return totalUser;
    }
    public Object getTotalCredits() {
        return totalCredits;
    }
    /**
     * Returns the stored list itself, so a caller's edits change this response.
     */
    public java.util.List<me.elrania.app.im.game.models.GameTopUser> getTopUsers() {
        return topUsers;
    }
}
