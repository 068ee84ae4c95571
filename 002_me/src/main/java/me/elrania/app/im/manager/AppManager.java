package me.elrania.app.im.manager;

/**
 * App-wide steps of the start: reloading the per-account caches that the start prepares
 * (area codes, contacts, unread counts, notification settings).
 */
public class AppManager {

    /**
     * After an upgrade the caches are loaded again from the (possibly migrated) database.
     */
    public static void refresh() {
        DTApplication.getInstance().new ApplicationPrepareTask().execute();
    }

    /**
     * The per-account caches are loaded only for an activated account, so they are loaded again
     * once the activation has finished.
     */
    public static void initAfterActivation() {
        DTApplication.getInstance().new ApplicationPrepareTask().execute();
    }
}
