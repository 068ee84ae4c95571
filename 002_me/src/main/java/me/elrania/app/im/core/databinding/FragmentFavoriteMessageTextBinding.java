package me.elrania.app.im.core.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 返回的是个TextView
 */
public final class FragmentFavoriteMessageTextBinding implements ViewBinding {
    @NonNull
    private TextView rootView;

    /**
     * A field separate from rootView, though both are TextViews. getRoot() returns rootView.
     */
    @NonNull
    public TextView tvContent;

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

}
