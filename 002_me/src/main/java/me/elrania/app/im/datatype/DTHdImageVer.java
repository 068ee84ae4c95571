/*
 * Plain holder of two public int versions, displayVer and hdVer, which start at zero.
 */
package me.elrania.app.im.datatype;

public class DTHdImageVer {
    public int displayVer;
    public int hdVer;
    public DTHdImageVer(long p0, int p1, int p2) {
    }
    public DTHdImageVer() {
    }
}
