/*
 * Gives typed, non-null references to the views of the activity_backup_and_restore_detail layout.
 * inflate builds the tree and passes its root to bind, and bind also works on a tree inflated
 * elsewhere. bind looks up nine ids in a fixed order, wraps the view at
 * backup_and_restore_detail_back in a TopbarNavigationBackBinding, and hands everything to the
 * private constructor. If any id has no view, bind throws a NullPointerException naming the first
 * missing id instead.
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
import me.elrania.app.im.view.RoundProgressBar;

public final class ActivityBackupAndRestoreDetailBinding implements ViewBinding {
    /**
     * Typed LinearLayout because bind casts the root it gets to that class; getRoot returns this
     * same object.
     */
    @NonNull
    private LinearLayout rootView;

    /**
     * Holds a binding built from the view at backup_and_restore_detail_back, not that view itself,
     * so the views inside it are reached through the binding's own fields.
     */
    @NonNull
    public TopbarNavigationBackBinding backupAndRestoreDetailBack;

    @NonNull
    public TextView backupAndRestoreDetailBackTitle;

    @NonNull
    public LinearLayout backupAndRestoreDetailCancelLayout;

    @NonNull
    public TextView backupAndRestoreDetailCancelText;

    @NonNull
    public TextView backupAndRestoreDetailContent;

    @NonNull
    public LinearLayout backupAndRestoreDetailNoteLayout;

    /**
     * Typed as the app's RoundProgressBar, so the lookup in bind casts to it, and a view of
     * another class at backup_and_restore_detail_progress throws ClassCastException there.
     */
    @NonNull
    public RoundProgressBar backupAndRestoreDetailProgress;

    @NonNull
    public TextView backupAndRestoreDetailTip;

    @NonNull
    public TextView moreBackupNote3;

    private ActivityBackupAndRestoreDetailBinding(@NonNull LinearLayout rootView,
            @NonNull TopbarNavigationBackBinding backupAndRestoreDetailBack,
            @NonNull TextView backupAndRestoreDetailBackTitle,
            @NonNull LinearLayout backupAndRestoreDetailCancelLayout,
            @NonNull TextView backupAndRestoreDetailCancelText,
            @NonNull TextView backupAndRestoreDetailContent,
            @NonNull LinearLayout backupAndRestoreDetailNoteLayout,
            @NonNull RoundProgressBar backupAndRestoreDetailProgress,
            @NonNull TextView backupAndRestoreDetailTip, @NonNull TextView moreBackupNote3) {
        this.rootView = rootView;
        this.backupAndRestoreDetailBack = backupAndRestoreDetailBack;
        this.backupAndRestoreDetailBackTitle = backupAndRestoreDetailBackTitle;
        this.backupAndRestoreDetailCancelLayout = backupAndRestoreDetailCancelLayout;
        this.backupAndRestoreDetailCancelText = backupAndRestoreDetailCancelText;
        this.backupAndRestoreDetailContent = backupAndRestoreDetailContent;
        this.backupAndRestoreDetailNoteLayout = backupAndRestoreDetailNoteLayout;
        this.backupAndRestoreDetailProgress = backupAndRestoreDetailProgress;
        this.backupAndRestoreDetailTip = backupAndRestoreDetailTip;
        this.moreBackupNote3 = moreBackupNote3;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBackupAndRestoreDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBackupAndRestoreDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false. With true, inflate would return the parent rather than the
        // layout root, and bind would search the wrong tree. A given parent only supplies layout
        // params.
        View root = inflater.inflate(R.layout.activity_backup_and_restore_detail, parent, false);
        // attachToParent true needs a non-null parent, since addView is called on it directly; the
        // one-argument inflate passes null with false and never gets here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBackupAndRestoreDetailBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it still holds the id whose view was not found.
        int id;
        missingId: {
            id = R.id.backup_and_restore_detail_back;
            View backupAndRestoreDetailBack = ViewBindings.findChildViewById(rootView, id);
            if (backupAndRestoreDetailBack == null) {
                break missingId;
            }
            // Fetched as a plain View and only then bound; a missing view takes the break above
            // before TopbarNavigationBackBinding.bind runs.
            TopbarNavigationBackBinding binding_backupAndRestoreDetailBack = TopbarNavigationBackBinding.bind(backupAndRestoreDetailBack);

            // Lookup order decides which id the error names. With
            // backup_and_restore_detail_back_title and backup_and_restore_detail_tip both missing,
            // only the first is reported, because its break skips every later check.
            id = R.id.backup_and_restore_detail_back_title;
            TextView backupAndRestoreDetailBackTitle = ViewBindings.findChildViewById(rootView, id);
            if (backupAndRestoreDetailBackTitle == null) {
                break missingId;
            }

            id = R.id.backup_and_restore_detail_cancel_layout;
            LinearLayout backupAndRestoreDetailCancelLayout = ViewBindings.findChildViewById(rootView, id);
            if (backupAndRestoreDetailCancelLayout == null) {
                break missingId;
            }

            id = R.id.backup_and_restore_detail_cancel_text;
            TextView backupAndRestoreDetailCancelText = ViewBindings.findChildViewById(rootView, id);
            if (backupAndRestoreDetailCancelText == null) {
                break missingId;
            }

            id = R.id.backup_and_restore_detail_content;
            TextView backupAndRestoreDetailContent = ViewBindings.findChildViewById(rootView, id);
            if (backupAndRestoreDetailContent == null) {
                break missingId;
            }

            id = R.id.backup_and_restore_detail_note_layout;
            LinearLayout backupAndRestoreDetailNoteLayout = ViewBindings.findChildViewById(rootView, id);
            if (backupAndRestoreDetailNoteLayout == null) {
                break missingId;
            }

            id = R.id.backup_and_restore_detail_progress;
            RoundProgressBar backupAndRestoreDetailProgress = ViewBindings.findChildViewById(rootView, id);
            if (backupAndRestoreDetailProgress == null) {
                break missingId;
            }

            id = R.id.backup_and_restore_detail_tip;
            TextView backupAndRestoreDetailTip = ViewBindings.findChildViewById(rootView, id);
            if (backupAndRestoreDetailTip == null) {
                break missingId;
            }

            id = R.id.more_backup_note3;
            TextView moreBackupNote3 = ViewBindings.findChildViewById(rootView, id);
            if (moreBackupNote3 == null) {
                break missingId;
            }

            // Reached only after all nine lookups succeed; the cast throws ClassCastException if
            // the root is not a LinearLayout.
            return new ActivityBackupAndRestoreDetailBinding((LinearLayout) rootView,
                    binding_backupAndRestoreDetailBack, backupAndRestoreDetailBackTitle,
                    backupAndRestoreDetailCancelLayout, backupAndRestoreDetailCancelText,
                    backupAndRestoreDetailContent, backupAndRestoreDetailNoteLayout,
                    backupAndRestoreDetailProgress, backupAndRestoreDetailTip, moreBackupNote3);
        }
        // Turns the failed int id back into its full resource name, ending in id/ and the entry,
        // so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null keeps bind's @NonNull result, so no partial binding
        // is ever handed out.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
