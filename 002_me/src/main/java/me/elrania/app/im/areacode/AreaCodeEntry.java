/*
 * Holds one area-code lookup result and orders entries by their display text.
 */
package me.elrania.app.im.areacode;

public class AreaCodeEntry implements Comparable {

    public String isoCode;
    private String mState;
    private String mStateCode;
    private String mCity;
    private int mCode;

    public AreaCodeEntry() {
    }

    public AreaCodeEntry(String iso, String state, int code, String city, String stateCode) {
        isoCode = iso;
        mState = state;
        mCode = code;
        mCity = city;
        mStateCode = stateCode;
    }

    public String getCity() {
        return mCity;
    }

    public int getCode() {
        return mCode;
    }

    public String getState() {
        return mState;
    }

    public String getStateCode() {
        return mStateCode;
    }

    @Override
    public String toString() {
        // The code shows only when positive: city Springfield, code 217, state Illinois gives
        // "Springfield (217), Illinois"; with code 0 it gives "Springfield, Illinois".
        return mCity + (mCode > 0 ? " (" + mCode + ")" : "") + ", " + mState;
    }

    @Override
    public int compareTo(Object another) {
        int ret = 0;
        // Any other object compares as equal (0); otherwise ordering follows the toString text, so
        // the city name decides first.
        if (another instanceof AreaCodeEntry) {
            AreaCodeEntry acEntry = (AreaCodeEntry) another;
            String thisCityInfo = toString();
            String anthorCityInfo = acEntry.toString();
            ret = thisCityInfo.compareTo(anthorCityInfo);
        }
        return ret;
    }


}
