/*
 * Binds the float_window_big layout, a LinearLayout root with six required children: an ImageView,
 * an inner LinearLayout, two Buttons and two TextViews. Callers inflate through one of the inflate
 * methods or pass an existing tree to bind. bind finds each child in turn and throws naming the
 * first absent ID.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class FloatWindowBigBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    /**
     * An ImageView here, while the same R.id.btn_close is bound as a LinearLayout in
     * FloatWindowBigNewOfferBinding; the field type follows each layout.
     */
    @NonNull
    public ImageView btnClose;

    /**
     * A LinearLayout child found by ID, distinct from the LinearLayout root.
     */
    @NonNull
    public LinearLayout bigWindowLayout;

    /**
     * btnBottomPlus and btnBottom are both Buttons with different IDs. Swapping them in the
     * constructor call would compile but would bind the wrong views.
     */
    @NonNull
    public Button btnBottomPlus;

    @NonNull
    public TextView dialogTitle;

    @NonNull
    public TextView dialogText;

    @NonNull
    public Button btnBottom;

    /**
     * Private; bind is the only caller.
     */
    private FloatWindowBigBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
            @NonNull LinearLayout bigWindowLayout, @NonNull Button btnBottomPlus,
            @NonNull TextView dialogTitle, @NonNull TextView dialogText,
            @NonNull Button btnBottom) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.bigWindowLayout = bigWindowLayout;
        this.btnBottomPlus = btnBottomPlus;
        this.dialogTitle = dialogTitle;
        this.dialogText = dialogText;
        this.btnBottom = btnBottom;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FloatWindowBigBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FloatWindowBigBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Nothing is attached during inflation; attachToParent true with a null parent throws at
        // addView.
        View root = inflater.inflate(R.layout.float_window_big, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FloatWindowBigBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btn_close;
            ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.big_window_layout;
            LinearLayout bigWindowLayout = ViewBindings.findChildViewById(rootView, id);
            if (bigWindowLayout == null) {
                break missingId;
            }

            id = R.id.btn_bottom_plus;
            Button btnBottomPlus = ViewBindings.findChildViewById(rootView, id);
            if (btnBottomPlus == null) {
                break missingId;
            }

            id = R.id.dialog_title;
            TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogTitle == null) {
                break missingId;
            }

            id = R.id.dialog_text;
            TextView dialogText = ViewBindings.findChildViewById(rootView, id);
            if (dialogText == null) {
                break missingId;
            }

            id = R.id.btn_bottom;
            Button btnBottom = ViewBindings.findChildViewById(rootView, id);
            if (btnBottom == null) {
                break missingId;
            }

            // Casts the root; a root that is not a LinearLayout throws ClassCastException.
            return new FloatWindowBigBinding((LinearLayout) rootView, btnClose, bigWindowLayout,
                    btnBottomPlus, dialogTitle, dialogText, btnBottom);
        }
        // Example: a missing dialog_title gives a message ending in ":id/dialog_title", after
        // three earlier lookups have passed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
