/*
 * Holds typed references into an inflated layout with a LinearLayout root: two ConstraintLayout
 * panels, a title and a price text for each, and one start button. The inflate methods build the
 * views from the resource and pass the root to bind. bind resolves all seven children by id and
 * only then builds the instance, so a returned binding never holds a null field.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class LayoutAdUserStyleTwoFtBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnTwoFtStartFreeTrial;

    /**
     * The containers bound from cl_ft_first and cl_ft_second. The title and price texts are looked
     * up from the root, not through these panels, so the lookups succeed wherever those views sit
     * under the root.
     */
    @NonNull
    public final ConstraintLayout clFtFirst;

    @NonNull
    public final ConstraintLayout clFtSecond;

    @NonNull
    public final TextView tvTwoFtFirstPrice;

    @NonNull
    public final TextView tvTwoFtFirstTitle;

    @NonNull
    public final TextView tvTwoFtSecondPrice;

    @NonNull
    public final TextView tvTwoFtSecondTitle;

    private LayoutAdUserStyleTwoFtBinding(@NonNull LinearLayout rootView, @NonNull Button btnTwoFtStartFreeTrial,
            @NonNull ConstraintLayout clFtFirst, @NonNull ConstraintLayout clFtSecond,
            @NonNull TextView tvTwoFtFirstPrice, @NonNull TextView tvTwoFtFirstTitle,
            @NonNull TextView tvTwoFtSecondPrice, @NonNull TextView tvTwoFtSecondTitle) {
        this.rootView = rootView;
        this.btnTwoFtStartFreeTrial = btnTwoFtStartFreeTrial;
        this.clFtFirst = clFtFirst;
        this.clFtSecond = clFtSecond;
        this.tvTwoFtFirstPrice = tvTwoFtFirstPrice;
        this.tvTwoFtFirstTitle = tvTwoFtFirstTitle;
        this.tvTwoFtSecondPrice = tvTwoFtSecondPrice;
        this.tvTwoFtSecondTitle = tvTwoFtSecondTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAdUserStyleTwoFtBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAdUserStyleTwoFtBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed to the inflater only to build layout params. Attaching is left to
        // addView, so bind always gets the new root and never the parent.
        View root = inflater.inflate(R.layout.layout_ad_user_style_two_ft, parent, false);
        // A null parent with attachToParent true fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Seven lookups in field order, and the first null one skips the return with id set to that
     * view's id. Example: if cl_ft_second is absent, the button and cl_ft_first resolve, id
     * becomes R.id.cl_ft_second, and the thrown message names it.
     */
    @NonNull
    public static LayoutAdUserStyleTwoFtBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.btn_two_ft_start_free_trial;
            Button btnTwoFtStartFreeTrial = ViewBindings.findChildViewById(rootView, id);
            if (btnTwoFtStartFreeTrial == null) {
                break missingId;
            }

            id = R.id.cl_ft_first;
            ConstraintLayout clFtFirst = ViewBindings.findChildViewById(rootView, id);
            if (clFtFirst == null) {
                break missingId;
            }

            id = R.id.cl_ft_second;
            ConstraintLayout clFtSecond = ViewBindings.findChildViewById(rootView, id);
            if (clFtSecond == null) {
                break missingId;
            }

            id = R.id.tv_two_ft_first_price;
            TextView tvTwoFtFirstPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvTwoFtFirstPrice == null) {
                break missingId;
            }

            id = R.id.tv_two_ft_first_title;
            TextView tvTwoFtFirstTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTwoFtFirstTitle == null) {
                break missingId;
            }

            id = R.id.tv_two_ft_second_price;
            TextView tvTwoFtSecondPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvTwoFtSecondPrice == null) {
                break missingId;
            }

            id = R.id.tv_two_ft_second_title;
            TextView tvTwoFtSecondTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTwoFtSecondTitle == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout. Any other root type throws
            // ClassCastException here, after every lookup has already passed.
            return new LayoutAdUserStyleTwoFtBinding((LinearLayout) rootView, btnTwoFtStartFreeTrial, clFtFirst,
                    clFtSecond, tvTwoFtFirstPrice, tvTwoFtFirstTitle, tvTwoFtSecondPrice, tvTwoFtSecondTitle);
        }
        // This line is reached only through a break, so id always holds the id of the first
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
