/*
 * One search entry made of an untyped key and an int search type.
 */
package me.syvovik.app.im.datatype;

public class DTSearchItem {
    public Object searchKey;
    public int searchType;
}
