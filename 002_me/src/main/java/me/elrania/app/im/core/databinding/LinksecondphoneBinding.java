package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a root plus three LinearLayout children. Every reference is final and fixed at
 * construction.
 */
public final class LinksecondphoneBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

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

    /**
     * Returns the same LinearLayout on every call, typed concretely rather than as View.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
