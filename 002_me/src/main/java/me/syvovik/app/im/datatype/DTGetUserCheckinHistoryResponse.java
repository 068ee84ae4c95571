/*
 * Check-in history: lists of check-in records, bonuses and level changes, earned and purchased
 * credits, the activation time, and the server's timestamp.
 */
package me.syvovik.app.im.datatype;

public class DTGetUserCheckinHistoryResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public long activateTime;
    public java.util.ArrayList<me.syvovik.app.im.datatype.CheckinHistoryBonus> checkinHistoryBonuses;
    public int earnedCredits;
    public int purchasedCredits;
    public long serverTimestamp;
    public java.util.ArrayList<me.syvovik.app.im.datatype.UserCheckinRecord> userCheckinRecordList;
    public java.util.ArrayList<me.syvovik.app.im.datatype.UserLevelChangedRecord> userLevelChangedRecordList;
}
