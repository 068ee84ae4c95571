package me.elrania.app.im.activity;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.elrania.app.im.TestAccount;

import static org.junit.Assert.assertEquals;

/** The launcher leads an activated account to the main screen (a class of its own: the app's state is static). */
@RunWith(RobolectricTestRunner.class)
public class SplashActivatedAccountTest {

    @Test
    public void activatedAccountGoesToMainScreen() {
        TestAccount.activate();
        Intent next = SplashActivityTest.launch();
        assertEquals(MainElrania.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(MainElrania.class, next).setup();
    }
}
