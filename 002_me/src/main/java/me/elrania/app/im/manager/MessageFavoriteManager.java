/*
 * Keeps an in-memory copy of the favorite-message list, loaded from DBMessageFavoriteManager, and
 * answers lookups against it. Every change (save, delete, initial load) is posted to DBThread,
 * where the database write runs first and then the whole list is re-read and announced through a
 * FavoriteMessagePreparedEvent on the default EventBus. Lookups read only the cached list, so they
 * see a change only after that reload has run.
 */
package me.elrania.app.im.manager;

import java.util.ArrayList;

import me.elrania.app.im.database.DBMessageFavoriteManager;
import me.elrania.app.im.database.DBThread;
import me.elrania.app.im.datatype.FavoriteMessage;
import me.elrania.app.im.event.FavoriteMessagePreparedEvent;
import me.syvovik.app.im.datatype.message.DTMessage;
import org.greenrobot.eventbus.EventBus;
import me.elrania.app.im.tracker.EventTracker;

public class MessageFavoriteManager {
    /**
     * Null until the first reload runs; each reload replaces it with a new list from the database
     * rather than editing the old one.
     */
    private ArrayList<FavoriteMessage> favoriteMessages;

    /**
     * Runs on whichever thread calls it; every caller shown here posts it to DBThread first.
     */
    public static void reloadFavorites(MessageFavoriteManager messageFavoriteManager) {
        messageFavoriteManager.readFavoriteMessages();
    }

    public static MessageFavoriteManager getInstance() {
        return MessageFavoriteManagerHolder.sInstance;
    }

    private void readFavoriteMessages() {
        favoriteMessages = DBMessageFavoriteManager.getInstance().readAllFavoriteMessages();
        // Posts the same list object that is now cached, so subscribers and getFavoriteMessages
        // share one list.
        EventBus.getDefault().post(new FavoriteMessagePreparedEvent(favoriteMessages));
    }

    public void deleteFavorites(final ArrayList<FavoriteMessage> messages) {
        if (messages != null && !messages.isEmpty()) {
            final ArrayList<FavoriteMessage> delList = new ArrayList<>();
            // Copies the caller's list so that changes the caller makes after this call do not
            // alter what the posted task deletes.
            delList.addAll(messages);
            DBThread.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    DBMessageFavoriteManager.getInstance().deleteFavoriteMessages(delList);
                    reloadFavorites(MessageFavoriteManager.this);
                }
            });
        }
    }

    public FavoriteMessage getFavoriteMessage(String key) {
        if (favoriteMessages != null && !favoriteMessages.isEmpty()) {
            for (FavoriteMessage fm: favoriteMessages) {
                // Keys have the form msgId + ":" + senderId, e.g. message "105" from sender "9"
                // gives "105:9"; the scan is linear and returns the first match.
                String k = fm.msg.getMsgId() + ":" + fm.msg.getSenderId();
                if (k.equals(key)) {
                    return fm;
                }
            }
        }
        return null;
    }

    public ArrayList<FavoriteMessage> getFavoriteMessages() {
        return this.favoriteMessages;
    }

    public void initialize() {
        readAllFavorites();
    }

    public boolean isMessageFavorite(DTMessage msg) {
        if (msg == null) {
            return false;
        }
        String k = msg.getMsgId() + ":" + msg.getSenderId();
        FavoriteMessage f = getFavoriteMessage(k);
        return f != null;
    }

    public void readAllFavorites() {
        DBThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                reloadFavorites(MessageFavoriteManager.this);
            }
        });
    }

    public void saveToFavorite(final DTMessage msg) {
        EventTracker.getInstance().trackEvent("message_favorite", "add_message_favorite", null, 0L);
        if (msg == null) return;
        final FavoriteMessage favoriteMessage = new FavoriteMessage();
        favoriteMessage.msg = msg;
        // The timestamp is taken on the calling thread at call time, before the posted database
        // write runs.
        favoriteMessage.timestamp = System.currentTimeMillis();

        DBThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                DBMessageFavoriteManager.getInstance().saveMessageFavorite(favoriteMessage);
                reloadFavorites(MessageFavoriteManager.this);
            }
        });
    }

    private MessageFavoriteManager() {

    }

    public static abstract class MessageFavoriteManagerHolder {
        public static MessageFavoriteManager sInstance = new MessageFavoriteManager();
    }
}
