/*
 * Holds one public, mutable static version string, currently set to 0.0.1.
 */
package me.elrania.app.im.datatype.enums;

public final class DTType {

	public static String version = "0.0.1";
}
