/*
 * Declares an abstract class with an empty body and no members.
 */
package me.elrania.app.im.adapter;

public abstract class AbstractSectionAdapterBase {
}
