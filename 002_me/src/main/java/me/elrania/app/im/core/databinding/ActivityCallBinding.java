/*
 * Binds fifteen views of the activity_call layout, whose root is a RelativeLayout; among them are
 * an EditText, an AlwaysMarqueeTextView and several nested layouts. inflate builds the tree from
 * the layout and passes the root to bind. bind looks up the fifteen ids one after another and
 * stops at the first that has no view, throwing a NullPointerException with its name. Only when
 * all are found does it call the private constructor. No view is wrapped in another binding here,
 * so every field is a plain view.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.AlwaysMarqueeTextView;

public final class ActivityCallBinding implements ViewBinding {
    /**
     * The root handed to bind, cast to RelativeLayout; getRoot returns it.
     */
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public LinearLayout bannerContainer;

    @NonNull
    public RelativeLayout callBottom;

    @NonNull
    public ImageView callContactImage;

    /**
     * Obtained by its own id lookup in bind, not from the root passed in; getRoot returns the
     * latter.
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
     * An EditText at call_top_keypad_num; the lookup's cast requires that class, so a plain
     * TextView there would fail with ClassCastException.
     */
    @NonNull
    public EditText callTopKeypadNum;

    /**
     * Typed as the app's AlwaysMarqueeTextView rather than TextView, so the view at call_top_name
     * must be that class.
     */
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

    /**
     * Takes the root plus fifteen views in the same order bind finds them, and stores them without
     * checks.
     */
    private ActivityCallBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout bannerContainer, @NonNull RelativeLayout callBottom,
            @NonNull ImageView callContactImage, @NonNull RelativeLayout callLayoutRoot,
            @NonNull ImageView callSettingDialog, @NonNull LinearLayout callTop,
            @NonNull TextView callTopDisplayName, @NonNull TextView callTopInAnotherCallHint,
            @NonNull EditText callTopKeypadNum, @NonNull AlwaysMarqueeTextView callTopName,
            @NonNull TextView callTopStatus, @NonNull LinearLayout callTopStatusLayout,
            @NonNull ImageView groupCallSmsIcon, @NonNull LinearLayout llGroupCallSms,
            @NonNull RelativeLayout rlCallNameContainer) {
        this.rootView = rootView;
        this.bannerContainer = bannerContainer;
        this.callBottom = callBottom;
        this.callContactImage = callContactImage;
        this.callLayoutRoot = callLayoutRoot;
        this.callSettingDialog = callSettingDialog;
        this.callTop = callTop;
        this.callTopDisplayName = callTopDisplayName;
        this.callTopInAnotherCallHint = callTopInAnotherCallHint;
        this.callTopKeypadNum = callTopKeypadNum;
        this.callTopName = callTopName;
        this.callTopStatus = callTopStatus;
        this.callTopStatusLayout = callTopStatusLayout;
        this.groupCallSmsIcon = groupCallSmsIcon;
        this.llGroupCallSms = llGroupCallSms;
        this.rlCallNameContainer = rlCallNameContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so nothing is attached and the
        // caller adds getRoot where needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout's root; true would hand bind
        // the parent instead.
        View root = inflater.inflate(R.layout.activity_call, parent, false);
        // parent is dereferenced only here, and only when attachToParent is true; that combination
        // needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCallBinding bind(@NonNull View rootView) {
        // Tracks the id in progress so the error after the block can name it.
        int id;
        missingId: {
            // First of fifteen checks: if banner_container is missing, the remaining fourteen are
            // never looked up.
            id = R.id.banner_container;
            LinearLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
            if (bannerContainer == null) {
                break missingId;
            }

            id = R.id.call_bottom;
            RelativeLayout callBottom = ViewBindings.findChildViewById(rootView, id);
            if (callBottom == null) {
                break missingId;
            }

            id = R.id.call_contact_image;
            ImageView callContactImage = ViewBindings.findChildViewById(rootView, id);
            if (callContactImage == null) {
                break missingId;
            }

            id = R.id.call_layout_root;
            RelativeLayout callLayoutRoot = ViewBindings.findChildViewById(rootView, id);
            if (callLayoutRoot == null) {
                break missingId;
            }

            id = R.id.call_setting_dialog;
            ImageView callSettingDialog = ViewBindings.findChildViewById(rootView, id);
            if (callSettingDialog == null) {
                break missingId;
            }

            id = R.id.call_top;
            LinearLayout callTop = ViewBindings.findChildViewById(rootView, id);
            if (callTop == null) {
                break missingId;
            }

            id = R.id.call_top_display_name;
            TextView callTopDisplayName = ViewBindings.findChildViewById(rootView, id);
            if (callTopDisplayName == null) {
                break missingId;
            }

            id = R.id.call_top_in_another_call_hint;
            TextView callTopInAnotherCallHint = ViewBindings.findChildViewById(rootView, id);
            if (callTopInAnotherCallHint == null) {
                break missingId;
            }

            id = R.id.call_top_keypad_num;
            EditText callTopKeypadNum = ViewBindings.findChildViewById(rootView, id);
            if (callTopKeypadNum == null) {
                break missingId;
            }

            // If both call_top_keypad_num and call_top_name are absent, the error names
            // call_top_keypad_num, because its break runs first.
            id = R.id.call_top_name;
            AlwaysMarqueeTextView callTopName = ViewBindings.findChildViewById(rootView, id);
            if (callTopName == null) {
                break missingId;
            }

            id = R.id.call_top_status;
            TextView callTopStatus = ViewBindings.findChildViewById(rootView, id);
            if (callTopStatus == null) {
                break missingId;
            }

            id = R.id.call_top_status_layout;
            LinearLayout callTopStatusLayout = ViewBindings.findChildViewById(rootView, id);
            if (callTopStatusLayout == null) {
                break missingId;
            }

            id = R.id.group_call_sms_icon;
            ImageView groupCallSmsIcon = ViewBindings.findChildViewById(rootView, id);
            if (groupCallSmsIcon == null) {
                break missingId;
            }

            id = R.id.ll_group_call_sms;
            LinearLayout llGroupCallSms = ViewBindings.findChildViewById(rootView, id);
            if (llGroupCallSms == null) {
                break missingId;
            }

            id = R.id.rl_call_name_container;
            RelativeLayout rlCallNameContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlCallNameContainer == null) {
                break missingId;
            }

            // Reached only after all fifteen lookups succeed; the root must be a RelativeLayout or
            // this cast throws.
            return new ActivityCallBinding((RelativeLayout) rootView, bannerContainer, callBottom,
                    callContactImage, callLayoutRoot, callSettingDialog, callTop,
                    callTopDisplayName, callTopInAnotherCallHint, callTopKeypadNum, callTopName,
                    callTopStatus, callTopStatusLayout, groupCallSmsIcon, llGroupCallSms,
                    rlCallNameContainer);
        }
        // getResourceName maps the int id back to a name ending in id/ and the entry, e.g.
        // id/rl_call_name_container if the last check failed.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning null, so the @NonNull return is kept and no half-filled
        // binding exists.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
