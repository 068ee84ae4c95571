package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

/**
 * Shares dinLlBack, imageSlidePage, layoutElraniaOutGuide and titleIntroLocalcall with the
 * localcall intro binding. Adds a next button and two plain View fields.
 */
public final class LsActivityIntroducingPrivatephonegetBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnPrivatephonegetNext;

    @NonNull
    public final TopbarNavigationBackBinding dinLlBack;

    @NonNull
    public final ViewPager imageSlidePage;

    /**
     * Typed only as View, so any widget-specific method needs a cast that tooling cannot check.
     */
    @NonNull
    public final View introducingPrivatephinegetCircleImages0;

    @NonNull
    public final View introducingPrivatephinegetCircleImages1;

    @NonNull
    public final RelativeLayout layoutElraniaOutGuide;

    /**
     * Typed as LinearLayout despite its name. Casting it to RelativeLayout throws
     * ClassCastException.
     */
    @NonNull
    public final LinearLayout relativeLayout1;

    @NonNull
    public final TextView titleIntroLocalcall;

    /**
     * The two View parameters differ only by their trailing digit. Swapping them compiles and
     * binds each field to the other view.
     */
    private LsActivityIntroducingPrivatephonegetBinding(@NonNull RelativeLayout rootView,
            @NonNull Button btnPrivatephonegetNext, @NonNull TopbarNavigationBackBinding dinLlBack,
            @NonNull ViewPager imageSlidePage,
            @NonNull View introducingPrivatephinegetCircleImages0,
            @NonNull View introducingPrivatephinegetCircleImages1,
            @NonNull RelativeLayout layoutElraniaOutGuide,
            @NonNull LinearLayout relativeLayout1,
            @NonNull TextView titleIntroLocalcall) {
        this.rootView = rootView;
        this.btnPrivatephonegetNext = btnPrivatephonegetNext;
        this.dinLlBack = dinLlBack;
        this.imageSlidePage = imageSlidePage;
        this.introducingPrivatephinegetCircleImages0 = introducingPrivatephinegetCircleImages0;
        this.introducingPrivatephinegetCircleImages1 = introducingPrivatephinegetCircleImages1;
        this.layoutElraniaOutGuide = layoutElraniaOutGuide;
        this.relativeLayout1 = relativeLayout1;
        this.titleIntroLocalcall = titleIntroLocalcall;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
