/*
 * Shows a dialog whose content is one layout, set up and shown through its Builder. Builder.show
 * creates a new fragment, hands it the builder itself and shows it. The fragment then inflates the
 * builder's layout, tells the builder's DialogLifecycle once its views exist, and forwards dismiss
 * and cancel to the builder's listeners. The builder keeps the fragment it last showed, so
 * isShowing, disMiss and getViewById act on that one, and callers fill the views from
 * DialogLifecycle.onViewCreated, the first point where getViewById finds them.
 */
package me.elrania.app.im.mvp.libs.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A dialog showing one layout. It is set up and shown through its Builder, which also gives the
 * callers the dialog's views once they exist (DialogLifecycle.onViewCreated).
 */
public class CustomDialogFragment extends DialogFragment {
    private static final String TAG = "CustomDialogFragment";

    /**
     * Told when the dialog's views have been created, so they can be filled.
     */
    public interface DialogLifecycle {
        void onViewCreated();
    }

    private Builder mBuilder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mBuilder is set only by Builder.show, so a fragment that the framework recreates on its
        // own has none. Such a fragment is dismissed, and because it returns no view,
        // onViewCreated is not called for it.
        if (mBuilder == null) {
            dismissAllowingStateLoss();
            return null;
        }
        return inflater.inflate(mBuilder.layoutId, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment's view is already stored when this runs, so the listener can use
        // Builder.getViewById here.
        if (mBuilder.dialogLifecycle != null) {
            mBuilder.dialogLifecycle.onViewCreated();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Dismissing from onCreateView when the fragment has no builder also lands here, hence the
        // null check on mBuilder.
        if (mBuilder != null && mBuilder.onDismissListener != null) {
            mBuilder.onDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (mBuilder != null && mBuilder.onCancelListener != null) {
            mBuilder.onCancelListener.onCancel(dialog);
        }
    }

    public static class Builder {
        private final int layoutId;
        private final FragmentManager fragmentManager;
        private DialogInterface.OnDismissListener onDismissListener;
        private DialogInterface.OnCancelListener onCancelListener;
        private DialogLifecycle dialogLifecycle;
        private boolean cancelable = true;
        private CustomDialogFragment dialogFragment;

        public Builder(int layoutId, FragmentManager fragmentManager) {
            this.layoutId = layoutId;
            this.fragmentManager = fragmentManager;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            onDismissListener = listener;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            onCancelListener = listener;
            return this;
        }

        public Builder setDialogLifecycle(DialogLifecycle lifecycle) {
            dialogLifecycle = lifecycle;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public void show() {
            // Each call creates a fresh fragment and overwrites dialogFragment, so isShowing,
            // disMiss and getViewById refer to the latest one.
            dialogFragment = new CustomDialogFragment();
            dialogFragment.mBuilder = this;
            dialogFragment.setCancelable(cancelable);
            dialogFragment.show(fragmentManager, TAG);
        }

        public boolean isShowing() {
            // getDialog is null until the fragment has built its dialog, and show commits
            // asynchronously, so this can read false right after show.
            return dialogFragment != null && dialogFragment.getDialog() != null && dialogFragment.getDialog().isShowing();
        }

        public void disMiss() {
            if (dialogFragment != null) {
                // Allowing state loss lets this run after the activity has saved its state, where
                // a plain dismiss would throw.
                dialogFragment.dismissAllowingStateLoss();
            }
        }

        /**
         * A view of the dialog's layout; null before its views are created.
         */
        public View getViewById(int id) {
            if (dialogFragment == null || dialogFragment.getView() == null) {
                return null;
            }
            return dialogFragment.getView().findViewById(id);
        }
    }
}
