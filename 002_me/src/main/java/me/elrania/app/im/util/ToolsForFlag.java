package me.elrania.app.im.util;

import java.util.Arrays;
import java.util.Locale;

import me.elrania.app.im.core.R;

/**
 * Flag names are looked up by a country's index in the ISO code list.
 */
public class ToolsForFlag  {

	public static int[] COUNTRY_FLAG = countryFlags();
	public static String[] COUNTRY_FLAT_NAME = countryFlatNames();

	/** One flag picture for each country of the ISO code list: the plain placeholder flag. */
	private static int[] countryFlags() {
		int[] flags = new int[GlobalForCountryCode.CountryCode_ISO.length];
		Arrays.fill(flags, R.drawable.country_flag_placeholder);
		return flags;
	}

	/** A country's flag file is named by its ISO code in lower case: "us" for the US. */
	private static String[] countryFlatNames() {
		String[] names = new String[GlobalForCountryCode.CountryCode_ISO.length];
		for (int i = 0; i < names.length; i++) {
			names[i] = GlobalForCountryCode.CountryCode_ISO[i].toLowerCase(Locale.US);
		}
		return names;
	}

}
