/*
 * Detects changes in the device's system contacts by comparing them with the cached phone
 * contacts, then applies those changes. checkSystemContactsChange first scans phone data rows and
 * then email data rows. Each raw contact id is recorded once in mAllPhoneContactsList, and it is
 * sorted into the added or updated list by comparing the provider's version with the cached one.
 * Unless the email scan failed, ContactDataMgr then reports which cached contacts are missing from
 * that set. The handlers reload or delete each contact, and every reloaded contact is saved in one
 * call at the end. The lists are never cleared, so a second call on the same instance would
 * reprocess the first pass's ids.
 */
package me.elrania.app.im.contact;

import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.SparseArray;

import java.util.ArrayList;

import me.elrania.app.im.database.DBContactManager;
import me.elrania.app.im.database.DatabaseManager;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.DTApplication;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.CallTickCounter;
import me.syvovik.app.im.util.ErrorReporter;

import org.apache.commons.lang.exception.ExceptionUtils;

public class ContactsChangeHandler {
    private static final String TAG = "ContactsChangeHandler";

    private ArrayList<Long> mAddedContactList = new ArrayList<Long>();
    private ArrayList<Long> mUpdatedContactList = new ArrayList<Long>();
    private ArrayList<Integer> mDeletedContctList = new ArrayList<Integer>();
    /**
     * Keys are raw ids cut to int, and values are the full long id. The map is also the seen set:
     * it makes a raw contact with several phone or email rows get examined only once, and it is
     * the input to the deletion check.
     */
    private SparseArray<Long> mAllPhoneContactsList = new SparseArray<Long>();

    //需要保存contact
    private ArrayList<ContactListItemModel> mNeedSavedContcts = new ArrayList<ContactListItemModel>();

    /**
     * When true, each handler also posts add or remove calls for ContactDataMgr's search contacts
     * to the main thread.
     */
    private boolean mNeedUpdateSearchContactData;

    /**
     * Set when the email scan stopped early, so the seen-id set is incomplete.
     */
    private boolean mEmailScanFailed;

    public ContactsChangeHandler(boolean needUpdateSearchContactData) {
        this.mNeedUpdateSearchContactData = needUpdateSearchContactData;
    }

    /**
     * The phone scan must run before the email scan so that email rows skip ids already
     * classified. The handlers share one try block, so an exception in the added handler skips the
     * updated and deleted handlers. Whatever was collected before the exception is still saved on
     * the last line.
     */
    public void checkSystemContactsChange() {
        checkPhoneContactsChange();
        checkEmailOnlyContacts();
        // An incomplete seen set would make contacts that were never scanned look deleted, so the
        // deletion check is skipped after an email scan failure.
        if (!mEmailScanFailed) {
            checkDeletedContacts();
        }
        try {
            handleAddedContacts();
            handleUpdatedContacts();
            handleDeleteContacts();
        } catch (Exception e) {
            ErrorReporter.assertTrue(" occur exception "  + ExceptionUtils.getStackTrace(e), false);
            TZLog.e(TAG, "checkSystemContactsChange exception e" + ExceptionUtils.getStackTrace(e));
        }

        DBContactManager.savePhoneContactsInDBThread(mNeedSavedContcts);
    }

    private void checkDeletedContacts() {
        mDeletedContctList.addAll(ContactDataMgr.getInstance().checkDeletedContacts(mAllPhoneContactsList));
    }

