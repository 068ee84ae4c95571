/*
 * Gives typed access to the five child views of the alert_dialog_menu_list_layout_new layout,
 * whose root is a RelativeLayout. Callers either inflate the layout with one of the two inflate
 * methods or pass an already inflated view to bind. Both paths end in bind, which looks up each
 * child by ID and hands the results to the private constructor. The object only stores references,
 * so every field points into the same view tree that getRoot returns.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class AlertDialogMenuListLayoutNewBinding implements ViewBinding {
    /**
     * Set once by the constructor and returned by getRoot. bind supplies it by casting its
     * argument, so a root that is not a RelativeLayout fails there with ClassCastException.
     */
    @NonNull
    private RelativeLayout rootView;

    /**
     * Declared as a plain View, so any view class carrying the dilive_line ID satisfies bind.
     */
    @NonNull
    public View diliveLine;

    @NonNull
    public ImageView popupIcon;

    @NonNull
    public RelativeLayout popupLayout;

    @NonNull
    public RelativeLayout popupLayoutListviewItem;

    @NonNull
    public TextView popupText;

    /**
     * Private, so bind is the only way in. By the time it runs, bind has already rejected every
     * null child lookup.
     */
    private AlertDialogMenuListLayoutNewBinding(@NonNull RelativeLayout rootView,
            @NonNull View diliveLine, @NonNull ImageView popupIcon,
            @NonNull RelativeLayout popupLayout, @NonNull RelativeLayout popupLayoutListviewItem,
            @NonNull TextView popupText) {
        this.rootView = rootView;
        this.diliveLine = diliveLine;
        this.popupIcon = popupIcon;
        this.popupLayout = popupLayout;
        this.popupLayoutListviewItem = popupLayoutListviewItem;
        this.popupText = popupText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflate(inflater, null, false). With no parent, the root gets no layout params
     * from a container and is left detached.
     */
    @NonNull
    public static AlertDialogMenuListLayoutNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation always passes false for attaching, and the root is added by hand afterwards, so
     * bind is handed the layout's own root rather than the parent. The parent still goes to the
     * inflater so that it can build layout params. If attachToParent is true, parent must not be
     * null, or addView throws NullPointerException.
     */
    @NonNull
    public static AlertDialogMenuListLayoutNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.alert_dialog_menu_list_layout_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlertDialogMenuListLayoutNewBinding bind(@NonNull View rootView) {
        // Holds the ID being searched for. After a break it still holds the ID that was not found,
        // which the code after the block reports.
        int id;
        // Each failed lookup leaves this labeled block early and skips the constructor. The five
        // IDs are tried in a fixed order, so when popup_icon and popup_text are both absent, the
        // message names popup_icon, the second check, and the fifth check never runs.
        missingId: {
            id = R.id.dilive_line;
            View diliveLine = ViewBindings.findChildViewById(rootView, id);
            if (diliveLine == null) {
                break missingId;
            }

            id = R.id.popup_icon;
            ImageView popupIcon = ViewBindings.findChildViewById(rootView, id);
            if (popupIcon == null) {
                break missingId;
            }

            id = R.id.popup_layout;
            RelativeLayout popupLayout = ViewBindings.findChildViewById(rootView, id);
            if (popupLayout == null) {
                break missingId;
            }

            id = R.id.popup_layout_listview_item;
            RelativeLayout popupLayoutListviewItem = ViewBindings.findChildViewById(rootView, id);
            if (popupLayoutListviewItem == null) {
                break missingId;
            }

            id = R.id.popup_text;
            TextView popupText = ViewBindings.findChildViewById(rootView, id);
            if (popupText == null) {
                break missingId;
            }

            return new AlertDialogMenuListLayoutNewBinding((RelativeLayout) rootView, diliveLine,
                    popupIcon, popupLayout, popupLayoutListviewItem, popupText);
        }
        // getResourceName turns the numeric ID into its package:type/entry name, so the message
        // shows a readable ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
