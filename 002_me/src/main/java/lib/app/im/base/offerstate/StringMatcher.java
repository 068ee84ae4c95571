package lib.app.im.base.offerstate;

/**
 * Matches an installed app's name with an offer's name.
 */
public class StringMatcher {

    /** The same name, ignoring case and surrounding spaces; an empty name matches nothing. */
    public static boolean matches(String appName, String offerName) {
        if (appName == null || offerName == null || appName.trim().isEmpty()) {
            return false;
        }
        return appName.trim().equalsIgnoreCase(offerName.trim());
    }
}
