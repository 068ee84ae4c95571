/*
 * Free-SMS mode change request carrying the target mode.
 */
package me.elrania.app.im.datatype;

public class DTChangeFreeSMSModeCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object targetMode;
}
