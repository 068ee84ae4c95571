package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holder for a sending dialog whose root is a FrameLayout. It has title and content panels and a
 * cancel button.
 */
public final class LayoutCustomProgressSendingDialogBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    @NonNull
    public Button btnCancel;

    @NonNull
    public LinearLayout content;

    @NonNull
    public LinearLayout contentPanel;

    @NonNull
    public ImageView customProgressImageview;

    @NonNull
    public RelativeLayout titlePanel;

    @NonNull
    public TextView tvMessage;

    @NonNull
    public TextView tvTitle;

    /**
     * Typed as a plain View, so it is used only as a View here.
     */
    @NonNull
    public View viewBottom;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
