/*
 * Holds the LinearLayout root of the app_wall_group_select_layout layout, along with its back and
 * next LinearLayouts and an AppWallGroupListView. inflate creates the tree and hands it to bind.
 * bind resolves the three IDs in order and constructs the binding, or throws naming the absent
 * one.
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
import me.elrania.app.im.view.AppWallGroupListView;

public final class AppWallGroupSelectLayoutBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public LinearLayout appWallGroupSelectBack;

    /**
     * Must be an AppWallGroupListView or a subclass, since bind assigns the lookup to that type.
     */
    @NonNull
    public AppWallGroupListView appWallGroupSelectList;

    @NonNull
    public LinearLayout appWallGroupSelectNext;

    /**
     * The back and next parameters share the type LinearLayout, so their order in bind's call is
     * the only thing keeping each in the right field.
     */
    private AppWallGroupSelectLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout appWallGroupSelectBack,
            @NonNull AppWallGroupListView appWallGroupSelectList,
            @NonNull LinearLayout appWallGroupSelectNext) {
        this.rootView = rootView;
        this.appWallGroupSelectBack = appWallGroupSelectBack;
        this.appWallGroupSelectList = appWallGroupSelectList;
        this.appWallGroupSelectNext = appWallGroupSelectNext;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching.
     */
    @NonNull
    public static AppWallGroupSelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attachment happens through addView after inflation, so bind receives the layout root. A true
     * flag with a null parent throws NullPointerException.
     */
    @NonNull
    public static AppWallGroupSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.app_wall_group_select_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppWallGroupSelectLayoutBinding bind(@NonNull View rootView) {
        int id;
        // The order is back, then list, then next. With both back and next absent, the message
        // names app_wall_group_select_back and the later lookups never run.
        missingId: {
            id = R.id.app_wall_group_select_back;
            LinearLayout appWallGroupSelectBack = ViewBindings.findChildViewById(rootView, id);
            if (appWallGroupSelectBack == null) {
                break missingId;
            }

            id = R.id.app_wall_group_select_list;
            AppWallGroupListView appWallGroupSelectList = ViewBindings.findChildViewById(rootView, id);
            if (appWallGroupSelectList == null) {
                break missingId;
            }

            id = R.id.app_wall_group_select_next;
            LinearLayout appWallGroupSelectNext = ViewBindings.findChildViewById(rootView, id);
            if (appWallGroupSelectNext == null) {
                break missingId;
            }

            return new AppWallGroupSelectLayoutBinding((LinearLayout) rootView,
                    appWallGroupSelectBack, appWallGroupSelectList, appWallGroupSelectNext);
        }
        // Turns the ID left in id into its resource name for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
