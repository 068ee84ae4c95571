package me.elrania.app.im.comparator;

import java.util.Comparator;
import java.util.Locale;

import me.elrania.app.im.entity.GroupModel;

/**
 * Orders groups by name, ignoring case; groups without a name come first.
 */
public class SortByGroupName implements Comparator<GroupModel> {

    private static String key(GroupModel g) {
        return g.getGroupName() == null ? "" : g.getGroupName().toLowerCase(Locale.US);
    }

    @Override
    public int compare(GroupModel o1, GroupModel o2) {
        return key(o1).compareTo(key(o2));
    }
}
