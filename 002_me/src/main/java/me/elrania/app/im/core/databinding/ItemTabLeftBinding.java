/*
 * Inflates item_tab_left and wraps its LinearLayout root and the one TextView inside it. bind()
 * throws a NullPointerException naming tab_text_left when that view is not found.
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

public final class ItemTabLeftBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TextView tabTextLeft;

    /**
     * Private; bind() supplies both views after its null check.
     */
    private ItemTabLeftBinding(@NonNull LinearLayout rootView, @NonNull TextView tabTextLeft) {
        this.rootView = rootView;
        this.tabTextLeft = tabTextLeft;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTabLeftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTabLeftBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is added to parent by hand afterwards, so attachToParent true with a null
        // parent throws there.
        View root = inflater.inflate(R.layout.item_tab_left, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTabLeftBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Searches the root's descendants for tab_text_left; the root itself is not matched.
            id = R.id.tab_text_left;
            TextView tabTextLeft = ViewBindings.findChildViewById(rootView, id);
            if (tabTextLeft == null) {
                break missingId;
            }

            // The top view of the layout must be a LinearLayout for this cast.
            return new ItemTabLeftBinding((LinearLayout) rootView, tabTextLeft);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
