/*
 * Binds the ls_popup_window layout, a LinearLayout root holding two LinearLayouts, two ImageViews
 * and two TextViews whose IDs come in pairs marked 2 and x, such as layout2_popup and
 * layout_x_popup. bind finds the six IDs in order and builds the binding only when all are
 * present.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class LsPopupWindowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * imageview2 and imageviewX are both ImageViews from distinct IDs. The binding does not group
     * each image with its layout or text, so callers pair them by ID.
     */
    @NonNull
    public final ImageView imageview2;

    @NonNull
    public final ImageView imageviewX;

    @NonNull
    public final LinearLayout layout2Popup;

    @NonNull
    public final LinearLayout layoutXPopup;

    @NonNull
    public final TextView textview2;

    @NonNull
    public final TextView textviewX;

    private LsPopupWindowBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageview2,
            @NonNull ImageView imageviewX, @NonNull LinearLayout layout2Popup,
            @NonNull LinearLayout layoutXPopup, @NonNull TextView textview2,
            @NonNull TextView textviewX) {
        this.rootView = rootView;
        this.imageview2 = imageview2;
        this.imageviewX = imageviewX;
        this.layout2Popup = layout2Popup;
        this.layoutXPopup = layoutXPopup;
        this.textview2 = textview2;
        this.textviewX = textviewX;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LsPopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LsPopupWindowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so that bind gets the popup's own root; it is attached to parent only
        // on request.
        View root = inflater.inflate(R.layout.ls_popup_window, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LsPopupWindowBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order is imageview2, imageview_x, layout2_popup, layout_x_popup, textview2,
        // textview_x. For example, with both layout entries missing, the message names
        // layout2_popup.
        missingId: {
            id = R.id.imageview2;
            ImageView imageview2 = ViewBindings.findChildViewById(rootView, id);
            if (imageview2 == null) {
                break missingId;
            }

            id = R.id.imageview_x;
            ImageView imageviewX = ViewBindings.findChildViewById(rootView, id);
            if (imageviewX == null) {
                break missingId;
            }

            id = R.id.layout2_popup;
            LinearLayout layout2Popup = ViewBindings.findChildViewById(rootView, id);
            if (layout2Popup == null) {
                break missingId;
            }

            id = R.id.layout_x_popup;
            LinearLayout layoutXPopup = ViewBindings.findChildViewById(rootView, id);
            if (layoutXPopup == null) {
                break missingId;
            }

            id = R.id.textview2;
            TextView textview2 = ViewBindings.findChildViewById(rootView, id);
            if (textview2 == null) {
                break missingId;
            }

            id = R.id.textview_x;
            TextView textviewX = ViewBindings.findChildViewById(rootView, id);
            if (textviewX == null) {
                break missingId;
            }

            // Needs a LinearLayout root, or this cast throws ClassCastException.
            return new LsPopupWindowBinding((LinearLayout) rootView, imageview2, imageviewX,
                    layout2Popup, layoutXPopup, textview2, textviewX);
        }
        // The failed id is converted into a name of the form package:id/textview_x when textview_x
        // is the missing one.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
