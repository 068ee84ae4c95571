package me.elrania.app.im.entity;

/**
 * An offer the user clicked or installed: the app's store id (package name), when it happened,
 * the placement it came from and whether the app was opened since.
 */
public class OfferEvent implements java.io.Serializable {
    public String storeId;
    public long eventTime;
    public int fromPlacement;
    public boolean isOpen;
}
