/*
 * Binds contacts_info_elrania_btn_layout, a LinearLayout holding call, message and ptt
 * LinearLayouts. ContactsFacebookDetailBinding calls its bind on an included view, and it can also
 * be inflated alone. Either way, bind checks the three ids in order and throws at the first
 * missing one.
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

public final class ContactsInfoElraniaBtnLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each of the three controls is a LinearLayout rather than a Button.
     */
    @NonNull
    public final LinearLayout contactsInfoElraniaBtnCall;

    @NonNull
    public final LinearLayout contactsInfoElraniaBtnMsg;

    @NonNull
    public final LinearLayout contactsInfoElraniaBtnPtt;

    /**
     * All four parameters, root included, are LinearLayouts, so a swapped pair compiles and binds
     * the wrong view.
     */
    private ContactsInfoElraniaBtnLayoutBinding(@NonNull LinearLayout rootView,
                                                 @NonNull LinearLayout contactsInfoElraniaBtnCall,
                                                 @NonNull LinearLayout contactsInfoElraniaBtnMsg,
                                                 @NonNull LinearLayout contactsInfoElraniaBtnPtt) {
        this.rootView = rootView;
        this.contactsInfoElraniaBtnCall = contactsInfoElraniaBtnCall;
        this.contactsInfoElraniaBtnMsg = contactsInfoElraniaBtnMsg;
        this.contactsInfoElraniaBtnPtt = contactsInfoElraniaBtnPtt;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContactsInfoElraniaBtnLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactsInfoElraniaBtnLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; an attach the caller asks for follows and needs a non-null parent.
        View root = inflater.inflate(R.layout.contacts_info_elrania_btn_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContactsInfoElraniaBtnLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The search covers views below this root only, so a view with this id elsewhere in an
            // enclosing screen is not found through here.
            id = R.id.contacts_info_elrania_btn_call;
            LinearLayout contactsInfoElraniaBtnCall = ViewBindings.findChildViewById(rootView, id);
            if (contactsInfoElraniaBtnCall == null) {
                break missingId;
            }

            id = R.id.contacts_info_elrania_btn_msg;
            LinearLayout contactsInfoElraniaBtnMsg = ViewBindings.findChildViewById(rootView, id);
            if (contactsInfoElraniaBtnMsg == null) {
                break missingId;
            }

            id = R.id.contacts_info_elrania_btn_ptt;
            LinearLayout contactsInfoElraniaBtnPtt = ViewBindings.findChildViewById(rootView, id);
            if (contactsInfoElraniaBtnPtt == null) {
                break missingId;
            }

            // The root must itself be a LinearLayout; when this layout is included, the included
            // view is what gets cast.
            return new ContactsInfoElraniaBtnLayoutBinding((LinearLayout) rootView,
                    contactsInfoElraniaBtnCall, contactsInfoElraniaBtnMsg,
                    contactsInfoElraniaBtnPtt);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // For a missing ptt control the message ends in id/contacts_info_elrania_btn_ptt.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
