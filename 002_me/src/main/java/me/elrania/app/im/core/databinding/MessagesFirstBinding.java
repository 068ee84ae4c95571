package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The banner fields, such as messageNotifySetupPasswordLayout, carry the same names and types as
 * in MessagesFirstListBinding. Setup code for them can use identical calls on either binding, but
 * the views are distinct instances.
 */
public final class MessagesFirstBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public RelativeLayout emptyItemElraniaUse;

  @NonNull
  public RelativeLayout emptyItemGroup;

  @NonNull
  public RelativeLayout emptyItemPhoneNumber;

  @NonNull
  public ImageView groupImageview;

  @NonNull
  public TextView groupTextView;

  @NonNull
  public LinearLayout messageDatatransferWeburlLayout;

  @NonNull
  public TextView messageDatatransferWeburlLayoutText;

  @NonNull
  public ImageView messageNotifySetupPasswordClear;

  @NonNull
  public LinearLayout messageNotifySetupPasswordClearLayout;

  @NonNull
  public LinearLayout messageNotifySetupPasswordLayout;

  @NonNull
  public TextView messageNotifySetupPasswordLayoutText;

  @NonNull
  public LinearLayout messagesFirstCompose;

  @NonNull
  public ImageView messagesFirstComposeImageview;

  @NonNull
  public ImageView messagesFirstListFavorite;

  @NonNull
  public TextView messagesFirstTitle;

  /**
   * newEmptyItem and oldEmptyMessageItem are two separate ScrollViews, so the visibility of each
   * is set on its own.
   */
  @NonNull
  public ScrollView newEmptyItem;

  @NonNull
  public ScrollView oldEmptyMessageItem;

  @NonNull
  public ImageView phoneImageview;

  @NonNull
  public TextView phoneTextView;

  @NonNull
  public ImageView userImageview;

  @NonNull
  public TextView userTextView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
