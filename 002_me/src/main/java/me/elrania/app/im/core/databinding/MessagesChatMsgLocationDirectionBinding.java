package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MessagesChatMsgLocationDirectionBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    /**
     * Typed as a plain View, not an ImageView, so image setters need a cast to the concrete class.
     */
    @NonNull
    public View chatMapImage;

    @NonNull
    public TextView locationName;

    @NonNull
    public TextView thoroughfare;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
