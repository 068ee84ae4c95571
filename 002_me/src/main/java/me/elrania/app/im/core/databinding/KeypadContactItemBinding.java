/*
 * Inflates keypad_contact_item and exposes its LinearLayout root, an optional nested divider
 * binding and five required children. bind() first tries the divider, wrapping it with
 * ContactListDividerBinding.bind when present and leaving the field null otherwise. It then
 * requires the two TextViews, two ImageViews and the RelativeLayout, throwing a
 * NullPointerException naming the first one missing.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class KeypadContactItemBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    /**
     * Nullable, unlike the other fields: it is null when the layout has no view with id
     * v_divider_top_ll, so check before use.
     */
    @Nullable
    public ContactListDividerBinding vDividerTopLl;

    @NonNull
    public TextView keypadContactItemName;

    @NonNull
    public TextView keypadContactItemNum;

    @NonNull
    public ImageView keypadContactItemPhoto;

    @NonNull
    public RelativeLayout keypadContactItemCallLayout;

    @NonNull
    public ImageView keypadContactItemCall;

    /**
     * Private; bind() passes the divider binding or null, plus the five found views.
     */
    private KeypadContactItemBinding(@NonNull LinearLayout rootView,
            @Nullable ContactListDividerBinding vDividerTopLl,
            @NonNull TextView keypadContactItemName, @NonNull TextView keypadContactItemNum,
            @NonNull ImageView keypadContactItemPhoto,
            @NonNull RelativeLayout keypadContactItemCallLayout,
            @NonNull ImageView keypadContactItemCall) {
        this.rootView = rootView;
        this.vDividerTopLl = vDividerTopLl;
        this.keypadContactItemName = keypadContactItemName;
        this.keypadContactItemNum = keypadContactItemNum;
        this.keypadContactItemPhoto = keypadContactItemPhoto;
        this.keypadContactItemCallLayout = keypadContactItemCallLayout;
        this.keypadContactItemCall = keypadContactItemCall;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KeypadContactItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KeypadContactItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view as the LinearLayout root. Adding it to parent
        // is a separate step that needs a non-null parent.
        View root = inflater.inflate(R.layout.keypad_contact_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KeypadContactItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.v_divider_top_ll;
            // A missing divider does not break out of the block. The id is overwritten by the next
            // lookup, so v_divider_top_ll never appears in the error message.
            View vDividerTopLl = ViewBindings.findChildViewById(rootView, id);
            // Any exception from ContactListDividerBinding.bind propagates out of this method
            // before the required children are checked.
            ContactListDividerBinding binding_vDividerTopLl = vDividerTopLl != null
                    ? ContactListDividerBinding.bind(vDividerTopLl)
                    : null;

            // Required lookups run name, num, photo, call_layout, then call. For example, with the
            // name found but num missing, the message names keypad_contact_item_num.
            id = R.id.keypad_contact_item_name;
            TextView keypadContactItemName = ViewBindings.findChildViewById(rootView, id);
            if (keypadContactItemName == null) {
                break missingId;
            }

            id = R.id.keypad_contact_item_num;
            TextView keypadContactItemNum = ViewBindings.findChildViewById(rootView, id);
            if (keypadContactItemNum == null) {
                break missingId;
            }

            id = R.id.keypad_contact_item_photo;
            ImageView keypadContactItemPhoto = ViewBindings.findChildViewById(rootView, id);
            if (keypadContactItemPhoto == null) {
                break missingId;
            }

            id = R.id.keypad_contact_item_call_layout;
            RelativeLayout keypadContactItemCallLayout = ViewBindings.findChildViewById(rootView, id);
            if (keypadContactItemCallLayout == null) {
                break missingId;
            }

            id = R.id.keypad_contact_item_call;
            ImageView keypadContactItemCall = ViewBindings.findChildViewById(rootView, id);
            if (keypadContactItemCall == null) {
                break missingId;
            }

            // This cast requires the layout root to be a LinearLayout.
            return new KeypadContactItemBinding((LinearLayout) rootView, binding_vDividerTopLl,
                    keypadContactItemName, keypadContactItemNum, keypadContactItemPhoto,
                    keypadContactItemCallLayout, keypadContactItemCall);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
