/*
 * A single instance, built on the first getInstance call, registers itself on the EventBus and
 * links loadGreeting's requests to VoicemailMgr's download events. Paths of the number's own
 * greeting go to every listener added through addGreetingPathListener. Default-greeting results go
 * once to the listeners that loadGreeting queued, and the queue is then emptied. Both event
 * handlers run on the main thread.
 */
package me.elrania.app.im.phonenumber.privatephone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.log.TZLog;

/**
 * Gets the greetings of the voicemail page onto the device: the number's own greeting and the
 * default one. What is already there is reported at once; what has to be downloaded is reported
 * when VoicemailMgr's download ends. Listeners are held weakly, so a closed page is dropped.
 */
public class VoicemailHelper {
    private static final String TAG = "VoicemailHelper";
    private static VoicemailHelper instance;

    private final List<WeakReference<GreetingPathListener>> greetingPathListeners = new ArrayList<>();
    private final List<WeakReference<PlayStateListener>> defaultGreetingListeners = new ArrayList<>();

    /**
     * Synchronized so that two threads cannot each build an instance and register two subscribers.
     */
    public static synchronized VoicemailHelper getInstance() {
        if (instance == null) {
            instance = new VoicemailHelper();
        }
        return instance;
    }

    private VoicemailHelper() {
        EventBus.getDefault().register(this);
    }

    /**
     * Adding the same listener object twice is ignored because the check compares identity.
     * Cleared references are removed only in notifyGreetingPath.
     */
    public void addGreetingPathListener(GreetingPathListener listener) {
        for (WeakReference<GreetingPathListener> ref : greetingPathListeners) {
            if (ref.get() == listener) {
                return;
            }
        }
        greetingPathListeners.add(new WeakReference<>(listener));
    }

    /**
     * Reports both greetings of the item; a missing file is downloaded first.
     */
    public void loadGreeting(PrivatePhoneItemOfMine item, PlayStateListener listener) {
        VoicemailMgr mgr = VoicemailMgr.getInstance();
        if (mgr.getDefaultImgStatus()) {
            listener.onDefaultGreetingLoaded(Boolean.TRUE);
        } else {
            // A second call made before the download answers queues this listener again and starts
            // another download.
            defaultGreetingListeners.add(new WeakReference<>(listener));
            mgr.downloadDefaultImgStatus();
        }

        if (mgr.getRecordImgStatus(item)) {
            // The path goes to every greeting-path listener, not to the listener passed in, both
            // here and later from the download event.
            notifyGreetingPath(item.voicemailGreetingPath);
        } else {
            TZLog.i(TAG, "loadGreeting...download own greeting");
            mgr.downloadRecordImgStatus(item);
        }
    }

    private void notifyGreetingPath(String path) {
        Iterator<WeakReference<GreetingPathListener>> it = greetingPathListeners.iterator();
        while (it.hasNext()) {
            GreetingPathListener listener = it.next().get();
            if (listener == null) {
                // Listeners that were garbage collected are dropped through the iterator while the
                // live ones are called.
                it.remove();
            } else {
                listener.onGreetingPathLoaded(path);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VoicemailMgr.DownloadVoicemailSelfRecordEvent event) {
        notifyGreetingPath(event.getFilePath());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VoicemailMgr.DownloadVoicemailDefaultFileEvent event) {
        // Events carrying an SMS voicemail message are ignored here, and the queue is kept for a
        // later event.
        if (event.getSmsVoicemailMessage() != null) {
            return;
        }
        // The list is copied and cleared before any listener is called, so a listener that calls
        // loadGreeting again lands in the next queue instead of the list being walked.
        List<WeakReference<PlayStateListener>> listeners = new ArrayList<>(defaultGreetingListeners);
        defaultGreetingListeners.clear();
        for (WeakReference<PlayStateListener> ref : listeners) {
            PlayStateListener listener = ref.get();
            if (listener != null) {
                listener.onDefaultGreetingLoaded(event.isResult());
            }
        }
    }
}
