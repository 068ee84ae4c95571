// Stand-in for the Fyber SDK entry point: start() only records the app settings.
package com.fyber;

import android.app.Activity;

/**
 * isStarted is true once any Settings has been started; with() ignores the activity.
 */
public class Fyber {
    public static final String RELEASE_VERSION_STRING = "stand-in";
    private static Settings current;

    public static Settings with(String appId, Activity activity) {
        return new Settings(appId);
    }

    public static boolean isStarted() {
        return current != null;
    }

    public static class Settings {
        private final String appId;
        private String userId;
        private String securityToken;

        Settings(String appId) {
            this.appId = appId;
        }

        public Settings withUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Settings withSecurityToken(String securityToken) {
            this.securityToken = securityToken;
            return this;
        }

        public Settings start() {
            current = this;
            return this;
        }
    }
}
