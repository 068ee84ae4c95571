/*
 * Plain field holders for phone number results: DTPhoneNumber carries a number's parts, and
 * DTRetIsValidNumberEx carries a result code and a found area code.
 */
package me.syvovik.app.im.util;

public class PhoneNumberParserForJNI {
    public static class DTPhoneNumber {
        public int areaCode;
        public int countryCode;
        public Object localNumLen;
        public Object wholePhoneNumber;
    }
    public static class DTRetIsValidNumberEx {
        public int nFoundAreaCode;
        public int result_code;
    }
}
