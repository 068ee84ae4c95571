/*
 * Holds the in-memory contact state: address-book contacts, friend records, groups and group
 * download queues, and builds the merged lists that are shown from them. Background code fills
 * mPhoneContacts through addPhoneContact or addAllPhoneContacts, which index each contact's md5
 * phone and email hashes and post search-index work to the main thread, while addDTFriend indexes
 * friends by user id and by md5 keys. generateSystemContactsList and generateElraniaContactList
 * join the two sides through those md5 keys, sort the result and swap it into the shown lists on
 * the main thread before broadcasting a refresh intent. getNeedQuerySystemContactList normalises
 * and hashes numbers in batches of at most 50 and writes them to the database in one transaction.
 * Separate monitors guard different collections, while the group and mElrania lists are touched
 * without a lock.
 */
package me.elrania.app.im.manager;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import me.elrania.app.im.comparator.SortByContactName;
import me.elrania.app.im.database.ContactSearchManager;
import me.elrania.app.im.database.DBContactManager;
import me.elrania.app.im.database.DatabaseManager;
import me.elrania.app.im.database.LocalUserDataTable;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.entity.ContactListItemModel.ContactDataEntry;
import me.elrania.app.im.entity.GroupModel;
import me.elrania.app.im.entity.InviteContactListItemModel;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.PhoneNumberParser;
import me.elrania.app.im.util.SharedPreferencesUtilForCountryCode;
import me.syvovik.app.im.datatype.DTFriend;
import me.elrania.app.im.datatype.DTSocialContactElement;
import me.syvovik.app.im.datatype.DTSystemContactElement;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.CallTickCounter;
import me.syvovik.app.im.util.ErrorReporter;

/**
 * Process-wide singleton reached through getInstance; the constructor is private, so there is no
 * other way to get an instance.
 */
public class ContactDataMgr {
	private static final String tag = "ContactDataMgr";
	
	
	// elrania friends
	private Map<Long, ContactListItemModel> mElraniaContactMap = new HashMap<Long, ContactListItemModel>();
	/**
	 * Rows of friends linked to address-book contacts, paired with mElraniaContactMap keyed by
	 * user id; addElraniaToList and removeElraniaUsers change both together, and when several rows
	 * share a user id the map holds only the last one added.
	 */
	private ArrayList<ContactListItemModel> mElraniaContactList = new ArrayList<ContactListItemModel>();
	
	/**
	 * Rows that are shown for the address book, guarded by mSystemContactListLock; one
	 * address-book contact can appear several times here, once for each friend it matched.
	 */
	private ArrayList<ContactListItemModel> mSystemContactList = new ArrayList<ContactListItemModel>();
	
	
	/**
	 * Search id from generateIDForMap to the contact, or the single-number copy of it, that was
	 * registered with ContactSearchManager under that id; getSearchContactById reads it.
	 */
	private SparseArray<ContactListItemModel> mSystemContactMap = new SparseArray<ContactListItemModel>();

	/**
	 * Address-book contacts keyed by their contact id cast to int, guarded by mPhoneContactsLock;
	 * a put with an existing id replaces the earlier contact.
	 */
	private SparseArray<ContactListItemModel> mPhoneContacts = new SparseArray<ContactListItemModel>();
	/**
	 * md5 of a parsed phone number or email to the ids of every cached contact that carries it;
	 * filled only while the app is activated, and lists can be left empty after removals.
	 */
	private HashMap<String, ArrayList<Integer>> mPhoneContactsMd5Map = new HashMap<String, ArrayList<Integer>>();
	/**
	 * Contact id to the search ids made for it; a present entry makes addSearchCotnact skip the
	 * contact.
	 */
	private SparseArray<ArrayList<Integer>> mLocalContactIdMap = new SparseArray<ArrayList<Integer>>();

	/**
	 * Group models in insertion order; every method here scans it linearly and takes no lock.
	 */
	private ArrayList<GroupModel> mGroupModelList = new ArrayList<GroupModel>();
	private ArrayList<Long> DelUserIdList = new ArrayList<Long>();
	/**
	 * Public list for message composing, filled by setMsgComposeAllList and cleared in place by
	 * clearForInitMsgComposeAllData.
	 */
	public ArrayList<ContactListItemModel> mMsgComposeAllList= new ArrayList<ContactListItemModel>();
	/**
	 * Queue of group ids to update, holding each id at most once and locked on itself.
	 */
	private ArrayList<Long> mUpdataGroupIdList = new ArrayList<Long>();
	/**
	 * Group ids whose download is in progress, held at most once each and locked on the list
	 * itself.
	 */
	private ArrayList<Long> mDownloadingGroupIdList = new ArrayList<Long>();
	/**
	 * Group ids whose download failed; addDownloadFailedGroupToUpdateList moves them into the
	 * update queue.
	 */
	private ArrayList<Long> mDownloadFailedGroupIdList = new ArrayList<Long>();
	
	/**
	 * Friends keyed by user id, locked on the map itself; generateElraniaContactList works from a
	 * copy of it.
	 */
	private HashMap<Long, DTFriend> mFriendListMap = new HashMap<Long, DTFriend>();
	/**
	 * Every non-empty md5 phone number, second phone number and email of a friend, plus its
	 * non-zero facebookId as a decimal string, mapped to that friend; a later friend with the same
	 * key overwrites the earlier one.
	 */
	private HashMap<String, DTFriend> mDTFriendMd5Map = new HashMap<String, DTFriend>();
	private Lock mDtFrinedListLock = new ReentrantLock();
	
	/**
	 * Monitor for mPhoneContacts and mPhoneContactsMd5Map; Java monitors are reentrant, so methods
	 * holding it may call other methods that take it again.
	 */
	private Object mPhoneContactsLock = new Object();
	private final Object mSystemContactListLock = new Object();
	
	/**
	 * volatile is what lets the double-checked locking in getInstance hand other threads a fully
	 * built object.
	 */
	private static volatile ContactDataMgr instance = null;	
	
	
	
	/**
	 * Shared counter for search ids; generateIDForMap returns the current value and then
	 * increments it, so the ids run 1, 2, 3 and so on for the life of the process.
	 */
	static int id = 1;

	
	/**
	 * Set through setReadContactsFinished; parsedPhoneNumberOfSystemContacts does nothing until it
	 * is true.
	 */
	private boolean mReadContacsFinished = false;
	/**
	 * Makes parsedPhoneNumberOfSystemContacts run its parsing pass at most once.
	 */
	private boolean mHasParsedWholePhoneNumbers = false;
	/**
	 * Set under mPhoneContactsLock at the start of loadContactAdditionalInfo, so the load is
	 * attempted at most once, even when it then fails.
	 */
	private boolean mHasLoadContactAdditionalInfo = false;
	/**
	 * Turned on by resetGroupList each time the group list is replaced.
	 */
	private boolean mIsDataLoadedCompleted = false;
	
	/**
	 * Turned on by the main-thread task that first installs a generated system list.
	 */
	private boolean hasReadSomeSystemContacts;
	
	private boolean hasReadSomeElraniaContacts;
	
	/**
	 * Friends keyed by user id for the HD image feature; no lock guards it.
	 */
	private HashMap<Long, DTFriend> mHdImageNewGroups = new HashMap<Long, DTFriend>();
	
	
	/**
	 * Double-checked locking: the unlocked null test avoids taking the class lock once the
	 * instance exists, and the second test under the lock stops two racing threads from both
	 * building one.
	 */
	public static ContactDataMgr getInstance() {
		
		if (instance == null) {
			synchronized (ContactDataMgr.class) {
				if (instance == null) {
					instance = new ContactDataMgr();
				}
			}
		}
        return instance;
    }
	

	private ContactDataMgr(){
		
	}
	
	
	
	
	/**
	 * Appends without clearing first; resetElraniaList clears before it calls this.
	 */
	private void addElraniaList(ArrayList<ContactListItemModel>  contactList){
		for(ContactListItemModel contact: contactList){
			addElraniaToList(contact);
		}
	}
	
	/**
	 * Adds to both collections with no duplicate check on the list; the map keeps the latest row
	 * for each user id.
	 */
	public void addElraniaToList(ContactListItemModel contact) {
		mElraniaContactList.add(contact);
		mElraniaContactMap.put(contact.getUserId(), contact);
	}
	
	
	/**
	 * Indexes one contact's phone and email md5 values in mPhoneContactsMd5Map, and does nothing
	 * when the app is not activated. Callers hold mPhoneContactsLock. An entry whose md5 is still
	 * null is filed under the null key, which HashMap permits.
	 */
	private void buildMd5ContactMap(ContactListItemModel contact){
		
		boolean isActivated = DtAppInfo.getInstance().isActivated();
		if(!isActivated){
			return;
		}
		
		
		// Example: contact 42 whose two numbers hash to A and B gives A:[42] and B:[42]; a later
		// contact 57 that shares A turns it into A:[42, 57].
		if(contact.getPhoneNumberArray() !=null && contact.getPhoneNumberArray().size() >0){
			for(ContactDataEntry entry: contact.getPhoneNumberArray()){
				ArrayList<Integer> mapContactIds = mPhoneContactsMd5Map.get(entry.getMd5Data());
				if(mapContactIds == null){
					mapContactIds = new ArrayList<Integer>();
					mPhoneContactsMd5Map.put(entry.getMd5Data(), mapContactIds);
				}
				
				// The int is autoboxed, so contains compares Integer values and each id is stored
				// at most once per key.
				if(!mapContactIds.contains((int)contact.getContactId())){
					mapContactIds.add((int) contact.getContactId());
				}
				
			}
			
			
		}
		
		
		// Emails go into the same map as phone numbers; only on this branch is a repeated id
		// logged.
		if(contact.getEmailArray() !=null && contact.getEmailArray().size() >0){
			for(ContactDataEntry entry: contact.getEmailArray()){
				ArrayList<Integer> mapContactIds = mPhoneContactsMd5Map.get(entry.getMd5Data());
				if(mapContactIds == null){
					mapContactIds = new ArrayList<Integer>();
					mPhoneContactsMd5Map.put(entry.getMd5Data(), mapContactIds);
				}
				
				if(!mapContactIds.contains((int)contact.getContactId())){
					mapContactIds.add((int) contact.getContactId());
				} else {
					TZLog.e(tag, " duplicate to add contact id into contact list of phone number  " + entry.getData()	+ " contactId = " + contact.getContactId() + " name " + contact.getContactName());
				}
				
			}		
			
		}		
		
	}
	

