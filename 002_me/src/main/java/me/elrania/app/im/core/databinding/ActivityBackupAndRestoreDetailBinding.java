package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.RoundProgressBar;

/**
 * Typed view handles for the backup and restore detail screen. getRoot returns LinearLayout rather
 * than View, so callers need no cast.
 */
public final class ActivityBackupAndRestoreDetailBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    /**
     * This is a binding, not a View: the back bar comes from an included layout that has its own
     * binding class.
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

    @NonNull
    public RoundProgressBar backupAndRestoreDetailProgress;

    @NonNull
    public TextView backupAndRestoreDetailTip;

    @NonNull
    public TextView moreBackupNote3;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
