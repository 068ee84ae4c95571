package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

/**
 * View references for the call introduction pager and its dots container.
 */
public final class ActivityIntroduceCallBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public LinearLayout dotsContainer;

    @NonNull
    public ViewPager pager;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

}
