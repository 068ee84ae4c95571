/*
 * Holds the eleven ImageView keys of the bind_code_keypad_layout layout, ten digits and a delete
 * key, plus its LinearLayout root. inflate creates the tree and hands it to bind. bind resolves
 * the eleven IDs in the alphabetical order of their names and throws naming the first one absent;
 * otherwise it passes all eleven to the private constructor. The binding sets no listeners on any
 * key.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class BindCodeKeypadLayoutBinding implements ViewBinding {
    /**
     * The LinearLayout root, returned unchanged by getRoot.
     */
    @NonNull
    private LinearLayout rootView;

    /**
     * Found under code_keypad_delete. Like the digit keys, it is an ImageView.
     */
    @NonNull
    public ImageView codeKeypadDelete;

    @NonNull
    public ImageView codeKeypadEight;

    @NonNull
    public ImageView codeKeypadFive;

    @NonNull
    public ImageView codeKeypadFour;

    @NonNull
    public ImageView codeKeypadNine;

    @NonNull
    public ImageView codeKeypadOne;

    @NonNull
    public ImageView codeKeypadSeven;

    @NonNull
    public ImageView codeKeypadSix;

    @NonNull
    public ImageView codeKeypadThree;

    @NonNull
    public ImageView codeKeypadTwo;

    @NonNull
    public ImageView codeKeypadZero;

    /**
     * All eleven key parameters are ImageViews passed by position. Swapping two in bind's call
     * would compile yet put, for example, the eight key into codeKeypadFive.
     */
    private BindCodeKeypadLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView codeKeypadDelete, @NonNull ImageView codeKeypadEight,
            @NonNull ImageView codeKeypadFive, @NonNull ImageView codeKeypadFour,
            @NonNull ImageView codeKeypadNine, @NonNull ImageView codeKeypadOne,
            @NonNull ImageView codeKeypadSeven, @NonNull ImageView codeKeypadSix,
            @NonNull ImageView codeKeypadThree, @NonNull ImageView codeKeypadTwo,
            @NonNull ImageView codeKeypadZero) {
        this.rootView = rootView;
        this.codeKeypadDelete = codeKeypadDelete;
        this.codeKeypadEight = codeKeypadEight;
        this.codeKeypadFive = codeKeypadFive;
        this.codeKeypadFour = codeKeypadFour;
        this.codeKeypadNine = codeKeypadNine;
        this.codeKeypadOne = codeKeypadOne;
        this.codeKeypadSeven = codeKeypadSeven;
        this.codeKeypadSix = codeKeypadSix;
        this.codeKeypadThree = codeKeypadThree;
        this.codeKeypadTwo = codeKeypadTwo;
        this.codeKeypadZero = codeKeypadZero;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and leaves the root unattached.
     */
    @NonNull
    public static BindCodeKeypadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach; addView attaches afterwards when asked, so bind
     * receives the keypad root. A true flag with a null parent throws NullPointerException.
     */
    @NonNull
    public static BindCodeKeypadLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bind_code_keypad_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BindCodeKeypadLayoutBinding bind(@NonNull View rootView) {
        // Keeps the ID being searched for, so the exception after the block can name it.
        int id;
        // Lookups follow the written order delete, eight, five, four, nine, one, seven, six,
        // three, two, zero, not numeric order. If code_keypad_one and code_keypad_zero are both
        // absent, one is checked sixth and zero eleventh, so the message names code_keypad_one.
        missingId: {
            id = R.id.code_keypad_delete;
            ImageView codeKeypadDelete = ViewBindings.findChildViewById(rootView, id);
            if (codeKeypadDelete == null) {
                break missingId;
            }

            id = R.id.code_keypad_eight;
            ImageView codeKeypadEight = ViewBindings.findChildViewById(rootView, id);
            if (codeKeypadEight == null) {
                break missingId;
            }

            id = R.id.code_keypad_five;
            ImageView codeKeypadFive = ViewBindings.findChildViewById(rootView, id);
            if (codeKeypadFive == null) {
                break missingId;
            }

            id = R.id.code_keypad_four;
            ImageView codeKeypadFour = ViewBindings.findChildViewById(rootView, id);
            if (codeKeypadFour == null) {
                break missingId;
            }

            id = R.id.code_keypad_nine;
            ImageView codeKeypadNine = ViewBindings.findChildViewById(rootView, id);
            if (codeKeypadNine == null) {
                break missingId;
            }

            id = R.id.code_keypad_one;
            ImageView codeKeypadOne = ViewBindings.findChildViewById(rootView, id);
            if (codeKeypadOne == null) {
                break missingId;
            }

            id = R.id.code_keypad_seven;
            ImageView codeKeypadSeven = ViewBindings.findChildViewById(rootView, id);
            if (codeKeypadSeven == null) {
                break missingId;
            }

            id = R.id.code_keypad_six;
            ImageView codeKeypadSix = ViewBindings.findChildViewById(rootView, id);
            if (codeKeypadSix == null) {
                break missingId;
            }

            id = R.id.code_keypad_three;
            ImageView codeKeypadThree = ViewBindings.findChildViewById(rootView, id);
            if (codeKeypadThree == null) {
                break missingId;
            }

            id = R.id.code_keypad_two;
            ImageView codeKeypadTwo = ViewBindings.findChildViewById(rootView, id);
            if (codeKeypadTwo == null) {
                break missingId;
            }

            id = R.id.code_keypad_zero;
            ImageView codeKeypadZero = ViewBindings.findChildViewById(rootView, id);
            if (codeKeypadZero == null) {
                break missingId;
            }

            // Reached only when all eleven keys were found. The root cast requires a LinearLayout.
            return new BindCodeKeypadLayoutBinding((LinearLayout) rootView, codeKeypadDelete,
                    codeKeypadEight, codeKeypadFive, codeKeypadFour, codeKeypadNine, codeKeypadOne,
                    codeKeypadSeven, codeKeypadSix, codeKeypadThree, codeKeypadTwo, codeKeypadZero);
        }
        // getResourceName gives the readable form of the failing ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
