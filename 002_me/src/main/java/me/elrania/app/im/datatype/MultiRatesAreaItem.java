/*
 * One area entry: country code, country name and average rate as a float.
 */
package me.elrania.app.im.datatype;

public class MultiRatesAreaItem {
    public float avgRate;
    public int countryCode;
    public String countryName;
}
