package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding rooted at a LinearLayout. container is a FrameLayout, separate from the cancel and done
 * buttons and the title text.
 */
public final class ActivityContactsPickerBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public Button contactsPickCancel;

    @NonNull
    public Button contactsPickDone;

    @NonNull
    public FrameLayout container;

    @NonNull
    public TextView tvTitle;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
