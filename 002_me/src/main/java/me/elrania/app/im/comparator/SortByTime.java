package me.elrania.app.im.comparator;

import java.util.Comparator;

import me.elrania.app.im.conversation.DTConversation;

// Orders conversations newest first, by the time of their last message.
public class SortByTime implements Comparator<DTConversation> {
    @Override
    public int compare(DTConversation o1, DTConversation o2) {
        return Long.compare(o2.getTimestamp(), o1.getTimestamp());
    }
}
