/*
 * Binds the bind_phone_keypad_layout layout: a LinearLayout root and eleven ImageView keys, one
 * per digit and one for delete. inflate builds the tree from the layout resource and forwards it
 * to bind, which can also take a tree inflated elsewhere. bind looks up each key ID in a fixed
 * order and throws naming the first it cannot find; otherwise it passes the eleven keys to the
 * private constructor. No listeners or state are set here.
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

public final class BindPhoneKeypadLayoutBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    /**
     * The delete key, found under phone_keypad_delete and checked first in bind.
     */
    @NonNull
    public ImageView phoneKeypadDelete;

    @NonNull
    public ImageView phoneKeypadEight;

    @NonNull
    public ImageView phoneKeypadFive;

    @NonNull
    public ImageView phoneKeypadFour;

    @NonNull
    public ImageView phoneKeypadNine;

    /**
     * Found under phone_keypad_one. Every key field is an ImageView, so the field name and its ID
     * are the only link between a key and its digit.
     */
    @NonNull
    public ImageView phoneKeypadOne;

    @NonNull
    public ImageView phoneKeypadSeven;

    @NonNull
    public ImageView phoneKeypadSix;

    @NonNull
    public ImageView phoneKeypadThree;

    @NonNull
    public ImageView phoneKeypadTwo;

    @NonNull
    public ImageView phoneKeypadZero;

    /**
     * Takes eleven ImageView parameters of the same type by position. bind's call must list them
     * in exactly this order, or keys land in the wrong fields without any compile error.
     */
    private BindPhoneKeypadLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView phoneKeypadDelete, @NonNull ImageView phoneKeypadEight,
            @NonNull ImageView phoneKeypadFive, @NonNull ImageView phoneKeypadFour,
            @NonNull ImageView phoneKeypadNine, @NonNull ImageView phoneKeypadOne,
            @NonNull ImageView phoneKeypadSeven, @NonNull ImageView phoneKeypadSix,
            @NonNull ImageView phoneKeypadThree, @NonNull ImageView phoneKeypadTwo,
            @NonNull ImageView phoneKeypadZero) {
        this.rootView = rootView;
        this.phoneKeypadDelete = phoneKeypadDelete;
        this.phoneKeypadEight = phoneKeypadEight;
        this.phoneKeypadFive = phoneKeypadFive;
        this.phoneKeypadFour = phoneKeypadFour;
        this.phoneKeypadNine = phoneKeypadNine;
        this.phoneKeypadOne = phoneKeypadOne;
        this.phoneKeypadSeven = phoneKeypadSeven;
        this.phoneKeypadSix = phoneKeypadSix;
        this.phoneKeypadThree = phoneKeypadThree;
        this.phoneKeypadTwo = phoneKeypadTwo;
        this.phoneKeypadZero = phoneKeypadZero;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attaching.
     */
    @NonNull
    public static BindPhoneKeypadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attachment is never left to the inflater. addView runs afterwards when attachToParent is
     * true, which makes a non-null parent a precondition.
     */
    @NonNull
    public static BindPhoneKeypadLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bind_phone_keypad_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BindPhoneKeypadLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Any null lookup breaks out of this block. The order is delete, eight, five, four, nine,
        // one, seven, six, three, two, zero, so with phone_keypad_two and phone_keypad_four both
        // absent, four is reached fourth and is the one reported.
        missingId: {
            id = R.id.phone_keypad_delete;
            ImageView phoneKeypadDelete = ViewBindings.findChildViewById(rootView, id);
            if (phoneKeypadDelete == null) {
                break missingId;
            }

            id = R.id.phone_keypad_eight;
            ImageView phoneKeypadEight = ViewBindings.findChildViewById(rootView, id);
            if (phoneKeypadEight == null) {
                break missingId;
            }

            id = R.id.phone_keypad_five;
            ImageView phoneKeypadFive = ViewBindings.findChildViewById(rootView, id);
            if (phoneKeypadFive == null) {
                break missingId;
            }

            id = R.id.phone_keypad_four;
            ImageView phoneKeypadFour = ViewBindings.findChildViewById(rootView, id);
            if (phoneKeypadFour == null) {
                break missingId;
            }

            id = R.id.phone_keypad_nine;
            ImageView phoneKeypadNine = ViewBindings.findChildViewById(rootView, id);
            if (phoneKeypadNine == null) {
                break missingId;
            }

            id = R.id.phone_keypad_one;
            ImageView phoneKeypadOne = ViewBindings.findChildViewById(rootView, id);
            if (phoneKeypadOne == null) {
                break missingId;
            }

            id = R.id.phone_keypad_seven;
            ImageView phoneKeypadSeven = ViewBindings.findChildViewById(rootView, id);
            if (phoneKeypadSeven == null) {
                break missingId;
            }

            id = R.id.phone_keypad_six;
            ImageView phoneKeypadSix = ViewBindings.findChildViewById(rootView, id);
            if (phoneKeypadSix == null) {
                break missingId;
            }

            id = R.id.phone_keypad_three;
            ImageView phoneKeypadThree = ViewBindings.findChildViewById(rootView, id);
            if (phoneKeypadThree == null) {
                break missingId;
            }

            id = R.id.phone_keypad_two;
            ImageView phoneKeypadTwo = ViewBindings.findChildViewById(rootView, id);
            if (phoneKeypadTwo == null) {
                break missingId;
            }

            id = R.id.phone_keypad_zero;
            ImageView phoneKeypadZero = ViewBindings.findChildViewById(rootView, id);
            if (phoneKeypadZero == null) {
                break missingId;
            }

            // Reached only when every key was found. The root must be a LinearLayout for the cast.
            return new BindPhoneKeypadLayoutBinding((LinearLayout) rootView, phoneKeypadDelete,
                    phoneKeypadEight, phoneKeypadFive, phoneKeypadFour, phoneKeypadNine,
                    phoneKeypadOne, phoneKeypadSeven, phoneKeypadSix, phoneKeypadThree,
                    phoneKeypadTwo, phoneKeypadZero);
        }
        // id still holds the key ID that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
