package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 悬浮窗
 */
public final class FloatWindowBigNewOfferBinding implements ViewBinding {
    /**
     * In this binding btnClose is a LinearLayout. The two action buttons are btnRemindMe and
     * btnStartNow.
     */
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public LinearLayout btnClose;

    @NonNull
    public LinearLayout bigWindowLayout;

    @NonNull
    public TextView dialogText;

    @NonNull
    public Button btnRemindMe;

    @NonNull
    public Button btnStartNow;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
