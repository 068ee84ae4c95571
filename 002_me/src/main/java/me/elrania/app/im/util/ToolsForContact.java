/*
 * Gathers contact helpers for chat and profile screens. QueryContactDetailByID starts one
 * asynchronous query for each kind of detail against the contacts Data table, tagging each with a
 * GET_ token so the handler's completion callback can tell the cursors apart. LocalContact2JSON
 * writes a contact card as JSON into the conversation's download folder, records that file on the
 * sharing message and passes the message to ChatMgr, while JSON2LocalContact reads such a file
 * back through getTextContent. The navigate methods pick a profile screen for a user: first the
 * contact list, then the user's own id, and otherwise an entry registered with UserUnknownMgr by
 * the createUnknowContact methods.
 */
package me.elrania.app.im.util;

import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import grouptype.GroupTypeChecker;
import me.elrania.app.im.contact.ContactBean;
import me.elrania.app.im.contact.ContactMapKey;
import me.elrania.app.im.core.R;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.UserUnknownMgr;
import me.elrania.app.im.newprofile.activity.ElraniaContactProfileActivity;
import me.elrania.app.im.newprofile.activity.NewProfileActivity;
import me.elrania.app.im.newprofile.activity.SystemContactProfileActivity;
import me.syvovik.app.im.contact.DTContact;
import me.syvovik.app.im.datatype.DTUserInfo;
import me.syvovik.app.im.datatype.DTUserProfileInfo;
import me.syvovik.app.im.datatype.message.DtSharingContentMessage;
import me.syvovik.app.im.log.TZLog;

public class ToolsForContact {
    private static final String TAG = "ToolsForContact";
    /**
     * Tokens passed as the first argument of startQuery; the handler gets the same number back
     * with each cursor and uses it to tell which detail the rows hold.
     */
    public static final int GET_NAME = 0;
    public static final int GET_COMPANY = 1;
    public static final int GET_PHONE = 2;
    public static final int GET_EMAIL = 3;
    public static final int GET_WEBSITE = 4;
    public static final int GET_ADDRESS = 5;
    public static final int GET_BIRTHDAY = 6;
    public static final int GET_DATE = 7;
    public static final int GET_IM = 9;
    public static final int GET_NOTE = 10;
    public static final int GET_NICKNAME = 11;
    public static final int QueryContactComplete = 11;

