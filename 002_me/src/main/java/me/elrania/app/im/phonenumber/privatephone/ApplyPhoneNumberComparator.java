package me.elrania.app.im.phonenumber.privatephone;

import java.util.Comparator;

import me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply;

/**
 * Orders numbers offered for a city: the better numbers (higher good number level) first, then by
 * number.
 */
public class ApplyPhoneNumberComparator implements Comparator<PrivatePhoneInfoCanApply> {
    @Override
    public int compare(PrivatePhoneInfoCanApply lhs, PrivatePhoneInfoCanApply rhs) {
        if (lhs.goodNumberLevel != rhs.goodNumberLevel) {
            return lhs.goodNumberLevel > rhs.goodNumberLevel ? -1 : 1;
        }
        String left = lhs.phoneNumber == null ? "" : lhs.phoneNumber;
        String right = rhs.phoneNumber == null ? "" : rhs.phoneNumber;
        return left.compareTo(right);
    }
}
