/*
 * Routes UI events, keyed by integer message id, to one registered Event listener per id, held by
 * a lazily created process-wide singleton. Screens register an Event for each id they handle.
 * handleEvent and handleRefreshUI look up the id and forward the call, and do nothing when no
 * listener is registered. The three refreshUIForChat methods forward a fixed id only when the chat
 * screen is current and its conversation user equals the given userId. Registering an id again
 * replaces the earlier listener, and unregistering drops every id bound to that listener.
 */
package me.elrania.app.im.manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.elrania.app.im.util.DtUtil;
import me.syvovik.app.im.datatype.message.DTMessage;

public class UIMgr {

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile UIMgr instance;

    /**
     * Lookups pass an int, which autoboxes to Integer, so only keys registered as Integer match; a
     * Long key with the same value is never found, because Integer.equals needs an Integer.
     */
    private Map<Number, Event> eventMap = new HashMap<>();

    private UIMgr() {
    }

    public static UIMgr getInstance() {
        if (instance == null) {
            synchronized (UIMgr.class) {
                if (instance == null) {
                    instance = new UIMgr();
                }
            }
        }

        return instance;
    }

    public void handleEvent(int msgId, Object msgObj) {
        Event event = eventMap.get(msgId);
        if (event != null) {
            event.handleEvent(msgId, msgObj);
        }
    }

    public void handleRefreshUI(int msgId, Object msgObj) {
        Event event = eventMap.get(msgId);
        if (event != null) {
            event.handleRefreshUI(msgId, msgObj);
        }
    }

    public void refreshUIForChat(String userId) {
        boolean isChatActivity = DtUtil.isCurrentActivityChat();
        if (isChatActivity && ChatMgr.getInstance().getCurConversationUserID().equals(userId)) {
            getInstance().handleRefreshUI(288, null);
        }
    }

    public void refreshUIForChatBackground(String userId) {
        boolean isChatActivity = DtUtil.isCurrentActivityChat();
        if (isChatActivity && ChatMgr.getInstance().getCurConversationUserID().equals(userId)) {
            getInstance().handleRefreshUI(297, null);
        }
    }

    public void refreshUIForChatForItem(String userId, DTMessage msg) {
        boolean isChatActivity = DtUtil.isCurrentActivityChat();
        if (isChatActivity && ChatMgr.getInstance().getCurConversationUserID().equals(userId)) {
            getInstance().handleRefreshUI(295, msg);
        }
    }

    public void registerActivityEvent(Number msgId, Event event) {
        eventMap.put(msgId, event);
    }

    public void unregisterActivityEvent(Event event) {
        Set<Map.Entry<Number, Event>> set = eventMap.entrySet();
        Iterator<Map.Entry<Number, Event>> it = set.iterator();

        // Keys are collected first and removed after the loop, because removing from the map while
        // iterating its entry set would throw ConcurrentModificationException.
        List<Number> removeEvent = new ArrayList<>();

        while (it.hasNext()) {
            Map.Entry<Number, Event> item = it.next();
            // Identity comparison, so only the same listener object is removed, not one that is
            // merely equal.
            if (item.getValue() == event) {
                removeEvent.add(item.getKey());
            }
        }

        for (Number msgId : removeEvent) {
            eventMap.remove(msgId);
        }
    }
}