    /**
     * Finds raw contacts that have email rows, using the same version comparison as the phone
     * scan. A failing query is only logged and leaves the cursor null, so it counts as zero rows
     * and leaves mEmailScanFailed clear. A Throwable during iteration sets the flag.
     */
    private void checkEmailOnlyContacts() {
        CallTickCounter  stopwatch = new CallTickCounter();
        mEmailScanFailed = false;
        try {
            DatabaseManager.getInstance().getSqliteDB();
            String[] projection = new String[] {"raw_contact_id", "version"};
            Cursor cursor = null;
            try {
                cursor = DTApplication.getInstance().getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, projection, null , null, null);
            } catch (Exception e) {
               TZLog.i(TAG , "permission_err+query cursor");
            }
            if (cursor != null) {
                while(cursor.moveToNext()) {
                    long rawId = cursor.getLong(0);
                    int versionCode = cursor.getInt(1);
                    // Only the low 32 bits of the id are kept. For example, raw id 4294967297
                    // becomes key 1.
                    int localId = (int) rawId;
                    if (mAllPhoneContactsList.get(localId) == null) {
                        mAllPhoneContactsList.put(localId, rawId);
                        ContactListItemModel phoneContact = ContactDataMgr.getInstance().getPhoneContactByLocalId(localId);
                        if (phoneContact != null) {
                            // If the versions differ, the id goes to the update list. If the
                            // contact is absent from the cache, it counts as added. If the
                            // versions are equal, nothing is recorded.
                            if (versionCode != phoneContact.getVersionCode()) {
                                TZLog.d(TAG, " contact data changed name " + phoneContact.getContactName());
                                mUpdatedContactList.add(rawId);
                            }
                        } else {
                            TZLog.d(TAG, " contact is add " + rawId);
                            mAddedContactList.add(rawId);
                        }
                    }
                }
                cursor.close();
            }
        } catch (Throwable e) {
            // This blocks checkDeletedContacts for this pass.
            mEmailScanFailed = true;
            TZLog.e(TAG, "checkEmailOnlyContacts exception e" + ExceptionUtils.getStackTrace(e));
        }
        TZLog.d(TAG, "checkEmailOnlyContacts cost " + stopwatch.getElapsedTime() + "ms");
    }

    /**
     * Scans the Phone data rows first, filling the seen set and the added and updated lists. A
     * failure here is only logged and does not set mEmailScanFailed, so the deletion check still
     * runs afterwards.
     */
    private void checkPhoneContactsChange() {
        TZLog.d(TAG, "checkSystemContactsModificaiton ");
        CallTickCounter stopwatch = new CallTickCounter();
        String[] projection = new String[] {"raw_contact_id", "version"};
        Cursor cursor = null;
        try {
            cursor = DTApplication.getInstance().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null);
            if (cursor != null) {
                while(cursor.moveToNext()) {
                    long rawId = cursor.getLong(0);
                    int versionCode = cursor.getInt(1);
                    int localId = (int) rawId;
                    // Later rows of the same raw contact are skipped, so only the version of its
                    // first row is compared.
                    if (mAllPhoneContactsList.get(localId) == null) {
                        mAllPhoneContactsList.put(localId, rawId);
                        ContactListItemModel phoneContact = ContactDataMgr.getInstance().getPhoneContactByLocalId(localId);
                        if (phoneContact != null) {
                            if (versionCode != phoneContact.getVersionCode()) {
                                TZLog.d(TAG, " contact data changed name " + phoneContact.getContactName());
                                mUpdatedContactList.add(rawId);
                            }
                        } else {
                            TZLog.d(TAG, " contact is add " + rawId);
                            mAddedContactList.add(rawId);
                        }

                    }
                }
                cursor.close();
            }
        } catch (Throwable e) {
            TZLog.d(TAG, "checkPhoneContactsChange:" + e.getMessage());
        }
        TZLog.d(TAG, "checkSystemContactsChange cost " + stopwatch.getElapsedTime() + " ms");
    }

    /**
     * Loads each new id through DBContactManager, inserts it into the ContactDataMgr cache and
     * queues it for saving. Ids that load as null are skipped entirely.
     */
    private void handleAddedContacts() {
        TZLog.d(TAG, "handleAddedContacts size "  + mAddedContactList.size());
        for (Long contactId : mAddedContactList) {
            final ContactListItemModel contact = DBContactManager.getPhoneOrEmailContactByContactId(contactId);
            if (contact != null) {
                TZLog.d(TAG, "handleAddedContacts conact name " + contact.getContactName());
                ContactDataMgr.getInstance().addPhoneContact(contact);
                // Reads the contact back by its int id to assert that the cache is keyed the same
                // way the scans look it up.
                ContactListItemModel addedContact = ContactDataMgr.getInstance().getPhoneContactByLocalId((int)contact.getContactId());
                ErrorReporter.assertNotNull(" contact should not be null", addedContact);

                mNeedSavedContcts.add(contact);

                if (mNeedUpdateSearchContactData) {
                    DTApplication.getInstance().executeInMainthread(new Runnable() {
                        @Override
                        public void run() {
                            // The captured final contact is added to search data on the main
                            // thread.
                            ContactDataMgr.getInstance().addSearchCotnactForced(contact);
                        }
                    });
                }
            }
        }
    }

    /**
     * Removes each deleted id from the database, and optionally from search data on the main
     * thread.
     */
    private void handleDeleteContacts() {
        TZLog.d(TAG, "handleDeleteContacts size "  + mDeletedContctList.size());
        for (Integer integer : mDeletedContctList) {
            final int contactId = integer;
            DBContactManager.deleteContactByContactId(contactId);
            if (mNeedUpdateSearchContactData) {
                DTApplication.getInstance().executeInMainthread(new Runnable() {
                    @Override
                    public void run() {
                        ContactDataMgr.getInstance().removeSearchContact(contactId);
                    }
                });
            }
        }
    }


    /**
     * The stored record is deleted before the contact is reloaded. If the reload returns null, the
     * contact stays removed and is neither cached nor saved.
     */
    private void handleUpdatedContacts() {
        TZLog.d(TAG, "handleUpdatedContacts size "  + mUpdatedContactList.size());
        for (Long updatedContactId : mUpdatedContactList) {
            final long contactId = updatedContactId;
            DBContactManager.deleteContactByContactId(contactId);
            final ContactListItemModel contact = DBContactManager.getPhoneOrEmailContactByContactId(contactId);
            if (contact != null) {
                ContactDataMgr.getInstance().addPhoneContact(contact);
                mNeedSavedContcts.add(contact);
             }
            if (mNeedUpdateSearchContactData) {
                DTApplication.getInstance().executeInMainthread(new Runnable() {
                    @Override
                    public void run() {
                        // Removal and re-adding happen in one runnable so the search entry is
                        // replaced in order. Only the removal happens when the reload failed.
                        ContactDataMgr.getInstance().removeSearchContact((int) (contactId));
                        if (contact != null) {
                            ContactDataMgr.getInstance().addSearchCotnactForced(contact);
                        }
                    }
                });
            }
        }

    }


}
