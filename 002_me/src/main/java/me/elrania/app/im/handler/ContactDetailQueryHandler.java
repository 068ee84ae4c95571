package me.elrania.app.im.handler;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.elrania.app.im.contact.ContactBean;
import me.elrania.app.im.contact.ContactMapKey;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.util.GlobalForContactType;
import me.elrania.app.im.util.PhoneNumberParser;
import me.elrania.app.im.util.ToolsForContact;
import me.syvovik.app.im.datatype.message.DtSharingContentMessage;

/**
 * Gathers the results of one contact's async detail queries into bean. Each token is one kind of
 * data, read by fixed column positions. Once enough queries have answered, it keeps only the phone
 * entry that matches user and writes bean as JSON into itemContact.
 */
public class ContactDetailQueryHandler extends AsyncQueryHandler {
    private ContactBean bean;
    private DtSharingContentMessage itemContact;
    /**
     * Counts answered queries. Tokens 0 to 7 and 9 to 11 each add one, 11 in all. Any other token
     * adds nothing.
     */
    private int queryContactStart = 0;
    private Context context;

    private ContactListItemModel user;

    public ContactDetailQueryHandler(ContentResolver cr) {
        super(cr);
    }

    public ContactDetailQueryHandler(Context context, ContactBean bean,
                                     DtSharingContentMessage item, ContactListItemModel itemTemp) {
        super(context.getContentResolver());
        this.context = context;
        this.bean = bean;
        this.itemContact = item;
        user = itemTemp;
    }

