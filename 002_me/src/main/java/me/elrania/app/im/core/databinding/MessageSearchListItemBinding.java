package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds one list row, including a nested divider binding.
 */
public final class MessageSearchListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView blueArrow;

  @NonNull
  public final ImageView messagesFirstListitemHeadphoto;

  @NonNull
  public final TextView messagesFirstListitemName;

  @NonNull
  public final TextView messagesFirstListitemStatus;

  @NonNull
  public final TextView messagesFirstListitemText;

  @NonNull
  public final TextView messagesFirstListitemTime;

  @NonNull
  public final LinearLayout messagesFirstListitemTimeLayout;

  /**
   * This is a binding, not a view. Show or hide the divider through vDividerTopLl.getRoot().
   */
  @NonNull
  public final ContactListDividerBinding vDividerTopLl;

  /**
   * Four TextView parameters sit in a row. Argument order at the call is the only thing tying each
   * one to its field.
   */
  private MessageSearchListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView blueArrow, @NonNull ImageView messagesFirstListitemHeadphoto,
      @NonNull TextView messagesFirstListitemName, @NonNull TextView messagesFirstListitemStatus,
      @NonNull TextView messagesFirstListitemText, @NonNull TextView messagesFirstListitemTime,
      @NonNull LinearLayout messagesFirstListitemTimeLayout,
      @NonNull ContactListDividerBinding vDividerTopLl) {
    this.rootView = rootView;
    this.blueArrow = blueArrow;
    this.messagesFirstListitemHeadphoto = messagesFirstListitemHeadphoto;
    this.messagesFirstListitemName = messagesFirstListitemName;
    this.messagesFirstListitemStatus = messagesFirstListitemStatus;
    this.messagesFirstListitemText = messagesFirstListitemText;
    this.messagesFirstListitemTime = messagesFirstListitemTime;
    this.messagesFirstListitemTimeLayout = messagesFirstListitemTimeLayout;
    this.vDividerTopLl = vDividerTopLl;
  }

  /**
   * Returns the row's LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
