package me.elrania.app.im.util;

/**
 * Flag names are looked up by a country's index in the ISO code list.
 */
public class ToolsForFlag  {

	public static int[] COUNTRY_FLAG = {};
	public static String[] COUNTRY_FLAT_NAME = {};

}
