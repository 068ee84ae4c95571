package me.elrania.app.im.core.databinding;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * RelativeLayout root with a progress bar and a nested binding.
 */
public final class MessageComposeSmsNoneLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ProgressBar messagesAllUsersProgressBar;

    /**
     * Named like a view, but this is a binding. Use tvEmpty.getRoot() for the view itself.
     */
    @NonNull
    public final NoContactLayoutBinding tvEmpty;

    private MessageComposeSmsNoneLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull ProgressBar messagesAllUsersProgressBar, @NonNull NoContactLayoutBinding tvEmpty) {
        this.rootView = rootView;
        this.messagesAllUsersProgressBar = messagesAllUsersProgressBar;
        this.tvEmpty = tvEmpty;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
