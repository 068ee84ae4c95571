/*
 * Response holding one public phoneNumber string, null until set.
 */
package me.elrania.app.im.datatype;

public class DTPayPortoutCreditsResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public String phoneNumber;
}
