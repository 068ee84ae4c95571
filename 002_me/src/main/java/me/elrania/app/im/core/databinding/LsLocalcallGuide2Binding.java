package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * RelativeLayout root with one ImageView, three LinearLayouts and four TextViews, all final.
 */
public final class LsLocalcallGuide2Binding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imageView1xguide;

    @NonNull
    public final LinearLayout linearLayout1;

    @NonNull
    public final LinearLayout linearLayout2;

    @NonNull
    public final LinearLayout linearLayout3;

    @NonNull
    public final TextView tv1x;

    @NonNull
    public final TextView tv2x;

    @NonNull
    public final TextView tv3x;

    @NonNull
    public final TextView tv4x;

    /**
     * Parameters of the same type come in runs, such as tv1x to tv4x. Argument order at the call
     * decides which view each field holds.
     */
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

    /**
     * Typed as RelativeLayout.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
