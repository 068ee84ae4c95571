package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a LinearLayout root with a save button, a GridView and two TextView fields. getRoot is
 * typed LinearLayout.
 */
public final class ActivityAdTestModeSowBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button btnTestSowSave;

  @NonNull
  public GridView gvTextSowInfo;

  @NonNull
  public TextView tvTestSowInfoShow;

  @NonNull
  public TextView tvTestSowInfoShow2;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
