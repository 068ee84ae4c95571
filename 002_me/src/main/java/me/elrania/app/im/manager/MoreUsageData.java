/*
 * Holds eight usage counters that start at 0, together with a copy and a reset; only the call and
 * message counters have getters and setters.
 */
package me.elrania.app.im.manager;

public class MoreUsageData {
    private long OutCallLong = 0;
    private long InCallLong = 0;
    private int SendMessage = 0;
    private int ReceiveMessage = 0;
    private long CellularSendB = 0;
    private long CellularReceiveB = 0;
    private long AllDataSendB = 0;
    private long AllDataReceiveB = 0;

    /**
     * Overwrites every field of this object with the values of other rather than adding them; a
     * null other throws NullPointerException.
     */
    public void Clone (MoreUsageData other) {
        this.SendMessage = other.SendMessage;
        this.ReceiveMessage = other.ReceiveMessage;
        this.AllDataReceiveB = other.AllDataReceiveB;
        this.AllDataSendB = other.AllDataSendB;
        this.CellularReceiveB = other.CellularReceiveB;
        this.CellularSendB = other.CellularSendB;
        this.InCallLong = other.InCallLong;
        this.OutCallLong = other.OutCallLong;
    }

    /**
     * Resets all eight counters to 0, the same state a new instance starts in.
     */
    public void clearData () {
        this.OutCallLong = 0;
        this.InCallLong = 0;
        this.SendMessage = 0;
        this.ReceiveMessage = 0;
        this.CellularReceiveB = 0;
        this.CellularSendB = 0;
        this.AllDataReceiveB = 0;
        this.AllDataSendB = 0;
    }

    public long getInCallLong() {
        return InCallLong;
    }


    public long getOutCallLong() {
        return OutCallLong;
    }

    public int getReceiveMessage() {
        return ReceiveMessage;
    }

    public int getSendMessage() {
        return SendMessage;
    }

    public void setInCallLong(long inCallLong) {
        this.InCallLong = inCallLong;
    }

    public void setOutCallLong(long outCallLong) {
        this.OutCallLong = outCallLong;
    }

    public void setReceiveMessage(int receiveMessage) {
        this.ReceiveMessage = receiveMessage;
    }

    public void setSendMessage(int sendMessage) {
        this.SendMessage = sendMessage;
    }

}
