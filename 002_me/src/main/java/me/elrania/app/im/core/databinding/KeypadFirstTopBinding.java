/*
 * Inflates keypad_first_top and exposes its RelativeLayout root with fifteen descendants. These
 * are two LinearLayouts, two FrameLayouts, two ImageViews, five TextViews, a ListView, a
 * KeypadNumberTextView and two plain Views. Both inflate overloads end in bind(), which resolves
 * the fifteen ids in a fixed order and throws a NullPointerException naming the first one absent.
 * Every field of a returned binding points into the tree that getRoot() returns.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.KeypadNumberTextView;

/**
 * Field declaration order matches both bind()'s lookup order and the constructor's parameter
 * order.
 */
public final class KeypadFirstTopBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    /**
     * bottom_view is checked first and typed as a plain View, so any widget class under that id
     * satisfies it.
     */
    @NonNull
    public View bottomView;

    @NonNull
    public LinearLayout keypadFirstTopInput;

    /**
     * The two FrameLayouts, keypad_first_top_input_head and keypad_first_top_input_text, are held
     * as containers only; views placed inside them are not exposed here.
     */
    @NonNull
    public FrameLayout keypadFirstTopInputHead;

    @NonNull
    public FrameLayout keypadFirstTopInputText;

    @NonNull
    public ImageView keypadFirstTopElraniaPhoto;

    /**
     * Five plain TextViews are looked up one after another, from keypad_first_top_disconnect
     * through the view just before ll_small_match_list.
     */
    @NonNull
    public TextView keypadFirstTopDisconnect;

    @NonNull
    public TextView keypadFirstTopCountryText;

    /**
     * Found under keypad_contact_name, without the keypad_first_top prefix the nearby ids use.
     * bind() fails unless the layout has that exact id.
     */
    @NonNull
    public TextView keypadContactName;

    @NonNull
    public TextView keypadFirstTopCodeText;

    @NonNull
    public TextView keypadFirstTopElraniaName;

    @NonNull
    public LinearLayout llSmallMatchList;

    /**
     * The ListView is held without an adapter; setting one and filling it is left to callers.
     */
    @NonNull
    public ListView keypadFirstResultSmall;

    @NonNull
    public ImageView keypadFirstSelectContact;

    /**
     * Typed as the app's KeypadNumberTextView. A plain TextView under keypad_first_top_contact_num
     * would fail the cast with ClassCastException rather than being reported as missing.
     */
    @NonNull
    public KeypadNumberTextView keypadFirstTopContactNum;

    /**
     * viewDivider is the second plain View and is found last in bind().
     */
    @NonNull
    public View viewDivider;

    /**
     * Private; bind() passes the fifteen checked views in field order.
     */
    private KeypadFirstTopBinding(@NonNull RelativeLayout rootView, @NonNull View bottomView,
            @NonNull LinearLayout keypadFirstTopInput, @NonNull FrameLayout keypadFirstTopInputHead,
            @NonNull FrameLayout keypadFirstTopInputText,
            @NonNull ImageView keypadFirstTopElraniaPhoto,
            @NonNull TextView keypadFirstTopDisconnect, @NonNull TextView keypadFirstTopCountryText,
            @NonNull TextView keypadContactName, @NonNull TextView keypadFirstTopCodeText,
            @NonNull TextView keypadFirstTopElraniaName, @NonNull LinearLayout llSmallMatchList,
            @NonNull ListView keypadFirstResultSmall, @NonNull ImageView keypadFirstSelectContact,
            @NonNull KeypadNumberTextView keypadFirstTopContactNum, @NonNull View viewDivider) {
        this.rootView = rootView;
        this.bottomView = bottomView;
        this.keypadFirstTopInput = keypadFirstTopInput;
        this.keypadFirstTopInputHead = keypadFirstTopInputHead;
        this.keypadFirstTopInputText = keypadFirstTopInputText;
        this.keypadFirstTopElraniaPhoto = keypadFirstTopElraniaPhoto;
        this.keypadFirstTopDisconnect = keypadFirstTopDisconnect;
        this.keypadFirstTopCountryText = keypadFirstTopCountryText;
        this.keypadContactName = keypadContactName;
        this.keypadFirstTopCodeText = keypadFirstTopCodeText;
        this.keypadFirstTopElraniaName = keypadFirstTopElraniaName;
        this.llSmallMatchList = llSmallMatchList;
        this.keypadFirstResultSmall = keypadFirstResultSmall;
        this.keypadFirstSelectContact = keypadFirstSelectContact;
        this.keypadFirstTopContactNum = keypadFirstTopContactNum;
        this.viewDivider = viewDivider;
    }

    /**
     * Returns the RelativeLayout holding all fifteen views.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KeypadFirstTopBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KeypadFirstTopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so the RelativeLayout root comes back. Attaching to
        // parent is a separate addView that needs a non-null parent.
        View root = inflater.inflate(R.layout.keypad_first_top, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KeypadFirstTopBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each step sets id before looking up, so a break reports the current step. For
            // example, if the first eleven ids resolve but keypad_first_result_small does not,
            // that id is named and the last three are never searched.
            id = R.id.bottom_view;
            View bottomView = ViewBindings.findChildViewById(rootView, id);
            if (bottomView == null) {
                break missingId;
            }

            id = R.id.keypad_first_top_input;
            LinearLayout keypadFirstTopInput = ViewBindings.findChildViewById(rootView, id);
            if (keypadFirstTopInput == null) {
                break missingId;
            }

            id = R.id.keypad_first_top_input_head;
            FrameLayout keypadFirstTopInputHead = ViewBindings.findChildViewById(rootView, id);
            if (keypadFirstTopInputHead == null) {
                break missingId;
            }

            id = R.id.keypad_first_top_input_text;
            FrameLayout keypadFirstTopInputText = ViewBindings.findChildViewById(rootView, id);
            if (keypadFirstTopInputText == null) {
                break missingId;
            }

            id = R.id.keypad_first_top_elrania_photo;
            ImageView keypadFirstTopElraniaPhoto = ViewBindings.findChildViewById(rootView, id);
            if (keypadFirstTopElraniaPhoto == null) {
                break missingId;
            }

            id = R.id.keypad_first_top_disconnect;
            TextView keypadFirstTopDisconnect = ViewBindings.findChildViewById(rootView, id);
            if (keypadFirstTopDisconnect == null) {
                break missingId;
            }

            id = R.id.keypad_first_top_country_text;
            TextView keypadFirstTopCountryText = ViewBindings.findChildViewById(rootView, id);
            if (keypadFirstTopCountryText == null) {
                break missingId;
            }

            id = R.id.keypad_contact_name;
            TextView keypadContactName = ViewBindings.findChildViewById(rootView, id);
            if (keypadContactName == null) {
                break missingId;
            }

            id = R.id.keypad_first_top_code_text;
            TextView keypadFirstTopCodeText = ViewBindings.findChildViewById(rootView, id);
            if (keypadFirstTopCodeText == null) {
                break missingId;
            }

            id = R.id.keypad_first_top_elrania_name;
            TextView keypadFirstTopElraniaName = ViewBindings.findChildViewById(rootView, id);
            if (keypadFirstTopElraniaName == null) {
                break missingId;
            }

            // ll_small_match_list is checked before the ListView keypad_first_result_small, so if
            // both are absent the message names ll_small_match_list.
            id = R.id.ll_small_match_list;
            LinearLayout llSmallMatchList = ViewBindings.findChildViewById(rootView, id);
            if (llSmallMatchList == null) {
                break missingId;
            }

            id = R.id.keypad_first_result_small;
            ListView keypadFirstResultSmall = ViewBindings.findChildViewById(rootView, id);
            if (keypadFirstResultSmall == null) {
                break missingId;
            }

            id = R.id.keypad_first_select_contact;
            ImageView keypadFirstSelectContact = ViewBindings.findChildViewById(rootView, id);
            if (keypadFirstSelectContact == null) {
                break missingId;
            }

            // The custom text view is the fourteenth lookup, and view_divider is the last.
            id = R.id.keypad_first_top_contact_num;
            KeypadNumberTextView keypadFirstTopContactNum = ViewBindings.findChildViewById(rootView, id);
            if (keypadFirstTopContactNum == null) {
                break missingId;
            }

            id = R.id.view_divider;
            View viewDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewDivider == null) {
                break missingId;
            }

            // The root must be a RelativeLayout for this cast, and the arguments follow field
            // order.
            return new KeypadFirstTopBinding((RelativeLayout) rootView, bottomView,
                    keypadFirstTopInput, keypadFirstTopInputHead, keypadFirstTopInputText,
                    keypadFirstTopElraniaPhoto, keypadFirstTopDisconnect, keypadFirstTopCountryText,
                    keypadContactName, keypadFirstTopCodeText, keypadFirstTopElraniaName,
                    llSmallMatchList, keypadFirstResultSmall, keypadFirstSelectContact,
                    keypadFirstTopContactNum, viewDivider);
        }
        // id is left on the first lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
