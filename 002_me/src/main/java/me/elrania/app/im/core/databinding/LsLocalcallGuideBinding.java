/*
 * Binds the ls_localcall_guide layout, a LinearLayout root with three ImageViews and six
 * TextViews. bind looks up all nine IDs in order and returns the binding only when none is
 * missing.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class LsLocalcallGuideBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The field names are regular, but the IDs are not: iv1 and iv2 come from IDs without
     * underscores, while iv3 comes from iv_3, so renaming an ID means matching the exact spelling
     * used in bind.
     */
    @NonNull
    public final ImageView iv1;

    @NonNull
    public final ImageView iv2;

    @NonNull
    public final ImageView iv3;

    /**
     * The six TextViews pair up by name, such as tv1 with tv1Desc, but the binding stores them
     * independently and does not link the pairs.
     */
    @NonNull
    public final TextView tv1;

    @NonNull
    public final TextView tv1Desc;

    @NonNull
    public final TextView tv2;

    @NonNull
    public final TextView tv2Desc;

    @NonNull
    public final TextView tv3;

    @NonNull
    public final TextView tv3Desc;

    private LsLocalcallGuideBinding(@NonNull LinearLayout rootView, @NonNull ImageView iv1,
            @NonNull ImageView iv2, @NonNull ImageView iv3, @NonNull TextView tv1,
            @NonNull TextView tv1Desc, @NonNull TextView tv2, @NonNull TextView tv2Desc,
            @NonNull TextView tv3, @NonNull TextView tv3Desc) {
        this.rootView = rootView;
        this.iv1 = iv1;
        this.iv2 = iv2;
        this.iv3 = iv3;
        this.tv1 = tv1;
        this.tv1Desc = tv1Desc;
        this.tv2 = tv2;
        this.tv2Desc = tv2Desc;
        this.tv3 = tv3;
        this.tv3Desc = tv3Desc;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LsLocalcallGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LsLocalcallGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for LayoutParams; the root is attached below if requested.
        View root = inflater.inflate(R.layout.ls_localcall_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LsLocalcallGuideBinding bind(@NonNull View rootView) {
        int id;
        // Nine lookups in declaration order, iv1 first and tv_3_desc last; the first absent ID is
        // the one reported.
        missingId: {
            id = R.id.iv1;
            ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
            if (iv1 == null) {
                break missingId;
            }

            id = R.id.iv2;
            ImageView iv2 = ViewBindings.findChildViewById(rootView, id);
            if (iv2 == null) {
                break missingId;
            }

            // This ID is iv_3, with an underscore, unlike iv1 and iv2 above.
            id = R.id.iv_3;
            ImageView iv3 = ViewBindings.findChildViewById(rootView, id);
            if (iv3 == null) {
                break missingId;
            }

            id = R.id.tv1;
            TextView tv1 = ViewBindings.findChildViewById(rootView, id);
            if (tv1 == null) {
                break missingId;
            }

            id = R.id.tv1_desc;
            TextView tv1Desc = ViewBindings.findChildViewById(rootView, id);
            if (tv1Desc == null) {
                break missingId;
            }

            id = R.id.tv2;
            TextView tv2 = ViewBindings.findChildViewById(rootView, id);
            if (tv2 == null) {
                break missingId;
            }

            id = R.id.tv2_desc;
            TextView tv2Desc = ViewBindings.findChildViewById(rootView, id);
            if (tv2Desc == null) {
                break missingId;
            }

            // tv_3 and tv_3_desc also carry underscores, unlike tv1 and tv1_desc.
            id = R.id.tv_3;
            TextView tv3 = ViewBindings.findChildViewById(rootView, id);
            if (tv3 == null) {
                break missingId;
            }

            id = R.id.tv_3_desc;
            TextView tv3Desc = ViewBindings.findChildViewById(rootView, id);
            if (tv3Desc == null) {
                break missingId;
            }

            // Requires a LinearLayout root; otherwise the cast throws ClassCastException after
            // every child was found.
            return new LsLocalcallGuideBinding((LinearLayout) rootView, iv1, iv2, iv3, tv1, tv1Desc,
                    tv2, tv2Desc, tv3, tv3Desc);
        }
        // Example: with tv2_desc missing, the message ends with a name of the form
        // package:id/tv2_desc.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
