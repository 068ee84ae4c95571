/*
 * Translates between calling codes, ISO region codes and localized country names using three
 * static lists in which one index refers to one country. initCodeMap must run before any lookup by
 * code; until then those lookups return null or "US". The name list loads itself from resources on
 * first use and is reloaded when an entry no longer matches the expected name. Numeric calling
 * codes are resolved through libphonenumber's main region, with a plain search of the code list as
 * the fallback.
 */
package me.elrania.app.im.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTApplication;

public class ToolsForCountryCode {

    /**
     * Parallel to CountryIsoCodeList and CountryNameList: index i of each describes the same
     * country, so the source arrays must keep the same order.
     */
    public static List<String> CountryCodeList = null;
    public static List<String> CountryIsoCodeList = null;
    private static List<String> CountryNameList = null;

    /**
     * Upper-cases the ISO code before the lookup, so "us" and "US" match alike. Gives null for
     * null input, for lists not yet loaded, or for an unknown code.
     */
    public static String GetCountryCodeForIsoCode(String searchIso) {
        searchIso = searchIso == null ? null : searchIso.toUpperCase();
        String code = null;
        if (CountryCodeList == null || CountryIsoCodeList == null || searchIso == null) {
            return code;
        }
        int i = CountryIsoCodeList.indexOf(searchIso);
        if (i > -1 && CountryCodeList.size() > i) {
            code = CountryCodeList.get(i);
        }

        return code;
    }

    /**
     * Falls back to "US" for null input, for lists not yet loaded, or for an unknown code.
     */
    public static String GetIsoCodeForCountryCode(String code) {
        String searchIso = "US";
        if (CountryCodeList == null || CountryIsoCodeList == null || code == null) {
            return searchIso;
        }
        int i = indexOfCountryCode(code);
        if (i > -1 && CountryIsoCodeList.size() > i) {
            searchIso = CountryIsoCodeList.get(i);
        }

        return searchIso;
    }

    /** The place of a calling code's country in the lists: a code that several countries share is its main country's (+1 the United States, +7 Russia). */
    private static int indexOfCountryCode(String code) {
        // Only strings of one to three digits go to libphonenumber. If its region is missing from
        // the ISO list, or the code holds anything else, the first exact match in the code list
        // decides.
        int i = code.matches("\\d{1,3}") ? CountryIsoCodeList.indexOf(PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(Integer.parseInt(code))) : -1;
        return i > -1 ? i : CountryCodeList.indexOf(code);
    }

    /**
     * Falls back to "US". An unknown name makes the names reload once from resources before a
     * second search, so a list loaded before a language change can still match.
     */
    public static String GetIsoCodeForCountryName(String countryName) {
        String searchIso = "US";
        if (CountryNameList == null) {
            initCountryNameList();
        }
        if (CountryIsoCodeList == null || CountryNameList == null || countryName == null) {
            return searchIso;
        }

        int i = CountryNameList.indexOf(countryName);
        if (i > -1) {
            if (CountryIsoCodeList.size() > i) {
                searchIso = CountryIsoCodeList.get(i);
            }
        } else {
            // name not found: reload the names and try once more
            initCountryNameList();
            i = CountryNameList.indexOf(countryName);
            if (i > -1 && CountryIsoCodeList.size() > i) {
                searchIso = CountryIsoCodeList.get(i);
            }
        }

        return searchIso;
    }

    /**
     * Null input returns null. Otherwise the result is the localized default name unless the
     * upper-cased ISO code is found.
     */
    public static String GetCountryNameForIsoCode(String searchIso) {
        if (CountryNameList == null) {
            initCountryNameList();
        }
        if (searchIso == null) {
            return searchIso;
        }
        searchIso = searchIso.toUpperCase();
        String countryName = DTApplication.getInstance().getResources().getString(R.string.default_country_name);
        if (CountryIsoCodeList == null || CountryNameList == null || searchIso == null) {
            return countryName;
        }

        CheckReInitCountryNameList(countryName);
        int i = CountryIsoCodeList.indexOf(searchIso);
        if (i > -1 && CountryNameList.size() > i) {
            countryName = CountryNameList.get(i);
        }

        return countryName;
    }

