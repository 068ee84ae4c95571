/*
 * Maps 1-based contact field type codes to string resource ids and localized labels, and maps
 * labels back to codes. Each array is ordered so that position i holds the label for type code
 * i+1, which means reordering an array changes what stored codes mean. Forward lookups fall back
 * to the "other" label for any code out of range. Reverse lookups compare a label against each
 * entry's resolved text. Every text lookup reads Resources from the application singleton, so that
 * instance must already exist.
 */
package me.elrania.app.im.util;

import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTApplication;

/**
 * type转换资源
 */
public class GlobalForContactType {
    // Contacts Type List
    public static int[] DefaultContactsTypes = new int[]{
            R.string.contacts_type_home,
            R.string.contacts_type_work,
            R.string.contacts_type_other};

    /**
     * Email codes 1 to 4 map to home, work, other and mobile in that order.
     */
    public static int[] EmailTypes = new int[]{
            R.string.contacts_type_home,
            R.string.contacts_type_work,
            R.string.contacts_type_other,
            R.string.contacts_type_mobile};

    /**
     * There are 20 entries: code 1 is home, 2 is mobile, 7 is other and 20 is mms.
     */
    public static int[] PhoneTypes = new int[]{R.string.contacts_type_home,
            R.string.contacts_type_mobile,
            R.string.contacts_type_work,
            R.string.contacts_type_fax_work,
            R.string.contacts_type_fax_home,
            R.string.contacts_type_pager,
            R.string.contacts_type_other,
            R.string.contacts_type_callback,
            R.string.contacts_type_car,
            R.string.contacts_type_company_main,
            R.string.contacts_type_isdn,
            R.string.contacts_type_main,
            R.string.contacts_type_other_fax,
            R.string.contacts_type_radio,
            R.string.contacts_type_telex,
            R.string.contacts_type_tty_tdd,
            R.string.contacts_type_work_mobile,
            R.string.contacts_type_work_pager,
            R.string.contacts_type_assistant,
            R.string.contacts_type_mms};

    /**
     * These labels are read only by parseUrlType here; "other" sits at code 7.
     */
    public static int[] HomepageTypes = new int[]{
            R.string.contacts_type_homepage,
            R.string.contacts_type_blog,
            R.string.contacts_type_profile,
            R.string.contacts_type_home,
            R.string.contacts_type_work,
            R.string.contacts_type_ftp,
            R.string.contacts_type_other};

    /**
     * Anniversary is code 1 and other is code 2; parseDateType reads this list.
     */
    public static int[] EventTypes = new int[]{
            R.string.contacts_type_anniversary,
            R.string.contacts_type_other};

    /**
     * Relation code 1 is assistant and 14 is spouse, with no "other" entry in the list.
     */
    public static int[] RelationTypes = new int[]{
            R.string.contacts_type_assistant,
            R.string.contacts_type_brother,
            R.string.contacts_type_child,
            R.string.contacts_type_domestic_partner,
            R.string.contacts_type_father,
            R.string.contacts_type_friend,
            R.string.contacts_type_manager,
            R.string.contacts_type_mother,
            R.string.contacts_type_parent,
            R.string.contacts_type_partner,
            R.string.contacts_type_referred_by,
            R.string.contacts_type_relative,
            R.string.contacts_type_sister,
            R.string.contacts_type_spouse};

    public static int[] ProtocolTypes = new int[]{
            R.string.contacts_type_aim,
            R.string.contacts_type_yahoo,
            R.string.contacts_type_skype,
            R.string.contacts_type_qq,
            R.string.contacts_type_google_talk,
            R.string.contacts_type_icq,
            R.string.contacts_type_jabber,
            R.string.contacts_type_netmeeting};

    public static int getResourceIdByRelationType(int relationType) {
        int returnId;
        // Zero, negatives and anything above 14 give the generic "other" label. For example, 15
        // gives "other", while 3 gives RelationTypes[2], which is child.
        if (relationType <= 0 || relationType > RelationTypes.length) {
            returnId = R.string.contacts_type_other;
        } else {
            returnId = RelationTypes[relationType - 1];
        }

        return returnId;
    }

    public static String getRelationTypeDescription(int relationType) {
        String returnString;
        int resourceId = getResourceIdByRelationType(relationType);
        // The string is resolved in the current locale each time, not cached.
        returnString = DTApplication.getInstance().getResources().getString(resourceId);

        return returnString;
    }

    public static String getEmailTypeDescription(int emailType) {
        String returnString;
        int resourceId = getResourceIdByEmailType(emailType);
        returnString = DTApplication.getInstance().getResources().getString(resourceId);

        return returnString;
    }

    public static String getPhoneTypeDescription(int phoneType) {
        String returnString;
        int resourceId = getResourceIdByPhoneType(phoneType);
        returnString = DTApplication.getInstance().getResources().getString(resourceId);

        return returnString;
    }

    public static int getResourceIdByEmailType(int emailType) {
        int returnId;
        // For example, 2 gives work, 4 gives mobile, and 5 or 0 gives other.
        if (emailType <= 0 || emailType > EmailTypes.length) {
            returnId = R.string.contacts_type_other;
        } else {
            returnId = EmailTypes[emailType - 1];
        }

        return returnId;
    }

    public static int getResourceIdByPhoneType(int phoneType) {
        int returnId;
        // The upper bound is 20, so 20 gives mms and 21 falls back to other.
        if (phoneType <= 0 || phoneType > PhoneTypes.length) {
            returnId = R.string.contacts_type_other;
        } else {
            returnId = PhoneTypes[phoneType - 1];
        }

        return returnId;
    }

    /**
     * The 1-based type of a label shown for one of the types (the reverse of types[type - 1]); a
     * label that is none of them gives the type of "other", else 1.
     */
    private static int typeOfLabel(int[] types, String label) {
        // The value 1 remains only if the array has no "other" entry. Every array passed in here
        // has one.
        int other = 1;
        for (int i = 0; i < types.length; i++) {
            // Each entry's resource is resolved on every call, so matching uses exact,
            // case-sensitive text in the current locale. A null label never matches and so gets
            // the "other" code.
            String text = DTApplication.getInstance().getResources().getString(types[i]);
            if (text.equals(label)) {
                // The first equal entry wins, and the scan stops there.
                return i + 1;
            }
            if (types[i] == R.string.contacts_type_other) {
                // For PhoneTypes, "other" is at index 6, so an unmatched phone label returns 7.
                other = i + 1;
            }
        }
        return other;
    }

    public static int parsePhoneType(String label) {
        return typeOfLabel(PhoneTypes, label);
    }

    public static int parseEmailType(String label) {
        return typeOfLabel(EmailTypes, label);
    }

    public static int parseUrlType(String label) {
        return typeOfLabel(HomepageTypes, label);
    }

    /**
     * Address labels reuse the three-entry default list: home is 1, work is 2 and anything else is
     * 3.
     */
    public static int parseAddressType(String label) {
        return typeOfLabel(DefaultContactsTypes, label);
    }

    public static int parseDateType(String label) {
        return typeOfLabel(EventTypes, label);
    }
}
