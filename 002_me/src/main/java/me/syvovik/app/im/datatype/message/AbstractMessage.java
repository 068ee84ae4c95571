/*
 * Concrete DTMessage subclass that adds no fields or methods.
 */
package me.syvovik.app.im.datatype.message;

public class AbstractMessage extends me.syvovik.app.im.datatype.message.DTMessage {
}
