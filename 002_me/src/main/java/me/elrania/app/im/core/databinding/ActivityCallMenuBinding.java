/*
 * Binds the activity_call_menu layout, a LinearLayout holding twenty-two views. These are image,
 * text and container views grouped under add, contacts, keypad, message, mute and speaker ids,
 * plus a few single views. inflate creates the tree and passes its root to bind, which finds each
 * id in turn and builds the binding only when all twenty-two exist. At the first absent id, the
 * lookups stop and a NullPointerException carrying that id's resource name is thrown. The binding
 * holds references only and keeps no other state.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * Final with a private constructor, so every instance came through bind with all twenty-two
 * references found.
 */
public final class ActivityCallMenuBinding implements ViewBinding {
    /**
     * The root passed to bind; the LinearLayout fields below come from their own id lookups.
     */
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public ImageView callAddImage;

    @NonNull
    public LinearLayout callAddLayout;

    /**
     * A second LinearLayout in the add group, looked up at call_add_sub_layout right after
     * call_add_layout.
     */
    @NonNull
    public LinearLayout callAddSubLayout;

    @NonNull
    public TextView callAddText;

    @NonNull
    public ImageView callContactsImage;

    @NonNull
    public LinearLayout callContactsLayout;

    @NonNull
    public TextView callContactsText;

    @NonNull
    public ImageView callKeypadImage;

    @NonNull
    public LinearLayout callKeypadLayout;

    @NonNull
    public TextView callKeypadText;

    @NonNull
    public ImageView callMessageImage;

    @NonNull
    public LinearLayout callMessageLayout;

    @NonNull
    public TextView callMessageText;

    @NonNull
    public ImageView callMuteImage;

    @NonNull
    public LinearLayout callMuteLayout;

    @NonNull
    public TextView callMuteText;

    /**
     * An ImageView at call_recording_new_feature; this binding has no layout or text field paired
     * with it.
     */
    @NonNull
    public ImageView callRecordingNewFeature;

    @NonNull
    public ImageView callSpeakerImage;

    @NonNull
    public LinearLayout callSpeakerLayout;

    @NonNull
    public TextView callSpeakerText;

    @NonNull
    public LinearLayout callWantospeakLayout;

    @NonNull
    public ImageView ivRedPoint;

