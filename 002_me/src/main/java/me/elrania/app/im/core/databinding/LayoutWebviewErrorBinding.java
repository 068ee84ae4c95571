/*
 * Binds a layout whose root is a LinearLayout and which has one required refresh button. inflate
 * builds the tree and passes it to bind. bind finds the button below the root or throws a
 * NullPointerException naming the button's ID.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class LayoutWebviewErrorBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public Button btnRefresh;

    private LayoutWebviewErrorBinding(@NonNull LinearLayout rootView, @NonNull Button btnRefresh) {
        this.rootView = rootView;
        this.btnRefresh = btnRefresh;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutWebviewErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutWebviewErrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent provides layout parameters only; when attachToParent is true, the next step
        // attaches the view and requires a non-null parent.
        View root = inflater.inflate(R.layout.layout_webview_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutWebviewErrorBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btn_refresh;
            // Only descendants of the root are searched. A view under btn_refresh that is not a
            // Button throws ClassCastException here.
            Button btnRefresh = ViewBindings.findChildViewById(rootView, id);
            if (btnRefresh == null) {
                break missingId;
            }

            // The root cast requires a LinearLayout; any other root type throws
            // ClassCastException.
            return new LayoutWebviewErrorBinding((LinearLayout) rootView, btnRefresh);
        }
        // id is always R.id.btn_refresh here, since that is the only lookup in the method.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
