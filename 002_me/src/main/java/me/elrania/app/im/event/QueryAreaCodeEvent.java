package me.elrania.app.im.event;

public class QueryAreaCodeEvent {
    public String cityName;
    public Object region;
}
