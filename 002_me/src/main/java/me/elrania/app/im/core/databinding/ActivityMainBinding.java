package me.elrania.app.im.core.databinding;

import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Main screen binding. The five sections are ViewStubs, inflated only on demand, and the bottom
 * bar is a nested binding.
 */
public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public BottomBinding bottom;

    @NonNull
    public ViewStub mainContacts;

    @NonNull
    public ViewStub mainFind;

    @NonNull
    public ViewStub mainKeypad;

    @NonNull
    public ViewStub mainMessages;

    @NonNull
    public ViewStub mainMore;

    @NonNull
    public RelativeLayout layoutMainRoot;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

}
