package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a layout rooted at a LinearLayout. Each public field is one view from that layout
 * and is annotated as never null.
 */
public final class ActivityCheckinLevelBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public Button buttonClose;

    @NonNull
    public Button buttonCloseAll;

    @NonNull
    public LinearLayout buttonHistory;

    @NonNull
    public LinearLayout buttonLeft;

    @NonNull
    public LinearLayout checkinLvl;

    @NonNull
    public TextView checkinMessage;

    @NonNull
    public TextView checkinMessageConditions;

    @NonNull
    public TextView checkinMessageStar;

    @NonNull
    public LinearLayout linearlayoutButton;

    @NonNull
    public LinearLayout linearlayoutCloseAll;

    /**
     * The three star images are separate fields, so code that handles them picks each one by name,
     * not by index.
     */
    @NonNull
    public ImageView starOne;

    @NonNull
    public ImageView starThree;

    @NonNull
    public ImageView starTwo;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
