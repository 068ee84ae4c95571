package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Every reference here is final and assigned exactly once, in the constructor.
 */
public final class LsActivityChooseDinBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button buttonDoneDin;

    @NonNull
    public final Button buttonOkDIN;

    /**
     * This is a nested binding rather than a view. The back control is reached through its
     * getRoot() or its own fields.
     */
    @NonNull
    public final TopbarNavigationBackBinding dinLlBack;

    @NonNull
    public final LinearLayout dinLlDone;

    @NonNull
    public final EditText editTextDIN;

    @NonNull
    public final ImageView imageViewClearDIN;

    @NonNull
    public final ImageView llSearchIcon;

    @NonNull
    public final ListView listViewDIN;

    @NonNull
    public final ListView listViewDINFilt;

    @NonNull
    public final ProgressBar progressBarDIN;

    @NonNull
    public final LinearLayout rightLayout;

    @NonNull
    public final TextView titleIntroLocalcall;

    @NonNull
    public final TextView textViewDINNoResult;

    @NonNull
    public final TextView textViewDINPleaseSelect;

    @NonNull
    public final TextView textViewNoMatchCity;

    @NonNull
    public final TextView textViewPleaseMore;

    @NonNull
    public final LinearLayout tipDetailMore;

    /**
     * Private, so only this class constructs it. Each parameter maps to the field of the same
     * name. Many parameters share a type: two Buttons, two ListViews, two ImageViews, three
     * LinearLayouts and five TextViews. A misordered argument at the call still compiles and
     * silently binds the wrong view.
     */
    private LsActivityChooseDinBinding(@NonNull LinearLayout rootView,
            @NonNull Button buttonDoneDin, @NonNull Button buttonOkDIN,
            @NonNull TopbarNavigationBackBinding dinLlBack, @NonNull LinearLayout dinLlDone,
            @NonNull EditText editTextDIN,
            @NonNull ImageView imageViewClearDIN, @NonNull ImageView llSearchIcon,
            @NonNull ListView listViewDIN, @NonNull ListView listViewDINFilt,
            @NonNull ProgressBar progressBarDIN, @NonNull LinearLayout rightLayout,
            @NonNull TextView titleIntroLocalcall, @NonNull TextView textViewDINNoResult,
            @NonNull TextView textViewDINPleaseSelect, @NonNull TextView textViewNoMatchCity,
            @NonNull TextView textViewPleaseMore, @NonNull LinearLayout tipDetailMore) {
        this.rootView = rootView;
        this.buttonDoneDin = buttonDoneDin;
        this.buttonOkDIN = buttonOkDIN;
        this.dinLlBack = dinLlBack;
        this.dinLlDone = dinLlDone;
        this.editTextDIN = editTextDIN;
        this.imageViewClearDIN = imageViewClearDIN;
        this.llSearchIcon = llSearchIcon;
        this.listViewDIN = listViewDIN;
        this.listViewDINFilt = listViewDINFilt;
        this.progressBarDIN = progressBarDIN;
        this.rightLayout = rightLayout;
        this.titleIntroLocalcall = titleIntroLocalcall;
        this.textViewDINNoResult = textViewDINNoResult;
        this.textViewDINPleaseSelect = textViewDINPleaseSelect;
        this.textViewNoMatchCity = textViewNoMatchCity;
        this.textViewPleaseMore = textViewPleaseMore;
        this.tipDetailMore = tipDetailMore;
    }

    /**
     * Typed as LinearLayout, matching the private root field.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
