package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds three ImageView and six TextView references. Each numbered title TextView has a matching
 * Desc field.
 */
public final class LsLocalcallGuideBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView iv1;

    @NonNull
    public final ImageView iv2;

    @NonNull
    public final ImageView iv3;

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

    /**
     * Nine view parameters come in a row. A swapped argument compiles and silently binds the wrong
     * view.
     */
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

    /**
     * Returns the LinearLayout root, stored once.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
