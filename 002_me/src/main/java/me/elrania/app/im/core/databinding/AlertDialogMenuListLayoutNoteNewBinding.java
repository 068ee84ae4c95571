/*
 * Wraps the alert_dialog_menu_list_layout_note_new layout, whose root and popup_layout child are
 * both LinearLayouts, together with its popup_text TextView. Views arrive either through inflate,
 * which builds the tree and passes it on, or directly through bind. bind resolves the two IDs and
 * constructs the binding, or throws if one is absent.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class AlertDialogMenuListLayoutNoteNewBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    /**
     * Typed as LinearLayout here, so a popup_layout of another class in this layout fails the
     * assignment in bind with ClassCastException.
     */
    @NonNull
    public LinearLayout popupLayout;

    @NonNull
    public TextView popupText;

    private AlertDialogMenuListLayoutNoteNewBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout popupLayout, @NonNull TextView popupText) {
        this.rootView = rootView;
        this.popupLayout = popupLayout;
        this.popupText = popupText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root gets no container layout params and nothing is attached.
     */
    @NonNull
    public static AlertDialogMenuListLayoutNoteNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches. addView runs only when attachToParent is true, and then it
     * needs a non-null parent.
     */
    @NonNull
    public static AlertDialogMenuListLayoutNoteNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.alert_dialog_menu_list_layout_note_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlertDialogMenuListLayoutNoteNewBinding bind(@NonNull View rootView) {
        int id;
        // Lookups break out of this block at the first null. With popup_layout found and
        // popup_text absent, id ends as popup_text.
        missingId: {
            id = R.id.popup_layout;
            LinearLayout popupLayout = ViewBindings.findChildViewById(rootView, id);
            if (popupLayout == null) {
                break missingId;
            }

            id = R.id.popup_text;
            TextView popupText = ViewBindings.findChildViewById(rootView, id);
            if (popupText == null) {
                break missingId;
            }

            // This cast requires the root itself to be a LinearLayout; any other type fails with
            // ClassCastException.
            return new AlertDialogMenuListLayoutNoteNewBinding((LinearLayout) rootView, popupLayout,
                    popupText);
        }
        // Converts the ID left in id into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
