/*
 * Inflates keypad_frame and wraps its RelativeLayout root with two nested bindings rather than
 * plain views. bind() finds keypad_first and binds it through KeypadFirstBinding, which in turn
 * binds its own includes. It then does the same for keypad_histroy_vg with HistoryFirstAllBinding.
 * A missing view at any depth throws a NullPointerException naming its id.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class KeypadFrameBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public KeypadFirstBinding keypadFirst;

    @NonNull
    public HistoryFirstAllBinding keypadHistroyVg;

    /**
     * Private; bind() passes the two nested bindings.
     */
    private KeypadFrameBinding(@NonNull RelativeLayout rootView,
            @NonNull KeypadFirstBinding keypadFirst,
            @NonNull HistoryFirstAllBinding keypadHistroyVg) {
        this.rootView = rootView;
        this.keypadFirst = keypadFirst;
        this.keypadHistroyVg = keypadHistroyVg;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KeypadFrameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KeypadFrameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached. With attachToParent true the root is added to parent next, which then
        // must be non-null.
        View root = inflater.inflate(R.layout.keypad_frame, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KeypadFrameBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.keypad_first;
            View keypadFirst = ViewBindings.findChildViewById(rootView, id);
            if (keypadFirst == null) {
                break missingId;
            }
            // Exceptions from the nested bind stop the method here, so keypad_histroy_vg is only
            // looked up once the whole keypad_first subtree has bound.
            KeypadFirstBinding binding_keypadFirst = KeypadFirstBinding.bind(keypadFirst);

            id = R.id.keypad_histroy_vg;
            View keypadHistroyVg = ViewBindings.findChildViewById(rootView, id);
            if (keypadHistroyVg == null) {
                break missingId;
            }
            HistoryFirstAllBinding binding_keypadHistroyVg = HistoryFirstAllBinding.bind(keypadHistroyVg);

            // This cast requires a RelativeLayout root.
            return new KeypadFrameBinding((RelativeLayout) rootView, binding_keypadFirst,
                    binding_keypadHistroyVg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
