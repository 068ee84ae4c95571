package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds three action areas, all LinearLayouts of the same type as the root.
 */
public final class ContactsInfoElraniaBtnLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout contactsInfoElraniaBtnCall;

    @NonNull
    public final LinearLayout contactsInfoElraniaBtnMsg;

    @NonNull
    public final LinearLayout contactsInfoElraniaBtnPtt;

    /**
     * Call, message and ptt are consecutive LinearLayouts. A transposed argument compiles and
     * routes a tap to the wrong action.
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

}
