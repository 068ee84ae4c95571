/*
 * Binds the float_window_big_new_offer layout, a LinearLayout root with five required children:
 * two LinearLayouts, a TextView and two Buttons. The inflate methods create the tree and pass it
 * to bind. bind looks the children up in order and throws naming the first ID it does not find.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * 悬浮窗
 */
public final class FloatWindowBigNewOfferBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    /**
     * Typed as LinearLayout, although it uses the same btn_close ID that FloatWindowBigBinding
     * binds as an ImageView. Code written against one binding cannot assume the other's type.
     */
    @NonNull
    public LinearLayout btnClose;

    @NonNull
    public LinearLayout bigWindowLayout;

    @NonNull
    public TextView dialogText;

    /**
     * btnRemindMe and btnStartNow are both Buttons, so the constructor call must keep them in this
     * order.
     */
    @NonNull
    public Button btnRemindMe;

    @NonNull
    public Button btnStartNow;

    private FloatWindowBigNewOfferBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout btnClose, @NonNull LinearLayout bigWindowLayout,
            @NonNull TextView dialogText, @NonNull Button btnRemindMe,
            @NonNull Button btnStartNow) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.bigWindowLayout = bigWindowLayout;
        this.dialogText = dialogText;
        this.btnRemindMe = btnRemindMe;
        this.btnStartNow = btnStartNow;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FloatWindowBigNewOfferBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FloatWindowBigNewOfferBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout parameters here; attachment happens afterwards, when
        // requested.
        View root = inflater.inflate(R.layout.float_window_big_new_offer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FloatWindowBigNewOfferBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // First lookup: a tree without btn_close fails immediately, and no other ID is
            // searched.
            id = R.id.btn_close;
            LinearLayout btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.big_window_layout;
            LinearLayout bigWindowLayout = ViewBindings.findChildViewById(rootView, id);
            if (bigWindowLayout == null) {
                break missingId;
            }

            id = R.id.dialog_text;
            TextView dialogText = ViewBindings.findChildViewById(rootView, id);
            if (dialogText == null) {
                break missingId;
            }

            id = R.id.btn_remind_me;
            Button btnRemindMe = ViewBindings.findChildViewById(rootView, id);
            if (btnRemindMe == null) {
                break missingId;
            }

            id = R.id.btn_start_now;
            Button btnStartNow = ViewBindings.findChildViewById(rootView, id);
            if (btnStartNow == null) {
                break missingId;
            }

            return new FloatWindowBigNewOfferBinding((LinearLayout) rootView, btnClose,
                    bigWindowLayout, dialogText, btnRemindMe, btnStartNow);
        }
        // Only the first missing ID is reported, because the block exits at the first failed
        // check.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
