/*
 * Keeps a list of pending group-member status-change actions in memory and mirrors it to a JSON
 * file in the app's files directory through Gson. Each add or remove edits the in-memory list,
 * then schedules a background save that rewrites the whole file. loadGroupCacheDataAsync reads the
 * file on a background task and merges its entries into the list. While that load is pending,
 * saves are held back, and one save is issued after the load finishes, so the file is not
 * overwritten before its contents are read.
 */
package me.elrania.app.im.group;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.lang.exception.ExceptionUtils;

import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.LogAesUtil;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.AsyncTask;
import me.syvovik.app.im.util.ErrorReporter;

public class GroupCache {
    private static String TAG = "GroupCache";
    
    /**
     * In-memory copy of the cached data; every save serializes this whole object.
     */
    GroupCacheData mGroupCacheData = new GroupCacheData();
    /**
     * True from the start of loadGroupCacheDataAsync until its result is handled; while it is set,
     * saveGroupCacheDataAsync only records a request in mSavePending.
     */
    private boolean mLoadPending = false;
    private boolean mSavePending = false;

    /**
     * Static entry points the background tasks use to run the blocking load and save on a given
     * instance.
     */
    public static GroupCacheData loadCacheOf(GroupCache group) {
        return group.loadGroupChacheData();
    }

    public static void saveCacheOf(GroupCache group) {
        group.saveGroupCacheData();
    }
    
    public static String getTag() {
        return TAG;
    }
    
    private String getSavedGroupProcessingMessagesFilePath() {
        final String rootPath = DTApplication.getInstance().getFilesDir().getAbsolutePath();
        String filePath = rootPath + "/GroupCacheData";
        return filePath;
    }
    
