/*
 * Binds the ls_localcall_guide_2 layout: a RelativeLayout root with one ImageView, three
 * LinearLayouts and four TextViews. inflate creates the tree and passes it to bind, which checks
 * the eight IDs in order and constructs the binding only when all are present.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class LsLocalcallGuide2Binding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The ID imageView1xguide is in camel case, while the other IDs in this layout use
     * underscores, such as linear_layout1 and tv_1x; the field names do not show this difference.
     */
    @NonNull
    public final ImageView imageView1xguide;

    /**
     * Only the three containers are bound; the binding does not record which views each one holds.
     */
    @NonNull
    public final LinearLayout linearLayout1;

    @NonNull
    public final LinearLayout linearLayout2;

    @NonNull
    public final LinearLayout linearLayout3;

    /**
     * The four TextViews tv_1x through tv_4x share a type, so swapping two of their IDs in the
     * layout still binds without error.
     */
    @NonNull
    public final TextView tv1x;

    @NonNull
    public final TextView tv2x;

    @NonNull
    public final TextView tv3x;

    @NonNull
    public final TextView tv4x;

    private LsLocalcallGuide2Binding(@NonNull RelativeLayout rootView,
            @NonNull ImageView imageView1xguide, @NonNull LinearLayout linearLayout1,
            @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3,
            @NonNull TextView tv1x, @NonNull TextView tv2x, @NonNull TextView tv3x,
            @NonNull TextView tv4x) {
        this.rootView = rootView;
        this.imageView1xguide = imageView1xguide;
        this.linearLayout1 = linearLayout1;
        this.linearLayout2 = linearLayout2;
        this.linearLayout3 = linearLayout3;
        this.tv1x = tv1x;
        this.tv2x = tv2x;
        this.tv3x = tv3x;
        this.tv4x = tv4x;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LsLocalcallGuide2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LsLocalcallGuide2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached with parent used only for LayoutParams, so bind always sees the layout
        // root.
        View root = inflater.inflate(R.layout.ls_localcall_guide_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LsLocalcallGuide2Binding bind(@NonNull View rootView) {
        int id;
        // Eight lookups in declaration order. For example, if tv_2x and tv_4x are both missing,
        // the first six checks up to tv_1x pass and the message names tv_2x.
        missingId: {
            id = R.id.imageView1xguide;
            ImageView imageView1xguide = ViewBindings.findChildViewById(rootView, id);
            if (imageView1xguide == null) {
                break missingId;
            }

            id = R.id.linear_layout1;
            LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout1 == null) {
                break missingId;
            }

            id = R.id.linear_layout2;
            LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout2 == null) {
                break missingId;
            }

            id = R.id.linear_layout3;
            LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout3 == null) {
                break missingId;
            }

            id = R.id.tv_1x;
            TextView tv1x = ViewBindings.findChildViewById(rootView, id);
            if (tv1x == null) {
                break missingId;
            }

            id = R.id.tv_2x;
            TextView tv2x = ViewBindings.findChildViewById(rootView, id);
            if (tv2x == null) {
                break missingId;
            }

            id = R.id.tv_3x;
            TextView tv3x = ViewBindings.findChildViewById(rootView, id);
            if (tv3x == null) {
                break missingId;
            }

            id = R.id.tv_4x;
            TextView tv4x = ViewBindings.findChildViewById(rootView, id);
            if (tv4x == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws ClassCastException.
            return new LsLocalcallGuide2Binding((RelativeLayout) rootView, imageView1xguide,
                    linearLayout1, linearLayout2, linearLayout3, tv1x, tv2x, tv3x, tv4x);
        }
        // The failed id becomes a name of the form package:id/tv_4x when tv_4x is the missing one.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
