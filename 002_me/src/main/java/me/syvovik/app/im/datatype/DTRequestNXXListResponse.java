/*
 * One npa code with its list of nxx codes.
 */
package me.syvovik.app.im.datatype;

public class DTRequestNXXListResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public int npa;
    public java.util.ArrayList<Integer> nxxList;
}
