/*
 * Inflates item_tab_right and holds its LinearLayout root plus one TextView. Every path ends in
 * bind(), which throws a NullPointerException naming tab_text_right when that child is missing.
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

public final class ItemTabRightBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TextView tabTextRight;

    /**
     * Only called from bind(), after tabTextRight has been found.
     */
    private ItemTabRightBinding(@NonNull LinearLayout rootView, @NonNull TextView tabTextRight) {
        this.rootView = rootView;
        this.tabTextRight = tabTextRight;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTabRightBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent and false: the view is created detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTabRightBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so that bind() always sees the layout root. Attaching follows and
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.item_tab_right, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTabRightBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // tab_text_right is the only required child, so any failure names it.
            id = R.id.tab_text_right;
            TextView tabTextRight = ViewBindings.findChildViewById(rootView, id);
            if (tabTextRight == null) {
                break missingId;
            }

            // This cast assumes the layout's root is a LinearLayout.
            return new ItemTabRightBinding((LinearLayout) rootView, tabTextRight);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
