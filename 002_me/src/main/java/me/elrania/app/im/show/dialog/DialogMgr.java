package me.elrania.app.im.show.dialog;

import java.util.LinkedList;

/**
 * Queues dialogs that came up while the app was in the background or on the call screen; the
 * next resumed activity takes them one at a time, in the order they were added.
 */
public class DialogMgr {
    private static volatile DialogMgr instance;

    private final LinkedList<IDialog> mDialogs = new LinkedList<IDialog>();

    public static DialogMgr getInstance() {
        if (instance == null) {
            synchronized (DialogMgr.class) {
                if (instance == null) {
                    instance = new DialogMgr();
                }
            }
        }
        return instance;
    }

    public synchronized void add(IDialog dialog) {
        if (dialog != null) {
            mDialogs.add(dialog);
        }
    }

    /**
     * Removes and returns the oldest waiting dialog, or null when none waits.
     */
    public synchronized IDialog getNext() {
        return mDialogs.poll();
    }
}
