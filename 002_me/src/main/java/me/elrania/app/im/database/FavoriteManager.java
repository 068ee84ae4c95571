/*
 * Tracks which contacts are favorites and uses that to order and label contact lists. It keeps two
 * in-memory lists, local contact ids and Elrania ids, and each mirrors its own table. Every change
 * goes through the synchronized save and remove methods, which update the list, then the table,
 * and for Elrania ids also queue a server task. Server replies carry a version number that is
 * compared with the one stored in never-cleared preferences. A gap of more than one, or a login
 * version above the stored one, queues a full fetch. When that fetch comes back with a valid
 * version, the dt_favorite table is replaced and the list reloaded.
 */
package me.elrania.app.im.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.AppWallContactsModel;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.entity.FavoriteInfo;
import me.elrania.app.im.entity.InviteContactListItemModel;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.task.AddFavoriteUserTask;
import me.elrania.app.im.task.DTTaskManager;
import me.elrania.app.im.task.DeleteFavoriteUserTask;
import me.elrania.app.im.task.GetFavoriteUserListTask;
import me.elrania.app.im.util.SharedPreferencesUtilNeverClear;
import me.elrania.app.im.util.ToolsForListView;
import me.syvovik.app.im.datatype.DTLoginResponse;
import me.syvovik.app.im.log.TZLog;

/**
 * Keeps in-memory copies of two favorite sets. Local contact ids come from the local_favorite
 * table, and Elrania user ids come from dt_favorite. Elrania favorites are also synced with the
 * server through queued tasks and a version number kept in never-cleared preferences.
 */
public class FavoriteManager
{
    private static final String tag = "FavoriteManager";
    /**
     * Created on the first getInstance call, and its constructor queues the initial load from both
     * tables.
     */
    private static FavoriteManager mInstance;

    
    /**
     * After a load it holds one entry per local_favorite row, in cursor order. saveLocalFavorite
     * is what keeps later additions free of duplicates.
     */
    private ArrayList<Long> mLocalFavoriteList = new ArrayList<Long>();
    /**
     * Holds one FavoriteInfo per dt_favorite row. Entries added by saveDTFavorite or
     * updateFavoritesData never get phone numbers set.
     */
    private ArrayList<FavoriteInfo> mDTFavoriteList = new ArrayList<FavoriteInfo>();

    /**
     * Both lists are loaded on DBThread, so right after the first getInstance they can still be
     * empty. Until that load runs, isLocalFavorite and isElraniaFavorite return false.
     */
    private FavoriteManager()
    {
        DBThread.getInstance().post(new Runnable() {
            
            @Override
            public void run() {
                initLocalFavoriteList();
                resetDTFavoriteList();
            }
        });
    }

    public static FavoriteManager getInstance()
    {
        if (mInstance == null)
            mInstance = new FavoriteManager();
        return mInstance;
    }
    
    /**
     * Compares against the localized favorites label from resources, so the match depends on the
     * current locale. A null catalog gives false before any comparison.
     */
    public static boolean isFavoriteCatalog(String catalog)
    {
        String favoriteLabel = DTApplication.getInstance().getResources().getString(R.string.catalog_name_favorites);
        if (catalog == null)
        {
            return false;
        }else {
            if (catalog.equals(favoriteLabel)) {
                return true;
            }else{
                return false;
            }
        }
    }

    /**
     * Only queues the request. The caller has already updated the list and table, so local state
     * does not wait for the server.
     */
    private void addDTFavoriteToServer(long dtId)
    {
        AddFavoriteUserTask addFavoriteUserTask = new AddFavoriteUserTask(dtId);
        DTTaskManager.getInstance().addTask(addFavoriteUserTask);
    }

    private void deleteDTFavoriteFromServer(long dtId)
    {
        DeleteFavoriteUserTask deleteFavoriteUserTask = new DeleteFavoriteUserTask(dtId);
        DTTaskManager.getInstance().addTask(deleteFavoriteUserTask);
    }

    /**
     * Null phone numbers are left out of the ContentValues, so those columns take the table
     * default.
     */
    private void saveDTFavoriteToDB(long dtId, String phoneNumber1, String phoneNumber2)
    {
        SQLiteDatabase dtFavorite = DatabaseManager.getInstance().getSqliteDB();
        ContentValues value = new ContentValues();
        value.put("elraniaId", dtId);
        if (phoneNumber1 != null)
            value.put("phoneNum1", phoneNumber1);
        if (phoneNumber2 != null)
            value.put("phoneNum2", phoneNumber2);
        dtFavorite.insert("dt_favorite", null, value);
    }

