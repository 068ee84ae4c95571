package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Fields come in two sets, one suffixed 2 and one suffixed X. Each set has an image, a text and a
 * layout.
 */
public final class LsPopupWindowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageview2;

    @NonNull
    public final ImageView imageviewX;

    @NonNull
    public final LinearLayout layout2Popup;

    @NonNull
    public final LinearLayout layoutXPopup;

    @NonNull
    public final TextView textview2;

    @NonNull
    public final TextView textviewX;

    /**
     * Paired parameters share types, so swapping a 2 argument with an X argument compiles without
     * error.
     */
    private LsPopupWindowBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageview2,
            @NonNull ImageView imageviewX, @NonNull LinearLayout layout2Popup,
            @NonNull LinearLayout layoutXPopup, @NonNull TextView textview2,
            @NonNull TextView textviewX) {
        this.rootView = rootView;
        this.imageview2 = imageview2;
        this.imageviewX = imageviewX;
        this.layout2Popup = layout2Popup;
        this.layoutXPopup = layoutXPopup;
        this.textview2 = textview2;
        this.textviewX = textviewX;
    }

    /**
     * Returns the LinearLayout root.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
