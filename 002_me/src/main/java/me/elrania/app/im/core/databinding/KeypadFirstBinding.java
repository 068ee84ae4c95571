/*
 * Inflates keypad_first and ties together two included sub-layouts and a ViewStub under a
 * RelativeLayout root. bind() finds each include and immediately binds it with its own binding
 * class. A missing view inside an include therefore fails there, before later ids here are
 * checked. The ViewStub is kept as found, not inflated.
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

public final class KeypadFirstBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public KeypadFirstKeypadBinding keypadFirstKeypad;

    /**
     * Held as the ViewStub itself. Once ViewStub.inflate() runs, the stub leaves the hierarchy, so
     * use the view that inflate() returns rather than this field for the content.
     */
    @NonNull
    public ViewStub keypadFirstPopLayout;

    @NonNull
    public KeypadFirstTopBinding keypadFirstTop;

    /**
     * Private; bind() supplies the two nested bindings and the stub.
     */
    private KeypadFirstBinding(@NonNull RelativeLayout rootView,
            @NonNull KeypadFirstKeypadBinding keypadFirstKeypad,
            @NonNull ViewStub keypadFirstPopLayout, @NonNull KeypadFirstTopBinding keypadFirstTop) {
        this.rootView = rootView;
        this.keypadFirstKeypad = keypadFirstKeypad;
        this.keypadFirstPopLayout = keypadFirstPopLayout;
        this.keypadFirstTop = keypadFirstTop;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KeypadFirstBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KeypadFirstBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached. When attachToParent is true the root is added to parent next, which
        // then must be non-null.
        View root = inflater.inflate(R.layout.keypad_first, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KeypadFirstBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.keypad_first_keypad;
            View keypadFirstKeypad = ViewBindings.findChildViewById(rootView, id);
            if (keypadFirstKeypad == null) {
                break missingId;
            }
            // Any NullPointerException from KeypadFirstKeypadBinding.bind names an id inside the
            // include and stops this method before keypad_first_pop_layout is looked up.
            KeypadFirstKeypadBinding binding_keypadFirstKeypad = KeypadFirstKeypadBinding.bind(keypadFirstKeypad);

            id = R.id.keypad_first_pop_layout;
            ViewStub keypadFirstPopLayout = ViewBindings.findChildViewById(rootView, id);
            if (keypadFirstPopLayout == null) {
                break missingId;
            }

            id = R.id.keypad_first_top;
            View keypadFirstTop = ViewBindings.findChildViewById(rootView, id);
            if (keypadFirstTop == null) {
                break missingId;
            }
            KeypadFirstTopBinding binding_keypadFirstTop = KeypadFirstTopBinding.bind(keypadFirstTop);

            // This cast requires the root to be a RelativeLayout.
            return new KeypadFirstBinding((RelativeLayout) rootView, binding_keypadFirstKeypad,
                    keypadFirstPopLayout, binding_keypadFirstTop);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
