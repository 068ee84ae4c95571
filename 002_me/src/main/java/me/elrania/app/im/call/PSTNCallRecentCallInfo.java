/*
 * Splits a phone number once, at construction, into the calling code DtUtil finds and the rest;
 * null is stored as an empty number.
 */
package me.elrania.app.im.call;

import me.elrania.app.im.util.DtUtil;

/**
 * The number of the last PSTN call made, split into calling code and the rest.
 */
public class PSTNCallRecentCallInfo {
    private final String mWholePhoneNumber;
    private final String mCountryCode;

    public PSTNCallRecentCallInfo(String wholePhoneNumber) {
        mWholePhoneNumber = wholePhoneNumber == null ? "" : wholePhoneNumber;
        mCountryCode = DtUtil.getCountryCodeByPhoneNumber(mWholePhoneNumber);
    }

    public String getWholePhoneNumber() {
        return mWholePhoneNumber;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public String getPhoneNumberWithoutContryCode() {
        // Returns the number whole when it is shorter than the code, so substring can't throw. For
        // "33612345678" with code "33" it gives "612345678".
        if (mWholePhoneNumber.length() < mCountryCode.length()) {
            return mWholePhoneNumber;
        }
        return mWholePhoneNumber.substring(mCountryCode.length());
    }
}
