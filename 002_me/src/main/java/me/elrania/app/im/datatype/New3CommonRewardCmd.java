/*
 * Request with reward-related flags held as untyped Object fields, plus one int type.
 */
package me.elrania.app.im.datatype;

public class New3CommonRewardCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object adtype;
    public Object entrance;
    public Object isreward;
    public Object isshowlottery;
    public Object testgetcredt;
    public Object testgetreward;
    public int type;
}
