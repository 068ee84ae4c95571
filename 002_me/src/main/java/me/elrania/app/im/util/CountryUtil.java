package me.elrania.app.im.util;

import java.util.Locale;

/**
 * Country names from calling codes and ISO codes, in the user's language.
 */
public class CountryUtil {

    private static void ensureLoaded() {
        if (ToolsForCountryCode.CountryCodeList == null || ToolsForCountryCode.CountryIsoCodeList == null) {
            ToolsForCountryCode.initCodeMap();
        }
    }

    public static String getCountryName(short countryCode) {
        ensureLoaded();
        return ToolsForCountryCode.getCountryNameForCountryCode(countryCode);
    }

    /**
     * The name of the country with this ISO code, else of the one with this calling code.
     */
    public static String getCountryName(String isoCode, short countryCode) {
        String name = getCountryNameByIso(isoCode);
        return name != null && !name.isEmpty() ? name : getCountryName(countryCode);
    }

    public static String getCountryNameByCode(short countryCode) {
        return getCountryName(countryCode);
    }

    public static String getCountryNameForCode(String countryCode) {
        try {
            return getCountryName(Short.parseShort(countryCode));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    public static String getCountryNameByIso(String isoCode) {
        ensureLoaded();
        return isoCode == null ? null : ToolsForCountryCode.GetCountryNameForIsoCode(isoCode);
    }

    public static String getIsoCodeByName(String countryName) {
        ensureLoaded();
        return ToolsForCountryCode.GetIsoCodeForCountryName(countryName);
    }

    /**
     * A country name as shown: its first letter upper case.
     */
    public static String getCountryNameForUi(String countryName) {
        if (countryName == null || countryName.isEmpty()) {
            return countryName;
        }
        return countryName.substring(0, 1).toUpperCase(Locale.getDefault()) + countryName.substring(1);
    }
}
