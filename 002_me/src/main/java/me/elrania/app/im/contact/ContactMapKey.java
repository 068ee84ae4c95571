/*
 * Constants naming the keys of one detail line's map; each value is the same text as its
 * constant's name, so maps built with the literal strings match these keys.
 */
package me.elrania.app.im.contact;

/**
 * Keys of the maps that hold one detail line of a contact (label and content) for the contact
 * detail lists.
 */
public class ContactMapKey {
    /**
     * A lookup matches only the exact string, so changing a value here would stop maps already
     * stored or received under the old key from being read.
     */
    public static final String PersonPhoneLabel = "PersonPhoneLabel";
    public static final String PersonPhone = "PersonPhone";
    public static final String EmailLabel = "EmailLabel";
    public static final String EmailContent = "EmailContent";
    public static final String AddressLabel = "AddressLabel";
    public static final String Street = "Street";
    public static final String City = "City";
    public static final String State = "State";
    public static final String Zip = "Zip";
    public static final String Country = "Country";
    public static final String InstantMessageLabel = "InstantMessageLabel";
    public static final String Service = "Service";
    public static final String Username = "Username";
    public static final String UrlLabel = "UrlLabel";
    public static final String UrlContent = "UrlContent";
    public static final String DatesLabel = "DatesLabel";
    public static final String DatesContent = "DatesContent";
}
