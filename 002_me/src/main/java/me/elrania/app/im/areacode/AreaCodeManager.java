/*
 * Builds a local SQLite database of US and Canadian area codes on first use and answers lookups
 * from it. Every query goes through getDB, which calls initialize first, so callers need no set-up
 * call. initialize creates AreaCodeDB once and fills its tables from a raw text resource if
 * usAreaCode is empty. Searches match by code prefix, city prefix or exact city, limited to one or
 * both countries. Neighbour lookups join usAreaCodeNearby with itself.
 */
package me.elrania.app.im.areacode;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;

import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTApplication;
import me.syvovik.app.im.log.TZLog;

/**
 * Looks up US and Canadian area codes, their cities and the neighbouring area codes in the
 * tables of {@link AreaCodeDB}.
 */
public class AreaCodeManager {
    private static final String tag = "AreaCodeManager";
    private static final String DB_NAME = "areacode.db";

    // apply phone types (PrivatePhoneNumberManager.PRIVATE_PHONE_US / PRIVATE_PHONE_CA)
    private static final int TYPE_US = 1;
    private static final int TYPE_CA = 2;

    /**
     * volatile is needed for the double-checked locking in getInstance, so no thread sees a
     * half-built instance.
     */
    private static volatile AreaCodeManager instance;

    private AreaCodeDB mAreaCodeDB;

