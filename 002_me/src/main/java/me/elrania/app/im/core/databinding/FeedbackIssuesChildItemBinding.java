package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * child 的item
 */
public final class FeedbackIssuesChildItemBinding implements ViewBinding {
    /**
     * The root is a LinearLayout, returned by getRoot().
     */
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public ImageView childeIremImageview;

    @NonNull
    public TextView childeIremTitle;

    /**
     * Typed as a plain View, like childeItemDividline. Callers that need a subclass must cast.
     */
    @NonNull
    public View groupDivideLayout;

    @NonNull
    public View childeItemDividline;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
