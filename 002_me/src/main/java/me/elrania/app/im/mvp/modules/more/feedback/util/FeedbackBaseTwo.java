/*
 * Empty abstract class with no fields, constructors or methods, so subclasses inherit nothing from
 * it.
 */
package me.elrania.app.im.mvp.modules.more.feedback.util;

public abstract class FeedbackBaseTwo {



}
