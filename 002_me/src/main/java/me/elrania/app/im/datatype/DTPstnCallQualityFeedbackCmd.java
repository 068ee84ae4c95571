/*
 * Command holding one pstnCallQualityInfo value, typed only as Object.
 */
package me.elrania.app.im.datatype;

public class DTPstnCallQualityFeedbackCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object pstnCallQualityInfo;
}
