package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Category header row holding an icon and a time text, both reached only through these public
 * fields.
 */
public final class BlockedCallsItemCategoryLayoutBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public ImageView blockedCallsCategoryIcon;

    @NonNull
    public TextView blockedCallsCategoryTime;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
