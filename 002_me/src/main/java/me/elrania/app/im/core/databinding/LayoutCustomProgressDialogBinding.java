/*
 * Binds a progress dialog layout with a LinearLayout root: a display text, an image view and a
 * time text. inflate builds the views and calls bind, which finds each of the three by id and
 * throws with the first missing id's name if one is absent.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class LayoutCustomProgressDialogBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TextView customProgressDisplay;

    @NonNull
    public ImageView customProgressImageview;

    @NonNull
    public TextView timeText;

    private LayoutCustomProgressDialogBinding(@NonNull LinearLayout rootView,
            @NonNull TextView customProgressDisplay, @NonNull ImageView customProgressImageview,
            @NonNull TextView timeText) {
        this.rootView = rootView;
        this.customProgressDisplay = customProgressDisplay;
        this.customProgressImageview = customProgressImageview;
        this.timeText = timeText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCustomProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCustomProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so bind receives the dialog content's own root; addView
        // attaches it only when asked, and needs a non-null parent for that.
        View root = inflater.inflate(R.layout.layout_custom_progress_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order custom_progress_display, custom_progress_imageview, time_text.
     * Example: with only time_text missing, the first two resolve and the message names time_text.
     */
    @NonNull
    public static LayoutCustomProgressDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.custom_progress_display;
            TextView customProgressDisplay = ViewBindings.findChildViewById(rootView, id);
            if (customProgressDisplay == null) {
                break missingId;
            }

            id = R.id.custom_progress_imageview;
            ImageView customProgressImageview = ViewBindings.findChildViewById(rootView, id);
            if (customProgressImageview == null) {
                break missingId;
            }

            id = R.id.time_text;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            // The root element must itself be a LinearLayout, or this cast throws.
            return new LayoutCustomProgressDialogBinding((LinearLayout) rootView,
                    customProgressDisplay, customProgressImageview, timeText);
        }
        // id still holds the value assigned just before the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
