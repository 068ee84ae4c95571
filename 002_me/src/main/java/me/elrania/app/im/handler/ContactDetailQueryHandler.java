/*
 * Fills a ContactBean from the results of a series of asynchronous contact-detail queries, each
 * identified by its token. For each token, onQueryComplete copies that kind of data into the bean
 * and closes the cursor: name parts, company, phones, emails, websites, addresses, birthday,
 * dates, instant messaging, note or nickname. A counter shared across callbacks tracks how many
 * handled queries have finished. At 11, the phone list is cut down to the entry matching the
 * contact's own number. The bean is then passed with the sharing message to
 * ToolsForContact.LocalContact2JSON. The context, bean, message and contact model all come from
 * the four-argument constructor.
 */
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

public class ContactDetailQueryHandler extends AsyncQueryHandler {
    private ContactBean bean;
    private DtSharingContentMessage itemContact;
    /**
     * Counts finished queries across callbacks; each handled token adds one. The final step runs
     * at 11, which equals the number of tokens handled below. The counter is never reset, so one
     * instance covers a single round of queries.
     */
    private int queryContactStart = 0;
    private Context context;

    private ContactListItemModel user;

    /**
     * This constructor leaves context, bean, message and user null, while onQueryComplete
     * dereferences them and needs the four-argument constructor's values.
     */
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
                // Columns 0 to 6 are read by position, so the query's projection must list the
                // name parts in this order. A null column keeps the bean's earlier value, and with
                // several rows the last non-null value wins.
                queryContactStart++;
                if (cursor != null) {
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
                        // Job title and organization keep a trailing space after a value, but
                        // department does not. A value that is blank after trimming leaves the
                        // bean field unchanged.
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
                Map<String, String> phoneMap = null;
                int phoneOrEmailType;
                // With a null or empty cursor the bean's phone list is left as it was. Otherwise
                // it is replaced by a list holding one label/number map per row.
                if (cursor != null && cursor.getCount() > 0) {
                    phoneArray = new ArrayList<Map<String, String>>();
                    while (cursor.moveToNext()) {
                        phoneMap = new HashMap<String, String>();
                        phoneOrEmailType = cursor.getInt(0);
                        String phoneNum = cursor.getString(1);
                        // Types below 1 fall back to 1 before the label lookup. Every list case
                        // below applies the same clamp.
                        if (phoneOrEmailType < 1) {
                            phoneOrEmailType = 1;
                        }
                        // The phone label is the localized string for the resource id that
                        // GlobalForContactType returns for this phone type.
                        String typestr = context.getString(GlobalForContactType.getResourceIdByPhoneType(phoneOrEmailType));
                        phoneMap.put(ContactMapKey.PersonPhoneLabel, typestr);
                        phoneMap.put(ContactMapKey.PersonPhone, phoneNum);
                        phoneArray.add(phoneMap);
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
                Map<String, String> emailMap = null;
                if (cursor != null && cursor.getCount() > 0) {
                    emailArray = new ArrayList<Map<String, String>>();
                    while (cursor.moveToNext()) {
                        emailMap = new HashMap<String, String>();
                        // This reuses the variable declared in the phone case, since all switch
                        // cases share one scope. It is assigned here before it is read.
                        phoneOrEmailType = cursor.getInt(0);
                        String email = cursor.getString(1);
                        if (phoneOrEmailType < 1) {
                            phoneOrEmailType = 1;
                        }
                        // EmailTypes is indexed by type minus one: a stored type of 2 reads
                        // EmailTypes[1], and a stored 0, clamped to 1, reads EmailTypes[0].
                        String typestr = context.getString(GlobalForContactType.EmailTypes[phoneOrEmailType - 1]);
                        emailMap.put(ContactMapKey.EmailLabel, typestr);
                        emailMap.put(ContactMapKey.EmailContent, email);
                        emailArray.add(emailMap);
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
                Map<String, String> websiteMap = null;
                int websiteType;
                if (cursor != null && cursor.getCount() > 0) {
                    websiteArray = new ArrayList<Map<String, String>>();
                    while (cursor.moveToNext()) {
                        websiteMap = new HashMap<String, String>();
                        websiteType = cursor.getInt(0);
                        String url = cursor.getString(1);
                        if (websiteType < 1) {
                            websiteType = 1;
                        }
                        // Website labels use HomepageTypes with the same clamp and minus-one index
                        // as emails.
                        String typestr = context.getString(GlobalForContactType.HomepageTypes[websiteType - 1]);
                        websiteMap.put(ContactMapKey.UrlLabel, typestr);
                        websiteMap.put(ContactMapKey.UrlContent, url);
                        websiteArray.add(websiteMap);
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
                Map<String, String> addressMap = null;
                int addressType;
                if (cursor != null && cursor.getCount() > 0) {
                    addressArray = new ArrayList<Map<String, String>>();
                    while (cursor.moveToNext()) {
                        addressMap = new HashMap<String, String>();
                        addressType = cursor.getInt(0);
                        String country = cursor.getString(1);
                        String state = cursor.getString(2);
                        String city = cursor.getString(3);
                        String street = cursor.getString(4);
                        String zip = cursor.getString(5);
                        if (addressType < 1) {
                            addressType = 1;
                        }
                        // Address labels come from DefaultContactsTypes. Every address part is
                        // stored exactly as read, null values included.
                        String typestr = context.getString(GlobalForContactType.DefaultContactsTypes[addressType - 1]);
                        addressMap.put(ContactMapKey.AddressLabel, typestr);
                        addressMap.put(ContactMapKey.Country, country);
                        addressMap.put(ContactMapKey.State, state);
                        addressMap.put(ContactMapKey.City, city);
                        addressMap.put(ContactMapKey.Street, street);
                        addressMap.put(ContactMapKey.Zip, zip);
                        addressArray.add(addressMap);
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
                        // Each row overwrites the birthday, null included, so the last row wins.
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
                Map<String, String> dateMap = null;
                int eventType;
                if (cursor != null && cursor.getCount() > 0) {
                    dateArray = new ArrayList<Map<String, String>>();
                    while (cursor.moveToNext()) {
                        dateMap = new HashMap<String, String>();
                        eventType = cursor.getInt(0);
                        String date = cursor.getString(1);
                        if (eventType < 1) {
                            eventType = 1;
                        }
                        String typestr = context.getString(GlobalForContactType.EventTypes[eventType - 1]);
                        dateMap.put(ContactMapKey.DatesLabel, typestr);
                        dateMap.put(ContactMapKey.DatesContent, date);
                        dateArray.add(dateMap);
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
                Map<String, String> imMap = null;
                int imType;
                int protocol;
                if (cursor != null && cursor.getCount() > 0) {
                    imArray = new ArrayList<Map<String, String>>();
                    while (cursor.moveToNext()) {
                        imMap = new HashMap<String, String>();
                        imType = cursor.getInt(0);
                        String username = cursor.getString(1);
                        // The protocol column is clamped like the type, then selects the service
                        // name from ProtocolTypes by protocol minus one.
                        protocol = cursor.getInt(2);
                        if (imType < 1) {
                            imType = 1;
                        }
                        if (protocol < 1) {
                            protocol = 1;
                        }
                        // Instant messaging labels share DefaultContactsTypes with addresses.
                        String typeStr = context.getString(GlobalForContactType.DefaultContactsTypes[imType - 1]);
                        String protocolStr = context.getString(GlobalForContactType.ProtocolTypes[protocol - 1]);
                        imMap.put(ContactMapKey.InstantMessageLabel, typeStr);
                        imMap.put(ContactMapKey.Username, username);
                        imMap.put(ContactMapKey.Service, protocolStr);
                        imArray.add(imMap);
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
                        // Only an exact empty string is skipped, so with several rows the last
                        // value that is not "" ends up in the bean.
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
        // Runs once the eleventh handled query finishes; a token outside the handled cases does
        // not count. The phone list must be set by then, because it is iterated directly.
        if (queryContactStart >= 11) {
            bean.setKind("0");
            ArrayList<Map<String, String>> itemCantacts = bean.getPhoneArray();
            Map<String, String> element = null;
            Iterator<Map<String, String>> it = itemCantacts.iterator();
            while (it.hasNext()) {
                element = it.next();
                List<String> nums = null;
                // The user's contact number is compared against every value in the phone map,
                // label included, using digits only.
                String localNum = user.getContactNum();
                Collection<String> values = element.values();
                nums = new ArrayList<String>();
                Iterator<String> itCollection = values.iterator();
                while (itCollection.hasNext()) {
                    String num = itCollection.next();
                    // The parser result is used when it is not null, otherwise the raw value. Both
                    // sides then drop every non-digit, so "12-34 5" becomes "12345".
                    String parseNumber = PhoneNumberParser.parserPhoneNumber(num);
                    parseNumber = parseNumber == null ? num : parseNumber;
                    nums.add(parseNumber.replaceAll("\\D", ""));
                }
                if (nums.contains(localNum.replaceAll("\\D", ""))) {
                    // Breaking here leaves element pointing at the matching map.
                    break;
                }
                // no matching number leaves element null
                element = null;
            }
            // The bean ends up with a one-entry phone list holding whatever element is after the
            // loop.
            ArrayList<Map<String, String>> element1 = new ArrayList<Map<String, String>>();
            element1.add(element);
            bean.setPhoneArray(element1);
            // The bean is passed together with the sharing message supplied at construction.
            ToolsForContact.LocalContact2JSON(bean, itemContact);
        }
    }
}
