/*
 * Inflates keypad_first_keypad and exposes its LinearLayout root with twenty-four children. These
 * are ten KeypadNumView keys, a Switcher, a Button, six LinearLayouts, a RelativeLayout, two
 * ImageViews, two TextViews and a nested NetworkSignalBinding. bind() looks up the twenty-three
 * plain views in a fixed order, then finds network_signal_bar and wraps it with
 * NetworkSignalBinding.bind. It throws a NullPointerException naming the first id it cannot find,
 * so a returned binding has every field set.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.localcall.Switcher;
import me.elrania.app.im.view.KeypadNumView;

/**
 * Field declaration order matches both the order of bind()'s lookups and the constructor's
 * parameter order.
 */
public final class KeypadFirstKeypadBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    /**
     * hide_keypad is the first id checked, so a layout without it fails before anything else is
     * looked up.
     */
    @NonNull
    public ImageView hideKeypad;

    @NonNull
    public LinearLayout hideKeypadLayout;

    @NonNull
    public LinearLayout keypadDel;

    /**
     * The ten KeypadNumView fields are declared alphabetically by name, not in keypad order.
     * bind() looks them up in that same order, interleaved with the other ids.
     */
    @NonNull
    public KeypadNumView keypadEight;

    @NonNull
    public KeypadNumView keypadFive;

    @NonNull
    public KeypadNumView keypadFour;

    /**
     * A LinearLayout looked up by keypad_histroy; keypadHistroyIv below is a separate ImageView
     * under keypad_histroy_iv.
     */
    @NonNull
    public LinearLayout keypadHistroy;

    @NonNull
    public ImageView keypadHistroyIv;

    @NonNull
    public Button keypadMissNum;

    /**
     * Typed as the app's Switcher view, and the view under keypad_mode is cast to it. A different
     * class there throws ClassCastException rather than being reported as a missing id.
     */
    @NonNull
    public Switcher keypadMode;

    @NonNull
    public KeypadNumView keypadNine;

    @NonNull
    public LinearLayout keypadNumbers;

    @NonNull
    public KeypadNumView keypadOne;

    @NonNull
    public KeypadNumView keypadSeven;

    @NonNull
    public LinearLayout keypadShowHide;

    /**
     * A RelativeLayout under keypad_signal_credits_hint, looked up right after keypad_show_hide.
     */
    @NonNull
    public RelativeLayout keypadSignalCreditsHint;

    @NonNull
    public KeypadNumView keypadSix;

    @NonNull
    public KeypadNumView keypadThree;

    @NonNull
    public KeypadNumView keypadTwo;

    @NonNull
    public KeypadNumView keypadZero;

    /**
     * signalContent is a LinearLayout, separate from networkSignalBar, which is bound at its own
     * id.
     */
    @NonNull
    public LinearLayout signalContent;

    @NonNull
    public TextView tvContactName;

    @NonNull
    public TextView tvQualityHint;

    /**
     * A nested binding rather than a view. Its root is the view found under network_signal_bar,
     * and its own children are resolved by NetworkSignalBinding.bind.
     */
    @NonNull
    public NetworkSignalBinding networkSignalBar;

    /**
     * Private; bind() passes the twenty-three found views and the nested binding in declaration
     * order.
     */
    private KeypadFirstKeypadBinding(@NonNull LinearLayout rootView, @NonNull ImageView hideKeypad,
            @NonNull LinearLayout hideKeypadLayout, @NonNull LinearLayout keypadDel,
            @NonNull KeypadNumView keypadEight, @NonNull KeypadNumView keypadFive,
            @NonNull KeypadNumView keypadFour, @NonNull LinearLayout keypadHistroy,
            @NonNull ImageView keypadHistroyIv, @NonNull Button keypadMissNum,
            @NonNull Switcher keypadMode, @NonNull KeypadNumView keypadNine,
            @NonNull LinearLayout keypadNumbers, @NonNull KeypadNumView keypadOne,
            @NonNull KeypadNumView keypadSeven, @NonNull LinearLayout keypadShowHide,
            @NonNull RelativeLayout keypadSignalCreditsHint, @NonNull KeypadNumView keypadSix,
            @NonNull KeypadNumView keypadThree, @NonNull KeypadNumView keypadTwo,
            @NonNull KeypadNumView keypadZero, @NonNull LinearLayout signalContent,
            @NonNull TextView tvContactName, @NonNull TextView tvQualityHint,
            @NonNull NetworkSignalBinding networkSignalBar) {
        this.rootView = rootView;
        this.hideKeypad = hideKeypad;
        this.hideKeypadLayout = hideKeypadLayout;
        this.keypadDel = keypadDel;
        this.keypadEight = keypadEight;
        this.keypadFive = keypadFive;
        this.keypadFour = keypadFour;
        this.keypadHistroy = keypadHistroy;
        this.keypadHistroyIv = keypadHistroyIv;
        this.keypadMissNum = keypadMissNum;
        this.keypadMode = keypadMode;
        this.keypadNine = keypadNine;
        this.keypadNumbers = keypadNumbers;
        this.keypadOne = keypadOne;
        this.keypadSeven = keypadSeven;
        this.keypadShowHide = keypadShowHide;
        this.keypadSignalCreditsHint = keypadSignalCreditsHint;
        this.keypadSix = keypadSix;
        this.keypadThree = keypadThree;
        this.keypadTwo = keypadTwo;
        this.keypadZero = keypadZero;
        this.signalContent = signalContent;
        this.tvContactName = tvContactName;
        this.tvQualityHint = tvQualityHint;
        this.networkSignalBar = networkSignalBar;
    }

    /**
     * Returns the LinearLayout that contains every view held in the fields.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KeypadFirstKeypadBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KeypadFirstKeypadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so this returns the LinearLayout root. Attaching is done next by
        // addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.keypad_first_keypad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KeypadFirstKeypadBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each step overwrites id before its lookup, so a break always reports the current
            // step. For example, with hide_keypad, hide_keypad_layout and keypad_del present but
            // keypad_eight missing, the message names keypad_eight and the remaining twenty
            // lookups are skipped.
            id = R.id.hide_keypad;
            ImageView hideKeypad = ViewBindings.findChildViewById(rootView, id);
            if (hideKeypad == null) {
                break missingId;
            }

            id = R.id.hide_keypad_layout;
            LinearLayout hideKeypadLayout = ViewBindings.findChildViewById(rootView, id);
            if (hideKeypadLayout == null) {
                break missingId;
            }

            id = R.id.keypad_del;
            LinearLayout keypadDel = ViewBindings.findChildViewById(rootView, id);
            if (keypadDel == null) {
                break missingId;
            }

            id = R.id.keypad_eight;
            KeypadNumView keypadEight = ViewBindings.findChildViewById(rootView, id);
            if (keypadEight == null) {
                break missingId;
            }

            id = R.id.keypad_five;
            KeypadNumView keypadFive = ViewBindings.findChildViewById(rootView, id);
            if (keypadFive == null) {
                break missingId;
            }

            id = R.id.keypad_four;
            KeypadNumView keypadFour = ViewBindings.findChildViewById(rootView, id);
            if (keypadFour == null) {
                break missingId;
            }

            id = R.id.keypad_histroy;
            LinearLayout keypadHistroy = ViewBindings.findChildViewById(rootView, id);
            if (keypadHistroy == null) {
                break missingId;
            }

            id = R.id.keypad_histroy_iv;
            ImageView keypadHistroyIv = ViewBindings.findChildViewById(rootView, id);
            if (keypadHistroyIv == null) {
                break missingId;
            }

            id = R.id.keypad_miss_num;
            Button keypadMissNum = ViewBindings.findChildViewById(rootView, id);
            if (keypadMissNum == null) {
                break missingId;
            }

            // The Switcher is checked tenth, between keypad_miss_num and keypad_nine.
            id = R.id.keypad_mode;
            Switcher keypadMode = ViewBindings.findChildViewById(rootView, id);
            if (keypadMode == null) {
                break missingId;
            }

            id = R.id.keypad_nine;
            KeypadNumView keypadNine = ViewBindings.findChildViewById(rootView, id);
            if (keypadNine == null) {
                break missingId;
            }

            id = R.id.keypad_numbers;
            LinearLayout keypadNumbers = ViewBindings.findChildViewById(rootView, id);
            if (keypadNumbers == null) {
                break missingId;
            }

            id = R.id.keypad_one;
            KeypadNumView keypadOne = ViewBindings.findChildViewById(rootView, id);
            if (keypadOne == null) {
                break missingId;
            }

            id = R.id.keypad_seven;
            KeypadNumView keypadSeven = ViewBindings.findChildViewById(rootView, id);
            if (keypadSeven == null) {
                break missingId;
            }

            id = R.id.keypad_show_hide;
            LinearLayout keypadShowHide = ViewBindings.findChildViewById(rootView, id);
            if (keypadShowHide == null) {
                break missingId;
            }

            id = R.id.keypad_signal_credits_hint;
            RelativeLayout keypadSignalCreditsHint = ViewBindings.findChildViewById(rootView, id);
            if (keypadSignalCreditsHint == null) {
                break missingId;
            }

            id = R.id.keypad_six;
            KeypadNumView keypadSix = ViewBindings.findChildViewById(rootView, id);
            if (keypadSix == null) {
                break missingId;
            }

            id = R.id.keypad_three;
            KeypadNumView keypadThree = ViewBindings.findChildViewById(rootView, id);
            if (keypadThree == null) {
                break missingId;
            }

            id = R.id.keypad_two;
            KeypadNumView keypadTwo = ViewBindings.findChildViewById(rootView, id);
            if (keypadTwo == null) {
                break missingId;
            }

            id = R.id.keypad_zero;
            KeypadNumView keypadZero = ViewBindings.findChildViewById(rootView, id);
            if (keypadZero == null) {
                break missingId;
            }

            // signal_content, tv_contact_name and tv_quality_hint are the last plain views; the
            // nested signal bar follows them.
            id = R.id.signal_content;
            LinearLayout signalContent = ViewBindings.findChildViewById(rootView, id);
            if (signalContent == null) {
                break missingId;
            }

            id = R.id.tv_contact_name;
            TextView tvContactName = ViewBindings.findChildViewById(rootView, id);
            if (tvContactName == null) {
                break missingId;
            }

            id = R.id.tv_quality_hint;
            TextView tvQualityHint = ViewBindings.findChildViewById(rootView, id);
            if (tvQualityHint == null) {
                break missingId;
            }

            // Looked up last, after every plain view has been found.
            id = R.id.network_signal_bar;
            View networkSignalBar = ViewBindings.findChildViewById(rootView, id);
            if (networkSignalBar == null) {
                break missingId;
            }
            // Binding the nested layout comes after its null check. Any exception from
            // NetworkSignalBinding.bind propagates from this method instead of the message below.
            NetworkSignalBinding binding_networkSignalBar = NetworkSignalBinding.bind(networkSignalBar);

            // This cast requires the layout root to be a LinearLayout.
            return new KeypadFirstKeypadBinding((LinearLayout) rootView, hideKeypad,
                    hideKeypadLayout, keypadDel, keypadEight, keypadFive, keypadFour, keypadHistroy,
                    keypadHistroyIv, keypadMissNum, keypadMode, keypadNine, keypadNumbers,
                    keypadOne, keypadSeven, keypadShowHide, keypadSignalCreditsHint, keypadSix,
                    keypadThree, keypadTwo, keypadZero, signalContent, tvContactName, tvQualityHint,
                    binding_networkSignalBar);
        }
        // Reached only by a break; id names the first of the twenty-four lookups that returned
        // null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
