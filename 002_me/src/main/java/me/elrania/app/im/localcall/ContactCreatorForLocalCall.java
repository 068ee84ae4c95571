/*
 * Adds a phone number to the device's address book under a contact name, creating the contact when
 * no matching one exists. createContact asks hasNameEasy whether the name already appears in the
 * Data table. hasNameEasy records the first match's raw contact id in the static rawContactId, and
 * createContact then reuses that id to add a phone row to the contact, or overwrites it with the
 * id of a newly inserted raw contact. Either way, the resulting id is passed on to
 * DBContactManager. The class is a lazily created singleton, so that static id carries over
 * between calls.
 */
package me.elrania.app.im.localcall;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBContactManager;
import me.syvovik.app.im.log.TZLog;

public class ContactCreatorForLocalCall {

    private static final String tag = "ContactCreatorForLocalCall";
    private static final boolean DEGUGABLE = false;

    private static String DEFAULT_NAME;
    private static String DEFAULT_TYPE_NAME;
    private static final int DEFAULT_TYPE_ID = R.string.unknow_contact;
    private Context mContext;
    ContentResolver resolver;
    private static Uri rawContactUri;
    /**
     * Raw contact id of the last created or matched contact, kept as a string and parsed to long
     * where used; empty until one of them is set.
     */
    private static String rawContactId = "";

    private static ContactCreatorForLocalCall instance;

    /**
     * The first call's context builds the instance and fixes the default strings; later calls
     * return that instance and ignore their argument.
     */
    public static ContactCreatorForLocalCall getInstance(Context context) {
        if (instance == null) {
            instance = new ContactCreatorForLocalCall(context);
        }
        return instance;
    }

    private ContactCreatorForLocalCall(Context context) {
        DEFAULT_NAME = context.getResources().getString(R.string.elrania_contact_name);
        DEFAULT_TYPE_NAME = context.getResources().getString(DEFAULT_TYPE_ID);
        mContext = context;
        resolver = mContext.getContentResolver();
    }


    public void createContact(String nameOfSysContact, String newTel,
                              String typeNameOfSysContact, String nameOfCallActivity) {
        String typeName = DEFAULT_TYPE_NAME;
        String name = DEFAULT_NAME;
        ContentValues values = new ContentValues();

        // A null or empty system contact name keeps the default name from the elrania_contact_name
        // string.
        if (nameOfSysContact != null && !nameOfSysContact.isEmpty()) {
            name = nameOfSysContact;
        }

        // The phone label is the system contact's type name when present, otherwise
        // nameOfCallActivity; for example, an empty type name and a call-activity name of "Local"
        // give the label "Local".
        if (typeNameOfSysContact != null && !typeNameOfSysContact.isEmpty()) {
            typeName = typeNameOfSysContact;
        } else {
            typeName = nameOfCallActivity;
        }
        if (newTel != null) {
            TZLog.i(tag, "calling---createContact, name is: " + name + "; num is:" + newTel);
        }

        try {

            // A match by name adds only a phone row to the existing raw contact; no match inserts
            // a new raw contact with a name row and a phone row.
            if (!hasNameEasy(name)) {
                TZLog.i(tag, "false--hasContactWithName(nameOfSysContact)");
                // Inserting empty values creates a bare raw contact; its id is read from the
                // returned URI and stored in the shared rawContactId.
                rawContactUri = resolver.insert(ContactsContract.RawContacts.CONTENT_URI, values);
                rawContactId = String.valueOf(ContentUris.parseId(rawContactUri));
                values.clear();

                // for name
                values.put(ContactsContract.Data.RAW_CONTACT_ID, Long.parseLong(rawContactId));
                values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
                values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, name);
                resolver.insert(ContactsContract.Data.CONTENT_URI, values);
                values.clear();

                //for phone
                values.put(ContactsContract.Data.RAW_CONTACT_ID, Long.parseLong(rawContactId));
                values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, newTel);
                values.put(ContactsContract.CommonDataKinds.Phone.TYPE, Integer.valueOf(ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM));
                // With TYPE_CUSTOM, the contacts provider shows LABEL as the number's type.
                values.put(ContactsContract.CommonDataKinds.Phone.LABEL, typeName);
                resolver.insert(ContactsContract.Data.CONTENT_URI, values);
                values.clear();

            } else {
                TZLog.i(tag, "true---hasContactWithName(name)");
                ContentValues values1 = new ContentValues();
                TZLog.d(tag, "rawContactId is " + rawContactId);
                // Relies on hasNameEasy having just set rawContactId to the matched contact.
                values1.put(ContactsContract.Data.RAW_CONTACT_ID, Long.parseLong(rawContactId));
                values1.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                values1.put(ContactsContract.CommonDataKinds.Phone.NUMBER, newTel);
                values1.put(ContactsContract.CommonDataKinds.Phone.TYPE, Integer.valueOf(ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM));
                values1.put(ContactsContract.CommonDataKinds.Phone.LABEL, typeName);
                Uri uri_phone = resolver.insert(ContactsContract.Data.CONTENT_URI, values1);
                values1.clear();
                TZLog.d(tag, String.valueOf(uri_phone));
            }

            ArrayList<Long> contactIdList = new ArrayList<Long>();
            // rawContactId here is the id from whichever branch ran.
            long phoneId = Long.parseLong(rawContactId);

            DBContactManager.updateContactByIdForPhone(contactIdList, phoneId);
        } catch (Throwable e) {
            TZLog.i(tag, "permission_err:" + e.getMessage());
        }

    }


    /**
     * Reports whether any Data row's DATA1 contains the given text as a substring. A name
     * therefore also matches longer names, and other data kinds whose DATA1 holds it, such as a
     * phone number. On a match it stores that row's raw contact id in rawContactId as a side
     * effect.
     */
    public boolean hasNameEasy(String nameOfSysContact) {

        TZLog.i(tag, "hasNameEasy called");
        Cursor cursor = null;
        try {
            // A failed query is ignored and leaves the cursor null, which counts as no match.
            cursor = resolver.query(ContactsContract.Data.CONTENT_URI, new String[]{ContactsContract.Data.DATA1, ContactsContract.Data.RAW_CONTACT_ID},
                    ContactsContract.Data.DATA1 + " like ?", new String[]{"%" + nameOfSysContact + "%"}, null);
        } catch (Exception e) {

        }

        if (cursor != null && cursor.moveToNext()) {
            TZLog.d(tag, "cursor length is " + cursor.getCount());
            // When several rows match, only the first is used.
            rawContactId = cursor.getString(1);
            cursor.close();
            return true;
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return false;
        }

    }


}
