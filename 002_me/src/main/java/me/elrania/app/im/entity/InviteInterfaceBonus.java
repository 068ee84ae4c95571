package me.elrania.app.im.entity;

/**
 * Which invite entrances give a bonus.
 */
public class InviteInterfaceBonus {
    public boolean EntranceMore;
    public boolean EntranceEarnCredit;
    public boolean EntranceDailyCheckIn;
    public boolean EntranceFindFriend;
    public boolean EntranceOthers;
}
