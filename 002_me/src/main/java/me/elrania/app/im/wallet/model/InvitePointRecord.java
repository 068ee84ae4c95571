package me.elrania.app.im.wallet.model;

/**
 * One line of the wallet marquee: a user (by Elrania id) got pointNumber points of a type.
 */
public class InvitePointRecord {
    private final long elraniaId;
    private final double pointNumber;
    private final int type;
    private final String desc;

    public InvitePointRecord(long elraniaId, double pointNumber, int type) {
        this(elraniaId, pointNumber, type, null);
    }

    public InvitePointRecord(long elraniaId, double pointNumber, int type, String desc) {
        this.elraniaId = elraniaId;
        this.pointNumber = pointNumber;
        this.type = type;
        this.desc = desc;
    }

    public long getElraniaId() {
        return elraniaId;
    }

    public double getPointNumber() {
        return pointNumber;
    }

    public int getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }
}