    public static String getCountryNameForCountryCode(short countryCode) {
        if (CountryNameList == null) {
            initCountryNameList();
        }
        String countryName = DTApplication.getInstance().getResources().getString(R.string.default_country_name);
        if (CountryCodeList == null || CountryNameList == null) {
            return countryName;
        }

        CheckReInitCountryNameList(countryName);
        int i = indexOfCountryCode(String.valueOf(countryCode));
        if (i > -1 && CountryNameList.size() > i) {
            countryName = CountryNameList.get(i);
        }
        return countryName;
    }

    /**
     * i must lie between 0 and the size of the name list minus one.
     */
    public static String GetCountryNameByIndex(int i) {
        String countryName = DTApplication.getInstance().getResources().getString(R.string.default_country_name);
        if (CountryNameList == null) {
            initCountryNameList();
        }

        if (CountryCodeList == null || CountryNameList == null) {
            return countryName;
        }

        CheckReInitCountryNameList(countryName);
        countryName = CountryNameList.get(i);

        return countryName;
    }

    /**
     * Returns -1 when either list is unset or the name is absent. Unlike the other name lookups it
     * does not load the names itself.
     */
    public static int GetIndexOfCountryName(String countryName) {
        if (CountryCodeList == null || CountryNameList == null) {
            return -1;
        }

        CheckReInitCountryNameList(countryName);
        int i = CountryNameList.indexOf(countryName);

        return i;
    }

    /**
     * Arrays.asList wraps each array as a fixed-size list, so the lists cannot grow and their
     * order is that of GlobalForCountryCode.
     */
    public static void initCodeMap() {
        String[] countrycode_code = GlobalForCountryCode.CountryCode_Code;
        CountryCodeList = new ArrayList<String>();
        CountryCodeList = Arrays.asList(countrycode_code);

        String[] countrycode_iso = GlobalForCountryCode.CountryCode_ISO;
        CountryIsoCodeList = new ArrayList<String>();
        CountryIsoCodeList = Arrays.asList(countrycode_iso);
    }

    /**
     * Reads the names from the current resources, so their language follows the app's locale at
     * the time of the call.
     */
    public static void initCountryNameList() {

        DTApplication app = DTApplication.getInstance();
        String[] countryNameArray = app.getResources().getStringArray(R.array.countrycode_name);
        CountryNameList = new ArrayList<String>();
        CountryNameList = Arrays.asList(countryNameArray);
    }

    /**
     * CountryCodeList must already be loaded, as it is read without a null check. The callers
     * shown pass the default country name, so unless the code-86 entry equals that name, each of
     * their calls reloads the names.
     */
    public static void CheckReInitCountryNameList(String defaultName) {
        if (CountryNameList == null) {
            initCountryNameList();
        }
        // reload the names when the entry for code 86 differs from the given name
        int i = CountryCodeList.indexOf(String.valueOf(86));
        if (i > -1 && CountryNameList.size() > i
                && !defaultName.equals(CountryNameList.get(i))) {
            initCountryNameList();
        }
    }

    /**
     * Returns null for input rejected by StringUtils.isEmpty, for unknown ISO codes, and when the flag-name
     * table is shorter than the index. CountryIsoCodeList must be loaded.
     */
    public static String getCountyFlatNameByIsoCountryCode(String iso) {
        if (StringUtils.isEmpty(iso)) {
            return null;
        }

        int index = CountryIsoCodeList.indexOf(iso.toUpperCase());
        if (index > -1) {
            if (ToolsForFlag.COUNTRY_FLAT_NAME.length > index) {
                return ToolsForFlag.COUNTRY_FLAT_NAME[index];
            }
        }

        return null;
    }

}
