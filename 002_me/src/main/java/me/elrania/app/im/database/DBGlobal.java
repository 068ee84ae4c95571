package me.elrania.app.im.database;

/**
 * Process-wide state of the system contacts load: how many system contacts (phone and email rows)
 * were read, whether they changed since, and whether saving them has finished.
 */
public class DBGlobal {
    public static int SYSTEM_CONTACTS_COUNT = 0;
    public static int SYSTEM_CONTACT_CHANGED = 0;
    public static boolean SAVE_CONTACT_FINISHED = false;
}
