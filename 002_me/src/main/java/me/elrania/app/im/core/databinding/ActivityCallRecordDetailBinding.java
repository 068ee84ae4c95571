package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.CallRecordDetailView;

/**
 * View handles for the call record detail screen. vBack is a nested binding, not a View.
 */
public final class ActivityCallRecordDetailBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public ImageView ivChangeMode;

    @NonNull
    public TextView tvTitle;

    @NonNull
    public TopbarNavigationBackBinding vBack;

    @NonNull
    public CallRecordDetailView vRecordDetail;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
