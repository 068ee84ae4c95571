/*
 * Response with two user counts, a lottery id, a free-ticket flag, total credits typed as Object
 * and a list of GameTopUser, all behind getters.
 */
package me.elrania.app.im.datatype;

public class DTGameQueryCurrentStatisticResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    /**
     * Kept apart from totalUser, and nothing here ties the two counts together.
     */
    private int realTotalUser;
    private long lotteryID;
    private boolean hasFreeTktChance;
    private java.util.List<me.elrania.app.im.game.models.GameTopUser> topUsers;
    private int totalUser;
    private Object totalCredits;
    public int getRealTotalUser() {
        return realTotalUser;
    }
    public long getLotteryID() {
        return lotteryID;
    }
    public boolean isHasFreeTktChance() {
        return hasFreeTktChance;
    }
    /**
     * Returns the stored list itself, not a copy.
     */
    public java.util.List<me.elrania.app.im.game.models.GameTopUser> getTopUsers() {
        return topUsers;
    }
    public int getTotalUser() {
        return totalUser;
    }
    public Object getTotalCredits() {
        return totalCredits;
    }
}
