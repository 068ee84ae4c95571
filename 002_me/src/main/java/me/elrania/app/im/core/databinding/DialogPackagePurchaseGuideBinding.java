package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View references for the package purchase guide dialog: its title, content and two action views.
 */
public final class DialogPackagePurchaseGuideBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button btnHighPriority;

  @NonNull
  public TextView tvContent;

  @NonNull
  public TextView tvLowPriority;

  @NonNull
  public TextView tvTitle;

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
