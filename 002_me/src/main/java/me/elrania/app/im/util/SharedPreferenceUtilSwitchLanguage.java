/*
 * Stores and reads the chosen UI language as an integer id through SPUtils, in the preferences
 * named SHAREPREFERENCE_NAME, and decides whether the effective language is Chinese; with AUTO,
 * that decision follows the system locale's country.
 */
package me.elrania.app.im.util;

import android.content.Context;

import java.util.Locale;

import me.elrania.app.im.manager.DTApplication;

public class SharedPreferenceUtilSwitchLanguage {

	public static final String SHAREPREFERENCE_NAME = "elrania_local_language";
	private static final String LOCAL_LANGUAGE = "current_language";
	
	/**
	 * Ids saved by setLanguage and returned by getCurrentLanguage; AUTO (0) is the default when
	 * nothing is saved.
	 */
	public static final int AUTO = 0;
	public static final int ENGLISH = 1;
	public static final int ESPANOL = 2;
	public static final int FRANCE = 3;
	public static final int PORTUGUES = 4;
	public static final int TURKEY = 5;
	public static final int SIMPLE_CHINESE = 6;
	public static final int TR_CHINESE = 7;
	public static final int ARABIC = 8;
	
	/**
	 * get the setting language
	 * @param context
	 * @return Language id
	 */
	public static int getCurrentLanguage(Context context) {
		// Without a context no read is made and AUTO is returned.
		if (context != null) {
			return (Integer) SPUtils.get(SHAREPREFERENCE_NAME, LOCAL_LANGUAGE, AUTO);
		}
		return AUTO;
	}
	
	public static boolean isChineseLanguage(Context context) {
		if (context != null) {
			// The stored id is read through the application context; the passed context only
			// supplies the locale.
			int language = getCurrentLanguage(DTApplication.getInstance().getApplicationContext());
			// in auto mode, follow the country of the system locale
			if (language == 0) {
				Locale localeNow = context.getResources().getConfiguration().locale;
				String country = localeNow.getCountry();
				if ("CN".equals(country) || "TW".equals(country)) {
					return true;
				}
			} 
			// An explicit Chinese choice counts regardless of locale, so id 7 on a US locale gives
			// true, while id 1 on a CN locale gives false.
			if (language == SIMPLE_CHINESE || language == TR_CHINESE ) {
				return true;
			} 
		}
		
		return false;
	}
	
	/**
	 * Save the language to shareprefrence
	 * 
	 * @param context
	 * @param language
	 */
	public static void setLanguage(Context context, int language) {
		// Stores the id exactly as given, with no range check.
		SPUtils.put(SHAREPREFERENCE_NAME, LOCAL_LANGUAGE, language);
	}
}
