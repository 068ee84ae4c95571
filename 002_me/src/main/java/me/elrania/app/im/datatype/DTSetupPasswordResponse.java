/*
 * Response type for password setup that adds no fields to its base.
 */
package me.elrania.app.im.datatype;

public class DTSetupPasswordResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
}