    /**
     * Starts eleven asynchronous queries on ContactsContract.Data and returns at once; every
     * filter is on RAW_CONTACT_ID, so contactId must be a raw contact id. Each query passes a null
     * cookie and a null sort order. Each result arrives through the handler's onQueryComplete
     * under its own token.
     */
    public static void QueryContactDetailByID(AsyncQueryHandler asyncQuery, String contactId) {
        String[] colValue;
        Uri uriContent = ContactsContract.Data.CONTENT_URI;
        //--------name----------//
        colValue = new String[]{StructuredName.PREFIX,
                StructuredName.FAMILY_NAME, StructuredName.PHONETIC_FAMILY_NAME, StructuredName.MIDDLE_NAME,
                StructuredName.GIVEN_NAME, StructuredName.PHONETIC_GIVEN_NAME, StructuredName.SUFFIX};
        // The two '?' placeholders are bound in order to contactId and the MIME type, so neither
        // value is put into the SQL text.
        asyncQuery.startQuery(GET_NAME, null, uriContent, colValue, ContactsContract.Data.RAW_CONTACT_ID + "=? and " +
                ContactsContract.Data.MIMETYPE + " =?", new String[]{contactId, StructuredName.CONTENT_ITEM_TYPE}, null);


        //--------Company----------//
        colValue = new String[]{Organization.TITLE,
                Organization.COMPANY, Organization.DEPARTMENT};
        asyncQuery.startQuery(GET_COMPANY, null, uriContent, colValue, ContactsContract.Data.RAW_CONTACT_ID + "=? and " +
                ContactsContract.Data.MIMETYPE + " =?", new String[]{contactId, Organization.CONTENT_ITEM_TYPE}, null);

        //--------Nickname----------//
        colValue = new String[]{Note.NOTE};
        asyncQuery.startQuery(GET_NICKNAME, null, uriContent, colValue, ContactsContract.Data.RAW_CONTACT_ID + "=? and " +
                ContactsContract.Data.MIMETYPE + " =?", new String[]{contactId, Nickname.CONTENT_ITEM_TYPE}, null);

        //--------Phone numbers----------//
        colValue = new String[]{Phone.TYPE, Phone.NUMBER};
        // Kinds that can repeat, such as phone, email, website, address and IM, ask for their TYPE
        // column next to the value. A contact with three numbers therefore yields three rows, each
        // with its own type.
        asyncQuery.startQuery(GET_PHONE, null, uriContent, colValue, ContactsContract.Data.RAW_CONTACT_ID + "=? and " +
                ContactsContract.Data.MIMETYPE + " =?", new String[]{contactId, Phone.CONTENT_ITEM_TYPE}, null);

        //--------Email----------//
        colValue = new String[]{Email.TYPE, Email.DATA};
        asyncQuery.startQuery(GET_EMAIL, null, uriContent, colValue, ContactsContract.Data.RAW_CONTACT_ID + "=? and " +
                ContactsContract.Data.MIMETYPE + " =?", new String[]{contactId, Email.CONTENT_ITEM_TYPE}, null);

        //--------Website----------//
        colValue = new String[]{Website.TYPE, Website.URL};
        asyncQuery.startQuery(GET_WEBSITE, null, uriContent, colValue, ContactsContract.Data.RAW_CONTACT_ID + "=? and " +
                ContactsContract.Data.MIMETYPE + " =?", new String[]{contactId, Website.CONTENT_ITEM_TYPE}, null);

        //--------Address----------//
        colValue = new String[]{StructuredPostal.TYPE,
                StructuredPostal.COUNTRY, StructuredPostal.REGION, StructuredPostal.CITY, StructuredPostal.STREET, StructuredPostal.POSTCODE};
        asyncQuery.startQuery(GET_ADDRESS, null, uriContent, colValue, ContactsContract.Data.RAW_CONTACT_ID + "=? and " +
                ContactsContract.Data.MIMETYPE + " =?", new String[]{contactId, StructuredPostal.CONTENT_ITEM_TYPE}, null);

        //--------Birthday----------//
        colValue = new String[]{Event.START_DATE};
        // Birthdays and other dates are both Event rows. The third bound argument is TYPE_BIRTHDAY
        // turned into a string with + "". It selects with = here and excludes with <> in the next
        // query, so each event row lands in exactly one of the two results.
        asyncQuery.startQuery(GET_BIRTHDAY, null, uriContent, colValue,
                ContactsContract.Data.RAW_CONTACT_ID + "=? and " +
                        ContactsContract.Data.MIMETYPE + " =? and " + ContactsContract.CommonDataKinds.Event.TYPE + "=?",
                new String[]{contactId, ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY + ""}, null);

        //--------Other Date----------//
        colValue = new String[]{Event.TYPE, Event.START_DATE};
        asyncQuery.startQuery(GET_DATE, null, uriContent, colValue,
                ContactsContract.Data.RAW_CONTACT_ID + "=? and " +
                        ContactsContract.Data.MIMETYPE + " =? and " + ContactsContract.CommonDataKinds.Event.TYPE + "<>?",
                new String[]{contactId, ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY + ""}, null);

        //--------IM----------//
        colValue = new String[]{Im.TYPE, Im.DATA, Im.PROTOCOL};
        asyncQuery.startQuery(GET_IM, null, uriContent, colValue, ContactsContract.Data.RAW_CONTACT_ID + "=? and " +
                ContactsContract.Data.MIMETYPE + " =?", new String[]{contactId, Im.CONTENT_ITEM_TYPE}, null);
        // note
        colValue = new String[]{Note.NOTE};
        asyncQuery.startQuery(GET_NOTE, null, uriContent, colValue, ContactsContract.Data.RAW_CONTACT_ID + "=? and " +
                ContactsContract.Data.MIMETYPE + " =?", new String[]{contactId, Note.CONTENT_ITEM_TYPE}, null);
    }


