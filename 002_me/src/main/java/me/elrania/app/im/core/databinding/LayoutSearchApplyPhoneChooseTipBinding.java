/*
 * Binds a layout whose root is a LinearLayout and which has one required text view, the
 * apply-number tip. Both fields are final. inflate creates the tree and delegates to bind, which
 * throws a NullPointerException naming the tip's ID if the tip is not found below the root.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class LayoutSearchApplyPhoneChooseTipBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView applyNumberTip;

    private LayoutSearchApplyPhoneChooseTipBinding(@NonNull LinearLayout rootView,
            @NonNull TextView applyNumberTip) {
        this.rootView = rootView;
        this.applyNumberTip = applyNumberTip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSearchApplyPhoneChooseTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSearchApplyPhoneChooseTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed for layout parameters only; the view is added to it in the next
        // step when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_search_apply_phone_choose_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSearchApplyPhoneChooseTipBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // A break skips the return and jumps to the throw, with id left at the ID that was being
        // looked up.
        missingId: {
            id = R.id.apply_number_tip;
            // Only views under the root are searched. A view under this ID that is not a TextView
            // throws ClassCastException rather than the missing-ID exception.
            TextView applyNumberTip = ViewBindings.findChildViewById(rootView, id);
            if (applyNumberTip == null) {
                break missingId;
            }

            // The root cast requires a LinearLayout; any other root type throws
            // ClassCastException.
            return new LayoutSearchApplyPhoneChooseTipBinding((LinearLayout) rootView,
                    applyNumberTip);
        }
        // With a single lookup, id can only be R.id.apply_number_tip here, so the message always
        // names that ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
