package me.elrania.app.im.util;

import me.elrania.app.im.tracker.EventTracker;

/**
 * Marks that screens were entered (they go to the event tracker) and a request the number screens
 * left pending.
 */
public class AppUtils {
    private static boolean pendingRequest;

    private static void entered(String page) {
        EventTracker.getInstance().logActivityAction("AppUtils", "enter ", page);
    }

    public static void onEnterApplyPhonePage() {
        entered("apply_phone");
    }

    public static void onChooseNumberEntered() {
        entered("choose_number");
    }

    public static void onWalletInviteOpened() {
        entered("wallet_invite");
    }

    public static void onWalletInviteListOpened() {
        entered("wallet_invite_list");
    }

    public static void onEnterWalletRights() {
        entered("wallet_rights");
    }

    public static boolean hasPendingRequest() {
        return pendingRequest;
    }

    public static void clearPendingRequest() {
        pendingRequest = false;
    }
}
