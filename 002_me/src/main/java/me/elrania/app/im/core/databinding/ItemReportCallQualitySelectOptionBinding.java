/*
 * Inflates the item_report_call_quality_select_option layout and exposes its ConstraintLayout
 * root, a RadioButton and a TextView as fields. Callers either inflate() a new copy or bind() an
 * existing view, and both paths end in bind(). bind() looks up each child by id and throws a
 * NullPointerException naming the first id it cannot find.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ItemReportCallQualitySelectOptionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RadioButton radioButton;

    @NonNull
    public final TextView tvOption;

    /**
     * Private, so every instance comes from bind() after both children were found.
     */
    private ItemReportCallQualitySelectOptionBinding(@NonNull ConstraintLayout rootView,
                                                     @NonNull RadioButton radioButton, @NonNull TextView tvOption) {
        this.rootView = rootView;
        this.radioButton = radioButton;
        this.tvOption = tvOption;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemReportCallQualitySelectOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemReportCallQualitySelectOptionBinding inflate(@NonNull LayoutInflater inflater,
                                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so parent only supplies
        // LayoutParams. The view is added by hand below, so attachToParent true with a null parent
        // fails at addView.
        View root = inflater.inflate(R.layout.item_report_call_quality_select_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemReportCallQualitySelectOptionBinding bind(@NonNull View rootView) {
        // Tracks the id of the view being looked up so a missing one can be reported
        int id;
        // Each lookup sets id first, so a break leaves id on the view that was missing. For
        // example, if radio_button exists but tv_option does not, the message names tv_option.
        missingId: {
            id = R.id.radio_button;
            RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
            if (radioButton == null) {
                break missingId;
            }

            id = R.id.tv_option;
            TextView tvOption = ViewBindings.findChildViewById(rootView, id);
            if (tvOption == null) {
                break missingId;
            }

            // The cast needs the layout's top view to be a ConstraintLayout; any other type throws
            // ClassCastException.
            return new ItemReportCallQualitySelectOptionBinding((ConstraintLayout) rootView, radioButton,
                    tvOption);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
