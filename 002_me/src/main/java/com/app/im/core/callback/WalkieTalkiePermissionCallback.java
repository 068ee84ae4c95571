/*
 * Bridges the permission request to the activity: a granted result starts the walkie-talkie, while
 * a refusal, whether or not asking again is blocked, does nothing.
 */
package com.app.im.core.callback;

import me.elrania.app.im.activity.AdvancedFunctionActivity;
import me.elrania.app.permission.PermissionHelper;

/**
 * Once storage and the microphone may be used, the walkie-talkie is opened.
 */
public class WalkieTalkiePermissionCallback extends PermissionHelper.PermissionCallback {

    private final AdvancedFunctionActivity activity;

    public WalkieTalkiePermissionCallback(AdvancedFunctionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PermissionHelper.PermissionResult result) {
        activity.startWalkieTalkie();
    }

    /**
     * No message or retry follows a refusal.
     */
    @Override
    public void onFail(PermissionHelper.PermissionResult result, boolean neverAskAgain) {
    }
}
