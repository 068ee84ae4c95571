/*
 * Holds a remaining free count and an int type code.
 */
package me.elrania.app.im.datatype;

public class FreeSMSInfo {
    public int leftFreeCount;
    public int type;
}
