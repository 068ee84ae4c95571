package me.elrania.app.im.core.databinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.AlwaysMarqueeTextView;

/**
 * View handles for the call screen. getRoot is narrowed to RelativeLayout to match the root
 * field's type.
 */
public final class ActivityCallBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public LinearLayout bannerContainer;

    @NonNull
    public RelativeLayout callBottom;

    @NonNull
    public ImageView callContactImage;

    /**
     * callLayoutRoot is a field of its own, separate from rootView. Code needing the binding's top
     * view should use getRoot.
     */
    @NonNull
    public RelativeLayout callLayoutRoot;

    @NonNull
    public ImageView callSettingDialog;

    @NonNull
    public LinearLayout callTop;

    @NonNull
    public TextView callTopDisplayName;

    @NonNull
    public TextView callTopInAnotherCallHint;

    /**
     * Typed EditText, not TextView, so callers can work with its editable text.
     */
    @NonNull
    public EditText callTopKeypadNum;

    @NonNull
    public AlwaysMarqueeTextView callTopName;

    @NonNull
    public TextView callTopStatus;

    @NonNull
    public LinearLayout callTopStatusLayout;

    @NonNull
    public ImageView groupCallSmsIcon;

    @NonNull
    public LinearLayout llGroupCallSms;

    @NonNull
    public RelativeLayout rlCallNameContainer;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
