/*
 * Binds the activity_main layout to typed fields: a BottomBinding wrapping the include under
 * bottom, five ViewStubs for main_contacts, main_find, main_keypad, main_messages and main_more,
 * and a RelativeLayout under layout_main_root. inflate inflates the layout and calls bind, which
 * resolves the seven ids in a fixed order and constructs the object only when all are found.
 * Unlike the other lookups, layout_main_root is found with findViewById, which also checks the
 * root itself. Since bind needs all five stubs, it must run before any of them is inflated.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    /**
     * Wrapper for the included bottom subtree, built before any stub is looked up.
     */
    @NonNull
    public BottomBinding bottom;

    /**
     * The five ViewStub fields keep pointing at their stubs. After a stub's inflate call, the stub
     * is removed from its parent, and a second inflate on it throws IllegalStateException.
     */
    @NonNull
    public ViewStub mainContacts;

    @NonNull
    public ViewStub mainFind;

    @NonNull
    public ViewStub mainKeypad;

    @NonNull
    public ViewStub mainMessages;

    @NonNull
    public ViewStub mainMore;

    /**
     * Found with rootView.findViewById, so if the root itself carries layout_main_root, this field
     * and getRoot() hold the same object.
     */
    @NonNull
    public RelativeLayout layoutMainRoot;

    /**
     * Private; bind calls it after all seven lookups returned non-null.
     */
    private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull BottomBinding bottom,
            @NonNull ViewStub mainContacts, @NonNull ViewStub mainFind,
            @NonNull ViewStub mainKeypad, @NonNull ViewStub mainMessages,
            @NonNull ViewStub mainMore, @NonNull RelativeLayout layoutMainRoot) {
        this.rootView = rootView;
        this.bottom = bottom;
        this.mainContacts = mainContacts;
        this.mainFind = mainFind;
        this.mainKeypad = mainKeypad;
        this.mainMessages = mainMessages;
        this.mainMore = mainMore;
        this.layoutMainRoot = layoutMainRoot;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates activity_main and binds it at once, while all five stubs are still in the tree.
     * parent must be non-null when attachToParent is true.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves the seven ids under rootView. If a stub was already inflated, its lookup returns
     * null and this method throws naming that stub's id.
     */
    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        int id;
        // Example: if main_keypad is absent, bottom, main_contacts and main_find pass, and the
        // message ends in id/main_keypad.
        missingId: {
            id = R.id.bottom;
            View bottom = ViewBindings.findChildViewById(rootView, id);
            if (bottom == null) {
                break missingId;
            }
            // Any exception from BottomBinding.bind propagates from here, before the stubs are
            // looked up.
            BottomBinding binding_bottom = BottomBinding.bind(bottom);

            id = R.id.main_contacts;
            ViewStub mainContacts = ViewBindings.findChildViewById(rootView, id);
            if (mainContacts == null) {
                break missingId;
            }

            id = R.id.main_find;
            ViewStub mainFind = ViewBindings.findChildViewById(rootView, id);
            if (mainFind == null) {
                break missingId;
            }

            id = R.id.main_keypad;
            ViewStub mainKeypad = ViewBindings.findChildViewById(rootView, id);
            if (mainKeypad == null) {
                break missingId;
            }

            id = R.id.main_messages;
            ViewStub mainMessages = ViewBindings.findChildViewById(rootView, id);
            if (mainMessages == null) {
                break missingId;
            }

            id = R.id.main_more;
            ViewStub mainMore = ViewBindings.findChildViewById(rootView, id);
            if (mainMore == null) {
                break missingId;
            }

            id = R.id.layout_main_root;
            // findViewById checks rootView first and then its descendants, whereas
            // findChildViewById never returns the root. This is the one lookup in this method that
            // can match the root.
            RelativeLayout layoutMainRoot = rootView.findViewById(id);
            if (layoutMainRoot == null) {
                break missingId;
            }

            // All seven lookups passed. The root is cast to RelativeLayout here.
            return new ActivityMainBinding((RelativeLayout) rootView, binding_bottom, mainContacts,
                    mainFind, mainKeypad, mainMessages, mainMore, layoutMainRoot);
        }
        // Resolves the failing id to package:id/entry for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
