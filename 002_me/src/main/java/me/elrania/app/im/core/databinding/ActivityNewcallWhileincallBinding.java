package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.AlwaysMarqueeTextView;

public final class ActivityNewcallWhileincallBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  /**
   * The field is spelled callNewcallBottonText, and the name must match exactly when referenced.
   */
  @NonNull
  public TextView callNewcallBottonText;

  @NonNull
  public TextView callNewcallHint;

  @NonNull
  public Button callNewcallMiddleButton;

  @NonNull
  public Button callNewcallTopButton;

  /**
   * The top name uses AlwaysMarqueeTextView, while the other labels are plain TextViews.
   */
  @NonNull
  public AlwaysMarqueeTextView callNewcallTopName;

  @NonNull
  public TextView callNewcallTopStatus;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
