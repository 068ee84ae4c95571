/*
 * Inflates keypad_country_item and holds its LinearLayout root plus a nested LinearLayout, two
 * TextViews and a RadioButton. bind() resolves the four children in order and throws a
 * NullPointerException naming the first one missing. inflate() always ends in bind().
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class KeypadCountryItemBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    /**
     * A descendant found by country_item_layout. It is separate from the root because the child
     * lookup searches below the root.
     */
    @NonNull
    public LinearLayout countryItemLayout;

    @NonNull
    public TextView countryItemName;

    @NonNull
    public TextView countryItemNum;

    @NonNull
    public RadioButton countryItemRadio;

    /**
     * Private; built only by bind() from views it checked.
     */
    private KeypadCountryItemBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout countryItemLayout, @NonNull TextView countryItemName,
            @NonNull TextView countryItemNum, @NonNull RadioButton countryItemRadio) {
        this.rootView = rootView;
        this.countryItemLayout = countryItemLayout;
        this.countryItemName = countryItemName;
        this.countryItemNum = countryItemNum;
        this.countryItemRadio = countryItemRadio;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KeypadCountryItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation without a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KeypadCountryItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached so that bind() gets the root. With attachToParent true
        // it is added to parent afterwards, which fails if parent is null.
        View root = inflater.inflate(R.layout.keypad_country_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KeypadCountryItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The order is country_item_layout, country_item_name, country_item_num,
            // country_item_radio. If only the radio is missing, the first three lookups succeed
            // and the message names country_item_radio.
            id = R.id.country_item_layout;
            LinearLayout countryItemLayout = ViewBindings.findChildViewById(rootView, id);
            if (countryItemLayout == null) {
                break missingId;
            }

            id = R.id.country_item_name;
            TextView countryItemName = ViewBindings.findChildViewById(rootView, id);
            if (countryItemName == null) {
                break missingId;
            }

            id = R.id.country_item_num;
            TextView countryItemNum = ViewBindings.findChildViewById(rootView, id);
            if (countryItemNum == null) {
                break missingId;
            }

            id = R.id.country_item_radio;
            RadioButton countryItemRadio = ViewBindings.findChildViewById(rootView, id);
            if (countryItemRadio == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast.
            return new KeypadCountryItemBinding((LinearLayout) rootView, countryItemLayout,
                    countryItemName, countryItemNum, countryItemRadio);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
