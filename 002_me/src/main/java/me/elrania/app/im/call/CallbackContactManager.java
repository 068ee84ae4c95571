/*
 * Makes sure the device address book has a contact for a callback number. addCallBackContact adds
 * a "+" before the phone and uses hasContact to search contacts by a display name taken from
 * resources. If nothing is found it inserts a new contact with organization, phone, note and
 * website rows. If a matching contact lacks the number, it rewrites the phone row instead. Without
 * a current activity it does nothing, and batch failures are printed, not thrown.
 */
package me.elrania.app.im.call;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;

import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.resource.Resources;

public class CallbackContactManager {

	public static void addCallBackContact(String phone) {
		if (DTApplication.getInstance().getCurrentActivity() == null) {
			return;
		}
		ContentResolver contentResolver = DTApplication.getInstance().getCurrentActivity().getContentResolver();
		String callerDisplayName = DTApplication.getInstance().getString(R.string.call_back_caller_display);
		// Example: phone "12" becomes "+12". Comparison later is exact text, so "+12" and "+1 2"
		// count as different.
		String phoneNumber = "+" + phone;
		
		Pair<Boolean, String> checkResult = hasContact(contentResolver, callerDisplayName, phoneNumber);
		boolean hasPhoneNumber = checkResult.first;
		String rawContactId = checkResult.second;
		
		// An empty id means no contact with that display name had any data rows, because
		// hasContact only fills it while walking such rows.
		if (rawContactId.isEmpty()) {
			newInsertContact(contentResolver, callerDisplayName, phoneNumber, Resources.WEB_SITE, DTApplication.getInstance().getString(R.string.call_back_contact_note));
		} else {
			// A found contact that already holds the number is left untouched.
			if (!hasPhoneNumber) {
				newUpdateContact(contentResolver, callerDisplayName, phoneNumber);	
			}
		}
	}
	
	/**
	 * Scans every contact and walks the data rows only of those whose display name equals
	 * displayName. rawContactId ends as the raw id of the last data row visited. Scanning stops at
	 * the first phone row whose number text equals phoneNumber. With no name match it returns
	 * (false, "").
	 */
	private static Pair<Boolean, String> hasContact(ContentResolver contentResolver, String displayName, String phoneNumber) {
		Cursor contactResult = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
		boolean hasPhoneNumber = false;
		String rawContactId = "";
		if (contactResult != null) {
			try {
				while (contactResult.moveToNext()) {
					String phoneName = contactResult.getString(contactResult.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
					if (!TextUtils.equals(phoneName, displayName)) {
						continue;
					}
					int contactId = contactResult.getInt(contactResult.getColumnIndex(ContactsContract.Contacts._ID));
					// Builds the contact's data sub-path, for example .../contacts/7/data, to list
					// that contact's data rows.
					String uriStr = ContactsContract.Contacts.CONTENT_URI.toString() + "/" + contactId + "/data";
					Cursor cur = contentResolver.query(Uri.parse(uriStr), null, null, null, null);
					// Closing in both the normal and the catch path releases the cursor even if a
					// row read throws. A throw only ends this contact's scan.
					try {
						while (cur.moveToNext()) {
							rawContactId = cur.getString(cur.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));
							String type = cur.getString(cur.getColumnIndex(ContactsContract.Data.MIMETYPE));
							if (TextUtils.equals(type, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) {
								String number = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
								if (TextUtils.equals(number, phoneNumber)) {
									hasPhoneNumber = true;
									break;
								}
							}
						}
						cur.close();
					} catch (Throwable e) {
						cur.close();
					}
					
					// Stopping the outer loop here keeps rawContactId pointing at the contact that
					// holds the number.
					if (hasPhoneNumber) {
						break;
					}
				}
				contactResult.close();
			} catch (Throwable e) {
				contactResult.close();
			}
		}
		
		
		return  new Pair<Boolean, String>(hasPhoneNumber, rawContactId);
	 }
	
	/**
	 * The first operation inserts a raw contact with a null account name. Each later operation
	 * uses back-reference 0 to take that new raw contact's id, so the raw-contact insert must stay
	 * first in the list. applyBatch then runs all five operations together.
	 */
	private static void newInsertContact(ContentResolver contentResolver, String displayName, String phone, String site, String note) {
		ArrayList<ContentProviderOperation> operation_list = new ArrayList<ContentProviderOperation>();
		ContentProviderOperation op = ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI).withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build();
		operation_list.add(op);
		op = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0).withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE).withValue(ContactsContract.CommonDataKinds.Organization.COMPANY, displayName).build();
		operation_list.add(op);
		op = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0).withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE).withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phone).build();
		operation_list.add(op);
		op = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0).withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE).withValue(ContactsContract.CommonDataKinds.Note.DATA1, note).build();
		operation_list.add(op);
		op = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0).withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE).withValue(ContactsContract.CommonDataKinds.Website.DATA1, site).build();
		operation_list.add(op);
		try {
			contentResolver.applyBatch(ContactsContract.AUTHORITY, operation_list);
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (OperationApplicationException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The selection matches phone data rows by display name alone, so every contact with that name
	 * gets its number replaced, not only the one hasContact found.
	 */
	private static void newUpdateContact(ContentResolver contentResolver, String displayName, String phone) {
		ArrayList<ContentProviderOperation> operation_list = new ArrayList<ContentProviderOperation>();
		ContentProviderOperation op = ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
				.withSelection(ContactsContract.Data.DISPLAY_NAME + "=? and " + ContactsContract.CommonDataKinds.Phone.MIMETYPE + "=?", new String[] {displayName, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE})
				.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phone).build();
		operation_list.add(op);
		
		try {
			contentResolver.applyBatch(ContactsContract.AUTHORITY, operation_list);
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (OperationApplicationException e) {
			e.printStackTrace();
		}
	}
	
}
