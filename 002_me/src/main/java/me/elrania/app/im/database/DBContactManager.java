/*
 * Keeps the app's SQLite tables (local_user, local_user_data, dt_user, dt_user_profile, dt_group,
 * dt_group_subuser, dt_head_hdimage) in step with the Android contacts provider and the server
 * friend list, and rebuilds the in-memory lists held by ContactDataMgr. System contacts come in
 * through saveAllPhoneContacts (provider to ContactDataMgr, then a batched table write on
 * DBThread) or readPhoneContacts (tables to ContactDataMgr). Both set the read-finished flag,
 * which lets initElraniaContactList rebuild from memory instead of joining dt_user against
 * local_user_data by md5. mergeFriendList reconciles a server friend list with these tables and
 * then calls initElraniaContactList, whose db path ends in initGroupList. Results are handed to
 * the main thread before the refresh broadcasts. Some writes are posted to DBThread and others run
 * on the caller's thread, so the caller picks the thread.
 */
package me.elrania.app.im.database;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.elrania.app.im.comparator.SortByContactName;
import me.elrania.app.im.comparator.SortByGroupName;
import me.elrania.app.im.conversation.ConversationMgr;
import me.elrania.app.im.datatype.DTHdImageInfo;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.entity.ContactListItemModel.ContactDataEntry;
import me.elrania.app.im.entity.GroupModel;
import me.elrania.app.im.entity.InviteContactListItemModel;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.ContactInviteMgr;
import me.elrania.app.im.manager.ContactManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.GroupMgr;
import me.elrania.app.im.manager.HdImageManager;
import me.elrania.app.im.manager.UserKnownMgr;
import me.elrania.app.im.profile.ProfileUtils;
import me.elrania.app.im.task.DTDeleteContactTask;
import me.elrania.app.im.task.DTTaskManager;
import me.elrania.app.im.task.DTUpdateSystemContactsTask;
import me.elrania.app.im.task.InitElraniaContactListTaskMgr;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.LogAesUtil;
import me.elrania.app.im.util.PhoneNumberParser;
import me.elrania.app.im.util.PingYinUtil;
import me.elrania.app.im.util.SpecialCharacterUtil;
import me.syvovik.app.im.datatype.DTFriend;
import me.syvovik.app.im.datatype.DTUserProfileInfo;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.AsyncTask;
import me.syvovik.app.im.util.CallTickCounter;
import me.syvovik.app.im.util.ErrorReporter;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.json.JSONArray;

import me.elrania.app.im.tracker.EventTracker;

public class DBContactManager {
    private static final boolean DEBUG_CONTACT = false;
	
	/**
	 * Set true while an invite-list builder runs and checked at its start, so a second call made
	 * meanwhile returns without doing anything. When a list is built, the flag is cleared on the
	 * main thread right after ContactInviteMgr receives it. When the list is empty, it is cleared
	 * on the worker thread.
	 */
	public static boolean isLoadingSMS = false;
	public static boolean isLoadingEmail = false;
	
	private static Object sLock = new Object(); 
	private static ArrayList<Long> mPendingAddContactIds = new ArrayList<Long>();
	private static boolean sIsFirstTimeReadSystemContactList = true;
	
	public static final String tag = "DBContactManager";
	
	/**
	 * Flattens the system contacts into one row per selectable number. A contact with one entry
	 * gives one row. A contact with several entries gives the contact model itself for its primary
	 * number, plus a new row for each other entry. Values listed in systemByPassContacts are left
	 * out. Example: contact 7 with primary 111 and extra 222, and bypass list [222], gives one
	 * row: contact 7 with 111. With bypass [111] it gives one row: a copy carrying 222.
	 */
	public static ArrayList<ContactListItemModel> LoadDataForMessageComposeSMSList(ArrayList<String> systemByPassContacts) {
		TZLog.i(tag, "LoadDataForMsgComposeSMSList begin");
		
		// Works on a copy of the system list, so changes ContactDataMgr makes to its own list
		// later do not affect this loop.
		ArrayList<ContactListItemModel> contactSelectLists = new ArrayList<ContactListItemModel>(ContactDataMgr.getInstance().getSystemContactList());
		ArrayList<ContactListItemModel> phoneListForShow = new ArrayList<ContactListItemModel>();
		for(ContactListItemModel contact : contactSelectLists) {
			// A contact id already present in the output is skipped, so a second model with the
			// same id adds nothing. The scan runs over the whole output for every contact, so the
			// cost grows with the square of the list size.
			boolean hasHandled = false;
			for(ContactListItemModel phoneContact : phoneListForShow) {
				if(phoneContact.getContactId() == contact.getContactId()) {
					hasHandled = true;
					TZLog.d(tag, "LoadDataForMsgComposeSMSList contact id = " + contact.getContactId() + " has handled");
					break;
				}
			}
			if(hasHandled) {
				continue;
			}
			
			// A null array gives no row. An empty array also gives none, because size 0 matches
			// neither branch below.
			ArrayList<ContactDataEntry> contactDataArray = contact.getPhoneNumberArray();
			if (contactDataArray == null) {
				continue;
			}
			
			if (contactDataArray.size() == 1) { 
				// if this contact has only one number then he should show in the list by default.
				if(systemByPassContacts != null && systemByPassContacts.contains(contact.getContactNum())) {
					// if the contact has already selected then do not add it to the phone list.
					continue;
				}
				// For an email-typed contact a fresh row is built from its single entry, with the
				// entry's data as the number and its label as the description. This row carries no
				// phone array of its own.
				if(contact.getDataType() == LocalUserDataTable.LOCAL_USER_DATA_TYPE_EMAIL) {
					ContactDataEntry temp = contact.getPhoneNumberArray().get(0);
					ContactListItemModel needAdd = new ContactListItemModel();
					needAdd.setContactId(contact.getContactId());
					needAdd.setContactName(contact.getContactNameForUI());
					needAdd.setContactNum(temp.getData());
					needAdd.setDataDesc(temp.getType());
					
					phoneListForShow.add(needAdd);
				} else {
					phoneListForShow.add(contact);
				}
			}  else if (contactDataArray.size() > 1) {
				// if we have several numbers for a contact then each of them gets its own row.
				if(systemByPassContacts == null || !systemByPassContacts.contains(contact.getContactNum())) {
					// if the contact has already selected then do not add it to the phone list.
					phoneListForShow.add(contact);
				}
				
				// The entry equal to the primary number is skipped because the contact model
				// already stands for it, or was left out by the bypass check above.
				for (ContactDataEntry temp : contactDataArray) {
					if (temp.getData().equals(contact.getContactNum())) {
						continue;
					}
					if(systemByPassContacts != null && systemByPassContacts.contains(temp.getData())) {
						// if the contact has already selected then do not add it to the phone list.
						continue;
					}
					ContactListItemModel needAdd = new ContactListItemModel();
					needAdd.setContactId(contact.getContactId());
					needAdd.setContactName(contact.getContactNameForUI());
					needAdd.setContactNum(temp.getData());
					needAdd.setDataDesc(temp.getType());
					// Each extra row carries a one-entry array holding just its own number, so
					// code that reads the array sees a single-number row.
					ArrayList<ContactDataEntry> data = new ArrayList<ContactDataEntry>();
					data.add(temp);
					needAdd.setPhoneNumberArray(data);
					phoneListForShow.add(needAdd);
				}
			}
		}
		
		TZLog.i(tag, "LoadDataForMsgComposeSMSList end size = " + phoneListForShow.size());
		return phoneListForShow;
	}

	/**
	 * Returns the list ContactDataMgr has already prepared rather than rebuilding it here. No
	 * bypass filtering is applied.
	 */
	public static ArrayList<ContactListItemModel> LoadDataForMsgComposeSMSList() {
		TZLog.i(tag, "LoadDataForMsgComposeSMSList begin");
		return ContactDataMgr.getInstance().getMsgComposeSMSList();
	}
	
	/**
	 * Queued on DBThread, so the update runs after any earlier posted DB work and after this
	 * method has returned. Values are bound as arguments. The conversation row is the one whose
	 * conversationId equals the group id.
	 */
	public static void UpdateConversationVersionByGroupId(Handler handler, final int groupVersion, final int userCount, final String groupId, final String groupOwnerId) {
		DBThread.getInstance().post(new Runnable() {
			@Override
			public void run() {
				final String info = "update dt_conversation set groupVersion = ?, userCount = ?, groupOwnerId = ? where conversationId = ?;";
				DatabaseManager.getInstance().getSqliteDB().execSQL(info, new Object[] {groupVersion, userCount, groupOwnerId, groupId});
			} 
		});
	}

	/**
	 * Like the method above, but only groupVersion changes; userCount and groupOwnerId keep their
	 * stored values.
	 */
	public static void UpdateConversationVersionByGroupIdOnlyVersion(final int groupVersion, final String groupId) {
		DBThread.getInstance().post(new Runnable() { 
			@Override
			public void run() {
				final String info = "update dt_conversation set groupVersion = ? where conversationId = ?;";
				DatabaseManager.getInstance().getSqliteDB().execSQL(info, new Object[] {groupVersion, groupId});
			} 
		});
	}
	/**
	 * The numeric values are concatenated into the SQL text rather than bound. The update runs
	 * later on DBThread, not before this method returns.
	 */
	public static void UpdateGroupVersionByGroupId(final int groupVersion, final int userCount, final long groupId) {
		DBThread.getInstance().post(new Runnable() { 
			@Override
			public void run() {
				final String info = "update dt_group set groupVersion = " + groupVersion + ", userCount = " + userCount + " where groupId = " + groupId + ";";
				DatabaseManager.getInstance().getSqliteDB().execSQL(info);
			} 
		});	
	}

	/**
	 * Posted to DBThread. It touches only groupVersion, leaving userCount as stored.
	 */
	public static void UpdateGroupVersionByGroupIdOnlyVersion( final int groupVersion, final long groupId) {
		DBThread.getInstance().post(new Runnable() {
			@Override
			public void run() {
				final String info = "update dt_group set groupVersion = " + groupVersion + " where groupId = " + groupId + ";";
				DatabaseManager.getInstance().getSqliteDB().execSQL(info);
			} 
		});
	}
	
	/**
	 * reserved3 of dt_group holds the group's profile version. creatGroup writes it, and
	 * initGroupList reads it back through setProfileVersionCode.
	 */
	public static void UpdateProfileVersionByGroupId(final long groupId, final int profileVersion) {
		DBThread.getInstance().post(new Runnable() {
			@Override
			public void run() {
				final String info = "update dt_group set reserved3 = " + profileVersion + " where groupId = " + groupId + ";";
				DatabaseManager.getInstance().getSqliteDB().execSQL(info);
			} 
		});
	}
	
	/**
	 * Runs on the calling thread and opens one transaction per batch of 200.
	 * savePhoneContactsInDBThread is the path that moves this onto DBThread.
	 */
	public static void savePhoneContactsSparse(final SparseArray<ContactListItemModel> sparseArray) {
		savePhoneContacts(sparseArray);
	}
	
	/**
	 * Writes the whole list in one transaction on the calling thread. Any exception rolls back
	 * every contact in the list.
	 */
	public static void savePhoneContactsList(final ArrayList<ContactListItemModel> list) {
		savePhoneContacts(list);
	}
	
	public static void setLoadingEmail(boolean loading) {
		setLoadingEmailStatus(loading);
	}
	
	// check if the search key can be found in the name, phone numbers, emails or additional info of the contact
	public static boolean contactIsMatched(ContactListItemModel contact, String key) {
		// A null contact, or one with no display name, never matches.
		if(contact == null) {
			return false;
		}
		
        if(contact.getContactNameForUI() == null) {
        	return false;
        }
		
		StringBuffer searchText = new StringBuffer();
		// The name test uses the key as it arrives; getMatchedListByInput has already trimmed and
		// lowercased it. Because this test runs before special characters are stripped,
		// punctuation in the key matters only for the name.
		if(contact.getContactNameForUI().toLowerCase(Locale.US).indexOf(key) != -1) {
			return true;
		}
		// remove all special characters.
		String regEx="[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(key);
		// After stripping, a key such as "(555)" becomes "555" for the phone, email and extra-info
		// text.
		key= m.replaceAll("").trim();
		// searchText joins every phone entry, every email entry and the lowercased additional
		// info, separated by spaces. Phone and email data are not lowercased here.
		ArrayList<ContactDataEntry> pnEntry =  contact.getPhoneNumberArray();
		if(pnEntry != null && pnEntry.size() > 0) {
			for(ContactDataEntry en : pnEntry) {
				searchText.append(en.getData()).append(" ");
			}
		}
		ArrayList<ContactDataEntry> emailEntry = contact.getEmailArray();
		if(emailEntry != null && emailEntry.size() > 0) {
			for(ContactDataEntry en : emailEntry) {
				searchText.append(en.getData()).append(" ");
			}
		}
		if(contact.getAdditionalInfo() != null) {
			searchText.append(contact.getAdditionalInfo().toLowerCase(Locale.US));
		}
		
		boolean result = false;
		if(key.matches("[a-zA-Z_]*")) {
			// if only contains English
			if(searchText.toString().matches(".*\\b" + key + "\\b.*")) {
				result = true;
			}
		}else {
			if(searchText.toString().matches(".*" + key + ".*")) {
				result = true;
			}
		}
		TZLog.i(tag, "contact info: " + searchText.toString() + ", result: " + result);
		return result;
	}
	
	/**
	 * Upserts a dt_group row on the calling thread: it counts rows with this groupId, then updates
	 * if one exists and inserts otherwise. Reused columns: reserved9 holds memberAddUserDisabled
	 * as "true" or "false", reserved1 the background url, reserved2 the apply-to-all flag, and
	 * reserved3 the profile version. initGroupList reads them back with the same mapping.
	 */
	public static void creatGroup(GroupModel group) {
		SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
		
		String sql = "select count(*) from dt_group where groupId=? ";
		Cursor c = db.rawQuery(sql, new String[] {String.valueOf(group.getGroupId())});
		int result = 0;
		TZLog.i(tag, "createGroup in DB, id is: " + group.getGroupId());
		if (c != null) {
			// count(*) yields exactly one row, so result ends up as that count: 0 means insert,
			// anything above 0 means update.
			while(c.moveToNext()) {
				result = c.getInt(0);
			}
			c.close();
		}
		// if the group yet to create in db then just insert else update it.
		ContentValues values = new ContentValues();
		values.put("groupId", group.getGroupId());
		// elraniaId is written only when it is positive, so an update with 0 keeps the stored id.
		if(group.getElraniaId() > 0) {
			values.put("elraniaId", group.getElraniaId());
		}
		values.put("groupName", group.getGroupName());
		values.put("groupType", group.getGroupType());
		values.put("groupOwnerId", group.getGroupOwnerId());
		values.put("groupVersion", group.getGroupVersion());
		values.put("userCount", group.getUserCount());
		ErrorReporter.assertTrue("groupOwnerId shoudl > 0", group.getGroupOwnerId() > 0);
		values.put("groupOwnerId", group.getGroupOwnerId());
		// The boolean is stored as its text form, which initGroupList parses back with
		// Boolean.parseBoolean.
		values.put("reserved9", "" + group.isMemberAddUserDisabled());
		values.put("reserved1", group.getGroupBackGroundUrl());
		values.put("reserved2", group.getApplyToAllMemberFlag());
		values.put("reserved3", group.getProfileVersionCode());
		if(result > 0) {
			TZLog.i(tag, "save Group group already in db " + group.getGroupId());
			String where = "groupId = ?";
			String[] whereArgs = {"" + group.getGroupId()};
			db.update("dt_group", values, where, whereArgs);
		} else {
			db.insert("dt_group", null, values);
		}
	}

	/**
	 * Upserts a member row keyed by groupId and userId. reserved1 takes the display name.
	 * reserved2 takes a bit set written as decimal text, where bit 0 ("1") marks a pending invite
	 * and reserved3 then holds the inviter id. initGroupList reads bit 0 back and registers the
	 * pending add with GroupMgr. deleteGroupInDB keeps rows whose reserved2 is not "0".
	 */
	public static void creatGroupSubUser(long groupId, long userId, long elraniaId, long contactId, String displayName, boolean needSaveInviteUser, String inviteUserId ) {
		SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
		String sql = "select count(*) from dt_group_subuser where groupId=? and userId=? ";
		Cursor c = db.rawQuery(sql, new String[] {String.valueOf(groupId), String.valueOf(userId)});
		int result = 0;
		if (c != null) {
			while(c.moveToNext()) {
				result = c.getInt(0);
			}
			c.close();
		}
		// if the group subuser yet to create in db then just insert else update it.
		ContentValues values = new ContentValues();
		values.put("groupId", groupId);
		values.put("userId", userId);
		values.put("elraniaId", elraniaId);
		values.put("contactId", contactId);
		values.put("reserved1", displayName);
		long revered2 = 0;
		// Without needSaveInviteUser, reserved2 becomes "0" and reserved3 is left out of the
		// values. An update in that case keeps any inviter id already stored.
		if (needSaveInviteUser) {
			revered2 |= 1;
			values.put("reserved3", inviteUserId);
		}
		values.put("reserved2", String.valueOf(revered2));
		if(result > 0) {
			TZLog.i(tag, "Save group sub user already in db " + "groupId " + groupId + " userId " + userId);
			String where = "groupId= ? and userId = ?";
			String[] whereArgs = {"" + groupId, "" + userId};
			db.update("dt_group_subuser", values, where, whereArgs);
		} else {
			db.insert("dt_group_subuser", null, values);
		}
		
	}
	
	public static void setLoadingSMS(boolean loading) {
		setLoadingSMSStatus(loading);
	}
	
