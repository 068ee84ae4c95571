package me.elrania.app.im.datatype;

public class MultiRatesAreaItem {
    public Object avgRate;
    public int countryCode;
    public String countryName;
}
