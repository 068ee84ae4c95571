package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding rooted at a LinearLayout. configActivityButtonBack is a TopbarNavigationBackBinding, not
 * a View.
 */
public final class ActivityConfigBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TopbarNavigationBackBinding configActivityButtonBack;

    @NonNull
    public TextView configTitle;

    @NonNull
    public ListView lvConfig;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
