/*
 * Delivers the expiry alarm for unchecked lotteries to ReceiverGameNoCheckExpire through
 * LocalPushes and checks the notification it shows. The lottery travels as JSON under
 * LOTTERY_JSON, inside a Bundle put under DATA. The expected text is game_push_game_expire_soon
 * formatted with "10" and "11.12", and a tap must open MainElrania.
 */
package me.elrania.app.im.game;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.elrania.app.im.activity.MainElrania;
import me.elrania.app.im.alarm.LocalPushes;
import me.elrania.app.im.core.R;

import static org.junit.Assert.assertEquals;

/** The lottery expiry alarm (set for unchecked lotteries) warns that the lottery expires soon. */
@RunWith(RobolectricTestRunner.class)
public class ReceiverGameNoCheckExpireTest {

    @Test
    public void theLotteryAlarmWarnsOfExpiry() throws Exception {
        Context context = LocalPushes.activated();
        Bundle data = new Bundle();
        data.putString(ReceiverGameNoCheckExpire.LOTTERY_JSON, "{\"lotteryId\":\"5\"}");
        Notification shown = LocalPushes.arrive(new Intent(context, ReceiverGameNoCheckExpire.class).putExtra(ReceiverGameNoCheckExpire.DATA, data));
        // Both values are compared as text, so the notification must format them exactly as these
        // strings.
        assertEquals(context.getString(R.string.game_push_game_expire_soon, "10", "11.12"), LocalPushes.text(shown));
        assertEquals(MainElrania.class.getName(), LocalPushes.opens(shown));
    }
}
