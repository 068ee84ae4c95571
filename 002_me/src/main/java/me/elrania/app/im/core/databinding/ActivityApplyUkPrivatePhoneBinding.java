package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a LinearLayout root and its child views. privateChooseBack is a nested binding, not a
 * View, and getRoot returns the LinearLayout root.
 */
public final class ActivityApplyUkPrivatePhoneBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout contactsAllSearchLayout;

  @NonNull
  public TopbarNavigationBackBinding privateChooseBack;

  @NonNull
  public Button privateChooseContinueBtn;

  @NonNull
  public ListView privateChooseListview;

  @NonNull
  public RelativeLayout searchResultLayout;

  @NonNull
  public LinearLayout searchResultNoMatched;

  @NonNull
  public TextView searchResultNumbersSoldOut;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
