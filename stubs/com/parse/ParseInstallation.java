// Stand-in for the Parse SDK: the installation of this device, saved locally.
package com.parse;

import java.util.UUID;

public class ParseInstallation {
    private static ParseInstallation current;
    private final String installationId = UUID.randomUUID().toString();
    private boolean saved;

    public static synchronized ParseInstallation getCurrentInstallation() {
        if (current == null) {
            current = new ParseInstallation();
        }
        return current;
    }

    public String getInstallationId() {
        return installationId;
    }

    public void saveInBackground() {
        saved = true;
    }
}
