package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * popupViewCont and popupViewCont1 are separate LinearLayout fields, and neither is the view
 * getRoot returns.
 */
public final class PopupMenuBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ListView listView;

  @NonNull
  public LinearLayout popupViewCont;

  @NonNull
  public LinearLayout popupViewCont1;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
