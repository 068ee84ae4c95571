/*
 * Collects the RelativeLayout root of the alert_dialog_menu_list_layout_title layout and its
 * popup_layout and popup_text children into one object. Every construction goes through bind,
 * either directly or after inflate has built the tree. bind throws rather than return a binding
 * with a child unresolved.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class AlertDialogMenuListLayoutTitleBinding implements ViewBinding {
    /**
     * Set by the constructor and handed out unchanged by getRoot.
     */
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public RelativeLayout popupLayout;

    @NonNull
    public TextView popupText;

    /**
     * Private. bind passes the root cast to RelativeLayout and the two views it found.
     */
    private AlertDialogMenuListLayoutTitleBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout popupLayout, @NonNull TextView popupText) {
        this.rootView = rootView;
        this.popupLayout = popupLayout;
        this.popupText = popupText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent, so the root is built without container layout params.
     */
    @NonNull
    public static AlertDialogMenuListLayoutTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attachment is done by addView after inflation, never by the inflater, so the value passed to
     * bind is the layout root. A true attachToParent needs a non-null parent.
     */
    @NonNull
    public static AlertDialogMenuListLayoutTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.alert_dialog_menu_list_layout_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlertDialogMenuListLayoutTitleBinding bind(@NonNull View rootView) {
        int id;
        // A null result from either lookup breaks here. If only popup_text is absent, id is
        // popup_text when the block exits.
        missingId: {
            id = R.id.popup_layout;
            RelativeLayout popupLayout = ViewBindings.findChildViewById(rootView, id);
            if (popupLayout == null) {
                break missingId;
            }

            id = R.id.popup_text;
            TextView popupText = ViewBindings.findChildViewById(rootView, id);
            if (popupText == null) {
                break missingId;
            }

            return new AlertDialogMenuListLayoutTitleBinding((RelativeLayout) rootView, popupLayout,
                    popupText);
        }
        // id names the view that was not found, and getResourceName makes it readable in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
