/*
 * Binds the ls_dinlist_item layout, a LinearLayout root holding one ImageView and one TextView,
 * through inflate or by wrapping an existing root with bind.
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

public final class LsDinlistItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Both children use camel-case IDs, imageViewChooseDinItem and textViewChooseDinItem, spelled
     * exactly like the field names.
     */
    @NonNull
    public final ImageView imageViewChooseDinItem;

    @NonNull
    public final TextView textViewChooseDinItem;

    private LsDinlistItemBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView imageViewChooseDinItem, @NonNull TextView textViewChooseDinItem) {
        this.rootView = rootView;
        this.imageViewChooseDinItem = imageViewChooseDinItem;
        this.textViewChooseDinItem = textViewChooseDinItem;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LsDinlistItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LsDinlistItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent gives the item root its LayoutParams; false keeps the returned view the item
        // root, and attaching happens only on request.
        View root = inflater.inflate(R.layout.ls_dinlist_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LsDinlistItemBinding bind(@NonNull View rootView) {
        int id;
        // The image is looked up before the text, so if both are missing the message names
        // imageViewChooseDinItem.
        missingId: {
            id = R.id.imageViewChooseDinItem;
            ImageView imageViewChooseDinItem = ViewBindings.findChildViewById(rootView, id);
            if (imageViewChooseDinItem == null) {
                break missingId;
            }

            id = R.id.textViewChooseDinItem;
            TextView textViewChooseDinItem = ViewBindings.findChildViewById(rootView, id);
            if (textViewChooseDinItem == null) {
                break missingId;
            }

            return new LsDinlistItemBinding((LinearLayout) rootView, imageViewChooseDinItem,
                    textViewChooseDinItem);
        }
        // Example: a missing textViewChooseDinItem leaves id at that ID, and getResourceName gives
        // a name of the form package:id/textViewChooseDinItem for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
