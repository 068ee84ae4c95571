/*
 * Binds the contacts_elrania_no_user layout, a LinearLayout holding three RelativeLayouts (add, gv
 * and private phone), three arrow ImageViews, three more ImageViews and two TextViews. inflate
 * creates the tree and delegates to bind. bind checks the eleven ids one by one and builds the
 * binding only when all are found, naming the first missing id in the exception. No nested
 * bindings are involved.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ContactsElraniaNoUserBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * arrow1, arrow2 and arrow3 are separate views found by their own ids; nothing here ties an
     * arrow to a particular RelativeLayout.
     */
    @NonNull
    public final ImageView arrow1;

    @NonNull
    public final ImageView arrow2;

    @NonNull
    public final ImageView arrow3;

    @NonNull
    public final RelativeLayout contactsElraniaNoUserAdd;

    @NonNull
    public final RelativeLayout contactsElraniaNoUserGv;

    @NonNull
    public final RelativeLayout contactsElraniaNoUserPrivatePhone;

    /**
     * imageLeftAdd, imageNoUserGv and imagePrivatePhone are plain ImageViews like the arrows, so
     * they share the arrows' type in the constructor.
     */
    @NonNull
    public final ImageView imageLeftAdd;

    @NonNull
    public final ImageView imageNoUserGv;

    @NonNull
    public final ImageView imagePrivatePhone;

    @NonNull
    public final TextView textViewNoUserGv;

    @NonNull
    public final TextView textViewPrivatePhone;

    /**
     * Six ImageView, three RelativeLayout and two TextView parameters; only their position tells
     * them apart, so the argument list in bind must follow this order exactly.
     */
    private ContactsElraniaNoUserBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow1,
                                          @NonNull ImageView arrow2, @NonNull ImageView arrow3,
                                          @NonNull RelativeLayout contactsElraniaNoUserAdd,
                                          @NonNull RelativeLayout contactsElraniaNoUserGv,
                                          @NonNull RelativeLayout contactsElraniaNoUserPrivatePhone,
                                          @NonNull ImageView imageLeftAdd, @NonNull ImageView imageNoUserGv,
                                          @NonNull ImageView imagePrivatePhone, @NonNull TextView textViewNoUserGv,
                                          @NonNull TextView textViewPrivatePhone) {
        this.rootView = rootView;
        this.arrow1 = arrow1;
        this.arrow2 = arrow2;
        this.arrow3 = arrow3;
        this.contactsElraniaNoUserAdd = contactsElraniaNoUserAdd;
        this.contactsElraniaNoUserGv = contactsElraniaNoUserGv;
        this.contactsElraniaNoUserPrivatePhone = contactsElraniaNoUserPrivatePhone;
        this.imageLeftAdd = imageLeftAdd;
        this.imageNoUserGv = imageNoUserGv;
        this.imagePrivatePhone = imagePrivatePhone;
        this.textViewNoUserGv = textViewNoUserGv;
        this.textViewPrivatePhone = textViewPrivatePhone;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContactsElraniaNoUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactsElraniaNoUserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so bind always gets this layout's root; when attachToParent is
        // true the parent must not be null.
        View root = inflater.inflate(R.layout.contacts_elrania_no_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContactsElraniaNoUserBinding bind(@NonNull View rootView) {
        // Assigned before each lookup. Every break follows an assignment, so the failure branch
        // reads the id whose lookup returned null.
        int id;
        missingId: {
            // The arrows are checked first, so a layout missing arrow1 fails at once, before any
            // other id is tried.
            id = R.id.arrow1;
            ImageView arrow1 = ViewBindings.findChildViewById(rootView, id);
            if (arrow1 == null) {
                break missingId;
            }

            id = R.id.arrow2;
            ImageView arrow2 = ViewBindings.findChildViewById(rootView, id);
            if (arrow2 == null) {
                break missingId;
            }

            id = R.id.arrow3;
            ImageView arrow3 = ViewBindings.findChildViewById(rootView, id);
            if (arrow3 == null) {
                break missingId;
            }

            id = R.id.contacts_elrania_no_user_add;
            RelativeLayout contactsElraniaNoUserAdd = ViewBindings.findChildViewById(rootView, id);
            if (contactsElraniaNoUserAdd == null) {
                break missingId;
            }

            id = R.id.contacts_elrania_no_user_gv;
            RelativeLayout contactsElraniaNoUserGv = ViewBindings.findChildViewById(rootView, id);
            if (contactsElraniaNoUserGv == null) {
                break missingId;
            }

            id = R.id.contacts_elrania_no_user_private_phone;
            RelativeLayout contactsElraniaNoUserPrivatePhone = ViewBindings.findChildViewById(rootView, id);
            if (contactsElraniaNoUserPrivatePhone == null) {
                break missingId;
            }

            id = R.id.image_left_add;
            ImageView imageLeftAdd = ViewBindings.findChildViewById(rootView, id);
            if (imageLeftAdd == null) {
                break missingId;
            }

            id = R.id.image_no_user_gv;
            ImageView imageNoUserGv = ViewBindings.findChildViewById(rootView, id);
            if (imageNoUserGv == null) {
                break missingId;
            }

            id = R.id.image_private_phone;
            // image_private_phone is the ninth lookup; failing here means the eight before it were
            // all found.
            ImageView imagePrivatePhone = ViewBindings.findChildViewById(rootView, id);
            if (imagePrivatePhone == null) {
                break missingId;
            }

            id = R.id.text_view_no_user_gv;
            TextView textViewNoUserGv = ViewBindings.findChildViewById(rootView, id);
            if (textViewNoUserGv == null) {
                break missingId;
            }

            // The id is spelled textView_private_phone, while the other text id is
            // text_view_no_user_gv; the layout must match each spelling exactly.
            id = R.id.textView_private_phone;
            TextView textViewPrivatePhone = ViewBindings.findChildViewById(rootView, id);
            if (textViewPrivatePhone == null) {
                break missingId;
            }

            // The eleven views are passed by position, and the cast of the root to LinearLayout
            // comes only now.
            return new ContactsElraniaNoUserBinding((LinearLayout) rootView, arrow1, arrow2, arrow3,
                    contactsElraniaNoUserAdd, contactsElraniaNoUserGv,
                    contactsElraniaNoUserPrivatePhone, imageLeftAdd, imageNoUserGv,
                    imagePrivatePhone, textViewNoUserGv, textViewPrivatePhone);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // For example, without image_left_add the message ends in id/image_left_add.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
