/*
 * Int constants 0 and 1 that stand for false and true where a numeric flag is used instead of a
 * boolean.
 */
package me.elrania.app.im.datatype;

public class BOOL {
    public static final int FALSE = 0;
    public static final int TRUE = 1;
}
