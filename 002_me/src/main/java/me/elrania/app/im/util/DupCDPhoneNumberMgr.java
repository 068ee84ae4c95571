/*
 * Keeps three in-memory sets of numeric phone-number strings, each mirrored in the database: one
 * plain list, and two lists that DatabaseManager tells apart by a type code of 0 or 1. The single
 * instance is built on the first getInstance call, through the holder class. Its constructor
 * starts a background thread that copies every stored number into the maps and then raises a
 * volatile flag. Until the flag is up, lookups query the database directly, so answers are correct
 * before the load ends. Inserts write to both the map and the database, and null or non-numeric
 * input is ignored on insert and reported absent on lookup.
 */
package me.elrania.app.im.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.elrania.app.im.database.DatabaseManager;
import me.syvovik.app.im.log.TZLog;

public class DupCDPhoneNumberMgr {

    private static final String TAG = "DupCDPhoneNumberMgr";
    /**
     * Each map is used as a set, with key and value the same number. The maps are synchronized
     * because the loader thread writes to them while callers may be reading or inserting.
     */
    private Map<String, String> mDupCDPhoneNumberMap = Collections.synchronizedMap(new HashMap<String, String>());
    private Map<String, String> mMexicoPhoneNumberWithout1Map = Collections.synchronizedMap(new HashMap<String, String>());
    private Map<String, String> mArgentinaPhoneNumberWithout9Map = Collections.synchronizedMap(new HashMap<String, String>());

    /**
     * This flag is volatile, so a thread that reads true also sees every map entry the loader
     * wrote before setting it.
     */
    private volatile boolean mLoadCompleted = false;

    private DupCDPhoneNumberMgr() {
        mDupCDPhoneNumberMap.clear();
        mMexicoPhoneNumberWithout1Map.clear();
        readAllDupCDPhoneNumberFromDB();
    }
    
    public static DupCDPhoneNumberMgr getInstance() {
        return DupCDPhoneNumberMgrHolder.INSTANCE;
    }
    
    private void readAllDupCDPhoneNumberFromDB() {
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                // An insert made while this load runs goes to both the map and the database, so
                // the loader may put it a second time; put with the same key is harmless.
                List<String> dupCDPhoneNumberList = DatabaseManager.getInstance().getDupCDPhoneNumberList();
                for (String phoneNumber : dupCDPhoneNumberList) {
                    mDupCDPhoneNumberMap.put(phoneNumber, phoneNumber);
                }
                // Type code 0 selects the list behind the Mexico map, and code 1 selects the
                // Argentina list below; the lookup and insert methods pass the same codes.
                List<String> mexPhoneList = DatabaseManager.getInstance().getMexOrArgPhoneNumberList(0);
                for (String phoneNumber : mexPhoneList) {
                    mMexicoPhoneNumberWithout1Map.put(phoneNumber, phoneNumber);
                }
                // for argentina
                List<String> argPhoneList = DatabaseManager.getInstance().getMexOrArgPhoneNumberList(1);
                for (String phoneNumber : argPhoneList) {
                    mArgentinaPhoneNumberWithout9Map.put(phoneNumber, phoneNumber);
                }
                // The flag is raised only after all three lists are loaded, so no map is consulted
                // while still partly filled.
                mLoadCompleted = true;
            }
        });
        thread.start();
    }
    
    public void insertDupCdPhoneNumber(String phoneNumber) {
        if (phoneNumber == null) {
            return;
        }
        if (!ToolsForAll.IsNumeric(phoneNumber)) {
            return;
        }
        mDupCDPhoneNumberMap.put(phoneNumber, phoneNumber);
        DatabaseManager.getInstance().insertDupCDPhoneNumberToDB(phoneNumber);
    }
    
    public boolean isDupCDPhoneNumberExist(String number) {
        if (number == null) {
            return false;
        }
        if (!ToolsForAll.IsNumeric(number)) {
            return false;
        }
        boolean bRet = false;
        // For example, a lookup of "5551234" made 1 ms after startup reads the database; the same
        // lookup after the load reads only the map.
        if (mLoadCompleted) {
            TZLog.i(TAG, "isDupCDPhoneNumberExist load completed");
            bRet = mDupCDPhoneNumberMap.containsKey(number);
        } else {
            TZLog.i(TAG, "isDupCDPhoneNumberExist load not completed");
            bRet = DatabaseManager.getInstance().isDupCDPhoneNumberExist(number);
        }
        return bRet;
    }
    
    public boolean isMexicoPhoneNumberWithout1Exist(String number) {
        if (number == null) {
            return false;
        }
        if (!ToolsForAll.IsNumeric(number)) {
            return false;
        }
        boolean bRet = false;
        if (mLoadCompleted) {
            TZLog.i(TAG, "mexicoPhoneNumber load completed");
            bRet = mMexicoPhoneNumberWithout1Map.containsKey(number);
        } else {
            TZLog.i(TAG, "mexicoPhoneNumber load not completed");
            bRet = DatabaseManager.getInstance().isMexOrArgPhoneNumberWithout19Exist(number, 0);
        }
        return bRet;
    }
    
    public void insertMexicoPhoneNumberWithout1(String phoneNumber) {
        if (phoneNumber == null) {
            return;
        }
        if (!ToolsForAll.IsNumeric(phoneNumber)) {
            return;
        }
        mMexicoPhoneNumberWithout1Map.put(phoneNumber, phoneNumber);
        DatabaseManager.getInstance().insertMexOrArgNumberWithOut19(phoneNumber, 0);
    }
    
    public boolean isArgentinaPhoneNumberWithout9Exist(String number) {
        if (number == null) {
            return false;
        }
        if (!ToolsForAll.IsNumeric(number)) {
            return false;
        }
        boolean bRet = false;
        if (mLoadCompleted) {
            TZLog.i(TAG, "ArgentinaPhoneNumber load completed");
            bRet = mArgentinaPhoneNumberWithout9Map.containsKey(number);
        } else {
            TZLog.i(TAG, "ArgentinaPhoneNumber load not completed");
            bRet = DatabaseManager.getInstance().isMexOrArgPhoneNumberWithout19Exist(number, 1);
        }
        return bRet;
    }
    
    public void insertArgetinaPhoneNumberWithout9(String phoneNumber) {
        if (phoneNumber == null) {
            return;
        }
        if (!ToolsForAll.IsNumeric(phoneNumber)) {
            return;
        }
        mArgentinaPhoneNumberWithout9Map.put(phoneNumber, phoneNumber);
        DatabaseManager.getInstance().insertMexOrArgNumberWithOut19(phoneNumber, 1);
    }
    
    /**
     * INSTANCE is created when this holder class is first initialized, which happens on the first
     * getInstance call.
     */
    public static abstract class DupCDPhoneNumberMgrHolder {
    private static final DupCDPhoneNumberMgr INSTANCE = new DupCDPhoneNumberMgr();
    }
}
