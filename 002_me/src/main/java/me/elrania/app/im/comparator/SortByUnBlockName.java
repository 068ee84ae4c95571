package me.elrania.app.im.comparator;

import java.util.Comparator;
import java.util.Locale;

import me.syvovik.app.im.datatype.DTUserProfileInfo;

/**
 * Orders blocked users by the name the list shows, ignoring case.
 */
public class SortByUnBlockName implements Comparator<DTUserProfileInfo> {

    private static String key(DTUserProfileInfo info) {
        String name = info.getFullName();
        return name == null ? "" : name.toLowerCase(Locale.US);
    }

    @Override
    public int compare(DTUserProfileInfo o1, DTUserProfileInfo o2) {
        return key(o1).compareTo(key(o2));
    }
}
