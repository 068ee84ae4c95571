package me.elrania.app.im.comparator;

import java.util.Comparator;

import me.syvovik.app.im.datatype.message.DTMessage;

/**
 * Orders chat messages as they were stored: by their database row id, oldest first.
 */
public class SortByMessageSqlId implements Comparator<DTMessage> {
    @Override
    public int compare(DTMessage o1, DTMessage o2) {
        return Integer.compare(o1.getMsgSqlId(), o2.getMsgSqlId());
    }
}
