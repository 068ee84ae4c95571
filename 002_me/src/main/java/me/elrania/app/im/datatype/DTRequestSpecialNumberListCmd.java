/*
 * Request body for a special-number list lookup, with the country code as an int and the other
 * four fields as untyped Objects.
 */
package me.elrania.app.im.datatype;

public class DTRequestSpecialNumberListCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object balance;
    public int countryCode;
    public Object input;
    public Object isTollFreeNumber;
    public Object searchType;
}
