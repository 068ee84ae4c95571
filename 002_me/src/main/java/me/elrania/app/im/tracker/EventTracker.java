/*
 * Turns calls from the app into short text records, writes each one to the Android log and keeps
 * the latest ones in memory. The public logging methods are thin forwarders to four private
 * routines: setScreen, event, trail and error. Each routine builds one line of text and hands it
 * to the private record method, which adds a "kind:" prefix, logs the line under logTag and
 * appends it to the bounded history. All state is static, so subclass instances and the singleton
 * share one history, one screen, one log tag and one provider. getRecentEvents gives callers a
 * snapshot of that history.
 */
package me.elrania.app.im.tracker;

import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The app's event tracker. It takes three kinds of records: an event (category, action, label,
 * value), a trail of a screen (its tag and what was done there) and an error report. Each record
 * is written to the log and kept in a short history, newest last. The other tracker names the
 * code uses (AnalyticsTracker, Analytics, ActivityTracker, ...) hand out this same tracker.
 */
public class EventTracker {

    /**
     * Supplies an optional extra field for event records. It is asked afresh on each event call,
     * so the field shows the state at that moment. A null result leaves the field off.
     */
    public interface ActiveTypeProvider {
        String getActiveTypeString();
    }

    /**
     * The history holds at most this many entries. Adding the 201st entry drops the oldest one.
     */
    private static final int MAX_HISTORY = 200;
    /**
     * volatile lets the double-checked locking in getInstance work: a thread that sees a non-null
     * value also sees a fully built object.
     */
    private static volatile EventTracker instance;

    /**
     * Every read and write of this list locks on the list itself, since threads may record while
     * others take snapshots. Entries run oldest first.
     */
    private static final LinkedList<String> history = new LinkedList<>();
    /**
     * Set through setActiveTypeProvider; while it is null, event records carry no fifth field.
     */
    private static ActiveTypeProvider activeTypeProvider;
    /**
     * Holds the last name passed to any screen setter; it stays null until one is called.
     */
    private static String currentScreen;
    /**
     * Applies only to entries logged after setLogTag changes it; entries already written keep
     * their tag.
     */
    private static String logTag = "EventTracker";
    /**
     * From the app configuration: 0 stops recording events (screens, trails and errors stay).
     */
    public static int uploadEvent = 1;

    /**
     * Protected, so subclasses can exist, but getInstance only creates this base class, and every
     * instance shares the static state above.
     */
    protected EventTracker() {
    }

