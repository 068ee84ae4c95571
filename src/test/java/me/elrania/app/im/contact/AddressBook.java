// Stand-in for the phone's address book (the contacts provider) in tests: it keeps data rows of raw contacts
// and answers the app's queries of ContactsContract.Data by raw contact id and mime type, once the app may read the
// contacts (as the phone's provider, a query without READ_CONTACTS is refused with a SecurityException).
package me.elrania.app.im.contact;

import android.content.ContentProvider;
import android.Manifest;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class AddressBook extends ContentProvider {
    private final List<ContentValues> rows = new ArrayList<>();

    /** Registers an empty address book as the device's contacts provider, which the contacts permissions guard. */
    public static AddressBook install() {
        ProviderInfo info = new ProviderInfo();
        info.authority = ContactsContract.AUTHORITY;
        info.readPermission = Manifest.permission.READ_CONTACTS;
        info.writePermission = Manifest.permission.WRITE_CONTACTS;
        return Robolectric.buildContentProvider(AddressBook.class).create(info).get();
    }

    /** Adds a data row (its mime type and columns) of the raw contact, whose version goes up as on a phone; observers of the contacts are told. */
    public void add(long rawContactId, String mimeType, Object... columnsAndValues) {
        ContentValues row = new ContentValues();
        row.put(ContactsContract.Data.RAW_CONTACT_ID, String.valueOf(rawContactId));
        row.put(ContactsContract.Data.MIMETYPE, mimeType);
        row.put(ContactsContract.Data.DATA_VERSION, "1");
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            row.put((String) columnsAndValues[i], String.valueOf(columnsAndValues[i + 1]));
        }
        rows.add(row);
        for (ContentValues other : rows) {
            if (other.getAsString(ContactsContract.Data.RAW_CONTACT_ID).equals(String.valueOf(rawContactId))) {
                other.put(ContactsContract.Data.DISPLAY_NAME, displayName(rawContactId));
                other.put(ContactsContract.RawContacts.VERSION, String.valueOf(rows.size()));
            }
        }
        getContext().getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
    }

    /** The raw contact's name: its given and family name. */
    private String displayName(long rawContactId) {
        for (ContentValues row : rows) {
            if (row.getAsString(ContactsContract.Data.RAW_CONTACT_ID).equals(String.valueOf(rawContactId))
                    && ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(row.getAsString(ContactsContract.Data.MIMETYPE))) {
                String given = row.getAsString(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME);
                String family = row.getAsString(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME);
                return ((given == null ? "" : given) + " " + (family == null ? "" : family)).trim();
            }
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Answers the data table's "raw_contact_id=? and mimetype =?" selections (an event type condition, if any, is
     * applied too), and the phone and email tables, all of them or by "raw_contact_id=?".
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        if (getContext().checkCallingOrSelfPermission(getReadPermission()) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Permission Denial: reading " + AddressBook.class.getName() + " uri " + uri + " requires " + getReadPermission());
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        String kind = uri.getPath().startsWith("/data/phones") ? ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
                : uri.getPath().startsWith("/data/emails") ? ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE : null;
        for (ContentValues row : rows) {
            if (kind != null ? !kind.equals(row.getAsString(ContactsContract.Data.MIMETYPE))
                    || args != null && !args[0].equals(row.getAsString(ContactsContract.Data.RAW_CONTACT_ID))
                    : args == null || args.length < 2 || !args[0].equals(row.getAsString(ContactsContract.Data.RAW_CONTACT_ID))
                    || !args[1].equals(row.getAsString(ContactsContract.Data.MIMETYPE))) {
                continue;
            }
            if (kind == null && args.length > 2 && selection.contains("<>?") == args[2].equals(row.getAsString(ContactsContract.CommonDataKinds.Event.TYPE))) {
                continue;
            }
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row.getAsString(projection[i].equals(ContactsContract.CommonDataKinds.Phone.NAME_RAW_CONTACT_ID)
                        ? ContactsContract.Data.RAW_CONTACT_ID : projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
