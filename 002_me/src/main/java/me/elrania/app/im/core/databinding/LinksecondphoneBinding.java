/*
 * Binds the linksecondphone layout: a LinearLayout root with three LinearLayout sections. Both
 * inflate overloads end in bind, which finds the three sections by ID and passes them to the
 * private constructor.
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

public final class LinksecondphoneBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Only the three section containers are bound; the views inside them are not exposed and must
     * be reached through these containers.
     */
    @NonNull
    public final LinearLayout linksecondphoneBindCode;

    @NonNull
    public final LinearLayout linksecondphoneBindPhone;

    @NonNull
    public final LinearLayout linksecondphoneRetrieveAccessCode;

    private LinksecondphoneBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout linksecondphoneBindCode, @NonNull LinearLayout linksecondphoneBindPhone,
            @NonNull LinearLayout linksecondphoneRetrieveAccessCode) {
        this.rootView = rootView;
        this.linksecondphoneBindCode = linksecondphoneBindCode;
        this.linksecondphoneBindPhone = linksecondphoneBindPhone;
        this.linksecondphoneRetrieveAccessCode = linksecondphoneRetrieveAccessCode;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LinksecondphoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LinksecondphoneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the returned view is the layout's own LinearLayout; it is
        // added to parent afterwards, and only on request.
        View root = inflater.inflate(R.layout.linksecondphone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LinksecondphoneBinding bind(@NonNull View rootView) {
        int id;
        // The three lookups run in field order, and the first missing one decides the reported ID.
        // For example, with linksecondphone_bind_phone absent, bind_code is found, the break
        // leaves id at R.id.linksecondphone_bind_phone, and retrieve_access_code is never checked.
        missingId: {
            id = R.id.linksecondphone_bind_code;
            LinearLayout linksecondphoneBindCode = ViewBindings.findChildViewById(rootView, id);
            if (linksecondphoneBindCode == null) {
                break missingId;
            }

            id = R.id.linksecondphone_bind_phone;
            LinearLayout linksecondphoneBindPhone = ViewBindings.findChildViewById(rootView, id);
            if (linksecondphoneBindPhone == null) {
                break missingId;
            }

            id = R.id.linksecondphone_retrieve_access_code;
            LinearLayout linksecondphoneRetrieveAccessCode = ViewBindings.findChildViewById(rootView, id);
            if (linksecondphoneRetrieveAccessCode == null) {
                break missingId;
            }

            // Throws ClassCastException if the inflated root is not a LinearLayout, even after all
            // three lookups have passed.
            return new LinksecondphoneBinding((LinearLayout) rootView, linksecondphoneBindCode,
                    linksecondphoneBindPhone, linksecondphoneRetrieveAccessCode);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
