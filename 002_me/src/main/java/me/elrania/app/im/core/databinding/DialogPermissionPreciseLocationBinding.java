package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View references for the precise-location permission dialog: the allow and skip buttons plus two
 * texts.
 */
public final class DialogPermissionPreciseLocationBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button btnAllowAccess;

  @NonNull
  public Button btnSkip;

  @NonNull
  public TextView tvStorage;

  @NonNull
  public TextView tvTitle;

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
