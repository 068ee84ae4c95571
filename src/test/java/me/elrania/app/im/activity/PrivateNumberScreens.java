package me.elrania.app.im.activity;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.widget.ListView;

import org.robolectric.Robolectric;

import me.elrania.app.im.core.R;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The way in to a private number's screens that the number tests share. */
public final class PrivateNumberScreens {

    private PrivateNumberScreens() {
    }

    /** Opens the number list, checks the number is listed and taps its row: its settings screen. */
    public static PrivatePhoneSettingActivity openSettings(String number) {
        PrivatePhoneMgrActivity mgr = Robolectric.buildActivity(PrivatePhoneMgrActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = mgr.findViewById(R.id.private_mgr_listview);
        int row = 0;
        while (row < list.getAdapter().getCount() && !(list.getAdapter().getItem(row) instanceof PrivatePhoneItemOfMine
                && number.equals(((PrivatePhoneItemOfMine) list.getAdapter().getItem(row)).getPhoneNumber()))) {
            row++;
        }
        assertTrue(number + " is not listed", row < list.getAdapter().getCount());
        shadowOf(list).performItemClick(row);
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
