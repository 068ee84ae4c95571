// Stand-in for the Parse SDK: the access rule new objects get.
package com.parse;

public class ParseACL {
    private static ParseACL defaultACL;
    private boolean publicReadAccess;

    public void setPublicReadAccess(boolean allowed) {
        publicReadAccess = allowed;
    }

    public boolean getPublicReadAccess() {
        return publicReadAccess;
    }

    public static void setDefaultACL(ParseACL acl, boolean withAccessForCurrentUser) {
        defaultACL = acl;
    }
}
