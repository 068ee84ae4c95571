/*
 * Inflates item_with_arrow and holds its LinearLayout root, a TextView and two plain Views. bind()
 * finds tv_text, view_divide_down and view_divide_up in that order. It throws a
 * NullPointerException naming the first one that is missing.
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

public final class ItemWithArrowBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TextView tvText;

    /**
     * Both divider fields are typed as plain View, so their lookups accept any widget with the
     * matching id.
     */
    @NonNull
    public View viewDivideDown;

    @NonNull
    public View viewDivideUp;

    /**
     * Private; reached only from bind() with three non-null children.
     */
    private ItemWithArrowBinding(@NonNull LinearLayout rootView, @NonNull TextView tvText,
            @NonNull View viewDivideDown, @NonNull View viewDivideUp) {
        this.rootView = rootView;
        this.tvText = tvText;
        this.viewDivideDown = viewDivideDown;
        this.viewDivideUp = viewDivideUp;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWithArrowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWithArrowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides LayoutParams while inflating. Attaching is a separate step that
        // requires parent to be non-null.
        View root = inflater.inflate(R.layout.item_with_arrow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWithArrowBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // If tv_text is found but view_divide_down is not, id is left on view_divide_down and
            // view_divide_up is never searched.
            id = R.id.tv_text;
            TextView tvText = ViewBindings.findChildViewById(rootView, id);
            if (tvText == null) {
                break missingId;
            }

            id = R.id.view_divide_down;
            View viewDivideDown = ViewBindings.findChildViewById(rootView, id);
            if (viewDivideDown == null) {
                break missingId;
            }

            id = R.id.view_divide_up;
            View viewDivideUp = ViewBindings.findChildViewById(rootView, id);
            if (viewDivideUp == null) {
                break missingId;
            }

            // This cast requires the layout root to be a LinearLayout.
            return new ItemWithArrowBinding((LinearLayout) rootView, tvText, viewDivideDown,
                    viewDivideUp);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