    /**
     * The first null check skips the lock once the tracker exists. The second check, inside the
     * lock, stops two threads that both saw null from each creating a tracker.
     */
    public static EventTracker getInstance() {
        if (instance == null) {
            synchronized (EventTracker.class) {
                if (instance == null) {
                    instance = new EventTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces any earlier provider; passing null turns the extra event field off again.
     */
    public void setActiveTypeProvider(ActiveTypeProvider provider) {
        activeTypeProvider = provider;
    }

    public String getCurrentScreen() {
        return currentScreen;
    }

    /**
     * The copy is made under the history lock, so the caller can iterate it while other threads
     * keep recording. It holds up to 200 entries, newest last.
     */
    public List<String> getRecentEvents() {
        synchronized (history) {
            return new ArrayList<>(history);
        }
    }

    /**
     * Screen records ignore uploadEvent, so they are kept even when events are switched off; a
     * null name is stored and logged as "screen:null".
     */
    private void setScreen(String screen) {
        currentScreen = screen;
        record("screen", screen);
    }

    /**
     * Builds category|action|label|value with an optional |activeType. For example, category
     * "pay", action "open", a null label, value 3 and a provider returning "wifi" give
     * "event:pay|open||3|wifi". A null category or action prints as "null" through string
     * concatenation.
     */
    private void event(String category, String action, String label, long value) {
        // Only the exact value 0 stops events; any other number, including a negative one, lets
        // them through. The flag is read on each call, so a change applies to the next event.
        if (uploadEvent == 0) {
            return;
        }
        // A missing provider and a provider that returns null have the same result: the record
        // ends at the value field.
        String activeType = activeTypeProvider != null ? activeTypeProvider.getActiveTypeString() : null;
        record("event", category + "|" + action + "|" + (label == null ? "" : label) + "|" + value
                + (activeType == null ? "" : "|" + activeType));
    }

    /**
     * The tag and the actions are joined with no separator, and null parts become empty.
     * trail("Home", "click", "[1]") records "trail:Homeclick[1]". An explicit null array records
     * the tag alone.
     */
    private void trail(String tag, String... actions) {
        StringBuilder sb = new StringBuilder(tag == null ? "" : tag);
        if (actions != null) {
            for (String action : actions) {
                sb.append(action == null ? "" : action);
            }
        }
        record("trail", sb.toString());
    }

    /**
     * The flag only picks the kind prefix, "error-report" or "error". Both kinds are logged and
     * stored the same way, and uploadEvent has no effect on them.
     */
    private void error(String message, boolean report) {
        record(report ? "error-report" : "error", message);
    }

    /**
     * The entry is built and logged outside the lock, so only the list update waits on other
     * threads. Two threads can therefore log in one order and store in the other.
     */
    private void record(String kind, String text) {
        String entry = kind + ":" + text;
        Log.i(logTag, entry);
        synchronized (history) {
            history.add(entry);
            // Trimming one entry is enough, because each call adds exactly one entry under the
            // same lock.
            if (history.size() > MAX_HISTORY) {
                history.removeFirst();
            }
        }
    }

    /**
     * Like the other four-argument forwarders below, this passes its arguments unchanged to event
     * and so respects uploadEvent.
     */
    public void eventInfo(String category, String action, String label, long value) {
        event(category, action, label, value);
    }

    public void logAction(String tag, String... actions) {
        trail(tag, actions);
    }

    public void logActivityAction(String tag, String... actions) {
        trail(tag, actions);
    }

    public void logActivityEvent(String tag, String... actions) {
        trail(tag, actions);
    }

    public void logBlackUserEvent(String category, String action, String label, long value) {
        event(category, action, label, value);
    }

    public void logEntry(String tag, String... actions) {
        trail(tag, actions);
    }

    public void logError(String message, boolean report) {
        error(message, report);
    }

    /**
     * Overload choice matters here: logEvent("x", true) reaches error, but logEvent("x", "y")
     * matches the varargs version and records a trail.
     */
    public void logEvent(String message, boolean report) {
        error(message, report);
    }

    public void logEvent(String category, String action, String label, long value) {
        event(category, action, label, value);
    }

    /**
     * The three-argument form passes a null label, which shows as an empty field, for example
     * "event:c|a||5". A call like logEvent("c", "a", 5) picks this form over the varargs trail,
     * because an int widens to long before varargs are considered.
     */
    public void logEvent(String category, String action, long value) {
        event(category, action, null, value);
    }

    /**
     * Called with only a tag, this records the tag alone, for example logEvent("Home") gives
     * "trail:Home".
     */
    public void logEvent(String tag, String... actions) {
        trail(tag, actions);
    }

    public void logEventDetail(String tag, String... actions) {
        trail(tag, actions);
    }

    public void logEventWithCategory(String category, String action, String label, long value) {
        event(category, action, label, value);
    }

    public void logEventWithParam(String category, String action, String label, long value) {
        event(category, action, label, value);
    }

    public void logEventWithParams(String tag, String... actions) {
        trail(tag, actions);
    }

    public void logEventWithValue(String category, String action, String label, long value) {
        event(category, action, label, value);
    }

    public void logEventWithValue(String tag, String... actions) {
        trail(tag, actions);
    }

    public void logInfo(String tag, String... actions) {
        trail(tag, actions);
    }

    public void logMessage(String message, boolean report) {
        error(message, report);
    }

    public void logMessage(String tag, String... actions) {
        trail(tag, actions);
    }

    public void logSimpleEvent(String category, String action, long value) {
        event(category, action, null, value);
    }

    public void logValue(String category, String action, String label, long value) {
        event(category, action, label, value);
    }

    public void logValue(String tag, String... actions) {
        trail(tag, actions);
    }

    public void logVpnEvent(String category, String action, String label, long value) {
        event(category, action, label, value);
    }

    public void logWarning(String message, boolean report) {
        error(message, report);
    }

    public void logWarning(String tag, String... actions) {
        trail(tag, actions);
    }

    /**
     * Same as the other screen setters: it updates getCurrentScreen and also adds a "screen:"
     * entry to the history.
     */
    public void onPageStart(String screen) {
        setScreen(screen);
    }

    /**
     * This public overload is distinct from the private record(kind, text). Inside the class, a
     * call with two Strings reaches the private one, and only a String with a boolean lands here
     * and goes to error.
     */
    public void record(String message, boolean report) {
        error(message, report);
    }

    public void recordEvent(String category, String action, String label, long value) {
        event(category, action, label, value);
    }

    public void recordTag(String tag, String... actions) {
        trail(tag, actions);
    }

    public void report(String tag, String... actions) {
        trail(tag, actions);
    }

    public void reportError(String message, boolean report) {
        error(message, report);
    }

    public void reportEvent(String category, String action, String label, long value) {
        event(category, action, label, value);
    }

    public void reportEvent(String tag, String... actions) {
        trail(tag, actions);
    }

    public void sPeriod(String category, String action, String label, long value) {
        event(category, action, label, value);
    }

    public void sendCategoryEvent(String tag, String... actions) {
        trail(tag, actions);
    }

    public void sendClickEvent(String tag, String... actions) {
        trail(tag, actions);
    }

    public void sendErrorLog(String message, boolean report) {
        error(message, report);
    }

    public void sendEvent(String category, String action, String label, long value) {
        event(category, action, label, value);
    }

    public void sendEvent(String category, String action, long value) {
        event(category, action, null, value);
    }

    public void sendEvent(String tag, String... actions) {
        trail(tag, actions);
    }

    public void sendEventImmediately(String category, String action, String label, long value) {
        event(category, action, label, value);
    }

    public void sendEventLabels(String tag, String... actions) {
        trail(tag, actions);
    }

    public void sendEventNow(String category, String action, String label, long value) {
        event(category, action, label, value);
    }

    public void sendEventValue(String category, String action, long value) {
        event(category, action, null, value);
    }

    public void sendEventWithDetail(String category, String action, String label, long value) {
        event(category, action, label, value);
    }

    public void sendEventWithLabel(String category, String action, String label, long value) {
        event(category, action, label, value);
    }

    public void sendEventWithType(String tag, String... actions) {
        trail(tag, actions);
    }

    public void sendEventWithValue(String category, String action, String label, long value) {
        event(category, action, label, value);
    }

    public void sendEventWithValue(String category, String action, long value) {
        event(category, action, null, value);
    }

    public void sendEvents(String tag, String... actions) {
        trail(tag, actions);
    }

    public void sendException(String message, boolean report) {
        error(message, report);
    }

    public void sendFirstLoginEvent(String category, String action, String label, long value) {
        event(category, action, label, value);
    }

    public void sendFlowEvent(String category, String action, String label, long value) {
        event(category, action, label, value);
    }

    public void sendGaEvent(String category, String action, String label, long value) {
        event(category, action, label, value);
    }

    public void sendGaEvent(String tag, String... actions) {
        trail(tag, actions);
    }

    public void sendResultEvent(String tag, String... actions) {
        trail(tag, actions);
    }

    public void sendScreenEvent(String tag, String... actions) {
        trail(tag, actions);
    }

    public void sendScreenView(String tag, String... actions) {
        trail(tag, actions);
    }

    public void sendShowEvent(String tag, String... actions) {
        trail(tag, actions);
    }

    public void sendView(String tag, String... actions) {
        trail(tag, actions);
    }

    public void sendViewEvent(String category, String action, String label, long value) {
        event(category, action, label, value);
    }

    public void setCurrScreen(String screen) {
        setScreen(screen);
    }

    public void setCurrentPage(String screen) {
        setScreen(screen);
    }

    public void setCurrentScreen(String screen) {
        setScreen(screen);
    }

    /**
     * Because logTag is static, the change affects every caller that holds the tracker.
     */
    public void setLogTag(String tag) {
        logTag = tag;
    }

    public void setScreenName(String screen) {
        setScreen(screen);
    }

    public void startPage(String screen) {
        setScreen(screen);
    }

    public void startScreen(String screen) {
        setScreen(screen);
    }

    public void trace(String tag, String... actions) {
        trail(tag, actions);
    }

    public void track(String category, String action, String label, long value) {
        event(category, action, label, value);
    }

    /**
     * The step goes in square brackets straight after the label, for example track(2, "Signup")
     * records "trail:Signup[2]".
     */
    public void track(int step, String label) {
        trail(label, "[" + step + "]");
    }

    public void track(String tag, String... actions) {
        trail(tag, actions);
    }

    public void trackAction(String category, String action, String label, long value) {
        event(category, action, label, value);
    }

    public void trackAction(String tag, String... actions) {
        trail(tag, actions);
    }

    public void trackActionEvent(String tag, String... actions) {
        trail(tag, actions);
    }

    public void trackActions(String tag, String... actions) {
        trail(tag, actions);
    }

    public void trackActivity(String tag, String... actions) {
        trail(tag, actions);
    }

    public void trackActivityEvent(String tag, String... actions) {
        trail(tag, actions);
    }

    public void trackBackPressed(String tag, String... actions) {
        trail(tag, actions);
    }

    public void trackBlackUser(String category, String action, String label, long value) {
        event(category, action, label, value);
    }

    public void trackCategoryAction(String tag, String... actions) {
        trail(tag, actions);
    }

    public void trackClick(String tag, String... actions) {
        trail(tag, actions);
    }

    public void trackClickEvent(String category, String action, String label, long value) {
        event(category, action, label, value);
    }

    public void trackClickEvent(String tag, String... actions) {
        trail(tag, actions);
    }

    public void trackCouponEvent(String category, String action, String label, long value) {
        event(category, action, label, value);
    }

    public void trackCustomEvent(String tag, String... actions) {
        trail(tag, actions);
    }

    public void trackDetail(String tag, String... actions) {
        trail(tag, actions);
    }

    public void trackDialogShow(String tag, String... actions) {
        trail(tag, actions);
    }

    public void trackDisplay(String tag, String... actions) {
        trail(tag, actions);
    }

    public void trackEnter(String tag, String... actions) {
        trail(tag, actions);
    }

    public void trackEntry(String tag, String... actions) {
        trail(tag, actions);
    }

    public void trackError(String message, boolean report) {
        error(message, report);
    }

    public void trackErrorMessage(String message, boolean report) {
        error(message, report);
    }

    public void trackEvent(String message, boolean report) {
        error(message, report);
    }

    public void trackEvent(String category, String action, String label, long value) {
        event(category, action, label, value);
    }

    public void trackEvent(String category, String action, long value) {
        event(category, action, null, value);
    }

    public void trackEvent(String tag, String... actions) {
        trail(tag, actions);
    }

    /**
     * An event with extra values; they go into the label, joined by commas.
     */
    public void trackEvent(String category, String action, Object[] params) {
        // Parameters are joined by commas, and the event value is fixed at 0. For example, {1,
        // "a", null} gives the label "1,a,null", since StringBuilder prints a null element as
        // "null". A null or empty array leaves the label empty, so the record is "event:c|a||0".
        StringBuilder label = new StringBuilder();
        if (params != null) {
            for (Object param : params) {
                // A comma goes before every parameter except the first, so there is no leading or
                // trailing comma.
                if (label.length() > 0) {
                    label.append(',');
                }
                label.append(param);
            }
        }
        event(category, action, label.toString(), 0);
    }

    public void trackEventArgs(String tag, String... actions) {
        trail(tag, actions);
    }

    public void trackEventKey(String category, String action, String label, long value) {
        event(category, action, label, value);
    }

    public void trackEventKey(String tag, String... actions) {
        trail(tag, actions);
    }

    public void trackEventParams(String tag, String... actions) {
        trail(tag, actions);
    }

    public void trackEventPath(String tag, String... actions) {
        trail(tag, actions);
    }

    public void trackEventResult(String tag, String... actions) {
        trail(tag, actions);
    }

    public void trackEventWithArgs(String tag, String... actions) {
        trail(tag, actions);
    }

    public void trackEventWithLabel(String tag, String... actions) {
        trail(tag, actions);
    }

    public void trackEventWithParams(String tag, String... actions) {
        trail(tag, actions);
    }

    public void trackEventWithValue(String category, String action, String label, long value) {
        event(category, action, label, value);
    }

    public void trackEventWithValue(String tag, String... actions) {
        trail(tag, actions);
    }

    public void trackException(String message, boolean report) {
        error(message, report);
    }

    public void trackFailure(String tag, String... actions) {
        trail(tag, actions);
    }

    public void trackLabeledEvent(String category, String action, String label, long value) {
        event(category, action, label, value);
    }

    public void trackLabeledEvent(String tag, String... actions) {
        trail(tag, actions);
    }

    public void trackLotteryEvent(String category, String action, String label, long value) {
        event(category, action, label, value);
    }

    public void trackMessage(String message, boolean report) {
        error(message, report);
    }

    public void trackPage(String tag, String... actions) {
        trail(tag, actions);
    }

    public void trackPageEvent(String tag, String... actions) {
        trail(tag, actions);
    }

    public void trackPageView(String tag, String... actions) {
        trail(tag, actions);
    }

    public void trackPayment(String tag, String... actions) {
        trail(tag, actions);
    }

    public void trackPaymentError(String tag, String... actions) {
        trail(tag, actions);
    }

    public void trackPaymentStep(String tag, String... actions) {
        trail(tag, actions);
    }

    public void trackResult(String tag, String... actions) {
        trail(tag, actions);
    }

    public void trackResultEvent(String tag, String... actions) {
        trail(tag, actions);
    }

    public void trackScreen(String tag, String... actions) {
        trail(tag, actions);
    }

    public void trackScreenView(String tag, String... actions) {
        trail(tag, actions);
    }

    public void trackShow(String tag, String... actions) {
        trail(tag, actions);
    }

    public void trackShowEvent(String tag, String... actions) {
        trail(tag, actions);
    }

    public void trackSource(String tag, String... actions) {
        trail(tag, actions);
    }

    public void trackUpdateEvent(String tag, String... actions) {
        trail(tag, actions);
    }

    public void trackValuedEvent(String category, String action, String label, long value) {
        event(category, action, label, value);
    }

    public void trackView(String tag, String... actions) {
        trail(tag, actions);
    }

    public void trackView(String tag, String name, View view) {
        // A view counts as visible only when it is non-null and exactly VISIBLE; INVISIBLE and
        // GONE both give "[Hidden]". trackView("Home", "banner", v) with a visible v records
        // "trail:Homebanner[Visible]". A literal null third argument resolves to this overload,
        // not the varargs one, and records "[Hidden]".
        trail(tag, name, view != null && view.getVisibility() == View.VISIBLE ? "[Visible]" : "[Hidden]");
    }

    public void trackViewShow(String tag, String... actions) {
        trail(tag, actions);
    }

    public void trackViewShown(String tag, String name, View view) {
        // Works the same way as the three-argument trackView: the tag, the name and a visibility
        // marker go into one trail entry.
        trail(tag, name, view != null && view.getVisibility() == View.VISIBLE ? "[Visible]" : "[Hidden]");
    }

    /**
     * As with every trail forwarder, the actions follow the tag with no separator, so callers that
     * need the parts kept apart must include their own delimiters.
     */
    public void trackWalletEvent(String tag, String... actions) {
        trail(tag, actions);
    }
}