    /**
     * The where clause matches by id, so every row with that id is removed, duplicates included.
     */
    private void removeDTFavoriteFromDB(long dtId)
    {
        SQLiteDatabase dtFavorite = DatabaseManager.getInstance().getSqliteDB();
        dtFavorite.delete("dt_favorite", "elraniaId = ?", new String[] {dtId + ""});
    }

    private void saveLocalFavoriteToDB(long localId)
    {
        SQLiteDatabase localFavorite = DatabaseManager.getInstance().getSqliteDB();
        ContentValues value = new ContentValues();
        value.put("contactId", localId);
        localFavorite.insert("local_favorite", null, value);
    }

    private void removeLocalFavoriteFromDB(long localId)
    {
        SQLiteDatabase localFavorite = DatabaseManager.getInstance().getSqliteDB();
        localFavorite.delete("local_favorite", "contactId = ?", new String[] {localId + ""});
    }

    /**
     * Being synchronized, it cannot interleave with the save and remove methods. The list is
     * cleared only when a cursor comes back, so a null cursor leaves the old contents in place.
     */
    public synchronized void initLocalFavoriteList()
    {
        SQLiteDatabase localFavorite = DatabaseManager.getInstance().getSqliteDB();
        String[] columns = new String[]{"contactId"};
        Cursor favoriteCursor = localFavorite.query("local_favorite", columns, null, null, null, null, null);
        if (favoriteCursor != null)
        {
            mLocalFavoriteList.clear();
            while (favoriteCursor.moveToNext())
            {
                long localId = favoriteCursor.getLong(0);
                mLocalFavoriteList.add(Long.valueOf(localId));
                TZLog.d(tag, "Adding Local Favorite, " + localId);
            }
            favoriteCursor.close();
        }
    }

    /**
     * Rebuilds the whole list from dt_favorite. updateFavoritesData calls it after rewriting the
     * table, so memory matches the server list.
     */
    public synchronized void resetDTFavoriteList()
    {
        SQLiteDatabase dtFavorite = DatabaseManager.getInstance().getSqliteDB();
        String[] columns = new String[]{"elraniaId", "phoneNum1", "phoneNum2"};
        Cursor favoriteCursor = dtFavorite.query("dt_favorite", columns, null, null, null, null, null);
        if (favoriteCursor != null) 
        {
            mDTFavoriteList.clear();
            while (favoriteCursor.moveToNext()) 
            {
                FavoriteInfo favoriteInfo = new FavoriteInfo();
                favoriteInfo.setElraniaId(favoriteCursor.getLong(0));
                favoriteInfo.setPhoneNum1(favoriteCursor.getString(1));
                favoriteInfo.setPhoneNum2(favoriteCursor.getString(2));
                
                mDTFavoriteList.add(favoriteInfo);
                TZLog.d(tag, "Adding DT Favorite, " + favoriteInfo.getElraniaId() + "/" + favoriteInfo.getPhoneNum1() + "/" + favoriteInfo.getPhoneNum2());
            }
            favoriteCursor.close();
        }
    }

    /**
     * Linear scan by value. It returns false until the constructor's queued load has filled the
     * list.
     */
    public synchronized boolean isLocalFavorite(long contactId)
    {
        for (int i = 0; i < mLocalFavoriteList.size(); i++) 
        {
            if (mLocalFavoriteList.get(i).longValue() == contactId)
            {
                TZLog.d(tag, "Local contact " + contactId + " is favorite");
                return true;
            } 
        }

        return false;
    }
    
    public static boolean isNumFavorite(long dtId, String number)
    {
        return false;     
    }

    /**
     * Linear scan that compares only the Elrania id; phone numbers play no part.
     */
    public synchronized boolean isElraniaFavorite(long dtId)
    {
        for (int i = 0; i < mDTFavoriteList.size(); i++) 
        {
            FavoriteInfo favoriteInfo = mDTFavoriteList.get(i);
            if(favoriteInfo.getElraniaId() == dtId)
            {
                TZLog.d(tag, "Elrania contact " + dtId + " is favorite");
                return true;
            } 
        }

        return false;
    }

