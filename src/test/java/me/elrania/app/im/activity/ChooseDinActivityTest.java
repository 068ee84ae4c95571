package me.elrania.app.im.activity;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import me.elrania.app.im.call.CallTestCalls;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DtAppInfo;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 13: the access numbers for local calls of an area code are listed and the one picked is kept; an area the
 * server has none for says so and keeps nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseDinActivityTest {

    private static ActivityController<ChooseDinActivity> search(String areaCode) {
        ActivityController<ChooseDinActivity> controller = Robolectric.buildActivity(ChooseDinActivity.class).setup();
        ((EditText) controller.get().findViewById(R.id.editTextDIN)).setText(areaCode);
        controller.get().findViewById(R.id.buttonOkDIN).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void accessNumberOfTheAreaIsChosen() {
        CallTestCalls.signedIn();
        ActivityController<ChooseDinActivity> none = search("907");
        ChooseDinActivity screen = none.get();
        assertEquals(0, ((ListView) screen.findViewById(R.id.listViewDIN)).getAdapter().getCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.textViewDINNoResult).getVisibility());
        screen.findViewById(R.id.button_done_din).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        assertNull(TzimCore.getInstance().getChosenAccessNumber());
        none.pause().stop().destroy();

        screen = search("201").get();
        ListView numbers = screen.findViewById(R.id.listViewDIN);
        assertEquals(2, numbers.getAdapter().getCount());
        assertEquals("12015550901", numbers.getAdapter().getItem(1));
        shadowOf(numbers).performItemClick(1);
        screen.findViewById(R.id.button_done_din).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("12015550901", TzimCore.getInstance().getChosenAccessNumber());
        assertEquals("12015550901", DtAppInfo.getInstance().getDialInNumInfo().phoneNumber);
        assertTrue(DtAppInfo.getInstance().hasDialInNum());
        assertTrue(screen.isFinishing());
    }
}