    /**
     * Serialises the bean with Gson, wraps that JSON string as the single element of a list and
     * serialises again, so the file holds a JSON array of one string; JSON2LocalContact undoes
     * both steps. Example: sender 7, message 12 and contact user 5 give the file name
     * contact7_12_5 inside the conversation's download path.
     */
    public static void LocalContact2JSON(ContactBean contactBean, DtSharingContentMessage m) {
        Gson gson = new Gson();
        String strBean = gson.toJson(contactBean);
        List<String> array = new ArrayList<>();
        array.add(strBean);
        String str = gson.toJson(array);
        TZLog.d(TAG, "LocalContact2JSON...strBean=" + str);

        String picPath_s = "contact" + m.getSenderId() + "_" + m.getMsgId() + "_" + contactBean.getUserId();
        TZLog.d(TAG, "LocalContact2JSON...picPath_s=" + picPath_s);
        String path = ToolsForAll.GetDownloadPathOfMessage(m.getConversationUserId());
        // A failed write is only logged. The message is still filled in and sent, carrying
        // whatever size GetFileSize reports for that path.
        try {
            SaveStrInFile(path + picPath_s, str);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Messages of type 94 carry the card in the big-clip fields and every other type in the
        // small-clip fields. The clip id starts at 0, the name is the bare file name and the path
        // is the full one.
        if (m.getMsgType() == 94) {
            m.setBigClipId(0);
            m.setBigClipSize(ToolsForAll.GetFileSize(path + picPath_s));
            m.setBigClipName(picPath_s);
            m.setBigClipPath(path + picPath_s);

        } else {
            m.setSmallClipId(0);
            m.setSmallClipSize(ToolsForAll.GetFileSize(path + picPath_s));
            m.setSmallClipName(picPath_s);
            m.setSmallClipPath(path + picPath_s);
        }


        // add message to the chat content list
        if (!ToolsForConnect.CheckNetworkStatusForLoginedNoDialog()) {
            // With no logged-in network connection the message gets state 3 before it is added to
            // the chat.
            m.setMsgState(3);
        }

        // The message is added to the chat and the chat screen is told to refresh by broadcast
        // before sendMessage runs, so the card is in the chat list before the send starts.
        ChatMgr chatMgr = ChatMgr.getInstance();
        chatMgr.addMessageToChat(m, true);

        Intent i = new Intent(BroadcastAction.REFRESH_CHAT_SEND_CONTACT);
        DTApplication.getInstance().sendBroadcast(i);

        // send message
        chatMgr.sendMessage(m);
    }

    /**
     * Replaces any file at path by deleting it, creating an empty one and writing the string's
     * bytes in the default charset (UTF-8 on Android), which matches the UTF-8 decoding in
     * getTextContent. A write failure is caught and logged here, so callers only see an
     * IOException from createNewFile or close; a missing parent folder makes createNewFile throw.
     */
    public static void SaveStrInFile(String path, String str) throws IOException {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();

        FileOutputStream outSrc = null;
        try {
            outSrc = new FileOutputStream(file);
            outSrc.write(str.getBytes());
            outSrc.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outSrc != null) {
                outSrc.close();
            }
        }
    }

