/*
 * Holds typed references to the four child views of the update notification item layout, so
 * callers can reach them without their own findViewById calls. Either inflate overload builds the
 * view tree and hands its root to bind. bind can also be called directly on a tree inflated
 * elsewhere; it looks up each required child and throws if any is absent. The resulting object
 * only stores references and never changes the views.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class UpdateNotificationItemBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public ImageView notificationImage;

    @NonNull
    public TextView notificationPercent;

    /**
     * Found by the id notificationProgress, which is camel case while notification_image is not,
     * so each id must be typed exactly as the layout declares it.
     */
    @NonNull
    public ProgressBar notificationProgress;

    @NonNull
    public TextView notificationTitle;

    private UpdateNotificationItemBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView notificationImage, @NonNull TextView notificationPercent,
            @NonNull ProgressBar notificationProgress, @NonNull TextView notificationTitle) {
        this.rootView = rootView;
        this.notificationImage = notificationImage;
        this.notificationPercent = notificationPercent;
        this.notificationProgress = notificationProgress;
        this.notificationTitle = notificationTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UpdateNotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent with attachToParent false, so the inflater builds no layout params
        // for the root and the root stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UpdateNotificationItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the parent, when given, only supplies layout
        // params for the root; attaching is done separately below, and bind receives the inflated
        // root in both cases.
        View root = inflater.inflate(R.layout.update_notification_item, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent, or this call throws
            // NullPointerException; because the root is added before bind runs, a missing child
            // still leaves it inside the parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UpdateNotificationItemBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id in id before searching, so breaking out of this block leaves
        // id naming the first missing view; with notification_image found but notificationPercent
        // absent, id is R.id.notificationPercent and the later lookups never run.
        missingId: {
            id = R.id.notification_image;
            ImageView notificationImage = ViewBindings.findChildViewById(rootView, id);
            if (notificationImage == null) {
                break missingId;
            }

            id = R.id.notificationPercent;
            TextView notificationPercent = ViewBindings.findChildViewById(rootView, id);
            if (notificationPercent == null) {
                break missingId;
            }

            id = R.id.notificationProgress;
            ProgressBar notificationProgress = ViewBindings.findChildViewById(rootView, id);
            if (notificationProgress == null) {
                break missingId;
            }

            id = R.id.notificationTitle;
            TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
            if (notificationTitle == null) {
                break missingId;
            }

            // The cast to RelativeLayout runs only after all four lookups succeed, and it throws
            // ClassCastException if the root is some other view type.
            return new UpdateNotificationItemBinding((RelativeLayout) rootView, notificationImage,
                    notificationPercent, notificationProgress, notificationTitle);
        }
        // getResourceName turns the int id into its full package:id/entry name for the message,
        // and it throws Resources.NotFoundException if the id is not in these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