	/**
	 * Keeps the list free of duplicates, so a group id is either present or absent.
	 */
	public void addDownloadingGroupId(Long groupId) {
		synchronized (this.mDownloadingGroupIdList) {
			if (!this.mDownloadingGroupIdList.contains(groupId))
				this.mDownloadingGroupIdList.add(groupId);
		}
	}

	public void removeDownloadingGroupId(Long groupId) {
		synchronized (this.mDownloadingGroupIdList) {
			// The parameter is a Long, so this is ArrayList.remove(Object), which removes by value
			// and not by index.
			this.mDownloadingGroupIdList.remove(groupId);
		}
	}

	public void clearDownloadingGroupIdList() {
		synchronized (this.mDownloadingGroupIdList) {
			this.mDownloadingGroupIdList.clear();
		}
	}

	/**
	 * Reports whether the id is in the list at the moment of the call; another thread can change
	 * it right after.
	 */
	public boolean isGroupDownloading(Long groupId) {
		synchronized (this.mDownloadingGroupIdList) {
			if (!this.mDownloadingGroupIdList.contains(groupId)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The primitive id is autoboxed to Long, so contains and add compare by value.
	 */
	public void addDownloadFailedGroupId(long groupId) {
		synchronized (this.mDownloadFailedGroupIdList) {
			if (!this.mDownloadFailedGroupIdList.contains(groupId)) {
				this.mDownloadFailedGroupIdList.add(groupId);
			}
		}
	}

	/**
	 * Moves every failed id into the update queue and empties the failed list. It holds the
	 * failed-list lock while addUpdataGroupIdToList takes the update-list lock, and
	 * iterator.remove lets entries be dropped during iteration without a
	 * ConcurrentModificationException.
	 */
	public void addDownloadFailedGroupToUpdateList() {
		synchronized (this.mDownloadFailedGroupIdList) {
			if (this.mDownloadFailedGroupIdList.isEmpty()) {
				return;
			}
			Iterator<Long> iterator = this.mDownloadFailedGroupIdList.iterator();
			while (iterator.hasNext()) {
				Long groupId = iterator.next();
				addUpdataGroupIdToList(groupId);
				iterator.remove();
			}
		}
	}
	
	/**
	 * Logs the flag on each call before returning it.
	 */
	public boolean hasReadContactsFinished() {
		TZLog.i(tag, ":" + mReadContacsFinished);
		return mReadContacsFinished;
	}
	
	
	/**
	 * Meant to run off the main thread. Under mPhoneContactsLock it stores each contact under its
	 * int contact id and indexes its md5 values, then posts one main-thread task per contact that
	 * adds it to the search index.
	 */
	public void addAllPhoneContacts(ArrayList<ContactListItemModel>  contactList) {
		ErrorReporter.assertTrue(" this function should not run in main thread",
				Looper.getMainLooper().getThread().getId() != Thread.currentThread().getId());
		
		synchronized (mPhoneContactsLock) {
			for(ContactListItemModel contact:  contactList){
				// An anonymous Runnable can only capture a final local, hence this copy of the
				// loop variable.
				final ContactListItemModel localContact = contact;
				mPhoneContacts.put((int) contact.getContactId(),	contact);
				buildMd5ContactMap(contact);
				
				// Search indexing is posted rather than run here, so mLocalContactIdMap and
				// mSystemContactMap are written from the main thread without a lock.
				DTApplication.getInstance().executeInMainthread(new Runnable() {		
					@Override
					public void run() {				
						addSearchCotnact(localContact, false);
					}
				});
				
			}
		}
	}
	
	/**
	 * Single-contact form of addAllPhoneContacts; a contact with an id that is already cached
	 * replaces the old object.
	 */
	public void addPhoneContact(final ContactListItemModel contact) {
		
		ErrorReporter.assertTrue(" this function should not run in main thread",
				Looper.getMainLooper().getThread().getId() != Thread.currentThread().getId());
		
		synchronized (mPhoneContactsLock) {
			mPhoneContacts.put((int) contact.getContactId(),	contact);
			buildMd5ContactMap(contact);
			
			DTApplication.getInstance().executeInMainthread(new Runnable() {		
				@Override
				public void run() {				
					addSearchCotnact(contact, false);
				}
			});
			
		}
	}
	
	
	/**
	 * Non-forced form: the contact is indexed only while ContactSearchManager is not yet
	 * initialized.
	 */
	public void addSearchCotnact(ContactListItemModel contact) {
		addSearchCotnact(contact, false);
	}
	/**
	 * @param contact
	 * @param shouldForce : adds the contact to the search index even if the search manager is already initialized.
	 */
	public void addSearchCotnact(ContactListItemModel contact, boolean shouldForce) {
		
		// A contact that already has search ids is never indexed again, even when its numbers have
		// changed, unless removeSearchContact has dropped its entry first.
		ArrayList<Integer> searchIds = mLocalContactIdMap.get((int) contact.getContactId());
		if(searchIds != null){
			return;
		}
		
		// Contacts without phone numbers never reach the search index.
		if(contact.hasPhoneNumber() && contact.getPhoneNumberArray() != null ){
			if(shouldForce || !ContactSearchManager.getInstance().isInitialized()){
				ArrayList<ContactDataEntry> phoneNumberArray = contact.getPhoneNumberArray();
				searchIds = new ArrayList<Integer>();
				// With one number the contact itself is registered under a single fresh search id.
				if(phoneNumberArray.size() == 1){
					String compPhone = phoneNumberArray.get(0).getData();
					int searchId = generateIDForMap();
					ContactSearchManager.getInstance().addContact(searchId, contact.getContactNameRaw(), compPhone);
					mSystemContactMap.put(searchId, contact);
					searchIds.add(searchId);
					mLocalContactIdMap.put((int) contact.getContactId(), searchIds);
				} else if(phoneNumberArray.size() >= 2){
					for(int i = 0; i < phoneNumberArray.size(); i ++ ){
						String compPhone = phoneNumberArray.get(i).getData();
						int dataType = phoneNumberArray.get(i).getType();
						ContactListItemModel newContact = new ContactListItemModel();
						newContact.copy(contact);
						int searchId = generateIDForMap();
						
						ContactDataEntry dataEntry = new ContactDataEntry();
						dataEntry.setData(compPhone);
						dataEntry.setmOriginalData(phoneNumberArray.get(i).getmOriginalData());
						dataEntry.setType(dataType);
						ArrayList<ContactDataEntry> saveEntries = new ArrayList<ContactDataEntry>( );
						saveEntries.add(dataEntry);
						newContact.setPhoneNumberArray(saveEntries);
						ContactSearchManager.getInstance().addContact(searchId, newContact.getContactNameRaw(), compPhone);
						mSystemContactMap.put(searchId, newContact);
						searchIds.add(searchId);
					}
					mLocalContactIdMap.put((int) contact.getContactId(), searchIds);
				}
			}
		}
	}
	
	
	/**
	 * Indexes the contact even after ContactSearchManager is initialized, yet still skips contacts
	 * that already have search ids.
	 */
	public void addSearchCotnactForced(ContactListItemModel contact) {
		this.addSearchCotnact(contact, true);
	}
	

	/**
	 * Appends under the list lock; resetSystemContactList clears first.
	 */
	public void addSystemContactList(ArrayList<ContactListItemModel>  contactList) {
		synchronized (mSystemContactListLock) {
			mSystemContactList.addAll(contactList);
		}
	}
	
	/**
	 * Replaces any friend stored under the same user id, then files the friend under each of its
	 * usable md5 keys. Example: facebookId 123 is stored under the key "123".
	 */
	public void addDTFriend(final DTFriend friend) {
		synchronized (mFriendListMap) {
			mFriendListMap.put(friend.userId, friend);
		}
		synchronized (this.mDTFriendMd5Map) {
			if (friend.md5PhoneNumber != null && !"".equals(friend.md5PhoneNumber)) {
				this.mDTFriendMd5Map.put(friend.md5PhoneNumber, friend);
			}
			if (friend.md5PhoneNumber2 != null && !"".equals(friend.md5PhoneNumber2)) {
				this.mDTFriendMd5Map.put(friend.md5PhoneNumber2, friend);
			}
			if (friend.md5Email != null && !"".equals(friend.md5Email)) {
				this.mDTFriendMd5Map.put(friend.md5Email, friend);
			}
			if (friend.facebookId != 0) {
				this.mDTFriendMd5Map.put("" + friend.facebookId, friend);
			}
		}
	}	
	
	/**
	 * Lookup by user id under the map's lock; null when the friend is unknown.
	 */
	public DTFriend getDTFriend(Long userId) {
		synchronized (mFriendListMap) {
			return mFriendListMap.get(userId);
		}
	}
	

	/**
	 * Empties the shown system list in place, so snapshots taken earlier with getSystemContactList
	 * keep their items.
	 */
	public void clearForInitSystem() {
		synchronized (mSystemContactListLock) {
			if (mSystemContactList != null) {
				mSystemContactList.clear();
			}
		}
	}
	
	
	/**
	 * No duplicate check: adding a group twice leaves two entries for it.
	 */
	public void addGroupToList(GroupModel gp) {
		mGroupModelList.add(gp);
	}
	
	public int getGroupListItemModelsSize() {
		int size = mGroupModelList.size();
		return size;
	}
	
	/**
	 * Linear scan that returns the first group with this id, or null.
	 */
	public GroupModel getGroupModeByID(long groupId) {
		for (int i = 0; i < mGroupModelList.size(); i++) {
			if (mGroupModelList.get(i).getGroupId() == groupId) {
				return mGroupModelList.get(i);
			}
		}
		return null;
	}
	
	/**
	 * Same lookup as getGroupModeByID, but it skips null entries in the list.
	 */
	public GroupModel getGroupModelByGroupId(long groupId) {
		for (GroupModel groupModel : mGroupModelList) {
			if (groupModel != null && groupModel.getGroupId() == groupId) {
				return groupModel;
			}
		}
		return null;
	}
	
	/**
	 * Adds the id only if it is not already queued.
	 */
	public void addUpdataGroupIdToList(Long groupId) {
		synchronized (this.mUpdataGroupIdList) {
			if (!this.mUpdataGroupIdList.contains(groupId)) {
				this.mUpdataGroupIdList.add(groupId);
			}
		}
	}

	/**
	 * Returns 0 when the queue is empty; otherwise position must be within the queue size or
	 * ArrayList.get throws IndexOutOfBoundsException.
	 */
	public Long getUpdataGroupIdItemFromList(int position) {
		synchronized (this.mUpdataGroupIdList) {
			if ((this.mUpdataGroupIdList == null) || (this.mUpdataGroupIdList.size() == 0)) {
				return Long.valueOf(0L);
			}
			return this.mUpdataGroupIdList.get(position);
		}
	}

	public int getUpdataGroupIdListSize() {
		synchronized (this.mUpdataGroupIdList) {
			return this.mUpdataGroupIdList.size();
		}
	}
	
	
	/**
	 * Keyed by user id, so a later friend with the same id replaces the earlier one.
	 */
	public void addHdImageNewGroup(DTFriend friend) {		
			this.mHdImageNewGroups.put(Long.valueOf(friend.userId), friend);
	}

	public void clearHdImageNewGroups() {
			this.mHdImageNewGroups.clear();
	}

	public DTFriend getHdImageNewGroup(long userId) {
			return this.mHdImageNewGroups.get(Long.valueOf(userId));
	}	
	
	
	public void clearForInitGroup() {
		if(mGroupModelList != null) {
			mGroupModelList.clear();
		}
	}
	
	/**
	 * Clearing in place keeps a list obtained earlier from getMsgComposeAllList tied to the
	 * current data; a new list is made only if the field is null.
	 */
	public void clearForInitMsgComposeAllData() {
		if (mMsgComposeAllList != null)
			mMsgComposeAllList.clear();
		else
			mMsgComposeAllList = new ArrayList<ContactListItemModel>();
	}
	
	

	/**
	 * Returns 0 both for an empty group and for an unknown group id; only the second case is
	 * logged.
	 */
	public int getSubUserCountByGId(Long groupId) {
		int count = 0;
		GroupModel model = getGroupModelByGroupId(groupId.longValue());
		if (model != null) {
			count = model.getSubUserList().size();
		} else {
			TZLog.w(tag, "can not find the group with group id. groupId is:"
					+ groupId);
		}
		return count;
	}
	

	
	/**
	 * Only the first group with a matching id gets the sub-user; when none matches the call just
	 * logs.
	 */
	public void addSubUserIntoGroup(long groupId, ContactListItemModel subUser) {
		GroupModel model = null;
		for (GroupModel groupModel : mGroupModelList) {
			if (groupModel.getGroupId() == groupId) {
				model = groupModel;
				break;
			}
		}
		if (model != null) {
			model.addSubUser(subUser);
		} else {
			TZLog.e(tag, "addSubUserIntoGroup can't find group model");
		}
	}

	/**
	 * Updates only the first group whose id matches.
	 */
	public void updateGroupVersionByGroupId(long groupVersion, long groupId) {
		for (GroupModel group : this.mGroupModelList) {
			if (group.getGroupId() == groupId) {
				group.setGroupVersion(groupVersion);
				break;
			}
		}
	}

	/**
	 * The group is found first and removed afterwards, because removing inside the for-each loop
	 * would throw ConcurrentModificationException.
	 */
	public void removeGroup(long groupId) {
		GroupModel groupModelNeedToRemove = null;
		for (GroupModel groupModel : mGroupModelList) {
			if (groupModel.getGroupId() == groupId) {
				groupModelNeedToRemove = groupModel;
				break;
			}
		}
		if (groupModelNeedToRemove != null) {
			this.mGroupModelList.remove(groupModelNeedToRemove);
		}
	}

	/**
	 * Each user id string is parsed with Long.valueOf, so a non-numeric value throws
	 * NumberFormatException; for each id only the first matching sub-user is removed.
	 */
	public void removeSubUserOfGroup(long groupId, ArrayList<String> userIds) {
		GroupModel model = null;
		for (GroupModel groupModel : mGroupModelList) {
			if (groupModel.getGroupId() == groupId) {
				model = groupModel;
				break;
			}
		}
		if (model != null) {
			for (String userId : userIds) {
				ArrayList<ContactListItemModel> subUsers = model.getSubUserList();
				ContactListItemModel subUserNeedToRemove = null;
				for (ContactListItemModel subUser : subUsers) {
					if (subUser.getUserId() == Long.valueOf(userId)
							.longValue()) {
						subUserNeedToRemove = subUser;
						break;
					}
				}
				if (subUserNeedToRemove != null) {
					subUsers.remove(subUserNeedToRemove);
				}
			}
		}
	}
	
	
	
	/**
	 * Returns the live list and not a copy, so the caller sees later resets and removals.
	 */
	public ArrayList<ContactListItemModel>  getElraniaContactList(){
		return mElraniaContactList;
	}
	
	public ArrayList<GroupModel>getGroupList(){
		return mGroupModelList;
	}
	
	public ArrayList<ContactListItemModel> getMsgComposeAllList(){
		return mMsgComposeAllList;
	}

	public int getElraniaContactListSize(){
		return mElraniaContactList.size();
	}

    /**
     * Live map, not a copy.
     */
    public Map<Long, ContactListItemModel> getElraniaContactMap(){
        return mElraniaContactMap;
    }

		
	/**
	 * Ids of zero or less return null at once, so the 0 that unmatched contacts carry after
	 * generateSystemContactsList never matches; otherwise the first row with this user id is
	 * returned.
	 */
	public ContactListItemModel getSysteItemByUserId(long userId) {
		if(userId <= 0){
			return null;			
		}
		synchronized (mSystemContactListLock) {
			ContactListItemModel item = null;
			for (ContactListItemModel contactItem : mSystemContactList) {
				if(contactItem.getUserId() == userId){
					item = contactItem;
					break;
				}
			}
			return item;
		} 
	}
	
	/**
	 * First shown row whose contact id matches, or null; an address-book contact matched to
	 * several friends has several rows here.
	 */
	public ContactListItemModel getSystemItemFromListForContactId(long contactId) {
		synchronized (mSystemContactListLock) {
			for (ContactListItemModel contactItem : mSystemContactList) {
				if (contactItem.getContactId() == contactId) {
					return contactItem;
				}
			}
			return null;
		}
	}

	
	/**
	 * Ids of zero or less return null; unlinked rows carry contact id 0, so this keeps them out of
	 * the result.
	 */
	public ContactListItemModel getElraniaItemByContactId(long contactId){
		ContactListItemModel item = null;
		if(contactId <= 0){
			return item;			
		}
		
		for (ContactListItemModel contactItem : mElraniaContactList) {
			if(contactItem.getContactId() == contactId){
				item = contactItem;
				break;
			}
		}
		return item;
	}
	
	public ContactListItemModel getElraniaItemFromMap(long userId){
		return mElraniaContactMap.get(userId);
	}

	
	
	/**
	 * Looks only in mElraniaContactMap, not in the system list.
	 */
	public ContactListItemModel getContactListItemModelByUserId(long itemId) {
		ContactListItemModel model = getElraniaItemFromMap(itemId);
		return model;
	}
	
	
	/**
	 * Meant to run off the main thread. Builds one invite row per non-empty phone number of each
	 * cached contact; for a contact matched to a friend the number it was matched on (contactNum)
	 * is left out. Example: an unmatched contact with P1 and P2 gives two rows, while a matched
	 * one whose contactNum is P1 gives only P2.
	 */
	public ArrayList<InviteContactListItemModel> getInviteContactList(){
		ErrorReporter.assertTrue(" this function should not run in main thread",
				Looper.getMainLooper().getThread().getId() != Thread.currentThread().getId());
		synchronized (mPhoneContactsLock) {
			SparseArray<ContactListItemModel>  phoneList =  getPhoneContactsList();
			ArrayList<InviteContactListItemModel> iviteList = new ArrayList<InviteContactListItemModel>();
			
			for(int i = 0; i < phoneList.size(); i ++){
				ContactListItemModel contact = phoneList.valueAt(i);
				ArrayList<ContactDataEntry> phoneNumberArray = null;
				
				if(contact != null){
					phoneNumberArray = contact.getPhoneNumberArray();					
				}
				
				if(phoneNumberArray != null && phoneNumberArray.size() > 0){
					for(ContactDataEntry entry: phoneNumberArray){
						if(entry.getData() != null  && !"".equals(entry.getData())){
							if(contact.getUserId() == 0 || !entry.getData().equals(contact.getContactNum())){
								InviteContactListItemModel item = new InviteContactListItemModel();
								item.setContactName(contact.getContactNameRaw());
								item.setContactId(contact.getContactId());
								item.setData(entry.getData());
								item.setRawData(entry.getData());
								item.setDataType(entry.getType());
								item.setPinyin(contact.getPingyinName());
								iviteList.add(item);
								
							}
						}
					}
				}
			}
			
			return iviteList;
		}
	}
	
	/**
	 * Returns the ids of cached contacts that are missing from existingContactIds, without
	 * removing anything. Example: cache {3, 5, 8} checked against {3, 8} gives [5].
	 */
	public ArrayList<Integer> checkDeletedContacts(SparseArray<Long> existingContactIds) {
		ErrorReporter.assertTrue(" this function should not run in main thread",
				Looper.getMainLooper().getThread().getId() != Thread.currentThread().getId());
		ArrayList<Integer> deletedContactIds = new ArrayList<Integer>();
		synchronized (mPhoneContactsLock) {
			for (int i = 0; i < mPhoneContacts.size(); i++) {
				ContactListItemModel contact = mPhoneContacts.valueAt(i);
				if (contact != null) {
					int contactId = (int) contact.getContactId();
					if (existingContactIds.get(contactId) == null) {
						deletedContactIds.add(contactId);
					}
				}
			}
		}
		return deletedContactIds;
	}
		
		/**
		 * One-time normalising pass, run only after reading has finished. Each contact still in
		 * query state 0 is taken out of the cache and md5 index, its unparsed entries get a
		 * normalised value and an md5, and it is added back so that the index holds the new
		 * hashes.
		 */
		public void parsedPhoneNumberOfSystemContacts(){
		
		ErrorReporter.assertTrue(" this function should not run in main thread",
				Looper.getMainLooper().getThread().getId() != Thread.currentThread().getId());
		
		TZLog.d(tag, "parsedPhoneNumberOfSystemContacts mHasParsedWholePhoneNumbers " + mHasParsedWholePhoneNumbers + " read finished " +mReadContacsFinished);
		
		if(!mReadContacsFinished){
			TZLog.d(tag, "parsedPhoneNumberOfSystemContacts has not readed");
			return;
			
		}
		if(mHasParsedWholePhoneNumbers){
			return;
		}
		
		synchronized (mPhoneContactsLock) {
			for(int i=0; i < mPhoneContacts.size(); i++){
				ContactListItemModel contact = mPhoneContacts.valueAt(i);
				if (contact != null && contact.getQueryState() == 0){
					// Removal must come before the entries are rewritten, because
					// removePhoneContactByContactId looks up the md5 lists through the md5 the
					// entries carry at that moment.
					getInstance().removePhoneContactByContactId((int) contact.getContactId());
					DTSystemContactElement user = new DTSystemContactElement();
					user.localId = contact.getContactId();
					user.displayName = contact.getContactName();
					user.userID = 0;
					
					for(ContactDataEntry entry: contact.getAllContactDataEntryList()){
						if(entry.hasParsed()){
							continue;
						}
						
						int dataType = entry.getDataType();
						String orginalPhoneNumber = entry.getData();
						if(orginalPhoneNumber == null  || orginalPhoneNumber.isEmpty()){
							TZLog.e(tag, "parsedPhoneNumberOfSystemContacts phoneNumber is null");
							continue;
						}
						
						String parsedNumber = orginalPhoneNumber;
						// Only phone entries are normalised; when the parser gives null, every
						// non-digit is stripped. Example: "+1 (555) 010-2030" becomes
						// "15550102030". Emails keep their text but are still hashed.
						if( dataType == LocalUserDataTable.LOCAL_USER_DATA_TYPE_PHONE){
							
							parsedNumber = PhoneNumberParser.parserPhoneNumber(orginalPhoneNumber);
							if (parsedNumber == null) {
								parsedNumber = orginalPhoneNumber.replaceAll("[^\\d]*", "");
							}
						}
						
						String md5PhoneNumber = DtUtil.md5HexDigest(parsedNumber);	
						
						entry.setData(parsedNumber);
						entry.setMd5Data(md5PhoneNumber);
					}
					
					// Re-adding rebuilds the md5 index with the new hashes; its posted search task
					// does nothing for contacts that are already indexed.
					getInstance().addPhoneContact(contact);
				}	
			}
			
			
		}
		// Set even if no contact was in query state 0, so later calls return at once.
		mHasParsedWholePhoneNumbers = true;

	}
	
	
	
	/**
	 * Rebuilds the system contact list from mPhoneContacts and the friend md5 map. Matching is
	 * redone from scratch on every call, which is why user id, elrania id and needShowNum are
	 * reset first. A contact whose UI name contains any of the listed names is left out. The
	 * sorted result replaces the shown list on the main thread, and then additional info is
	 * loaded, with its exceptions ignored.
	 */
	public void generateSystemContactsList() {
		
		// Meant to run off the main thread, since it walks every cached contact under
		// mPhoneContactsLock.
		ErrorReporter.assertTrue(" this function should not run in main thread",
				Looper.getMainLooper().getThread().getId() != Thread.currentThread().getId());
		
		String[] excludeContactName = { "Cheap Call Via Elrania", "Llamada econ\u00f3mica por Elrania", "Appel \u00e9conomique via Elrania","Chamada Econ\u00f4mica via Elrania", 
				"Elrania ile Ekonomik Arama", "\u53ee\u549a\u4f18\u60e0\u7535\u8bdd", "\u53ee\u549a\u512a\u60e0\u96fb\u8a71", "\u53ee\u549a\u512a\u60e0\u96fb\u8a71" };
		
		// Times the build step; counter.stop ends it once the lock is released.
		CallTickCounter counter = new CallTickCounter();
		final ArrayList<ContactListItemModel> systemContactList = new ArrayList<ContactListItemModel>();

		synchronized (mPhoneContactsLock) {

			for(int i=0; i < mPhoneContacts.size(); i++){
				
				ContactListItemModel contact = mPhoneContacts.valueAt(i);
				if (contact != null){
					
					// Clear it 
					// We should compare every time
					contact.setUserId(0);
					contact.setElraniaId(0);
					contact.setNeedShowNum(false);
					boolean isExcluded = false;
					for (String contactName : excludeContactName) {
						if (contact.getContactNameForUI().contains(contactName)) {
							isExcluded = true;
							break;
						}
					}
					if(!isExcluded){
						// The contact is added before any matching, so a contact with no matching
						// friend still appears, with user id 0.
						systemContactList.add(contact);	
						
						ArrayList<ContactDataEntry> phoneNumberList = contact.getPhoneNumberArray();
						
						// Shared by the phone and email loops: the first match of either kind is
						// written onto the contact itself and every later one onto a copy.
						// Example: phones P1 (friend A) and P2 (friend B) plus an email E (friend
						// C) give the contact with A and copies with B and C, all with needShowNum
						// true.
						boolean hasSetFirst = false;
						if(phoneNumberList != null){
							
							// For each parsed entry not yet saved, its country code is stored as
							// both key and value; isSavedToLocal keeps an entry from being written
							// again on later rebuilds, and commit runs once per contact.
							SharedPreferences.Editor countryCodeLocalEdit = SharedPreferencesUtilForCountryCode.getCountryCodeLocalEditor();
							
							for(ContactDataEntry entry: phoneNumberList){
								
								String md5PhoneNumber = entry.getMd5Data();
								DTFriend tempFriend = getDTFriendByMd5(md5PhoneNumber);
								
								if(entry.hasParsed() && !entry.isSavedToLocal() ){
									entry.setSavedToLocal(true);
									String contryCode = DtUtil.getCountryCodeByPhoneNumber(entry.getData());
									countryCodeLocalEdit.putString(contryCode, contryCode);
								}								
								
								// The country-code step comes before this check, so it applies to
								// every parsed number and not only to matched ones.
								if(tempFriend == null){
									continue;
								}
								
								if(!hasSetFirst){
									hasSetFirst = true;
									contact.setUserId(tempFriend.userId);
									contact.setElraniaId(tempFriend.dingonteId);
									contact.setContactNum(entry.getData());
									contact.setNickName(tempFriend.nickName);
									contact.setDataType(LocalUserDataTable.LOCAL_USER_DATA_TYPE_PHONE);
									contact.setContactShowNumString(entry.getmOriginalData());									
								} else {
									// The copy is taken after the first match was written onto the
									// contact, then its own friend and number fields are
									// overwritten.
									ContactListItemModel newContact = (ContactListItemModel) contact.copy();
	
									newContact.setUserId(tempFriend.userId);
									newContact.setElraniaId(tempFriend.dingonteId);
									newContact.setNickName(tempFriend.nickName);
									newContact.setContactNum(entry.getData());
									newContact.setDataType(LocalUserDataTable.LOCAL_USER_DATA_TYPE_PHONE);
									newContact.setContactShowNumString(entry.getmOriginalData());									
	
									systemContactList.add(newContact);
									// Once a contact yields more than one row, both the original
									// and the copy carry needShowNum true.
									contact.setNeedShowNum(true);
									newContact.setNeedShowNum(true);
								}
		
							}
							
							countryCodeLocalEdit.commit();
						}

						ArrayList<ContactDataEntry> emailArray = contact.getEmailArray();
						
						if(emailArray != null){
							for(ContactDataEntry entry: emailArray){
								
								String md5Email = entry.getMd5Data();
								DTFriend tempFriend = getDTFriendByMd5(md5Email);
								
								// Emails follow the same first-match and copy rule as phones and
								// use the same hasSetFirst flag.
								if(tempFriend == null){continue;}
								
								if(!hasSetFirst){
									hasSetFirst = true;
									contact.setUserId(tempFriend.userId);
									contact.setElraniaId(tempFriend.dingonteId);
									contact.setNickName(tempFriend.nickName);
									contact.setContactNum(entry.getData());
									contact.setDataType(LocalUserDataTable.LOCAL_USER_DATA_TYPE_EMAIL);
									contact.setContactShowNumString(entry.getmOriginalData());	
	
								} else {
									ContactListItemModel newContact = (ContactListItemModel) contact.copy();
	
									newContact.setUserId(tempFriend.userId);
									newContact.setElraniaId(tempFriend.dingonteId);
									newContact.setNickName(tempFriend.nickName);
									newContact.setContactNum(entry.getData());
									newContact.setDataType(LocalUserDataTable.LOCAL_USER_DATA_TYPE_EMAIL);
									newContact.setContactShowNumString(entry.getmOriginalData());	
	
									systemContactList.add(newContact);
									contact.setNeedShowNum(true);
									newContact.setNeedShowNum(true);
								}
								
							}
						}											
						
					}
				}	
			}
		}
		
		counter.stop();
		// A failing sort is swallowed inside sortContactListByName, which leaves the list
		// unsorted.
		sortContactListByName(systemContactList);
		// The shown list is replaced and the refresh broadcast sent from the main thread; the
		// captured list is local to this call, so nothing else changes it before the swap.
		DTApplication.getInstance().executeInMainthread(new Runnable() {	
			@Override
			public void run() {
				getInstance().setHasReadSomeSystemContacts(true);
				getInstance().resetSystemContactList(systemContactList);
				DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.CONTACT_REFRESH_COMPLETE));
			}
		});
		
		
		// loadContactAdditionalInfo returns early after its first run, so only the first rebuild
		// loads additional info; any exception it throws is dropped here.
		try {
			loadContactAdditionalInfo();
		} catch (Exception e) {
		}
	
}
	
	
	
	/**
	 * One-time load: contact ids are gathered under mPhoneContactsLock, the database is read with
	 * no lock held, and a main-thread task writes each found value onto the matching shown rows.
	 * getSystemContactList copies only the list, so setting values on its items changes the rows
	 * in mSystemContactList.
	 */
	public void loadContactAdditionalInfo(){
		TZLog.d(tag, "begin loadContactAdditionalInfo");
		
		ErrorReporter.assertTrue(" this function should not run in main thread",
				Looper.getMainLooper().getThread().getId() != Thread.currentThread().getId());
		
		final ArrayList<Long> conatctIdList = new ArrayList<Long>();
		final HashMap<Long, String> addionInfoMap;
		synchronized (mPhoneContactsLock) {
			if(mHasLoadContactAdditionalInfo){
				TZLog.d(tag, "loadContactAdditionalInfo has loaded");
				return;
			}
			
			// The flag is set before the load, so a load that fails is not retried.
			mHasLoadContactAdditionalInfo = true;
			
			for (int i = 0; i < mPhoneContacts.size(); i++) {
				ContactListItemModel contact = mPhoneContacts.valueAt(i);
				ErrorReporter.assertNotNull(" phone contact should not be null", contact);
				
				if (contact != null) {
					conatctIdList.add(contact.getContactId());
				}
			}			
		}
		
				 // The database read runs outside mPhoneContactsLock, so other cache users are not
				 // blocked while it runs.
				 addionInfoMap = DBContactManager.loadContactAditionalInfo(conatctIdList);
				 DTApplication.getInstance().executeInMainthread(new Runnable() {					
						@Override
						public void run() {
							try {
								
							ArrayList<ContactListItemModel> contacts = getSystemContactList();
							
							for(int i = 0; i < contacts.size(); i++){
								ContactListItemModel contact = contacts.get(i);
								String addationInfo = addionInfoMap.get(contact.getContactId());
								if(addationInfo !=null){
									contact.setAdditionalInfo(addationInfo);
								}
							}
							
							
							} catch(Exception e){
								
							}
						}
					});
	}
	

	
	public boolean isHasReadSomeSystemContacts() {
		return hasReadSomeSystemContacts;
	}


	public void setHasReadSomeSystemContacts(boolean hasReadSomeSystemContacts) {
		this.hasReadSomeSystemContacts = hasReadSomeSystemContacts;
	}



	/**
	 * Meant to run off the main thread. Takes at most 50 cached contacts still in query state 0,
	 * normalises and hashes their entries, re-indexes them, marks them state 1 and returns one
	 * element per contact with its md5 phone and email lists; it then saves the entries in one
	 * transaction. Calling it until the result is empty covers all contacts: 120 pending give 50,
	 * 50, 20, then none.
	 */
	public ArrayList<DTSystemContactElement> getNeedQuerySystemContactList(){
		
		
		ErrorReporter.assertTrue(" this function should not run in main thread",
				Looper.getMainLooper().getThread().getId() != Thread.currentThread().getId());
		
		final ArrayList<DTSystemContactElement> systemContactList = new ArrayList<DTSystemContactElement>();
		
		CallTickCounter counter = new CallTickCounter();
		
		final ArrayList<ContactListItemModel> contactsNeedSave = new ArrayList<ContactListItemModel>();
		
		synchronized (mPhoneContactsLock) {
			

			for(int i=0; i < mPhoneContacts.size(); i++){
			
				ContactListItemModel contact = mPhoneContacts.valueAt(i);
				if (contact != null && contact.getQueryState() == 0){
					
					// at most 50 contacts per query
					if(systemContactList.size() == 50){
						TZLog.d(tag, " getNeedQuerySystemContactList query contact size is 50 break");
						break;
					}
					
					// Taken out before the entries change, so the md5 index is updated from the
					// old hashes; addPhoneContact later puts it back with the new ones.
					getInstance().removePhoneContactByContactId((int) contact.getContactId());
					
					String processedData;
					String orginalPhoneNumber;
					int dataType;
					String md5PhoneNumber;
					
					DTSystemContactElement user = new DTSystemContactElement();
					user.localId = contact.getContactId();
					user.displayName = contact.getContactName();
					user.userID = 0;
					
					ArrayList<ContactDataEntry> entries = contact.getAllContactDataEntryList();
					
					boolean setFirstNumber = false;
					ArrayList<String> MD5PhoneNumbers = new ArrayList<String>();
					ArrayList<String> MD5Emails = new ArrayList<String>();
					
					for(ContactDataEntry entry: entries){
						
						dataType = entry.getDataType();
						// Starts from the original text, not the current data, so the result does
						// not depend on any earlier normalising pass.
						orginalPhoneNumber = entry.getmOriginalData();
						
						if(orginalPhoneNumber == null ||  orginalPhoneNumber.isEmpty()){
							TZLog.e(tag, "getNeedQuerySystemContactList phoneNumber is null");
							continue;
						}
						
						// Phone numbers go through the parser and fall back to getProcessedString;
						// other data types are hashed as they are.
						if( dataType == LocalUserDataTable.LOCAL_USER_DATA_TYPE_PHONE){
							
							processedData = PhoneNumberParser.parserPhoneNumber(orginalPhoneNumber);
							
							if (processedData == null) {
								processedData = PhoneNumberParser.getProcessedString(orginalPhoneNumber);
							}
							
							// contactNum becomes the first phone number that was processed, even
							// if that value turns out empty below.
							if(!setFirstNumber){						
								contact.setContactNum(processedData);
								setFirstNumber = true;
							}
							
						} else{
							processedData = orginalPhoneNumber;
						}
						
						
						// Entries with an empty processed value or an empty md5 keep their old
						// data and md5 and are left out of the md5 lists.
						if(processedData == null || "".equals(processedData)){
							
							TZLog.e(tag, " parsedNumber = " + processedData + " orginalPhoneNumber = " + orginalPhoneNumber);
							continue;
						}
						
					    md5PhoneNumber =  DtUtil.md5HexDigest(processedData);	
						
						if(md5PhoneNumber == null || "".equals(md5PhoneNumber)){
							
							TZLog.e(tag, " parsedNumber = " + processedData + " orginalPhoneNumber = " + orginalPhoneNumber 
									 + " contactName = " + contact.getContactName());
							
							TZLog.e(tag, " md5PhoneNumber = " + md5PhoneNumber);
							continue;
							
						}
						
						// Duplicates are dropped from each list; entries that are neither phone
						// nor email are hashed and stored but go into neither list.
						if(dataType == LocalUserDataTable.LOCAL_USER_DATA_TYPE_PHONE){
							
							if(!MD5PhoneNumbers.contains(md5PhoneNumber)){
								MD5PhoneNumbers.add(md5PhoneNumber);
							}
									
						}else if(dataType == LocalUserDataTable.LOCAL_USER_DATA_TYPE_EMAIL){
							if(!MD5Emails.contains(md5PhoneNumber)){
								MD5Emails.add(md5PhoneNumber);
							}
						}
						
						
						
						entry.setData(processedData);
						entry.setMd5Data(md5PhoneNumber);
					}
					
					getInstance().addPhoneContact(contact);
					
					
					// State 1 keeps this contact out of later batches and out of
					// parsedPhoneNumberOfSystemContacts.
					contact.setQueryState(1);
					user.aMD5PhoneNumbers = MD5PhoneNumbers;
					user.aMD5Emails = MD5Emails;
					boolean contiunToInsert = true;
					// A contact whose local id is already in this batch is neither returned nor
					// saved a second time.
					for(DTSystemContactElement singalCheckCotnact : systemContactList){
						if(singalCheckCotnact.localId == user.localId){
							contiunToInsert = false;
							break;
						}
					}
					
					if(contiunToInsert){
						systemContactList.add(user);
						contactsNeedSave.add(contact);
					}
					
				}	
			}
		}
		
		counter.stop();
		
		// All updates run in one transaction; any exception skips setTransactionSuccessful, so
		// endTransaction rolls the batch back, and an IllegalStateException from endTransaction is
		// only logged.
		SQLiteDatabase database = DatabaseManager.getInstance().getSqliteDB();
 
		try {
			database.beginTransaction();
			for(ContactListItemModel contact: contactsNeedSave){
				for (ContactDataEntry contactDataEntry : contact.getAllContactDataEntryList()) {
					DBContactManager.updatePhoneNum(contact.getContactId(), contactDataEntry.getmOriginalData(), contactDataEntry.getData(), contactDataEntry.getMd5Data());
				}
			}	
			database.setTransactionSuccessful(); 
		} catch (Exception e){
			
		} finally{
			try {
				database.endTransaction();
			} catch (IllegalStateException e) {
				TZLog.e(tag, e.toString());
			}
		}


		
		return systemContactList;

		
}
	
	
	/**
	 * Meant to run off the main thread. Returns one row per cached contact that has a phone
	 * number, in the order given by SortByContactName.
	 */
	public ArrayList<ContactListItemModel> getMsgComposeSMSList() {
		
		ErrorReporter.assertTrue(" this function should not run in main thread",
				Looper.getMainLooper().getThread().getId() != Thread.currentThread().getId());
		
		synchronized (mPhoneContactsLock) {
			SparseArray<ContactListItemModel>  phoneList =  getPhoneContactsList();
			ArrayList<ContactListItemModel> smsList = new ArrayList<ContactListItemModel>();
			if (phoneList != null) {
				for(int i = 0; i < phoneList.size(); i ++){
					ContactListItemModel contact = phoneList.valueAt(i);
					if(contact != null && contact.hasPhoneNumber()){
						smsList.add(contact);
					}
				}
	
				if(smsList.size() > 0){
					sortContactListByName(smsList);
				}				
			}
			return smsList;
		}
	}
		
	/**
	 * Clears the compose list and fills it from list; a null list throws NullPointerException at
	 * list.size().
	 */
	public void refreshDataForMsgComposeSMSList(ArrayList<ContactListItemModel> list) {
		clearForInitMsgComposeAllData();
		if (list.size() > 0){
			setMsgComposeAllList(list);
		}
	}
	
	/**
	 * Exact match, checked first against each row's contactNum and then against the data of its
	 * phone entries; the first row in list order wins. After normalising, entry data holds the
	 * parsed form, so the caller must pass that form.
	 */
	public ContactListItemModel getSystemContactByPhoneNumber(String phoneNumber) {
		
		if(phoneNumber ==null ){
			return null;
		}
		
		synchronized (mSystemContactListLock) {
			if (mSystemContactList.size() <= 0)
				return null;

			ContactListItemModel tempItem = null;
			Iterator<ContactListItemModel> it = mSystemContactList.iterator();
			while (it.hasNext()) {
				ContactListItemModel item = it.next();
				if (phoneNumber.equals(item.getContactNum())) {
					tempItem = item;
					break;

				} else if (item.getPhoneNumberArray() != null){
					
					for(ContactDataEntry entry: item.getPhoneNumberArray()){
						if(phoneNumber.equals(entry.getData())){
							return item;
						}
					}

				}
			}
			return tempItem;
		} 
	}
	
	
	
	/**
	 * The first system contact with this email among its emails, or null.
	 */
	public ContactListItemModel getSystemContactByEmail(String email) {
		if (email == null) {
			return null;
		}
		synchronized (mSystemContactListLock) {
			for (ContactListItemModel item : mSystemContactList) {
				if (item.getEmailArray() != null) {
					for (ContactDataEntry entry : item.getEmailArray()) {
						if (email.equals(entry.getData())) {
							return item;
						}
					}
				}
			}
			return null;
		}
	}

	/**
	 * Substring match in either direction against contactNum only. Example: "5550102030" matches a
	 * row whose contactNum is "15550102030"; rows without a contactNum are skipped and the first
	 * hit wins.
	 */
	public ContactListItemModel getSystemContactByPhoneNumberFuzzy(String phoneNumber) {
		ContactListItemModel tempItem = null;
		
		if(phoneNumber ==null ){
			return null;
		}
		
		synchronized (mSystemContactListLock) {
			if (mSystemContactList.size() <= 0)
				return null;

			Iterator<ContactListItemModel> it = mSystemContactList.iterator();
			while (it.hasNext()) {
				ContactListItemModel item = it.next();
				if (item.getContactNum() != null) {
					if (phoneNumber.contains(item.getContactNum())||item.getContactNum().contains(phoneNumber)) {
						tempItem = item;
						break;

					} 
				}
			}
			return tempItem;
		} 
	}
	

	/**
	 * Copy made under the lock, so callers can iterate it while the shown list is replaced; the
	 * items themselves are shared.
	 */
	public ArrayList<ContactListItemModel> getSystemContactList() {
		synchronized (mSystemContactListLock) {
			return new ArrayList<ContactListItemModel>(mSystemContactList);} 
	}
	
	/**
	 * Reads the search map without a lock; it is written by the main-thread indexing tasks.
	 */
	public ContactListItemModel getSearchContactById(int searchId) {
		return mSystemContactMap.get(searchId);
	}
	
	/**
	 * Sets the nickname on every row with this user id, refreshes the map entry and re-sorts; the
	 * database is updated even when the list is empty.
	 */
	public void updateNickName(long userId, String nickName) {
		ArrayList<ContactListItemModel> elraniaContactList = this.mElraniaContactList;
		if ((elraniaContactList != null) && (this.mElraniaContactList.size() > 0)) {
			for (ContactListItemModel temp : this.mElraniaContactList) {
				if (userId == temp.getUserId()) {
					temp.setNickName(nickName);
					this.mElraniaContactMap.remove(Long.valueOf(userId));
					this.mElraniaContactMap.put(Long.valueOf(userId), temp);
				}
			}
			// Sets the system property that asks for the legacy merge sort before sorting; an
			// exception from the sort is swallowed and leaves the list as it is.
			System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
			try {
				Collections.sort(this.mElraniaContactList, new SortByContactName());
			} catch (Exception e) {
			}
		}
		DBContactManager.updateNickNameByUserid(userId, nickName);
	}
	
	
	/**
	 * Clears map and list together so neither keeps rows the other lacks.
	 */
	public void clearForInitElrania() {
		if (mElraniaContactMap != null) {
			mElraniaContactMap.clear();
		}

		if (mElraniaContactList != null) {
			mElraniaContactList.clear();
		}
	}
	
	/**
	 * Meant to run off the main thread. Drops the contact and takes its id out of the md5 list of
	 * every phone and email entry, using the md5 the entries carry now; emptied lists stay in the
	 * map, and the search maps are left as they are.
	 */
	public void removePhoneContactByContactId(int contactId){
		
		ErrorReporter.assertTrue(" this function should not run in main thread",
		Looper.getMainLooper().getThread().getId() != Thread.currentThread().getId());
		
		
		synchronized (mPhoneContactsLock) {
			
			ContactListItemModel phoneContact = mPhoneContacts.get(contactId);
			
			if(phoneContact != null){
				mPhoneContacts.remove(contactId);
				
				ArrayList<ContactDataEntry> contactDataEntrys = new ArrayList<ContactDataEntry>();
				if(phoneContact.getPhoneNumberArray() != null){
					contactDataEntrys.addAll(phoneContact.getPhoneNumberArray());
				}
				if(phoneContact.getEmailArray() != null){
					contactDataEntrys.addAll(phoneContact.getEmailArray());
				}
				
				for(ContactDataEntry entry: contactDataEntrys){
					ArrayList<Integer> mapContactIds = mPhoneContactsMd5Map.get(entry.getMd5Data());
					if(mapContactIds == null){
						continue;						
					}
					
					mapContactIds.remove(Integer.valueOf(contactId));	
				}				
			}			
		}
	}
	
	
	/**
	 * Removes the friend by user id and then every md5 key built the same way as in addDTFriend;
	 * nothing happens to the md5 map when the user id is unknown.
	 */
	public void removeDTFriend(Long userId) {
		DTFriend friend = null;
		synchronized (this.mFriendListMap) {
			friend = this.mFriendListMap.get(userId);
			this.mFriendListMap.remove(userId);
		}
		if (friend != null) {
			synchronized (this.mDTFriendMd5Map) {
				if (friend.md5PhoneNumber != null && !"".equals(friend.md5PhoneNumber)) {
					this.mDTFriendMd5Map.remove(friend.md5PhoneNumber);
				}
				if (friend.md5PhoneNumber2 != null && !"".equals(friend.md5PhoneNumber2)) {
					this.mDTFriendMd5Map.remove(friend.md5PhoneNumber2);
				}
				if (friend.md5Email != null && !"".equals(friend.md5Email)) {
					this.mDTFriendMd5Map.remove(friend.md5Email);
				}
				if (friend.facebookId != 0) {
					this.mDTFriendMd5Map.remove("" + friend.facebookId);
				}
			}
		}
	}	
	
	/**
	 * Forgets the search ids of one contact, so a later addSearchCotnact indexes it again.
	 */
	public void removeSearchContact(int  localId){
		
		ArrayList<Integer> searchIds = mLocalContactIdMap.get(localId);
		
		if(searchIds != null){
			for(int i = 0; i < searchIds.size(); i++){
				
				// searchIds.get(i) is an Integer, so SparseArray.remove unboxes it to the int key.
				mSystemContactMap.remove(searchIds.get(i));
			}
			
			mLocalContactIdMap.remove(localId);
		}
		
	}
	
	/**
	 * Removes the map entry and every list row with this user id, since one friend can own several
	 * rows.
	 */
	public void removeElraniaByUserId(long userId) {
		
		ContactListItemModel tempItem = getElraniaItemFromMap(userId);
		if (tempItem != null) {
			this.mElraniaContactMap.remove(userId);
		}
		
		
		if ((mElraniaContactList != null) && (mElraniaContactList.size() > 0)) {
			ArrayList<ContactListItemModel> needRemoveModels = new ArrayList<ContactListItemModel>();
			for (ContactListItemModel model : mElraniaContactList) {
				if (userId == model.getUserId()) {
					needRemoveModels.add(model);
				}
			}
			mElraniaContactList.removeAll(needRemoveModels);
		}
		

	}
	
	/**
	 * Removes every row linked to this address-book contact and the contact's local head image.
	 */
	public void removeElraniaUsersByContactId(long contactId) {
		ArrayList<ContactListItemModel> needRemoveModels = new ArrayList<ContactListItemModel>();
		for (ContactListItemModel model : mElraniaContactList) {
			if (contactId == model.getContactId()) {
				needRemoveModels.add(model);
			}
		}
		removeElraniaUsers(needRemoveModels);
		HeadImgMgr.getInstance().removeHeadImage(contactId, HeadImgMgr.HeaderType.Local);
	}
	
	
	public void removeUpdateGroupId(Long groupId) {
		synchronized (this.mUpdataGroupIdList) {
			this.mUpdataGroupIdList.remove(groupId);
		}
	}
	
	/**
	 * The map entry is removed by each model's user id, even when other rows for that user stay in
	 * the list.
	 */
	public void removeElraniaUsers(ArrayList<ContactListItemModel> models) {
		for (ContactListItemModel model : models) {
			mElraniaContactMap.remove(model.getUserId());
		}
		mElraniaContactList.removeAll(models);
	}

	
	
	/**
	 * Replaces the contents in place, so references obtained earlier from getElraniaContactList
	 * see the new rows.
	 */
	public void resetElraniaList(ArrayList<ContactListItemModel> arrayList) {
		clearForInitElrania();
		addElraniaList(arrayList);	
	}
	

	/**
	 * Clear and add each take the list lock on their own, so a reader can see the list empty
	 * between the two steps.
	 */
	public void resetSystemContactList(ArrayList<ContactListItemModel> arrayList) {
		clearForInitSystem();
		addSystemContactList(arrayList);
	}
	
	/**
	 * Marks data as loaded before the group list is replaced.
	 */
	public void resetGroupList(ArrayList<GroupModel> groupList) {
		setIsDataLoadedCompleted(true);
		clearForInitGroup();
		mGroupModelList.addAll(groupList);
	}
	
	/**
	 * Appends; a null argument changes nothing.
	 */
	public void setMsgComposeAllList(ArrayList<ContactListItemModel> composeList){
		if(composeList !=null){
			mMsgComposeAllList.addAll(composeList);
		}
	}
	
	
	public void setReadContactsFinished(boolean readContacsFinished) {
		this.mReadContacsFinished = readContacsFinished;
	}

	
	/**
	 * Renames only rows for this user that are not linked to an address-book contact (contact id
	 * 0), then re-sorts.
	 */
	public void updateContactNameString(long userId, String name) {
		if ((mElraniaContactList != null)
				&& (this.mElraniaContactList.size() > 0)) {
			for (ContactListItemModel temp : this.mElraniaContactList) {
				if ((userId == temp.getUserId()) && (temp.getContactId() == 0)) {
					temp.setContactName(name);
					this.mElraniaContactMap.remove(Long.valueOf(userId));
					this.mElraniaContactMap.put(Long.valueOf(userId), temp);
				}
			}
			System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
			try {
				Collections.sort(this.mElraniaContactList,
						new SortByContactName());
			} catch (Exception e) {
			}
		}
	}

	/**
	 * True only when at least one contact id is listed; an empty list left behind by removals
	 * counts as not found.
	 */
	public boolean foundLocalContactByMd5(String md5TempData) {
		ArrayList<Integer> localContactIdList =  getContactIdListByMd5(md5TempData);
		if(localContactIdList == null || localContactIdList.size() <= 0){
			return false;
		}
		return true;
	}
	

	
	/**
	 * Meant to run off the main thread; returns null when no contact has this id.
	 */
	public ContactListItemModel getPhoneContactByLocalId(int contactId){
		ErrorReporter.assertTrue(" this function should not run in main thread",
		Looper.getMainLooper().getThread().getId() != Thread.currentThread().getId());
		
		
		synchronized (mPhoneContactsLock) {
			ContactListItemModel contact = 	mPhoneContacts.get(contactId);
			return contact;
		}
	}
	
	/**
	 * Returns the live SparseArray without a lock; the methods in this class that iterate it hold
	 * mPhoneContactsLock while they do.
	 */
	public SparseArray<ContactListItemModel> getPhoneContactsList(){
		return mPhoneContacts;
	}
	
	/**
	 * Returns the stored list itself, so a caller that uses it after the lock is released should
	 * copy it, as generateElraniaContactList does.
	 */
	public ArrayList<Integer> getContactIdListByMd5(String md5Data){
		
		ErrorReporter.assertTrue(" this function should not run in main thread",
				Looper.getMainLooper().getThread().getId() != Thread.currentThread().getId());
		
		synchronized(mPhoneContactsLock){
			
			ArrayList<Integer> localIds = mPhoneContactsMd5Map.get(md5Data);
			return localIds;
		}
	}
	
	
	/**
	 * Same lookup as getContactIdListByMd5 with no lock and no thread check.
	 */
	public ArrayList<Integer> getContactIdListByMd5WithoutSync(String md5Data) {
		return mPhoneContactsMd5Map.get(md5Data);
	}
	
	
	/**
	 * Each call returns the current value and then increments the shared counter.
	 */
	public int generateIDForMap(){
		return id ++;
	}
	
	
	/**
	 * Sorts in place with SortByContactName; an exception from the sort is swallowed.
	 */
	private void sortContactListByName(ArrayList<ContactListItemModel> smsList  ){
		System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
		
		 try
     	  {
     	    Collections.sort(smsList, new SortByContactName());
     	  }
     	  catch(Exception ex)
		  {
			  
		  }
	}

	/**
	 * Snapshot of every friend taken under the map lock; the order follows HashMap iteration and
	 * is unspecified.
	 */
	public ArrayList<DTFriend> getDTFriendArray() {
		ArrayList<DTFriend> dtFriendArray = new ArrayList<DTFriend>();
		synchronized (this.mFriendListMap) {
			Iterator<Entry<Long, DTFriend>> it = this.mFriendListMap.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<Long, DTFriend> entry = (Map.Entry<Long, DTFriend>) it.next();
				DTFriend temp = (DTFriend) entry.getValue();
				dtFriendArray.add(temp);
			}
		}
		return dtFriendArray;
	}
	
