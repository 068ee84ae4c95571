/*
 * Binds the four views of the activity_call_menu_voicemail_transfer layout: two LinearLayouts, an
 * ImageView and a TextView under a LinearLayout root. inflate turns the layout into a tree and
 * hands it to bind. bind fetches the ids in a fixed order and either builds the binding or throws
 * a NullPointerException naming the first absent id.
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

public final class ActivityCallMenuVoicemailTransferBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    /**
     * Comes from its own lookup at call_menu_voicemail_transfer; getRoot returns the root passed
     * to bind instead.
     */
    @NonNull
    public LinearLayout callMenuVoicemailTransfer;

    @NonNull
    public ImageView callTransferImage;

    @NonNull
    public LinearLayout voiceMailBannerContainer;

    @NonNull
    public TextView voiceMailTransferText;

    private ActivityCallMenuVoicemailTransferBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout callMenuVoicemailTransfer, @NonNull ImageView callTransferImage,
            @NonNull LinearLayout voiceMailBannerContainer,
            @NonNull TextView voiceMailTransferText) {
        this.rootView = rootView;
        this.callMenuVoicemailTransfer = callMenuVoicemailTransfer;
        this.callTransferImage = callTransferImage;
        this.voiceMailBannerContainer = voiceMailBannerContainer;
        this.voiceMailTransferText = voiceMailTransferText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCallMenuVoicemailTransferBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false), so the returned root is not attached to
        // anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCallMenuVoicemailTransferBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false because bind must receive the layout root, not a parent, to cast
        // and search it.
        View root = inflater.inflate(R.layout.activity_call_menu_voicemail_transfer, parent, false);
        // attachToParent true needs a real parent, as addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCallMenuVoicemailTransferBinding bind(@NonNull View rootView) {
        // Overwritten before every lookup, so the failure path can report the id that just failed.
        int id;
        missingId: {
            id = R.id.call_menu_voicemail_transfer;
            LinearLayout callMenuVoicemailTransfer = ViewBindings.findChildViewById(rootView, id);
            if (callMenuVoicemailTransfer == null) {
                break missingId;
            }

            id = R.id.call_transfer_image;
            ImageView callTransferImage = ViewBindings.findChildViewById(rootView, id);
            if (callTransferImage == null) {
                break missingId;
            }

            // If voice_mail_banner_container were missing, voice_mail_transfer_text would not be
            // checked, and the message would name voice_mail_banner_container.
            id = R.id.voice_mail_banner_container;
            LinearLayout voiceMailBannerContainer = ViewBindings.findChildViewById(rootView, id);
            if (voiceMailBannerContainer == null) {
                break missingId;
            }

            id = R.id.voice_mail_transfer_text;
            TextView voiceMailTransferText = ViewBindings.findChildViewById(rootView, id);
            if (voiceMailTransferText == null) {
                break missingId;
            }

            // All four views were found; the cast needs a LinearLayout root or throws
            // ClassCastException.
            return new ActivityCallMenuVoicemailTransferBinding((LinearLayout) rootView,
                    callMenuVoicemailTransfer, callTransferImage, voiceMailBannerContainer,
                    voiceMailTransferText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
