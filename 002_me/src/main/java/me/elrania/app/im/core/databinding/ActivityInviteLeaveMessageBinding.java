package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View references for the invite message editor.
 */
public final class ActivityInviteLeaveMessageBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public Button inviteEditBtn;

    @NonNull
    public Button inviteLeaveOk;

    @NonNull
    public EditText editTextContent;

    @NonNull
    public ImageView imageView1;

    @NonNull
    public LinearLayout inviteEditLayout;

    /**
     * A nested binding, not a LinearLayout, despite its prefix.
     */
    @NonNull
    public TopbarNavigationBackBinding llTopInviteCancel;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
