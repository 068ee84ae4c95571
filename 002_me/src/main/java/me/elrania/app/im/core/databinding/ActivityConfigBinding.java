/*
 * Binds the activity_config layout under a LinearLayout root: a nested TopbarNavigationBackBinding
 * built from the view with ID config_activity_button_back, a title TextView and a ListView.
 * inflate forwards the inflated root to bind, which requires all three IDs and throws naming the
 * first one that is absent.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * Instances exist only through bind.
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

    private ActivityConfigBinding(@NonNull LinearLayout rootView,
            @NonNull TopbarNavigationBackBinding configActivityButtonBack,
            @NonNull TextView configTitle, @NonNull ListView lvConfig) {
        this.rootView = rootView;
        this.configActivityButtonBack = configActivityButtonBack;
        this.configTitle = configTitle;
        this.lvConfig = lvConfig;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityConfigBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityConfigBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach. If attachToParent is set, the view is added below and
        // parent must be non-null.
        View root = inflater.inflate(R.layout.activity_config, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The included top bar is searched first. If it is missing, neither config_title nor lv_config
     * is looked up.
     */
    @NonNull
    public static ActivityConfigBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.config_activity_button_back;
            View configActivityButtonBack = ViewBindings.findChildViewById(rootView, id);
            if (configActivityButtonBack == null) {
                break missingId;
            }
            // The nested binding is created before the other two lookups run.
            TopbarNavigationBackBinding binding_configActivityButtonBack = TopbarNavigationBackBinding.bind(configActivityButtonBack);

            id = R.id.config_title;
            TextView configTitle = ViewBindings.findChildViewById(rootView, id);
            if (configTitle == null) {
                break missingId;
            }

            id = R.id.lv_config;
            ListView lvConfig = ViewBindings.findChildViewById(rootView, id);
            if (lvConfig == null) {
                break missingId;
            }

            // The root is cast after all three lookups succeed.
            return new ActivityConfigBinding((LinearLayout) rootView,
                    binding_configActivityButtonBack, configTitle, lvConfig);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
