package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View handles for the call test feedback dialog. Each rating has a RadioButton field and a
 * separate wrapping LinearLayout field.
 */
public final class ActivityCallTestFeedbackDialogBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public Button btnSubmit;

    @NonNull
    public ImageView ivClose;

    @NonNull
    public LinearLayout llBad;

    @NonNull
    public LinearLayout llExcellent;

    @NonNull
    public LinearLayout llGood;

    @NonNull
    public LinearLayout llPoor;

    @NonNull
    public RadioButton rbBad;

    @NonNull
    public RadioButton rbExcellent;

    @NonNull
    public RadioButton rbGood;

    @NonNull
    public RadioButton rbPoor;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
