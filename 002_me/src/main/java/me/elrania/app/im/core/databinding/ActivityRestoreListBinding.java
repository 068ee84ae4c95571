package me.elrania.app.im.core.databinding;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View references for the restore list screen. restoreListBack wraps an included top bar binding,
 * and noBackupHistory and the list are separate views under the same root.
 */
public final class ActivityRestoreListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout noBackupHistory;

  @NonNull
  public final TopbarNavigationBackBinding restoreListBack;

  @NonNull
  public final LinearLayout restoreListDeleteBtn;

  @NonNull
  public final LinearLayout restoreListErase;

  @NonNull
  public final ImageButton restoreListEraseBtn;

  /**
   * This binding only holds the ListView reference. Rows come from whatever adapter the owning
   * screen sets.
   */
  @NonNull
  public final ListView restoreListListview;

  @NonNull
  public final TextView restoreListTitle;

  private ActivityRestoreListBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout noBackupHistory,
      @NonNull TopbarNavigationBackBinding restoreListBack,
      @NonNull LinearLayout restoreListDeleteBtn, @NonNull LinearLayout restoreListErase,
      @NonNull ImageButton restoreListEraseBtn, @NonNull ListView restoreListListview,
      @NonNull TextView restoreListTitle) {
    this.rootView = rootView;
    this.noBackupHistory = noBackupHistory;
    this.restoreListBack = restoreListBack;
    this.restoreListDeleteBtn = restoreListDeleteBtn;
    this.restoreListErase = restoreListErase;
    this.restoreListEraseBtn = restoreListEraseBtn;
    this.restoreListListview = restoreListListview;
    this.restoreListTitle = restoreListTitle;
  }

  /**
   * Returns the root LinearLayout of the restore list screen.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
