/*
 * Binds the ls_activity_introducing_privatephoneget layout, a RelativeLayout root whose eight
 * required children include a ViewPager and an included top bar. The inflate overloads create the
 * root without attaching it first and then call bind. bind looks up every ID in declaration order,
 * wraps the include in TopbarNavigationBackBinding, and stops with a NullPointerException at the
 * first missing view. Only final references are held, so the object mirrors the view tree it was
 * built from.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import me.elrania.app.im.core.R;

/**
 * Shares dinLlBack, imageSlidePage, layoutElraniaOutGuide and titleIntroLocalcall with the
 * localcall intro binding. Adds a next button and two plain View fields.
 */
public final class LsActivityIntroducingPrivatephonegetBinding implements ViewBinding {
    /**
     * A RelativeLayout, as in the localcall intro binding, so getRoot returns that type.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnPrivatephonegetNext;

    @NonNull
    public final TopbarNavigationBackBinding dinLlBack;

    @NonNull
    public final ViewPager imageSlidePage;

    /**
     * Typed as plain View, so bind accepts any view class under this ID without a
     * ClassCastException, and callers see only View methods.
     */
    @NonNull
    public final View introducingPrivatephinegetCircleImages0;

    /**
     * Same type as the field above, filled from the ID ending in images1; the two fields differ
     * only by ID.
     */
    @NonNull
    public final View introducingPrivatephinegetCircleImages1;

    @NonNull
    public final RelativeLayout layoutElraniaOutGuide;

    /**
     * Despite its name, this field is a LinearLayout: bind assigns the view under relative_layout1
     * to LinearLayout, so the layout must use that class for the ID or bind throws
     * ClassCastException.
     */
    @NonNull
    public final LinearLayout relativeLayout1;

    @NonNull
    public final TextView titleIntroLocalcall;

    /**
     * Private; bind calls it only after all eight lookups have succeeded.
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

    @NonNull
    public static LsActivityIntroducingPrivatephonegetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LsActivityIntroducingPrivatephonegetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the inflater returns the layout root rather than parent.
        View root = inflater.inflate(R.layout.ls_activity_introducing_privatephoneget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LsActivityIntroducingPrivatephonegetBinding bind(@NonNull View rootView) {
        int id;
        // btn_privatephoneget_next is checked first, before the included top bar. For example, if
        // both the button and din_ll_back are missing, the message names the button.
        missingId: {
            id = R.id.btn_privatephoneget_next;
            Button btnPrivatephonegetNext = ViewBindings.findChildViewById(rootView, id);
            if (btnPrivatephonegetNext == null) {
                break missingId;
            }

            id = R.id.din_ll_back;
            View dinLlBack = ViewBindings.findChildViewById(rootView, id);
            if (dinLlBack == null) {
                break missingId;
            }
            // The nested bind runs here, before image_slide_page is looked up, so an error inside
            // the top bar is raised first.
            TopbarNavigationBackBinding binding_dinLlBack = TopbarNavigationBackBinding.bind(dinLlBack);

            id = R.id.image_slide_page;
            ViewPager imageSlidePage = ViewBindings.findChildViewById(rootView, id);
            if (imageSlidePage == null) {
                break missingId;
            }

            id = R.id.introducing_privatephineget_circle_images0;
            // A lookup typed as View can fail only when the ID is absent, never because of the
            // view's class.
            View introducingPrivatephinegetCircleImages0 = ViewBindings.findChildViewById(rootView, id);
            if (introducingPrivatephinegetCircleImages0 == null) {
                break missingId;
            }

            id = R.id.introducing_privatephineget_circle_images1;
            View introducingPrivatephinegetCircleImages1 = ViewBindings.findChildViewById(rootView, id);
            if (introducingPrivatephinegetCircleImages1 == null) {
                break missingId;
            }

            id = R.id.layout_elrania_out_guide;
            RelativeLayout layoutElraniaOutGuide = ViewBindings.findChildViewById(rootView, id);
            if (layoutElraniaOutGuide == null) {
                break missingId;
            }

            id = R.id.relative_layout1;
            LinearLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout1 == null) {
                break missingId;
            }

            id = R.id.title_intro_localcall;
            TextView titleIntroLocalcall = ViewBindings.findChildViewById(rootView, id);
            if (titleIntroLocalcall == null) {
                break missingId;
            }

            // The root cast needs a RelativeLayout; the include is passed as its binding.
            return new LsActivityIntroducingPrivatephonegetBinding((RelativeLayout) rootView,
                    btnPrivatephonegetNext, binding_dinLlBack, imageSlidePage,
                    introducingPrivatephinegetCircleImages0,
                    introducingPrivatephinegetCircleImages1, layoutElraniaOutGuide, relativeLayout1,
                    titleIntroLocalcall);
        }
        // Example: with layout_elrania_out_guide missing, id holds R.id.layout_elrania_out_guide
        // after the break, and the message ends with a name of the form
        // package:id/layout_elrania_out_guide.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
