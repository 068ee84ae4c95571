package me.elrania.app.im.activity;

import java.util.Comparator;

import me.elrania.app.im.datatype.conference.Conference;

/**
 * Orders the conference list by planned time, the earliest first.
 */
class ConferenceSortComparator implements Comparator<Conference> {

    ConferenceSortComparator(ConferenceListActivity activity) {
    }

    @Override
    public int compare(Conference lhs, Conference rhs) {
        return Long.compare(lhs.planTime, rhs.planTime);
    }
}
