package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a LinearLayout error panel that holds a single btnRefresh button.
 */
public final class LayoutWebviewErrorBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public Button btnRefresh;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
