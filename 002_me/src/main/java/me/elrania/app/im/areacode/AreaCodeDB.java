/*
 * Opens the area-code SQLite database and makes sure its three tables and their indexes exist. It
 * does this by running create-if-not-exists statements from the constructor rather than from
 * onCreate. Tables usAreaCode and caAreaCode hold state, a numeric code and city per row, indexed
 * on state and code. usAreaCodeNearby holds state and city with the code stored as text, indexed
 * on city and code. Each table also has five reserved text columns.
 */
package me.elrania.app.im.areacode;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import me.syvovik.app.im.log.TZLog;

public class AreaCodeDB extends SQLiteOpenHelper {
	private static final String tag = "AreaCodeDB";
	
	// 数据库版本号
	public final static int VERSION = 1;
	
	// 创建数据库表(US)
	public static final String CREATE_US_AREA_CODE_TABLE = "create table if not exists usAreaCode (_id integer primary key autoincrement not null,state text,code integer"
			+ ",city text,reserved1 text,reserved2 text,reserved3 text,reserved4 text,reserved5 text)";
	
	public static final String CREATE_US_AREA_CODE_TABLE_INDEX = "CREATE INDEX if not exists usAreaCodeIndex ON usAreaCode (state, code)";
	
	// 创建数据库表(US)
    public static final String CREATE_US_AREA_CODE_NEARBY_TABLE = "create table if not exists usAreaCodeNearby (_id integer primary key autoincrement not null,state text,city text,code text"
            + ",reserved1 text,reserved2 text,reserved3 text,reserved4 text,reserved5 text)";
    
    public static final String CREATE_US_AREA_CODE_NEARBY_TABLE_INDEX = "CREATE INDEX  if not exists usAreaCodeNearbyIndex ON usAreaCodeNearby (city,code)";
    
    // 创建数据库表(CA)
    public static final String CREATE_CA_AREA_CODE_TABLE = "create table if not exists caAreaCode (_id integer primary key autoincrement not null,state text,code integer"
            + ",city text,reserved1 text,reserved2 text,reserved3 text,reserved4 text,reserved5 text)";
    
    public static final String CREATE_CA_AREA_CODE_TABLE_INDEX = "CREATE INDEX if not exists caAreaCodeIndex ON caAreaCode (state, code)";
    
	public AreaCodeDB(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		// Runs on every construction; the if-not-exists clauses make repeat runs leave existing
		// tables, indexes and rows unchanged.
		createTable();
	}

	private void createTable() {
		TZLog.d(tag, "createTable begin");
        // getWritableDatabase opens or creates the file, calling onCreate first when it is new, so
        // onCreate needs no statements of its own.
        SQLiteDatabase dbCreate = this.getWritableDatabase();
        dbCreate.execSQL(CREATE_US_AREA_CODE_TABLE);
        dbCreate.execSQL(CREATE_US_AREA_CODE_TABLE_INDEX);
        dbCreate.execSQL(CREATE_US_AREA_CODE_NEARBY_TABLE);
        dbCreate.execSQL(CREATE_US_AREA_CODE_NEARBY_TABLE_INDEX);
        dbCreate.execSQL(CREATE_CA_AREA_CODE_TABLE);
        dbCreate.execSQL(CREATE_CA_AREA_CODE_TABLE_INDEX);
        TZLog.d(tag, "createTable end");
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	    TZLog.d(tag, "onCreate");
	}

	/**
	 * No migration is done; a higher version passed to the constructor leaves existing tables as
	 * they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}


}
