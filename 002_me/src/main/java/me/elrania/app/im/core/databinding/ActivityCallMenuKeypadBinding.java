/*
 * Binds the activity_call_menu_keypad layout: one inner LinearLayout and twelve KeypadNumView
 * keys, held in fields named by number words. inflate produces the tree and passes its root to
 * bind. bind looks up the thirteen ids in a fixed order and builds the binding only if every one
 * is found. The first missing id halts the lookups and raises a NullPointerException with that
 * id's resource name; the binding adds no behaviour of its own.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.KeypadNumView;

public final class ActivityCallMenuKeypadBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    /**
     * An inner LinearLayout found at call_menu_keypad; getRoot returns the root given to bind,
     * which comes from its own cast, not from this lookup.
     */
    @NonNull
    public LinearLayout callMenuKeypad;

    /**
     * All twelve key fields share the type KeypadNumView, the app's own view class, so the lookup
     * casts each found view to it.
     */
    @NonNull
    public KeypadNumView callMenuKeypadEightLayout;

    @NonNull
    public KeypadNumView callMenuKeypadElevenLayout;

    @NonNull
    public KeypadNumView callMenuKeypadFiveLayout;

    @NonNull
    public KeypadNumView callMenuKeypadFourLayout;

    @NonNull
    public KeypadNumView callMenuKeypadNineLayout;

    @NonNull
    public KeypadNumView callMenuKeypadOneLayout;

    @NonNull
    public KeypadNumView callMenuKeypadSevenLayout;

    @NonNull
    public KeypadNumView callMenuKeypadSixLayout;

    @NonNull
    public KeypadNumView callMenuKeypadTenLayout;

    @NonNull
    public KeypadNumView callMenuKeypadThreeLayout;

    @NonNull
    public KeypadNumView callMenuKeypadTwoLayout;

    @NonNull
    public KeypadNumView callMenuKeypadZeroLayout;

    /**
     * The twelve KeypadNumView parameters have one type, so the compiler cannot tell them apart;
     * their order here must match the argument order in bind's return, or keys land in the wrong
     * fields.
     */
    private ActivityCallMenuKeypadBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout callMenuKeypad, @NonNull KeypadNumView callMenuKeypadEightLayout,
            @NonNull KeypadNumView callMenuKeypadElevenLayout,
            @NonNull KeypadNumView callMenuKeypadFiveLayout,
            @NonNull KeypadNumView callMenuKeypadFourLayout,
            @NonNull KeypadNumView callMenuKeypadNineLayout,
            @NonNull KeypadNumView callMenuKeypadOneLayout,
            @NonNull KeypadNumView callMenuKeypadSevenLayout,
            @NonNull KeypadNumView callMenuKeypadSixLayout,
            @NonNull KeypadNumView callMenuKeypadTenLayout,
            @NonNull KeypadNumView callMenuKeypadThreeLayout,
            @NonNull KeypadNumView callMenuKeypadTwoLayout,
            @NonNull KeypadNumView callMenuKeypadZeroLayout) {
        this.rootView = rootView;
        this.callMenuKeypad = callMenuKeypad;
        this.callMenuKeypadEightLayout = callMenuKeypadEightLayout;
        this.callMenuKeypadElevenLayout = callMenuKeypadElevenLayout;
        this.callMenuKeypadFiveLayout = callMenuKeypadFiveLayout;
        this.callMenuKeypadFourLayout = callMenuKeypadFourLayout;
        this.callMenuKeypadNineLayout = callMenuKeypadNineLayout;
        this.callMenuKeypadOneLayout = callMenuKeypadOneLayout;
        this.callMenuKeypadSevenLayout = callMenuKeypadSevenLayout;
        this.callMenuKeypadSixLayout = callMenuKeypadSixLayout;
        this.callMenuKeypadTenLayout = callMenuKeypadTenLayout;
        this.callMenuKeypadThreeLayout = callMenuKeypadThreeLayout;
        this.callMenuKeypadTwoLayout = callMenuKeypadTwoLayout;
        this.callMenuKeypadZeroLayout = callMenuKeypadZeroLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCallMenuKeypadBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching; the caller can add getRoot to a
        // container afterwards.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCallMenuKeypadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false for attachToRoot keeps the layout's root as the result, so bind can cast
        // it to LinearLayout.
        View root = inflater.inflate(R.layout.activity_call_menu_keypad, parent, false);
        // This branch uses parent without checking it, so attachToParent true with a null parent
        // throws a NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCallMenuKeypadBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress; it is read only on the failure path after the
        // block.
        int id;
        // Exits either by returning from inside or by a break that leads to the error.
        missingId: {
            id = R.id.call_menu_keypad;
            LinearLayout callMenuKeypad = ViewBindings.findChildViewById(rootView, id);
            if (callMenuKeypad == null) {
                break missingId;
            }

            // Checks follow the alphabetical order of the number words, not numeric order: eight,
            // eleven, five, four, nine, one, seven, six, ten, three, two, zero.
            id = R.id.call_menu_keypad_eight_layout;
            KeypadNumView callMenuKeypadEightLayout = ViewBindings.findChildViewById(rootView, id);
            if (callMenuKeypadEightLayout == null) {
                break missingId;
            }

            // If call_menu_keypad_eleven_layout and call_menu_keypad_zero_layout were both
            // missing, eleven would be named, because it is the third check and zero the last.
            id = R.id.call_menu_keypad_eleven_layout;
            KeypadNumView callMenuKeypadElevenLayout = ViewBindings.findChildViewById(rootView, id);
            if (callMenuKeypadElevenLayout == null) {
                break missingId;
            }

            id = R.id.call_menu_keypad_five_layout;
            KeypadNumView callMenuKeypadFiveLayout = ViewBindings.findChildViewById(rootView, id);
            if (callMenuKeypadFiveLayout == null) {
                break missingId;
            }

            id = R.id.call_menu_keypad_four_layout;
            KeypadNumView callMenuKeypadFourLayout = ViewBindings.findChildViewById(rootView, id);
            if (callMenuKeypadFourLayout == null) {
                break missingId;
            }

            id = R.id.call_menu_keypad_nine_layout;
            KeypadNumView callMenuKeypadNineLayout = ViewBindings.findChildViewById(rootView, id);
            if (callMenuKeypadNineLayout == null) {
                break missingId;
            }

            id = R.id.call_menu_keypad_one_layout;
            KeypadNumView callMenuKeypadOneLayout = ViewBindings.findChildViewById(rootView, id);
            if (callMenuKeypadOneLayout == null) {
                break missingId;
            }

            id = R.id.call_menu_keypad_seven_layout;
            KeypadNumView callMenuKeypadSevenLayout = ViewBindings.findChildViewById(rootView, id);
            if (callMenuKeypadSevenLayout == null) {
                break missingId;
            }

            id = R.id.call_menu_keypad_six_layout;
            KeypadNumView callMenuKeypadSixLayout = ViewBindings.findChildViewById(rootView, id);
            if (callMenuKeypadSixLayout == null) {
                break missingId;
            }

            id = R.id.call_menu_keypad_ten_layout;
            KeypadNumView callMenuKeypadTenLayout = ViewBindings.findChildViewById(rootView, id);
            if (callMenuKeypadTenLayout == null) {
                break missingId;
            }

            id = R.id.call_menu_keypad_three_layout;
            KeypadNumView callMenuKeypadThreeLayout = ViewBindings.findChildViewById(rootView, id);
            if (callMenuKeypadThreeLayout == null) {
                break missingId;
            }

            id = R.id.call_menu_keypad_two_layout;
            KeypadNumView callMenuKeypadTwoLayout = ViewBindings.findChildViewById(rootView, id);
            if (callMenuKeypadTwoLayout == null) {
                break missingId;
            }

            // Thirteenth and final check; reaching the return below means all thirteen views
            // exist.
            id = R.id.call_menu_keypad_zero_layout;
            KeypadNumView callMenuKeypadZeroLayout = ViewBindings.findChildViewById(rootView, id);
            if (callMenuKeypadZeroLayout == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other class throws ClassCastException at this
            // cast.
            return new ActivityCallMenuKeypadBinding((LinearLayout) rootView, callMenuKeypad,
                    callMenuKeypadEightLayout, callMenuKeypadElevenLayout, callMenuKeypadFiveLayout,
                    callMenuKeypadFourLayout, callMenuKeypadNineLayout, callMenuKeypadOneLayout,
                    callMenuKeypadSevenLayout, callMenuKeypadSixLayout, callMenuKeypadTenLayout,
                    callMenuKeypadThreeLayout, callMenuKeypadTwoLayout, callMenuKeypadZeroLayout);
        }
        // Maps the failing int id to a readable name, such as one ending in
        // id/call_menu_keypad_zero_layout.
        String missingId = rootView.getResources().getResourceName(id);
        // The NullPointerException replaces a null result, keeping bind's @NonNull return.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
