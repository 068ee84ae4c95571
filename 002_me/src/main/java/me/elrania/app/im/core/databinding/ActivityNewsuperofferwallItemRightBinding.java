package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * This class shares the names imageviewType, tvBtn, tvCreditNum and tvCreditText with the
 * easy-get-credit item binding, but holds its own references.
 */
public final class ActivityNewsuperofferwallItemRightBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public ImageView adTag;

  @NonNull
  public RelativeLayout imageviewType;

  @NonNull
  public TextView tvBtn;

  @NonNull
  public TextView tvCreditNum;

  @NonNull
  public TextView tvCreditText;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
