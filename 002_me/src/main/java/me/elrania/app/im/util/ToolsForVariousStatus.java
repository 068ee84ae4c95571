package me.elrania.app.im.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the flags a user's presence message (a JSON object) carries.
 */
public class ToolsForVariousStatus {
    private static final String KEY_HIDDEN = "hidden";

    /**
     * Whether the user hides the presence: "hidden" set to 1 or true. A message that is empty or
     * not JSON hides nothing.
     */
    public static boolean bPresenceStatusJsonMessageIsHidden(String jsonPresenceMessage) {
        if (TextUtils.isEmpty(jsonPresenceMessage)) {
            return false;
        }
        try {
            Object hidden = new JSONObject(jsonPresenceMessage).opt(KEY_HIDDEN);
            return Boolean.TRUE.equals(hidden) || (hidden instanceof Number && ((Number) hidden).intValue() == 1);
        } catch (JSONException e) {
            return false;
        }
    }
}
