/*
 * Declares an empty abstract base class, with no fields or methods to inherit.
 */
package me.elrania.app.im.ad;

public abstract class AdBase {

}
