package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View handles for the empty state of the call recordings list. getRoot is narrowed to
 * LinearLayout.
 */
public final class ActivityCallRecordingsNoDataBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public ImageView imgRecord06;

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

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
