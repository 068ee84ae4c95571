package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class BaiduMapBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public ProgressBar baiduBar;

    /**
     * bmapView is typed as a plain View, so any map-specific call needs a cast.
     */
    @NonNull
    public View bmapView;

    @NonNull
    public RelativeLayout locationBottom;

    /**
     * locationCancel is a nested binding, not a view. Reach its views through its own fields or
     * its getRoot().
     */
    @NonNull
    public TopbarNavigationBackBinding locationCancel;

    @NonNull
    public LinearLayout locationChoose;

    @NonNull
    public LinearLayout locationDirection;

    @NonNull
    public Button locationDirectionBtn;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
