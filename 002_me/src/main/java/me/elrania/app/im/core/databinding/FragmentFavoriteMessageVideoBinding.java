package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 返回 RelativeLayout
 */
public final class FragmentFavoriteMessageVideoBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    /**
     * ivVideo is the only child field. The RelativeLayout root comes from getRoot().
     */
    @NonNull
    public ImageView ivVideo;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

}
