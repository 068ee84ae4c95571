/*
 * Binds the activity_layout_load layout to its two required views, the ProgressBar under
 * loaddex_progress_bar and a TextView under loaddex_progress_bar_text. inflate inflates the layout
 * and calls bind, which looks up both ids in order and throws, naming the first missing one, if
 * either cannot be found. The root must be a RelativeLayout.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityLayoutLoadBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    /**
     * Required ProgressBar. The binding sets neither its progress nor its visibility.
     */
    @NonNull
    public ProgressBar loaddexProgressBar;

    /**
     * Text shown with the progress bar. Setting its text is up to the caller.
     */
    @NonNull
    public TextView loaddexProgressBarText;

    private ActivityLayoutLoadBinding(@NonNull RelativeLayout rootView,
            @NonNull ProgressBar loaddexProgressBar, @NonNull TextView loaddexProgressBarText) {
        this.rootView = rootView;
        this.loaddexProgressBar = loaddexProgressBar;
        this.loaddexProgressBarText = loaddexProgressBarText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLayoutLoadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates activity_layout_load and optionally attaches it. A null parent with attachToParent
     * set to true throws at addView.
     */
    @NonNull
    public static ActivityLayoutLoadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_layout_load, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Example: if loaddex_progress_bar is absent, the block is left at the first check, so the
     * message ends in id/loaddex_progress_bar even if the text view is missing too.
     */
    @NonNull
    public static ActivityLayoutLoadBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.loaddex_progress_bar;
            ProgressBar loaddexProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (loaddexProgressBar == null) {
                break missingId;
            }

            id = R.id.loaddex_progress_bar_text;
            TextView loaddexProgressBarText = ViewBindings.findChildViewById(rootView, id);
            if (loaddexProgressBarText == null) {
                break missingId;
            }

            // Both views were found. The root is cast to RelativeLayout, which throws
            // ClassCastException if the layout's root is another class.
            return new ActivityLayoutLoadBinding((RelativeLayout) rootView, loaddexProgressBar,
                    loaddexProgressBarText);
        }
        // Builds the package:id/entry name used in the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
