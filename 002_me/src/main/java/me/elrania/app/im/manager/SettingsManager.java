/*
 * Gives the screens one place to read the account's identity and their own flags. The identity
 * getters only forward to DtAppInfo and store nothing here. The flag getters and setters go
 * through three helpers that read and write keys of the one SPUtils file named below. Unset int
 * flags read 0 and unset booleans read false, except needQueryConferenceList, which reads true.
 */
package me.elrania.app.im.manager;

/**
 * The account's settings as the screens read them. Who the user is (ids, email, phone number,
 * country, Facebook id, server time offset) comes from DtAppInfo; the screens' own flags (shortcut,
 * upgrade, tips, conference badges, purchase flag) are kept in the "settings_manager" store.
 */
public class SettingsManager {
    private static final String FILE_NAME = "settings_manager";
    /**
     * These strings are the stored key names; renaming one makes its value read as the default
     * again.
     */
    private static final String SHORTCUT_CREATED = "shortcut_created";
    private static final String UPGRADING = "upgrading";
    private static final String USER_TYPE = "user_type";
    private static final String PUSH_TIP_STATE = "push_tip_state";
    private static final String MORE_TIP_STATE = "more_tip_state";
    private static final String MENU_TIP_STATE = "menu_tip_state";
    private static final String WECHAT_INVITE_HIDDEN = "wechat_invite_hidden";
    private static final String NEED_QUERY_CONFERENCE_LIST = "need_query_conference_list";
    private static final String CLICKED_CONFERENCE_CALL = "clicked_conference_call";
    private static final String CONFERENCE_LIST_BADGE = "conference_list_badge";
    private static final String CONFERENCE_NEW_FLAG = "conference_new_flag";
    private static final String PENDING_CONFERENCE_UPDATE = "pending_conference_update";
    private static final String CREDIT_CARD_PURCHASE_FLAG = "credit_card_purchase_flag";

    /**
     * The user type of an account whose use is limited (not activated with a phone number).
     */
    public static final int USER_TYPE_LIMITED = 1;

    /**
     * Created eagerly; it holds no state of its own, so a single shared instance is enough.
     */
    private static final SettingsManager INSTANCE = new SettingsManager();

    public static SettingsManager getInstance() {
        return INSTANCE;
    }

    /**
     * Each flag read passes its own default, the value used when the key was never written.
     */
    private static boolean getBoolean(String key, boolean defaultValue) {
        return me.elrania.app.im.util.SPUtils.getBoolean(FILE_NAME, key, defaultValue);
    }

    /**
     * Every int flag defaults to 0.
     */
    private static int getInt(String key) {
        return me.elrania.app.im.util.SPUtils.getInt(FILE_NAME, key, 0);
    }

    /**
     * Both boolean and int flags are written through this one helper into the same file.
     */
    private static void put(String key, Object value) {
        me.elrania.app.im.util.SPUtils.put(FILE_NAME, key, value);
    }

    public String getUserId() {
        return DtAppInfo.getInstance().getUserID();
    }

    /**
     * The user id as a number; 0 before activation.
     */
    public long getMyUserId() {
        // Long.parseLong throws for a null, empty or non-numeric id, such as "12a", and each such
        // case returns 0.
        try {
            return Long.parseLong(getUserId());
        } catch (Exception e) {
            return 0;
        }
    }

    public String getElraniaId() {
        return DtAppInfo.getInstance().getElraniaID();
    }

    public String getEmail() {
        return DtAppInfo.getInstance().getActivatedEmail();
    }

    public String getPhoneNumber() {
        return DtAppInfo.getInstance().getActivateWholePhoneNum();
    }

    public int getCountryCode() {
        return DtAppInfo.getInstance().getCountryCodeFromServer();
    }

    public String getFacebookId() {
        return DtAppInfo.getInstance().getBindFacebookId();
    }

    /**
     * Seconds to add to the local time to get the server's time.
     */
    public int getServerTimeOffset() {
        return DtAppInfo.getInstance().getServerToLocalTimeOffset();
    }

    public int getUserType() {
        // 0 when nothing was stored, which is not USER_TYPE_LIMITED.
        return getInt(USER_TYPE);
    }

    public boolean isShortcutCreated() {
        return getBoolean(SHORTCUT_CREATED, false);
    }

    public void setShortcutCreated(boolean created) {
        put(SHORTCUT_CREATED, created);
    }

    public boolean isUpgrading() {
        return getBoolean(UPGRADING, false);
    }

    public void setUpgrading(boolean upgrading) {
        put(UPGRADING, upgrading);
    }

    /**
     * The three tip states read 0 until a value is stored under their keys.
     */
    public int getPushTipState() {
        return getInt(PUSH_TIP_STATE);
    }

    public int getMoreTipState() {
        return getInt(MORE_TIP_STATE);
    }

    public int getMenuTipState() {
        return getInt(MENU_TIP_STATE);
    }

    public boolean isWeChatInviteHidden() {
        return getBoolean(WECHAT_INVITE_HIDDEN, false);
    }

    public boolean needQueryConferenceList() {
        // Defaults to true, so the list is queried until setNeedQueryConferenceList(false) is
        // stored.
        return getBoolean(NEED_QUERY_CONFERENCE_LIST, true);
    }

    public void setNeedQueryConferenceList(boolean need) {
        put(NEED_QUERY_CONFERENCE_LIST, need);
    }

    public void setClickedConferenceCall(boolean clicked) {
        put(CLICKED_CONFERENCE_CALL, clicked);
    }

    public void setConferenceListBadge(boolean show) {
        put(CONFERENCE_LIST_BADGE, show);
    }

    public void setConferenceNewFlag(boolean isNew) {
        put(CONFERENCE_NEW_FLAG, isNew);
    }

    public void setHasPendingConferenceUpdate(boolean pending) {
        put(PENDING_CONFERENCE_UPDATE, pending);
    }

    /**
     * 0 when no purchase flag was stored.
     */
    public int getCreditCardPurchaseFlag() {
        return getInt(CREDIT_CARD_PURCHASE_FLAG);
    }

    public void setCreditCardPurchaseFlag(int flag) {
        put(CREDIT_CARD_PURCHASE_FLAG, flag);
    }
}