	/**
	 * Delete the local records of a contact that was removed from the phone.
	 * @param contactId
	 */
	public static void deleteContactByContactId(long contactId) {
		// Works from the in-memory model. If ContactDataMgr holds nothing for this id, nothing is
		// removed, not even the table rows.
		TZLog.i(tag, "deleteContactByContactId contactId " + contactId);
		ArrayList<Long> dingUserList = new ArrayList<Long>();
		ArrayList<String> delPhoneList = new ArrayList<String>();
		ArrayList<String> delEmailList = new ArrayList<String>();

		// The id is narrowed to int because the ContactDataMgr contact lookups take int ids.
		ContactListItemModel localContact = ContactDataMgr.getInstance().getPhoneContactByLocalId((int)contactId);
		if(localContact != null) {
			ArrayList<ContactDataEntry> contactEntry = new ArrayList<ContactDataEntry>();
			if(localContact.getPhoneNumberArray() != null && localContact.getPhoneNumberArray().size() > 0) {
				contactEntry.addAll(localContact.getPhoneNumberArray());
			}
			if(localContact.getEmailArray() != null && localContact.getEmailArray().size() > 0) {
				contactEntry.addAll(localContact.getEmailArray());
			}
			for(ContactDataEntry en: contactEntry) {
				int type = en.getType();
				String md5Str = en.getMd5Data();
				TZLog.i(tag, " deleteContactByContactId contactId " + contactId + " data "  + en.getData()  +" type " + type);
				
				// Entries without an md5 get one built the same way as elsewhere: the md5 of the
				// parsed number, or of the original text when the parser rejects it.
				if (md5Str == null ||"".equals(md5Str)) {
					TZLog.i(tag, "md5 is null");
					String num = PhoneNumberParser.parserPhoneNumber(en.getmOriginalData());
					if (num != null) {
						md5Str = DtUtil.md5HexDigest(num);
					}else {
						md5Str = DtUtil.md5HexDigest(en.getmOriginalData());
					}
							
				}
				
				// Integer.valueOf makes remove(Object) drop the id value, not the element at index
				// contactId.
				ArrayList<Integer> contactIdList = ContactDataMgr.getInstance().getContactIdListByMd5(md5Str);
				if (contactIdList != null) {
					TZLog.i(tag, " contact is list " + java.util.Arrays.toString(contactIdList.toArray()));
					contactIdList.remove(Integer.valueOf((int)contactId));
					TZLog.i(tag, " after remove contact is list " + java.util.Arrays.toString(contactIdList.toArray()));
					// An entry counts as gone only when no other contact shares its md5. If the
					// md5 belongs to a friend, that user is collected for a re-check and local
					// removal. Otherwise the md5 goes into the email or phone delete list,
					// according to the entry's kind.
					if (contactIdList.size() == 0) {
						//the contact is the only one for the md5 need check if the md5 match elrania user.
						DTFriend dtFriend = ContactDataMgr.getInstance().getDTFriendByMd5(md5Str);
						if (dtFriend != null) {
							// this contact is the elrania user. need check later.
							dingUserList.add(dtFriend.userId);
						} else {
							if (type == LocalUserDataTable.LOCAL_USER_DATA_TYPE_EMAIL) {
								delEmailList.add(md5Str);
							} else if (type == LocalUserDataTable.LOCAL_USER_DATA_TYPE_PHONE) {
								delPhoneList.add(md5Str);
							}
						}
					} 
				}
				
			}
		
			// Users whose only contact vanished go to DTUpdateSystemContactsTask, with null as its
			// first argument.
			if (dingUserList.size() > 0) {
				TZLog.i(tag, "deleteContactByContactId del user list size = " + dingUserList.size());
				DTUpdateSystemContactsTask addContactTask = new DTUpdateSystemContactsTask(null, dingUserList);
				DTTaskManager.getInstance().addTask(addContactTask);
			}
			
			final long conIdTmp = contactId;
			// ContactDataMgr drops this contact's user entries on the main thread. That happens
			// later, not in step with the table deletes below.
			DTApplication.getInstance().executeInMainthread(new Runnable() {
				@Override
				public void run() {
					ContactDataMgr.getInstance().removeElraniaUsersByContactId(conIdTmp);
				}
			});
			
			TZLog.i(tag, "deleteContactById delete email list size = " + delEmailList.size() + " phone number size = " + delPhoneList.size());
			// DTDeleteContactTask gets the md5s no other contact or friend still uses, split into
			// phone and email lists.
			if (delEmailList.size() > 0 || delPhoneList.size() > 0) {
				DTDeleteContactTask deleteTaskTask = new DTDeleteContactTask(delPhoneList, delEmailList);
				DTTaskManager.getInstance().addTask(deleteTaskTask);
			}
			
			// Each collected friend is also removed from memory and from dt_user and
			// dt_user_profile.
			for (Long tmpUserId : dingUserList) {
				deleteElraniaByUserId(tmpUserId);
			}
			
			// The contact's own rows in local_user and local_user_data, and its in-memory model,
			// are removed last, after the tasks above have been queued.
			String[] deleteValues = new String[] { "" + contactId};
			SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
			db.delete("local_user", "contactId = ?", deleteValues);
			db.delete("local_user_data", "contactId = ?", deleteValues);
			ContactDataMgr.getInstance().removePhoneContactByContactId((int)contactId);
		}
	}
	
	/**
	 * Memory is cleared first, then dt_user and dt_user_profile. A db failure is reported to
	 * EventTracker and swallowed, so memory stays cleared even if the rows remain.
	 */
	public static void deleteElraniaByUserId(long userId) {
		ContactDataMgr.getInstance().removeDTFriend(userId);
		SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
		try {
			String[] deleteArgs = new String[] { "" + userId };
			db.delete("dt_user", "userId=?", deleteArgs);
			db.delete("dt_user_profile", "userId=?", deleteArgs);
		}catch(Exception e) {
			EventTracker.getInstance().trackException(ExceptionUtils.getStackTrace(e), false);
		}
	}
	
	/**
	 * delete dt user only but not delete related local system contact
	 * @param userId
	 */
	public static void deleteElraniaOnlyByUserId(long userId) {
		// Unlike deleteElraniaByUserId, this keeps the dt_user_profile row.
		ContactDataMgr.getInstance().removeDTFriend(userId);
		SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
		try {
			String[] deleteArgs = new String[] { "" + userId };
			db.delete("dt_user", "userId=?", deleteArgs);
		}catch(Exception e) {
			EventTracker.getInstance().trackException(ExceptionUtils.getStackTrace(e), false);
		}
	}
	
	/**
	 * Clears every fb_friend row. Any exception is dropped without a log.
	 */
	public static void deleteFacebook() {
		SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
		try {
			db.delete("fb_friend", null, null);
		} catch(Exception e) {
			
		}
	}
	
	/**
	 * Runs on the caller's thread; deleteGroupInDBAsync posts the same work to DBThread.
	 */
	public static void deleteGroupInDB(long groupId) {
		SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
		String[] deleteArgs = new String[] { "" + groupId };
		String whereClaus = "groupId =?";
		db.delete("dt_group", whereClaus, deleteArgs);
		// sub users with a pending invite (reserved2 != 0) are kept.
		String sub_whereClaus = "groupId =?" + " and " + "reserved2=0";
		db.delete("dt_group_subuser", sub_whereClaus, deleteArgs);
	}
	
	/**
	 * Posts deleteGroupInDB to DBThread, so the rows are gone only after earlier posted work and
	 * this task have run.
	 */
	public static void deleteGroupInDBAsync(final long groupId) {
		DBThread.getInstance().post(new Runnable() {
			@Override
			public void run() {
				deleteGroupInDB(groupId);
			}
		});
	}
	
	/**
	 * Removes the member row whatever its invite bit, unlike deleteGroupInDB.
	 */
	public static void deleteGroupSubUser(long groupId, long userId) {
		TZLog.d(tag, "deleteGroupSubUser fromDb groupId = " + groupId + " userId = " + userId);
		SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
		String[] deleteArgs = new String[] { "" + groupId, "" +userId };
		String whereClaus = "groupId =? and userId = ?";
		db.delete("dt_group_subuser", whereClaus, deleteArgs);
	}
	
	public static void deleteGroupSubUserAsync(final long groupId, final long userId) {
		DBThread.getInstance().post(new Runnable() {
			@Override
			public void run() {
				deleteGroupSubUser(groupId, userId);
			}
		});
	}
	
	/**
	 * Removes the HD image row for a user or group id on the calling thread.
	 */
	public static void deleteHdImageInfoInDB(long userId) {
		TZLog.i(tag, "-----deleteHdImageInfoInDB: " + userId);
		SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
		String[] deleteArgs = new String[] { "" + userId };
		String whereClaus = "userId =?";
		db.delete("dt_head_hdimage", whereClaus, deleteArgs);
	}
	
	public static void deleteHdImageInfoInDBAsync(final long userId) {
		DBThread.getInstance().post(new Runnable() {
			@Override
			public void run() {
				deleteHdImageInfoInDB(userId);
			}
		});
	}
	