    /**
     * Reads the file and parses a JSON list of strings, then parses its first element as a
     * ContactBean. Returns null when getTextContent gives null or an empty string, because Gson
     * returns null for such input. A parsed list must hold at least one element for get(0).
     */
    public static ContactBean JSON2LocalContact(String file_path, String filename) {
        String textContent = getTextContent(file_path, filename);
        TZLog.d(TAG, "JSON2LocalContact, textContent=" + textContent);
        Gson gson = new Gson();
        List<String> strList = gson.fromJson(textContent, new TypeToken<List<String>>() {
        }.getType());
        if (strList == null) {
            return null;
        }
        TZLog.d(TAG, "JSON2LocalContact, array0=" + strList.get(0));
        ContactBean contactBean = gson.fromJson(strList.get(0), ContactBean.class);
        if (contactBean == null) {
            TZLog.i(TAG, "JSON2LocalContact, bean == null");
            return null;
        }

        return contactBean;
    }

    /**
     * Returns null when SDCardUtil reports no card or the file is missing, and an empty string
     * when opening or reading fails. strPath is joined to filename with no separator added, so it
     * must already end in one.
     */
    private static String getTextContent(String strPath, String filename) {
        if (SDCardUtil.hasSDCard()) {

            File file = new File(strPath + filename);
            boolean ret = SDCardUtil.checkFileExist(strPath, filename);
            if (ret == false) {
                return null;
            }

            RandomAccessFile raf = null;
            try {
                raf = new RandomAccessFile(file, "r");
                long len = raf.length();
                // Maps the whole file read-only and copies it into an array byte by byte; the long
                // length is cast to int to size that array.
                ByteBuffer buf = raf.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, len);
                byte[] array = new byte[(int) len];
                for (int i = 0; i < array.length; i++) {
                    array[i] = buf.get(i);
                }
                String textContent = new String(array, "utf-8");
                return textContent;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return "";
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            } finally {
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Compares s with each localized label in PhoneTypes and returns that label's position plus
     * one, so a match at index 2 returns 3; with no match the result is Phone.TYPE_OTHER. The
     * labels are read from resources on each call, so matching follows the current locale. s must
     * not be null.
     */
    public static int getPhoneType(String s) {
        int len = GlobalForContactType.PhoneTypes.length;
        for (int i = 0; i < len; i++) {
            boolean eq = s.equals(DTApplication.getInstance().getResources().getString(GlobalForContactType.PhoneTypes[i]));
            if (eq) {
                return i + 1;
            }
        }
        // no label matched: other
        return Phone.TYPE_OTHER;
    }

    /**
     * Same scheme as getPhoneType over EmailTypes, with Email.TYPE_OTHER when no label matches.
     */
    public static int getEmailType(String s) {
        int len = GlobalForContactType.EmailTypes.length;
        for (int i = 0; i < len; i++) {
            boolean eq = s.equals(DTApplication.getInstance().getResources().getString(GlobalForContactType.EmailTypes[i]));
            if (eq) {
                return i + 1;
            }
        }
        // no label matched: other
        return Email.TYPE_OTHER;
    }

    /**
     * Same scheme over DefaultContactsTypes; when no label matches the result is 3.
     */
    public static int getDefaultContactsType(String s) {
        int len = GlobalForContactType.DefaultContactsTypes.length;
        for (int i = 0; i < len; i++) {
            boolean eq = s.equals(DTApplication.getInstance().getResources().getString(GlobalForContactType.DefaultContactsTypes[i]));
            if (eq) {
                return i + 1;
            }
        }
        // no label matched: fallback type
        return 3;
    }

    /**
     * Returns the stored unknown user for the item's user id, or builds one from the list item and
     * stores it with UserUnknownMgr. An existing entry whose name is null or empty takes the
     * item's name and is stored again; its other fields stay as they are.
     */
    public static DTContact createUnknowContact(ContactListItemModel contact) {
        DTContact unknowUser = UserUnknownMgr.getInstance().getUnknownUser(contact.getUserId());
        if (unknowUser == null) {
            TZLog.d(TAG, "getUnknowContact can't found contact in unknown user list");
            unknowUser = new DTContact();
            unknowUser.setElraniaId(contact.getElraniaId());
            unknowUser.setUserId(contact.getUserId());
            unknowUser.setDisplayName(contact.getDisplayName());
            unknowUser.setPhoneNumber(contact.getContactNum());
            UserUnknownMgr.getInstance().addUnknownContact(unknowUser);
        } else {
            if (unknowUser.getDisplayName() == null || "".equals(unknowUser.getDisplayName())) {
                TZLog.d(TAG, "getUnknowContact exist contact name is empty");
                unknowUser.setDisplayName(contact.getDisplayName());
                UserUnknownMgr.getInstance().addUnknownContact(unknowUser);
            }
        }
        return unknowUser;
    }

    /**
     * Same lookup and fill as createUnknowContact, taking the id, name, phone and public id from
     * the profile info's fields.
     */
    public static DTContact createUnknowContactWithProfileInfo(DTUserProfileInfo contact) {
        DTContact unknowUser = UserUnknownMgr.getInstance().getUnknownUser(contact.userID);
        if (unknowUser == null) {
            TZLog.d(TAG, "getUnknowContact can't found contact in unknown user list");
            unknowUser = new DTContact();
            unknowUser.setElraniaId(contact.elraniaID);
            unknowUser.setUserId(contact.userID);
            unknowUser.setDisplayName(contact.fullName);
            unknowUser.setPhoneNumber(contact.phone);
            UserUnknownMgr.getInstance().addUnknownContact(unknowUser);
        } else {
            if (unknowUser.getDisplayName() == null || "".equals(unknowUser.getDisplayName())) {
                TZLog.d(TAG, "getUnknowContact exist contact name is empty");
                unknowUser.setDisplayName(contact.fullName);
                UserUnknownMgr.getInstance().addUnknownContact(unknowUser);
            }
        }
        return unknowUser;
    }

    /**
     * Chooses the screen for a tapped group member. User id 0 goes to the phone-number view; a
     * user in the contact list opens that contact's profile; the own id opens the own profile with
     * argument 0. Any other user goes to the phone-number view in PSTN group types, and in other
     * groups is registered as an unknown user whose profile then opens. The contact-list check
     * runs before the own-id check, so an own id found in the list opens the contact profile.
     */
    public static void navigateToGroupMemberInfoActivity(Activity activity, int groupType, final ContactListItemModel memberContact) {
        if (memberContact.getUserId() == 0) {
            navigateToPstnGroupMemberInfoActiviy(activity, memberContact);
        } else {
            ContactListItemModel contact = ContactDataMgr.getInstance().getContactListItemModelByUserId(memberContact.getUserId());
            if (contact != null) {
                ElraniaContactProfileActivity.start(activity, contact);
            } else if (memberContact.getUserId() == DtAppInfo.getInstance().getMyUserIdAsLong()) {
                NewProfileActivity.start(activity, 0);
            } else {
                if (GroupTypeChecker.isPstnGroupType(groupType)) {
                    navigateToPstnGroupMemberInfoActiviy(activity, memberContact);
                } else {
                    DTContact createdContact = createUnknowContact(memberContact);
                    if (createdContact != null) {
                        ElraniaContactProfileActivity.start(activity, createdContact);
                    }
                }
            }
        }
    }

    /**
     * Opens the system contact whose number matches the member's number. If none matches, or the
     * number is null or empty, it builds a ContactBean holding the member's name and one phone
     * entry labelled with the localized main-type string, and opens that instead; the phone value
     * in that entry may then be null or empty.
     */
    public static void navigateToPstnGroupMemberInfoActiviy(Activity activity, final ContactListItemModel memberContact) {
        String phoneNumber = memberContact.getContactNum();
        ContactListItemModel localContact = null;
        if (phoneNumber != null && !"".equals(phoneNumber)) {
            localContact = ContactDataMgr.getInstance().getSystemContactByPhoneNumber(phoneNumber);
            if (localContact != null) {
                TZLog.d(TAG, "onClickMemberItem found the local conact phoneNumber = " + phoneNumber);
            }
        }

        if (localContact != null) {
            SystemContactProfileActivity.start(activity, localContact);
        } else {
            ContactBean contactBean = new ContactBean();
            ArrayList<Map<String, String>> phoneArray = new ArrayList<Map<String, String>>();
            Map<String, String> phoneMap = new HashMap<String, String>();
            phoneMap.put(ContactMapKey.PersonPhoneLabel, DTApplication.getInstance().getString(R.string.contacts_type_main));
            phoneMap.put(ContactMapKey.PersonPhone, phoneNumber);
            contactBean.setDisplayName(memberContact.getDisplayName());
            phoneArray.add(phoneMap);
            contactBean.setPhoneArray(phoneArray);

            SystemContactProfileActivity.start(activity, contactBean);
        }
    }


    /**
     * Checks in the same order as the non-PSTN path of navigateToGroupMemberInfoActivity: contact
     * list, own user id, then an unknown-user entry built by the private DTUserInfo overload.
     */
    public static void navigateToContactInfoActivity(Activity activity, DTUserInfo memberContact) {
        ContactListItemModel contact = ContactDataMgr.getInstance().getContactListItemModelByUserId(memberContact.userId);
        if (contact != null) {
            ElraniaContactProfileActivity.start(activity, contact);
        } else if (memberContact.userId == DtAppInfo.getInstance().getMyUserIdAsLong()) {
            NewProfileActivity.start(activity, 0);
        } else {
            DTContact createdContact = createUnknowContactWithProfileInfo(memberContact);
            if (createdContact != null) {
                ElraniaContactProfileActivity.start(activity, createdContact);
            }
        }
    }


    /**
     * Same as the DTUserInfo overload, reading the id through getUserID and building the unknown
     * user from the profile fields.
     */
    public static void navigateToContactInfoActivity(Activity activity, DTUserProfileInfo memberContact) {
        ContactListItemModel contact = ContactDataMgr.getInstance().getContactListItemModelByUserId(memberContact.getUserID());
        if (contact != null) {
            ElraniaContactProfileActivity.start(activity, contact);
        } else if (memberContact.getUserID() == DtAppInfo.getInstance().getMyUserIdAsLong()) {
            NewProfileActivity.start(activity, 0);
        } else {
            DTContact createdContact = createUnknowContactWithProfileInfo(memberContact);
            if (createdContact != null) {
                ElraniaContactProfileActivity.start(activity, createdContact);
            }
        }
    }


    /**
     * Used by the DTUserInfo navigation: the public id comes from publicUserId and the name from
     * displayName. This info carries no phone, so a new entry stores an empty phone number.
     */
    private static DTContact createUnknowContactWithProfileInfo(DTUserInfo contact) {
        DTContact unknowUser = UserUnknownMgr.getInstance().getUnknownUser(contact.userId);
        if (unknowUser == null) {
            TZLog.d(TAG, "getUnknowContact can't found contact in unknown user list");
            unknowUser = new DTContact();
            unknowUser.setElraniaId(contact.publicUserId);
            unknowUser.setUserId(contact.userId);
            unknowUser.setDisplayName(contact.displayName);
            unknowUser.setPhoneNumber("");
            UserUnknownMgr.getInstance().addUnknownContact(unknowUser);
        } else {
            if (unknowUser.getDisplayName() == null || "".equals(unknowUser.getDisplayName())) {
                TZLog.d(TAG, "getUnknowContact exist contact name is empty");
                unknowUser.setDisplayName(contact.displayName);
                UserUnknownMgr.getInstance().addUnknownContact(unknowUser);
            }
        }
        return unknowUser;

    }

}