	/**
	 * A null md5 returns null without touching the map.
	 */
	public DTFriend getDTFriendByMd5(String md5) {
		if (md5 == null) {
			return null;
		}
		synchronized (this.mDTFriendMd5Map) {
			return this.mDTFriendMd5Map.get(md5);
		}
	}	
	
	
	public void removeDtFriendFormMd5Map(String md5) {
		synchronized (this.mDTFriendMd5Map) {
			this.mDTFriendMd5Map.remove(md5);
		}
	}	
	

	public ArrayList<DTSocialContactElement> getNoElraniaFacebook() {
		ArrayList<DTSocialContactElement> noElraniaFacebookFriendArray = new ArrayList<DTSocialContactElement>();
		return noElraniaFacebookFriendArray;
	}
	
	public String getFacebookPhotoUrlBySocialId(long socialId) {
		
		return "";
	}
	
	public DTSocialContactElement getElraniaFacebookItemByid(long userId) {
		
		return null;
	}

	/**
	 * Linear scan over all friends that matches only their md5Email field; null or empty input is
	 * logged and returns null.
	 */
	public DTFriend getDtFriendByMd5Email(String md5Email) {
		if ((md5Email == null) || (md5Email.isEmpty())) {
			TZLog.e("ContactDataMgr", "getDtFriendByMd5Email md5Email is empty");
			return null;
		}
		synchronized (this.mFriendListMap) {
			Iterator<Entry<Long, DTFriend>> it = this.mFriendListMap.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<Long, DTFriend> entry = (Map.Entry<Long, DTFriend>) it.next();
				DTFriend temp = (DTFriend) entry.getValue();
				if (md5Email.equals(temp.md5Email)) {
					return temp;
				}
			}
		}
		return null;
	}
	
	/**
	 * Linear scan that matches only md5PhoneNumber2; null or empty input is logged and returns
	 * null.
	 */
	public DTFriend getDtFriendByMd5SecondPhoneNumber(String md5SecondPhoneNumber) {
		if ((md5SecondPhoneNumber == null) || (md5SecondPhoneNumber.isEmpty())) {
			TZLog.e("ContactDataMgr", "getDtFriendByMd5SecondPhoneNumber md5SecondPhoneNumber is empty");
			return null;
		}
		synchronized (this.mFriendListMap) {
			Iterator<Entry<Long, DTFriend>> it = this.mFriendListMap.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<Long, DTFriend> entry = (Map.Entry<Long, DTFriend>) it.next();
				DTFriend temp = (DTFriend) entry.getValue();
				if (md5SecondPhoneNumber.equals(temp.md5PhoneNumber2)) {
					return temp;
				}
			}
		}
		return null;
	}
	
	/**
	 * Builds the friend rows. For each friend it looks up the address-book contacts that share one
	 * of its md5 keys; the first linked contact fills the friend's own row, further contacts get
	 * extra rows, and a friend with no link is added unlinked. Rows whose contact was matched more
	 * than once show their number. The sorted result and a user id to name map are installed on
	 * the main thread, then DBContactManager.initGroupList gets the same list.
	 */
	public void generateElraniaContactList() {
		CallTickCounter counter = new CallTickCounter();

		HashSet<Long> countedContactIds = new HashSet<Long>();
		ArrayList<Long> redundantContactIds = new ArrayList<Long>();

		final ArrayList<ContactListItemModel> elraniaContactList =new ArrayList<ContactListItemModel>();

		final Map<Long, String> elraniaNameMap = new HashMap<Long, String>();

		HashMap<String, ContactListItemModel> existedNumberSet = new  HashMap<String, ContactListItemModel>();

		HashMap<Long, DTFriend> tempFriendMap;
		
		synchronized (this.mFriendListMap) {
			// The friend map is copied under its lock so the long matching loop runs without
			// holding it.
			tempFriendMap = new HashMap<Long, DTFriend>(mFriendListMap);
		}
		
		for (Entry<Long, DTFriend> entry : tempFriendMap.entrySet()) {
			DTFriend friend = entry.getValue();
			ContactListItemModel item = new ContactListItemModel();
			item.setVersionCode(friend.profileVersionCode);
			item.setUserId(friend.userId);
			item.setElraniaId(friend.dingonteId);
			item.setContactId(0);
			item.setContactName(friend.displayName);
			item.setFlag(friend.flag);
			item.setCallCount(0);
			item.setMsgCount(0);
			item.setNeedShowNum(false);
			item.setPhoto(null);
			item.setSocialID(friend.facebookId);
			item.setPhotoUrl(friend.photoUrl);
			item.setNickName(friend.nickName);
			item.elraniaName = friend.displayName;

			ArrayList<String> md5List = new ArrayList<String>();
			// Null keys are skipped here, while empty strings are kept and simply find no
			// contacts.
			if (friend.md5PhoneNumber != null) {
				md5List.add(friend.md5PhoneNumber);
			}
			if (friend.md5PhoneNumber2 != null) {
				md5List.add(friend.md5PhoneNumber2);
			}
			if (friend.md5Email != null) {
				md5List.add(friend.md5Email);
			}
			boolean isInSystemList = false;
			for (String md5TempData : md5List) {
				ArrayList<Integer> localContactId;
				// The id list is copied while the lock is held, because the stored list can change
				// once it is released. getContactIdListByMd5 is meant to run off the main thread,
				// so this method is too.
				synchronized (mPhoneContactsLock) {
					localContactId = ContactDataMgr
							.getInstance().getContactIdListByMd5(md5TempData);
					if (localContactId != null) {
						localContactId = new ArrayList<Integer>(localContactId);
					}
				}
				if (localContactId != null && localContactId.size() > 0) {

					for (int contactIntId : localContactId) {

						ContactListItemModel contactItem = ContactDataMgr
								.getInstance().getPhoneContactByLocalId(
										contactIntId);
						if (contactItem == null) {
							continue;
						}
						ContactDataEntry contactDataEntry = contactItem
								.getDataEntryByMd5(md5TempData);

						if (contactDataEntry == null) {
							continue;
						}

						// Key made of the contact id followed by the contact name, e.g. 42 and
						// "Ann" give "42Ann"; existedNumberSet is shared by all friends, so once a
						// row exists for a contact, other friends' links to that contact add no
						// further row.
						String name = contactIntId	+ contactItem.getContactName();
						long contactId = (long) contactIntId;
						// A contact id met a second time, from any friend or key, is recorded as
						// redundant; every row with that id later gets needShowNum. Example:
						// contact 42 reached by friends A and B puts 42 in redundantContactIds.
						if (countedContactIds.contains(contactId)) {
							redundantContactIds.add(contactId);
						} else {
							countedContactIds.add(contactId);
						}
						// No name recorded for this friend yet, so the link is written onto the
						// friend's own row.
						if (!elraniaNameMap.containsKey(item.getUserId())) {
							item.setContactId(contactId);
							item.setContactNum(contactDataEntry.getData());
							item.setContactShowNumString(contactDataEntry.getmOriginalData());
							item.setDataType(contactDataEntry.getDataType());
							item.setContactName(contactItem.getContactName());							

							if(existedNumberSet.get(name) != null){
								continue;
							}
							
							
							elraniaNameMap.put(item.getUserId(), item.getContactNameForUI());
							elraniaContactList.add(item);
							existedNumberSet.put(name, item);

						} else {
							
							if(existedNumberSet.get(name) != null){
								continue;
							}
							
							
							// Later links for the same friend get a separate row with ids, name,
							// number fields and nickname only.
							ContactListItemModel tempItem = new ContactListItemModel();
							tempItem.setUserId(friend.userId);
							tempItem.setElraniaId(friend.dingonteId);
							tempItem.setContactId(contactId);
							tempItem.setContactName(contactItem.getContactName());
							tempItem.setCallCount(0);
							tempItem.setMsgCount(0);
							tempItem.setContactNum(contactDataEntry.getData());
							tempItem.setContactShowNumString(contactDataEntry.getmOriginalData());
							tempItem.setDataType(contactDataEntry.getDataType());
							tempItem.setNickName(friend.nickName);
							elraniaContactList.add(tempItem);
							existedNumberSet.put(name, tempItem);
						}
						// Set only when a row was added for this link, because the continue
						// statements above skip it.
						isInSystemList = true;
					}

				}
			}
			// A friend without any added link row keeps its own row, with the display name and
			// whatever contact fields were written onto it.
			if (!isInSystemList) {
				elraniaNameMap.put(item.getUserId(), item.getContactNameForUI());
				
				elraniaContactList.add(item);
			}
		}
		tempFriendMap.clear();
		
		

		// Runs after all friends are processed, so every row of a contact matched more than once
		// is flagged.
		for (ContactListItemModel model : elraniaContactList) {
			if (redundantContactIds.contains(model.getContactId())) {
				model.setNeedShowNum(true);
			}
		}
		

		System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
		try {
			Collections.sort(elraniaContactList, new SortByContactName());
		} catch (Exception e) {
			
		}

		 
		// Name map, list and broadcast are installed together on the main thread; the collections
		// are local to this call.
		DTApplication.getInstance().executeInMainthread(new Runnable(){
			@Override
			public void run() {
				
				getInstance().setHasReadSomeElraniaContacts(true);
				UserKnownMgr.getInstance().resetElraniaNameMap(elraniaNameMap);
				getInstance().resetElraniaList(elraniaContactList);
				DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.ELRANIA_REFRESH_COMPLETE));
			}
		});

		// Runs on the calling thread right after the task is posted, without waiting for it.
		DBContactManager.initGroupList(elraniaContactList);
	}


	public void setHasReadSomeElraniaContacts(boolean hasReadSomeElraniaContacts) {
		this.hasReadSomeElraniaContacts = hasReadSomeElraniaContacts;
	}

	public boolean isDataLoadedCompleted() {
		return mIsDataLoadedCompleted;
	}

	/**
	 * Set by resetGroupList whenever the group list is replaced.
	 */
	public void setIsDataLoadedCompleted(boolean isDataLoadedCompleted) {
		this.mIsDataLoadedCompleted = isDataLoadedCompleted;
	}
	

}