    public synchronized void saveLocalFavorite(long contactId)
    {
        // Ids of 0 or below are ignored. This lets saveFavorite pass an id it could not resolve
        // without adding a bogus entry.
        if (contactId <= 0)
            return;
        
        // contains autoboxes the long to Long, which matches stored values by equals.
        if (!mLocalFavoriteList.contains(contactId))
        {
            TZLog.d(tag, "saving local favorite " + contactId);
            mLocalFavoriteList.add(contactId);
            
            saveLocalFavoriteToDB(contactId);
        } else 
        {
            TZLog.d(tag, "contact " + contactId + " already exists in favorite list");
        }
    }

    public synchronized void removeLocalFavorite(long contactId)
    {
        if (mLocalFavoriteList.contains(contactId))
        {
            TZLog.d(tag, "removing local favorite " + contactId);
            // Boxing explicitly makes this the remove-by-object overload, so the entry is removed
            // by value rather than by index.
            mLocalFavoriteList.remove(Long.valueOf(contactId));
            
            removeLocalFavoriteFromDB(contactId);
        } else 
        {
            TZLog.d(tag, "contact " + contactId + " doesn't exist in favorite list");
        }
    }

    public synchronized void saveDTFavorite(long dtId)
    {
        if (dtId <= 0)
            return;

        // Duplicate check by id. If the id is already present, nothing is written and no server
        // task is queued.
        for (int i = 0; i < mDTFavoriteList.size(); i++) 
        {
            FavoriteInfo favoriteInfo = mDTFavoriteList.get(i);
            if(favoriteInfo.getElraniaId() == dtId)
            {
                TZLog.d(tag, "Elrania contact " + dtId + " already exists");
                return;
            } 
        }

        TZLog.d(tag, "Saving Elrania favorite " + dtId);
        FavoriteInfo favoriteInfo = new FavoriteInfo();
        favoriteInfo.setElraniaId(dtId);
        mDTFavoriteList.add(favoriteInfo);

        // The order is memory, then table, then server. A repeat call for the same id stops at the
        // loop above, so the server sees one add.
        saveDTFavoriteToDB(dtId, null, null);
        addDTFavoriteToServer(dtId);
    }

    public synchronized void removeDTFavorite(long dtId)
    {
        // Removes only the first matching list entry and returns; the table delete drops every row
        // with that id. An unknown id, 0 included, only logs.
        for (int i = 0; i < mDTFavoriteList.size(); i++) 
        {
            FavoriteInfo favoriteInfo = mDTFavoriteList.get(i);
            if(favoriteInfo.getElraniaId() == dtId)
            {
                TZLog.d(tag, "Removing Elrania contact" + dtId);
                mDTFavoriteList.remove(favoriteInfo);
                removeDTFavoriteFromDB(dtId);
                deleteDTFavoriteFromServer(dtId);
                return;
            }
        }
        TZLog.d(tag, "Elrania contact " +  dtId + " doesn't exist in favorite list");
    }

    /**
     * Fills in whichever id of the pair is 0 from the contact data. For example, (12345, 0) with
     * linked system contact 7 saves local 7 and Elrania 12345. If the lookup finds nothing, the
     * id stays 0 and the matching save call ignores it. When both ids are given, no lookup is
     * made.
     */
    public void saveFavorite(long elraniaId, long localContactId)
    {
        if (localContactId == 0 && elraniaId > 0)
        {
            ContactListItemModel contact = ContactDataMgr.getInstance().getSysteItemByUserId(elraniaId);
            if (contact != null)
            {
                localContactId = contact.getContactId();
            }
        } else if (elraniaId == 0 && localContactId > 0)
        {
            ContactListItemModel contact = ContactDataMgr.getInstance().getElraniaItemByContactId(localContactId);
            if (contact != null)
                elraniaId = contact.getUserId();
        }
        
        
        saveLocalFavorite(localContactId);
        saveDTFavorite(elraniaId);
    }

    /**
     * Resolves a missing id the same way saveFavorite does. If the lookup fails, the 0 id just
     * logs that it is not in the list.
     */
    public void removeFavorite(long elraniaId, long localContactId)
    {
        if (localContactId == 0 && elraniaId > 0)
        {
            ContactListItemModel contact = ContactDataMgr.getInstance().getSysteItemByUserId(elraniaId);
            if (contact != null)
            {
                localContactId = contact.getContactId();
            }
        } else if (elraniaId == 0 && localContactId > 0)
        {
            ContactListItemModel contact = ContactDataMgr.getInstance().getElraniaItemByContactId(localContactId);
            if (contact != null)
                elraniaId = contact.getUserId();
        }
        
        
        removeLocalFavorite(localContactId);
        removeDTFavorite(elraniaId);
    }

