package me.elrania.app.im.phonenumber.privatephone;

import java.util.Comparator;

import me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply;

/**
 * Orders numbers offered for an area code search: by area code, and within one area code like
 * {@link ApplyPhoneNumberComparator}.
 */
public class ApplyPhoneNumberForSearchByAreaCodeComparator implements Comparator<PrivatePhoneInfoCanApply> {
    private final ApplyPhoneNumberComparator mNumberComparator = new ApplyPhoneNumberComparator();

    @Override
    public int compare(PrivatePhoneInfoCanApply lhs, PrivatePhoneInfoCanApply rhs) {
        if (lhs.areaCode != rhs.areaCode) {
            return lhs.areaCode < rhs.areaCode ? -1 : 1;
        }
        return mNumberComparator.compare(lhs, rhs);
    }
}