    @Override
    public void onQueryComplete(int token, Object cookie, Cursor cursor) {
        switch (token) {
            // Get Contact name
            case 0:
                queryContactStart++;
                if (cursor != null) {
                    // Every row overwrites the earlier values. A null column keeps whatever the
                    // bean already held.
                    while (cursor.moveToNext()) {
                        String prefix = cursor.getString(0);
                        String familyName = cursor.getString(1);
                        String firstnamePhonetic = cursor.getString(2);
                        String middlename = cursor.getString(3);
                        String firstname = cursor.getString(4);
                        String lastnamePhonetic = cursor.getString(5);
                        String suffix = cursor.getString(6);
                        if (prefix != null) {
                            bean.setPrefix(prefix);
                        }
                        if (familyName != null) {
                            bean.setLastname(familyName);
                        }
                        if (firstnamePhonetic != null) {
                            bean.setFirstnamePhonetic(firstnamePhonetic);
                        }
                        if (middlename != null) {
                            bean.setMiddlename(middlename);
                        }
                        if (firstname != null) {
                            bean.setFirstName(firstname);
                        }
                        if (lastnamePhonetic != null) {
                            bean.setLastnamePhonetic(lastnamePhonetic);
                        }
                        if (suffix != null) {
                            bean.setSuffix(suffix);
                        }
                    }
                    cursor.close();
                }
                break;
            // company
            case 1:
                queryContactStart++;
                String jobTitle = "";
                String organization = "";
                String department = "";
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        // Job title and organization carry a trailing space so the parts can be
                        // joined. Blank values are not stored.
                        jobTitle = (cursor.getString(0) == null ? "" : (cursor.getString(0) + " "));
                        organization = (cursor.getString(1) == null ? "" : (cursor.getString(1) + " "));
                        department = (cursor.getString(2) == null ? "" : cursor.getString(2));
                        if (!jobTitle.trim().equals(""))
                            bean.setJobtitle(jobTitle);
                        if (!organization.trim().equals(""))
                            bean.setOrganization(organization);
                        if (!department.trim().equals(""))
                            bean.setDepartment(department);
                    }
                    cursor.close();
                }
                break;
            // phone
            case 2:
                queryContactStart++;
                ArrayList<Map<String, String>> phoneArray = null;
                Map<String, String> map = null;
                int type1;
                // With no rows, the phone array of the bean is left as it was.
                if (cursor != null && cursor.getCount() > 0) {
                    phoneArray = new ArrayList<Map<String, String>>();
                    while (cursor.moveToNext()) {
                        map = new HashMap<String, String>();
                        type1 = cursor.getInt(0);
                        String phoneNum = cursor.getString(1);
                        // A type below 1 is raised to 1, so the index (type - 1) is never
                        // negative. The type must not be larger than the number of entries in the
                        // table.
                        if (type1 < 1) {
                            type1 = 1;
                        }
                        String typestr = context.getString(GlobalForContactType.getResourceIdByPhoneType(type1));
                        map.put(ContactMapKey.PersonPhoneLabel, typestr);
                        map.put(ContactMapKey.PersonPhone, phoneNum);
                        phoneArray.add(map);
                    }
                    bean.setPhoneArray(phoneArray);
                }
                if (cursor != null) {
                    cursor.close();
                }
                break;
            // email
            case 3:
                queryContactStart++;
                ArrayList<Map<String, String>> emailArray = null;
                Map<String, String> map1 = null;
                if (cursor != null && cursor.getCount() > 0) {
                    emailArray = new ArrayList<Map<String, String>>();
                    while (cursor.moveToNext()) {
                        map1 = new HashMap<String, String>();
                        type1 = cursor.getInt(0);
                        String email = cursor.getString(1);
                        if (type1 < 1) {
                            type1 = 1;
                        }
                        // For example, a type of 0 becomes 1 and reads EmailTypes[0]. A type of 3
                        // reads EmailTypes[2].
                        String typestr = context.getString(GlobalForContactType.EmailTypes[type1 - 1]);
                        map1.put(ContactMapKey.EmailLabel, typestr);
                        map1.put(ContactMapKey.EmailContent, email);
                        emailArray.add(map1);
                    }
                    bean.setEmailArray(emailArray);
                }
                if (cursor != null) {
                    cursor.close();
                }
                break;
            // website
            case 4:
                queryContactStart++;
                ArrayList<Map<String, String>> websiteArray = null;
                Map<String, String> map2 = null;
                int type2;
                if (cursor != null && cursor.getCount() > 0) {
                    websiteArray = new ArrayList<Map<String, String>>();
                    while (cursor.moveToNext()) {
                        map2 = new HashMap<String, String>();
                        type2 = cursor.getInt(0);
                        String url = cursor.getString(1);
                        if (type2 < 1) {
                            type2 = 1;
                        }
                        String typestr = context.getString(GlobalForContactType.HomepageTypes[type2 - 1]);
                        map2.put(ContactMapKey.UrlLabel, typestr);
                        map2.put(ContactMapKey.UrlContent, url);
                        websiteArray.add(map2);
                    }
                    bean.setUrlArray(websiteArray);
                }
                if (cursor != null) {
                    cursor.close();
                }
                break;
            // address
            case 5:
                queryContactStart++;
                ArrayList<Map<String, String>> addressArray = null;
                Map<String, String> map3 = null;
                int type3;
                if (cursor != null && cursor.getCount() > 0) {
                    addressArray = new ArrayList<Map<String, String>>();
                    while (cursor.moveToNext()) {
                        map3 = new HashMap<String, String>();
                        type3 = cursor.getInt(0);
                        String country = cursor.getString(1);
                        String state = cursor.getString(2);
                        String city = cursor.getString(3);
                        String street = cursor.getString(4);
                        String zip = cursor.getString(5);
                        if (type3 < 1) {
                            type3 = 1;
                        }
                        String typestr = context.getString(GlobalForContactType.DefaultContactsTypes[type3 - 1]);
                        map3.put(ContactMapKey.AddressLabel, typestr);
                        map3.put(ContactMapKey.Country, country);
                        map3.put(ContactMapKey.State, state);
                        map3.put(ContactMapKey.City, city);
                        map3.put(ContactMapKey.Street, street);
                        map3.put(ContactMapKey.Zip, zip);
                        addressArray.add(map3);
                    }
                    bean.setAddressArray(addressArray);
                }
                if (cursor != null) {
                    cursor.close();
                }
                break;
            // birthday
            case 6:
                queryContactStart++;
                String birthDay;
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        birthDay = cursor.getString(0);
                        bean.setBirthday(birthDay);
                    }
                    cursor.close();
                }
                break;
            // dates
            case 7:
                queryContactStart++;
                ArrayList<Map<String, String>> dateArray = null;
                Map<String, String> map4 = null;
                int type4;
                if (cursor != null && cursor.getCount() > 0) {
                    dateArray = new ArrayList<Map<String, String>>();
                    while (cursor.moveToNext()) {
                        map4 = new HashMap<String, String>();
                        type4 = cursor.getInt(0);
                        String date = cursor.getString(1);
                        if (type4 < 1) {
                            type4 = 1;
                        }
                        String typestr = context.getString(GlobalForContactType.EventTypes[type4 - 1]);
                        map4.put(ContactMapKey.DatesLabel, typestr);
                        map4.put(ContactMapKey.DatesContent, date);
                        dateArray.add(map4);
                    }
                    bean.setDateArray(dateArray);
                }
                if (cursor != null) {
                    cursor.close();
                }
                break;
            // instant messaging
            case 9:
                queryContactStart++;
                ArrayList<Map<String, String>> imArray = null;
                Map<String, String> map5 = null;
                int type5;
                int protocol;
                if (cursor != null && cursor.getCount() > 0) {
                    imArray = new ArrayList<Map<String, String>>();
                    while (cursor.moveToNext()) {
                        map5 = new HashMap<String, String>();
                        type5 = cursor.getInt(0);
                        String username = cursor.getString(1);
                        protocol = cursor.getInt(2);
                        if (type5 < 1) {
                            type5 = 1;
                        }
                        if (protocol < 1) {
                            protocol = 1;
                        }
                        // The IM label comes from the general contact types table, and the
                        // protocol has its own table, clamped the same way.
                        String typeStr = context.getString(GlobalForContactType.DefaultContactsTypes[type5 - 1]);
                        String protocolStr = context.getString(GlobalForContactType.ProtocolTypes[protocol - 1]);
                        map5.put(ContactMapKey.InstantMessageLabel, typeStr);
                        map5.put(ContactMapKey.Username, username);
                        map5.put(ContactMapKey.Service, protocolStr);
                        imArray.add(map5);
                    }
                    bean.setImArray(imArray);
                }
                if (cursor != null) {
                    cursor.close();
                }
                break;
            // note
            case 10:
                queryContactStart++;
                String noteStr;
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        noteStr = cursor.getString(0);
                        // Only an empty note is skipped. A null note is still stored.
                        if (!"".equals(noteStr))
                            bean.setNote(noteStr);
                    }
                    cursor.close();
                }
                break;
            // nickname
            case 11:
                queryContactStart++;
                String nickname;
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        nickname = cursor.getString(0);
                        if (nickname != null)
                            bean.setNickname(nickname);
                    }
                    cursor.close();
                }
                break;
            default:

                break;
        }
        // The counter only grows, so once it reaches 11, every later completion runs this block
        // again.
        if (queryContactStart >= 11) {
            bean.setKind("0");
            ArrayList<Map<String, String>> itemCantacts = bean.getPhoneArray();
            Map<String, String> element = null;
            // The phone array must be non-null by now, so the phone query must have returned rows.
            Iterator<Map<String, String>> it = itemCantacts.iterator();
            while (it.hasNext()) {
                element = it.next();
                List<String> nums = null;
                String localNum = user.getContactNum();
                Collection<String> values = element.values();
                nums = new ArrayList<String>();
                Iterator<String> itCollection = values.iterator();
                while (itCollection.hasNext()) {
                    String num = itCollection.next();
                    // Every value in the entry, label included, is parsed and stripped to digits.
                    // For example, "(555) 010-0199" becomes "5550100199". If parsing returns null,
                    // the raw text is used instead.
                    String parseNumber = PhoneNumberParser.parserPhoneNumber(num);
                    parseNumber = parseNumber == null ? num : parseNumber;
                    nums.add(parseNumber.replaceAll("\\D", ""));
                }
                // The local number is stripped to digits the same way, so formatting differences
                // do not block a match.
                if (nums.contains(localNum.replaceAll("\\D", ""))) {
                    break;
                }
                // no matching number leaves element null
                element = null;
            }
            // The phone array becomes a single-entry list holding the matched entry, or null if
            // nothing matched.
            ArrayList<Map<String, String>> element1 = new ArrayList<Map<String, String>>();
            element1.add(element);
            bean.setPhoneArray(element1);
            ToolsForContact.LocalContact2JSON(bean, itemContact);
        }
    }
}
