/*
 * A single static lookup finds the first system contact whose contactId matches and returns a copy
 * of it. The ids on the copy are cleared when the phone number has no user id above 0 in
 * DBContactManager. It returns null when the list is empty or nothing matches. The shared contact
 * models are never modified.
 */
package me.elrania.app.im.manager;

import java.util.ArrayList;
import java.util.Iterator;

import me.elrania.app.im.database.DBContactManager;
import me.elrania.app.im.entity.ContactListItemModel;
import me.syvovik.app.im.log.TZLog;

public class RecogniseKeypadPhoneNumber {


    /**
     * Query the phone number, which is checked if an app user.
     * @param contactId
     * @param phoneNumber
     * @return The phone number model from the system contact, which the contactId is same.
     */
    public static ContactListItemModel getSystemContactListItemModel(long contactId, String phoneNumber) {
        ContactListItemModel cloneContactModel = null;

        // Iterating a clone keeps the loop independent of later changes to the shared system
        // contact list. The elements are still shared, which is why the match is copied below.
        ArrayList<ContactListItemModel> cloneSystemContactList = (ArrayList<ContactListItemModel>) ContactDataMgr.getInstance().getSystemContactList().clone();
        if (cloneSystemContactList != null && cloneSystemContactList.size() != 0) {
            Iterator<ContactListItemModel> iterator = cloneSystemContactList.iterator();

            ContactListItemModel contactModel;
            while (iterator.hasNext()) {
                contactModel = iterator.next();
                if (contactModel == null) {
                    continue;
                }

                if (contactModel.getContactId() == contactId) {
                    // Only the copy has its ids cleared, so the shared model keeps its userId. The
                    // later log line prints that unchanged value.
                    cloneContactModel = (ContactListItemModel) contactModel.copy();
                    TZLog.d("LayoutKeyapd", " contactModel userId=" + contactModel.getUserId());
                    // A user id above 0 for the number keeps the copied ids; 0 or less sets userId
                    // and ElraniaId to 0 on the copy.
                    if (DBContactManager.getUserIdByPhoneNum(phoneNumber) > 0L) {
                        TZLog.d("LayoutKeypad", "The contactId is examplechat");
                    } else {
                        cloneContactModel.setUserId(0L);
                        cloneContactModel.setElraniaId(0L);
                    }
                    TZLog.d("LayoutKeypad", "getSystemContactListItemModel old userId=" + contactModel.getUserId());
                    break;
                }
            }

        }

        return cloneContactModel;
    }


}
