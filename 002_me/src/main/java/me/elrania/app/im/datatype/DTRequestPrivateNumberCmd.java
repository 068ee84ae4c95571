/*
 * Command with fifteen public fields: int areaCode and countryCode, an isoCountryCode string, and
 * twelve options such as npanxx, state, city and providerIdList. Those twelve are typed only as
 * Object, so any value type can be stored and the compiler checks none of them.
 */
package me.elrania.app.im.datatype;

public class DTRequestPrivateNumberCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object apiVersion;
    public int areaCode;
    public Object balance;
    public Object city;
    public int countryCode;
    public Object forceCheckNearByType;
    public String isoCountryCode;
    public Object nearByareaCodeList;
    public Object needToPay;
    public Object npanxx;
    public Object providerIdList;
    public Object specialType;
    public Object state;
    public Object supportCA;
    public Object useStateCity;
}
