/*
 * Public city name string and untyped region, null until a sender fills them.
 */
package me.elrania.app.im.event;

public class QueryPrivateNumberByAreaCodeEvent {
    public String cityName;
    public Object region;
}
