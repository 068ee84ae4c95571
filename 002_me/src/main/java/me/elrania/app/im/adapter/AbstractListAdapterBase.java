/*
 * Declares an empty abstract class that has no members of its own.
 */
package me.elrania.app.im.adapter;

public abstract class AbstractListAdapterBase {
}
