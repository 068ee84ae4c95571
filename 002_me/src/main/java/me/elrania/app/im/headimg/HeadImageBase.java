/*
 * Declares an empty abstract base type that has no members.
 */
package me.elrania.app.im.headimg;

public abstract class HeadImageBase {
}
