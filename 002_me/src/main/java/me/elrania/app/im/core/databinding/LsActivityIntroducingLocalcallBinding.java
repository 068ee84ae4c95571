package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

/**
 * The root is a RelativeLayout, not a LinearLayout. All six children are final and set once.
 */
public final class LsActivityIntroducingLocalcallBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * This is a nested binding, so it holds its own views rather than being one.
     */
    @NonNull
    public final TopbarNavigationBackBinding dinLlBack;

    @NonNull
    public final ViewPager imageSlidePage;

    @NonNull
    public final RelativeLayout layoutElraniaOutGuide;

    @NonNull
    public final LinearLayout llCircleImages;

    /**
     * Here relativeLayout1 is a RelativeLayout. In the privatephoneget binding, the field of the
     * same name is a LinearLayout.
     */
    @NonNull
    public final RelativeLayout relativeLayout1;

    @NonNull
    public final TextView titleIntroLocalcall;

    private LsActivityIntroducingLocalcallBinding(@NonNull RelativeLayout rootView,
            @NonNull TopbarNavigationBackBinding dinLlBack, @NonNull ViewPager imageSlidePage,
            @NonNull RelativeLayout layoutElraniaOutGuide, @NonNull LinearLayout llCircleImages,
            @NonNull RelativeLayout relativeLayout1, @NonNull TextView titleIntroLocalcall) {
        this.rootView = rootView;
        this.dinLlBack = dinLlBack;
        this.imageSlidePage = imageSlidePage;
        this.layoutElraniaOutGuide = layoutElraniaOutGuide;
        this.llCircleImages = llCircleImages;
        this.relativeLayout1 = relativeLayout1;
        this.titleIntroLocalcall = titleIntroLocalcall;
    }

    /**
     * Returns the RelativeLayout root set at construction.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
