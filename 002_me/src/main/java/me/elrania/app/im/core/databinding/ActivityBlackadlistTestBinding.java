package me.elrania.app.im.core.databinding;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View handles for the blackadlist test screen. getRoot is narrowed to LinearLayout.
 */
public final class ActivityBlackadlistTestBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    /**
     * Holds the back bar's own binding, because the bar comes from an included layout.
     */
    @NonNull
    public TopbarNavigationBackBinding configActivityButtonBack;

    @NonNull
    public TextView configTitle;

    @NonNull
    public EditText etBlackAdlist;

    @NonNull
    public TextView tvBlackAdlist;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
