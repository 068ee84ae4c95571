/*
 * Binds a sending-progress dialog with a FrameLayout root: a cancel button, two LinearLayout
 * containers, a RelativeLayout title panel, a progress image, title and message texts, and a plain
 * bottom view. The inflate methods build the tree and call bind, which resolves all eight children
 * by id and returns a binding only when every one is found. The binding keeps no state other than
 * these references.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class LayoutCustomProgressSendingDialogBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    @NonNull
    public Button btnCancel;

    /**
     * content and contentPanel are two separate ids, content and contentPanel. The second id is
     * camel case in the layout, and each lookup has to match its exact spelling.
     */
    @NonNull
    public LinearLayout content;

    @NonNull
    public LinearLayout contentPanel;

    @NonNull
    public ImageView customProgressImageview;

    @NonNull
    public RelativeLayout titlePanel;

    @NonNull
    public TextView tvMessage;

    @NonNull
    public TextView tvTitle;

    /**
     * Typed as plain View, so the lookup accepts any view class under view_bottom and only checks
     * that it exists.
     */
    @NonNull
    public View viewBottom;

    private LayoutCustomProgressSendingDialogBinding(@NonNull FrameLayout rootView,
            @NonNull Button btnCancel, @NonNull LinearLayout content,
            @NonNull LinearLayout contentPanel, @NonNull ImageView customProgressImageview,
            @NonNull RelativeLayout titlePanel, @NonNull TextView tvMessage,
            @NonNull TextView tvTitle, @NonNull View viewBottom) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.content = content;
        this.contentPanel = contentPanel;
        this.customProgressImageview = customProgressImageview;
        this.titlePanel = titlePanel;
        this.tvMessage = tvMessage;
        this.tvTitle = tvTitle;
        this.viewBottom = viewBottom;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCustomProgressSendingDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCustomProgressSendingDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false, so the result is the dialog's own FrameLayout root;
        // attaching, if requested, happens through addView on a non-null parent.
        View root = inflater.inflate(R.layout.layout_custom_progress_sending_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Eight lookups in field order; at the first null one the method throws with that id's
     * resource name. Example: if title_panel is absent, btn_cancel, content, contentPanel and
     * custom_progress_imageview resolve first, then id becomes R.id.title_panel.
     */
    @NonNull
    public static LayoutCustomProgressSendingDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btn_cancel;
            Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.content;
            LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.contentPanel;
            LinearLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
            if (contentPanel == null) {
                break missingId;
            }

            id = R.id.custom_progress_imageview;
            ImageView customProgressImageview = ViewBindings.findChildViewById(rootView, id);
            if (customProgressImageview == null) {
                break missingId;
            }

            id = R.id.title_panel;
            RelativeLayout titlePanel = ViewBindings.findChildViewById(rootView, id);
            if (titlePanel == null) {
                break missingId;
            }

            id = R.id.tv_message;
            TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_bottom;
            View viewBottom = ViewBindings.findChildViewById(rootView, id);
            if (viewBottom == null) {
                break missingId;
            }

            // Reached only after all eight lookups succeed. The cast requires the root element to
            // be a FrameLayout.
            return new LayoutCustomProgressSendingDialogBinding((FrameLayout) rootView, btnCancel,
                    content, contentPanel, customProgressImageview, titlePanel, tvMessage, tvTitle,
                    viewBottom);
        }
        // Converts the failing id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
