/*
 * Binds the app_wall_contacts_select_layout layout: a LinearLayout root holding two LinearLayout
 * children and an AppWallContactsListView. inflate builds the tree and forwards it to bind. bind
 * finds the three IDs in turn and builds the binding, or throws with the name of the first one
 * absent.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.AppWallContactsListView;

public final class AppWallContactsSelectLayoutBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public LinearLayout appWallContactsSelectClose;

    /**
     * Typed as the custom AppWallContactsListView, so the view under app_wall_contacts_select_list
     * must be of that class or a subclass.
     */
    @NonNull
    public AppWallContactsListView appWallContactsSelectList;

    @NonNull
    public LinearLayout appWallContactsSelectNext;

    /**
     * The two LinearLayout parameters are positional and share a type. Exchanging them in bind's
     * call would compile but would swap the close and next fields.
     */
    private AppWallContactsSelectLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout appWallContactsSelectClose,
            @NonNull AppWallContactsListView appWallContactsSelectList,
            @NonNull LinearLayout appWallContactsSelectNext) {
        this.rootView = rootView;
        this.appWallContactsSelectClose = appWallContactsSelectClose;
        this.appWallContactsSelectList = appWallContactsSelectList;
        this.appWallContactsSelectNext = appWallContactsSelectNext;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and without attaching.
     */
    @NonNull
    public static AppWallContactsSelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching is done by addView after inflation, so bind gets the layout root. A true flag
     * needs a non-null parent, or addView throws NullPointerException.
     */
    @NonNull
    public static AppWallContactsSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.app_wall_contacts_select_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppWallContactsSelectLayoutBinding bind(@NonNull View rootView) {
        int id;
        // The order is close, list, next. If list and next were both absent, the exception would
        // name app_wall_contacts_select_list.
        missingId: {
            id = R.id.app_wall_contacts_select_close;
            LinearLayout appWallContactsSelectClose = ViewBindings.findChildViewById(rootView, id);
            if (appWallContactsSelectClose == null) {
                break missingId;
            }

            id = R.id.app_wall_contacts_select_list;
            AppWallContactsListView appWallContactsSelectList = ViewBindings.findChildViewById(rootView, id);
            if (appWallContactsSelectList == null) {
                break missingId;
            }

            id = R.id.app_wall_contacts_select_next;
            LinearLayout appWallContactsSelectNext = ViewBindings.findChildViewById(rootView, id);
            if (appWallContactsSelectNext == null) {
                break missingId;
            }

            return new AppWallContactsSelectLayoutBinding((LinearLayout) rootView,
                    appWallContactsSelectClose, appWallContactsSelectList,
                    appWallContactsSelectNext);
        }
        // id holds the ID whose lookup returned null. Its resource name becomes the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
