package me.elrania.app.im.layouts;

/**
 * Empty abstract class with no members; it can only be subclassed.
 */
public abstract class LayoutPlaceholderBase {
}
