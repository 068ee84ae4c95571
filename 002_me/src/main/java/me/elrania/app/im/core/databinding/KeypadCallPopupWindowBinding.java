/*
 * Inflates keypad_call_popup_window and exposes its LinearLayout root with eighteen descendants:
 * five Buttons, five LinearLayouts and eight TextViews. Both inflate overloads end in bind(),
 * which resolves the eighteen ids in a fixed order. It throws a NullPointerException naming the
 * first missing one, so a returned binding has every field set.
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
 * Each public field refers to a view inside the same tree that getRoot() returns; nothing here
 * copies or clears them.
 */
public final class KeypadCallPopupWindowBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    /**
     * The five Buttons that follow are checked first by bind(), in the order they are declared
     * here.
     */
    @NonNull
    public Button btnCancelCall;

    @NonNull
    public Button btnCheapCall;

    @NonNull
    public Button btnFreeCall;

    @NonNull
    public Button btnPrivateCancelCall;

    @NonNull
    public Button btnRegularCall;

    /**
     * popupCommonLl and popupPrivateLl are two separate LinearLayout containers in the same tree.
     * The binding holds both and does not touch their visibility.
     */
    @NonNull
    public LinearLayout popupCommonLl;

    @NonNull
    public LinearLayout popupPrivateLl;

    /**
     * This field is a LinearLayout, as are rlTip3 and tvConnFeeLayout below; their prefixes do not
     * reflect the type.
     */
    @NonNull
    public LinearLayout rlConnFeeLayout;

    @NonNull
    public LinearLayout rlTip3;

    @NonNull
    public LinearLayout tvConnFeeLayout;

    /**
     * The eight TextViews are checked last, from tv_conn_fee through tv_tip3_star.
     */
    @NonNull
    public TextView tvConnFee;

    @NonNull
    public TextView tvConnFeeStar;

    @NonNull
    public TextView tvPrivateTextHead;

    @NonNull
    public TextView tvTextHead;

    @NonNull
    public TextView tvTip2;

    /**
     * The tip and star TextViews come in pairs, tv_tip2 with tv_tip2_star and tv_tip3 with
     * tv_tip3_star, and all four are required.
     */
    @NonNull
    public TextView tvTip2Star;

    @NonNull
    public TextView tvTip3;

    @NonNull
    public TextView tvTip3Star;

    /**
     * Private; bind() passes all eighteen children after checking each for null.
     */
    private KeypadCallPopupWindowBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnCancelCall, @NonNull Button btnCheapCall,
            @NonNull Button btnFreeCall, @NonNull Button btnPrivateCancelCall,
            @NonNull Button btnRegularCall, @NonNull LinearLayout popupCommonLl,
            @NonNull LinearLayout popupPrivateLl, @NonNull LinearLayout rlConnFeeLayout,
            @NonNull LinearLayout rlTip3, @NonNull LinearLayout tvConnFeeLayout,
            @NonNull TextView tvConnFee, @NonNull TextView tvConnFeeStar,
            @NonNull TextView tvPrivateTextHead, @NonNull TextView tvTextHead,
            @NonNull TextView tvTip2, @NonNull TextView tvTip2Star, @NonNull TextView tvTip3,
            @NonNull TextView tvTip3Star) {
        this.rootView = rootView;
        this.btnCancelCall = btnCancelCall;
        this.btnCheapCall = btnCheapCall;
        this.btnFreeCall = btnFreeCall;
        this.btnPrivateCancelCall = btnPrivateCancelCall;
        this.btnRegularCall = btnRegularCall;
        this.popupCommonLl = popupCommonLl;
        this.popupPrivateLl = popupPrivateLl;
        this.rlConnFeeLayout = rlConnFeeLayout;
        this.rlTip3 = rlTip3;
        this.tvConnFeeLayout = tvConnFeeLayout;
        this.tvConnFee = tvConnFee;
        this.tvConnFeeStar = tvConnFeeStar;
        this.tvPrivateTextHead = tvPrivateTextHead;
        this.tvTextHead = tvTextHead;
        this.tvTip2 = tvTip2;
        this.tvTip2Star = tvTip2Star;
        this.tvTip3 = tvTip3;
        this.tvTip3Star = tvTip3Star;
    }

    /**
     * Returns the LinearLayout that every field sits under.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KeypadCallPopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates the popup content detached, with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KeypadCallPopupWindowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so the LinearLayout root is returned. Attaching is
        // done next with addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.keypad_call_popup_window, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KeypadCallPopupWindowBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookup order: the five buttons, then popup_common_ll, popup_private_ll,
            // rl_conn_fee_layout, rl_tip3, tv_conn_fee_layout, then the eight text views. Each
            // step overwrites id first.
            id = R.id.btn_cancel_call;
            Button btnCancelCall = ViewBindings.findChildViewById(rootView, id);
            if (btnCancelCall == null) {
                break missingId;
            }

            id = R.id.btn_cheap_call;
            Button btnCheapCall = ViewBindings.findChildViewById(rootView, id);
            if (btnCheapCall == null) {
                break missingId;
            }

            id = R.id.btn_free_call;
            Button btnFreeCall = ViewBindings.findChildViewById(rootView, id);
            if (btnFreeCall == null) {
                break missingId;
            }

            id = R.id.btn_private_cancel_call;
            Button btnPrivateCancelCall = ViewBindings.findChildViewById(rootView, id);
            if (btnPrivateCancelCall == null) {
                break missingId;
            }

            id = R.id.btn_regular_call;
            Button btnRegularCall = ViewBindings.findChildViewById(rootView, id);
            if (btnRegularCall == null) {
                break missingId;
            }

            // If all five buttons exist but popup_common_ll does not, the message names
            // popup_common_ll and none of the twelve later ids are looked up.
            id = R.id.popup_common_ll;
            LinearLayout popupCommonLl = ViewBindings.findChildViewById(rootView, id);
            if (popupCommonLl == null) {
                break missingId;
            }

            id = R.id.popup_private_ll;
            LinearLayout popupPrivateLl = ViewBindings.findChildViewById(rootView, id);
            if (popupPrivateLl == null) {
                break missingId;
            }

            id = R.id.rl_conn_fee_layout;
            LinearLayout rlConnFeeLayout = ViewBindings.findChildViewById(rootView, id);
            if (rlConnFeeLayout == null) {
                break missingId;
            }

            id = R.id.rl_tip3;
            LinearLayout rlTip3 = ViewBindings.findChildViewById(rootView, id);
            if (rlTip3 == null) {
                break missingId;
            }

            // findChildViewById returns its result typed as the receiving variable. A different
            // widget class under tv_conn_fee_layout therefore fails with ClassCastException rather
            // than being reported as missing.
            id = R.id.tv_conn_fee_layout;
            LinearLayout tvConnFeeLayout = ViewBindings.findChildViewById(rootView, id);
            if (tvConnFeeLayout == null) {
                break missingId;
            }

            id = R.id.tv_conn_fee;
            TextView tvConnFee = ViewBindings.findChildViewById(rootView, id);
            if (tvConnFee == null) {
                break missingId;
            }

            id = R.id.tv_conn_fee_star;
            TextView tvConnFeeStar = ViewBindings.findChildViewById(rootView, id);
            if (tvConnFeeStar == null) {
                break missingId;
            }

            id = R.id.tv_private_text_head;
            TextView tvPrivateTextHead = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivateTextHead == null) {
                break missingId;
            }

            id = R.id.tv_text_head;
            TextView tvTextHead = ViewBindings.findChildViewById(rootView, id);
            if (tvTextHead == null) {
                break missingId;
            }

            id = R.id.tv_tip2;
            TextView tvTip2 = ViewBindings.findChildViewById(rootView, id);
            if (tvTip2 == null) {
                break missingId;
            }

            id = R.id.tv_tip2_star;
            TextView tvTip2Star = ViewBindings.findChildViewById(rootView, id);
            if (tvTip2Star == null) {
                break missingId;
            }

            id = R.id.tv_tip3;
            TextView tvTip3 = ViewBindings.findChildViewById(rootView, id);
            if (tvTip3 == null) {
                break missingId;
            }

            id = R.id.tv_tip3_star;
            TextView tvTip3Star = ViewBindings.findChildViewById(rootView, id);
            if (tvTip3Star == null) {
                break missingId;
            }

            // Constructor arguments follow field order, and the root must be a LinearLayout for
            // the cast.
            return new KeypadCallPopupWindowBinding((LinearLayout) rootView, btnCancelCall,
                    btnCheapCall, btnFreeCall, btnPrivateCancelCall, btnRegularCall, popupCommonLl,
                    popupPrivateLl, rlConnFeeLayout, rlTip3, tvConnFeeLayout, tvConnFee,
                    tvConnFeeStar, tvPrivateTextHead, tvTextHead, tvTip2, tvTip2Star, tvTip3,
                    tvTip3Star);
        }
        // id is the first lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