    /**
     * Returns null when the file does not exist, or when reading or parsing fails for any reason,
     * since every Throwable is caught and logged here.
     */
    private GroupCacheData loadGroupChacheData(){
        GroupCacheData rst = null;
        String filePath = getSavedGroupProcessingMessagesFilePath();
        File file = new File(filePath);
        if (!file.exists()) {
            TZLog.i(TAG, "load file=" + filePath + " not exist");
            return rst;
        }
        
        DataInputStream is = null;
        try {
            is = new DataInputStream(new FileInputStream(filePath));
            // The whole file is read into one buffer sized from its length.
            int size = (int) file.length();
            TZLog.i(TAG, "loadProcessingMessages file size = " + size);
            byte[] bytes = new byte[size];
            int len = is.read(bytes);
            ErrorReporter.assertTrue(" len should equal to file size " + size + " expected " + len + " actual read", len == (int) size);
            // Decodes with the platform default charset, the same one getBytes uses when saving,
            // so the two must stay matched.
            String jsonRep = new String(bytes);
            TZLog.d(TAG, "load jsonRep = " + jsonRep);
            Gson gson = (new GsonBuilder()).create();
            rst = gson.fromJson(jsonRep, GroupCacheData.class);
        } catch (Throwable e) {
            TZLog.e(TAG, " load loadProcessingMessages failed e = " + ExceptionUtils.getStackTrace(e));
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return rst;
    }
    
    
    /**
     * Overwrites the file with the full JSON of mGroupCacheData. An exception while serializing or
     * writing is ignored; only a failed close is printed.
     */
    private void saveGroupCacheData(){
        String filePath = getSavedGroupProcessingMessagesFilePath();
        TZLog.d(TAG, "saveGroupCacheData filePath = " + filePath);
        DataOutputStream output = null;
        
        try {
            Gson gson = (new GsonBuilder()).create();
            String JsonRep = gson.toJson(mGroupCacheData, GroupCacheData.class);
            output = new DataOutputStream(new FileOutputStream(filePath));
            output.write(JsonRep.getBytes());
            TZLog.d(TAG, "save JsonRep = " + JsonRep);
        } catch (Exception e) {
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * While a load is pending, the save is only flagged, so the file still holding earlier entries
     * is not replaced by a list that lacks them. onPostExecute reissues the save later.
     */
    private void saveGroupCacheDataAsync() {
        if (mLoadPending) {
            mSavePending = true;
            return;
        }
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                try {
                    saveCacheOf(GroupCache.this);
                } catch (Exception e) {
                }
                return null;
            }

        }.execute();
    }
    
    public void addGroupMemberStatusChangedAction(GroupMemberStatusChangedAction action){
        TZLog.d(TAG, "addGroupMemberStatusChangedAction action "+action.toString());
        mGroupCacheData.groupMemberStatusChangedActionList.add(action);
        saveGroupCacheDataAsync();
    }
    
    /**
     * Returns the live list rather than a copy, so changes made through it reach the file only at
     * the next add or remove.
     */
    public ArrayList<GroupMemberStatusChangedAction> getGroupMemberStatusChangedActionList(){
        return mGroupCacheData.groupMemberStatusChangedActionList;
    }
    
    /**
     * The caller's Runnable runs only when data came back; a missing file or a failed read logs an
     * error and skips it.
     */
    public void loadGroupCacheDataAsync(final Runnable r) {
        mLoadPending = true;
        new AsyncTask<Void, Void, GroupCache.GroupCacheData>() {
            @Override
            public GroupCacheData doInBackground(Void... params) {
                GroupCacheData rst = null;
                try {
                    rst = loadCacheOf(GroupCache.this);
                } catch (Exception e) {
                }
                return rst;
            }

            @Override
            public void onPostExecute(GroupCacheData data) {
                mLoadPending = false;
                if (data != null) {
                    // Loaded entries are appended after any that were added while the load was
                    // pending; duplicates are not filtered out.
                    mGroupCacheData.groupMemberStatusChangedActionList.addAll(data.groupMemberStatusChangedActionList);
                    if (r != null) {
                        r.run();
                    }
                } else {
                    TZLog.e(GroupCache.getTag(), "loadGroupCacheDataAsync read failed");
                }
                // The deferred save runs whether or not the load succeeded, and it writes the
                // merged list.
                if (mSavePending) {
                    mSavePending = false;
                    saveGroupCacheDataAsync();
                }
            }
        }.execute();
    }
    
    /**
     * Drops every element equal to one in processedActionList, then saves even if nothing matched.
     */
    public void removeAll(ArrayList<GroupMemberStatusChangedAction> processedActionList) {
        mGroupCacheData.groupMemberStatusChangedActionList.removeAll(processedActionList);
        saveGroupCacheDataAsync();
    }
    
    public void removeGroupMemberStatusChangedAction(String phoneNumber, int statusType){
        TZLog.i(TAG, "removeGroupMemberStatusChangedAction phoneNumber = " + LogAesUtil.encryptData(phoneNumber) + " status = "+statusType);
        GroupMemberStatusChangedAction action = null;
        // Matches on phone number and status only, so the first match in list order is taken
        // whatever its group.
        for(GroupMemberStatusChangedAction tmpAction : mGroupCacheData.groupMemberStatusChangedActionList){
            if (tmpAction.getPhoneNumber().equals(phoneNumber) && tmpAction.getStatusChangeType() == statusType) {
                action = tmpAction;
                TZLog.i(TAG, "find the phone number ");
                break;
            }
        }

        // Removal happens after the loop because removing inside the for-each would throw
        // ConcurrentModificationException.
        if (action != null) {
            mGroupCacheData.groupMemberStatusChangedActionList.remove(action);
        }
        saveGroupCacheDataAsync();
    }

    public void removeGroupMemberStatusChangedAction(String phoneNumber, int statusType, int rawType, long gid) {
        TZLog.i(TAG, "removeGroupMemberStatusChangedAction phoneNumber = " + LogAesUtil.encryptData(phoneNumber) + " status = " + statusType + " rawType = " + rawType + " groupid = " + gid);
        GroupMemberStatusChangedAction action = null;
        for (GroupMemberStatusChangedAction tmpAction : mGroupCacheData.groupMemberStatusChangedActionList) {
            // Narrows the match to the same group id and raw type; still only the first matching
            // entry is removed.
            if (tmpAction.getPhoneNumber().equals(phoneNumber) && tmpAction.getStatusChangeType() == statusType && tmpAction.getGroupId() == gid && tmpAction.getRawType() == rawType) {
                action = tmpAction;
                TZLog.i(TAG, "find the peinding action ");
                break;
            }
        }
        if (action != null) {
            mGroupCacheData.groupMemberStatusChangedActionList.remove(action);
        }
        saveGroupCacheDataAsync();
    }
    
    @SuppressWarnings("serial")
    public static class GroupCacheData{
        public ArrayList<GroupMemberStatusChangedAction> groupMemberStatusChangedActionList = new ArrayList<GroupMemberStatusChangedAction>();
    }
}
