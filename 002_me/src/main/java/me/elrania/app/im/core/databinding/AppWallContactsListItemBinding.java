/*
 * Holds the twelve child views of the app_wall_contacts_list_item layout, which has a LinearLayout
 * root, as typed public fields. inflate creates the tree from the layout resource and hands it to
 * bind; bind can also take a row that was inflated elsewhere. bind searches for each ID in turn
 * and stops at the first one it cannot find, throwing with that ID's name. Otherwise it passes all
 * twelve views to the private constructor. Nothing is cached between calls, so each bind repeats
 * all twelve searches.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.RecyclingImageView;

public final class AppWallContactsListItemBinding implements ViewBinding {
    /**
     * The LinearLayout passed to bind, returned as-is by getRoot.
     */
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public ImageView callSettingVoicemailArrow;

    @NonNull
    public TextView composeAllItemName;

    @NonNull
    public TextView composeAllItemPhoneNumber;

    /**
     * Declared as RecyclingImageView, so the view under compose_all_item_photo must be that class
     * or a subclass. Anything else fails the assignment in bind with ClassCastException.
     */
    @NonNull
    public RecyclingImageView composeAllItemPhoto;

    @NonNull
    public ImageView composeAllItemPhotoIvFb;

    @NonNull
    public RadioButton composeSmsItemRadio;

    @NonNull
    public TextView contactCatalogText;

    /**
     * contact_part and group_part are bound as different container types, RelativeLayout and
     * LinearLayout, matching the types bind assigns each lookup to.
     */
    @NonNull
    public RelativeLayout contactPart;

    @NonNull
    public TextView contactTypeText;

    @NonNull
    public LinearLayout groupPart;

    @NonNull
    public FrameLayout photoLayout;

    @NonNull
    public RelativeLayout rightLayout;

    /**
     * Takes its arguments positionally, in the same order bind resolves them. Several share the
     * type TextView or ImageView, so swapping two of them in the call would still compile but
     * would store views in the wrong fields.
     */
    private AppWallContactsListItemBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView callSettingVoicemailArrow, @NonNull TextView composeAllItemName,
            @NonNull TextView composeAllItemPhoneNumber,
            @NonNull RecyclingImageView composeAllItemPhoto,
            @NonNull ImageView composeAllItemPhotoIvFb, @NonNull RadioButton composeSmsItemRadio,
            @NonNull TextView contactCatalogText, @NonNull RelativeLayout contactPart,
            @NonNull TextView contactTypeText, @NonNull LinearLayout groupPart,
            @NonNull FrameLayout photoLayout, @NonNull RelativeLayout rightLayout) {
        this.rootView = rootView;
        this.callSettingVoicemailArrow = callSettingVoicemailArrow;
        this.composeAllItemName = composeAllItemName;
        this.composeAllItemPhoneNumber = composeAllItemPhoneNumber;
        this.composeAllItemPhoto = composeAllItemPhoto;
        this.composeAllItemPhotoIvFb = composeAllItemPhotoIvFb;
        this.composeSmsItemRadio = composeSmsItemRadio;
        this.contactCatalogText = contactCatalogText;
        this.contactPart = contactPart;
        this.contactTypeText = contactTypeText;
        this.groupPart = groupPart;
        this.photoLayout = photoLayout;
        this.rightLayout = rightLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the row gets no layout params from a list container and stays
     * unattached.
     */
    @NonNull
    public static AppWallContactsListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes parent to the inflater only for layout params, and adds the row with addView
     * afterwards when asked, so bind always sees the row root. With attachToParent true, parent
     * must be non-null or addView throws NullPointerException.
     */
    @NonNull
    public static AppWallContactsListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.app_wall_contacts_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppWallContactsListItemBinding bind(@NonNull View rootView) {
        // Tracks the ID currently being searched for, so the exception after the block can name
        // it.
        int id;
        // A null from any lookup breaks out of this block and skips the constructor. Because the
        // order is fixed, consider a row lacking both compose_sms_item_radio, checked sixth, and
        // right_layout, checked twelfth: it reports compose_sms_item_radio.
        missingId: {
            id = R.id.call_setting_voicemail_arrow;
            ImageView callSettingVoicemailArrow = ViewBindings.findChildViewById(rootView, id);
            if (callSettingVoicemailArrow == null) {
                break missingId;
            }

            id = R.id.compose_all_item_name;
            TextView composeAllItemName = ViewBindings.findChildViewById(rootView, id);
            if (composeAllItemName == null) {
                break missingId;
            }

            id = R.id.compose_all_item_phone_number;
            TextView composeAllItemPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (composeAllItemPhoneNumber == null) {
                break missingId;
            }

            id = R.id.compose_all_item_photo;
            RecyclingImageView composeAllItemPhoto = ViewBindings.findChildViewById(rootView, id);
            if (composeAllItemPhoto == null) {
                break missingId;
            }

            id = R.id.compose_all_item_photo_iv_fb;
            ImageView composeAllItemPhotoIvFb = ViewBindings.findChildViewById(rootView, id);
            if (composeAllItemPhotoIvFb == null) {
                break missingId;
            }

            id = R.id.compose_sms_item_radio;
            RadioButton composeSmsItemRadio = ViewBindings.findChildViewById(rootView, id);
            if (composeSmsItemRadio == null) {
                break missingId;
            }

            id = R.id.contact_catalog_text;
            TextView contactCatalogText = ViewBindings.findChildViewById(rootView, id);
            if (contactCatalogText == null) {
                break missingId;
            }

            id = R.id.contact_part;
            RelativeLayout contactPart = ViewBindings.findChildViewById(rootView, id);
            if (contactPart == null) {
                break missingId;
            }

            id = R.id.contact_type_text;
            TextView contactTypeText = ViewBindings.findChildViewById(rootView, id);
            if (contactTypeText == null) {
                break missingId;
            }

            id = R.id.group_part;
            LinearLayout groupPart = ViewBindings.findChildViewById(rootView, id);
            if (groupPart == null) {
                break missingId;
            }

            id = R.id.photo_layout;
            FrameLayout photoLayout = ViewBindings.findChildViewById(rootView, id);
            if (photoLayout == null) {
                break missingId;
            }

            id = R.id.right_layout;
            RelativeLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
            if (rightLayout == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeeded. The root cast needs a LinearLayout
            // root.
            return new AppWallContactsListItemBinding((LinearLayout) rootView,
                    callSettingVoicemailArrow, composeAllItemName, composeAllItemPhoneNumber,
                    composeAllItemPhoto, composeAllItemPhotoIvFb, composeSmsItemRadio,
                    contactCatalogText, contactPart, contactTypeText, groupPart, photoLayout,
                    rightLayout);
        }
        // Resolves the numeric ID left in id to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
