package me.elrania.app.im.comparator;

import java.util.Comparator;

import me.syvovik.app.im.datatype.PSTNCallRecord;

/**
 * Orders call records by their start time, newest first.
 */
public class SortByTimeOfCallRecords implements Comparator<PSTNCallRecord> {
    @Override
    public int compare(PSTNCallRecord o1, PSTNCallRecord o2) {
        return Long.compare(o2.startTime, o1.startTime);
    }
}
