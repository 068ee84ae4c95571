package me.elrania.app.im.comparator;

import java.util.Comparator;
import java.util.Locale;

import me.elrania.app.im.entity.ContactListItemModel;

/**
 * Orders contacts by the name a list shows, by its pinyin when it has one, ignoring case.
 */
public class SortByContactName implements Comparator<ContactListItemModel> {

    private static String key(ContactListItemModel m) {
        String name = m.getPingyinName();
        if (name == null || name.isEmpty()) {
            name = m.getContactNameForUI();
        }
        return name == null ? "" : name.toLowerCase(Locale.US);
    }

    @Override
    public int compare(ContactListItemModel o1, ContactListItemModel o2) {
        return key(o1).compareTo(key(o2));
    }
}
