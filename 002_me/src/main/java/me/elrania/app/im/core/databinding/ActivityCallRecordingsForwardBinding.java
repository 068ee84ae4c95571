/*
 * Binds the nine views of the activity_call_recordings_forward layout under a LinearLayout root,
 * including a top bar binding, three EditTexts and a Button. inflate creates the tree, and bind
 * looks up each id in a set order and builds the binding when all are present. A missing id stops
 * the lookups and produces a NullPointerException with that id's resource name.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityCallRecordingsForwardBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TopbarNavigationBackBinding forwardBack;

    @NonNull
    public LinearLayout forwardBottomLayout;

    /**
     * forwardContent, forwardEditText and forwardTitle are all EditTexts, so only the id each was
     * found at tells them apart.
     */
    @NonNull
    public EditText forwardContent;

    @NonNull
    public EditText forwardEditText;

    @NonNull
    public ImageView forwardSelectContact;

    @NonNull
    public LinearLayout forwardSend;

    @NonNull
    public Button forwardSendBtn;

    @NonNull
    public EditText forwardTitle;

    @NonNull
    public TextView toLeft;

    /**
     * Three parameters share the EditText type, so swapping any of them in bind's call would
     * compile and mix up the fields.
     */
    private ActivityCallRecordingsForwardBinding(@NonNull LinearLayout rootView,
            @NonNull TopbarNavigationBackBinding forwardBack,
            @NonNull LinearLayout forwardBottomLayout, @NonNull EditText forwardContent,
            @NonNull EditText forwardEditText, @NonNull ImageView forwardSelectContact,
            @NonNull LinearLayout forwardSend, @NonNull Button forwardSendBtn,
            @NonNull EditText forwardTitle, @NonNull TextView toLeft) {
        this.rootView = rootView;
        this.forwardBack = forwardBack;
        this.forwardBottomLayout = forwardBottomLayout;
        this.forwardContent = forwardContent;
        this.forwardEditText = forwardEditText;
        this.forwardSelectContact = forwardSelectContact;
        this.forwardSend = forwardSend;
        this.forwardSendBtn = forwardSendBtn;
        this.forwardTitle = forwardTitle;
        this.toLeft = toLeft;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCallRecordingsForwardBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching; the caller places getRoot itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCallRecordingsForwardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the result is the layout's root, which is the view bind
        // expects.
        View root = inflater.inflate(R.layout.activity_call_recordings_forward, parent, false);
        // Needs a non-null parent when true, because addView is called on parent without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCallRecordingsForwardBinding bind(@NonNull View rootView) {
        // Holds each id as it is tried; it is read only after a break.
        int id;
        missingId: {
            id = R.id.forward_back;
            View forwardBack = ViewBindings.findChildViewById(rootView, id);
            if (forwardBack == null) {
                break missingId;
            }
            // Bound only once forward_back is found; the other eight lookups follow.
            TopbarNavigationBackBinding binding_forwardBack = TopbarNavigationBackBinding.bind(forwardBack);

            id = R.id.forward_bottom_layout;
            LinearLayout forwardBottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (forwardBottomLayout == null) {
                break missingId;
            }

            id = R.id.forward_content;
            EditText forwardContent = ViewBindings.findChildViewById(rootView, id);
            if (forwardContent == null) {
                break missingId;
            }

            // This id is forward_editText with a capital T, unlike the other snake_case ids; the
            // R.id reference must match the layout id exactly.
            id = R.id.forward_editText;
            EditText forwardEditText = ViewBindings.findChildViewById(rootView, id);
            if (forwardEditText == null) {
                break missingId;
            }

            id = R.id.forward_select_contact;
            ImageView forwardSelectContact = ViewBindings.findChildViewById(rootView, id);
            if (forwardSelectContact == null) {
                break missingId;
            }

            id = R.id.forward_send;
            LinearLayout forwardSend = ViewBindings.findChildViewById(rootView, id);
            if (forwardSend == null) {
                break missingId;
            }

            // A Button at forward_send_btn, distinct from forwardSend, the LinearLayout found just
            // before it at forward_send.
            id = R.id.forward_send_btn;
            Button forwardSendBtn = ViewBindings.findChildViewById(rootView, id);
            if (forwardSendBtn == null) {
                break missingId;
            }

            id = R.id.forward_title;
            EditText forwardTitle = ViewBindings.findChildViewById(rootView, id);
            if (forwardTitle == null) {
                break missingId;
            }

            // Ninth and last lookup; if both forward_title and to_left were missing, forward_title
            // would be reported.
            id = R.id.to_left;
            TextView toLeft = ViewBindings.findChildViewById(rootView, id);
            if (toLeft == null) {
                break missingId;
            }

            // The cast of the root to LinearLayout throws ClassCastException for any other root
            // class.
            return new ActivityCallRecordingsForwardBinding((LinearLayout) rootView,
                    binding_forwardBack, forwardBottomLayout, forwardContent, forwardEditText,
                    forwardSelectContact, forwardSend, forwardSendBtn, forwardTitle, toLeft);
        }
        // Converts the int id left after the break into its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
