/*
 * Public result fields: credits as a string and a success flag.
 */
package me.elrania.app.im.event;

public class LuckyBoxRewardEvent {
    public String credits;
    public boolean success;
}
