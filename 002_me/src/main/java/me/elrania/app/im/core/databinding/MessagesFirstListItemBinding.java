package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The root is a ConstraintLayout, so getRoot returns that type rather than LinearLayout.
 */
public final class MessagesFirstListItemBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  /**
   * A Barrier draws nothing and only positions against the views it references, so hiding it
   * changes no visible content.
   */
  @NonNull
  public Barrier barrier;

  @NonNull
  public ImageView iconTopping;

  @NonNull
  public ImageView ivActivityNew;

  /**
   * 免打扰图标
   */
  @NonNull
  public ImageView messageSilentIcon;

  @NonNull
  public ImageView messagesFirstListitemHeadphoto;

  @NonNull
  public ConstraintLayout messagesFirstListitemLayout;

  @NonNull
  public TextView messagesFirstListitemName;

  @NonNull
  public TextView messagesFirstListitemStatus;

  @NonNull
  public TextView messagesFirstListitemText;

  /**
   * tell the last time received message
   */
  @NonNull
  public TextView messagesFirstListitemTime;

  /**
   * This divider is typed as a plain View, so only View methods apply without a cast.
   */
  @NonNull
  public View vDividerTop;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
