package me.elrania.app.im.database;

/**
 * The local_user_data table: one row per phone number or email address of a contact; dataType
 * tells which (LOCAL_USER_DATA_TYPE_*), and a contact known as an app user is marked with
 * LOCAL_USER_DATA_TYPE_ELRANIA_USER.
 */
public class LocalUserDataTable {
    public static final String TABLE_NAME = "local_user_data";
    public static final int LOCAL_USER_DATA_TYPE_PHONE = 1;
    public static final int LOCAL_USER_DATA_TYPE_EMAIL = 2;
    public static final int LOCAL_USER_DATA_TYPE_ELRANIA_USER = 3;
}
