package base.app.im.core.search;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Locale;

import me.elrania.app.im.datatype.conference.ConferenceCallContactModel;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.util.PingYinUtil;

/**
 * Searches of the conference attendee list.
 */
public class ContactHelper {

    /**
     * The models whose name, the first letters of the name's spelling, number or email contain
     * the query (letters compared without case). An empty query matches nothing.
     */
    public static ArrayList<ConferenceCallContactModel> filterContacts(ArrayList<ConferenceCallContactModel> source, String query) {
        ArrayList<ConferenceCallContactModel> result = new ArrayList<ConferenceCallContactModel>();
        if (source == null || TextUtils.isEmpty(query)) {
            return result;
        }
        String key = query.trim().toLowerCase(Locale.ENGLISH);
        for (ConferenceCallContactModel model : source) {
            ContactListItemModel contact = model.getContactModel();
            String name = contact == null ? null : contact.getContactNameForUI();
            String number = contact == null ? model.getPhoneNum() : contact.getContactNum();
            if (contains(name, key) || contains(number, key) || contains(model.getEmail(), key)
                    || (name != null && contains(PingYinUtil.converterToFirstSpell(name), key))) {
                result.add(model);
            }
        }
        return result;
    }

    private static boolean contains(String text, String key) {
        return text != null && text.toLowerCase(Locale.ENGLISH).contains(key);
    }
}
