/*
 * Tests of calls that arrive at the account's number, placed through TzimCore.placeIncomingCall,
 * which returns the call's session id. The first test follows a call from ringing through the
 * answer to the hang-up, then checks its duration and cost in the server's call detail. The second
 * places a call during an outgoing one and expects it declined. Between steps idleFor moves
 * Robolectric's clock forward, and that clock is the one the call times are measured by.
 */
package me.elrania.app.im.call;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.activity.CallActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.util.DtUtil;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A phone calls the account's number; the call screen rings with the caller's number, answers it and shows it
 * connected; the call is timed and charged from the answer (the server stand-in's clock is Robolectric's).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "me.syvovik")
public class IncomingCallTest {

    @Test
    public void incomingCallRingsAndIsAnswered() {
        Application app = CallTestCalls.signedIn();
        // The second argument is the account's full number, with the country code before the
        // national number.
        long session = TzimCore.getInstance().placeIncomingCall("12125550111",
                TestAccount.COUNTRY_CODE + TestAccount.PHONE_NUMBER);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The ringing call opens the call screen by itself, and its intent is read here and built
        // into the activity below.
        Intent ringing = shadowOf(app).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), ringing.getComponent().getClassName());
        DTCall call = DTCallManager.getInstance().getCurrentCall();
        assertTrue(call.isInboundCall());
        CallActivity screen = Robolectric.buildActivity(CallActivity.class, ringing).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The caller's 12125550111 is shown formatted as "+1 212-555-0111".
        assertEquals("+1 212-555-0111", ((TextView) screen.findViewById(R.id.call_top_name)).getText().toString());
        assertEquals(Collections.emptyList(), TzimCore.getInstance().getAnsweredCalls());
        // Fifty seconds of ringing: timing from the ring rather than the answer would give about
        // 72 s and fail the bound below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));

        // The time is read just before the click, so a record start stamped at the answer is at or
        // after it.
        long answeredAt = System.currentTimeMillis();
        screen.findViewById(R.id.call_in_answer).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The server sees the answer only after the two seconds have run.
        assertEquals(Collections.singletonList(session), TzimCore.getInstance().getAnsweredCalls());
        assertTrue(call.isCallConnected());
        // The screen leaves "answering" for the connected call's running time.
        assertEquals(DtUtil.secondsToCallTimeFormat(call.getCallEllapsedTime()),
                ((TextView) screen.findViewById(R.id.call_top_status)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        screen.findViewById(R.id.call_out_end).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // rung 50 s, talked about 20 s: one minute begun at its rate
        TzimCore.CallDetail detail = TzimCore.getInstance().getCallDetail(session);
        // From the answer click to the end click the clock moves 2 + 20 = 22 seconds, inside the
        // 20 to 30 allowed.
        assertTrue("lasted " + detail.duration + " s", detail.duration >= 20 && detail.duration < 30);
        // 22 seconds fall within the first minute, so the cost is exactly one rate.
        assertEquals(detail.rate, detail.cost, 0.001);
        // the history's record of the call starts at the answer, not while it rang
        assertTrue(call.getCallRecord().getStartTime() >= answeredAt);
    }

    @Test
    public void aCallDuringAnOutgoingCallIsDeclined() {
        Application app = CallTestCalls.signedIn();
        // The outgoing call is placed first, so the incoming one arrives while a call is in
        // progress.
        CallActivity screen = CallTestCalls.dial(app, "+12015550155");
        DTCall outgoing = DTCallManager.getInstance().getCurrentCall();
        long session = TzimCore.getInstance().placeIncomingCall("12125550112",
                TestAccount.COUNTRY_CODE + TestAccount.PHONE_NUMBER);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // No ringing screen opens, and the outgoing call stays the current one.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        assertEquals(outgoing, DTCallManager.getInstance().getCurrentCall());
        // The server has the session as declined and not as answered.
        assertEquals(Collections.singletonList(session), TzimCore.getInstance().getDeclinedCalls());
        assertEquals(Collections.emptyList(), TzimCore.getInstance().getAnsweredCalls());
        // Ends the outgoing call so that none is left running.
        screen.findViewById(R.id.call_out_end).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
