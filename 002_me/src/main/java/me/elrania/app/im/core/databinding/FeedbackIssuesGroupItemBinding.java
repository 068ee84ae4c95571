package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * group 的item
 */
public final class FeedbackIssuesGroupItemBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    /**
     * This is the only child view field in the group row binding.
     */
    @NonNull
    public TextView exampleListviewMainitem;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
