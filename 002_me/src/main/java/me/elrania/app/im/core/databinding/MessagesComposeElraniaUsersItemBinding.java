package me.elrania.app.im.core.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds direct references to the views of one compose-list row, so callers skip repeated view
 * lookups.
 */
public final class MessagesComposeElraniaUsersItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout radioButtonLayout;

  @NonNull
  public TextView messagesElraniaItemName;

  @NonNull
  public TextView messagesElraniaItemNum;

  @NonNull
  public ImageView messagesElraniaItemPhoto;

  @NonNull
  public ImageView messagesElraniaItemPhotoIvFb;

  @NonNull
  public FrameLayout messagesElraniaItemPhotoLayout;

  @NonNull
  public RadioButton messagesElraniaItemRadio;

  /**
   * The included divider is exposed as its own binding, so reach its views through this field.
   */
  @NonNull
  public ContactListDividerBinding vDividerTopLl;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
