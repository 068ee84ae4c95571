/*
 * Sorts history items newest first, taking each item's time from its message or, when present, its
 * call record, and returning a descending comparison.
 */
package me.elrania.app.im.comparator;

import java.util.Comparator;
import java.util.Date;

import me.elrania.app.im.history.HistoryCallItem;
import me.elrania.app.im.util.ToolsForTime;

// Orders newest first; a call record's start time takes precedence over the message timestamp.
public class SortByTimeOfHistory implements Comparator<HistoryCallItem> {
    @Override
    public int compare(HistoryCallItem o1, HistoryCallItem o2) {

        // Each time stays null when its item has neither a message nor a call record.
        Date time1 = null;

        Date time2 = null;
        if (o1.getDtMessage() != null) {
            time1 = ToolsForTime.LongToDate(o1.getDtMessage().getMsgTimestamp());
        }
        if (o1.getCallRecord() != null) {
            time1 = ToolsForTime.LongToDate(o1.getCallRecord().getStartTime());
        }

        if (o2.getDtMessage() != null) {
            time2 = ToolsForTime.LongToDate(o2.getDtMessage().getMsgTimestamp());
        }
        if (o2.getCallRecord() != null) {
            time2 = ToolsForTime.LongToDate(o2.getCallRecord().getStartTime());
        }
        if (time1 != null && time2 != null) {
            if (time1.before(time2)) {
                // An earlier o1 returns a positive value so it sorts after o2: 10:00 against 11:00
                // gives 1, placing the 11:00 item first.
                return 1;
            } else if (time1.after(time2)) {
                return -1;
            } else {
                return 0;
            }
        }
        // If either time is missing, o1 is ranked ahead of o2, whichever of them lacks a time.
        return -1;
    }
}
