package me.elrania.app.im.game.models;

/**
 * One of the users who bought the most tickets in the current round.
 */
public class GameTopUser {

    private String elraniaID;
    private int ticketsCount;

    public GameTopUser(String elraniaID, int ticketsCount) {
        this.elraniaID = elraniaID;
        this.ticketsCount = ticketsCount;
    }

    public String getElraniaID() {
        return elraniaID;
    }

    public int getTicketsCount() {
        return ticketsCount;
    }
}
