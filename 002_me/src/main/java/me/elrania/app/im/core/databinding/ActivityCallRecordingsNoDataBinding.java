/*
 * Binds the six views of the activity_call_recordings_no_data layout under a LinearLayout root: an
 * ImageView, three TextViews and two LinearLayouts. inflate builds the tree and passes it to bind,
 * which looks up each id in a fixed order. bind builds the binding only when all six exist;
 * otherwise it throws a NullPointerException naming the first missing id.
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

public final class ActivityCallRecordingsNoDataBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    /**
     * ImageView at img_record06, the first id checked in bind.
     */
    @NonNull
    public ImageView imgRecord06;

    /**
     * noDataTap, noDataTapListen and noDataTapPlace are three TextViews told apart only by their
     * ids.
     */
    @NonNull
    public TextView noDataTap;

    @NonNull
    public TextView noDataTapListen;

    @NonNull
    public TextView noDataTapPlace;

    @NonNull
    public LinearLayout noDataTopHow;

    @NonNull
    public LinearLayout noDataTopRecord;

    /**
     * Three TextView and two LinearLayout parameters share types, so their order must match the
     * call in bind.
     */
    private ActivityCallRecordingsNoDataBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView imgRecord06, @NonNull TextView noDataTap,
            @NonNull TextView noDataTapListen, @NonNull TextView noDataTapPlace,
            @NonNull LinearLayout noDataTopHow, @NonNull LinearLayout noDataTopRecord) {
        this.rootView = rootView;
        this.imgRecord06 = imgRecord06;
        this.noDataTap = noDataTap;
        this.noDataTapListen = noDataTapListen;
        this.noDataTapPlace = noDataTapPlace;
        this.noDataTopHow = noDataTopHow;
        this.noDataTopRecord = noDataTopRecord;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCallRecordingsNoDataBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the root comes back free-standing.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCallRecordingsNoDataBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the layout root as the return value for bind.
        View root = inflater.inflate(R.layout.activity_call_recordings_no_data, parent, false);
        // With attachToParent true, parent must be non-null or addView throws here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCallRecordingsNoDataBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up, for use on the error path.
        int id;
        missingId: {
            id = R.id.img_record06;
            ImageView imgRecord06 = ViewBindings.findChildViewById(rootView, id);
            if (imgRecord06 == null) {
                break missingId;
            }

            // If no_data_tap and no_data_top_record were both missing, the message would name
            // no_data_tap, which is checked earlier.
            id = R.id.no_data_tap;
            TextView noDataTap = ViewBindings.findChildViewById(rootView, id);
            if (noDataTap == null) {
                break missingId;
            }

            id = R.id.no_data_tap_listen;
            TextView noDataTapListen = ViewBindings.findChildViewById(rootView, id);
            if (noDataTapListen == null) {
                break missingId;
            }

            id = R.id.no_data_tap_place;
            TextView noDataTapPlace = ViewBindings.findChildViewById(rootView, id);
            if (noDataTapPlace == null) {
                break missingId;
            }

            id = R.id.no_data_top_how;
            LinearLayout noDataTopHow = ViewBindings.findChildViewById(rootView, id);
            if (noDataTopHow == null) {
                break missingId;
            }

            // Sixth and last check before the binding is built.
            id = R.id.no_data_top_record;
            LinearLayout noDataTopRecord = ViewBindings.findChildViewById(rootView, id);
            if (noDataTopRecord == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new ActivityCallRecordingsNoDataBinding((LinearLayout) rootView, imgRecord06,
                    noDataTap, noDataTapListen, noDataTapPlace, noDataTopHow, noDataTopRecord);
        }
        // Resolves the failed int id to a name ending in id/ plus the entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
