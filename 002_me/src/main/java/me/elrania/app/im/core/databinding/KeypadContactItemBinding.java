package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class KeypadContactItemBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    /**
     * Nullable unlike every other field here, so callers must check it before use; it is a nested
     * binding, not a View.
     */
    @Nullable
    public ContactListDividerBinding vDividerTopLl;

    @NonNull
    public TextView keypadContactItemName;

    @NonNull
    public TextView keypadContactItemNum;

    @NonNull
    public ImageView keypadContactItemPhoto;

    @NonNull
    public RelativeLayout keypadContactItemCallLayout;

    @NonNull
    public ImageView keypadContactItemCall;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