    /**
     * setCompoundDrawables uses the drawable's existing bounds, so the bounds are set to the
     * intrinsic size first; otherwise the icon would not show at its natural size. The star goes
     * in the right-hand slot, and margin is the padding between it and the text.
     */
    public void addFavoriteStarToTextView(TextView textView, int margin) 
    {
        if (textView == null)
            return;
        
        Drawable favoriteIcon = DTApplication.getInstance().getResources().getDrawable(R.drawable.profile_fav_icon);
        favoriteIcon.setBounds(0, 0, favoriteIcon.getIntrinsicWidth(), favoriteIcon.getIntrinsicHeight());
        textView.setCompoundDrawables(null, null, favoriteIcon, null);
        textView.setCompoundDrawablePadding(margin);
    }

    public void removeFavoriteStarFromTextView(TextView textView)
    {
        if (textView == null)
            return;
        
        // Clears all four compound drawables, not only the star.
        textView.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Stable partition with favorites first, each group keeping its input order. For example, [A,
     * B, C] with only B a favorite gives [B, A, C]. The output is cleared before the input is
     * read, so the two must be different lists.
     */
    public void addElraniaContactByFavorite(ArrayList<ContactListItemModel> elraniaContactList, ArrayList<ContactListItemModel> contactCatalogList)
    {
        if(contactCatalogList != null && elraniaContactList != null)
        {
            contactCatalogList.clear();
            
            ArrayList<ContactListItemModel> nonFavoriteList = new ArrayList<ContactListItemModel>();

            for(ContactListItemModel item : elraniaContactList) 
            { 
                if(FavoriteManager.getInstance().isElraniaFavorite(item.getUserId()))
                {
                    contactCatalogList.add(item);
                }else
                {
                	nonFavoriteList.add(item);
                }
            }
            contactCatalogList.addAll(nonFavoriteList);
            
            nonFavoriteList.clear();
        }
    }

    /**
     * Same favorites-first partition as for Elrania contacts, but keyed by local contact id.
     */
    public void addLocalInviteContactByFavorite(ArrayList<InviteContactListItemModel> localContactList, ArrayList<InviteContactListItemModel> contactCatalogList)
    {
        if(contactCatalogList != null && localContactList != null)
        {
            contactCatalogList.clear();
            
            ArrayList<InviteContactListItemModel> nonFavoriteList = new ArrayList<InviteContactListItemModel>();

            for(InviteContactListItemModel item : localContactList) 
            { 
                if(FavoriteManager.getInstance().isLocalFavorite(item.getContactId()))
                {
                    contactCatalogList.add(item);
                }else
                {
                	nonFavoriteList.add(item);
                }
            }
            contactCatalogList.addAll(nonFavoriteList);
            
            nonFavoriteList.clear();
        }
    }
    
    public void addLocalContactByFavorite(ArrayList<ContactListItemModel> localContactList, ArrayList<ContactListItemModel> contactCatalogList) 
    {
        if(contactCatalogList != null && localContactList != null)
        {
            addLocalContactByFavorite(localContactList, contactCatalogList, null);
        }
    }

    /**
     * Same favorites-first partition keyed by local contact id. It also fills nonFavoritesIndexer
     * with each catalog's position in the final list. The index is recorded only when an item's
     * catalog differs from the previous non-favorite's, so the input should already be grouped by
     * catalog. Worked example: two favorites and non-favorites with catalogs A, B, B give A:0 and
     * B:1, then the shift below makes them A:2 and B:3.
     */
    public void addLocalContactByFavorite(ArrayList<ContactListItemModel> localContactList, ArrayList<ContactListItemModel> contactCatalogList, HashMap<String, Integer> nonFavoritesIndexer) 
    {
        if(contactCatalogList != null && localContactList != null)
        {
            contactCatalogList.clear();
            
            ArrayList<ContactListItemModel> nonFavoriteList = new ArrayList<ContactListItemModel>();
            // Starts empty, so the first non-favorite always counts as a new catalog unless its
            // catalog is itself empty.
            String lastCatalog = "";
            String catalog = "";
            long totalCatalogTimeNano = 0;
            long timeStart = 0;
            for(ContactListItemModel item : localContactList) 
            {
                if(FavoriteManager.getInstance().isLocalFavorite(item.getContactId()))
                {
                    contactCatalogList.add(item);
                }else
                {
                    nonFavoriteList.add(item);
                    
                    if (nonFavoritesIndexer != null) 
                    {
                        timeStart = System.nanoTime();
                        catalog = ToolsForListView.getCatalog(item);
                        totalCatalogTimeNano += System.nanoTime() - timeStart;

                        if (!lastCatalog.equals(catalog))
                        {
                            // indexOf returns the first equal element, which is this item's
                            // position unless an equal item came earlier. If a catalog shows up
                            // again later, put overwrites its earlier index.
                            nonFavoritesIndexer.put(catalog, nonFavoriteList.indexOf(item));
                            lastCatalog = catalog;
                        }
                    }
                }
            }
            
            // Reports only the time spent in getCatalog, converted from nanoseconds to
            // milliseconds.
            TZLog.i(tag, "cost time" + (totalCatalogTimeNano/1000/1000));
            
            if (nonFavoritesIndexer != null)
            {
                // Shifts every value by the number of favorites placed ahead, including entries
                // already in the map before this call. Put on an existing key only replaces the
                // value, so the loop can keep iterating.
                for(Map.Entry<String, Integer> entry : nonFavoritesIndexer.entrySet())
                {
                    nonFavoritesIndexer.put(entry.getKey(), entry.getValue() + contactCatalogList.size());
                }
            }

            contactCatalogList.addAll(nonFavoriteList);
            
            nonFavoriteList.clear();
        }
    }
    
    /**
     * The favorites label takes precedence over the normal catalog. A null model gives "".
     */
    public String getCatalogForModel(ContactListItemModel model) {
        if (model == null) {
            return "";
        }
        if(FavoriteManager.getInstance().isElraniaFavorite(model.getUserId())) 
        {
            return DTApplication.getInstance().getResources().getString(R.string.catalog_name_favorites);
        } 
        return ToolsForListView.getCatalog(model);
    }
    
    /**
     * index must lie within the list, since get is called without a check. Favorites are detected
     * by Elrania id here.
     */
    public String getCatalogForElrania(ArrayList<ContactListItemModel> contactCatalogList, int index) {
        ContactListItemModel item = contactCatalogList.get(index);
        if(FavoriteManager.getInstance().isElraniaFavorite(item.getUserId())) 
        {
            return DTApplication.getInstance().getResources().getString(R.string.catalog_name_favorites);
        } else {
        	return ToolsForListView.getCatalog(item);
        }
    }
    
    public String getCatalogForLocal(ArrayList<ContactListItemModel> contactCatalogList, int index) {
        // An index at or past the end returns the favorites label instead of throwing.
        if (index >= contactCatalogList.size()) 
        {
            return DTApplication.getInstance().getResources().getString(R.string.catalog_name_favorites);
        } 
        else 
        {
            ContactListItemModel item = contactCatalogList.get(index);
            if (FavoriteManager.getInstance().isLocalFavorite(item.getContactId()))
            {
                return DTApplication.getInstance().getResources().getString(R.string.catalog_name_favorites);
            } else
            {
                return ToolsForListView.getCatalog(item);
            }
        }
    }
    
    /**
     * Types 1 and 2 both take the catalog of the wrapped contact; any other type returns "".
     */
    public String getCatalogForAppWall(ArrayList<AppWallContactsModel> contactList, int index) {
        String catalog = "";
        AppWallContactsModel item = contactList.get(index);
        if (item.contactType == 1) {
            catalog = ToolsForListView.getCatalog(item.contactListItemModel);
        } else if (item.contactType == 2) {
            catalog = ToolsForListView.getCatalog(item.contactListItemModel);
        } 
        return catalog;
    }

    public void OnLoginSuccess(DTLoginResponse response)
    {
        checkFavoritesVersion(response.favoriteVersion);
    }

    public void getFavoriteUserList()
    {
        GetFavoriteUserListTask getFavoriteUserListTask = new GetFavoriteUserListTask();
        DTTaskManager.getInstance().addTask(getFavoriteUserListTask);
    }

    /**
     * -1 marks a failed version check. A stored version lower than the new one queues a full
     * fetch; equal does nothing; higher only logs a warning. For example, stored 5 with new 7
     * fetches the list.
     */
    public void checkFavoritesVersion(int newVersion)
    {
        if (newVersion == -1)
        {
            TZLog.e(tag, "Failed to check favorite list version");
            return;
        }
        
        int currentVersion = SharedPreferencesUtilNeverClear.getInstance(DTApplication.getInstance()).getFavoritesVersion();
        if (currentVersion < newVersion)
        {
            TZLog.d(tag, "favorites version is updated, current: " + currentVersion + ", new: " + newVersion);
            getFavoriteUserList();
        } else if (currentVersion > newVersion)
        {
            TZLog.w(tag, "Abnormal favorites version, current: " + currentVersion + ", new: " + newVersion);
        }
    }

    /**
     * The version is saved only after the data update returns. If that update throws, the old
     * version stays, and the next check fetches again.
     */
    public void onRetrieveFavoritesSuccess(ArrayList<Long> dtList, int versionNum)
    {
        TZLog.d(tag, "onRetrieveFavoritesSuccess size=" + dtList.size());
        updateFavoritesData(dtList);
        SharedPreferencesUtilNeverClear.getInstance(DTApplication.getInstance()).saveFavoritesVersion(versionNum);
    }

    public void onRetrieveFavoritesFail()
    {
        TZLog.d(tag, "onRetrieveFavoritesFail");
    }

    /**
     * With stored version 5, a reply of 6 just saves 6. A reply of 8 means a change at 7 was not
     * seen here, so the full list is fetched. A reply of 5 or lower only logs.
     */
    public void onAddDTFavoriteResponse(int version)
    {
        TZLog.d(tag, "onAddDTFavoriteResponse version=" + version);
        int currentVersion = SharedPreferencesUtilNeverClear.getInstance(DTApplication.getInstance()).getFavoritesVersion();
        if (version > currentVersion)
            checkUpdateFavoriteList(currentVersion, version);
        else
            TZLog.e(tag, "AddDTFavoriteResponse vresion is abnormal, current/new:" + currentVersion + "/" + version);
    }

    public void onDeleteDTFavoriteResponse(int version)
    {
        TZLog.d(tag, "onDeleteDTFavoriteResponse version=" + version);
        int currentVersion = SharedPreferencesUtilNeverClear.getInstance(DTApplication.getInstance()).getFavoritesVersion();
        if (version > currentVersion)
            checkUpdateFavoriteList(currentVersion, version);
        else
            TZLog.e(tag, "DeleteDTFavoriteResponse vresion is abnormal, current/new:" + currentVersion + "/" + version);
    }

    /**
     * A version of -1 is treated as failure and nothing is changed. Any other version replaces the
     * Elrania favorites with dtList.
     */
    public void onGetFavoriteUserListResponse(ArrayList<Long> dtList, int version)
    {
        TZLog.d(tag, "onGetFavoriteUserListResponse");
        if(dtList != null)
        {
            for( Long userId : dtList) {
                TZLog.i(tag, "favorite user Id: " + userId.longValue());
            }  
        }
        
        if (version != -1)
        {
            onRetrieveFavoritesSuccess(dtList, version);
        }else
        {
            onRetrieveFavoritesFail();
        }
    }

    /**
     * A gap of more than one means changes happened elsewhere. In that case the version is not
     * saved now; onRetrieveFavoritesSuccess saves it once the fetched list is stored.
     */
    private void checkUpdateFavoriteList(int currentVersionNumber, int newVersionNumber)
    {
        if ((newVersionNumber - currentVersionNumber) > 1)
            getFavoriteUserList();
        else
            SharedPreferencesUtilNeverClear.getInstance(DTApplication.getInstance()).saveFavoritesVersion(newVersionNumber);
    }

    /**
     * Deletes every dt_favorite row and reinserts the server ids without phone numbers, then
     * reloads the list. Until the reload, isElraniaFavorite still answers from the old list.
     */
    private void updateFavoritesData(ArrayList<Long> dtList)
    {
        TZLog.d(tag, "updating favorites data, size=" + dtList.size());
        SQLiteDatabase sqliteDB = DatabaseManager.getInstance().getSqliteDB();
        sqliteDB.delete("dt_favorite", null, null);
        for( Long userId : dtList) 
        {
            saveDTFavoriteToDB(userId, null, null);
        }  
        resetDTFavoriteList();
    }
}
