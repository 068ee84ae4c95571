package app.im.core.common.util;

import com.app.im.core.util.ConferenceCache;

/**
 * Another name the code uses for the conference store of {@link ConferenceCache}.
 */
public final class ConferenceStore {

    private ConferenceStore() {
    }

    public static String getConference(String conferenceId) {
        return ConferenceCache.getConference(conferenceId);
    }

    public static void saveConference(String conferenceId, String json) {
        ConferenceCache.saveConference(conferenceId, json);
    }

    public static void saveConferenceList(String[] conferences) {
        ConferenceCache.saveConferences(conferences);
    }
}
