// Stand-in for the Parse SDK: an anonymous user is made when automatic users are enabled.
package com.parse;

public class ParseUser {
    private static boolean automaticUser;

    public static void enableAutomaticUser() {
        automaticUser = true;
    }

    public static boolean isAutomaticUserEnabled() {
        return automaticUser;
    }
}
