package me.elrania.app.im.util;

import android.text.TextUtils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import me.syvovik.app.im.util.PhoneNumberParserForJNI;

/**
 * Reads phone numbers: a number typed without its country code is taken as a number of the
 * user's country. A whole number is written with its country code and digits only, like
 * "14155550100".
 */
public class PhoneNumberParser {

    private static final PhoneNumberUtil UTIL = PhoneNumberUtil.getInstance();
    private static final PhoneNumberParser INSTANCE = new PhoneNumberParser();

    /**
     * A number split into its parts.
     */
    public class DTPhoneNumber {
        public int areaCode;
        public int countryCode;
        public int localNumLen;
        public String wholePhoneNumber;
    }

    public static PhoneNumberParser getInstance() {
        return INSTANCE;
    }

    private static String defaultRegion() {
        String iso = DTSystemContext.getISOCode();
        return TextUtils.isEmpty(iso) ? "US" : iso;
    }

    private static Phonenumber.PhoneNumber parse(String number, String region) {
        if (TextUtils.isEmpty(number)) {
            return null;
        }
        try {
            return UTIL.parse(number, region);
        } catch (NumberParseException e) {
            return null;
        }
    }

    private static String whole(Phonenumber.PhoneNumber pn) {
        return pn.getCountryCode() + UTIL.getNationalSignificantNumber(pn);
    }

    /**
     * Digits and a leading '+': "+1 (415) 555-0100" becomes "+14155550100".
     */
    public static String getProcessedString(String number) {
        return number == null ? null : number.replaceAll("(?!^\\+)[^\\d]", "");
    }

    /**
     * The whole number of a number as typed, or null when it is no possible number.
     */
    public static String parserPhoneNumber(String number) {
        Phonenumber.PhoneNumber pn = parse(number, defaultRegion());
        if (pn == null || !UTIL.isPossibleNumber(pn)) {
            return null;
        }
        return whole(pn);
    }

    /**
     * The whole number of a US or Canadian number, with '+' ("+14155550100"), or null.
     */
    public static String isAmericaNumber(String number) {
        Phonenumber.PhoneNumber pn = parse(number, "US");
        if (pn == null || pn.getCountryCode() != 1 || !UTIL.isPossibleNumber(pn)) {
            return null;
        }
        return "+" + whole(pn);
    }

    /**
     * The whole number of a Mexican number, or null.
     */
    public static String isMexicoNumber(String number) {
        String digits = number == null ? null : number.replaceAll("[^\\d]", "");
        if (digits == null || !digits.startsWith("52")) {
            return null;
        }
        Phonenumber.PhoneNumber pn = parse("+" + digits, null);
        return pn != null && UTIL.isPossibleNumber(pn) ? digits : null;
    }

    /**
     * A Mexican mobile number without the old "1" after the country code: "5215512345678"
     * becomes "525512345678". Other numbers are returned as they are.
     */
    public static String parseMexicoPhoneNumber(String number) {
        String digits = getProcessedString(number);
        if (digits != null && digits.startsWith("521") && digits.length() == 13) {
            return "52" + digits.substring(3);
        }
        return number;
    }

    /**
     * The area code of a whole number, or 0 when it has none.
     */
    public static int getAreaCodeByPhoneNumber(String wholeNumber) {
        Phonenumber.PhoneNumber pn = parse("+" + getProcessedString(wholeNumber), null);
        if (pn == null) {
            return 0;
        }
        String nsn = UTIL.getNationalSignificantNumber(pn);
        int len = UTIL.getLengthOfGeographicalAreaCode(pn);
        if (len <= 0 && pn.getCountryCode() == 1 && nsn.length() >= 3) {
            len = 3;
        }
        if (len <= 0 || len > nsn.length()) {
            return 0;
        }
        try {
            return Integer.parseInt(nsn.substring(0, len));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A local number written with its parts split by "-": country code, area code, the rest
     * ("1-415-5550100"). A number without an area code gives two parts, one that can't be read
     * gives the country code and its digits.
     */
    public String formatToWholePhoneNumber(short countryCode, String localNumber) {
        Phonenumber.PhoneNumber pn = parse(localNumber, UTIL.getRegionCodeForCountryCode(countryCode));
        if (pn == null) {
            return countryCode + "-" + getProcessedString(localNumber);
        }
        String nsn = UTIL.getNationalSignificantNumber(pn);
        int len = UTIL.getLengthOfGeographicalAreaCode(pn);
        if (len <= 0 && pn.getCountryCode() == 1 && nsn.length() > 3) {
            len = 3;
        }
        if (len <= 0 || len >= nsn.length()) {
            return pn.getCountryCode() + "-" + nsn;
        }
        return pn.getCountryCode() + "-" + nsn.substring(0, len) + "-" + nsn.substring(len);
    }

    /**
     * The country code of a whole number, or 0.
     */
    public int getCountryCode(String wholeNumber) {
        Phonenumber.PhoneNumber pn = parse("+" + getProcessedString(wholeNumber), null);
        return pn == null ? 0 : pn.getCountryCode();
    }

    /**
     * Whether the number is a valid number of the country with this calling code.
     */
    public boolean googleLibIsValidPhoneNumber(String number, int countryCode) {
        String region = UTIL.getRegionCodeForCountryCode(countryCode);
        Phonenumber.PhoneNumber pn = parse(number, region);
        return pn != null && UTIL.isValidNumber(pn);
    }

    /**
     * The country (ISO code) of a whole number whose calling code several countries share, like 1
     * or 7; "" when it can't be told.
     */
    public String googleLibPhoneNumberGetRegionForSpecialCountryCode(String wholeNumber, int countryCode) {
        Phonenumber.PhoneNumber pn = parse("+" + getProcessedString(wholeNumber), null);
        String region = pn == null ? null : UTIL.getRegionCodeForNumber(pn);
        return region == null ? "" : region;
    }

    /**
     * Checks a number typed for the country with this calling code: the result code is negative
     * for a number that is not valid, 0 for a valid number, 1 when the country code was typed too;
     * the area code found is given with it.
     */
    public PhoneNumberParserForJNI.DTRetIsValidNumberEx IsValidNumberEx(int countryCode, String number, boolean withAreaCode) {
        PhoneNumberParserForJNI.DTRetIsValidNumberEx ret = new PhoneNumberParserForJNI.DTRetIsValidNumberEx();
        String digits = number == null ? null : number.replaceAll("[^\\d]", "");
        String prefix = String.valueOf(countryCode);
        boolean hasCountryCode = digits != null && digits.startsWith(prefix)
                && parse("+" + digits, null) != null && UTIL.isValidNumber(parse("+" + digits, null));
        Phonenumber.PhoneNumber pn = hasCountryCode ? parse("+" + digits, null)
                : parse(number, UTIL.getRegionCodeForCountryCode(countryCode));
        if (pn == null || !UTIL.isValidNumber(pn)) {
            ret.result_code = -1;
            ret.nFoundAreaCode = 0;
            return ret;
        }
        ret.result_code = hasCountryCode ? 1 : 0;
        ret.nFoundAreaCode = withAreaCode ? getAreaCodeByPhoneNumber(whole(pn)) : 0;
        return ret;
    }
}
