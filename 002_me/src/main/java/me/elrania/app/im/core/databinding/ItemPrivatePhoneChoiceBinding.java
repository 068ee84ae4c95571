package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * References for one private phone choice item: icon, label and their LinearLayout, under a
 * LinearLayout root.
 */
public final class ItemPrivatePhoneChoiceBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView itemNumberIcon;

  @NonNull
  public LinearLayout itemNumberLayout;

  @NonNull
  public TextView itemNumberText;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
