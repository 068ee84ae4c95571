/*
 * Binds the activity_contacts_type layout under a LinearLayout root: a nested
 * TopbarNavigationBackBinding built from the view with ID contacts_type_cancle, and a LinearLayout
 * with ID contacts_type_type_layout. bind, reached directly or through inflate, throws naming the
 * first of the two IDs that is missing.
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

/**
 * Created only by bind.
 */
public final class ActivityContactsTypeBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    /**
     * A binding object for the included view, not the view itself.
     */
    @NonNull
    public TopbarNavigationBackBinding contactsTypeCancle;

    @NonNull
    public LinearLayout contactsTypeTypeLayout;

    private ActivityContactsTypeBinding(@NonNull LinearLayout rootView,
            @NonNull TopbarNavigationBackBinding contactsTypeCancle,
            @NonNull LinearLayout contactsTypeTypeLayout) {
        this.rootView = rootView;
        this.contactsTypeCancle = contactsTypeCancle;
        this.contactsTypeTypeLayout = contactsTypeTypeLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityContactsTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityContactsTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false; attaching below needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_contacts_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityContactsTypeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.contacts_type_cancle;
            // Found as a plain View and null-checked before the nested binding is built.
            View contactsTypeCancle = ViewBindings.findChildViewById(rootView, id);
            if (contactsTypeCancle == null) {
                break missingId;
            }
            // Built before contacts_type_type_layout is searched.
            TopbarNavigationBackBinding binding_contactsTypeCancle = TopbarNavigationBackBinding.bind(contactsTypeCancle);

            id = R.id.contacts_type_type_layout;
            LinearLayout contactsTypeTypeLayout = ViewBindings.findChildViewById(rootView, id);
            if (contactsTypeTypeLayout == null) {
                break missingId;
            }

            // The root is cast after both lookups.
            return new ActivityContactsTypeBinding((LinearLayout) rootView,
                    binding_contactsTypeCancle, contactsTypeTypeLayout);
        }
        // id still holds the ID whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
