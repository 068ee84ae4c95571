/*
 * Binds the ls_activity_introducing_localcall layout: a RelativeLayout root with a ViewPager, a
 * LinearLayout, two RelativeLayouts, a TextView and an included top bar wrapped as
 * TopbarNavigationBackBinding. inflate builds the root and passes it to bind, which checks the six
 * IDs in order and builds the binding only when all of them are found.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import me.elrania.app.im.core.R;

public final class LsActivityIntroducingLocalcallBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TopbarNavigationBackBinding dinLlBack;

    /**
     * An androidx ViewPager. The binding sets no adapter, so it shows no pages until the caller
     * supplies one.
     */
    @NonNull
    public final ViewPager imageSlidePage;

    @NonNull
    public final RelativeLayout layoutElraniaOutGuide;

    /**
     * Only the LinearLayout is bound; any views inside it are not exposed here.
     */
    @NonNull
    public final LinearLayout llCircleImages;

    /**
     * Bound as RelativeLayout here, while LsActivityIntroducingPrivatephonegetBinding binds the
     * same ID, relative_layout1, as a LinearLayout. Each layout file decides the type, and a
     * mismatch shows up as ClassCastException in bind.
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

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LsActivityIntroducingLocalcallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LsActivityIntroducingLocalcallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached with parent only for LayoutParams, so bind gets the layout root.
        View root = inflater.inflate(R.layout.ls_activity_introducing_localcall, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LsActivityIntroducingLocalcallBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order starts with the included top bar. For example, if din_ll_back and
        // image_slide_page are both missing, the message names din_ll_back.
        missingId: {
            id = R.id.din_ll_back;
            View dinLlBack = ViewBindings.findChildViewById(rootView, id);
            if (dinLlBack == null) {
                break missingId;
            }
            // The nested bind runs before the ViewPager lookup, so any exception from inside the
            // top bar surfaces first.
            TopbarNavigationBackBinding binding_dinLlBack = TopbarNavigationBackBinding.bind(dinLlBack);

            id = R.id.image_slide_page;
            ViewPager imageSlidePage = ViewBindings.findChildViewById(rootView, id);
            if (imageSlidePage == null) {
                break missingId;
            }

            id = R.id.layout_elrania_out_guide;
            RelativeLayout layoutElraniaOutGuide = ViewBindings.findChildViewById(rootView, id);
            if (layoutElraniaOutGuide == null) {
                break missingId;
            }

            id = R.id.ll_circle_images;
            LinearLayout llCircleImages = ViewBindings.findChildViewById(rootView, id);
            if (llCircleImages == null) {
                break missingId;
            }

            id = R.id.relative_layout1;
            RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout1 == null) {
                break missingId;
            }

            id = R.id.title_intro_localcall;
            TextView titleIntroLocalcall = ViewBindings.findChildViewById(rootView, id);
            if (titleIntroLocalcall == null) {
                break missingId;
            }

            // Requires a RelativeLayout root; the top bar goes in as its binding object.
            return new LsActivityIntroducingLocalcallBinding((RelativeLayout) rootView,
                    binding_dinLlBack, imageSlidePage, layoutElraniaOutGuide, llCircleImages,
                    relativeLayout1, titleIntroLocalcall);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