    /**
     * Parameter order matches the order bind checks the ids, which runs alphabetically by id from
     * call_add_image to iv_red_point.
     */
    private ActivityCallMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView callAddImage,
            @NonNull LinearLayout callAddLayout, @NonNull LinearLayout callAddSubLayout,
            @NonNull TextView callAddText, @NonNull ImageView callContactsImage,
            @NonNull LinearLayout callContactsLayout, @NonNull TextView callContactsText,
            @NonNull ImageView callKeypadImage, @NonNull LinearLayout callKeypadLayout,
            @NonNull TextView callKeypadText, @NonNull ImageView callMessageImage,
            @NonNull LinearLayout callMessageLayout, @NonNull TextView callMessageText,
            @NonNull ImageView callMuteImage, @NonNull LinearLayout callMuteLayout,
            @NonNull TextView callMuteText, @NonNull ImageView callRecordingNewFeature,
            @NonNull ImageView callSpeakerImage, @NonNull LinearLayout callSpeakerLayout,
            @NonNull TextView callSpeakerText, @NonNull LinearLayout callWantospeakLayout,
            @NonNull ImageView ivRedPoint) {
        this.rootView = rootView;
        this.callAddImage = callAddImage;
        this.callAddLayout = callAddLayout;
        this.callAddSubLayout = callAddSubLayout;
        this.callAddText = callAddText;
        this.callContactsImage = callContactsImage;
        this.callContactsLayout = callContactsLayout;
        this.callContactsText = callContactsText;
        this.callKeypadImage = callKeypadImage;
        this.callKeypadLayout = callKeypadLayout;
        this.callKeypadText = callKeypadText;
        this.callMessageImage = callMessageImage;
        this.callMessageLayout = callMessageLayout;
        this.callMessageText = callMessageText;
        this.callMuteImage = callMuteImage;
        this.callMuteLayout = callMuteLayout;
        this.callMuteText = callMuteText;
        this.callRecordingNewFeature = callRecordingNewFeature;
        this.callSpeakerImage = callSpeakerImage;
        this.callSpeakerLayout = callSpeakerLayout;
        this.callSpeakerText = callSpeakerText;
        this.callWantospeakLayout = callWantospeakLayout;
        this.ivRedPoint = ivRedPoint;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCallMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // One-argument form: no parent, so the root is not attached and has no layout params made
        // by a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCallMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout's root; with true it would return
        // parent, and bind would search the wrong tree.
        View root = inflater.inflate(R.layout.activity_call_menu, parent, false);
        // Requires a non-null parent whenever attachToParent is true, because addView is called
        // without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Static and stateless: it reads only the given tree, so it binds any view whose root is a
     * LinearLayout and holds all twenty-two ids.
     */
    @NonNull
    public static ActivityCallMenuBinding bind(@NonNull View rootView) {
        // Rewritten before every lookup, so after a break it is exactly the id that came back
        // null.
        int id;
        // A break from anywhere in this block skips the constructor and lands on the error code
        // below.
        missingId: {
            // Checks start with call_add_image; if it is missing, the other twenty-one ids are
            // never searched.
            id = R.id.call_add_image;
            ImageView callAddImage = ViewBindings.findChildViewById(rootView, id);
            if (callAddImage == null) {
                break missingId;
            }

            id = R.id.call_add_layout;
            LinearLayout callAddLayout = ViewBindings.findChildViewById(rootView, id);
            if (callAddLayout == null) {
                break missingId;
            }

            id = R.id.call_add_sub_layout;
            LinearLayout callAddSubLayout = ViewBindings.findChildViewById(rootView, id);
            if (callAddSubLayout == null) {
                break missingId;
            }

            id = R.id.call_add_text;
            TextView callAddText = ViewBindings.findChildViewById(rootView, id);
            if (callAddText == null) {
                break missingId;
            }

            id = R.id.call_contacts_image;
            ImageView callContactsImage = ViewBindings.findChildViewById(rootView, id);
            if (callContactsImage == null) {
                break missingId;
            }

            id = R.id.call_contacts_layout;
            LinearLayout callContactsLayout = ViewBindings.findChildViewById(rootView, id);
            if (callContactsLayout == null) {
                break missingId;
            }

            id = R.id.call_contacts_text;
            TextView callContactsText = ViewBindings.findChildViewById(rootView, id);
            if (callContactsText == null) {
                break missingId;
            }

            id = R.id.call_keypad_image;
            ImageView callKeypadImage = ViewBindings.findChildViewById(rootView, id);
            if (callKeypadImage == null) {
                break missingId;
            }

            id = R.id.call_keypad_layout;
            LinearLayout callKeypadLayout = ViewBindings.findChildViewById(rootView, id);
            if (callKeypadLayout == null) {
                break missingId;
            }

            id = R.id.call_keypad_text;
            TextView callKeypadText = ViewBindings.findChildViewById(rootView, id);
            if (callKeypadText == null) {
                break missingId;
            }

            id = R.id.call_message_image;
            ImageView callMessageImage = ViewBindings.findChildViewById(rootView, id);
            if (callMessageImage == null) {
                break missingId;
            }

            id = R.id.call_message_layout;
            LinearLayout callMessageLayout = ViewBindings.findChildViewById(rootView, id);
            if (callMessageLayout == null) {
                break missingId;
            }

            id = R.id.call_message_text;
            TextView callMessageText = ViewBindings.findChildViewById(rootView, id);
            if (callMessageText == null) {
                break missingId;
            }

            id = R.id.call_mute_image;
            ImageView callMuteImage = ViewBindings.findChildViewById(rootView, id);
            if (callMuteImage == null) {
                break missingId;
            }

            id = R.id.call_mute_layout;
            LinearLayout callMuteLayout = ViewBindings.findChildViewById(rootView, id);
            if (callMuteLayout == null) {
                break missingId;
            }

            id = R.id.call_mute_text;
            TextView callMuteText = ViewBindings.findChildViewById(rootView, id);
            if (callMuteText == null) {
                break missingId;
            }

            // If call_recording_new_feature holds a view that is not an ImageView, the result is a
            // ClassCastException rather than the missing-view error, because the lookup casts to
            // the declared type.
            id = R.id.call_recording_new_feature;
            ImageView callRecordingNewFeature = ViewBindings.findChildViewById(rootView, id);
            if (callRecordingNewFeature == null) {
                break missingId;
            }

            id = R.id.call_speaker_image;
            ImageView callSpeakerImage = ViewBindings.findChildViewById(rootView, id);
            if (callSpeakerImage == null) {
                break missingId;
            }

            id = R.id.call_speaker_layout;
            LinearLayout callSpeakerLayout = ViewBindings.findChildViewById(rootView, id);
            if (callSpeakerLayout == null) {
                break missingId;
            }

            id = R.id.call_speaker_text;
            TextView callSpeakerText = ViewBindings.findChildViewById(rootView, id);
            if (callSpeakerText == null) {
                break missingId;
            }

            id = R.id.call_wantospeak_layout;
            LinearLayout callWantospeakLayout = ViewBindings.findChildViewById(rootView, id);
            if (callWantospeakLayout == null) {
                break missingId;
            }

            // Last check: for iv_red_point to be reported, all twenty-one earlier views must have
            // been found.
            id = R.id.iv_red_point;
            ImageView ivRedPoint = ViewBindings.findChildViewById(rootView, id);
            if (ivRedPoint == null) {
                break missingId;
            }

            // The twenty-two views go in constructor order. Since they are eight ImageViews, eight
            // LinearLayouts and six TextViews, a swap within one type would still compile but fill
            // the wrong field.
            return new ActivityCallMenuBinding((LinearLayout) rootView, callAddImage, callAddLayout,
                    callAddSubLayout, callAddText, callContactsImage, callContactsLayout,
                    callContactsText, callKeypadImage, callKeypadLayout, callKeypadText,
                    callMessageImage, callMessageLayout, callMessageText, callMuteImage,
                    callMuteLayout, callMuteText, callRecordingNewFeature, callSpeakerImage,
                    callSpeakerLayout, callSpeakerText, callWantospeakLayout, ivRedPoint);
        }
        // For a missing call_mute_text, this gives a name ending in id/call_mute_text.
        String missingId = rootView.getResources().getResourceName(id);
        // The NullPointerException carries that name, so the failing layout id shows in the stack
        // trace.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