    public static AreaCodeManager getInstance() {
        if (instance == null) {
            synchronized (AreaCodeManager.class) {
                if (instance == null) {
                    instance = new AreaCodeManager();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized so that two threads entering getDB at once do not both create the database and
     * fill it; later calls see a non-null mAreaCodeDB and return.
     */
    public synchronized void initialize() {
        if (mAreaCodeDB == null) {
            mAreaCodeDB = new AreaCodeDB(DTApplication.getInstance(), DB_NAME, null, AreaCodeDB.VERSION);
            fillTables(mAreaCodeDB.getWritableDatabase());
            TZLog.i(tag, "initialize area code db");
        }
    }

    /**
     * Fills the empty tables from the app's list of area codes (res/raw/area_codes.txt, one line a code:
     * country,state,code,place): US codes go to usAreaCode and usAreaCodeNearby, Canadian ones to caAreaCode.
     */
    private void fillTables(SQLiteDatabase db) {
        // Only usAreaCode is counted, so a database filled on an earlier run is left as it is, and
        // the file is read only while that table is empty.
        if (DatabaseUtils.queryNumEntries(db, "usAreaCode") > 0) {
            return;
        }
        // All inserts share one transaction. If reading fails, setTransactionSuccessful is skipped
        // and endTransaction rolls everything back, leaving usAreaCode empty so a later app start
        // fills it again.
        db.beginTransaction();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                DTApplication.getInstance().getResources().openRawResource(R.raw.area_codes), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // The limit of 4 keeps commas inside the place in fields[3]: "US,CA,415,San
                // Francisco, Oakland" gives code 415 and city "San Francisco, Oakland".
                String[] fields = line.split(",", 4);
                if (line.startsWith("#") || fields.length < 4) {
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put("state", fields[1]);
                values.put("code", Integer.parseInt(fields[2]));
                values.put("city", fields[3]);
                // Any country other than CA goes to usAreaCode, but only rows marked US are also
                // copied to usAreaCodeNearby.
                db.insert("CA".equals(fields[0]) ? "caAreaCode" : "usAreaCode", null, values);
                if ("US".equals(fields[0])) {
                    // The same ContentValues is reused, with code put again as the text field
                    // instead of the parsed int.
                    values.put("code", fields[2]);
                    db.insert("usAreaCodeNearby", null, values);
                }
            }
            db.setTransactionSuccessful();
        } catch (IOException e) {
            TZLog.e(tag, "area codes not read: " + e);
        } finally {
            db.endTransaction();
        }
    }

    private SQLiteDatabase getDB() {
        initialize();
        return mAreaCodeDB.getReadableDatabase();
    }

    private ArrayList<AreaCodeEntry> queryEntries(String table, String iso, String selection, String[] args) {
        ArrayList<AreaCodeEntry> list = new ArrayList<AreaCodeEntry>();
        Cursor cursor = getDB().query(table, new String[]{"state", "code", "city"}, selection, args, null, null, null);
        if (cursor == null) {
            return list;
        }
        while (cursor.moveToNext()) {
            String state = cursor.getString(0);
            list.add(new AreaCodeEntry(iso, state, cursor.getInt(1), cursor.getString(2), state));
        }
        cursor.close();
        return list;
    }

    /**
     * Entries of the country of the apply type (both countries for any other type) whose city
     * starts with the keyword, or whose area code starts with it when it is all digits. Without
     * fuzzy the city must match exactly.
     */
    public ArrayList<AreaCodeEntry> getAreaCodeEntryListByCityName(int applyPhoneType, String keyword, boolean fuzzy) {
        ArrayList<AreaCodeEntry> list = new ArrayList<AreaCodeEntry>();
        if (keyword == null || keyword.trim().isEmpty()) {
            return list;
        }
        String key = keyword.trim();
        String selection;
        String[] args;
        // An all-digit keyword is taken as a code prefix whatever fuzzy says: "41" matches 415 and
        // 418.
        if (key.matches("[0-9]+")) {
            selection = "code like ?";
            args = new String[]{key + "%"};
        } else if (fuzzy) {
            selection = "city like ?";
            args = new String[]{key + "%"};
        } else {
            // Both sides are lowered, so "TORONTO" matches a stored "Toronto".
            selection = "lower(city) = ?";
            args = new String[]{key.toLowerCase()};
        }
        // Type 1 queries only the US table and type 2 only the Canadian one; any other value, such
        // as the 0 of the shorter overloads, queries both.
        if (applyPhoneType != TYPE_CA) {
            list.addAll(queryEntries("usAreaCode", "US", selection, args));
        }
        if (applyPhoneType != TYPE_US) {
            list.addAll(queryEntries("caAreaCode", "CA", selection, args));
        }
        Collections.sort(list);
        return list;
    }

    public ArrayList<AreaCodeEntry> getAreaCodeEntryListByCityName(String cityName) {
        return getAreaCodeEntryListByCityName(0, cityName, true);
    }

    public ArrayList<AreaCodeEntry> getEntriesByCityName(String cityName) {
        return getAreaCodeEntryListByCityName(0, cityName, false);
    }

    public ArrayList<AreaCodeEntry> searchCities(int typeUI, String keyword, boolean fuzzy) {
        return getAreaCodeEntryListByCityName(typeUI, keyword, fuzzy);
    }

    public boolean isCanadaAreaCode(String areaCode) {
        // Null or non-digit input such as "abc" returns false without touching the database.
        if (areaCode == null || !areaCode.matches("[0-9]+")) {
            return false;
        }
        return !queryEntries("caAreaCode", "CA", "code = ?", new String[]{areaCode}).isEmpty();
    }

    public boolean isValidCaAreaCode(String areaCode) {
        return isCanadaAreaCode(areaCode);
    }

    /**
     * The other area codes of the cities (of the same state) that use this one (table usAreaCodeNearby).
     */
    public ArrayList<String> getNeighborhoodAreaCodeList(int areaCode) {
        ArrayList<String> codes = new ArrayList<String>();
        String code = String.valueOf(areaCode);
        // m finds the rows with this code and n finds the other codes of the same city and state.
        // If 415 and 628 both appear for one city, asking for 415 returns 628 once; 415 itself is
        // excluded.
        Cursor cursor = getDB().rawQuery(
                "select distinct n.code from usAreaCodeNearby n join usAreaCodeNearby m on n.city = m.city and n.state = m.state"
                        + " where m.code = ? and n.code <> ?",
                new String[]{code, code});
        if (cursor == null) {
            return codes;
        }
        while (cursor.moveToNext()) {
            codes.add(cursor.getString(0));
        }
        cursor.close();
        return codes;
    }

    /**
     * The neighbouring area codes as one comma separated string, "" when there is none.
     */
    public String getNeighborhoodAreaCode(int areaCode) {
        StringBuilder builder = new StringBuilder();
        for (String code : getNeighborhoodAreaCodeList(areaCode)) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(code);
        }
        return builder.toString();
    }
}
