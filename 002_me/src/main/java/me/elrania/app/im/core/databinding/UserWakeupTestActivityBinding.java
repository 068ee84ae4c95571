package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the wake-up test screen: a country ListView plus ten numbered buttons under a
 * LinearLayout root.
 */
public final class UserWakeupTestActivityBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public ListView countryList;

    @NonNull
    public Button userWakeupTestButton1;

    /**
     * Fields follow the string order of their names, so Button10 sits between Button1 and Button2.
     */
    @NonNull
    public Button userWakeupTestButton10;

    @NonNull
    public Button userWakeupTestButton2;

    @NonNull
    public Button userWakeupTestButton3;

    @NonNull
    public Button userWakeupTestButton4;

    @NonNull
    public Button userWakeupTestButton5;

    @NonNull
    public Button userWakeupTestButton6;

    @NonNull
    public Button userWakeupTestButton7;

    @NonNull
    public Button userWakeupTestButton8;

    @NonNull
    public Button userWakeupTestButton9;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
