package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityMoreBackupBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * moreBackupBack is a nested binding. moreBackupBackTitle below is a separate TextView.
   */
  @NonNull
  public TopbarNavigationBackBinding moreBackupBack;

  @NonNull
  public TextView moreBackupBackTitle;

  @NonNull
  public ImageView moreBackupBackupArrow;

  @NonNull
  public LinearLayout moreBackupBackupItem;

  @NonNull
  public TextView moreBackupBackupText;

  @NonNull
  public TextView moreBackupBackupTextContent;

  @NonNull
  public TextView moreBackupBackupTextTip;

  @NonNull
  public ImageView moreBackupEraseArrow;

  @NonNull
  public LinearLayout moreBackupEraseItem;

  @NonNull
  public TextView moreBackupEraseText;

  @NonNull
  public LinearLayout moreBackupRestoreItem;

  @NonNull
  public TextView moreBackupRestoreText;

  @NonNull
  public TextView moreBackupRestoreTextTip;

  /**
   * The restore arrow is declared after its text fields, unlike the backup and erase arrows. Field
   * order carries no meaning here.
   */
  @NonNull
  public ImageView moreBackupRestoreArrow;

  @NonNull
  public TextView moreBackupRestSize;

  @NonNull
  public LinearLayout llCallSetting;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