	/**
	 * Delete the contact from system contact provider.
	 * @param contactId
	 * @return
	 */
	public static boolean deleteSystemContact(long contactId) {
		// Id 0 returns false at once. Otherwise the raw contact is deleted from the provider in a
		// one-operation batch, and the local records are then cleared through
		// deleteContactByContactId. The result is true only when both ran without throwing. Any
		// exception, such as a missing write permission, is logged and gives false, and if the
		// batch itself threw, the local cleanup is skipped.
		if(contactId == 0) {
			return false;
		}
		boolean result = false;
		if(contactId != 0) {
			try {
				ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
				ops.add(ContentProviderOperation.newDelete(
						ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, contactId)).build());
				ContentProviderResult[] resultsDelete = DTApplication.getInstance().getContentResolver()
						.applyBatch(ContactsContract.AUTHORITY, ops);
				TZLog.i(tag, "deleteSystemContact results = " + Arrays.toString(resultsDelete));
				deleteContactByContactId(contactId);
				result = true;
			} catch (Exception e) {
				TZLog.i(tag, "permission_errdeletePhoneContact e = " + ExceptionUtils.getStackTrace(e));
			}
		}
		return result;
	}
	
	/**
	 * Runs the delete and a full initElraniaContactList off the main thread. callback then runs in
	 * onPostExecute even if the delete failed, so it must not be null.
	 */
	public static void deleteSystemContactAsync(final long contactId, final Runnable callback) {
		AsyncTask<Void, Void, Void> deleteTask = new AsyncTask<Void, Void, Void>() {
			@Override
			public Void doInBackground(Void... params) {
				deleteSystemContact(contactId);
				initElraniaContactList();
				return null;
			}
			
			@Override
			public void onPostExecute(Void result) {
				callback.run();
			}
		};
		deleteTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR); 
	}
	
	/**
	 * Returns null when dt_head_hdimage has no row for the id. It returns a filled object when a
	 * row exists, and an object with only the id set when the cursor itself is null. With several
	 * rows the last one wins.
	 */
	public static DTHdImageInfo getDTImageInfoById(long userId) {
		DTHdImageInfo dtHdImageInfo = new DTHdImageInfo();
		dtHdImageInfo.userOrGroupId = userId;
		SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
		String[] columns = new String[] {"hdVer", "smallImage", "bigImage" , "reserved1"};
		String selection = "userId=?";
		String[] selectionArgs = new String[] { "" + userId };
		String groupBy = null;
		String having = null;
		String orderBy = null;
		Cursor cursor = db.query("dt_head_hdimage", columns, selection,
				selectionArgs, groupBy, having, orderBy);
		if (cursor != null) {
			if (cursor.getCount() == 0) {
				dtHdImageInfo = null;
			} else {
				while (cursor.moveToNext()) {
					dtHdImageInfo.hdVer = cursor.getInt(cursor.getColumnIndex("hdVer"));
					dtHdImageInfo.smallImage = cursor.getString(cursor.getColumnIndex("smallImage"));
					dtHdImageInfo.bigImage = cursor.getString(cursor.getColumnIndex("bigImage"));
				}
			}
			cursor.close();
		}
		return dtHdImageInfo;
	}
	
	/**
	 * Reads the dt_user_profile row and unpacks its reused columns. Returns null when no row
	 * exists.
	 */
	public static DTUserProfileInfo getDTUserProfileByUserId(long userId) {
		DTUserProfileInfo dtUserProfileInfo = new DTUserProfileInfo();
		dtUserProfileInfo.userID = userId;
		
		SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
		String[] columns = new String[] {"fullName", "gender", "birthday", "company", "school", "country", "state", "city", "note", "profileVersionCode",
				"reserved1", "reserved3", "reserved4", "reserved5", "reserved6", "reserved7", "reserved8", "reserved9", "reserved10", "mobile"};
		String selection = "userId=?";
		String[] selectionArgs = new String[] { "" + userId };
		String groupBy = null;
		String having = null;
		String orderBy = null;
		Cursor cursor = db.query("dt_user_profile", columns, selection, selectionArgs, groupBy, having, orderBy);
		if (cursor != null) {
			if (cursor.getCount() == 0) {
				dtUserProfileInfo = null;
			} else {
				while (cursor.moveToNext()) {
					dtUserProfileInfo.fullName = cursor.getString(cursor.getColumnIndex("fullName"));
					dtUserProfileInfo.gender = cursor.getInt(cursor.getColumnIndex("gender"));
					dtUserProfileInfo.birthday = cursor.getString(cursor.getColumnIndex("birthday"));
					dtUserProfileInfo.company = cursor.getString(cursor.getColumnIndex("company"));
					dtUserProfileInfo.school = cursor.getString(cursor.getColumnIndex("school"));
					dtUserProfileInfo.address_country = cursor.getString(cursor.getColumnIndex("country"));
					dtUserProfileInfo.address_state = cursor.getString(cursor.getColumnIndex("state"));
					dtUserProfileInfo.address_city = cursor.getString(cursor.getColumnIndex("city"));
					dtUserProfileInfo.aboutme = cursor.getString(cursor.getColumnIndex("note"));
					dtUserProfileInfo.profileVerCode = cursor.getInt(cursor.getColumnIndex("profileVersionCode"));
					
					
					// reserved1 holds elraniaID as decimal text; empty or null reads as 0.
					String dtId = cursor.getString(cursor.getColumnIndex("reserved1"));
					Long elraniaId;
					if(dtId != null && dtId.length() > 0) {
						elraniaId = Long.valueOf(dtId);
					} else {
						elraniaId = Long.valueOf(0);
					}
					dtUserProfileInfo.elraniaID = elraniaId;
					
					// reserved3 and reserved4 hold age and bonus as decimal text, and empty text
					// leaves the object's default. Non-numeric text here throws
					// NumberFormatException out of the method, whereas reserved10 and mobile are
					// parsed inside try blocks.
					String tempage = cursor.getString(cursor.getColumnIndex("reserved3"));
					if (!StringUtils.isEmpty(tempage))
						dtUserProfileInfo.age = Integer.valueOf(tempage);
					String tempcomplementBonus = cursor.getString(cursor.getColumnIndex("reserved4"));
					if (!StringUtils.isEmpty(tempcomplementBonus))
						dtUserProfileInfo.complementBonus = Integer.valueOf(tempcomplementBonus);
					dtUserProfileInfo.emailUnverified = cursor.getString(cursor.getColumnIndex("reserved5"));
					dtUserProfileInfo.emailLocal = cursor.getString(cursor.getColumnIndex("reserved6"));
					dtUserProfileInfo.facebookJsonInfo = cursor.getString(cursor.getColumnIndex("reserved7"));
					dtUserProfileInfo.feeling = cursor.getString(cursor.getColumnIndex("reserved8"));
					dtUserProfileInfo.bgPhotoList = cursor.getString(cursor.getColumnIndex("reserved9"));	
					
					// reserved10 packs marital status as its first character and the from-address
					// as the rest, the form saveDTUserProfile writes as marital + fromAddr.
					// "2Paris" gives marital 2 and fromAddr "Paris". "1null" gives 1 and null,
					// because a null fromAddr was saved as the text "null". A one-character value
					// gives an empty fromAddr.
					String marital_fromAddr = cursor.getString(cursor.getColumnIndex("reserved10"));
					if (!TextUtils.isEmpty(marital_fromAddr)) {
						try {
							dtUserProfileInfo.marital = Integer.parseInt(marital_fromAddr.substring(0, 1));
						} catch (StringIndexOutOfBoundsException e) {
							dtUserProfileInfo.marital = 0;
						} catch (NumberFormatException e) {
							dtUserProfileInfo.marital = 0;
						}
						try {
							dtUserProfileInfo.fromAddr = marital_fromAddr.substring(1, marital_fromAddr.length());
							if ("null".equals(dtUserProfileInfo.fromAddr)) {
								dtUserProfileInfo.fromAddr = null;
							}
						} catch (StringIndexOutOfBoundsException e) {
							dtUserProfileInfo.fromAddr = null;
						}
					}
					
					// The mobile column holds the last active time as decimal text. Text that
					// cannot be parsed becomes 0.
					String last_time = cursor.getString(cursor.getColumnIndex("mobile"));
					if (!TextUtils.isEmpty(last_time)) {
						try {
							dtUserProfileInfo.activeTime =  Long.parseLong(last_time);
						} catch (NumberFormatException e) {
							dtUserProfileInfo.activeTime = 0;
						}
						
					}
				}
			}
			cursor.close();
		}
		
		// The HD head image version comes from dt_head_hdimage, not the profile row, and is only
		// set when both lookups found something.
		DTHdImageInfo hdImageInfo = getDTImageInfoById(userId);
		if(hdImageInfo != null && dtUserProfileInfo != null) {
			dtUserProfileInfo.hdHeadImgVersion = hdImageInfo.hdVer;
		}
		
		return dtUserProfileInfo;
	}
	
	/**
	 * Returns null only when the cursor is null, and "" when there is no row. Otherwise it returns
	 * reserved2 of the last matching row, which may itself be null.
	 */
	public static String getGroupBackGroundApplyToAllMemberFlag(long groupId) {
		SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
		String selectGroupBackSql = "select reserved2 from dt_group where groupId=" + groupId;
		Cursor c = db.rawQuery(selectGroupBackSql, null);
		if (c == null) {
			return null;
		}
		
		String flag = "";
		if (c.getCount() > 0) {
			while(c.moveToNext()) {
				flag = c.getString(0);
			}
		}
		if (!c.isClosed()) {
			c.close();
		}		
		return flag;
	}
	
	/**
	 * Only the id and name are filled. With several rows the last name wins, and the result is
	 * null when there is no row.
	 */
	public static ContactListItemModel getLocalContactByContactId(Long contactId) {
		ContactListItemModel phoneContact = null;
        String[] findValues = {String.valueOf(contactId)};
        SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
        Cursor c = db.query("local_user", null, "contactId = ?", findValues, null, null, null);
        if(c != null) {
        	while(c.moveToNext()) {
        		String name = c.getString(c.getColumnIndex("name"));
            	phoneContact = new ContactListItemModel();
            	phoneContact.setContactId(contactId);
            	phoneContact.setContactName(name);
        	}
        	c.close();
        }
		return phoneContact;
	}
	
	/**
	 * Returns the first match in cursor order, or null when there is none.
	 */
	public static ContactListItemModel getLocalContactByPhoneNumber(String PhoneNumber){
		ArrayList<ContactListItemModel> contactList = getLocalContactListByPhoneNumber(PhoneNumber);
		if(contactList != null && contactList.size() > 0){
			return contactList.get(0);
		}else{
			return null;
		}
	}
	
	/**
	 * Matches local_user_data rows whose data2 equals the argument exactly. After activation data2
	 * holds the parsed number, so callers must pass that same form. Negative contact ids are
	 * skipped, and each contact id appears once, in cursor order.
	 */
	public static ArrayList<ContactListItemModel> getLocalContactListByPhoneNumber(String PhoneNumber) {
		TZLog.i(tag, "begin getLocalContactListByPhoneNumber phonenumber=" + PhoneNumber);
		ArrayList<ContactListItemModel> contactList = new ArrayList<ContactListItemModel>();
		if(PhoneNumber == null){
			TZLog.e(tag, "getLocalContactListByPhoneNumber wholePhoneNumber is null");
			return contactList;
		}
		ContactListItemModel phoneContact = null;
		String[] colum = {"contactId"};
        String[] findValues = {PhoneNumber};
        SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
        Cursor c = db.query("local_user_data", colum, "data2 = ?", findValues, null, null, null);
        if(c != null) {
        	while(c.moveToNext()) {
        		long contactId = c.getLong(0);
        		if (contactId < 0)
        			continue;
        		// Costs one extra local_user query per matching data row.
        		phoneContact = getLocalContactByContactId(contactId);
            	if(phoneContact != null){
            		boolean exited  = false;
            		for(ContactListItemModel contact : contactList){
            			if(contact.getContactId() == contactId){
            				exited = true;
            				break;
            			}
            		}
            		if(!exited){
            			contactList.add(phoneContact);
            		}
            	}
        	}
        	c.close();
        }
        TZLog.i(tag, "end getLocalContactListByPhoneNumber phonenumber=" + PhoneNumber + " contactSize=" + ((contactList == null) ? 0 : contactList.size() ));
		
		return contactList;
	}
	
	/**
	 * Filters a copy of the input with contactIsMatched, after trimming and lowercasing the key.
	 * Each hit records its index in the input list in oldPosition. For example, matches at input
	 * positions 0 and 4 keep oldPosition 0 and 4 while landing at 0 and 1 in the result. The same
	 * model objects are added, so oldPosition is written on the caller's models.
	 */
	public static ArrayList<ContactListItemModel> getMatchedListByInput(ArrayList<ContactListItemModel> totalPhoneContactList, String key) {
		TZLog.i(tag, "Begin getMatchedListByInput  input " + key);
		long beginTime = System.currentTimeMillis();
		ArrayList<ContactListItemModel> matchedContactList = new ArrayList<ContactListItemModel>();
		if(totalPhoneContactList == null || totalPhoneContactList.size() == 0) {
			return matchedContactList;
		}
		ArrayList<ContactListItemModel> phoneContactList = new ArrayList<ContactListItemModel>();
		phoneContactList.addAll(totalPhoneContactList);
		int position = 0;
		key = key.trim().toLowerCase(Locale.US);
		for(ContactListItemModel model : phoneContactList) {
			if(contactIsMatched(model, key)){
				model.oldPosition = position;
				matchedContactList.add(model);
			}
			position ++;
		}
		TZLog.i(tag, "End getMatchedListByInput ellpase time " + (System.currentTimeMillis() - beginTime) + "ms");
		
		return matchedContactList;
	}
	
	/**
	 * Same filtering for invite rows, through inviteContactIsMatched, without recording positions.
	 */
	public static ArrayList<InviteContactListItemModel> getMatchedListByInputForInviteContact(ArrayList<InviteContactListItemModel> totalPhoneContactList, String key) {
		ArrayList<InviteContactListItemModel> matchedContactList = new ArrayList<InviteContactListItemModel>();
		if(totalPhoneContactList == null || totalPhoneContactList.size() == 0) {
			return matchedContactList;
		}
		ArrayList<InviteContactListItemModel> phoneContactList = new ArrayList<InviteContactListItemModel>();
		phoneContactList.addAll(totalPhoneContactList);
		key = key.trim().toLowerCase(Locale.US);
		for(InviteContactListItemModel model : phoneContactList) {
			if(inviteContactIsMatched(model, key)){
				matchedContactList.add(model);
			}
		}
		return matchedContactList;
	}
	
	/**
	 * Queries the provider's Data table for the photo row of this raw contact. Returns the blob of
	 * the last row, or null when there is none or the query throws.
	 */
	public static byte[] getPhoneContactPhotoByID(long contactid) {
		byte[] contactPhboto = null;
        String[] projection = new String[] {
        	ContactsContract.CommonDataKinds.Photo.PHOTO
        };
        String selection = ContactsContract.Data.RAW_CONTACT_ID + "=?" + " and "
        		+ ContactsContract.Data.MIMETYPE + "=?";

        String[] selectionArgs = {"" + contactid, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE};
        Cursor c = null;
        try {
        	c = DTApplication.getInstance().getContentResolver().query(ContactsContract.Data.CONTENT_URI, projection, selection, selectionArgs, null);
        } catch (Exception e) {
        	TZLog.i(tag, "permission_err:query cursor");
        }
        if(c != null) {
        	while(c.moveToNext()) {
        		contactPhboto = c.getBlob(0);
        	}
        	c.close();
        }
        return contactPhboto;
	}
	
	/**
	 * Builds one model for a raw contact straight from the provider: phone rows first, then email
	 * rows. With phones, the model is phone-typed and its number is the parsed first phone.
	 * Without phones, it is email-typed and has no primary number. Returns null when neither query
	 * yields a row. A photo found on the first row is stored through HeadImgMgr as a side effect.
	 */
	public static ContactListItemModel getPhoneOrEmailContactByContactId(long contactId) {
		ContactListItemModel model = null;
		Cursor phoneCursor = null;
        String[] phoneProjection = new String[]{
                ContactsContract.Contacts.Data.RAW_CONTACT_ID,
                Phone.DISPLAY_NAME,
                Phone.PHOTO_ID,
                Phone.NUMBER,
                Phone.TYPE,
                Phone.DATA_VERSION
        };
        String selection=Phone.RAW_CONTACT_ID+"=?";
        String[] selectionArgs={""+contactId};
        CallTickCounter ticker = new CallTickCounter();
        try {
        	phoneCursor = DTApplication.getInstance().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phoneProjection, selection, selectionArgs, null);
        } catch (Exception e) {
        	TZLog.i(tag, "permission_errphone_contact:" + e.getMessage());
        }
        TZLog.i(tag, "getPhoneOrEmailContactByContactId query phone contactId " + contactId + " cost " +  ticker.getElapsedTime() + " ms");
        ticker.reset();
        ArrayList<ContactDataEntry> phoneDataEntry = new ArrayList<ContactDataEntry>();
        ArrayList<ContactDataEntry> emailDataEntry = new ArrayList<ContactDataEntry>();        
        if(phoneCursor != null) {
        	while(phoneCursor.moveToNext()) {
        		String phoneNum = phoneCursor.getString(3);
        		int phoneType = phoneCursor.getInt(4);
        		String name = phoneCursor.getString(1);
        		// Only the first phone row sets up the model; later rows just add entries to
        		// phoneDataEntry, which the model already references.
        		if(model == null){
        			model = new ContactListItemModel();
        			String contactName = SpecialCharacterUtil.replaceSpecialCharacterUploadSystemContact(name);
        			TZLog.d(tag, "getPhoneOrEmailContactByContactId name = " + name + " contactname " + contactName);
        			long photoId = phoneCursor.getLong(2);
            		int version = phoneCursor.getInt(5);
            		model.setContactId(contactId);
            		model.setContactName(contactName);
            		String parsedPhoneNumber = PhoneNumberParser.parserPhoneNumber(phoneNum);
            		TZLog.d(tag, "getPhoneOrEmailContactByContactId phoneNum = " + phoneNum + " parsedNumber = " + parsedPhoneNumber);
            		if(parsedPhoneNumber == null) {
            			// When the parser rejects the number, only its digits are kept, so "+1
            			// (555) 010" becomes "1555010".
            			parsedPhoneNumber = phoneNum.replaceAll("[^\\d]*", "");
            		}
            		model.setContactNum(parsedPhoneNumber);
            		model.setDataDesc(phoneType);
            		model.setDataType(LocalUserDataTable.LOCAL_USER_DATA_TYPE_PHONE);
            		model.setVersionCode(version);
            		model.setPingyinName(PingYinUtil.getPingYin(contactName).toLowerCase());
            		if(photoId > 0){
    	        		byte[] photo = getPhoneContactPhotoByID(contactId);
    	        		updatePhotoByContactId(contactId, photo);
    				}
            		model.setPhoneNumberArray(phoneDataEntry);
        		}
        		ContactDataEntry pEntry = new ContactDataEntry();
        		pEntry.setData(phoneNum);
        		pEntry.setmOriginalData(phoneNum);
        		pEntry.setType(phoneType);
        		pEntry.setDataType(LocalUserDataTable.LOCAL_USER_DATA_TYPE_PHONE);
        		// Entries are parsed and hashed only once the account is activated. Before that,
        		// data stays as entered and no md5 is set, so md5 lookups cannot reach them.
        		if(DtAppInfo.getInstance().isActivated()) {
	        		String parsedNumber = PhoneNumberParser.parserPhoneNumber(phoneNum);
	        		TZLog.d(tag, "getPhoneOrEmailContactByContactId entry phoneNum = " + phoneNum + " parsedNumber = " + parsedNumber);
	        		if(parsedNumber == null) {
	        			TZLog.e(tag, "getPhoneOrEmailContactByContactId raw num is null:" + parsedNumber);
	        			parsedNumber = phoneNum.replaceAll("[^\\d]*", "");
	        		}
	        		String md5Str = DtUtil.md5HexDigest(parsedNumber);
	        		pEntry.setData(parsedNumber);
	        		pEntry.setMd5Data(md5Str);	
        		}
        		if(phoneDataEntry != null) {
        			phoneDataEntry.add(pEntry);
        		}
        	}
        	phoneCursor.close();
        }
        
        //email
        String[] emailProjection = new String[]{
                ContactsContract.Contacts.Data.RAW_CONTACT_ID,
                Phone.DISPLAY_NAME,
                Phone.PHOTO_ID,
                Email.DATA,
                Email.TYPE,
                Email.DATA_VERSION
        };
        // RAW_CONTACT_ID on StructuredName is the same raw_contact_id column shared by every Data
        // kind, so it selects the email rows of this raw contact.
        String selectionEmail = ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID + " =? ";
        String[] emailSelectionArgs={contactId + ""};
        ticker.reset();
        Cursor  emailCusor = null;
        try {
        	emailCusor = DTApplication.getInstance().getContentResolver()
        			.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, emailProjection, selectionEmail, emailSelectionArgs, null);
        } catch (Exception e) {
        	
        }
        TZLog.i(tag, "getPhoneOrEmailContactByContactId query email contactId " + contactId + " cost " +  ticker.getElapsedTime() + " ms");
        if (emailCusor != null) {
        	TZLog.i(tag, "getPhoneOrEmailContactByContactId count " + emailCusor.getCount());
        	while(emailCusor.moveToNext()) {
        		String emailStr = emailCusor.getString(3);
        		if (emailStr != null) {
        			// Emails are lowercased before hashing, so case variants give the same md5.
        			emailStr = emailStr.toLowerCase(Locale.US);
        		}
        		int emailType = emailCusor.getInt(4);
        		// With no phone rows the first email row creates the model; either way the model's
        		// email array is this same list.
        		if(model == null){
        			model = new ContactListItemModel();
        			String contactName = SpecialCharacterUtil.replaceSpecialCharacterUploadSystemContact(emailCusor.getString(1));
        			long photoId = emailCusor.getLong(2);
            		int version = emailCusor.getInt(5);
            		model.setContactName(contactName);
            		model.setDataType(LocalUserDataTable.LOCAL_USER_DATA_TYPE_EMAIL);
            		model.setVersionCode(version);
            		model.setContactId(contactId);
            		model.setPingyinName(PingYinUtil.getPingYin(contactName).toLowerCase());
            		if(photoId > 0){
    	        		byte[] photo = getPhoneContactPhotoByID(contactId);
    	        		updatePhotoByContactId(contactId, photo);
    				}
            		model.setEmailArray(emailDataEntry);
        		}else{
        			model.setEmailArray(emailDataEntry);
        		}
        		
        		ContactDataEntry eEntry = new ContactDataEntry();
        		eEntry.setData(emailStr);
        		eEntry.setmOriginalData(emailStr);
        		eEntry.setType(emailType);
        		eEntry.setDataType(LocalUserDataTable.LOCAL_USER_DATA_TYPE_EMAIL);
        		eEntry.setMd5Data(DtUtil.md5HexDigest(emailStr));
        		if (emailDataEntry != null) {
        			emailDataEntry.add(eEntry);
        		}
        	}
        	emailCusor.close();
        }
		return model;
	}
	
	/**
	 * Prefers HeadImgMgr's copy and falls back to the photo blob in dt_user. Returns null when
	 * neither has one; with several rows the last blob wins.
	 */
	public static byte[] getPhotoByUserId(long userId) {
		byte[] userPhboto = HeadImgMgr.getInstance().getPhotoByUserId(userId);
		if(userPhboto != null){
			return userPhboto;
		}
		SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
		String[] columns = new String[] {"photo"};
		String selection = "userId=?";
		String[] selectionArgs = new String[] { "" + userId };
		String groupBy = null;
		String having = null;
		String orderBy = null;
		Cursor cursor = db.query("dt_user", columns, selection,
				selectionArgs, groupBy, having, orderBy);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				userPhboto = cursor.getBlob(0);
			}
			cursor.close();
		}
		
		return userPhboto;
	}
	
	/**
	 * Joins the non-null values of the named columns, each followed by a space. For example,
	 * {"data4","data1"} with values "CEO" and null gives "CEO ".
	 */
	private static String getStringInContactCursor(Cursor c, String[] keys) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < keys.length; i++) {
			String key = keys[i];
			String data = c.getString(c.getColumnIndex(key));
			if (data != null) {
				sb.append(data).append(" ");
			}
		}
		return sb.toString();
	}
	
	/**
	 * 
	 * @param phoneNum
	 * @return Elrania UserId associateed with this number. And -1 if phoneNum is null, 0 if no corresponding Elrania userId found.
	 */
	public static long getUserIdByPhoneNum(String phoneNum) {
		if (DtAppInfo.getInstance().isActivated() == false) {
			// user hasn't finished the sign up process, so there won't be any local contact friend matched with elrania friend. 
			return 0;
		}
		
		long userId = 0;
		if(phoneNum != null) {
			// phoneNum maybe in different format, so we should parser it to raw.
			String rawNum = PhoneNumberParser.parserPhoneNumber(phoneNum);
			// A number the parser rejects leaves userId at 0, just like a number with no matching
			// user.
			if(rawNum != null) {
				SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
				String targetMD5 = null;
				String[] columns = {"userId"};
				// The md5 of the parsed number is looked up in md5PhoneNum first, and in
				// md5PhoneNum2 only when the first lookup finds nothing. With several matches the
				// last row's userId wins.
				targetMD5 = DtUtil.md5HexDigest(rawNum);
				if (targetMD5 == null) {
					EventTracker.getInstance().trackException("getUserIdByPhoneNum md5 is null rawNum " + rawNum, false);
					return 0;
				}
				String[] selectionArgs = {targetMD5};
				Cursor cursor = db.query("dt_user", columns, "md5PhoneNum=?", selectionArgs, null, null, null);
				
				if(cursor != null) {
					while(cursor.moveToNext()) {
						userId = cursor.getLong(0);
					}
					cursor.close();
				}
				
				if (userId == 0) {
					cursor = db.query("dt_user", columns, "md5PhoneNum2=?", selectionArgs, null, null, null);
					if(cursor != null) {
						while(cursor.moveToNext()) {
							userId = cursor.getLong(0);
						}
						cursor.close();
					}
				}
			}
		} else {
			userId = -1L;
		}
		return userId;
	}
	
	
	/**
	 * Rebuilds the list of app users with their linked phone contacts, fills UserKnownMgr's name
	 * map, and then rebuilds the groups. It can run on any thread; the results are posted to the
	 * main thread.
	 */
	public static void initElraniaContactList() {
		// Once the phone contacts have been read into memory, ContactDataMgr regenerates both
		// lists itself and this method returns. This path does not call initGroupList.
		if(ContactDataMgr.getInstance().hasReadContactsFinished()) {
			// already read the system contact so just copy the data from system memory.
			CallTickCounter ticker = new CallTickCounter();
			TZLog.i(tag, "initElraniaContactList has read contacts data finished");
			ContactDataMgr.getInstance().generateElraniaContactList();
			ContactDataMgr.getInstance().generateSystemContactsList();
			TZLog.i(tag, "initElraniaContactList in memory cost " + ticker.getElapsedTime() + "ms");
			return;
		}
		TZLog.i(tag, String.format("initElraniaContactList threadId(%d) begin" , Thread.currentThread().getId()));
		// usedConactIdList records each contact id already tied to some friend. A contact id seen
		// again under a new key goes into multiRelatedContactList, and its models are later
		// flagged with setNeedShowNum.
		ArrayList<Long> usedConactIdList = new ArrayList<Long>();
		ArrayList<Long> multiRelatedContactList = new ArrayList<Long>();
		ArrayList<ContactListItemModel> elraniaContactsList = new ArrayList<ContactListItemModel>();
		// relatedMap keys are the number plus the local name, for example "15550100" + "Ann". The
		// first model to claim a key owns it, and later matches with the same key are not added.
		Map<Long, String> elraniaNameMap = new HashMap<Long, String>();
		HashMap<String, ContactListItemModel> relatedMap = new HashMap<String, ContactListItemModel>();
		
		SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
		// phase one: read the friend info from DB.
		String[] elraniaUserColum = new String[]{"userId", "elraniaId", "name", "md5PhoneNum", "md5PhoneNum2", "photo", "flag" , "profileVersionCode" , "facebookId", "photoUrl", "md5Email", "reserved1"};
		String[] elraniaUserSelectValue = new String[]{DtAppInfo.getInstance().getUserID()};
		
		String[] phoneNumColum = new String[]{"contactId", "data2", "data1", "type"};

		String[] contactColum = new String[]{"photo", "name"};
		// Selects every dt_user row except the signed-in user's own.
		String elraniaSelect = "userId <> ?";
		Cursor elraniaUserCusor = db.query("dt_user", elraniaUserColum, elraniaSelect, elraniaUserSelectValue, null, null, null);
		
		if(elraniaUserCusor != null) {
			while(elraniaUserCusor.moveToNext()) {
				long userId = elraniaUserCusor.getLong(0);
				long elraniaId = elraniaUserCusor.getLong(1);
				String name = elraniaUserCusor.getString(2);
				String md5PhoneNumber = elraniaUserCusor.getString(3);
				
				// Null md5 values become "" because the selection below binds them, and a null
				// bind argument is rejected by the SQLite query.
				if (md5PhoneNumber == null) {
					TZLog.e(tag, "initElraniaContactList md5PhoneNumber is null " + " userId " + userId + " elraniaId " + elraniaId);
					md5PhoneNumber = "";
				}
				String md5PhoneNumber2 = elraniaUserCusor.getString(4);
				if (md5PhoneNumber2 == null) {
					TZLog.e(tag, "initElraniaContactList md5PhoneNumber2 is null " + userId + " elraniaId " + elraniaId);
					md5PhoneNumber2 = "";
				}
				byte[] photo = elraniaUserCusor.getBlob(5);
				int flag = elraniaUserCusor.getInt(6);
				int profileVersionCode = elraniaUserCusor.getInt(7);
				long facebookId = elraniaUserCusor.getLong(8);
				String photoUrl =  elraniaUserCusor.getString(9);
				String md5Email = elraniaUserCusor.getString(10);
				String nickName = elraniaUserCusor.getString(11);
				if (md5Email == null) {
					TZLog.e(tag, "initElraniaContactList md5Email is null" + userId + " elraniaId " + elraniaId);
					md5Email = "";
				}
				
				ContactListItemModel elraniaUser = new ContactListItemModel();
				elraniaUser.setVersionCode(profileVersionCode);
				elraniaUser.setUserId(userId);
				elraniaUser.setElraniaId(elraniaId);
				elraniaUser.setContactId(0);
				elraniaUser.setContactName(name);
				elraniaUser.setFlag(flag);
				elraniaUser.setCallCount(0);
				elraniaUser.setMsgCount(0);
				elraniaUser.setNeedShowNum(false);
				elraniaUser.setPhoto(photo);
				elraniaUser.setSocialID(facebookId);
				elraniaUser.setPhotoUrl(photoUrl);
				elraniaUser.setNickName(nickName);
				elraniaUser.elraniaName = name;
				if(!DtAppInfo.getInstance().isAllowedAddressBook()) {
	    			//just get the Elrania user info from db, and doesn't need relate the local contact.
	    			elraniaNameMap.put(elraniaUser.getUserId(), elraniaUser.getContactNameForUI());
	    			elraniaContactsList.add(elraniaUser);
	    			continue;
				}
				
				// AND binds tighter than OR, so the condition reads (data3 = md5PhoneNum and type
				// = phone) or (data3 = md5PhoneNum2 and type = phone) or (data3 = md5Email and
				// type = email). data3 holds the md5 written by saveLocalUserData.
				String phoneNumColumSelect = "data3 =? and type =? or data3 =? and type =? or data3 = ? and type = ?";
				elraniaUserSelectValue = new String[]{md5PhoneNumber, ""+ LocalUserDataTable.LOCAL_USER_DATA_TYPE_PHONE, md5PhoneNumber2, ""+ LocalUserDataTable.LOCAL_USER_DATA_TYPE_PHONE , md5Email, "" + LocalUserDataTable.LOCAL_USER_DATA_TYPE_EMAIL};
				Cursor phoneNumberCursor = db.query("local_user_data", phoneNumColum, phoneNumColumSelect, elraniaUserSelectValue, null, null, null);
				if(phoneNumberCursor != null) {
					// Every matching data row is visited. Each one opens a local_user query for
					// that contact's photo and name.
					if (phoneNumberCursor.getCount() > 0) {
						while(phoneNumberCursor.moveToNext()) {
							long contactId = phoneNumberCursor.getLong(0);
							String phoneNumberForArrayList = phoneNumberCursor.getString(1);
							//PhoneNumForShow is get from phone address book
							String phoneNumForShow = phoneNumberCursor.getString(2);
							TZLog.d(tag, "phone number to show " + phoneNumForShow);
							int dataType = phoneNumberCursor.getInt(3);
							ErrorReporter.assertNotNull("phoneNum should not be null", phoneNumberForArrayList);
							String[] contactValue = new String[]{"" + contactId};
							Cursor localContactCursor = db.query("local_user", contactColum, "contactId=?", contactValue, null, null, null);
							if(localContactCursor != null) {
								while(localContactCursor.moveToNext()) {
									byte[] localPhoto = localContactCursor.getBlob(0);
									String localName = localContactCursor.getString(1);
									String relatedKey = phoneNumberForArrayList + localName;
									
									// A contact id already used under a different key means one
									// phone contact matches several friends or numbers. Such ids
									// are collected so those models show the number as well.
									if(usedConactIdList.contains(contactId) && relatedMap.get(relatedKey) == null) {
										multiRelatedContactList.add(contactId);
									} else {
										usedConactIdList.add(contactId);
									}
									// The first matching contact fills the friend's own model. The
									// phone-book name replaces the server name, while elraniaName
									// keeps the server one.
									if(elraniaUser.getContactId() == 0) {
										elraniaUser.setContactId(contactId);
										elraniaUser.setContactNum(phoneNumberForArrayList);
										elraniaUser.setContactShowNumString(phoneNumForShow);
										elraniaUser.setDataType(dataType);
										elraniaUser.setContactName(localName);
										// The elrania user name is from phone address book contact name.
										if(localPhoto != null){
											elraniaUser.setLocalPhoto(localPhoto);
										}
										
										// If another model already owns this key, the friend's
										// model is not added at this point. Its later matching
										// rows go to the else branch, which adds separate models.
										if(relatedMap.get(relatedKey) == null) {
											elraniaNameMap.put(elraniaUser.getUserId(), elraniaUser.getContactNameForUI());
											elraniaContactsList.add(elraniaUser);
											relatedMap.put(relatedKey, elraniaUser);
										} else {
											// the phone number is already related to another elrania friend.
											TZLog.d(tag, "The phone number already has related to dingotne friend " + phoneNumberForArrayList);
										}
									} else {
										// Each further contact linked to the same friend gets its
										// own model, keyed by that contact's id, so one friend can
										// appear once per linked contact.
										if(relatedMap.get(relatedKey) == null) {
											ContactListItemModel tempElraniaUser = new ContactListItemModel();
											tempElraniaUser.setUserId(userId);
											tempElraniaUser.setElraniaId(elraniaId);
											//set the virtual contact id, so that we can avoid the duplicated phonenumber conflict with single related one.
											tempElraniaUser.setContactId(contactId);
											tempElraniaUser.setContactName(localName);
											tempElraniaUser.setCallCount(0);
											tempElraniaUser.setMsgCount(0);
											tempElraniaUser.setContactNum(phoneNumberForArrayList);
											tempElraniaUser.setContactShowNumString(phoneNumForShow);
											tempElraniaUser.setDataType(dataType);
											tempElraniaUser.setPhoto(photo);
											tempElraniaUser.setNickName(nickName);
											if(localPhoto != null){
												tempElraniaUser.setLocalPhoto(localPhoto);
											}
											elraniaContactsList.add(tempElraniaUser);
											relatedMap.put(relatedKey, tempElraniaUser);
										} else {
											// the phone number is already related to another elrania friend.
											TZLog.d(tag, "The phone number already related to elrania " + phoneNumberForArrayList);
										}
									}
								}
								localContactCursor.close();
							}
						}
					} else {
						// A friend with no matching local data is added with its server name and
						// contact id 0.
						TZLog.d(tag, "can't relate to local contact");
						elraniaNameMap.put(elraniaUser.getUserId(), elraniaUser.getContactNameForUI());
						elraniaContactsList.add(elraniaUser);
					}
					phoneNumberCursor.close();
				}
			}
			elraniaUserCusor.close();
		}
	
		// need to mark all the elrania contact that include in the mult-related contact list.
		for(ContactListItemModel model : elraniaContactsList) {
			if(multiRelatedContactList.contains(model.getContactId())) {
				model.setNeedShowNum(true);
			}
		}
		
		// Sets the process-wide property that asks java.util sorting for the legacy merge sort.
		// The sort is also wrapped, so a failure leaves the list in whatever order it had reached
		// instead of ending the rebuild.
		System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
		
		try {
			Collections.sort(elraniaContactsList, new SortByContactName());
		} catch (Exception e) {
			
		}
		
		// The lists go to the main thread, where UserKnownMgr's name map is replaced and
		// ContactDataMgr's list is reset. After posting, this thread only reads
		// elraniaContactsList, in initGroupList.
		final Map<Long, String> finalNameMap = elraniaNameMap;
		final ArrayList<ContactListItemModel> finalElraniaList = elraniaContactsList;
		DTApplication.getInstance().executeInMainthread(new Runnable() {
			@Override
			public void run() {
				UserKnownMgr.getInstance().resetElraniaNameMap(finalNameMap);
				ContactDataMgr.getInstance().resetElraniaList(finalElraniaList);
				DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.ELRANIA_REFRESH_COMPLETE));
			}
		});
		
		// Groups are built after the friends so that members can take their names from
		// elraniaContactsList. This runs on the current thread.
		initGroupList(elraniaContactsList);
		TZLog.i(tag, String.format("initElraniaContactList threadId(%d) end" , Thread.currentThread().getId()));
	}
	
	/**
	 * Leaves the thread and timing of the rebuild to InitElraniaContactListTaskMgr.
	 */
	public static void initElraniaContactListInBackground() {
		InitElraniaContactListTaskMgr.scheduleTask();
	}
	
	/**
	 * we get group from db.then we should get group and sub user .
	 */
	public static void initGroupList(final ArrayList<ContactListItemModel> elraniaList) {
		ArrayList<GroupModel> groupList = new ArrayList<GroupModel>();
		SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
		Map<Long, String> groupNameMap = new HashMap<Long, String>();
		String[] groupColum = new String[]{"groupId", "elraniaId", "groupName", "groupPhoto", "groupVersion", "groupType", "groupOwnerId", "reserved9", "reserved1", "reserved2", "reserved3"};
		String[] subUserColum = new String[]{"userId", "elraniaId", "contactId", "reserved1", "reserved2", "reserved3"};
		// Only groupType 1 and 6 are loaded; mergeFriendList treats friend entries of those same
		// two types as groups.
		String groupSelection = String.format(Locale.US, "groupType in (%d, %d)", 1, 6);
		Cursor groupCursor = db.query("dt_group", groupColum, groupSelection, null, null, null, null); 
		if(groupCursor != null) {
			TZLog.i(tag, "initGroupList group cursor's count = " + groupCursor.getCount());
			// any failure stops reading the remaining groups.
			try {
				while(groupCursor.moveToNext()) {
					GroupModel group = null;
					long groupId = groupCursor.getLong(0);
					long elraniaId = groupCursor.getLong(1);
					String groupName = groupCursor.getString(2);
					byte[] groupPhoto = groupCursor.getBlob(3);
					long groupVersion = groupCursor.getLong(4);
					int groupType = groupCursor.getInt(5);
					long groupOwnerId = groupCursor.getLong(6);
					String memberAddUserDisabledStr = groupCursor.getString(7);
					String groupBackgroundUrl = groupCursor.getString(8);
					String applyToAllFlag = groupCursor.getString(9);
					int versionCode = groupCursor.getInt(10);
					group = new GroupModel();
					group.setGroupId(groupId);
					group.setGroupName(groupName);
					group.setElraniaId(elraniaId);
					group.setCallCount(0);
					group.setMsgCount(0);
					group.setGroupVersion(groupVersion);
					group.setGroupType(groupType);
					group.setGroupOwnerId(groupOwnerId);
					group.setGroupBackGroundUrl(groupBackgroundUrl);
					group.setApplyToAllMemberFlag(applyToAllFlag);
					group.setProfileVersionCode(versionCode);
					
					// The photo blob stored in dt_group goes to HeadImgMgr only when it has no
					// cached image for this group.
					if(!HeadImgMgr.getInstance().isImageCached(groupId, HeadImgMgr.HeaderType.Elrania)){
						HeadImgMgr.getInstance().saveGroupHeadImage(groupId, HeadImgMgr.HeaderType.Elrania, groupPhoto);
					}
					
					DTHdImageInfo hdImageInfo = getDTImageInfoById(groupId);
					if(hdImageInfo != null) {
						group.setHdHeadImgVersion(hdImageInfo.hdVer);
					}
					
					// Boolean.parseBoolean does not throw: it returns true only for "true" in any
					// case, and false for null or any other text. A missing reserved9 therefore
					// reads as adding enabled.
					boolean memberAddUserDisabled = true;
					try {
						memberAddUserDisabled = Boolean.parseBoolean(memberAddUserDisabledStr);
					}catch(Exception e) {
						
					}
					group.setMemberAddUserDisabled(memberAddUserDisabled);
					ArrayList<ContactListItemModel> subUsers = new ArrayList<ContactListItemModel>();
					
					String[] subUserValues = new String[]{groupId + ""};
					Cursor subUserCursor = db.query("dt_group_subuser", subUserColum, "groupId =?", subUserValues, null, null, null);
					if(subUserCursor != null) {
						try {
							while(subUserCursor.moveToNext()) {
								long userId = subUserCursor.getLong(0);
								long subElraniaId = subUserCursor.getLong(1);
								long contactId = subUserCursor.getLong(2);
								String contactName = subUserCursor.getString(3);
								String flagStr = subUserCursor.getString(4);
								
								TZLog.d(tag, "initGroup subUser flag = " + flagStr);
								long flag = 0;
								// A null or empty reserved2 counts as 0. Non-numeric text throws
								// and is caught below, which ends the member loop for this group
								// but keeps the members read so far.
								if(flagStr != null && !flagStr.isEmpty()){
									flag = Long.valueOf(flagStr);
								}
								// bit 0 marks a sub user whose invitation is still pending.
								if (((flag & 1) > 0)) {
									// A null or non-numeric inviter id also throws here, with the
									// same effect of ending this group's member loop.
									String inviteUserId = subUserCursor.getString(5);
									TZLog.d(tag, "initGroupList inviteUserId = " + inviteUserId);
									GroupMgr.getInstance().addPendingAddUserOfGroup(groupId, userId, Long.valueOf(inviteUserId));
								}
								
								ContactListItemModel subUser = new ContactListItemModel();
								subUser.setUserId(userId);
								subUser.setElraniaId(subElraniaId);
								subUser.setContactId(contactId);
								subUser.setCallCount(0);
								subUser.setMsgCount(0);
	
								if(contactName != null && !contactName.isEmpty()){
									subUser.setContactName(contactName);
								}
								// take the display info from the matching elrania contact.
								for (ContactListItemModel item : elraniaList) {
									// Linear scan per member. The first model with the same userId
									// wins, and its name replaces the display name stored in
									// reserved1.
									if (item.getUserId() == userId) {
										subUser.setContactName(item.getContactName());
										subUser.setContactNum(item.getContactNum());
										subUser.setFlag(item.getFlag());
										subUser.setNeedShowNum(item.isNeedShowNum());
										subUser.setNickName(item.getNickName());
										break;
									}
								}
								
								subUsers.add(subUser);
							}
						}catch(Exception e) {
							
						}finally {
							if( subUserCursor != null && !subUserCursor.isClosed()) {
								subUserCursor.close();
							}
						}
					}
					// userCount is the number of member rows read here, not the stored userCount
					// column.
					group.addSubUserList(subUsers);
					group.setUserCount(subUsers.size());
					
					// Group names are keyed by groupId in their own map, which the main thread
					// adds to UserKnownMgr's existing map.
					groupNameMap.put(group.getGroupId(), group.getGroupName());
					groupList.add(group);
				}
			} catch (Exception e) {
				
			} finally {
				if (!groupCursor.isClosed()) {
					groupCursor.close();
				}
			}
		} else {
			TZLog.e(tag, "initGroupList cursor is null");
		}
		
		// sort the group list
		Collections.sort(groupList, new SortByGroupName());
		
		final Map<Long, String> finalGroupNameMap = groupNameMap;
		final ArrayList<GroupModel> groupListItemModels = groupList;
		// Group names are added to the name map rather than replacing it, since
		// initElraniaContactList already reset it with user names. A pending forced friend list
		// fetch runs once here, and its flag is cleared.
		DTApplication.getInstance().executeInMainthread(new Runnable() {
			@Override
			public void run() {
				UserKnownMgr.getInstance().addDingtineNameMap(finalGroupNameMap);
				ContactDataMgr.getInstance().resetGroupList(groupListItemModels);
				if(ContactManager.sNeedForceGetFriendList) {
					TZLog.d(tag, "Need force get friend list when data load complete");
					ContactManager.GetFriendList();
					ContactManager.sNeedForceGetFriendList = false;
				}
				DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.GROUP_REFRESH_COMPLETE));
			}
		});
	}
	
	/**
	 * Clones the current list on the caller's thread so that DBThread works on a snapshot.
	 * ArrayList.clone is shallow, so the model objects are shared.
	 */
	public static void initGroupListAsync() {
		TZLog.i(tag, "initGroupListAsync");
		final ArrayList<ContactListItemModel> elraniaList = (ArrayList<ContactListItemModel> )ContactDataMgr.getInstance().getElraniaContactList().clone();
		DBThread.getInstance().post(new Runnable() {
			@Override
			public void run() {
				initGroupList(elraniaList);
			}
		});
	}
	
	/**
	 * Loads every dt_head_hdimage row into HdImageManager's cache, with hdVer as the version and
	 * reserved1 as the display version. updateUserOrGroupHdImage seeds reserved1 with hdVer on
	 * insert, and syncHdVersionToDisplayVersionInDB copies hdVer into it later.
	 */
	public static void initHdimageVersionList() {
		SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
		String[] columns = new String[] {"userId"    , "hdVer" ,    "reserved1"};
		String selection = null;
		String[] selectionArgs = null;
		String groupBy = null;
		String having = null;
		String orderBy = null;
		Cursor cursor = db.query("dt_head_hdimage", columns, selection,
				selectionArgs, groupBy, having, orderBy);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				long userId = cursor.getLong(0);
				int version = cursor.getInt(1);
				int displayVersion = cursor.getInt(2);
				HdImageManager.getInstance().addHdImageVersionCacheAll(userId, version, displayVersion);
			}
			cursor.close();
		}
	}
	
	/**
	 * Builds the invite email list from the system contacts on a background thread.
	 */
	public static void initInviteEmailList() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A build already in progress makes this call return at once, without a broadcast.
				if (DBContactManager.isLoadingEmail) {
					return;
				}
				setLoadingEmail(true);
				ArrayList<ContactListItemModel> elraniaContactListTemp = new ArrayList<ContactListItemModel>(ContactDataMgr.getInstance().getSystemContactList());
				final ArrayList<InviteContactListItemModel> inviteEmailList = new  ArrayList<InviteContactListItemModel>();
				if (elraniaContactListTemp.size() > 0) {
					for (ContactListItemModel contact : elraniaContactListTemp) {
						ArrayList<ContactDataEntry> contactEmailList = contact.getEmailArray();
						if(contactEmailList != null && contactEmailList.size() > 0) {
							for(ContactDataEntry entry: contactEmailList) {
								if(entry.getData() != null && !"".equals(entry.getData())) {
									// Emails of a contact with no linked user (userId 0) are
									// always listed. For a contact tied to a user, the email that
									// serves as its primary value is left out.
									if((contact.getUserId() == 0 || (!entry.getData().equals(contact.getContactNum())))) {
										InviteContactListItemModel inviteContactListItemModel = new InviteContactListItemModel();
										inviteContactListItemModel.setContactName(contact.getContactNameRaw());
										inviteContactListItemModel.setContactId(contact.getContactId());
										inviteContactListItemModel.setData(entry.getData());
										inviteContactListItemModel.setRawData(entry.getData());
										inviteContactListItemModel.setDataType(contact.getDataType());
										inviteEmailList.add(inviteContactListItemModel);
									}
								}
							}
						}
					}
				}
				TZLog.i(tag, "end read email_array size = " + inviteEmailList.size());
				// When there are results, the flag is cleared on the main thread right after
				// ContactInviteMgr receives the list. When there are none, it is cleared here, and
				// the refresh broadcast still goes out so listeners are told.
				if(inviteEmailList.size() > 0) {
					DTApplication.getInstance().executeInMainthread(new Runnable() {
						@Override
						public void run() {
							ContactInviteMgr.getInstance().clearForInitInviteEmail();
							ContactInviteMgr.getInstance().setInviteEmailList(inviteEmailList);
							isLoadingEmail = false;
							DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.REFRESH_INVITE_SMS_OR_EMAIL_LIST));
							TZLog.i(tag, "send broadcast read email_array size = " + inviteEmailList.size());
						}
					});
				} else {
					setLoadingEmail(false);
					DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.REFRESH_INVITE_SMS_OR_EMAIL_LIST));
					TZLog.i(tag, "send broadcast read email_array size = " + inviteEmailList.size());
				}
			}
		}).start();
	}
	/**
	 * Builds the sorted invite SMS list on a background thread.
	 */
	public static void initInviteSMSList(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				if(DBContactManager.isLoadingSMS){
					return;
				}
				setLoadingSMS(true);
				// Sorts the list object ContactDataMgr returns, in place, on this worker thread.
				final ArrayList<InviteContactListItemModel> inviteSMSList = ContactDataMgr.getInstance().getInviteContactList();
				if(inviteSMSList != null && inviteSMSList.size() > 0){
					System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
					try {
						Collections.sort(inviteSMSList, new Comparator<InviteContactListItemModel>() {
							@Override
							public int compare(InviteContactListItemModel contactOne,
									InviteContactListItemModel contactTwo) {
								// Orders rows by the first pinyin character. Rows starting above
								// 'z' (non-ASCII) come first and compare by code point among
								// themselves; the rest compare by their first-spell strings. For
								// example, "émile" vs "alice" gives -1. A first character exactly
								// 'z' on either side falls to the last branch. An empty pinyin
								// throws from charAt, and the catch leaves the list as far as it
								// was sorted.
								char firstLetterOne = contactOne.getPinyin().toLowerCase().charAt(0);
								char firstLetterTwo = contactTwo.getPinyin().toLowerCase().charAt(0);
								if (firstLetterOne > 'z' && firstLetterTwo < 'z') {
									return -1;
								} else if (firstLetterOne > 'z' && firstLetterTwo > 'z') {
									return Integer.valueOf(firstLetterOne).compareTo(Integer.valueOf(firstLetterTwo));
								} else if (firstLetterOne < 'z' && firstLetterTwo > 'z') {
									return 1;
								} else {
									return PingYinUtil.converterToFirstSpell(contactOne.getPinyin()).toLowerCase().compareTo(PingYinUtil.converterToFirstSpell(contactTwo.getPinyin()).toLowerCase());
								}
							}
						});
					} catch (Exception ex) {

					}
				}
				// A null or empty list clears the flag here and still broadcasts, so listeners see
				// the refresh.
				if(inviteSMSList == null || inviteSMSList.size() <= 0){
					setLoadingSMS(false);
					DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.REFRESH_INVITE_SMS_OR_EMAIL_LIST));
				}else{
					DTApplication.getInstance().executeInMainthread(new Runnable() {
						@Override
						public void run() {
							ContactInviteMgr.getInstance().clearForInitInviteSMS();
							ContactInviteMgr.getInstance().setInviteSMSList(inviteSMSList);
							isLoadingSMS = false;
							DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.REFRESH_INVITE_SMS_OR_EMAIL_LIST));
						}
					});
				}
			}
		}).start();

	}
	
	/**
	 * Checks the name substring first, then rawData. A key of only letters and underscores must
	 * match a whole word. Any other key is quoted with Pattern.quote, so characters such as '+'
	 * match literally: key "+1555" matches rawData "+15551234".
	 */
	private static boolean inviteContactIsMatched(InviteContactListItemModel contact, String key) {
		if(contact.getContactName().toLowerCase(Locale.US).indexOf(key) != -1) {
			return true;
		}
		String rawData = contact.getRawData();
		boolean result = false;
		if(key.matches("[a-zA-Z_]*")) {
			// if only contains English
			if(rawData.matches(".*\\b" + key + "\\b.*")) {
				result = true;
			}
		}else {
			if(rawData.matches(".*" + Pattern.quote(key) + ".*")) {
				result = true;
			}
		}
		TZLog.i(tag, "raw data: " + rawData + ", result: " + result);
		return result;
	}

	/**
	 * True when dt_user has at least one row for this id.
	 */
	public static boolean isElraniaUserInFriendList(long userId) {
		boolean ret = false;
		SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
		String[] columns = new String[] {"userId"};
		String selection = "userId = ?";
		String[] selectionArgs = new String[] { "" + userId };
		String groupBy = null;
		String having = null;
		String orderBy = null;
		
		Cursor cursor = db.query("dt_user", columns, selection, selectionArgs, groupBy, having, orderBy);
		if(cursor != null) {
			while(cursor.moveToNext()) {
				ret = true;
			}
			cursor.close();
		}
		
		return ret;
	}

	/**
	 * Exact match on groupName over dt_group rows of any groupType. A null name returns false.
	 */
	public static boolean isGroupNameExist(String groupName) {
		boolean ret = false;
		if(groupName == null){
			TZLog.e(tag, "isGroupNameExist groupName is null");
			return false;
		}
		SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
		String[] columns = null;
		String selection = "groupName=?";
		String[] selectionArgs = new String[]{groupName};
		String groupBy = null;
		String having = null;
		String orderBy = null;
		
		Cursor cursor = db.query("dt_group", columns, selection,
				selectionArgs, groupBy, having, orderBy);
		if(cursor != null) {
			while(cursor.moveToNext()) {
				ret = true;
			}
			cursor.close();
		}
		
		return ret;
	}

	/**
	 * The ids are raw contact ids from the provider. The result maps each id to its joined extra
	 * text.
	 */
	public static HashMap<Long, String> loadContactAditionalInfo(ArrayList<Long> contactIds) {
		return queryAdditionalInfoFromDB(contactIds);
	}
	
	public static void mergeFriendList(ArrayList<DTFriend> newFriendList) {
		// needSaved and oldLastVersionCode are set again for each user entry before they are used.
		boolean needSaved = false;
		int oldLastVersionCode = 0;
		// Works on copies: oldGroupList stays fixed for the lookups, while currentGroupList drops
		// groups that are updated or deleted.
		ArrayList<DTFriend> currentFriendList = new ArrayList<DTFriend>();
		currentFriendList.addAll(newFriendList);
		
		// get the old db of current list.
		ArrayList<ContactListItemModel> oldElraniaUsers = new ArrayList<ContactListItemModel>();
		oldElraniaUsers.addAll(ContactDataMgr.getInstance().getElraniaContactList());
		ArrayList<GroupModel> oldGroupList = new ArrayList<GroupModel>();
		ArrayList<GroupModel> currentGroupList = new ArrayList<GroupModel>();
		currentGroupList.addAll(ContactDataMgr.getInstance().getGroupList());
		oldGroupList.addAll(ContactDataMgr.getInstance().getGroupList());
		
		TZLog.i(tag, String.format("mergeFriendList newElraniaUserCount(%d) oldDingtoneusers count(%d)", 
				currentFriendList.size(), oldElraniaUsers.size()));
		
		// Groups found new in this merge are collected again from scratch for HD image download.
		ContactDataMgr.getInstance().clearHdImageNewGroups();

		// Both merging flags are set for the whole merge. The group flag is cleared at the end
		// only when no group is queued for download.
		HdImageManager.getInstance().setIsUserMerging(true);
		HdImageManager.getInstance().setIsGroupMerging(true);
		if(currentFriendList.size() > 0) {
			for(DTFriend dtFriend : currentFriendList) {
				TZLog.d(tag, "mergeFriendList userId = " + dtFriend.userId + " elraniaId = " + dtFriend.dingonteId
						+ " displayName = " + dtFriend.displayName + " userType = "  + dtFriend.type + " presence " + dtFriend.presenceStatus);
				TZLog.d(tag, "mergeFriendList name " + dtFriend.displayName + " md5Number " + dtFriend.md5PhoneNumber + " md5Number2 " + dtFriend.md5PhoneNumber2);
				// Type 0 entries are users, and types 1 and 6 are groups. Entries of any other
				// type are ignored.
				if(dtFriend.type == 0) {
					// Entries with a 0 userId or elraniaId are skipped; saveElrania rejects them
					// too.
					if(dtFriend.dingonteId == 0 || dtFriend.userId == 0) {
						continue;
					}
					// The old in-memory friend is read before it is replaced, because it carries
					// local fields that the server entry lacks: display name, local profile
					// version and HD version.
					DTFriend originFriend = ContactDataMgr.getInstance().getDTFriend(dtFriend.userId);
					
					ContactDataMgr.getInstance().removeDTFriend(dtFriend.userId);
					ContactDataMgr.getInstance().addDTFriend(dtFriend);


					if(originFriend == null) {
						// save it and this is new added elrania user
						needSaved = true;
						oldLastVersionCode = 0;
						TZLog.d(tag, "need saved");
					} else {
						String originalDisplayName = originFriend.displayName;
						// A non-empty local display name wins over the server one.
						if(originalDisplayName != null && !"".equals(originalDisplayName)) {
							dtFriend.displayName = originalDisplayName;
						}
						oldLastVersionCode = originFriend.localProfileVersionCode;
						dtFriend.localProfileVersionCode = oldLastVersionCode;
						
						dtFriend.localHdVer = originFriend.hdHeadImgVersion;
						
						// isChanged decides whether dt_user gets a new row. A friend not known
						// before is always saved.
						needSaved = originFriend.isChanged(dtFriend);
						if(needSaved) {
							TZLog.d(tag, "The elrania friend info has changed " + dtFriend.userId + " name " + dtFriend.displayName);
						}
					}
					if(needSaved) {
						// Saved with a null photo, and with the old local profile version going
						// into reserved2. saveElrania skips the row if either id is 0.
						DBContactManager.saveElrania(dtFriend.userId, dtFriend.dingonteId, dtFriend.displayName, dtFriend.md5PhoneNumber, dtFriend.md5PhoneNumber2, null, 
								dtFriend.loginTime, dtFriend.areaCode, dtFriend.countryCode, dtFriend.devicesVersionCode, dtFriend.flag, dtFriend.presenceStatus, dtFriend.presenceMessage, dtFriend.profileVersionCode, 
								dtFriend.facebookId, dtFriend.photoUrl, dtFriend.md5Email, dtFriend.nickName, oldLastVersionCode, dtFriend.privatePhoneNumberList);
					}
				}else if(dtFriend.type == 6 || dtFriend.type == 1){
					TZLog.d(tag, "mergeFriendList groupId = " + dtFriend.userId + " groupName = " + dtFriend.displayName);
					boolean isFindContact = false;

					// Groups are matched by id against the snapshot taken before the merge.
					for(int i = 0, j = oldGroupList.size(); i < j; i++) {
						GroupModel gmSoc = oldGroupList.get(i);
						if(gmSoc.getGroupId() == dtFriend.userId) {
							//the group has exist in DB, just update it.
							TZLog.d(tag, "Find exist group group=" + dtFriend.userId + " versionCode=" + dtFriend.profileVersionCode + " oldVersionCode=" +gmSoc.getGroupVersion());
							// Only the detail version taken from the server profile version by
							// ProfileUtils is compared with the stored groupVersion. When the
							// detail version is newer, the group is renamed in dt_group and its id
							// is queued for download. The HD image check runs either way.
							int currDetailVersion = ProfileUtils.getDetailVersionCode(dtFriend.profileVersionCode);
							int oldDetailVersion = (int)gmSoc.getGroupVersion();
							
							TZLog.d(tag, " group newDetailVersion " + currDetailVersion + " oldDetailVersion " + oldDetailVersion);
							
							if (currDetailVersion > oldDetailVersion) {
								currentGroupList.remove(gmSoc);
								updateGroupNameByGroupId(gmSoc.getGroupId(), dtFriend.displayName);
								ContactDataMgr.getInstance().addUpdataGroupIdToList(dtFriend.userId);
							}
							
							TZLog.d(tag, "Exist group id " + dtFriend.userId + " hdimageVersion " + dtFriend.hdHeadImgVersion + " old hdimageVersion " + gmSoc.getHdHeadImgVersion());
							GroupMgr.getInstance().updateGroupHdImageOrOldPhoto(dtFriend, gmSoc);
							
							isFindContact = true;
							break;											
						}
					}
					// A group missing from the snapshot is queued for download, its conversation
					// is marked with 0 in updateIsValidByConId, and it is kept for an HD image
					// fetch. Deleted groups below are marked with 1.
					if(!isFindContact) {
						//New group added should download it to database.
						TZLog.d(tag, "New group added groupId = " + dtFriend.userId + " groupVersion=" + dtFriend.profileVersionCode);
						ContactDataMgr.getInstance().addUpdataGroupIdToList(dtFriend.userId);

						ConversationMgr.getInstance().updateIsValidByConId(
								dtFriend.userId, dtFriend.displayName, 0);

						// remember the new group so its hd image can be fetched.
						TZLog.d(tag, "New group id " + dtFriend.userId + " hdimageVersion " + dtFriend.hdHeadImgVersion);
						ContactDataMgr.getInstance().addHdImageNewGroup(dtFriend);
					}
				}
			}
		
			// Any old friend not present as a type 0 entry is deleted from memory and from the
			// tables. Its linked contact id is collected so that contact gets queryState 0 and is
			// queried again.
			ArrayList<Integer> contactIdArray = new ArrayList<Integer>();
			// go through the old elrania user list to find which one needed del.
			for(ContactListItemModel clItem : oldElraniaUsers) {
				boolean needRemained = false;
				for(int i = 0, j = currentFriendList.size(); i < j; i++) {
					DTFriend dtFriendSoc = currentFriendList.get(i);
					if(dtFriendSoc.type == 0 && clItem.getUserId() == dtFriendSoc.userId) {
						needRemained = true;
						break;
					}
				}
				if(!needRemained) {
					if(clItem.getContactId() != 0) {
						contactIdArray.add((int)clItem.getContactId());
					}
					DBContactManager.deleteElraniaByUserId(clItem.getUserId());
				}
			}

			if(contactIdArray.size() > 0) {
				final ArrayList<Integer> needUpdateContactIds = contactIdArray;
				// Posted to DBThread, so the query-state reset and the re-query run after this
				// method's deletes.
				DBThread.getInstance().post(new Runnable() {
					@Override
					public void run() {
						ContactManager.updateQueryStateOfSystemContacts(needUpdateContactIds, 0);
						ContactManager.QuerySystemContacts();
					}
				});
			} 
			// Old groups that are absent from the new list as type 1 or 6 are deleted from
			// dt_group, keeping members with a pending invite, and their conversation is marked
			// with 1.
			for(GroupModel gmSoc : oldGroupList) {
				boolean needRemained = false;
				for(int i = 0, j = currentFriendList.size(); i < j; i++) {
					DTFriend soc = currentFriendList.get(i);
					if((soc.type == 1 || soc.type == 6) && gmSoc.getGroupId() == soc.userId) {
						needRemained = true;
						break;
					}
				}
				if(!needRemained) {
					TZLog.d(tag, "mergeFriendList delete group gourpId = " + gmSoc.getGroupId() + " groupName = " + gmSoc.getGroupName());
					DBContactManager.deleteGroupInDB(gmSoc.getGroupId());
					currentGroupList.remove(gmSoc);

					ConversationMgr.getInstance().updateIsValidByConId(gmSoc.getGroupId(), gmSoc.getGroupName(), 1);
				}
			}
			
		} else {
			// the new friend list is empty, so remove all old elrania users and reset the query state of their system contacts.
			ArrayList<Integer> contactIdArray = new ArrayList<Integer>();
			for(ContactListItemModel clItem : oldElraniaUsers) {
				if(clItem.getContactId() != 0) {
					contactIdArray.add((int)clItem.getContactId());
				}
				DBContactManager.deleteElraniaByUserId(clItem.getUserId());
			}
			if(contactIdArray.size() > 0) {
				final ArrayList<Integer> needUpdateContactIds = contactIdArray;
				DBThread.getInstance().post(new Runnable() {
					@Override
					public void run() {
						ContactManager.updateQueryStateOfSystemContacts(needUpdateContactIds, 0);
						ContactManager.QuerySystemContacts();
					}
				});
			} 
			
			// With an empty list, every group known before the merge is removed as well.
			for(GroupModel gmSoc : oldGroupList) {
				TZLog.d(tag, "mergeFriendList delete group gourpId = " + gmSoc.getGroupId() + " groupName = " + gmSoc.getGroupName());
				DBContactManager.deleteGroupInDB(gmSoc.getGroupId());
				currentGroupList.remove(gmSoc);
				ConversationMgr.getInstance().updateIsValidByConId(gmSoc.getGroupId(), gmSoc.getGroupName(), 1);
			}
		}
		TZLog.i(tag, String.format("MergeFriendList initElraniaContactList threadId(%d)" , Thread.currentThread().getId()));
		
		// Rebuilds from memory if the phone contacts were already read, otherwise from the tables
		// just updated.
		initElraniaContactList();

		// Groups queued above, either new or with a newer version, trigger DownloadGroup.
		if (ContactDataMgr.getInstance().getUpdataGroupIdListSize() > 0) {
			ContactManager.DownloadGroup();
		} else {
			HdImageManager.getInstance().setIsGroupMerging(false);
		}
		
	}

	/**
	 * Collects searchable extra info (organization, website, address, event, relation, im, note) per raw contact id.
	 */
	private static HashMap<Long, String> queryAdditionalInfoFromDB(ArrayList<Long> contactIds) {
		HashMap<Long, String> additionalInfo = new HashMap<Long, String>();
		if(contactIds == null || contactIds.size() == 0) {
			return additionalInfo;
		}
		// Any Throwable is caught, so a provider failure returns whatever was collected so far,
		// possibly an empty map.
		Cursor c = null;
		try {
			long beginTime = System.nanoTime();
			// Builds an IN list of quoted ids, for example [5, 9] gives ('5','9').
			StringBuffer idList = new StringBuffer("(");
			for (int i = 0; i < contactIds.size(); i++) {
				idList.append("'").append(contactIds.get(i)).append("'");
				if (i < contactIds.size() - 1) {
					idList.append(",");
				}
			}
			idList.append(")");
			// A null projection returns every Data column, because each mimetype keeps its values
			// in different data columns.
			c = DTApplication.getInstance().getContentResolver().query(ContactsContract.Data.CONTENT_URI, null,
					"raw_contact_id in " + idList, null, null);
			if (c != null) {
				while (c.moveToNext()) {
					long contactId = c.getLong(c.getColumnIndex("raw_contact_id"));
					String mimeType = c.getString(c.getColumnIndex("mimetype"));
					StringBuffer info = new StringBuffer();
					// These strings are the provider's item types for each kind. Rows of other
					// kinds, such as phones, emails or names, add an empty string.
					if ("vnd.android.cursor.item/organization".equals(mimeType)) {
						info.append(getStringInContactCursor(c, new String[]{"data4", "data1", "data5"})).append(" ");
					} else if ("vnd.android.cursor.item/website".equals(mimeType)) {
						info.append(getStringInContactCursor(c, new String[]{"data1"})).append(" ");
					} else if ("vnd.android.cursor.item/postal-address_v2".equals(mimeType)) {
						info.append(getStringInContactCursor(c, new String[]{"data10", "data8", "data7", "data4", "data9"})).append(" ");
					} else if ("vnd.android.cursor.item/contact_event".equals(mimeType)) {
						info.append(getStringInContactCursor(c, new String[]{"data1"})).append(" ");
					} else if ("vnd.android.cursor.item/relation".equals(mimeType)) {
						info.append(getStringInContactCursor(c, new String[]{"data1"})).append(" ");
					} else if ("vnd.android.cursor.item/im".equals(mimeType)) {
						info.append(getStringInContactCursor(c, new String[]{"data1"})).append(" ");
					} else if ("vnd.android.cursor.item/note".equals(mimeType)) {
						info.append(getStringInContactCursor(c, new String[]{"data1"})).append(" ");
					}
					// Several rows of one contact are joined with spaces, so the map holds one
					// string per raw contact id.
					if (additionalInfo.containsKey(contactId)) {
						additionalInfo.put(contactId, additionalInfo.get(contactId) + " " + info.toString());
					} else {
						additionalInfo.put(contactId, info.toString());
					}
				}
				c.close();
			}
			TZLog.i(tag, "queryAdditionalInfoFromDB - time: " + (System.nanoTime() - beginTime) / 1000000L);
		} catch (Throwable e) {
			
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
		return additionalInfo;
	}

	/**
	 * Load the elrania friends saved in db into memory.
	 */
	public static void readDTFriendList() {
		SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
		
		String[] elraniaUserColum = new String[]{"userId", "elraniaId", "name", "md5PhoneNum", "md5PhoneNum2",
				"md5Email", "facebookId","flag" , "devicesVersionCode", "profileVersionCode", "areaCode", "countryCode", "reserved2", "reserved3"};
		String[] elraniaUserSelectValue = new String[]{DtAppInfo.getInstance().getUserID()};
		String elraniaSelect = "userId <> ?";
		String orderBy = null;
		// Loads every other user's dt_user row into ContactDataMgr as a DTFriend. mergeFriendList
		// later compares incoming entries with these.
		Cursor elraniaUserCusor = db.query("dt_user", elraniaUserColum, elraniaSelect, elraniaUserSelectValue, null, null, orderBy);
		if(elraniaUserCusor != null) {
			while(elraniaUserCusor.moveToNext()) {
				long userId = elraniaUserCusor.getLong(0);
				long elraniaId = elraniaUserCusor.getLong(1);
				String name = elraniaUserCusor.getString(2);
				String md5PhoneNumber = elraniaUserCusor.getString(3);
				String md5PhoneNumber2 = elraniaUserCusor.getString(4);
				String md5Email = elraniaUserCusor.getString(5);
				long facebookId = elraniaUserCusor.getLong(6);
				int flag = elraniaUserCusor.getInt(7);
				int devicesVerCode = elraniaUserCusor.getInt(8);
				int profileVerCode = elraniaUserCusor.getInt(9);
				int areaCode = elraniaUserCusor.getInt(10);
				int countryCode = elraniaUserCusor.getInt(11);
				int lastVerCode = elraniaUserCusor.getInt(12);
				
				DTFriend dtFriend = new DTFriend();
				dtFriend.userId = userId;
				dtFriend.dingonteId = elraniaId;
				dtFriend.displayName = name;
				dtFriend.md5PhoneNumber = md5PhoneNumber;
				dtFriend.md5PhoneNumber2 = md5PhoneNumber2;
				dtFriend.md5Email = md5Email;
				dtFriend.facebookId = facebookId;
				dtFriend.flag = flag;
				dtFriend.devicesVersionCode = devicesVerCode;
				dtFriend.profileVersionCode = profileVerCode;
				dtFriend.areaCode = areaCode;
				dtFriend.countryCode = countryCode;
				// reserved2 holds the last local profile version, written by saveElrania,
				// updateElraniaUserDataToDB and updateLocalProfileVersionCodeOfElraniaUser.
				dtFriend.localProfileVersionCode = lastVerCode;
				
				ContactDataMgr.getInstance().addDTFriend(dtFriend);
			}
			elraniaUserCusor.close();
		}
		
		ArrayList<DTFriend> dtFriendArray = ContactDataMgr.getInstance().getDTFriendArray();
		if(dtFriendArray != null) {
			// HD versions are attached afterwards, with one dt_head_hdimage query per friend.
			for(DTFriend df : dtFriendArray) {
				DTHdImageInfo hdImageInfo = DBContactManager.getDTImageInfoById(df.userId);
				if(hdImageInfo != null) {
					df.hdHeadImgVersion = hdImageInfo.hdVer;
				}
			}
		}
	}
	
	/**
	 * Fetch the system contact data from database.
	 */
	public static void readPhoneContacts() {
		// Builds in-memory contacts from local_user and local_user_data, ordered by the pinyin
		// sort key. It then marks the read as finished, so initElraniaContactList can use the
		// in-memory path.
		CallTickCounter ticker = new CallTickCounter();
		// Logs both ids to Crashlytics, so later crash reports carry them.
		FirebaseCrashlytics.getInstance().log(" elraniaId = " + DtAppInfo.getInstance().getElraniaID() + " userId = " + DtAppInfo.getInstance().getUserID());
		ArrayList<ContactListItemModel> phoneContactList = new ArrayList<ContactListItemModel>();
		SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
		String[] localUserColum = new String[]{"contactId", "photo", "name", "queryState", "version", "sortKey"};
		String[] localUserDataColum = new String[]{"data2", "data3", "data1", "type" , "dataType"};
		String orderBy = "sortKey";
		// Ordered by sortKey, the pinyin that saveContact stores, so the list comes out
		// alphabetical.
		Cursor localUserCursor = db.query("local_user", localUserColum, null, null, null, null, orderBy);
		if(localUserCursor != null) {
			localUserCursor.getCount();
			while(localUserCursor.moveToNext()) {
				long contactId = localUserCursor.getLong(0);
				String name = localUserCursor.getString(2);
				int queryState = localUserCursor.getInt(3);
				int version = localUserCursor.getInt(4);
				String pinyinName = localUserCursor.getString(5);
				ErrorReporter.assertNotNull("pingyinName should not be null", pinyinName);
				ArrayList<ContactListItemModel.ContactDataEntry> phoneNumberArray = new ArrayList<ContactDataEntry>();
				ArrayList<ContactListItemModel.ContactDataEntry> emailArray = new ArrayList<ContactDataEntry>();
				ContactListItemModel phoneContact = new ContactListItemModel();
				phoneContact.setContactId(contactId);
				phoneContact.setContactName(name);
				phoneContact.setVersionCode(version);
				phoneContact.setFlag(1);
				phoneContact.setCallCount(0);
				phoneContact.setMsgCount(0);
				phoneContact.setNeedShowNum(false);
				phoneContact.setUserId(0);
				phoneContact.setPhoneNumberArray(phoneNumberArray);
				phoneContact.setEmailArray(emailArray);
				phoneContact.setQueryState(queryState);
				phoneContact.setPingyinName(pinyinName);
				String[] localUserDataSelectValue = new String[]{"" + contactId};
				// Data rows are ordered by the 'type' column, descending. One kind always comes
				// before the other, and the first row read becomes the contact's primary value.
				Cursor localUserDataCursor = db.query("local_user_data", localUserDataColum, "contactId=?", localUserDataSelectValue, null, null, "type desc");
				if(localUserDataCursor != null) {
					while(localUserDataCursor.moveToNext()) {
						String data = localUserDataCursor.getString(0);
						String md5Data = localUserDataCursor.getString(1);
						String originalData = localUserDataCursor.getString(2);
						int dataType = localUserDataCursor.getInt(3);
						phoneContact.setDataType(dataType);
						
						int type = localUserDataCursor.getInt(4);
						ContactListItemModel.ContactDataEntry entry = new ContactListItemModel.ContactDataEntry();
						entry.setData(data);
						entry.setType(type);
						entry.setmOriginalData(originalData);
						entry.setMd5Data(md5Data);
						entry.setDataType(dataType);
						// Entries not yet parsed are parsed and hashed once the account is
						// activated. Phone numbers go through PhoneNumberParser, falling back to
						// the stored data2; emails keep their original text. data is updated too,
						// so the primary number set below uses the parsed form.
						if (!entry.hasParsed()) {
			        		if(DtAppInfo.getInstance().isActivated()) {
				        		String parsedNumber = null;
				        		if (dataType == LocalUserDataTable.LOCAL_USER_DATA_TYPE_PHONE) {
				        			parsedNumber = PhoneNumberParser.parserPhoneNumber(originalData);
				        			if (parsedNumber == null || "".equals(parsedNumber)) {
				        				parsedNumber = data;
				        			}
				        		} else {
				        			parsedNumber = originalData;
				        		}

				        		String md5Str = DtUtil.md5HexDigest(parsedNumber);
				        		entry.setData(parsedNumber);
				        		entry.setMd5Data(md5Str);	
				        		data = parsedNumber;
			        		}
						}

						phoneContact.setDataDesc(type);
						// The first entry read fixes the contact's primary number and its show
						// string.
						if(phoneContact.getContactNum() == null || phoneContact.getContactNum().isEmpty()) {
							phoneContact.setContactNum(data);
							phoneContact.setContactShowNumString(originalData);
							phoneContact.setDataType(dataType);
						}
						// Phone numbers are deduplicated on digits only, so "+1 555-0100" and
						// "15550100" count as one number. Emails need an exact match.
						if (dataType == LocalUserDataTable.LOCAL_USER_DATA_TYPE_PHONE) {
							boolean needAdd = true;
							for(ContactListItemModel.ContactDataEntry item : phoneNumberArray) {
								String knownDigits = item.getData().replaceAll("[^\\d]*", "");
								String newDigits = entry.getData().replaceAll("[^\\d]*", "");
								if(knownDigits.equals(newDigits)) {
									needAdd = false;
									break;
								}
							}
							if(needAdd) {
								phoneNumberArray.add(entry);
							}
						} else if (dataType == LocalUserDataTable.LOCAL_USER_DATA_TYPE_EMAIL) {
							boolean needAdd = true;
							for(ContactListItemModel.ContactDataEntry item : emailArray) {
								if(item.getData().equals(entry.getData())) {
									needAdd = false;
									break;
								}
							}
							if(needAdd) {
								emailArray.add(entry);
							}
						}
					}
					localUserDataCursor.close();
				}
				if(phoneContact.getPhoneNumberArray() != null) {
					phoneContact.setPhoneCount(phoneContact.getPhoneNumberArray().size());
				}
				
				phoneContactList.add(phoneContact);
			}
			localUserCursor.close();
		}
		
		// setReadContactsFinished must follow the add and generate calls, because
		// initElraniaContactList trusts the in-memory data once this flag is set.
		ContactDataMgr.getInstance().addAllPhoneContacts(phoneContactList);
		ContactDataMgr.getInstance().generateSystemContactsList();
		ContactDataMgr.getInstance().setReadContactsFinished(true);
		// An empty copy (the phone's contacts refused so far) leaves the keypad search open to the
		// contacts read once access is given.
		if (!phoneContactList.isEmpty()) DTApplication.getInstance().executeInMainthread(new Runnable() {
			@Override
			public void run() {
				ContactSearchManager.getInstance().setInitialized();
			}
		});
		TZLog.i(tag, "readPhoneContacts cost " + ticker.getElapsedTime() + "ms total size " + phoneContactList.size());
	}
	
	/**
	 * The ids arrive as decimal strings. A non-numeric one throws NumberFormatException and stops
	 * the loop, and the deletes already done stay done.
	 */
	public static void removeSubUsersOfGroup(long groupId, ArrayList<String> removedUserList) {
		for(String userId : removedUserList) {
			deleteGroupSubUser(groupId, Long.valueOf(userId));
		}
	}
	
	public static void removeSubUsersOfGroupAsync(final long groupId, final ArrayList<String> removedUserList) {
		DBThread.getInstance().post(new Runnable() {
			@Override
			public void run() {
				removeSubUsersOfGroup(groupId, removedUserList);
			}
		});
	}
	
	/**
	 * Make sure all the local_user row's query state is set to 0 which means init value.
	 */
	public static void resetContactQueryStateFromQueryingToInit() {
		// Only rows in state 1 are set back to 0; rows in any other state are left as they are.
		SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
		String whereClause = "queryState=?";
        String[] whereArgs = {"1"};
		ContentValues values = new ContentValues();
		values.put("queryState", 0);
		int count = db.update("local_user", values , whereClause, whereArgs);
		if(count < 0) {
			String.format("resetContactQueryStateFromQueryingToInit update failed");
		}
	}
	
	/**
	 * SAVE_CONTACT_FINISHED is false while the provider is read and becomes true once
	 * saveAllPhoneContacts returns, which is before the posted DBThread write has run. The system
	 * contact query follows only when the app is logged in.
	 */
	public static void saveAllContactToDB() {
		DBGlobal.SAVE_CONTACT_FINISHED = false;
		TZLog.i(tag, "saveAllPhoneContact begin");
		ArrayList<Long> localContactIds = new ArrayList<Long>();
		saveAllPhoneContacts(localContactIds);
		TZLog.i(tag, "saveAllPhoneContact end");
		DBGlobal.SAVE_CONTACT_FINISHED = true;
		DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.CONTACT_REFRESH_COMPLETE));
		if(AppConnectionManager.getInstance().isAppLogined()) {
			ContactManager.QuerySystemContactsInBackground();
		}
	}
	
	/**
	 * email and phone contacts can be from one contact person.
	 * @param contactById
	 */
	public static void saveAllEmailContacts(SparseArray<ContactListItemModel> contactById) {
		// Adds the provider's email rows to the SparseArray keyed by raw contact id narrowed to
		// int, creating models for email-only contacts. It runs after the phone pass, so a contact
		// with both keeps its phone as primary. SYSTEM_CONTACTS_COUNT grows by the email row
		// count.
		String[] emailProjection = new String[]{
        		ContactsContract.Contacts.Data.RAW_CONTACT_ID,
                Email.DISPLAY_NAME,
                Email.PHOTO_ID,
                Email.DATA,
                Email.DATA_VERSION,
                Email.TYPE
        };
		String selection = null;
        String[] selectionArgs = null;
		Cursor emailCusor  = null;
		try {
			emailCusor = DTApplication.getInstance().getContentResolver().
	        		query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, emailProjection, selection, selectionArgs, "raw_contact_id");
		} catch ( Exception e) {
			
		}
        if (emailCusor != null) {
        	DBGlobal.SYSTEM_CONTACTS_COUNT += emailCusor.getCount();
        	while(emailCusor.moveToNext()) {
        		long contactId = emailCusor.getLong(0);
        		String name = SpecialCharacterUtil.replaceSpecialCharacterUploadSystemContact(emailCusor.getString(1));
        		long photoId = emailCusor.getLong(2);
        		String emailStr = emailCusor.getString(3);
        		if (emailStr != null) {
        			emailStr = emailStr.toLowerCase(Locale.US);
        		} else {
        			// A null email becomes "", so the equals check below never meets null.
        			emailStr = "";
        		}
        		int version = emailCusor.getInt(4);
        		int emailType = emailCusor.getInt(5);
        		int localUserIndex = (int)contactId;
        		ContactListItemModel phoneContact = contactById.get(localUserIndex);
        		if(phoneContact == null){
        			phoneContact = new ContactListItemModel();
        			phoneContact.setContactId(contactId);
        			phoneContact.setVersionCode(version);
        			phoneContact.setContactName(name);
        			phoneContact.setQueryState(0);
        			phoneContact.setPingyinName(StringUtils.lowerCase(PingYinUtil.getPingYin(name).toLowerCase(), Locale.US));
        			if(photoId > 0){
        				byte[] photo = getPhoneContactPhotoByID(contactId);
        				updatePhotoByContactId(contactId, photo);
    				}
        			contactById.put(localUserIndex, phoneContact);
                }
        		
        		ArrayList<ContactDataEntry> emailArray = phoneContact.getEmailArray();
        		if(emailArray == null){
        			emailArray = new ArrayList<ContactDataEntry>();
        			phoneContact.setEmailArray(emailArray);
        		}
        		// Only a contact that has no primary value yet, meaning an email-only contact,
        		// takes its first email as the primary value.
        		if(phoneContact.getContactNum() == null || phoneContact.getContactNum().isEmpty()) {
        			phoneContact.setDataDesc(emailType);
        			phoneContact.setContactNum(emailStr);
        			phoneContact.setContactShowNumString(emailStr);
        			phoneContact.setDataType(LocalUserDataTable.LOCAL_USER_DATA_TYPE_EMAIL);
        		}

        		ContactDataEntry eEntry = new ContactDataEntry();
        		eEntry.setData(emailStr);
        		eEntry.setmOriginalData(emailStr);
        		eEntry.setType(emailType);
        		eEntry.setDataType(LocalUserDataTable.LOCAL_USER_DATA_TYPE_EMAIL);
        		
        		boolean needAdd = true;
        		// Exact-match dedupe. Emails were lowercased above, so case variants merge.
        		for(ContactDataEntry temp : emailArray) {
        			if(eEntry.getData().equals(temp.getData())) {
        				needAdd = false;
        				break;
        			}
        		}
        		if(needAdd){
        			emailArray.add(eEntry);
        		}
        	}
        	emailCusor.close();
        }
	}
	
	/**
 	* Save all system local contact to local database for very quqick search and display.
 	* @param contactIdList currently unused.
 	*/
	public static void saveAllPhoneContacts(ArrayList<Long> contactIdList) {
		TZLog.i(tag, "Begin saveAllPhoneContacts ");
		// Raw contact ids are narrowed to int to serve as SparseArray keys.
		SparseArray<ContactListItemModel> contactListById = new SparseArray<ContactListItemModel>();
        String[] phoneProjection = new String[]{
        		Phone.RAW_CONTACT_ID,
                Phone.DISPLAY_NAME,
                Phone.PHOTO_ID,
                Phone.NUMBER,
                Phone.DATA_VERSION,
                Phone.TYPE
        };
        String selection = null;
        String[] selectionArgs = null;
        CallTickCounter ticker = new CallTickCounter();
        Cursor phoneCursor = null;
        ticker.reset();
        try {
        	phoneCursor = DTApplication.getInstance().getContentResolver().
            		query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phoneProjection, selection, selectionArgs, "raw_contact_id");
        } catch (Exception e) {
        	TZLog.i(tag, "permission_err:saveAllPhoneContacts" + e.getMessage());
        }
        TZLog.i(tag, "saveAllPhoneContact query phone contacts cost " + ticker.getElapsedTime() + " ms");
        ticker.reset();
        if (phoneCursor != null) {
        	// Reset to the phone row count; saveAllEmailContacts then adds its own count.
        	DBGlobal.SYSTEM_CONTACTS_COUNT = phoneCursor.getCount();
        	while(phoneCursor.moveToNext()) {
        		long contactId = phoneCursor.getLong(0);
        		String name = SpecialCharacterUtil.replaceSpecialCharacterUploadSystemContact(phoneCursor.getString(1));
        		long photoId = phoneCursor.getLong(2);
        		String phoneNum = phoneCursor.getString(3);
        		int version = phoneCursor.getInt(4);
        		int phoneType = phoneCursor.getInt(5);
        		
        		TZLog.i(tag, "saveAllPhoneContacts local contact phone number " + LogAesUtil.encryptData(phoneCursor.getString(3)) + " name = " + name + " contactId = " + contactId);
        		// Rows arrive sorted by raw_contact_id, and every row of one raw contact is
        		// gathered into a single model under that key.
        		int localUserIndex = (int)contactId;
        		ContactListItemModel phoneContact = contactListById.get(localUserIndex);
        		if(phoneContact == null){
        			phoneContact = new ContactListItemModel();
        			phoneContact.setContactId(contactId);
        			phoneContact.setVersionCode(version);
        			phoneContact.setContactName(name);
        			phoneContact.setQueryState(0);
        			phoneContact.setPingyinName(StringUtils.lowerCase(PingYinUtil.getPingYin(name).toLowerCase(), Locale.US));
        			if(photoId > 0){
        				byte[] photo = getPhoneContactPhotoByID(contactId);
        				updatePhotoByContactId(contactId, photo);
    				}
        			contactListById.put(localUserIndex, phoneContact);
                }
        		
        		ArrayList<ContactDataEntry> phoneNumberArray = phoneContact.getPhoneNumberArray();
        		if(phoneNumberArray == null){
        			phoneNumberArray = new ArrayList<ContactDataEntry>();
        			phoneContact.setPhoneNumberArray(phoneNumberArray);
        		}
        		// the contact is linked to its first phone number.
        		if(phoneContact.getContactNum() == null || phoneContact.getContactNum().isEmpty()) {
        			phoneContact.setDataDesc(phoneType);
        			phoneContact.setContactNum(phoneNum);
        			phoneContact.setContactShowNumString(phoneNum);
        			phoneContact.setDataType(LocalUserDataTable.LOCAL_USER_DATA_TYPE_PHONE);
        		}
        		
        		ContactDataEntry pEntry = new ContactDataEntry();
        		pEntry.setData(phoneNum);
        		pEntry.setmOriginalData(phoneNum);
        		pEntry.setType(phoneType);
        		pEntry.setDataType(LocalUserDataTable.LOCAL_USER_DATA_TYPE_PHONE);
        		
        		boolean needAdd = true;
        		// An entry with null data never counts as a duplicate. Otherwise the digits-only
        		// rule of readPhoneContacts applies.
        		for(ContactDataEntry temp: phoneNumberArray) {
        			String knownDigits = null;
        			
        			if (temp.getData() != null) {
        				knownDigits = temp.getData().replaceAll("[^\\d]*", "");
        			}
        			String newDigits = null;
        			
        			if (pEntry.getData() != null) {
        				newDigits = pEntry.getData().replaceAll("[^\\d]*", "");
        			}
        					
        			if(knownDigits != null && knownDigits.equals(newDigits)) {
        				needAdd = false;
        				break;
        			}
        		}
        		if(needAdd){
        			phoneNumberArray.add(pEntry);
        		}
        	}
        	phoneCursor.close();
        }
        
        saveAllEmailContacts(contactListById);
        
        // add the contacts to ContactDataMgr now; the db write happens later on DBThread.
   		if (contactListById.size() > 0) {
   			// ContactDataMgr gets each model now. The same SparseArray is then written to the
   			// tables by DBThread, so it must not change after this point.
   			for (int i = 0; i < contactListById.size(); i++) {
   				ContactListItemModel contactListItemModel = contactListById.get(contactListById.keyAt(i));
   				if (contactListItemModel != null) {
   					ContactDataMgr.getInstance().addPhoneContact(contactListItemModel);
   				}
   			}
   			savePhoneContactsInDBThread(contactListById);
   		}

        // The read is marked done even when the provider queries failed, so later rebuilds take
        // the in-memory path; the keypad search is marked initialized only after a read, so the
        // contacts of a read after access is given still reach it.
        ContactDataMgr.getInstance().setReadContactsFinished(true);
        if (phoneCursor != null) DTApplication.getInstance().executeInMainthread(new Runnable() {
			@Override
			public void run() {
				ContactSearchManager.getInstance().setInitialized();
			}
		});
        
        // Runs last, so the system list it generates includes every contact added above.
        ContactDataMgr.getInstance().generateSystemContactsList();
        TZLog.i(tag, "SaveAllPhoneContacts cost " + ticker.getElapsedTime() + " ms");
	}
	
	/**
	 * Inserts one local_user row with the pinyin as sortKey. A failed insert (rid < 0) is only
	 * logged.
	 */
	private static void saveContact(long contactId, String name, String pinyinName, int version) {
		ErrorReporter.assertNotNull("pingyinName should not be null", pinyinName);
		SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
		ContentValues values = new ContentValues();
		values.put("contactId", contactId);
		values.put("name", name);
		values.put("sortKey", pinyinName);
		values.put("version", version);
		long rid = db.insert("local_user", null, values);
		String.format("saveContact contactId(%d) name(%s) rowId(%d)", contactId, name, rid);
		if(rid < 0) {
			TZLog.e(tag, String.format("saveContact failed"));
		}
	}
	
	/**
	 * Replaces the profile row on DBThread by a delete followed by an insert. The posted task
	 * reads the passed object when it runs, not when this method is called.
	 */
	public static void saveDTUserProfile(final DTUserProfileInfo dtUserProfileInfo) {
		if(dtUserProfileInfo == null) {
			return;
		}
		TZLog.i(tag, "saveDTUserProfile, gender:" + dtUserProfileInfo.gender);
		DBThread.getInstance().post(new Runnable() {
			@Override
			public void run() {
				SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
				ContentValues values = new ContentValues();
				values.put("userId", dtUserProfileInfo.getUserID());
				values.put("fullName", dtUserProfileInfo.getFullName());
				values.put("gender", dtUserProfileInfo.gender);
				values.put("birthday", dtUserProfileInfo.birthday);
				values.put("company", dtUserProfileInfo.company);
				values.put("school", dtUserProfileInfo.school);
				values.put("country", dtUserProfileInfo.address_country);
				values.put("state", dtUserProfileInfo.address_state);
				values.put("city", dtUserProfileInfo.address_city);
				values.put("note", dtUserProfileInfo.aboutme);
				values.put("profileVersionCode", dtUserProfileInfo.profileVerCode);
				// elraniaID is stored as text; getDTUserProfileByUserId reads empty text back as
				// 0.
				values.put("reserved1", dtUserProfileInfo.elraniaID +"");
				values.put("reserved2", dtUserProfileInfo.facebookName);
				values.put("reserved3", dtUserProfileInfo.age);
				values.put("reserved4", dtUserProfileInfo.complementBonus);
				values.put("reserved5", dtUserProfileInfo.emailUnverified);
				values.put("reserved6", dtUserProfileInfo.emailLocal);
				values.put("reserved7", dtUserProfileInfo.facebookJsonInfo);
				values.put("reserved8", dtUserProfileInfo.feeling);
				values.put("reserved9", dtUserProfileInfo.bgPhotoList);
				// marital + fromAddr is string concatenation: 2 and "Paris" give "2Paris", and 0
				// with a null fromAddr gives "0null". getDTUserProfileByUserId splits the value
				// after the first character.
				values.put("reserved10", dtUserProfileInfo.marital + dtUserProfileInfo.fromAddr);
				values.put("mobile", String.valueOf(dtUserProfileInfo.activeTime));
				
				String whereClaus = "userId =?";
				String[] whereArgs = {dtUserProfileInfo.getUserID() + ""};
				db.delete("dt_user_profile", whereClaus, whereArgs);
				db.insert("dt_user_profile", null, values);
			}
		});
	}
	
	public static void saveElrania(long userId, long elraniaId, String name, String md5PhoneNumber, String md5PhoneNumber2,
			byte[] photo, long loginTime, int areaCode, int countryCode, int devicesVersionCode, int flag, 
			int presenceStatus, String presenceMessage, int profileVersionCode, long facebookId, String photoUrl, String md5email, String nickName, int lastProfileVersionCode, ArrayList<String> privatePhoneNumberList) {
		TZLog.i(tag, String.format("saveElrania userId(%d) thread id(%d) email(%s)", userId, Thread.currentThread().getId(), md5email));
		// Rows with a 0 userId or elraniaId are never written.
		if(userId == 0 || elraniaId == 0) {
			TZLog.e(tag, "saveElrania userId=" + userId + " elraniaId=" + elraniaId + " user or elrania is 0");
			EventTracker.getInstance().trackException("saveElrania userId=" + userId + " elraniaId=" + elraniaId + " user or elrania is 0", false);
			return;
		}
		// Inserts one dt_user row on the calling thread. reserved1 holds the nickname, reserved2
		// the last local profile version, and reserved3 the private numbers.
		SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
		ContentValues values = new ContentValues();
		values.put("userId", userId);
		values.put("elraniaId", elraniaId);
		values.put("name", name);
		values.put("md5PhoneNum", md5PhoneNumber);
		values.put("md5PhoneNum2", md5PhoneNumber2);
		values.put("facebookId", facebookId);
		values.put("photoUrl", photoUrl);
		values.put("md5Email", md5email);
		values.put("lastLoginTime", loginTime);
		
		values.put("areaCode", areaCode);
		values.put("countryCode", countryCode);
		values.put("devicesVersionCode", devicesVersionCode);
		values.put("flag", flag);
		values.put("presenceStatus", presenceStatus);
		values.put("presenceMessage", presenceMessage);
		values.put("profileVersionCode", profileVersionCode);
		values.put("reserved1", nickName);
		values.put("reserved2", lastProfileVersionCode);

		// The private numbers are stored as JSON array text, such as ["123","456"]. A null list
		// stores "".
		if (privatePhoneNumberList != null) {
			JSONArray stringarray = new JSONArray();
			for (int i  =0; i < privatePhoneNumberList.size(); i++) {
				stringarray.put(privatePhoneNumberList.get(i));
			}

			String jsonRep = stringarray.toString();
			TZLog.i(tag, "save elrania friend jsonRep = " + jsonRep);
			values.put("reserved3", jsonRep);
		} else {
			values.put("reserved3", "");
		}
		
		db.insert("dt_user", null, values);
		
		// The photo is stored through HeadImgMgr, not in the row.
		HeadImgMgr.getInstance().saveHeadImage(userId, HeadImgMgr.HeaderType.Elrania, photo);
	}
	
	/**
	 * Writes one local_user_data row. data1 holds the text as entered. After activation, data2
	 * holds the parsed number (or the processed text when parsing fails; an email keeps its text)
	 * and data3 holds its md5.
	 * Before activation both hold the raw text, so md5 lookups miss the row unless data2 and data3
	 * are rewritten later, as updatePhoneNum does.
	 */
	private static void saveLocalUserData(long contactId, String phoneNum, int dataType, int type) {
		// A null or empty value writes no row.
		if(phoneNum == null || phoneNum.equals("")) {
			String.format("saveLocalUserData displayNum is empty");
			return;
		}
		SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
		ContentValues values = new ContentValues();
		values.put("contactId", contactId);
		values.put("type", type);
		values.put("dataType", dataType);
		values.put("data1", phoneNum);
		
		if(DtAppInfo.getInstance().isActivated()) {
    		String rawNumber = type == LocalUserDataTable.LOCAL_USER_DATA_TYPE_EMAIL ? phoneNum : PhoneNumberParser.parserPhoneNumber(phoneNum);
    		if(rawNumber == null) {
    			TZLog.e(tag, "raw num is null:" + phoneNum);
    			rawNumber = PhoneNumberParser.getProcessedString(phoneNum);
    		}
    		String md5Str = DtUtil.md5HexDigest(rawNumber);
    		values.put("data2", rawNumber);
    		values.put("data3", md5Str);
		}else {
			values.put("data2", phoneNum);
			values.put("data3", phoneNum);
		}

		db.insert("local_user_data", null, values);
	}
	
	/**
	 * Writes the local_user row, then one local_user_data row for each phone entry and each email
	 * entry, using each entry's original text. savePhoneContacts calls it inside its transaction.
	 */
	public static void savePhoneContact(ContactListItemModel contact) {
		
		saveContact(contact.getContactId(), contact.getContactName(), contact.getPingyinName(), contact.getVersionCode());
		
		ArrayList<ContactDataEntry> phoneDataArray = contact.getPhoneNumberArray();
		if(phoneDataArray != null && !phoneDataArray.isEmpty()) {
			for(ContactDataEntry entry : phoneDataArray) {
				String phoneNum = entry.getmOriginalData();
				int type = entry.getType();
				// The label goes into the dataType parameter and the kind into type. So the 'type'
				// column of local_user_data holds the phone/email kind and 'dataType' holds the
				// label. initElraniaContactList filters on 'type', and readPhoneContacts reads
				// both columns back the same way round.
				saveLocalUserData(contact.getContactId(), phoneNum, type, LocalUserDataTable.LOCAL_USER_DATA_TYPE_PHONE);
			}
		}
		
		ArrayList<ContactDataEntry> emailDataArray = contact.getEmailArray();
		if(emailDataArray  != null && !emailDataArray.isEmpty()) {
			for(ContactDataEntry entry: emailDataArray) {
				String email = entry.getmOriginalData();
				int type = entry.getType();
				saveLocalUserData(contact.getContactId(), email, type, LocalUserDataTable.LOCAL_USER_DATA_TYPE_EMAIL);
			}
		}
	}
	
	
	/**
	 * 
	 * @param list all system contacts
	 */
	private static void savePhoneContacts(SparseArray<ContactListItemModel> list) {
		// Splits the contacts into lists of at most 200, each saved in its own transaction. For
		// example, 450 contacts give batches of 200, 200 and 50. A failing batch rolls back alone,
		// and earlier batches stay written.
		TZLog.i(tag, "savePhoneContacts size = " + list.size());
		ArrayList<ContactListItemModel> contactList = new ArrayList<ContactListItemModel>();
		for(int i = 0; i < list.size(); i++) {
			ContactListItemModel model = list.get(list.keyAt(i));
			if(model != null) {
				contactList.add(model);
			}
			// write to the db in batches of 200 contacts.
			if(contactList.size() >= 200) {
				savePhoneContacts(contactList);
				contactList.clear();
			}
		}
		if(contactList.size() > 0) {
			savePhoneContacts(contactList);
		}
	}
	
	private static void savePhoneContactsInDBThread(final SparseArray<ContactListItemModel> sparseArray) {
		// Posted to DBThread. The SparseArray is not copied first, which is why
		// saveAllPhoneContacts leaves it alone after posting.
		DBThread.getInstance().post(new Runnable() {
			@Override
			public void run() {
				savePhoneContactsSparse(sparseArray);
			}
		});
	}
	
	private static void setLoadingEmailStatus(boolean loading) {
		isLoadingEmail = loading;
	}
	
	private static void setLoadingSMSStatus(boolean loading) {
		isLoadingSMS = loading;
	}
	
	public static void syncHdVersionToDisplayVersionInDB(final long userId) {
		DBThread.getInstance().post(new Runnable() {
			@Override
			public void run() {
				// Copies hdVer into reserved1, the display version, for the given id.
				final String info = "update dt_head_hdimage set reserved1 = hdVer  where userId = " + userId + ";";
				DatabaseManager.getInstance().getSqliteDB().execSQL(info);
			}
		});

	}
	
	/**
	 * Reads one raw contact's phone rows from the provider and appends them to the local tables.
	 * contactidList records ids whose local_user row was written; the caller's list is changed, so
	 * passing the same list across calls prevents a second local_user insert. Every phone row adds
	 * a new local_user_data row.
	 */
	public static void updateContactByIdForPhone(ArrayList<Long> contactidList, long contactId) {
		String[] phoneProjection = new String[]{
				Phone.RAW_CONTACT_ID,
				Phone.DISPLAY_NAME,
				Phone.PHOTO_ID,
				Phone.NUMBER,
				Phone.TYPE,
				Phone.DATA_VERSION
		};
		String selection=Phone.RAW_CONTACT_ID+"=?";
		String[] selectionArgs={""+contactId};
		Cursor phoneCursor = null;
		try {
			phoneCursor = DTApplication.getInstance().getContentResolver().
					query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phoneProjection, selection, selectionArgs, null);
		} catch (Exception e) {
			TZLog.i(tag, "permission_errphone_contact:" + e.getMessage());
		}
		if (phoneCursor != null) {
			TZLog.i(tag, "cursor != null");
			while(phoneCursor.moveToNext()) {
				String contactName = SpecialCharacterUtil.replaceSpecialCharacterUploadSystemContact(phoneCursor.getString(1));
				long photoId = phoneCursor.getLong(2);
				String phoneNum = phoneCursor.getString(3);
				int phoneType = phoneCursor.getInt(4);
				int version = phoneCursor.getInt(5);
				
				String pingyinName = StringUtils.lowerCase(PingYinUtil.getPingYin(contactName), Locale.US);
				TZLog.i(tag, "saveLocalUserData(contactId, phoneNum, phoneType,");
				
				// The local_user row and photo are written only for the first phone row of a
				// contact id not yet in the list.
				if(!contactidList.contains(contactId)){
					TZLog.i(tag, "saveContact(contactId, contactName, version);");
					contactidList.add(contactId);
					saveContact(contactId, contactName, pingyinName, version);
					if(photoId > 0){
						byte[] photo = DBContactManager.getPhoneContactPhotoByID(contactId);
						DBContactManager.updatePhotoByContactId(contactId, photo);
					}
				}
				saveLocalUserData(contactId, phoneNum, phoneType, LocalUserDataTable.LOCAL_USER_DATA_TYPE_PHONE);
			}
			phoneCursor.close();
		}
	}
	
	/**
	 * Updates only name and reserved2 (the local profile version) in dt_user, on DBThread.
	 */
	public static void updateElraniaUserDataToDB(final DTUserProfileInfo dtUserProfileInfo) {
		if(dtUserProfileInfo == null) {
			return;
		}
		TZLog.i(tag, "saveDTUserProfile, gender:" + dtUserProfileInfo.gender);
		DBThread.getInstance().post(new Runnable() {
			@Override
			public void run() {
				SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
				ContentValues values = new ContentValues();
				values.put("name", dtUserProfileInfo.getFullName());
				values.put("reserved2", dtUserProfileInfo.profileVerCode);
				
				String whereClaus = "userId =?";
				String[] whereArgs = {dtUserProfileInfo.getUserID() + ""};
				db.update("dt_user", values, whereClaus, whereArgs);
			}
		});
	}
	
	/**
	 * Writes reserved2, the same column getGroupBackGroundApplyToAllMemberFlag reads.
	 */
	public static void updateGroupBackGroundApplyToAllMemberFlag(long groupId, String applyAllFlag) {
		SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
		ContentValues values = new ContentValues();
		values.put("reserved2", applyAllFlag);
		String whereClaus = "groupId=?";
		String[] whereArgs = {"" + groupId};
		db.update("dt_group", values, whereClaus, whereArgs);
	}
	
	public static void updateGroupBackGroundUrl(long groupId, String groupBack) {
		SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
		ContentValues values = new ContentValues();
		// A null url is stored as "", so this path never writes null into reserved1.
		values.put("reserved1", groupBack==null? "":groupBack);
		String whereClaus = "groupId=?";
		String[] whereArgs = {"" + groupId};
		db.update("dt_group", values, whereClaus, whereArgs);
	}
	
	public static void updateGroupMemberAddUserDisable(long groupId, boolean disabled) {
		SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
		ContentValues values = new ContentValues();
		// Stored as "true" or "false"; initGroupList reads it back with Boolean.parseBoolean.
		values.put("reserved9", ""+ disabled);
		String whereClaus = "groupId=?";
		String[] whereArgs = {"" + groupId};
		db.update("dt_group", values, whereClaus, whereArgs);
	}
	
	/**
	 * The type dt_group holds for the group, or 0 when it holds no such group.
	 */
	public static int getGroupTypeByGroupId(long groupId) {
		Cursor c = DatabaseManager.getInstance().getSqliteDB().rawQuery("select groupType from dt_group where groupId=?", new String[] {String.valueOf(groupId)});
		int type = 0;
		if (c != null) {
			if (c.moveToFirst()) {
				type = c.getInt(0);
			}
			c.close();
		}
		return type;
	}

	/**
	 * Runs on the calling thread. mergeFriendList calls it when a newer group version arrives.
	 */
	public static void updateGroupNameByGroupId(long groupId, String groupName) {
		TZLog.d(tag, "===updateGroupNameByGroupId======START");
		SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
		ContentValues values = new ContentValues();
		values.put("groupName", groupName);
		String whereClaus = "groupId=?";
		String[] whereArgs = {"" + groupId};
		db.update("dt_group", values, whereClaus, whereArgs);
		TZLog.d(tag, "===updateGroupNameByGroupId======END");
	}
	
	/**
	 * Updates groupVersion and userCount together on the calling thread. The Update...ByGroupId
	 * variants above post similar updates to DBThread instead.
	 */
	public static void updateGroupVersionAndCountByGroupId(long groupId, long groupVersion, int memberCount) {
		SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
		ContentValues values = new ContentValues();
		values.put("groupVersion", groupVersion);
		values.put("userCount", memberCount);
		String whereClaus = "groupId=?";
		String[] whereArgs = {"" + groupId};
		db.update("dt_group", values, whereClaus, whereArgs);
	}
	
	public static void updateGroupVersionByGroupId(long groupId, long groupVersion) {
		SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
		ContentValues values = new ContentValues();
		values.put("groupVersion", groupVersion);
		String whereClaus = "groupId=?";
		String[] whereArgs = {"" + groupId};
		db.update("dt_group", values, whereClaus, whereArgs);
	}
	
	/**
	 * This function will update the version taken from the elrania friend list for a specified user. 
	 * @param userId
	 */
	public static void updateLocalProfileVersionCodeOfElraniaUser(final long userId, final int localProfileVersionCode) {
		// reserved2 is the column readDTFriendList loads as localProfileVersionCode.
		DBThread.getInstance().post(new Runnable() {
			@Override
			public void run() {
				SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
				ContentValues values = new ContentValues();
				values.put("reserved2", localProfileVersionCode);
				String whereClaus = "userId =?";
				String[] whereArgs = {"" + userId};
				db.update("dt_user", values, whereClaus, whereArgs);
			}
		});
	}
	
	public static void updateMd5EmailOfDtUser(long userId, String md5Email) {
		SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
		ContentValues values = new ContentValues();
		values.put("md5Email", md5Email);
		String whereClaus = "userId=?";
		String[] whereArgs = {"" + userId};
		// update returns the number of rows changed. An id with no dt_user row gives 0, which is
		// not logged.
		int ret = db.update("dt_user", values, whereClaus, whereArgs);
		if (ret < 0) {
			TZLog.e(tag, "updateMd5EmailOfDtUser failed");
		}
	}
	
	public static void updateMd5SeoncdPhoneNumberOfDtUser(long userId, String number) {
		SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
		ContentValues values = new ContentValues();
		values.put("md5PhoneNum2", number);
		String whereClaus = "userId=?";
		String[] whereArgs = {"" + userId};
		int ret = db.update("dt_user", values, whereClaus, whereArgs);
		if (ret < 0) {
			TZLog.e(tag, "updateMd5EmailOfDtUser failed");
		}
	}

	public static void updateNickNameByUserid(long userId, String nickname) {
		try {
			SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
			ContentValues cv = new ContentValues();	
			cv.put("reserved1", nickname);
			String whereClause = "userId=?";
			String[] whereArgs = {"" + userId};
			// Writes reserved1 only for a positive id that already has a dt_user row. Any
			// exception is dropped.
			if(userId > 0){
				String[] selectionArgs = {"" + userId};
				String[] columns = new String[] {"userId"};
				Cursor cursor = db.query("dt_user", columns, "userId = ?", selectionArgs, null, null, null);
				if(cursor!=null){
					if(cursor.getCount()>0){					
						db.update("dt_user", cv, whereClause, whereArgs);
						TZLog.i(tag, "jordan upDataNickName,nick:"+nickname);
					}else{
						TZLog.i(tag, "updatePhotoByUserId can't find elrania user in db. please ensure elrania save to db and then download the photo userId " + userId);					
					}
					cursor.close();
				}
			}
		} catch (Exception e) {
			
		}

	}
	
	/**
	 * Rewrites data2 and data3 of the local_user_data rows matching the contact id and the
	 * original text in data1. This is how rows saved before activation get their parsed number and
	 * md5.
	 */
	public static void updatePhoneNum(long contactId, String originPhoneNumber, String numberForShow, String data3) {
		SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
		String whereClause = String.format(Locale.US, "%s = ? and %s = ?", "contactId", "data1");
		String[] whereArgs = {contactId + "", originPhoneNumber};
		ContentValues cv = new ContentValues();
		cv.put("data2", numberForShow);
		cv.put("data3", data3);
		try {
			db.update("local_user_data", cv, whereClause, whereArgs);
		} catch (Exception e) {
			EventTracker.getInstance().trackException(ExceptionUtils.getStackTrace(e), false);
		}
	}
	
	/**
	 * Contact photos are kept by HeadImgMgr under HeaderType.Local, keyed by raw contact id, apart
	 * from user photos.
	 */
	private static void updatePhotoByContactId(long contactId, byte[] photo) {
		HeadImgMgr.getInstance().saveHeadImage(contactId, HeadImgMgr.HeaderType.Local, photo);
	}
	
	public static void updatePhotoByUserId(long userId, byte[] photo) {
		// Ids of 0 or below are ignored, and errors from the save are swallowed.
		if (userId > 0) {
			try {
				HeadImgMgr.getInstance().saveHeadImage(userId, HeadImgMgr.HeaderType.Elrania, photo);
			} catch (Exception e) {
			}
		}
	}
	
	public static void updatePhotoByUserIdAsync(final long userId, final byte[] photo) {
		DBThread.getInstance().post(new Runnable() {
			@Override
			public void run() {
				updatePhotoByUserId(userId, photo);
			}
		});
	}
	
	public static void updateProfileVersionCodeOfElraniaUser(final long userId, final int profileVerCode) {
		DBThread.getInstance().post(new Runnable() {
			@Override
			public void run() {
				SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
				ContentValues values = new ContentValues();
				values.put("profileVersionCode", profileVerCode);
				String whereClaus = "userId =?";
				String[] whereArgs = {"" + userId};
				db.update("dt_user", values, whereClaus, whereArgs);
			}
		});
	}
	
	public static void updateQueryStateOfSystemContacts(ArrayList<Integer> contactIdList, int queryState) {
		// An empty list returns at once, which also keeps the last-index access below from running
		// on size 0.
		if(contactIdList.size() <= 0) {
			return;
		}
		
		String whereClause = "";
		String[] whereArgs = new String[contactIdList.size()];
		
		// Builds an OR chain with one bound argument per id. For [3, 8, 12] the clause is
		// "contactId =? or contactId =? or contactId =?" with arguments "3", "8" and "12".
		for(int i = 0; i < contactIdList.size() - 1; i++) {
			whereClause += "contactId =? or ";
			whereArgs[i] = "" + String.valueOf(contactIdList.get(i));
		}
		whereClause += "contactId =?";
		whereArgs[contactIdList.size() - 1] = "" + String.valueOf(contactIdList.get(contactIdList.size() - 1));

		ContentValues values = new ContentValues();
		values.put("queryState", queryState);
		try {
			SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
			db.update("local_user", values, whereClause, whereArgs);
		} catch (Exception e) {
			EventTracker.getInstance().trackException(ExceptionUtils.getStackTrace(e), false);
		}
	}
	
	public static void updateQueryStateOfSystemContactsInBackground(final ArrayList<Integer> systemContactIds, final int queryState) {
		DBThread.getInstance().post(new Runnable() {
			@Override
			public void run() {
				// Posts ContactManager's version of this update to DBThread, rather than the
				// method above.
				ContactManager.updateQueryStateOfSystemContacts(systemContactIds, queryState);
			}
		});
	}
	
	/**
	 * Upserts a row keyed by userId, a column that also holds group ids. A new row sets reserved1
	 * (the display version) equal to hdVer. An update leaves reserved1 as it was, so the display
	 * version stays behind until syncHdVersionToDisplayVersionInDB runs.
	 */
	public static void updateUserOrGroupHdImage(long userOrGroupId, int version, String smallUrl, String BigUrl) {
		SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
		String sql = "select count(*) from dt_head_hdimage where userId=? ";
		Cursor c = db.rawQuery(sql, new String[] {String.valueOf(userOrGroupId)});
		int result = 0;
		if (c != null) {
			if(c.moveToNext()) {
				result = c.getInt(0);
			}
			c.close();
		}
		// if the user yet to create in db then just insert else update it.
		ContentValues values = new ContentValues();
		values.put("userId", userOrGroupId);
		values.put("hdVer", version);
		values.put("smallImage", smallUrl);
		values.put("bigImage", BigUrl);
		if(result > 0) {
			String where = "userId = ?";
			String[] whereArgs = {"" + userOrGroupId};
			db.update("dt_head_hdimage", values, where, whereArgs);
		} else {
			values.put("reserved1", version);
			db.insert("dt_head_hdimage", null, values);
		}
		
	}
	
	public static void updateUserOrGroupHdImageAsync(final long userOrGroupId, final int version, final String smallUrl, final String BigUrl) {
		DBThread.getInstance().post(new Runnable() {
			@Override
			public void run() {
				updateUserOrGroupHdImage(userOrGroupId, version, smallUrl, BigUrl);
			}
		});
	}

	public static void savePhoneContactsInDBThread(final ArrayList<ContactListItemModel> list) {
		// Clones the list before posting, so the caller may change its own list afterwards. The
		// clone is shallow, so the models are shared.
		final ArrayList<ContactListItemModel> saveList_tmp = (ArrayList<ContactListItemModel>) list.clone();
		DBThread.getInstance().post(new Runnable() {
			@Override
			public void run() {
				savePhoneContactsList(saveList_tmp);
			}
		});
	}
	
	/**
	 * Saves the given contacts in a single database transaction.
	 * @param list the contacts to insert
	 */
	private static void savePhoneContacts(ArrayList<ContactListItemModel> list) {
		TZLog.i(tag, "begin savePhoneContacts");
		SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
		try {
			// Any exception stops the list. Without setTransactionSuccessful, the endTransaction
			// in finally rolls back every contact in this call. A SQLiteFullException from
			// endTransaction is logged and dropped.
			db.beginTransaction();
			for(ContactListItemModel item: list) {
				savePhoneContact(item);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			TZLog.e(tag, "savePhoneContacts exceptoion");
		} finally  {
			if(db.inTransaction()) {
				try {
					db.endTransaction();
				} catch (SQLiteFullException e) {
					TZLog.e(tag, "endTransaction SQLiteFullException");
				}
			}
		}
		TZLog.i(tag, "end savePhoneContacts");
	}
	
}
