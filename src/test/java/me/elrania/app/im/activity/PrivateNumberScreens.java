package me.elrania.app.im.activity;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.widget.ListView;

import org.robolectric.Robolectric;

import me.elrania.app.im.core.R;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The way in to a private number's screens that the number tests share. */
public final class PrivateNumberScreens {

    private PrivateNumberScreens() {
    }

    /** Opens the number list, checks the account's one number is listed and taps it: its settings screen. */
    public static PrivatePhoneSettingActivity openSettings(String number) {
        PrivatePhoneMgrActivity mgr = Robolectric.buildActivity(PrivatePhoneMgrActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = mgr.findViewById(R.id.private_mgr_listview);
        assertEquals(number, ((PrivatePhoneItemOfMine) list.getAdapter().getItem(0)).getPhoneNumber());
        shadowOf(list).performItemClick(0);
        PrivatePhoneSettingActivity setting = Robolectric.buildActivity(PrivatePhoneSettingActivity.class,
                shadowOf(mgr).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return setting;
    }

    /** The intent as the started screen receives it: its extras are copies (they pass through a parcel). */
    public static Intent delivered(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }
}
