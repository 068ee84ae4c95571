/*
 * Declares the abstract data-binding type for the welcome dialog layout, holding a clickable
 * FrameLayout, a background image and two tip texts. The concrete instance comes from
 * ViewDataBinding.inflateInternal, which inflates the layout and builds the binding for it. Both
 * static inflate methods end in that call with no parent and no attaching.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import me.elrania.app.im.core.R;

public abstract class LayoutDialogWelcomeBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout continueClick;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final TextView tvTip1;

    @NonNull
    public final TextView tvTip2;

    /**
     * Passes the local field count up to ViewDataBinding and stores the four view references,
     * which stay fixed after construction.
     */
    public LayoutDialogWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout continueClick, ImageView ivBg, TextView tvTip1, TextView tvTip2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.continueClick = continueClick;
        this.ivBg = ivBg;
        this.tvTip1 = tvTip1;
        this.tvTip2 = tvTip2;
    }

    @NonNull
    public static LayoutDialogWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the app-wide default component from DataBindingUtil, then delegates to the
        // deprecated overload.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutDialogWelcomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Always inflates with a null parent and attachToRoot false, so the caller has to place
        // the root in a container.
        return ViewDataBinding.<LayoutDialogWelcomeBinding>inflateInternal(inflater, R.layout.layout_dialog_welcome, null, false, component);
    }
}
